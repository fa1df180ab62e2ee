/*
 * Holds a shop detail response in three parts: data, a DataBeanX that repeats ShopAdminEntity's
 * top-level fields along with a list of shop records; a single HeadIcon file record; and an Indoor
 * list of file records of the same type. Every field is public, and each has a plain getter and
 * setter except the capitalised UserId in DataBeanX, so reads and writes can go either way with no
 * checks. The nested types are static, so DataBeanX, its DataBean and HeadIconBean can be created
 * on their own. None of the fields is initialised, so an unset reference reads null and an unset
 * number reads zero.
 */
package com.eldaria.commercepower.model.shop;

import java.util.List;

public class ShopDetailEntity2 {



    /**
     * data may be null when unset; read data.Data only after checking both data and its list.
     */
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public HeadIconBean getHeadIcon() {
        return HeadIcon;
    }

    public void setHeadIcon(HeadIconBean headIcon) {
        HeadIcon = headIcon;
    }

    /**
     * HeadIcon and each Indoor entry share the HeadIconBean type, so code that handles one file
     * record handles both.
     */
    public HeadIconBean HeadIcon;
    public List<HeadIconBean> Indoor;

    public List<HeadIconBean> getIndoor() {
        return Indoor;
    }

    /**
     * Stores the list reference given, so later changes the caller makes to that list appear
     * through getIndoor; a null list is stored as is.
     */
    public void setIndoor(List<HeadIconBean> indoor) {
        Indoor = indoor;
    }





    /**
     * One file record: ids, names, a path, an int AuditMark, and creation and modification stamps,
     * with every date held as a string.
     */
    public static class HeadIconBean {
        public String FileId;
        public String FullName;
        public String ItemDetailId;
        /**
         * AuditMark is the only int in HeadIconBean and reads zero when unset, the same as an
         * explicit zero.
         */
        public int AuditMark;
        /**
         * FilePath is stored exactly as given; nothing here joins it with a base or checks that it
         * is a valid path.
         */
        public String FilePath;
        /**
         * CreateDate and ModifyDate are strings, so comparing or ordering them needs parsing, and
         * nothing keeps ModifyDate at or after CreateDate.
         */
        public String CreateDate;
        public String CreateUserId;
        public String CreateUserName;
        public String ModifyDate;
        public String ModifyUserId;
        public String ModifyUserName;

        public String getFileId() {
            return FileId;
        }

