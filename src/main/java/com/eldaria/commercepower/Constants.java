/*
 * Holds Intent extra keys, base and payment URLs, and mutable global flags. It also turns a
 * personal type code (tyepCode) and a unit role code into a role label and into yes/no checks. All
 * four role methods follow one rule. A unit code counts only when it is non-empty and not "0", and
 * then it alone decides; otherwise the personal code decides. Null and empty codes go through
 * TextUtils.isEmpty, so they never throw and fall to the default result.
 */
package com.eldaria.commercepower;

import android.text.TextUtils;

public class Constants {

    public static final String I_SHOP_MODE ="I_SHOP_MODE";

    public static final String I_IS_PERSONAL ="I_IS_PERSONAL";
    public static final String I_NEWS_ID ="I_NEWS_ID";
    public static final String I_LINK_URL ="linkUrl";
    public static final String I_BINDID ="I_BINDID";
    public static final String I_MSG_SHARE_CONTENT ="I_MSG_SHARE_CONTENT";
    public static final String I_SHOP_AUDIT_MARK ="I_SHOP_AUDIT_MARK";
    public static final String I_SHOP_BTNSTR ="I_SHOP_BTNSTR";
    public static final String I_MyWithdrawalsActivity_MODE ="I_MyWithdrawalsActivity_MODE";

    /**
     * Unlike the keys above, these are not final, so any code can reassign them and every later
     * reader sees the new value.
     */
    public static String I_MSG_SHARE_TITLE ="I_MSG_SHARE_TITLE";
    public static String I_MSG_SHARE_IMGURL ="I_MSG_SHARE_IMGURL";

    public static String BaseImg ="http://service.member-hub.example";



    public static final String M_PAY_URL ="http://pay.member-hub.example/payment/pay?userId=";

    /**
     * Global switches kept in mutable static fields; they last only for the process and return to
     * these initial values when it restarts.
     */
    public static boolean IsWXPay =false;

    public static boolean IsLoginFlag=false;


    public static boolean IsWeiXinPay =true;

    public static boolean IsPhpLoginFlag =true;


    public static int minMoney = 500;

    public static final String I_USER_MODE ="I_USER_MODE";

    // 单位角色优先于个人角色
    public static String getRoleName(String tyepCode,String unitRoleCode){
        // At most one label is appended, and an unlisted code appends nothing, so the result is
        // then an empty string rather than null. Example: tyepCode "20" with unitRoleCode "40"
        // gives "低价会员(单位)" because the unit code wins; with unitRoleCode "0" the same call gives
        // "低价会员".
        StringBuffer roleName=new StringBuffer();
        if(TextUtils.isEmpty(unitRoleCode) || "0".equals(unitRoleCode)){
            if(TextUtils.isEmpty(tyepCode) || tyepCode.equals("0")){
                roleName.append("注册会员");
            }else {
                if (tyepCode.equals("20"))
                    roleName.append("低价会员");
                else if (tyepCode.equals("51"))
                    roleName.append("底价会员");
                else if (tyepCode.equals("61"))
                    roleName.append("财富会员");
                else if (tyepCode.equals("30"))
                    roleName.append("营销中心");
            }
        }else {
            if (unitRoleCode.equals("40"))
                roleName.append("低价会员(单位)");
            else if (unitRoleCode.equals("50"))
                roleName.append("底价会员(单位)");
            else if (unitRoleCode.equals("60"))
                roleName.append("财富会员(单位)");
            else if (unitRoleCode.equals("70"))
                roleName.append("营销中心(单位)");
        }
        return roleName.toString();
    }
    /**
     * Returns true for personal codes 20, 51, 61 and 30 and for unit codes 40, 50, 60 and 70. A
     * real unit code skips the personal branch, so ("20", "99") returns false even though ("20",
     * null) returns true.
     */
    public static boolean getRoleStatus(String tyepCode,String unitRoleCode){
        boolean flag = false;//默认不允许
        if(TextUtils.isEmpty(unitRoleCode) || "0".equals(unitRoleCode)){
            if(TextUtils.isEmpty(tyepCode) || tyepCode.equals("0")){
                flag =false;
            }else {
                if (tyepCode.equals("10"))
                    flag =false;
                else if (tyepCode.equals("20"))
                    flag =true;
                else if (tyepCode.equals("51"))
                    flag =true;
                else if (tyepCode.equals("61"))
                    flag =true;
                else if (tyepCode.equals("30"))
                    flag =true;
            }
        }else {
            if (unitRoleCode.equals("40"))
                flag =true;
            else if (unitRoleCode.equals("50"))
                flag =true;
            else if (unitRoleCode.equals("60"))
                flag =true;
            else if (unitRoleCode.equals("70"))
                flag =true;
        }
        return flag;
    }

    /**
     * Same shape as getRoleStatus, except that personal "20" and unit "40" are refused here.
     * ("20", null) is true there but false in this method.
     */
    public static boolean getRoleStatusByGift(String tyepCode,String unitRoleCode){
        boolean flag = false;//默认不允许
        if(TextUtils.isEmpty(unitRoleCode) || "0".equals(unitRoleCode)){
            if(TextUtils.isEmpty(tyepCode) || tyepCode.equals("0")){
                flag =false;
            }else {
                if (tyepCode.equals("10"))
                    flag =false;
                else if (tyepCode.equals("20"))
                    flag =false;
                else if (tyepCode.equals("51"))
                    flag =true;
                else if (tyepCode.equals("61"))
                    flag =true;
                else if (tyepCode.equals("30"))
                    flag =true;
            }
        }else {
            if (unitRoleCode.equals("40"))
                flag =false;
            else if (unitRoleCode.equals("50"))
                flag =true;
            else if (unitRoleCode.equals("60"))
                flag =true;
            else if (unitRoleCode.equals("70"))
                flag =true;
        }
        return flag;
    }



    /**
     * Looks only at the unit code: "50", "60" and "70" give true; empty, "0", "40" or any other
     * value gives false.
     */
    public static boolean getRoleByPay(String unitRoleCode){
        //默认不允许
        if(TextUtils.isEmpty(unitRoleCode) || "0".equals(unitRoleCode)){
            return false;
        }else {
            if (unitRoleCode.equals("40"))
                return false;
            else if (unitRoleCode.equals("50"))
                return true;
            else if (unitRoleCode.equals("60"))
                return true;
            else if (unitRoleCode.equals("70"))
                return true;
        }
        return false;
    }

}
