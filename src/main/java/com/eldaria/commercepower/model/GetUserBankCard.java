/*
 * Response holder for bound cards, read as Code, then Data, then the rows list. Each row is one
 * card with its id, bank name, number and branch location.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 已绑定银行卡列表（GetPageUserBankCard）的应答；支付宝账号也作为一张“卡”（bankname 为“支付宝”）。
 */
public class GetUserBankCard {

    private String Code;
    /**
     * Has no initializer, so a response without Data leaves it null; check it before reading rows.
     */
    private DataEntity Data;

    public String getCode() {
        return Code;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * Has no default either, so a result with no cards can leave it null rather than empty.
         */
        private List<RowsEntity> rows;

        public List<RowsEntity> getRows() {
            return rows;
        }

        /**
         * 一张卡：开户行、卡号、开户省市和支行。
         */
        public static class RowsEntity {
            private String bankcardid;
            private String bankname;
            private String cardnumber;
            private String province;
            private String city;
            private String subbranch;

            /**
             * All getters return the stored strings unchanged. None of them trims or formats the
             * card number or location.
             */
            public String getBankcardid() {
                return bankcardid;
            }

            public String getBankname() {
                return bankname;
            }

            public String getCardnumber() {
                return cardnumber;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getSubbranch() {
                return subbranch;
            }
        }
    }
}
