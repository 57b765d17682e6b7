/*
 * Carries one order as parsed from JSON, with its amount and its goods as a nested bean. state and
 * status are kept as two separate raw strings, and nothing here relates them. The outer fields are
 * read-only, while GoodsBean also has a public no-argument constructor and setters, so a GoodsBean
 * can be built or edited in code as well as parsed.
 */
package com.ralroro.shop.Model;

/**
 * A group-buy order; each order holds a single goods item.
 */
public class PinDanOrderModel {

    private String order_id;
    private String order_no;
    private String state;
    private String status;
    private String money;
    /**
     * Null when the JSON has no goods object.
     */
    private GoodsBean goods;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_nums;
        private String thumb;

        /**
         * Explicit no-argument constructor, so a GoodsBean can be created directly and then filled
         * through the setters.
         */
        public GoodsBean() {
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_nums() {
            return goods_nums;
        }

        public void setGoods_nums(String goods_nums) {
            this.goods_nums = goods_nums;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
