/*
 * A mutable data holder with the same top-level fields as TeamEntity, but here Data is a single
 * DataBean rather than a list. That DataBean pairs a PaginationBean with a list of ListEntity
 * rows, so the rows sit one level down, in Data.list. Every field is public and also has a getter
 * and setter that store and return values unchanged, with no validation or copying.
 */
package com.eldaria.commercepower.model.integral;

import java.util.List;

/**
 * The implicit no-argument constructor leaves Data null. Reaching the rows through
 * getData().getList() needs a null check at both levels.
 */
public class IntegralBillEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public String AgentId;
    /**
     * UserId and userId are distinct fields. getUserId and setUserId use the lower-case one, so
     * UserId can only be reached as a public field.
     */
    public String UserId;
    public String userId;
    public String Remittance_Type;
    public String Agency_Details;
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;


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

    /**
     * This is one object, not a collection. The rows and paging values live inside it, so
     * replacing Data swaps both at once.
     */
    public DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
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

    /**
     * Returns the lower-case userId, not the UserId field declared above it.
     */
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
     * Groups paging values with the row list. Both start null, and nothing here ties the list size
     * to the numbers in pagination.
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
        /**
         * Returns the live list reference, so changes made through the result change this
         * DataBean.
         */
        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * One row of the list. Its only constructor takes type, so there is no no-argument
         * constructor, and type stays fixed after construction because it has no setter.
         */
        public static class ListEntity {

            public ListEntity(int type) {
                this.type = type;
            }

            private int type;

            /**
             * FlowNumber has no getter or setter and can only be reached as a public field.
             */
            public String FlowNumber;
            public String RelationID;
            public String UId;
            public String UserId_old;
            public String RealName_old;
            public String UserId_new;
            public String RealName_new;
            public String Mobile_old;
            public String Mobile_new;
            /**
             * OperateValue, OperateOverValue_old and OperateOverValue_new are stored
             * independently. No code here computes any one of them from the others, so each must
             * be set on its own.
             */
            public double OperateValue;
            public double OperateOverValue_old;
            public double OperateOverValue_new;
            /**
             * OperatDirection, IntegralType and TypeName are plain ints with no range check, so
             * any int value is kept as given.
             */
            public int OperatDirection;
            public int IntegralType;
            public int TypeName;
            public String Description;
            public String CreateDate;

            public double ServiceCharge;//服务费
            public double SCValue;//实到对方积分

            public String getUId() {
                return UId;
            }

            public void setUId(String UId) {
                this.UId = UId;
            }

            public String getUserId_old() {
                return UserId_old;
            }

            public void setUserId_old(String UserId_old) {
                this.UserId_old = UserId_old;
            }

            public String getRealName_old() {
                return RealName_old;
            }

            public void setRealName_old(String realName_old) {
                this.RealName_old = realName_old;
            }

            public String getRealName_new() {
                return RealName_new;
            }

            public void setRealName_new(String realName_new) {
                this.RealName_new = realName_new;
            }

            public String getUserId_new() {
                return UserId_new;
            }

            public void setUserId_new(String UserId_new) {
                this.UserId_new = UserId_new;
            }


            public String getMobile_old() {
                return Mobile_old;
            }

            public void setMobile_old(String Mobile_old) {
                this.Mobile_old = Mobile_old;
            }

            public String getMobile_new() {
                return Mobile_new;
            }

            public void setMobile_new(String Mobile_new) {
                this.Mobile_new = Mobile_new;
            }

            public double getOperateValue() {
                return OperateValue;
            }

            public void setOperateValue(double OperateValue) {
                this.OperateValue = OperateValue;
            }

            public double getOperateOverValue_old() {
                return OperateOverValue_old;
            }

            public void setOperateOverValue_old(double OperateOverValue_old) {
                this.OperateOverValue_old = OperateOverValue_old;
            }

            public double getOperateOverValue_new() {
                return OperateOverValue_new;
            }

            public void setOperateOverValue_new(double OperateOverValue_new) {
                this.OperateOverValue_new = OperateOverValue_new;
            }

            public int getOperatDirection() {
                return OperatDirection;
            }

            public void setOperatDirection(int OperatDirection) {
                this.OperatDirection = OperatDirection;
            }

            public int getIntegralType() {
                return IntegralType;
            }

            public void setIntegralType(int IntegralType) {
                this.IntegralType = IntegralType;
            }

            public int getTypeName() {
                return TypeName;
            }

            public void setTypeName(int TypeName) {
                this.TypeName = TypeName;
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

            public String getRelationID() {
                return RelationID;
            }

            public void setRelationID(String relationID) {
                RelationID = relationID;
            }

            public double getServiceCharge() {
                return ServiceCharge;
            }

            public void setServiceCharge(double serviceCharge) {
                ServiceCharge = serviceCharge;
            }

            public double getSCValue() {
                return SCValue;
            }

            public void setSCValue(double SCValue) {
                this.SCValue = SCValue;
            }

            /**
             * Returns the value passed to the constructor. Nothing else in the class assigns type.
             */
            public int getType() {
                return type;
            }

        }



        /**
         * A plain holder for seven paging values. rows, page, records and total are independent
         * ints, so total is not derived from records and rows here, and the caller must keep them
         * consistent.
         */
        public static class PaginationBean {
            public int rows;
            public int page;
            public String sidx;
            public String sord;
            public int records;
            public int total;
            /**
             * Kept as an opaque String. Nothing in this class parses or checks its contents.
             */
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

            public void setConditionJson(String conditionJson) {
                this.conditionJson = conditionJson;
            }
        }
    }
}
