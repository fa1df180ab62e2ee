/*
 * Paged variant of the recommended-user response. Rows sit in Data.list instead of at the top, and
 * the row fields use capitalized names. There is no Code, so success can only be judged from Data.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 分页的推荐用户列表（GetUserRecommendedPage）的应答。
 */
public class PageUserEntity2 {

    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * Has no default, so a missing list stays null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一位推荐用户；type 0 为数据行，1 为列表末尾的“加载更多”/分界项（不来自接口）。
         */
        public static class ListBean {
            private int type;
            private String Mobile;
            private String HeadIcon;
            private String NickName;
            //线上、线下消费额
            private double LineSum;
            private double OffSum;
            /**
             * Days and Level are ints and read 0 when unset.
             */
            private int Days;
            private int Level;

            /**
             * Sets type alone. A footer or divider row built here has null strings, zero sums,
             * zero Days and zero Level.
             */
            public ListBean(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public String getMobile() {
                return Mobile;
            }

            public String getHeadIcon() {
                return HeadIcon;
            }

            public String getNickName() {
                return NickName;
            }

            public double getLineSum() {
                return LineSum;
            }

            public double getOffSum() {
                return OffSum;
            }

            public int getDays() {
                return Days;
            }

            public int getLevel() {
                return Level;
            }
        }
    }
}
