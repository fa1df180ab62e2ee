/*
 * Models one bill response as a mutable holder: Code, IsAgent and Message report the outcome, Data
 * holds a list of DataBean rows, and the remaining fields carry agent, remittance and income
 * values beside them. Every field outside DataBean.type is public, so callers may read or write it
 * directly or through its getter and setter, and both routes reach the same storage. No method
 * computes, checks or converts anything; each accessor copies one value in or out. Rows keep a
 * private type fixed when they are built.
 */
package com.eldaria.commercepower.model.integral;

import java.util.List;

public class PayV2BillEntity {
    /**
     * Code : 0
     * IsAgent : 0
     * Message : 接收到的日志【Did】
     * Data : [{"UId":"aabf6c79-607b-4d79-8737-db933ccdf995","TransactionId":"20181019145320470043","UserId":"a974b894-c9cf-46f5-aec3-1bc1cb84ca09","OperateValue":2017220200119033,"Description":"下单","CreateDate":"2018-10-19 14:53:20","RateReturn":0,"IsTask":0,"ActualIntegral":0,"ActualPayment":0,"RecoveredAmount":0}]
     */

    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * Stays null until assigned; the list is held by reference, so getData and setData share one
     * list with the caller rather than copying it.
     */
    public List<DataBean> Data;

    /**
     * 是否入账
     */
    public  String  IsCheck;
    /**
     * 现金转移开关
     */
    public String Thbl;

    /**
     * DlMoney is an int, so an unset value reads as 0 and cannot be told apart from a stored 0.
     */
    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }

    /**
     * 单间
     */
    public int DlMoney;

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    /**
     * 代理Id
     */
    public String AgentId;

    /**
     * Reads the lowercase userId field, not the UserId declared below; the two are separate, so a
     * value put in one never shows through the other.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * UserId
     */
    public String userId;

    /**
     * Has no getter or setter here and is reached only as a public field.
     */
    public String UserId;

    public String getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(String remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    /**
     * 汇款类型
     */
    public  String  Remittance_Type;

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String agency_Details) {
        Agency_Details = agency_Details;
    }

    /**
     * 代办人信息【代办员接单左侧头部信息】
     */
    public String Agency_Details;

    /**
     * Amounts in this class are doubles that default to 0.0 when never set, as with Start_Amount
     * and CumulativeIncome below.
     */
    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    /**
     * 汇款金额
     */
    public double Remit_Money;

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(String remit_Voucher) {
        Remit_Voucher = remit_Voucher;
    }

    /**
     * 汇款凭证
     */
    public String Remit_Voucher;

    public double getStart_Amount() {
        return Start_Amount;
    }

    public void setStart_Amount(double start_Amount) {
        Start_Amount = start_Amount;
    }

    /**
     * 启程金额
     */
    public double Start_Amount;

    public double getCumulativeIncome() {
        return CumulativeIncome;
    }

    public void setCumulativeIncome(double cumulativeIncome) {
        CumulativeIncome = cumulativeIncome;
    }

    /**
     * 累计收益
     */
    public double CumulativeIncome;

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

    /**
     * Returns the stored reference itself, so the result may be null and edits to it change this
     * object.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One bill row. Its only constructor takes type, so the class has no no-argument constructor,
     * and type cannot change later because no setter exists for it.
     */
    public static class DataBean {
        public DataBean(int type) {
            this.type = type;
        }

        /**
         * UId : aabf6c79-607b-4d79-8737-db933ccdf995
         * TransactionId : 20181019145320470043
         * UserId : a974b894-c9cf-46f5-aec3-1bc1cb84ca09
         * OperateValue : 2017220200119033
         * Description : 下单
         * CreateDate : 2018-10-19 14:53:20
         * RateReturn : 0.0
         * IsTask : 0
         * ActualIntegral : 0.0
         * ActualPayment : 0.0
         * RecoveredAmount : 0.0
         */

        private int type;

        public String getUId() {
            return UId;
        }

        public void setUId(String UId) {
            this.UId = UId;
        }

        public String getTransactionId() {
            return TransactionId;
        }

        public void setTransactionId(String TransactionId) {
            this.TransactionId = TransactionId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        /**
         * OperateValue is kept as a double, and like the other numeric row fields it reads 0.0
         * when unset.
         */
        public double getOperateValue() {
            return OperateValue;
        }

        public void setOperateValue(double OperateValue) {
            this.OperateValue = OperateValue;
        }

        public double getActualIntegral() {
            return ActualIntegral;
        }

        public void setActualIntegral(double ActualIntegral) {
            this.ActualIntegral = ActualIntegral;
        }

        public double getRateReturn() {
            return RateReturn;
        }

        public void setRateReturn(double RateReturn) {
            this.RateReturn = RateReturn;
        }

        /**
         * IsTask is an int, so a missing value reads as 0.
         */
        public int getIsTask() {
            return IsTask;
        }

        public void setIsTask(int IsTask) {
            this.IsTask = IsTask;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public double getActualPayment() {
            return ActualPayment;
        }

        public void setActualPayment(double ActualPayment) {
            this.ActualPayment = ActualPayment;
        }

        public double getRecoveredAmount() {
            return RecoveredAmount;
        }

        public void setRecoveredAmount(double RecoveredAmount) {
            this.RecoveredAmount = RecoveredAmount;
        }

        /**
         * Row fields are public, so they can be set directly without the setters above; both paths
         * write the same field.
         */
        public String UId;
        public String TransactionId;
        public String UserId;
        public double OperateValue;
        public double ActualIntegral;
        public double RateReturn;
        public int IsTask;
        public String Description;
        public String CreateDate;
        public double ActualPayment;
        public double RecoveredAmount;



        /**
         * Returns the value given to the constructor; this is the only read path for type.
         */
        public int getType() {
            return type;
        }
    }
}
