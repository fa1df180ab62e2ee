/*
 * Groups the tab titles and empty-list messages used by paged screens. Arrays that are used
 * together are kept index-aligned.
 */
package com.eldaria.commercepower.util;

/**
 * 常量
 */
public class Constant {

    /**
     * 标签页标题与空列表提示，下标即页面的 mark
     */
    public static class Strings {
        /** 账户流水：0 个人消费，1 已结算余额，2 总管理费 */
        public static final String[] BalanceDetail = {"个人消费", "已结算余额", "总管理费"};
        /**
         * Index i is the empty message for the BalanceDetail tab at the same index, so both arrays
         * must stay the same length and order.
         */
        public static final String[] EmptyAccount = {"暂无个人消费记录", "暂无已结算余额记录", "暂无总管理费记录"};
        /** 账单：0 余额，1 返现，2 积分 */
        public static final String[] EmptybillsTitle = {"余额", "返现", "积分"};
        /**
         * This is aligned with EmptybillsTitle, so index 1 is the empty message for the
         * return-cash tab.
         */
        public static final String[] Emptybillsbody = {"暂无余额记录", "暂无返现记录", "暂无积分记录"};
        /** 结算账单：0 已结算余额，1 已结算商权通 */
        public static final String[] WithdrawbillsTitle = {"已结算余额", "已结算商权通"};
        /** 消息：标题也是 GetMessageList 的类型；"系统消息" 用另一套列表 */
        public static final String[] MessageSubTitle = {"消息", "系统消息"};
        /**
         * This is aligned with MessageSubTitle, so adding a tab means adding an entry to both
         * arrays.
         */
        public static final String[] EmptyRed = {"暂无消息", "暂无系统消息"};
    }
}
