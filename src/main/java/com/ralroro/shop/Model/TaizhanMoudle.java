/*
 * Wraps a response made of an integer errcode and a list of ledger rows under msg. The quantities
 * stay Strings as received, so any arithmetic on in_nums, out_nums or nums needs parsing first.
 */
package com.ralroro.shop.Model;

import java.util.List;

/**
 * Stock ledger rows: goods with in, out and current quantities.
 */
public class TaizhanMoudle {

    /**
     * A primitive int, so it reads 0 when the JSON has no errcode.
     */
    private int errcode;
    /**
     * Null when the JSON has no msg array.
     */
    private List<MsgBean> msg;

    public int getErrcode() {
        return errcode;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String goods_id;
        private String thumb;
        private String goods_name;
        private String guige;
        private String in_nums;
        private String out_nums;
        private String nums;

        public String getGoods_id() {
            return goods_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGuige() {
            return guige;
        }

        public String getIn_nums() {
            return in_nums;
        }

        public String getOut_nums() {
            return out_nums;
        }

        public String getNums() {
            return nums;
        }
    }
}
