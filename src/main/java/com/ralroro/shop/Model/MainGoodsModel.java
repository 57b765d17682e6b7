package com.ralroro.shop.Model;

/**
 * A goods item or goods category. Also used locally as a plain image tile (id "0" is the add
 * tile, thumb a local path) and as an avatar holder.
 */
public class MainGoodsModel {

    private String id;
    private String name;
    private String thumb;
    /**
     * price, retail_price, join_price and activity_price are separate strings; none is derived
     * from another here.
     */
    private String price;
    private String retail_price;
    private String stock;
    private String sales;
    private String description;
    private String join_price;
    private String activity_title;
    private String activity_price;

    public String getId() {
        return id;
    }

    /**
     * Only id, name and thumb have setters, which the local tile and avatar uses rely on; every
     * other field comes only from JSON.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getDescription() {
        return description;
    }

    public String getJoin_price() {
        return join_price;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public String getActivity_price() {
        return activity_price;
    }
}
