/*
 * Holds a reply envelope, typed like GetMemberLevelEntity with Object for most identifier and text
 * fields, plus a list of DataBean rows about attributed users. Each row records an allowance id,
 * the attributed user's id, name, phone and upgrade info, an int data type and consumption, a
 * count and a creation date. Each row also carries a private int type fixed at construction. Rows
 * have getters and setters for all of these except Num, which is only a public field, and type,
 * which has a getter only.
 */
package com.eldaria.commercepower.activity.vip.entity;

import java.util.List;

public class VipBillEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * Typed Object, so nothing is converted on set or get; the getter returns the very object that
     * was stored.
     */
    public Object IsCheck;
    public Object Thbl;
    public int DlMoney;
    public Object AgentId;
    /**
     * getUserId and setUserId touch only this lowercase field. UserId below is a separate Object
     * field without accessors, and setting one never changes the other.
     */
    public Object userId;
    public Object Remittance_Type;
    public Object Agency_Details;
    /**
     * Like Start_Amount and CumulativeIncome, this double defaults to 0.0, so an unset value
     * cannot be told apart from zero.
     */
    public double Remit_Money;
    public Object Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    public Object UserId;
    /**
     * Null until set. getData hands back the same list, so adding or removing rows through it
     * changes this object's contents.
     */
    public List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * Every string field starts null and every int field starts zero until a setter or direct
     * assignment fills it.
     */
    public static class DataBean {

        public String AllowanceInfoId;
        public String AttributionUserId;
        public String AttributionUserName;
        public String AttributionPhone;
        public String AttributionUpgradeInfo;
        /**
         * A plain int; this class attaches no meaning to particular values and never checks a
         * range.
         */
        public int AttributionDataType;
        /**
         * An int, so assigning a double needs an explicit cast, which truncates toward zero: 12.9
         * becomes 12.
         */
        public int AttributionConsume;
        /**
         * A public field with no getter or setter, unlike the other row fields.
         */
        public int Num;
        /**
         * Stored as text and never parsed here, so comparing two of these compares characters, not
         * points in time.
         */
        public String CreateDate;
        /**
         * Set only by the constructor and never changed afterwards; getType is its only reader in
         * this class.
         */
        private int type;

        /**
         * The only constructor, so a row cannot be created without a type.
         */
        public DataBean(int type) {
            this.type = type;
        }

        public String getAllowanceInfoId() {
            return AllowanceInfoId;
        }

        public void setAllowanceInfoId(String allowanceInfoId) {
            AllowanceInfoId = allowanceInfoId;
        }

        public String getAttributionUserId() {
            return AttributionUserId;
        }

        public void setAttributionUserId(String attributionUserId) {
            AttributionUserId = attributionUserId;
        }

        public String getAttributionUserName() {
            return AttributionUserName;
        }

        public void setAttributionUserName(String attributionUserName) {
            AttributionUserName = attributionUserName;
        }

        public String getAttributionPhone() {
            return AttributionPhone;
        }

        public void setAttributionPhone(String attributionPhone) {
            AttributionPhone = attributionPhone;
        }

        public String getAttributionUpgradeInfo() {
            return AttributionUpgradeInfo;
        }

        public void setAttributionUpgradeInfo(String attributionUpgradeInfo) {
            AttributionUpgradeInfo = attributionUpgradeInfo;
        }

        public int getAttributionDataType() {
            return AttributionDataType;
        }

        public void setAttributionDataType(int attributionDataType) {
            AttributionDataType = attributionDataType;
        }

        public int getAttributionConsume() {
            return AttributionConsume;
        }

        public void setAttributionConsume(int attributionConsume) {
            AttributionConsume = attributionConsume;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public int getType() {
            return type;
        }
    }
}
