/*
 * Holds a response whose top level repeats PayBillEntity's code, message, agent and remittance
 * fields, but whose Data is a list of shop records rather than a paged block. Each field is
 * public, and most also have a getter and setter that simply read or write it with no checks.
 * DataBean holds one shop's values, almost all as strings, with IsShow the only int.
 */
package com.eldaria.commercepower.model.shop;

import java.util.List;

public class ShopAdminEntity {


    /**
     * No field is initialised, so before setting, the strings and Data read null and IsAgent,
     * DlMoney and the double amounts read zero.
     */
    public String Code;
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public String AgentId;
    /**
     * getUserId and setUserId use this lowercase userId; the capitalised UserId beside it is a
     * different field with no accessor.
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

    public double getRemit_Money() {
        return Remit_Money;
    }

    /**
     * Amounts are doubles stored as given, with no check for negative, NaN or infinite values.
     */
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

    /**
     * Start_Amount and CumulativeIncome are independent doubles; nothing here keeps one in line
     * with the other.
     */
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

    /**
     * Remittance_Type, Agency_Details and Remit_Voucher are plain strings with no check on allowed
     * values.
     */
    public String getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(String remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    /**
     * Returns the stored list itself, or null if setData was never called; callers iterating it
     * should handle both null and an empty list.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so edits to that list after the
     * call show through getData.
     */
    public void setData(List<DataBean> data) {
        Data = data;
    }

    public List<DataBean>Data;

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
     * A separate class from ShopDetailEntity2.DataBeanX.DataBean even though the fields match one
     * for one, so a value of one type cannot be assigned to the other without copying each field.
     */
    public static class DataBean {

        public String ShopId;
        public String UserId;
        public String ShopName;
        public String ShopType;
        public String ShopIntroduction;
        /**
         * Precision and Latitude are kept as strings, so any numeric use needs parsing by the
         * caller, and a null or non-numeric value is stored without complaint.
         */
        public String Precision;
        public String Latitude;
        public String CreateDate;
        public String BusinessHours;
        /**
         * The only int in this class; it reads zero when unset, which callers cannot tell apart
         * from an explicit zero.
         */
        public int IsShow;
        /**
         * distance is lowercase, unlike most fields here, but its accessors getDistance and
         * setDistance follow the usual capitalised form.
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
         * CommentSum and CommentCount are strings, so any arithmetic on them needs parsing and a
         * guard against null or non-numeric text.
         */
        public String CommentSum;
        public String CommentCount;
        public String ItemName;
        public String Mobile;
        /**
         * BusinessLableList is a single string, not a list type, so splitting it into parts is
         * left to callers.
         */
        public String BusinessLableList;

        public String getShopId() {
            return ShopId;
        }

        public void setShopId(String ShopId) {
            this.ShopId = ShopId;
        }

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

        public void setBusinessLableList(String BusinessLableList) {
            this.BusinessLableList = BusinessLableList;
        }
    }
}
