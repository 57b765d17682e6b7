/*
 * Gson response wrapper whose msg is a single object rather than a list. It holds the item's
 * display fields, its stock and end time, and an address with both names and ids for province,
 * city and area. It also holds the current user's own points and an exchange flag.
 */
package com.ralroro.shop.Model;

/**
 * Detail of one points-shop goods item.
 */
public class Jifendes {

    private int errcode;
    /**
     * A single object, so a response whose msg is an array or a plain string fails Gson parsing.
     */
    private MsgBean msg;

    public int getErrcode() {
        return errcode;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String goods_thumb;
        private String goods_name;
        private String goods_desc;
        private String point;
        private String stock;
        private String end_time;
        /**
         * Region names for display; the matching ids are held in province_id, city_id and area_id.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        private String province_id;
        private String city_id;
        private String area_id;
        /**
         * my_point and is_exchange describe the current user rather than the item; all values are
         * strings, so comparing my_point with point needs numeric parsing.
         */
        private String my_point;
        private String is_exchange;

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getPoint() {
            return point;
        }

        public String getStock() {
            return stock;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getMy_point() {
            return my_point;
        }

        public String getIs_exchange() {
            return is_exchange;
        }
    }
}
