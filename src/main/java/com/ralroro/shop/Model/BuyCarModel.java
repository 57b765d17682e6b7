/*
 * Holds one cart line as parsed by Gson, with nested AttrBean name/value pairs for its attributes.
 * Only is_select and packageX can be changed after parsing; the other fields are read-only.
 */
package com.ralroro.shop.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A cart line (cart list and order confirmation).
 */
public class BuyCarModel {

    private String id;
    /**
     * Client-side selection flag, "1" selected or "0"; null until the user selects.
     */
    private String is_select;
    private String name;
    private String thumb;
    private String price;
    /**
     * Minimum quantity, kept as a string like the other numeric fields, so arithmetic on it needs
     * parsing first.
     */
    private String min_nums;
    /**
     * package is a Java keyword, so the JSON key "package" is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private List<AttrBean> attr;

    public String getId() {
        return id;
    }

    public String getIs_select() {
        return is_select;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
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

    public String getMin_nums() {
        return min_nums;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public List<AttrBean> getAttr() {
        return attr;
    }

    /**
     * One attribute of the line: a name and its chosen value.
     */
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
