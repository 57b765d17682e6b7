/*
 * Read-only holder for one group-buy entry parsed from JSON; every value, including remaining_time
 * and tuan_nums, stays a String, so the caller parses it before counting down or comparing.
 */
package com.ralroro.shop.Model;

/**
 * An open group buy. remaining_time is in seconds.
 */
public class PinDanStartingModel {

    private String goods_id;
    private String goods_name;
    private String tuan_nums;
    private String price;
    private String thumb;
    private String remaining_time;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getTuan_nums() {
        return tuan_nums;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getRemaining_time() {
        return remaining_time;
    }
}
