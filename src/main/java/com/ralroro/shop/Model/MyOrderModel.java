/*
 * An order as parsed by Gson: its ids, a status and a state string, the total amount, review and
 * delete flags, and a list of DetailsBean goods lines, each with its own AttrBean name/value
 * attributes. All three levels implement Serializable, so Java serialization can write the whole
 * tree. A nested type that lacked it would make writing the order throw NotSerializableException.
 */
package com.ralroro.shop.Model;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its goods. Serializable because it, and a single DetailsBean, are passed as
 * intent extras.
 */
public class MyOrderModel implements Serializable {

    private String order_id;
    private String order_no;
    private String status;
    private String state;
    private String order_money;
    private String is_pingjia;
    private String delete;
    /**
     * Serialized along with the order; Gson fills a List field with an ArrayList, which is
     * Serializable.
     */
    private List<DetailsBean> details;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getIs_pingjia() {
        return is_pingjia;
    }

    public String getDelete() {
        return delete;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * One goods line of the order; as a static nested Serializable class, it can be passed on its
     * own without the enclosing order.
     */
    public static class DetailsBean implements Serializable {

        private String goods_id;
        private String name;
        private String thumb;
        private String price;
        /**
         * Quantity as a string; price times nums needs both parsed first.
         */
        private String nums;
        private List<AttrBean> attr;

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getNums() {
            return nums;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        /**
         * Must stay Serializable, because DetailsBean's attr list reaches it.
         */
        public static class AttrBean implements Serializable {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
