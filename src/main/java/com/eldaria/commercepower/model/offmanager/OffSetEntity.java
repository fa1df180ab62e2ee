/*
 * Holds a status code, message and agent flag, a Data object with two lists of agent records, and
 * the remittance and upgrade amounts. Each field is public and also has a plain getter and setter,
 * so both routes read and write the same storage. No method validates, copies or converts
 * anything. DataBean groups the two lists. CListBean and CListZBean share one set of record
 * fields, and CListBean adds a type fixed by its constructor. Nothing here is synchronized, so one
 * instance shared across threads needs outside locking.
 */
package com.eldaria.commercepower.model.offmanager;

import java.util.List;

/**
 * A new instance holds null for every String and for Data, 0 for the ints and 0.0 for the doubles
 * until a setter or a direct assignment fills them.
 */
public class OffSetEntity {

    /**
     * Code : 0
     * IsAgent : 2
     * Message :
     * Data : {"CList":[],"CListZ":[]}
     */

    public String Code;
    /**
     * Because this is an int, an absent value and an explicit 0 both read as 0 and cannot be told
     * apart here; the sample above shows 2.
     */
    public int IsAgent;
    public String Message;
    /**
     * Null until setData or a direct assignment. A chain such as getData().getCList() throws
     * NullPointerException while it is null, and the lists inside a DataBean are likewise null
     * until set.
     */
    public DataBean Data;
    /**
     * Held as a String rather than a boolean, so any check on it must compare text and handle
     * null.
     */
    public String IsCheck;
    /**
     * Kept as raw text; nothing in this class parses or converts it.
     */
    public String Thbl;
    /**
     * Unlike the double amounts below, this int holds whole numbers only; assigning (int) 12.75
     * stores 12.
     */
    public int DlMoney;
    /**
     * Separate from the AgentId carried by each list record; setting one never changes the others.
     */
    public String AgentId;
    /**
     * getUserId and setUserId read and write this lower-case field. The capitalised UserId
     * declared further down is a different field.
     */
    public String userId;
    public String Remittance_Type;//汇款方式
    public String Agency_Details;//代理商名称
    /**
     * This is binary floating point, where 0.1 + 0.2 gives 0.30000000000000004. Sums of these
     * amounts need rounding or formatting before they are compared or shown.
     */
    public double Remit_Money ;//汇款金额
    public String Remit_Voucher;//汇款凭证地址
    /**
     * Reads 0.0 when never set, which looks the same as a real zero fee.
     */
    public double Start_Amount ;//升级费用
    /**
     * Has the same name as the CumulativeIncome of each list record, but it is a separate value on
     * the outer object.
     */
    public double CumulativeIncome ;//限制额度

    public double getStart_Amount() {
        return Start_Amount;
    }

    /**
     * Stores the value as given; negative, NaN or infinite amounts are accepted unchanged.
     */
    public void setStart_Amount(double start_Amount) {
        Start_Amount = start_Amount;
    }

    public double getCumulativeIncome() {
        return CumulativeIncome;
    }

    public void setCumulativeIncome(double cumulativeIncome) {
        CumulativeIncome = cumulativeIncome;
    }

    /**
     * Java names are case-sensitive, so this is a second field beside userId. No getter or setter
     * touches it, so it can only be read or written directly as a public field.
     */
    public String UserId;

    /**
     * The sample above shows 0, but the field is null until set. A comparison written as
     * "0".equals(getCode()) avoids a NullPointerException in that case.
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

    /**
     * Returns the stored DataBean reference itself, so changes made through it are seen by this
     * object.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * Keeps the passed reference, not a copy; later changes to that DataBean show through getData.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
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

    /**
     * Reads userId, not UserId, so a value placed only in UserId comes back here as null.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Writes userId only; UserId keeps whatever it held.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemittance_Type() {
        return Remittance_Type;
    }

    /**
     * Takes any string, including null; there is no check against a known set of remittance
     * methods.
     */
    public void setRemittance_Type(String remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String agency_Details) {
        Agency_Details = agency_Details;
    }

    public double getRemit_Money() {
        return Remit_Money;
    }

    /**
     * No rounding is done; the double is stored exactly as passed.
     */
    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    /**
     * Stores the voucher address string as given, without checking its form.
     */
    public void setRemit_Voucher(String remit_Voucher) {
        Remit_Voucher = remit_Voucher;
    }



    /**
     * Groups the two record lists. Both start null even though the sample above shows empty
     * arrays, so a caller must check for null before iterating.
     */
    public static class DataBean {

