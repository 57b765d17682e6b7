// Stand-in for the shop's API server: the delivery address and region endpoints.
package com.ralroro.shop.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressApi {

    /** This area's part of the state (ShopState.address_data). */
    public static class Data {
        public List<Area> areas = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
    }

    /** A user's delivery address; the region is kept by its area codes. */
    public static class Address {
        public String id;
        public String user_id;
        public String name;
        public String phone;
        public String province_id;
        public String city_id;
        public String area_id;
        public String address;
        /** "1" for the user's default address, else "0". */
        public String is_default = "0";
    }

    /** One node of the region tree: level "1" province, "2" city, "3" area. */
    public static class Area {
        public String area_code;
        public String area_name;
        public String area_level;
        public String area_parent_code = "0";
    }

    static void register(ShopServer server) {
        // GET: msg is every region record keyed by its code, as the region pickers read it.
        server.handle("api/get_area/all", r -> {
            Map<String, Object> all = new LinkedHashMap<>();
            for (Area a : r.state().address_data.areas) {
                all.put(a.area_code, Answer.obj(
                        "area_code", a.area_code,
                        "area_name", a.area_name,
                        "area_level", a.area_level,
                        "area_parent_code", a.area_parent_code));
            }
            return Answer.ok(all);
        });
        // POST user_id: [AddressModel] of the user, in the order they were added.
        server.handle("app/address/addressList", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (Address a : r.state().address_data.addresses) {
                if (a.user_id.equals(u.user_id)) {
                    list.add(item(r.state(), a));
                }
            }
            return Answer.ok(list);
        });
        // POST id: one address with its region names and codes.
        server.handle("app/address/getAddress", r -> {
            Address a = mine(r);
            if (a == null) {
                return Answer.fail("地址不存在");
            }
            return Answer.ok(item(r.state(), a));
        });
        // POST name, phone, province_id, city_id, area_id, address. A user's first address becomes
        // the default one. msg is the new id.
        server.handle("app/address/add", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            String wrong = check(r);
            if (wrong != null) {
                return Answer.fail(wrong);
            }
            Address a = new Address();
            a.id = r.state().newId();
            a.user_id = u.user_id;
            a.is_default = count(r.state(), u.user_id) == 0 ? "1" : "0";
            fill(r, a);
            r.state().address_data.addresses.add(a);
            return Answer.ok(a.id);
        });
        // POST id and the fields of add.
        server.handle("app/address/edit", r -> {
            Address a = mine(r);
            if (a == null) {
                return Answer.fail("地址不存在");
            }
            String wrong = check(r);
            if (wrong != null) {
                return Answer.fail(wrong);
            }
            fill(r, a);
            return Answer.ok("修改成功");
        });
        // POST id: that address becomes the user's only default one.
        server.handle("app/address/setDefault", r -> {
            Address a = mine(r);
            if (a == null) {
                return Answer.fail("地址不存在");
            }
            for (Address other : r.state().address_data.addresses) {
                if (other.user_id.equals(a.user_id)) {
                    other.is_default = other == a ? "1" : "0";
                }
            }
            return Answer.ok("设置成功");
        });
        // POST id.
        server.handle("app/address/delete", r -> {
            Address a = mine(r);
            if (a == null) {
                return Answer.fail("地址不存在");
            }
            r.state().address_data.addresses.remove(a);
            return Answer.ok("删除成功");
        });
    }

    /** The address named by the "id" param if it belongs to the requesting user, else null. */
    static Address mine(Request r) {
        ShopState.User u = r.user();
        if (u == null) {
            return null;
        }
        for (Address a : r.state().address_data.addresses) {
            if (a.id.equals(r.param("id")) && a.user_id.equals(u.user_id)) {
                return a;
            }
        }
        return null;
    }

    /** The user's address with this id, or null. */
    static Address find(ShopState state, String userId, String id) {
        for (Address a : state.address_data.addresses) {
            if (a.id.equals(id) && a.user_id.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    private static int count(ShopState state, String userId) {
        int n = 0;
        for (Address a : state.address_data.addresses) {
            if (a.user_id.equals(userId)) {
                n++;
            }
        }
        return n;
    }

    /** The message for the first missing or unknown field, or null when all are fine. */
    private static String check(Request r) {
        if (r.param("name").isEmpty()) {
            return "请输入收货人姓名";
        }
        if (r.param("phone").isEmpty()) {
            return "请输入手机号码";
        }
        if (area(r.state(), r.param("province_id"), "1") == null
                || area(r.state(), r.param("city_id"), "2") == null
                || area(r.state(), r.param("area_id"), "3") == null) {
            return "请选择所在地区";
        }
        if (r.param("address").isEmpty()) {
            return "请输入详细地址";
        }
        return null;
    }

    private static void fill(Request r, Address a) {
        a.name = r.param("name");
        a.phone = r.param("phone");
        a.province_id = r.param("province_id");
        a.city_id = r.param("city_id");
        a.area_id = r.param("area_id");
        a.address = r.param("address");
    }

    /** The region record with this code and level, or null. */
    static Area area(ShopState state, String code, String level) {
        for (Area a : state.address_data.areas) {
            if (a.area_code.equals(code) && a.area_level.equals(level)) {
                return a;
            }
        }
        return null;
    }

    /** A region's name by code, "" when unknown. */
    static String areaName(ShopState state, String code) {
        for (Area a : state.address_data.areas) {
            if (a.area_code.equals(code)) {
                return a.area_name;
            }
        }
        return "";
    }

    /** AddressModel (district = province + city + area) plus the separate names and codes. */
    static Map<String, Object> item(ShopState state, Address a) {
        String province = areaName(state, a.province_id);
        String city = areaName(state, a.city_id);
        String area = areaName(state, a.area_id);
        return Answer.obj(
                "id", a.id,
                "name", a.name,
                "phone", a.phone,
                "province", province,
                "city", city,
                "area", area,
                "province_id", a.province_id,
                "city_id", a.city_id,
                "area_id", a.area_id,
                "district", province + city + area,
                "address", a.address,
                "is_default", a.is_default);
    }
}
