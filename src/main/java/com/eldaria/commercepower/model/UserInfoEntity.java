/*
 * Holds a user-information result as a plain mutable bean: an outer object with an integer Code, a
 * Message string and one nested DataEntity, which carries the user's profile, region, balance,
 * card and shop values. Every member is read and written through a matching getter and setter,
 * except that IDCardAuditStatus has no accessor at all and a few DataEntity fields are also
 * public. No method validates, converts or links fields to one another. The only logic is in
 * getRealName, which turns a missing name into an empty string.
 */
package com.eldaria.commercepower.model;

public class UserInfoEntity {

    /**
     * As an int, Code reads 0 until setCode is called, so a zero cannot by itself tell an unset
     * result from one whose code was set to 0.
     */
    private int Code;
    private String Message;
    /**
     * Null until setData is called, so callers of getData must check it before reading any user
     * field.
     */
    private DataEntity Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the stored reference itself, so setters called on the returned object change the
     * data held by this result.
     */
    public DataEntity getData() {
        return Data;
    }

    /**
     * Stores the given reference as is, without copying, so later changes made through the
     * caller's reference also show up through getData.
     */
    public void setData(DataEntity data) {
        Data = data;
    }

    /**
     * Static nested class, so it can be built without an outer UserInfoEntity and attached later
     * through setData. Nearly all values are kept as strings, including money and counts such as
     * Balance, Num or BusinessTotal. Any arithmetic or comparison on them is therefore left to
     * callers, which must parse them and handle null.
     */
    public static class DataEntity {
        private String UserId;
        private String EnCode;
        private String RealName;
        private String RoleType;
        private String IDCard;
        private String NickName;
        private String HeadIcon;
        private String Gender;
        private String Birthday;
        private String Mobile;
        private String Email;
        /**
         * Region is held as id and name pairs for province, city, county and town. Each half of a
         * pair is set on its own, and nothing keeps an id and its name in step.
         */
        private String ProvinceId;
        private String ProvinceName;
        private String CityId;
        private String CityName;
        private String CountyId;
        private String CountyName;
        private String Address;
        private String TownId;
        private String TownName;
        private String EntryType;
        private String EntryTypeName;
        private String BusinessTotal;
        private String Num;
        /**
         * Balance, BalanceB and Balance_New are three independent fields, as are CardBalance and
         * CardBalance_New. Setting one never updates another.
         */
        private String Balance;
        private String BalanceB;
        /**
         * Balance_New, CardBalance_New, StockRight and DailyLimit are public and also have
         * accessors. They can change either by direct assignment or through their setters, and
         * both paths write the same field.
         */
        public String Balance_New;
        private String CardBalance;
        public String CardBalance_New;
        private String CardIntegral;
        public String StockRight;
        private String CardNumber;
        private String RightsBalance;
        private String RightsIntegral;
        private String WithdrawTotal;
        private String IncomeTotal;
        private String IntegralTotal;
        private String Description;
        private String WithdrawPassword;
        /**
         * AuditMark and EnabledMark start at 0 until set. This class gives no meaning to any
         * particular value.
         */
        private int AuditMark;
        private int EnabledMark;
        public String DailyLimit;
        private String businesshours;
        private String IsActivation;
        private String Validity;
        private String OpenDate;
        private String ProxyLevel;
        private String PartnerLevel;
        private String ShopType;
        private String ShopName;
        /**
         * ShopRebate is the only floating-point field. It starts at 0.0 and holds binary
         * approximations, so 0.1, for example, is not stored exactly.
         */
        private double ShopRebate;
        private String ChangeCount;

        /**
         * Declared among the methods rather than in the field block. Placement does not change
         * behaviour, because Java initialises every instance field before any method runs.
         */
        private String MonthChangeCount;

        public String getMonthChangeCount() {
            return MonthChangeCount;
        }

        public void setMonthChangeCount(String monthChangeCount) {
            MonthChangeCount = monthChangeCount;
        }

        private String DoleType;

        public String getDoleType() {
            return DoleType;
        }

        public void setDoleType(String doleType) {
            DoleType = doleType;
        }


        /**
         * Public int with no getter or setter, so it is read and written only by direct field
         * access. It stays 0 until assigned.
         */
        public int IDCardAuditStatus;
        public String getBalance_New() {
            return Balance_New;
        }

        public void setBalance_New(String balance_New) {
            Balance_New = balance_New;
        }

        public String getCardBalance_New() {
            return CardBalance_New;
        }

        public void setCardBalance_New(String cardBalance_New) {
            CardBalance_New = cardBalance_New;
        }

        public String getStockRight() {
            return StockRight;
        }

        public void setStockRight(String stockRight) {
            StockRight = stockRight;
        }

        public String getDailyLimit() {
            return DailyLimit;
        }

        public void setDailyLimit(String dailyLimit) {
            DailyLimit = dailyLimit;
        }

        public void setWithdrawTotal(String withdrawTotal) {
            WithdrawTotal = withdrawTotal;
        }
        public String getWithdrawTotal() {
            return WithdrawTotal;
        }

        public String getChangeCount() {
            return ChangeCount;
        }