        /**
         * Each item of this list carries a type value that was fixed when the item was built.
         */
        public List<CListBean> CList;
        /**
         * Holds CListZBean items, whose fields match CListBean except that they have no type.
         */
        public List<CListZBean> CListZ;

        /**
         * Returns the live list, so adding or removing items through the result changes this bean.
         */
        public List<CListZBean> getCListZ() {
            return CListZ;
        }

        /**
         * Stores the given list reference. Passing null clears it, and later reads then return
         * null.
         */
        public void setCListZ(List<CListZBean> CListZ) {
            this.CListZ = CListZ;
        }

        public List<CListBean> getCList() {
            return CList;
        }

        public void setCList(List<CListBean> CList) {
            this.CList = CList;
        }

        /**
         * One agent record with identity, region, money, audit and referral fields. It also has a
         * type that is set once by the constructor and read through getType.
         */
        public static class CListBean {

            public String AgentId;
            public String UserId;
            public String RealName;
            public String Mobile;
            /**
             * A plain int code; nothing here limits its range or names its values.
             */
            public int ApplicationType;
            /**
             * The four region ids are separate strings, and nothing here checks that they agree
             * with one another or with RegionName.
             */
            public String ProvinceId;
            public String CityId;
            public String CountyId;
            public String TownId;
            /**
             * The money fields are independent doubles with no relation enforced among them.
             * ActualMoney is not computed here from AgencyCost or Preferential.
             */
            public double AgencyCost;
            /**
             * A String, not a number, so it must be parsed before any arithmetic.
             */
            public String Preferential;
            public double ActualMoney;
            public double AccumulativeMoney;
            public double CumulativeIncome;
            public int Identitys;
            /**
             * Times and dates in this record are stored as text with no parsing, so their format
             * depends on whoever fills them.
             */
            public String BeginTime;
            public String EndTime;
            public String Description;
            /**
             * EnabledMark, Account_State and Account_Type are bare ints with no named values in
             * this class; each reads 0 when never set.
             */
            public int EnabledMark;
            public String AuditTime;
            public int Account_State;
            public int Account_Type;
            public String CreateDate;
            public String CreateUserId;
            public String ModifyDate;
            public String ModifyUserId;
            public String CognateAccountId;
            /**
             * A double, so the same floating-point rounding as the other amounts applies.
             */
            public double Share;
            public String Share_Time;
            public String Share_UpdateTime;
            public String RegionName;
            public String RecommendUserId;
            public String CognateAccountName;
            public String RecommendPhone;
            public String RecommendName;
            public int IsDistribution;
            /**
             * Has no setter; after construction it changes only by direct assignment to this
             * public field.
             */
            public int type;

            /**
             * This is the only declared constructor, so Java supplies no no-argument one, and
             * every CListBean must be built with a type. All other fields keep their defaults of
             * null, 0 or 0.0. The explicit super() only runs Object's constructor.
             */
            public CListBean(int type) {
                super();
                this.type = type;
            }

            public String getAgentId() {
                return AgentId;
            }

