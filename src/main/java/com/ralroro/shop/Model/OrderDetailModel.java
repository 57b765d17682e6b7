/*
 * Holds one order's detail as read from JSON: the order's own fields, a delivery address and a
 * list of purchased goods, each with name/value attribute pairs. Every value is a String or a
 * nested bean and no field has a setter, so values stay exactly as received and amounts such as
 * money and delivery_fee must be parsed by the caller. The snake_case field names are the keys
 * Gson matches by default, so renaming a field breaks that match unless a SerializedName is added.
 */
package com.ralroro.shop.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailModel {

    private String order_id;
    private String state;
    private String is_pingjia;
    private String delivery_type;
    private String delivery_no;
    private String delivery_fee;
    private String note;
    private String money;
    private String store_address;
    /**
     * Null when the JSON has no address object, so callers check it before reading its parts.
     */
    private AddressBean address;
    /**
     * Null, not an empty list, when the JSON omits details.
     */
    private List<DetailsBean> details;

    public String getOrder_id() {
        return order_id;
    }

    public String getState() {
        return state;
    }

    public String getIs_pingjia() {
        return is_pingjia;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getDelivery_no() {
        return delivery_no;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getNote() {
        return note;
    }

    public String getMoney() {
        return money;
    }

    public String getStore_address() {
        return store_address;
    }

    public AddressBean getAddress() {
        return address;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public static class AddressBean {

        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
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
    }

    public static class DetailsBean {

        private String goods_id;
        private String name;
        private String thumb;
        private String price;
        /**
         * The JSON key is package, a Java reserved word, so the field is named packageX and this
         * annotation maps it back.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * Name/value attribute pairs of this line item; null when the JSON has none.
         */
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

        public String getPackageX() {
            return packageX;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        public static class AttrBean {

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
