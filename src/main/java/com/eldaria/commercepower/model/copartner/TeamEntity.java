/*
 * A mutable data holder: top-level scalar fields plus a list of DataBean records in Data. Every
 * field is public and also has a plain getter and setter, so callers can reach the same state
 * either way. Each accessor stores or returns exactly what it is given. Nothing here validates,
 * converts or derives a value, and getData hands back the live list reference rather than a copy.
 */
package com.eldaria.commercepower.model.copartner;

import java.util.List;

/**
 * There is no explicit constructor, so Java supplies the public no-argument one. Every field
 * starts at null, 0 or 0.0 until something sets it.
 */
public class TeamEntity {

    public String Code;
    /**
     * IsAgent is an int while IsCheck is a String, so the two are tested differently: IsAgent with
     * ==, IsCheck with equals and a null check first.
     */
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public String AgentId;
    /**
     * UserId and userId are separate fields that differ only in case. getUserId and setUserId
     * below use the lower-case userId, so UserId can only be reached by direct field access.
     */
    public String UserId;
    public String userId;
    public String Remittance_Type;
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    /**
     * CumulativeIncome is a double here but a String of the same name inside DataBean. Moving a
     * value between the two needs an explicit conversion such as Double.parseDouble, which throws
     * NumberFormatException on empty or non-numeric text and NullPointerException on null.
     */
    public double CumulativeIncome;
    /**
     * Data starts as null, not as an empty list, so code that iterates it must check for null
     * first.
     */
    public List<DataBean> Data;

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

    /**
     * Reads the lower-case userId field. A value written straight into the public UserId field is
     * not returned here.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Writes only userId. UserId keeps whatever it held before.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getRemittance_Type() {
        return Remittance_Type;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left refers to the field. If the parameter were renamed to match the field exactly,
     * this line would assign the parameter to itself and the field would never change.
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

    /**
     * This field is declared after its accessors. Java resolves field names across the whole class
     * body, so the getter and setter above still read and write it.
     */
    public String Agency_Details;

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

    /**
     * Returns the stored list itself. Adding or removing elements through the result changes this
     * entity's Data directly.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Stores the given reference without copying it, and null is accepted. Later changes the
     * caller makes to that list show up here.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One entry in Data. Its only constructor takes type, so Java generates no no-argument
     * constructor, and every instance must be built with a type value.
     */
    public static class DataBean {

        /**
         * Sets the single private field. All public fields keep their defaults (null for String, 0
         * for int, 0.0 for double) until they are assigned.
         */
        public DataBean(int type) {
            this.type = type;
        }

        /**
         * Private, with a getter and no setter, so type cannot change from outside the class once
         * the object is constructed.
         */
        private int type;

        public String PId;
        public String PartnerNumber;
        public String UserId;
        public String RealName;
        public String Mobile;
        public int ApplicationType;
        public String AllAread;
        /**
         * ProvinceId, CityId and CountyId are independent Strings. Nothing here checks them
         * against each other or against RegionName.
         */
        public String ProvinceId;
        public String CityId;
        public String CountyId;
        /**
         * CommValue, ExtractValue and AgencyCost are doubles. IntegralValue, ContriValue,
         * AlreadyIntegral, AlreadyContri, ActualMoney, AccumulativeMoney and CumulativeIncome are
         * Strings, so arithmetic on those must parse them first, and parsing fails on null or
         * empty text.
         */
        public double CommValue;
        public double ExtractValue;
        public String IntegralValue;
        public String ContriValue;
        public String AlreadyIntegral;
        public String AlreadyContri;
        public double AgencyCost;
        public String ActualMoney;
        public String AccumulativeMoney;
        public String CumulativeIncome;
        public int Identitys;
        /**
         * BeginTime, EndTime, AuditTime, OKTime, CreateDate, ModifyDate, Share_Time and
         * Share_UpdateTime are raw Strings with no format enforced here. Sorting or comparing them
         * as times needs parsing by the caller; plain String comparison orders them character by
         * character.
         */
        public String BeginTime;
        public String EndTime;
        public String Description;
        public int EnabledMark;
        public String AuditTime;
        public String OKTime;
        /**
         * Account_State and Account_Type are plain ints with no range check, so any int, including
         * a negative one, is stored as given.
         */
        public int Account_State;
        public int Account_Type;
        public String CreateDate;
        public String CreateUserId;
        public String ModifyDate;
        public String ModifyUserId;
        public String CognateAccountName;
        public String CognateAccountId;
        /**
         * Share is a double with no bounds applied, and its setter stores the value unchanged.
         */
        public double Share;
        public String Share_Time;
        public String Share_UpdateTime;
        public String RecommendUserId;
        public String RecommendPhone;
        public String RecommendName;
        public String RegionName;

