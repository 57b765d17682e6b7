package com.ralroro.shop.Model;

/**
 * A commission or withdrawal record. money carries its sign, e.g. "+10.00" for income.
 */
public class YongJinModel {

    private String title;
    private String gmt_create;
    /**
     * Keep the sign when displaying. Double.parseDouble also accepts the leading '+'.
     */
    private String money;

    public String getTitle() {
        return title;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public String getMoney() {
        return money;
    }
}
