/*
 * Holds a reply with a status code, a message, agent and remittance fields, and a list of DataBean
 * rows that each describe one transfer. Values get in through setters or straight through the
 * public fields. The getters return exactly what was last stored, with no conversion and no
 * defaults beyond Java's own: null for strings and the list, zero for numbers. Each row's int type
 * comes only from its constructor, so it stays fixed for the row's lifetime.
 */
package com.eldaria.commercepower.activity.vip.entity;

import java.util.List;

public class DtBillEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    /**
     * An int, unlike the double amounts below. A fractional value needs an explicit cast before it
     * can be assigned, and the cast truncates: 7.5 becomes 7.
     */
    public int DlMoney;
    public String AgentId;
    /**
     * Separate from the capitalised UserId further down. getUserId and setUserId read and write
     * only this lowercase field.
     */
    public String userId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Doubles default to 0.0, so an unset Remit_Money, Start_Amount or CumulativeIncome cannot be
     * told apart from a real zero.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Null until set. getData returns this same list reference, so adding or removing rows through
     * it changes this object.
     */
    public List<DataBean> Data;
    /**
     * Has no getter or setter; only direct field access reaches it, and nothing here keeps it in
     * step with userId.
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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * Public string fields start null and are filled after construction; the type is the only
     * value the constructor takes.
     */
    public static class DataBean {

        public String CreateDate;
        public String ReceiverUserName;
        public String ReceiverUserMobile;
        public String TransferNum;
        public String TransferType;
        /**
         * Private and without a setter. It is assigned once in the constructor and is readable
         * only through getType.
         */
        private int type;

        /**
         * The only constructor, so any code that creates a row must supply a type.
         */
        public DataBean( int type) {
            this.type = type;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getReceiverUserName() {
            return ReceiverUserName;
        }

        public void setReceiverUserName(String receiverUserName) {
            ReceiverUserName = receiverUserName;
        }

        public String getReceiverUserMobile() {
            return ReceiverUserMobile;
        }

        public void setReceiverUserMobile(String receiverUserMobile) {
            ReceiverUserMobile = receiverUserMobile;
        }

        public String getTransferNum() {
            return TransferNum;
        }

        public void setTransferNum(String transferNum) {
            TransferNum = transferNum;
        }

        public String getTransferType() {
            return TransferType;
        }

        public void setTransferType(String transferType) {
            TransferType = transferType;
        }

        public int getType() {
            return type;
        }
    }
}
