/*
 * Holds a parsed response made of an integer errcode and a nested MsgBean carrying six values.
 * Both levels are plain mutable beans with no logic. Each getter returns what its setter stored.
 * Unset fields keep Java defaults: 0 for int and long, null for String. Accessor names follow the
 * snake_case field names, so renaming a field means renaming its pair of accessors as well.
 */
package com.ralroro.shop.Model;

public class JifenShiBean {

    private int errcode;
    private MsgBean msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * The fields mix types: free_num, price and available_num are Strings, min_num is an int, and
     * the two *_seconds fields are longs, so callers must parse the String ones before doing any
     * arithmetic.
     */
    public static class MsgBean {

        private String free_num;
        private int min_num;
        private long goods_pingjia_seconds;
        private long store_video_seconds;
        private String price;
        private String available_num;

        public long getGoods_pingjia_seconds() {
            return goods_pingjia_seconds;
        }

        public void setGoods_pingjia_seconds(long goods_pingjia_seconds) {
            this.goods_pingjia_seconds = goods_pingjia_seconds;
        }

        public long getStore_video_seconds() {
            return store_video_seconds;
        }

        public void setStore_video_seconds(long store_video_seconds) {
            this.store_video_seconds = store_video_seconds;
        }

        public String getFree_num() {
            return free_num;
        }

        public void setFree_num(String free_num) {
            this.free_num = free_num;
        }

        public int getMin_num() {
            return min_num;
        }

        public void setMin_num(int min_num) {
            this.min_num = min_num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAvailable_num() {
            return available_num;
        }

        public void setAvailable_num(String available_num) {
            this.available_num = available_num;
        }
    }
}
