/*
 * Read-only name, phone and avatar of one shop entry, filled from JSON keys of the same names.
 */
package com.ralroro.shop.Model;

public class ShopListModel {

    private String name;
    private String phone;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
