/*
 * Models the transfer-fee reply: a string code and a body holding the fee as text.
 */
package com.eldaria.commercepower.model.sqb;

/**
 * 商权通转账手续费（sqb_transfer/transferFee）的应答。
 */
public class TransferFeeEntity {

    private String Code;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * The fee stays a string, so callers parse it before adding it to an amount.
         */
        private String transfer_fee;

        public String getTransfer_fee() {
            return transfer_fee;
        }
    }
}
