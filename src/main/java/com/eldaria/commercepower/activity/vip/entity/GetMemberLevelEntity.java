/*
 * Holds a reply envelope and one DataBean of member-level counts and labels. The envelope fields
 * that DtBillEntity types as String, apart from Code and Message, are typed Object here, so
 * callers must check or cast whatever was stored. DataBean keeps nine int fields and two strings.
 * Only five of them have accessors, and the rest are reached through the public fields.
 */
package com.eldaria.commercepower.activity.vip.entity;

public class GetMemberLevelEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * A single DataBean, null until assigned; getData does not create one.
     */
    public DataBean Data;
    /**
     * Typed Object, so it holds whatever value was assigned and the getter returns it uncast. A
     * caller that treats it as a string must check its runtime type first.
     */
    public Object IsCheck;
    public Object Thbl;
    public int DlMoney;
    public Object AgentId;
    /**
     * The lowercase field behind getUserId and setUserId. UserId below is a separate Object field
     * with no accessor.
     */
    public Object userId;
    public Object Remittance_Type;
    public Object Agency_Details;
    /**
     * Defaults to 0.0, as do Start_Amount and CumulativeIncome, so an unset amount reads as zero.
     */
    public double Remit_Money;
    public Object Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    public Object UserId;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int isAgent) {
        IsAgent = isAgent;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public Object getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(Object isCheck) {
        IsCheck = isCheck;
    }

    public Object getThbl() {
        return Thbl;
    }

    public void setThbl(Object thbl) {
        Thbl = thbl;
    }

    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }

    public Object getAgentId() {
        return AgentId;
    }

    public void setAgentId(Object agentId) {
        AgentId = agentId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(Object remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    public Object getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(Object agency_Details) {
        Agency_Details = agency_Details;
    }

    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    public Object getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(Object remit_Voucher) {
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
     * CenterSum, DoleType, FloorNum, LowPriceNum, SupNum and WealthNum have no getter or setter
     * and are read and written only as public fields.
     */
    public static class DataBean {

        /**
         * An int here, whereas GetEnterpriseCommissionType's DataBean holds a field of the same
         * name as a double. A fraction cannot be kept: casting 3.7 to int gives 3.
         */
        public int CenterSum;
        public int DoleType;
        public int FloorNum;
        public int SeniorUserNum;
        public int MiddleUserNum;
        public int LowPriceNum;
        /**
         * Starts null; the getter returns it unchanged, with no empty-string substitute.
         */
        public String AttributionUserName;
        public int SupNum;
        public int WealthNum;
        public int RoleType;
        /**
         * Kept as a raw String; this class never parses or checks its format.
         */
        public String Validity;

        public String getAttributionUserName() {
            return AttributionUserName;
        }

        public void setAttributionUserName(String attributionUserName) {
            AttributionUserName = attributionUserName;
        }

        public int getRoleType() {
            return RoleType;
        }

        public void setRoleType(int roleType) {
            RoleType = roleType;
        }

        public String getValidity() {
            return Validity;
        }

        public void setValidity(String validity) {
            Validity = validity;
        }

        public int getMiddleUserNum() {
            return MiddleUserNum;
        }

        public void setMiddleUserNum(int middleUserNum) {
            MiddleUserNum = middleUserNum;
        }

        public int getSeniorUserNum() {
            return SeniorUserNum;
        }

        public void setSeniorUserNum(int seniorUserNum) {
            SeniorUserNum = seniorUserNum;
        }
    }
}
