/*
 * Plain holder for four String values (log_id, nums, gmt_create, goods_id) with a getter and
 * setter for each; no parsing or checking is done, so numeric-looking values stay text.
 */
package com.ralroro.shop.Model;

public class JivhukuBean {

    /**
     * The fields are public, so code can read or write them directly as well as through the
     * accessors.
     */
    public String log_id;
    public String nums;
    public String gmt_create;
    public String goods_id;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }


}
