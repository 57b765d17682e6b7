/*
 * Gson response wrapper holding errcode and a list of order entries, each with an id, a title, a
 * point value and a time, all as strings.
 */
package com.ralroro.shop.Model;

import java.util.List;

/**
 * Response of app/pointOrder/getOrderList: points exchange orders.
 */
public class FenjiBean {

    /**
     * Gson leaves this at 0 when the key is absent, so a missing errcode reads the same as 0.
     */
    private int errcode;
    private List<MsgBean> msg;

    public int getErrcode() {
        return errcode;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String order_id;
        private String title;
        private String point;
        private String time;

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPoint() {
            return point;
        }

        public String getTime() {
            return time;
        }
    }
}
