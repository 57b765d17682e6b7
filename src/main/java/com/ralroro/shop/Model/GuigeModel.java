/*
 * Three-level tree filled through its setters: the model holds spec groups, each group holds a
 * name and a list of values, and each value holds an id, a name and a stock count. The lists are
 * assigned rather than created here, so any list getter returns null until the builder sets it.
 */
package com.ralroro.shop.Model;

import java.util.List;

/**
 * Spec (SKU) groups of a goods item, each with its selectable values. Built locally from the
 * goods-detail attr JSON.
 */
public class GuigeModel {

    private List<SkuInfoBean> sku_info;

    public List<SkuInfoBean> getSku_info() {
        return sku_info;
    }

    public void setSku_info(List<SkuInfoBean> sku_info) {
        this.sku_info = sku_info;
    }

    /**
     * One spec group: its display name and the values that can be picked from it.
     */
    public static class SkuInfoBean {

        private String sku_name;
        private List<ValueListBean> value_list;

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public List<ValueListBean> getValue_list() {
            return value_list;
        }

        public void setValue_list(List<ValueListBean> value_list) {
            this.value_list = value_list;
        }

        public static class ValueListBean {

            /**
             * value_id is an int while stock is a string, so any stock comparison needs parsing
             * first.
             */
            private int value_id;
            private String value_name;
            private String stock;

            public int getValue_id() {
                return value_id;
            }

            public void setValue_id(int value_id) {
                this.value_id = value_id;
            }

            public String getValue_name() {
                return value_name;
            }

            public void setValue_name(String value_name) {
                this.value_name = value_name;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }
        }
    }
}
