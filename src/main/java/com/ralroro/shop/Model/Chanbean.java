/*
 * Gson response wrapper: errcode as an int and msg as a list of goods entries, each with id, name,
 * thumbnail and price as strings.
 */
package com.ralroro.shop.Model;

import java.util.List;

/**
 * Response type of app/video/getGoodsList: the goods a store owner may link to a video.
 */
public class Chanbean {

    /**
     * An int here, unlike the errcode of ResultData, which callers compare with the string "0".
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
        private String goods_name;
        private String thumb;
        private String price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }
    }
}
