package com.eldaria.commercepower.model.balance;

/**
 * Transfer request body. There are no setters, so every value is fixed at construction.
 */
public class InsertBalanceInfo {

    /**
     * UserId_old	Mobile_old	Zf_Password	Mobile_new	Balance	Description	TypeName
     * 转出用户ID	转出手机号	支付密码	转入手机号	转账金额	转账描述	转账类型
     */

    String UserId_old;
    String Mobile_old;
    String Zf_Password;
    String Mobile_new;
    /**
     * The amount is a double and is stored without any rounding or sign check.
     */
    double Balance;
    String Description;
    int TypeName;

    public InsertBalanceInfo(String userId_old, String mobile_old, String zf_Password, String mobile_new, double balance, String description, int typeName) {
        UserId_old = userId_old;
        Mobile_old = mobile_old;
        Zf_Password = zf_Password;
        Mobile_new = mobile_new;
        Balance = balance;
        Description = description;
        TypeName = typeName;
    }


}
