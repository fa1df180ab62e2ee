/*
 * Holds a response made of a code, a message, several agent and remittance values, and a nested
 * Data block that carries a PaginationBean and a list of ListEntity rows. Each field is public,
 * and most also have a getter and setter that read or write it with no checks, so callers may use
 * either path. The nested types are static, so DataBean, PaginationBean and ListEntity can be
 * built without an outer instance.
 */
package com.eldaria.commercepower.model.pay;

import java.util.List;

public class PayBillEntity {


    /**
     * Nothing here is initialised, so until set, the strings and Data read null and the int and
     * double fields read zero; callers should check Data for null before reading its pagination or
     * list.
     */
    public String Code;
    public int IsAgent;
    public String Message;
    public DataBean Data;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public String AgentId;
    /**
     * getUserId and setUserId below work on this lowercase field; the capitalised UserId on the
     * next line is a separate value with no accessor, reachable only directly.
     */
    public String userId;
    public String UserId;

    public String Remittance_Type;

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String agency_Details) {
        Agency_Details = agency_Details;
    }

    public String Agency_Details;

    public double getRemit_Money() {
        return Remit_Money;
    }

    /**
     * Setters store values as given, with no range or sign check, so a negative or NaN amount is
     * kept.
     */
    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(String remit_Voucher) {
        Remit_Voucher = remit_Voucher;
    }

    public String Remit_Voucher;
    public double Remit_Money;


    public double Start_Amount;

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

    public double CumulativeIncome;

    public String getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(String remittance_Type) {
        Remittance_Type = remittance_Type;
    }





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
     * Returns the held reference itself, so changes to the returned DataBean show in this entity.
     */
    public DataBean getData() {
        return Data;
    }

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


    /**
     * pagination holds a PaginationBean and list holds ListEntity rows; both stay null until set.
     */
    public static class DataBean {

        public PaginationBean pagination;
        public List<ListEntity> list;

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes the caller makes to
         * that list are seen through getList.
         */
        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Plain holder of four int figures and three strings; the ints default to zero and nothing
         * checks how rows, page, records and total relate, so a page past total is stored as is.
         */
        public static class PaginationBean {

            public int rows;
            public int page;
            public String sidx;
            public String sord;
            public int records;
            public int total;
            public String conditionJson;

            public int getRows() {
                return rows;
            }

            public void setRows(int rows) {
                this.rows = rows;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public String getSidx() {
                return sidx;
            }

            public void setSidx(String sidx) {
                this.sidx = sidx;
            }

            public String getSord() {
                return sord;
            }

            public void setSord(String sord) {
                this.sord = sord;
            }

            public int getRecords() {
                return records;
            }

            public void setRecords(int records) {
                this.records = records;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public String getConditionJson() {
                return conditionJson;
            }

            /**
             * Kept as a raw string; nothing here parses or validates it.
             */
            public void setConditionJson(String conditionJson) {
                this.conditionJson = conditionJson;
            }
        }

        /**
         * One list entry; CreateDate is kept as a string, so nothing here parses or orders dates.
         */
        public static class ListEntity {

            public String MId;
            public String UserId;
            public int SignInType;
            public String SignInName;
            public double OperateValue;
            public int OperateType;
            public String CreateDate;

            /**
             * Set only through the constructor and exposed by getType with no setter, so it is
             * fixed for the life of the entry.
             */
            private int type;

            /**
             * Declaring this constructor removes Java's implicit no-argument constructor, so every
             * ListEntity must be created with a type value.
             */
            public ListEntity(int type) {
                this.type = type;
            }

            public String getMId() {
                return MId;
            }

            public void setMId(String MId) {
                this.MId = MId;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public int getSignInType() {
                return SignInType;
            }

            public void setSignInType(int SignInType) {
                this.SignInType = SignInType;
            }

            public String getSignInName() {
                return SignInName;
            }

            public void setSignInName(String SignInName) {
                this.SignInName = SignInName;
            }

            /**
             * OperateValue is a double, so decimal amounts may carry binary rounding; for example
             * 0.1 + 0.2 gives 0.30000000000000004.
             */
            public double getOperateValue() {
                return OperateValue;
            }

            public void setOperateValue(double OperateValue) {
                this.OperateValue = OperateValue;
            }

            public int getOperateType() {
                return OperateType;
            }

            public void setOperateType(int OperateType) {
                this.OperateType = OperateType;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public int getType() {
                return type;
            }
        }


    }
}
