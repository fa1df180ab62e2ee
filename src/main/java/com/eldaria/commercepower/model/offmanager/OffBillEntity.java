/*
 * Models a bill-history response: Code, IsAgent and Message report the outcome, Data is one
 * DataBean with summary totals and a list of ListEntity rows, and extra fields carry agent,
 * remittance and income values. The outer and summary fields are public, so they can be set
 * directly or through accessors that only copy values. Summary and row fields reuse names with
 * different types: ActualMoney, DayAtiveMoney and DayIncome are text in DataBean but doubles in
 * each ListEntity.
 */
package com.eldaria.commercepower.model.offmanager;

import java.util.List;

public class OffBillEntity {
    public String Code;


    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int isAgent) {
        IsAgent = isAgent;
    }

    public int IsAgent;
    public String Message;
    /**
     * Null until filled or set; getData and setData share this one reference rather than copying
     * it.
     */
    public DataBean Data;
    /**
     * 是否入账
     */
    public  String  IsCheck;
    /**
     * 现金转移开关
     */
    public String Thbl;

    /**
     * The getter and its setter are split, with setDlMoney near the end of the outer class;
     * DlMoney is an int that reads 0 when unset.
     */
    public int getDlMoney() {
        return DlMoney;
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
     * Reads the lowercase userId field; the capitalized UserId below is separate and has no
     * accessor.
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
     * Money fields here are doubles that read 0.0 until set.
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



    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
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

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }



    /**
     * Summary block using the implicit no-argument constructor; it holds text totals, a
     * description and the row list.
     */
    public static class DataBean {
        /**
         * ActualMoney : 450.00
         * DayAtiveMoney : 1500
         * list : [{"ApplicationType":"一线单","Area_Name":"","Description":"一线城市待添加","CreateDate":"2018/11/10 0:00:00","DayIncome":12,"ActualMoney":120,"DayAtiveMoney":0},{"ApplicationType":"一线单","Area_Name":"","Description":"员工(代办员)拉新人激活成功,推广佣金为","CreateDate":"2018/10/13 17:22:46","DayIncome":0.4,"ActualMoney":0,"DayAtiveMoney":0},{"ApplicationType":"一线单","Area_Name":"","Description":"县级待添加","CreateDate":"2018/10/13 16:05:26","DayIncome":12,"ActualMoney":120,"DayAtiveMoney":10}]
         * Description : 历史查询
         */

        public String ActualMoney;
        /**
         * Totals are strings, so arithmetic on them needs a parse, and an unset total reads null
         * rather than 0.
         */
        public String DayAtiveMoney;
        public String Description;
        public List<ListEntity> list;

        /**
         * ApplicationType is an int at this level, reading 0 when unset; each ListEntity row has
         * its own ApplicationType too.
         */
        public int getApplicationType() {
            return ApplicationType;
        }

        public void setApplicationType(int applicationType) {
            ApplicationType = applicationType;
        }

        /**
         * DayIncome here is a String, while the row-level DayIncome is a double.
         */
        public String getDayIncome() {
            return DayIncome;
        }

        public void setDayIncome(String dayIncome) {
            DayIncome = dayIncome;
        }

        /**
         * 类型
         */
        public int  ApplicationType;

        /**
         * 天收益
         */
        public String DayIncome;

        public String getActualMoney() {
            return ActualMoney;
        }

        public void setActualMoney(String ActualMoney) {
            this.ActualMoney = ActualMoney;
        }

        public String getDayAtiveMoney() {
            return DayAtiveMoney;
        }

        public void setDayAtiveMoney(String DayAtiveMoney) {
            this.DayAtiveMoney = DayAtiveMoney;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        /**
         * Returns the row list by reference, so it may be null and edits change this DataBean.
         */
        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * One history row. Its only constructor takes type, so there is no no-argument
         * constructor; unlike the sibling row classes, type is public here and can be changed
         * after construction.
         */
        public static class ListEntity {
            public ListEntity(int type) {
                this.type = type;
            }

            /**
             * ApplicationType : 一线单
             * Area_Name :
             * Description : 一线城市待添加
             * CreateDate : 2018/11/10 0:00:00
             * DayIncome : 12.0
             * ActualMoney : 120
             * DayAtiveMoney : 0
             */
            public int ApplicationType;
            public String Area_Name;
            public String Description;
            public String CreateDate;
            /**
             * Row amounts are doubles, so they read 0.0 when unset and need no parse, unlike the
             * String totals in the enclosing DataBean.
             */
            public double DayIncome;
            public double ActualMoney;
            public double DayAtiveMoney;
            private String list;
            public int type;

            /**
             * Returns type, which may differ from the constructor value if the public field was
             * reassigned.
             */
            public int getType() {
                return type;
            }

        }
    }
}