        public void setFileId(String FileId) {
            this.FileId = FileId;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public String getItemDetailId() {
            return ItemDetailId;
        }

        public void setItemDetailId(String ItemDetailId) {
            this.ItemDetailId = ItemDetailId;
        }

        public int getAuditMark() {
            return AuditMark;
        }

        public void setAuditMark(int AuditMark) {
            this.AuditMark = AuditMark;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(String CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public String getCreateUserName() {
            return CreateUserName;
        }

        public void setCreateUserName(String CreateUserName) {
            this.CreateUserName = CreateUserName;
        }

        public String getModifyDate() {
            return ModifyDate;
        }

        public void setModifyDate(String ModifyDate) {
            this.ModifyDate = ModifyDate;
        }

        public String getModifyUserId() {
            return ModifyUserId;
        }

        public void setModifyUserId(String ModifyUserId) {
            this.ModifyUserId = ModifyUserId;
        }

        public String getModifyUserName() {
            return ModifyUserName;
        }

        public void setModifyUserName(String ModifyUserName) {
            this.ModifyUserName = ModifyUserName;
        }
    }


    /**
     * Static nested copy of ShopAdminEntity's fields; the class is separate, so a ShopAdminEntity
     * cannot be stored in data without copying each field across.
     */
    public static  class DataBeanX {
        public String Code;
        public int IsAgent;
        public String Message;
        public String IsCheck;
        public String Thbl;
        public int DlMoney;
        public String AgentId;
        /**
         * getUserId and setUserId work on this lowercase field; the capitalised UserId next to it
         * has no accessor and is a separate value.
         */
        public String userId;
        public String UserId;

        public String Remittance_Type;

        public String getAgency_Details() {
            return Agency_Details;
        }

        public void setAgency_Details(String agency_Details) {
            Agency_Details = agency_Details;
        }

        public String Agency_Details;

        /**
         * Remit_Money, Start_Amount and CumulativeIncome are doubles stored without any sign or
         * range check.
         */
        public double getRemit_Money() {
            return Remit_Money;
        }

        public void setRemit_Money(double remit_Money) {
            Remit_Money = remit_Money;
        }

        public String getRemit_Voucher() {
            return Remit_Voucher;
        }

        public void setRemit_Voucher(String remit_Voucher) {
            Remit_Voucher = remit_Voucher;
        }

        public String Remit_Voucher;
        public double Remit_Money;


        public double Start_Amount;

        public double getStart_Amount() {
            return Start_Amount;
        }

        public void setStart_Amount(double start_Amount) {
            Start_Amount = start_Amount;
        }

        public double getCumulativeIncome() {
            return CumulativeIncome;
        }

        public void setCumulativeIncome(double cumulativeIncome) {
            CumulativeIncome = cumulativeIncome;
        }

        public double CumulativeIncome;

        public String getRemittance_Type() {
            return Remittance_Type;
        }

        public void setRemittance_Type(String remittance_Type) {
            Remittance_Type = remittance_Type;
        }

        /**
         * Returns the held list itself, which is null until setData runs; guard against both null
         * and an empty list before taking an element.
         */
        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> data) {
            Data = data;
        }

        /**
         * Declared after its accessors, which Java allows for fields; the order of declarations
         * has no effect here.
         */
        public List<DataBean> Data;

        /**
         * Code is a reference type, so callers should compare it with equals rather than ==.
         */
        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public int getIsAgent() {
            return IsAgent;
        }

        public void setIsAgent(int IsAgent) {
            this.IsAgent = IsAgent;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getIsCheck() {
            return IsCheck;
        }

        public void setIsCheck(String IsCheck) {
            this.IsCheck = IsCheck;
        }

        public String getThbl() {
            return Thbl;
        }

        public void setThbl(String Thbl) {
            this.Thbl = Thbl;
        }

        /**
         * DlMoney is an int while the remittance amounts are doubles, so any amount with a
         * fraction cannot be held here.
         */
        public int getDlMoney() {
            return DlMoney;
        }

        public void setDlMoney(int DlMoney) {
            this.DlMoney = DlMoney;
        }

        public String getAgentId() {
            return AgentId;
        }

        public void setAgentId(String AgentId) {
            this.AgentId = AgentId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }



        /**
         * Same fields as ShopAdminEntity.DataBean but a distinct class, so lists of one cannot be
         * passed where the other is expected; data must be copied field by field.
         */
        public  static class DataBean {

            public String ShopId;
            public String UserId;
            public String ShopName;
            public String ShopType;
            public String ShopIntroduction;
            /**
             * Precision and Latitude are strings, so a caller that needs numbers must parse them
             * and handle null or bad text itself.
             */
            public String Precision;
            public String Latitude;
            public String CreateDate;
            public String BusinessHours;
            /**
             * IsShow is the only int in this class; zero is both its unset value and a value that
             * can be set.
             */
            public int IsShow;
            /**
             * Lowercase distance is still reached through getDistance and setDistance.
             */
            public String distance;
            public String ShopImg;
            public String coun;
            public String ProvinceAreaName;
            public String CityAreaName;
            public String CountyAreaName;
            public String TownAreaName;
            public String Address;
            /**
             * Comment figures are strings, so any sum or ratio needs parsing with a guard for null
             * or non-numeric text.
             */
            public String CommentSum;
            public String CommentCount;
            public String ItemName;
            public String Mobile;
            /**
             * Despite its name this is one string, not a collection; splitting it is up to
             * callers.
             */
            public String BusinessLableList;

            public String getShopId() {
                return ShopId;
            }

            public void setShopId(String ShopId) {
                this.ShopId = ShopId;
            }

            /**
             * Unlike in DataBeanX, getUserId and setUserId here use the capitalised UserId, since
             * this class has no lowercase userId.
             */
            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String ShopName) {
                this.ShopName = ShopName;
            }

            public String getShopType() {
                return ShopType;
            }

            public void setShopType(String ShopType) {
                this.ShopType = ShopType;
            }

            public String getShopIntroduction() {
                return ShopIntroduction;
            }

            public void setShopIntroduction(String ShopIntroduction) {
                this.ShopIntroduction = ShopIntroduction;
            }

            public String getPrecision() {
                return Precision;
            }

            public void setPrecision(String Precision) {
                this.Precision = Precision;
            }

            public String getLatitude() {
                return Latitude;
            }

            public void setLatitude(String Latitude) {
                this.Latitude = Latitude;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getBusinessHours() {
                return BusinessHours;
            }

            public void setBusinessHours(String BusinessHours) {
                this.BusinessHours = BusinessHours;
            }

            public int getIsShow() {
                return IsShow;
            }

            public void setIsShow(int IsShow) {
                this.IsShow = IsShow;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getShopImg() {
                return ShopImg;
            }

            public void setShopImg(String ShopImg) {
                this.ShopImg = ShopImg;
            }

            /**
             * coun keeps its name unchanged in getCoun and setCoun.
             */
            public String getCoun() {
                return coun;
            }

            public void setCoun(String coun) {
                this.coun = coun;
            }

            public String getProvinceAreaName() {
                return ProvinceAreaName;
            }

            public void setProvinceAreaName(String ProvinceAreaName) {
                this.ProvinceAreaName = ProvinceAreaName;
            }

            public String getCityAreaName() {
                return CityAreaName;
            }

            public void setCityAreaName(String CityAreaName) {
                this.CityAreaName = CityAreaName;
            }

            public String getCountyAreaName() {
                return CountyAreaName;
            }

            public void setCountyAreaName(String CountyAreaName) {
                this.CountyAreaName = CountyAreaName;
            }

            public String getTownAreaName() {
                return TownAreaName;
            }

            public void setTownAreaName(String TownAreaName) {
                this.TownAreaName = TownAreaName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getCommentSum() {
                return CommentSum;
            }

            public void setCommentSum(String CommentSum) {
                this.CommentSum = CommentSum;
            }

            public String getCommentCount() {
                return CommentCount;
            }

            public void setCommentCount(String CommentCount) {
                this.CommentCount = CommentCount;
            }

            public String getItemName() {
                return ItemName;
            }

            public void setItemName(String ItemName) {
                this.ItemName = ItemName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getBusinessLableList() {
                return BusinessLableList;
            }

            /**
             * Stores the value as given, with no trimming, like every setter in this file.
             */
            public void setBusinessLableList(String BusinessLableList) {
                this.BusinessLableList = BusinessLableList;
            }
        }
    }
}
