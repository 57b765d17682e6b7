/*
 * Gson response wrapper: errcode plus a list of goods entries, each with an id, a thumbnail, a
 * name and a point price as strings.
 */
package com.ralroro.shop.Model;

import java.util.List;

/**
 * Points-shop goods list.
 */
public class JiFenShopBean {

    /**
     * Gson leaves this at 0 when the key is missing.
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

        private String goods_id;
        private String goods_thumb;
        private String goods_name;
        private String point;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPoint() {
            return point;
        }
    }
}