        public String getPId() {
            return PId;
        }

        public void setPId(String PId) {
            this.PId = PId;
        }

        public String getPartnerNumber() {
            return PartnerNumber;
        }

        public void setPartnerNumber(String PartnerNumber) {
            this.PartnerNumber = PartnerNumber;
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

        public String getAllAread() {
            return AllAread;
        }

        public void setAllAread(String AllAread) {
            this.AllAread = AllAread;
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


        public double getCommValue() {
            return CommValue;
        }

        /**
         * This setter uses the same pattern as setRemittance_Type: the parameter starts
         * lower-case, so the unqualified name on the left is the field.
         */
        public void setCommValue(double commValue) {
            CommValue = commValue;
        }

        public double getExtractValue() {
            return ExtractValue;
        }

        public void setExtractValue(double extractValue) {
            ExtractValue = extractValue;
        }

        public String getIntegralValue() {
            return IntegralValue;
        }

        public void setIntegralValue(String IntegralValue) {
            this.IntegralValue = IntegralValue;
        }

        public String getContriValue() {
            return ContriValue;
        }

        public void setContriValue(String ContriValue) {
            this.ContriValue = ContriValue;
        }

        public String getAlreadyIntegral() {
            return AlreadyIntegral;
        }

        public void setAlreadyIntegral(String AlreadyIntegral) {
            this.AlreadyIntegral = AlreadyIntegral;
        }

        public String getAlreadyContri() {
            return AlreadyContri;
        }

        public void setAlreadyContri(String AlreadyContri) {
            this.AlreadyContri = AlreadyContri;
        }

        public double getAgencyCost() {
            return AgencyCost;
        }

        public void setAgencyCost(double AgencyCost) {
            this.AgencyCost = AgencyCost;
        }

        public String getActualMoney() {
            return ActualMoney;
        }

        public void setActualMoney(String ActualMoney) {
            this.ActualMoney = ActualMoney;
        }

        public String getAccumulativeMoney() {
            return AccumulativeMoney;
        }

        public void setAccumulativeMoney(String AccumulativeMoney) {
            this.AccumulativeMoney = AccumulativeMoney;
        }

        public String getCumulativeIncome() {
            return CumulativeIncome;
        }

        public void setCumulativeIncome(String CumulativeIncome) {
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

        public String getOKTime() {
            return OKTime;
        }

        public void setOKTime(String OKTime) {
            this.OKTime = OKTime;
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

        public String getCognateAccountName() {
            return CognateAccountName;
        }

        public void setCognateAccountName(String CognateAccountName) {
            this.CognateAccountName = CognateAccountName;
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

        public String getRecommendUserId() {
            return RecommendUserId;
        }

        public void setRecommendUserId(String recommendUserId) {
            RecommendUserId = recommendUserId;
        }

        public String getRecommendPhone() {
            return RecommendPhone;
        }

        public void setRecommendPhone(String recommendPhone) {
            RecommendPhone = recommendPhone;
        }

        public String getRecommendName() {
            return RecommendName;
        }

        public void setRecommendName(String recommendName) {
            RecommendName = recommendName;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String regionName) {
            RegionName = regionName;
        }

        /**
         * The only accessor for type. It returns the value passed to the constructor, since
         * nothing else in the class assigns it.
         */
        public int getType() {
            return type;
        }

    }
}
