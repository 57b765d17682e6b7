/*
 * Holds the reply for the group-buy and welfare goods. The outer object wraps msg, which splits
 * into TUAN and FULI, and each of those carries a data list of goods. The fields are private, with
 * getters only and no setters or constructors, so values can only arrive through reflective field
 * filling. Every field name therefore has to match its response key exactly, including the
 * upper-case TUAN and FULI. Any key missing from the reply leaves its field null.
 */
package com.ralroro.shop.Activity.PinDan;

import java.util.List;

/**
 * Response of app/goods/getTuanFuliGoods: the group-buy (TUAN) and welfare (FULI) goods shown on
 * the home page.
 */
public class Bgan {

    /**
     * Null if the reply has no msg key; callers need to check it before calling getTUAN or
     * getFULI.
     */
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        /**
         * Named in upper case to match the response keys; renaming the field would leave it null.
         */
        private TUANBean TUAN;
        private FULIBean FULI;

        public TUANBean getTUAN() {
            return TUAN;
        }

        public FULIBean getFULI() {
            return FULI;
        }

        public static class TUANBean {

            /**
             * Can be null when the reply lacks data, and empty when there are no goods; callers
             * have to handle both.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String id;
                private String thumb;
                private String name;
                /**
                 * Prices, stock and sales are all kept as the strings received, so any arithmetic
                 * needs parsing first.
                 */
                private String price;
                private String retail_price;
                private String stock;
                private String sales;

                public String getId() {
                    return id;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getRetail_price() {
                    return retail_price;
                }

                public String getStock() {
                    return stock;
                }

                public String getSales() {
                    return sales;
                }
            }
        }

        public static class FULIBean {

            private List<DataBeanX> data;

            public List<DataBeanX> getData() {
                return data;
            }

            /**
             * Has the same fields as DataBean plus tags; the two are separate types, so a list of
             * one cannot hold the other.
             */
            public static class DataBeanX {

                private String id;
                private String thumb;
                private String name;
                private String price;
                private String retail_price;
                private String stock;
                private String sales;
                /**
                 * Null when an item has no tags key; each entry is kept as a plain string.
                 */
                private List<String> tags;

                public String getId() {
                    return id;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getRetail_price() {
                    return retail_price;
                }

                public String getStock() {
                    return stock;
                }

                public String getSales() {
                    return sales;
                }

                public List<String> getTags() {
                    return tags;
                }
            }
        }
    }
}
