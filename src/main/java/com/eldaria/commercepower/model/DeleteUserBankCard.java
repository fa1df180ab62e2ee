/*
 * Request body of card id and user id, both set by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 解绑银行卡（DeleteUserBankCard）的请求。
 */
public class DeleteUserBankCard {
    String BankCardId;
    String UserId;

    public DeleteUserBankCard(String bankCardId, String userId) {
        BankCardId = bankCardId;
        UserId = userId;
    }
}
