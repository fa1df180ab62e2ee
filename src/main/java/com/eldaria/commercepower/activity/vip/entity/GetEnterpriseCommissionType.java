/*
 * Holds a reply envelope with the same status, agent and remittance fields as the other reply
 * entities, plus a single DataBean of commission figures. The envelope fields here are typed
 * String, int and double, so assigned values must already be of those types. DataBean keeps pay
 * and center sums, a name, a string value, a commission, a sort code, a string called list and
 * five sums named as in DtInstantPayment. Each is reachable through its public field or a plain
 * getter and setter that store and return values unchanged.
 */
package com.eldaria.commercepower.activity.vip.entity;

public class GetEnterpriseCommissionType {

    public String Code;
    /**
     * A plain int flag. Any nonzero value is stored as given; nothing here limits it to 0 or 1.
     */
    public int IsAgent;
    public String Message;
    /**
     * A single object, not a list. It is null until setData or a direct assignment, and getData
     * never creates one.
     */
    public DataBean Data;
    public String IsCheck;
    public String Thbl;
    /**
     * An int, so a fractional amount must be cast before assignment, and the cast truncates toward
     * zero: 12.9 becomes 12.
     */
    public int DlMoney;
    public String AgentId;
    /**
     * getUserId and setUserId act on this lowercase field; the UserId field below has no accessor.
     */
    public String userId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Like Start_Amount and CumulativeIncome, this double defaults to 0.0, so an unset value reads
     * as zero.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Distinct from userId and reachable only by direct field access.
     */
    public String UserId;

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

    public String getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(String isCheck) {
        IsCheck = isCheck;
    }

    public String getThbl() {
        return Thbl;
    }

    public void setThbl(String thbl) {
        Thbl = thbl;
    }

    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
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
     * Declares no constructor, so Java's default no-argument one creates it with null strings and
     * zero numbers.
     */
    public static class DataBean {

        /**
         * Amounts here are doubles, while DtInstantPayment sends its sums as strings. A decimal
         * such as 0.1 is stored as the nearest binary value, so compare and format these with that
         * in mind.
         */
        public double PaySum;
        public double CenterSum;
        public String FullName;
        public String StringValue;
        public double Commission;
        /**
         * Only stored here; nothing in this class orders anything by it.
         */
        public int SortCode;
        /**
         * Typed String, not a collection; getList returns the stored string unchanged.
         */
        public String list;
        /**
         * These five sums share their names with DtInstantPayment's string sums but are doubles
         * here, defaulting to 0.0.
         */
        public double SqbSum;
        public double YeSum;
        public double SqtSum;
        public double JfSum;
        public double GxzSum;

        public double getSqbSum() {
            return SqbSum;
        }

        public void setSqbSum(double sqbSum) {
            SqbSum = sqbSum;
        }

        public double getYeSum() {
            return YeSum;
        }

        public void setYeSum(double yeSum) {
            YeSum = yeSum;
        }

        public double getSqtSum() {
            return SqtSum;
        }

        public void setSqtSum(double sqtSum) {
            SqtSum = sqtSum;
        }

        public double getJfSum() {
            return JfSum;
        }

        public void setJfSum(double jfSum) {
            JfSum = jfSum;
        }

        public double getGxzSum() {
            return GxzSum;
        }

        public void setGxzSum(double gxzSum) {
            GxzSum = gxzSum;
        }

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

        public double getPaySum() {
            return PaySum;
        }

        public void setPaySum(double paySum) {
            PaySum = paySum;
        }

        public double getCenterSum() {
            return CenterSum;
        }

        public void setCenterSum(double centerSum) {
            CenterSum = centerSum;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String fullName) {
            FullName = fullName;
        }

        public String getStringValue() {
            return StringValue;
        }

        public void setStringValue(String stringValue) {
            StringValue = stringValue;
        }

        public double getCommission() {
            return Commission;
        }

        public void setCommission(double commission) {
            Commission = commission;
        }

        public int getSortCode() {
            return SortCode;
        }

        public void setSortCode(int sortCode) {
            SortCode = sortCode;
        }

    }
}
