/*
 * Holds a mutable record with the same top-level field names as the other classes in this package,
 * but here Data is a List of DataBean rows instead of one nested object. Each DataBean row is a
 * flat bag of 42 public string, int and double fields with matching accessors, except for
 * IntegralValue. No method does more than return or overwrite one field. Because every field is
 * public, setter calls and direct field writes change the same state. Nothing is checked or
 * converted, so unset strings and Data read as null, ints as 0 and doubles as 0.0.
 */
package com.eldaria.commercepower.model.copartner;

import java.util.List;

public class PartnerDetailsEntity {
    public String Code;
    public int IsAgent;
    public String Message;
    public String UserId;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public String AgentId;
    public String Remittance_Type;
    public String Agency_Details;
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Null until assigned. An empty list and null are different states, and code that loops over
     * the rows has to handle both.
     */
    public List<DataBean> Data;
    /**
     * Lowercase twin of UserId. getUserId and setUserId touch only the capitalised UserId, so this
     * one is reachable only as a public field, and the two can hold different values.
     */
    public String userId;

    public String getCode() {
        return Code;
    }
    /**
     * The parameter has the field's exact name, so this. is what makes the assignment reach the
     * field. Without it the parameter would be written to itself and the field would stay
     * unchanged.
     */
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
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String UserId) {
        this.UserId = UserId;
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
    public double getCumulativeIncome() {
        return CumulativeIncome;
    }
    public void setCumulativeIncome(double CumulativeIncome) {
        this.CumulativeIncome = CumulativeIncome;
    }
    /**
     * Hands back the stored List reference itself. Adding or removing rows through the returned
     * list changes this entity's contents directly.
     */
    public List<DataBean> getData() {
        return Data;
    }
    /**
     * Stores the caller's list reference, not a copy, so later changes the caller makes to that
     * list show up here as well.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }
    /**
     * Static nested row type, so rows can be built without an outer instance and then collected
     * into the list passed to setData.
     */
    public static class DataBean {
        public String PId ;
        public String  PartnerNumber ;
        /**
         * This row's own UserId, separate from both UserId fields on the outer class; setting one
         * never changes the others.
         */
        public String UserId ;
        public String RealName ;
        public String Mobile ;
        public int ApplicationType ;
        public String AllAread ;
        /**
         * Region ids are Strings, so they must be compared with equals rather than ==. An unset id
         * is null, not an empty string.
         */
        public String ProvinceId ;
        public String CityId ;
        public String CountyId ;
        /**
         * The numeric values in this row are binary doubles, so a sum such as 0.1 plus 0.2 yields
         * 0.30000000000000004. Totals built from them are not exact decimals, and comparing them
         * with == can fail.
         */
        public double CommValue ;
        public double ExtractValue ;
        public double ContriValue ;
        /**
         * This field has no getter or setter, unlike its neighbours, so it can be read or written
         * only through the public field itself.
         */
        public double IntegralValue ;
        /**
         * A String, while the AlreadyContri value next to it is a double, so combining the two in
         * arithmetic needs an explicit parse first.
         */
        public String AlreadyIntegral ;
        public double AlreadyContri ;
        public double AgencyCost ;
        public double ActualMoney ;
        public double AccumulativeMoney ;
        /**
         * Separate from the outer class's CumulativeIncome. Each row keeps its own value, and
         * setting one never touches the other.
         */
        public double CumulativeIncome ;
        /**
         * The int fields in this row default to 0 when never set, so an unset value cannot be told
         * apart from an explicit 0 by reading the field.
         */
        public int Identitys ;
        /**
         * Like every time and date field in this row, this is a raw String that nothing here
         * parses. Sorting rows by it with compareTo only gives time order if every value uses one
         * fixed-width format.
         */
        public String BeginTime ;
        public String EndTime ;
        public String Description ;
        public int EnabledMark ;
        public String AuditTime ;
        public String OKTime ;
        public int Account_State ;
        public int Account_Type ;
        public String CreateDate ;
        public String CreateUserId ;
        public String ModifyDate ;
        public String ModifyUserId ;
        public String CognateAccountName ;
        public String CognateAccountId ;
        public String Share ;
        public String Share_Time ;
        public String Share_UpdateTime ;
        public String RecommendUserId ;
        public String RecommendPhone ;
        public String RecommendName ;
        public String RegionName ;

        public String getPId() {
            return PId;
        }

        public void setPId(String PId) {
            this.PId = PId;
        }

        public String getPartnerNumber() {
            return PartnerNumber;
        }

        /**
         * The lowercase parameter differs from the capitalised field, so the bare assignment
         * targets the field without this. Renaming the parameter to match the field would silently
         * turn this into a self-assignment.
         */
        public void setPartnerNumber(String partnerNumber) {
            PartnerNumber = partnerNumber;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public int getApplicationType() {
            return ApplicationType;
        }

        public void setApplicationType(int applicationType) {
            ApplicationType = applicationType;
        }

        public String getAllAread() {
            return AllAread;
        }

        public void setAllAread(String allAread) {
            AllAread = allAread;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String provinceId) {
            ProvinceId = provinceId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCountyId() {
            return CountyId;
        }

        public void setCountyId(String countyId) {
            CountyId = countyId;
        }

        public double getCommValue() {
            return CommValue;
        }

        public void setCommValue(double commValue) {
            CommValue = commValue;
        }

        public double getExtractValue() {
            return ExtractValue;
        }

        public void setExtractValue(double extractValue) {
            ExtractValue = extractValue;
        }

        public double getContriValue() {
            return ContriValue;
        }

        public void setContriValue(double contriValue) {
            ContriValue = contriValue;
        }

        /**
         * Reads the String AlreadyIntegral. There is no matching accessor for the double
         * IntegralValue, which must be accessed as a field.
         */
        public String getAlreadyIntegral() {
            return AlreadyIntegral;
        }

        public void setAlreadyIntegral(String alreadyIntegral) {
            AlreadyIntegral = alreadyIntegral;
        }

        public double getAlreadyContri() {
            return AlreadyContri;
        }

        public void setAlreadyContri(double alreadyContri) {
            AlreadyContri = alreadyContri;
        }

        public double getAgencyCost() {
            return AgencyCost;
        }

        public void setAgencyCost(double agencyCost) {
            AgencyCost = agencyCost;
        }

        public double getActualMoney() {
            return ActualMoney;
        }

        public void setActualMoney(double actualMoney) {
            ActualMoney = actualMoney;
        }

        public double getAccumulativeMoney() {
            return AccumulativeMoney;
        }

        public void setAccumulativeMoney(double accumulativeMoney) {
            AccumulativeMoney = accumulativeMoney;
        }

        /**
         * Returns the row's own CumulativeIncome, not the one on the outer PartnerDetailsEntity.
         */
        public double getCumulativeIncome() {
            return CumulativeIncome;
        }

        public void setCumulativeIncome(double cumulativeIncome) {
            CumulativeIncome = cumulativeIncome;
        }

        public int getIdentitys() {
            return Identitys;
        }

        public void setIdentitys(int identitys) {
            Identitys = identitys;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String beginTime) {
            BeginTime = beginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public int getEnabledMark() {
            return EnabledMark;
        }

        public void setEnabledMark(int enabledMark) {
            EnabledMark = enabledMark;
        }

        public String getAuditTime() {
            return AuditTime;
        }

        public void setAuditTime(String auditTime) {
            AuditTime = auditTime;
        }

        public String getOKTime() {
            return OKTime;
        }

        /**
         * The parameter shares the field name OKTime exactly, so the this. prefix is what makes
         * the field change. Dropping it would leave OKTime unchanged.
         */
        public void setOKTime(String OKTime) {
            this.OKTime = OKTime;
        }

        public int getAccount_State() {
            return Account_State;
        }

        public void setAccount_State(int account_State) {
            Account_State = account_State;
        }

        public int getAccount_Type() {
            return Account_Type;
        }

        public void setAccount_Type(int account_Type) {
            Account_Type = account_Type;
        }

        /**
         * Returns the stored String unchanged, with no parsing or formatting, and null if it was
         * never set.
         */
        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(String createUserId) {
            CreateUserId = createUserId;
        }

        public String getModifyDate() {
            return ModifyDate;
        }

        public void setModifyDate(String modifyDate) {
            ModifyDate = modifyDate;
        }

        public String getModifyUserId() {
            return ModifyUserId;
        }

        public void setModifyUserId(String modifyUserId) {
            ModifyUserId = modifyUserId;
        }

        public String getCognateAccountName() {
            return CognateAccountName;
        }

        public void setCognateAccountName(String cognateAccountName) {
            CognateAccountName = cognateAccountName;
        }

        public String getCognateAccountId() {
            return CognateAccountId;
        }

        public void setCognateAccountId(String cognateAccountId) {
            CognateAccountId = cognateAccountId;
        }

        public String getShare() {
            return Share;
        }

        public void setShare(String share) {
            Share = share;
        }

        public String getShare_Time() {
            return Share_Time;
        }

        public void setShare_Time(String share_Time) {
            Share_Time = share_Time;
        }

        public String getShare_UpdateTime() {
            return Share_UpdateTime;
        }

        public void setShare_UpdateTime(String share_UpdateTime) {
            Share_UpdateTime = share_UpdateTime;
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
    }

}