        public void setChangeCount(String changeCount) {
            ChangeCount = changeCount;
        }

        /**
         * Returns the primitive double, so a rebate that was never set reads as 0.0 and never as
         * null.
         */
        public double getShopRebate() {
            return ShopRebate;
        }

        public void setShopRebate(double shopRebate) {
            ShopRebate = shopRebate;
        }

        public String getTownId() {
            return TownId;
        }

        public void setTownId(String townId) {
            TownId = townId;
        }

        public String getTownName() {
            return TownName;
        }

        public void setTownName(String townName) {
            TownName = townName;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getEnCode() {
            return EnCode;
        }

        public void setEnCode(String enCode) {
            EnCode = enCode;
        }

        //实名认证，真实姓名
        public String getRealName() {
            // This is the only accessor in the class that replaces null. With RealName unset, the
            // method returns "" rather than null, so callers can call length() or compare text
            // without a null check. A set value, even a blank one, is returned unchanged.
            if (RealName == null) {
                return "";
            } else {
                return RealName;
            }
        }

        public String getBalanceB() {
            return BalanceB;
        }

        public void setBalanceB(String balanceB) {
            BalanceB = balanceB;
        }

        /**
         * Stores null as given. The substitution happens only on read in getRealName, so the field
         * itself may still hold null.
         */
        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getRoleType() {
            return RoleType;
        }

        public void setRoleType(String roleType) {
            RoleType = roleType;
        }

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getHeadIcon() {
            return HeadIcon;
        }

        public void setHeadIcon(String headIcon) {
            HeadIcon = headIcon;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String provinceId) {
            ProvinceId = provinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String provinceName) {
            ProvinceName = provinceName;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getCountyId() {
            return CountyId;
        }

        public void setCountyId(String countyId) {
            CountyId = countyId;
        }

        public String getCountyName() {
            return CountyName;
        }

        public void setCountyName(String countyName) {
            CountyName = countyName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getEntryType() {
            return EntryType;
        }

        public void setEntryType(String entryType) {
            EntryType = entryType;
        }

        public String getEntryTypeName() {
            return EntryTypeName;
        }

        public void setEntryTypeName(String entryTypeName) {
            EntryTypeName = entryTypeName;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String balance) {
            Balance = balance;
        }

        public String getCardBalance() {
            return CardBalance;
        }

        public void setCardBalance(String cardBalance) {
            CardBalance = cardBalance;
        }

        public String getCardIntegral() {
            return CardIntegral;
        }

        public void setCardIntegral(String cardIntegral) {
            CardIntegral = cardIntegral;
        }

        public String getRightsBalance() {
            return RightsBalance;
        }

        public void setRightsBalance(String rightsBalance) {
            RightsBalance = rightsBalance;
        }

        public String getRightsIntegral() {
            return RightsIntegral;
        }

        public void setRightsIntegral(String rightsIntegral) {
            RightsIntegral = rightsIntegral;
        }

        public String getIncomeTotal() {
            return IncomeTotal;
        }

        public void setIncomeTotal(String incomeTotal) {
            IncomeTotal = incomeTotal;
        }

        public String getIntegralTotal() {
            return IntegralTotal;
        }

        public void setIntegralTotal(String integralTotal) {
            IntegralTotal = integralTotal;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getWithdrawPassword() {
            return WithdrawPassword;
        }

        public void setWithdrawPassword(String withdrawPassword) {
            WithdrawPassword = withdrawPassword;
        }

        /**
         * Returns 0 when the mark was never set, the same value as an explicit 0.
         */
        public int getAuditMark() {
            return AuditMark;
        }

        public void setAuditMark(int auditMark) {
            AuditMark = auditMark;
        }

        public int getEnabledMark() {
            return EnabledMark;
        }

        public void setEnabledMark(int enabledMark) {
            EnabledMark = enabledMark;
        }

        public String getBusinessTotal() {
            return BusinessTotal;
        }

        public void setBusinessTotal(String businessTotal) {
            BusinessTotal = businessTotal;
        }

        public String getBusinesshours() {
            return businesshours;
        }

        public void setBusinesshours(String businesshours) {
            this.businesshours = businesshours;
        }

        public String getIsActivation() {
            return IsActivation;
        }

        public void setIsActivation(String isActivation) {
            IsActivation = isActivation;
        }

        public String getValidity() {
            return Validity;
        }

        public void setValidity(String validity) {
            Validity = validity;
        }

        public String getOpenDate() {
            return OpenDate;
        }

        public void setOpenDate(String openDate) {
            OpenDate = openDate;
        }

        public String getProxyLevel() {
            return ProxyLevel;
        }

        public void setProxyLevel(String proxyLevel) {
            ProxyLevel = proxyLevel;
        }

        public String getPartnerLevel() {
            return PartnerLevel;
        }

        public void setPartnerLevel(String partnerLevel) {
            PartnerLevel = partnerLevel;
        }

        public String getShopType() {
            return ShopType;
        }

        public void setShopType(String shopType) {
            ShopType = shopType;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }


        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String cardNumber) {
            CardNumber = cardNumber;
        }
    }
}
