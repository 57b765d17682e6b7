/*
 * Gson response wrapper: errcode plus a list of ledger entries, each with a title, a time, a
 * direction flag and a point amount, all as strings.
 */
package com.ralroro.shop.Model;

import java.util.List;

/**
 * Points ledger entries. shouzhi_type "1" is income.
 */
public class MinxiBean {

    private int errcode;
    private List<MsgBean> msg;

    public int getErrcode() {
        return errcode;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String title;
        private String time;
        /**
         * Kept as a string, so checks must compare it with "1", not the number 1.
         */
        private String shouzhi_type;
        private String point;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getShouzhi_type() {
            return shouzhi_type;
        }

        public String getPoint() {
            return point;
        }
    }
}