            public void setAgentId(String AgentId) {
                this.AgentId = AgentId;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public int getApplicationType() {
                return ApplicationType;
            }

            public void setApplicationType(int ApplicationType) {
                this.ApplicationType = ApplicationType;
            }

            public String getProvinceId() {
                return ProvinceId;
            }

            public void setProvinceId(String ProvinceId) {
                this.ProvinceId = ProvinceId;
            }

            public String getCityId() {
                return CityId;
            }

            public void setCityId(String CityId) {
                this.CityId = CityId;
            }

            public String getCountyId() {
                return CountyId;
            }

            public void setCountyId(String CountyId) {
                this.CountyId = CountyId;
            }

            public String getTownId() {
                return TownId;
            }

            public void setTownId(String TownId) {
                this.TownId = TownId;
            }

            public double getAgencyCost() {
                return AgencyCost;
            }

            public void setAgencyCost(double AgencyCost) {
                this.AgencyCost = AgencyCost;
            }

            public String getPreferential() {
                return Preferential;
            }

            public void setPreferential(String Preferential) {
                this.Preferential = Preferential;
            }

            public double getActualMoney() {
                return ActualMoney;
            }

            public void setActualMoney(double ActualMoney) {
                this.ActualMoney = ActualMoney;
            }

            public double getAccumulativeMoney() {
                return AccumulativeMoney;
            }

            public void setAccumulativeMoney(double AccumulativeMoney) {
                this.AccumulativeMoney = AccumulativeMoney;
            }

            public double getCumulativeIncome() {
                return CumulativeIncome;
            }

            public void setCumulativeIncome(double CumulativeIncome) {
                this.CumulativeIncome = CumulativeIncome;
            }

            public int getIdentitys() {
                return Identitys;
            }

            public void setIdentitys(int Identitys) {
                this.Identitys = Identitys;
            }

            public String getBeginTime() {
                return BeginTime;
            }

            public void setBeginTime(String BeginTime) {
                this.BeginTime = BeginTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getEnabledMark() {
                return EnabledMark;
            }

            public void setEnabledMark(int EnabledMark) {
                this.EnabledMark = EnabledMark;
            }

            public String getAuditTime() {
                return AuditTime;
            }

            public void setAuditTime(String AuditTime) {
                this.AuditTime = AuditTime;
            }

            public int getAccount_State() {
                return Account_State;
            }

            public void setAccount_State(int Account_State) {
                this.Account_State = Account_State;
            }

            public int getAccount_Type() {
                return Account_Type;
            }

            public void setAccount_Type(int Account_Type) {
                this.Account_Type = Account_Type;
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

            public String getCognateAccountId() {
                return CognateAccountId;
            }

            public void setCognateAccountId(String CognateAccountId) {
                this.CognateAccountId = CognateAccountId;
            }

            public double getShare() {
                return Share;
            }

            public void setShare(double Share) {
                this.Share = Share;
            }

            public String getShare_Time() {
                return Share_Time;
            }

            public void setShare_Time(String Share_Time) {
                this.Share_Time = Share_Time;
            }

            public String getShare_UpdateTime() {
                return Share_UpdateTime;
            }

            public void setShare_UpdateTime(String Share_UpdateTime) {
                this.Share_UpdateTime = Share_UpdateTime;
            }

            public String getRegionName() {
                return RegionName;
            }

            public void setRegionName(String RegionName) {
                this.RegionName = RegionName;
            }

            public String getRecommendUserId() {
                return RecommendUserId;
            }

            public void setRecommendUserId(String RecommendUserId) {
                this.RecommendUserId = RecommendUserId;
            }

            public String getCognateAccountName() {
                return CognateAccountName;
            }

            public void setCognateAccountName(String CognateAccountName) {
                this.CognateAccountName = CognateAccountName;
            }

            public String getRecommendPhone() {
                return RecommendPhone;
            }

            public void setRecommendPhone(String RecommendPhone) {
                this.RecommendPhone = RecommendPhone;
            }

            public String getRecommendName() {
                return RecommendName;
            }

            public void setRecommendName(String RecommendName) {
                this.RecommendName = RecommendName;
            }

            public int getIsDistribution() {
                return IsDistribution;
            }

            public void setIsDistribution(int IsDistribution) {
                this.IsDistribution = IsDistribution;
            }

            /**
             * Returns the value fixed at construction; new CListBean(3).getType() gives 3 unless
             * the field was reassigned.
             */
            public int getType() {
                return type;
            }


        }

        /**
         * Has the same record fields as CListBean but no type. No constructor is declared, so Java
         * supplies a public no-argument one, and new CListZBean() starts with every field at its
         * default.
         */
        public static class CListZBean {

            public String AgentId;
            public String UserId;
            public String RealName;
            public String Mobile;
            public int ApplicationType;
            public String ProvinceId;
            public String CityId;
            public String CountyId;
            public String TownId;
            public double AgencyCost;
            public String Preferential;
            public double ActualMoney;
            public double AccumulativeMoney;
            /**
             * Belongs to each record and is separate from the outer OffSetEntity's
             * CumulativeIncome.
             */
            public double CumulativeIncome;
            public int Identitys;
            public String BeginTime;
            public String EndTime;
            public String Description;
            public int EnabledMark;
            public String AuditTime;
            public int Account_State;
            public int Account_Type;
            public String CreateDate;
            public String CreateUserId;
            public String ModifyDate;
            public String ModifyUserId;
            public String CognateAccountId;
            public double Share;
            public String Share_Time;
            public String Share_UpdateTime;
            public String RegionName;
            public String RecommendUserId;
            public String CognateAccountName;
            public String RecommendPhone;
            public String RecommendName;
            /**
             * An int flag with no meaning fixed in this class; it reads 0 when never set.
             */
            public int IsDistribution;

            /**
             * The accessors from here on mirror CListBean's one for one. Nothing links the two
             * classes, so a field added to one does not appear in the other.
             */
            public String getAgentId() {
                return AgentId;
            }

            public void setAgentId(String AgentId) {
                this.AgentId = AgentId;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public int getApplicationType() {
                return ApplicationType;
            }

            public void setApplicationType(int ApplicationType) {
                this.ApplicationType = ApplicationType;
            }

            public String getProvinceId() {
                return ProvinceId;
            }

            public void setProvinceId(String ProvinceId) {
                this.ProvinceId = ProvinceId;
            }

            public String getCityId() {
                return CityId;
            }

            public void setCityId(String CityId) {
                this.CityId = CityId;
            }

            public String getCountyId() {
                return CountyId;
            }

            public void setCountyId(String CountyId) {
                this.CountyId = CountyId;
            }

            public String getTownId() {
                return TownId;
            }

            public void setTownId(String TownId) {
                this.TownId = TownId;
            }

            public double getAgencyCost() {
                return AgencyCost;
            }

            public void setAgencyCost(double AgencyCost) {
                this.AgencyCost = AgencyCost;
            }

            public String getPreferential() {
                return Preferential;
            }

            public void setPreferential(String Preferential) {
                this.Preferential = Preferential;
            }

            public double getActualMoney() {
                return ActualMoney;
            }

            public void setActualMoney(double ActualMoney) {
                this.ActualMoney = ActualMoney;
            }

            public double getAccumulativeMoney() {
                return AccumulativeMoney;
            }

            public void setAccumulativeMoney(double AccumulativeMoney) {
                this.AccumulativeMoney = AccumulativeMoney;
            }

            public double getCumulativeIncome() {
                return CumulativeIncome;
            }

            public void setCumulativeIncome(double CumulativeIncome) {
                this.CumulativeIncome = CumulativeIncome;
            }

            public int getIdentitys() {
                return Identitys;
            }

            public void setIdentitys(int Identitys) {
                this.Identitys = Identitys;
            }

            public String getBeginTime() {
                return BeginTime;
            }

            public void setBeginTime(String BeginTime) {
                this.BeginTime = BeginTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getEnabledMark() {
                return EnabledMark;
            }

            public void setEnabledMark(int EnabledMark) {
                this.EnabledMark = EnabledMark;
            }

            public String getAuditTime() {
                return AuditTime;
            }

            public void setAuditTime(String AuditTime) {
                this.AuditTime = AuditTime;
            }

            public int getAccount_State() {
                return Account_State;
            }

            public void setAccount_State(int Account_State) {
                this.Account_State = Account_State;
            }

            public int getAccount_Type() {
                return Account_Type;
            }

            public void setAccount_Type(int Account_Type) {
                this.Account_Type = Account_Type;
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

            public String getCognateAccountId() {
                return CognateAccountId;
            }

            public void setCognateAccountId(String CognateAccountId) {
                this.CognateAccountId = CognateAccountId;
            }

            public double getShare() {
                return Share;
            }

            public void setShare(double Share) {
                this.Share = Share;
            }

            public String getShare_Time() {
                return Share_Time;
            }

            public void setShare_Time(String Share_Time) {
                this.Share_Time = Share_Time;
            }

            public String getShare_UpdateTime() {
                return Share_UpdateTime;
            }

            public void setShare_UpdateTime(String Share_UpdateTime) {
                this.Share_UpdateTime = Share_UpdateTime;
            }

            public String getRegionName() {
                return RegionName;
            }

            public void setRegionName(String RegionName) {
                this.RegionName = RegionName;
            }

            public String getRecommendUserId() {
                return RecommendUserId;
            }

            public void setRecommendUserId(String RecommendUserId) {
                this.RecommendUserId = RecommendUserId;
            }

            public String getCognateAccountName() {
                return CognateAccountName;
            }

            public void setCognateAccountName(String CognateAccountName) {
                this.CognateAccountName = CognateAccountName;
            }

            public String getRecommendPhone() {
                return RecommendPhone;
            }

            public void setRecommendPhone(String RecommendPhone) {
                this.RecommendPhone = RecommendPhone;
            }

            public String getRecommendName() {
                return RecommendName;
            }

            public void setRecommendName(String RecommendName) {
                this.RecommendName = RecommendName;
            }

            public int getIsDistribution() {
                return IsDistribution;
            }

            public void setIsDistribution(int IsDistribution) {
                this.IsDistribution = IsDistribution;
            }
        }
    }
}
