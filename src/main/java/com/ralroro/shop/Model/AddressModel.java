/*
 * Gson-filled shipping address, read through getters only; every field, including the default flag
 * is_default, is kept as a string.
 */
package com.ralroro.shop.Model;

public class AddressModel {

    private String id;
    private String name;
    private String phone;
    private String district;
    private String address;
    private String is_default;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_default() {
        return is_default;
    }
}
