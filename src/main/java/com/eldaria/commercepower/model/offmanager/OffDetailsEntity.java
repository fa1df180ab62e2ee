package com.eldaria.commercepower.model.offmanager;

public class OffDetailsEntity {
    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * A single detail object, not a list as in the bill entities; it is null until set, so reading
     * Data.AgentId before assignment throws NullPointerException.
     */
    public DataBean Data;
    public String IsCheck;
    public String Thbl;
    /**
     * An int, so fractional amounts cannot be held here, unlike the double amounts below.
     */
    public int DlMoney;
    public String AgentId;
    /**
     * getUserId and setUserId use this lowercase field; the capitalized UserId beside it is
     * reached only by direct access.
     */
    public String userId;
    public String UserId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Doubles start at 0.0, so an unset amount reads the same as a zero amount.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;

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
     * Returns the stored object itself, so setting fields on the result changes this entity's
     * detail.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * Keeps the caller's reference, so the caller and this entity share one detail object
     * afterwards.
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(String Remittance_Type) {
        this.Remittance_Type = Remittance_Type;
    }

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String Agency_Details) {
        this.Agency_Details = Agency_Details;
    }

    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double Remit_Money) {
        this.Remit_Money = Remit_Money;
    }

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(String Remit_Voucher) {
        this.Remit_Voucher = Remit_Voucher;
    }

    public double getStart_Amount() {
        return Start_Amount;
    }

    public void setStart_Amount(double Start_Amount) {
        this.Start_Amount = Start_Amount;
    }

    /**
     * No constructor is declared, so Java supplies a public no-argument one and every field starts
     * at null, 0 or 0.0; unlike the bill row classes there is no type number. Being static, it is
     * created without an outer instance, as new OffDetailsEntity.DataBean().
     */
    public static class DataBean {
        /**
         * Separate from the outer AgentId and UserId; setting one pair leaves the other unchanged,
         * so the two can disagree.
         */
        public String AgentId;
        public String UserId;
        public String RealName;
        public String Mobile;
        /**
         * Int codes such as ApplicationType, Identitys, EnabledMark, Account_State and
         * Account_Type default to 0, so an unset code cannot be told apart from a code of 0.
         */
        public int ApplicationType;
        /**
         * Region ids are Strings, so leading zeros are kept and ids compare as text.
         */
        public String ProvinceId;
        public String CityId;
        public String CountyId;
        public String TownId;
        /**
         * Amounts are independent doubles; ActualMoney is not computed here from AgencyCost or
         * Preferential, and OverallCost is not computed from anything.
         */
        public double AgencyCost;
        /**
         * A String, unlike the amounts around it, so it must be parsed before any arithmetic, and
         * a non-numeric value fails only at that point.
         */
        public String Preferential;
        public double ActualMoney;
        public double AccumulativeMoney;
        /**
         * Held on the detail object here, whereas the bill entities keep CumulativeIncome on the
         * outer object.
         */
        public double CumulativeIncome;
        public int Identitys;
        /**
         * Time values are plain Strings with no parsing here, so BeginTime is not checked to come
         * before EndTime and text order is the only order these fields have.
         */
        public String BeginTime;
        public String EndTime;
        public String Description;
        public int EnabledMark;
        public String AuditTime;
        public int Account_State;
        public int Account_Type;
        /**
         * CreateDate and ModifyDate are text too, and ModifyDate is not required to follow
         * CreateDate.
         */
        public String CreateDate;
        public String CreateUserId;
        public String ModifyDate;
        public String ModifyUserId;
        public String CognateAccountId;
        /**
         * Share and OverallCost have no getter or setter, unlike their neighbours, so they are
         * reached only as public fields; Share_Time and Share_UpdateTime do have accessors.
         */
        public double Share;
        public String Share_Time;
        public String Share_UpdateTime;
        /**
         * RegionName sits beside the separate region id fields, and neither is derived from the
         * other in this class.
         */
        public String RegionName;
        public String RecommendUserId;
        public double OverallCost;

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

        /**
         * Returns whatever was stored, with no check that it differs from UserId or AgentId.
         */
        public String getRecommendUserId() {
            return RecommendUserId;
        }

        public void setRecommendUserId(String RecommendUserId) {
            this.RecommendUserId = RecommendUserId;
        }
    }
}
