// Stand-in for the shop's API server: the store-owner endpoints (store application, store, members, stock ledger).
package com.ralroro.shop.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreApi {

    /** This area's part of the state (ShopState.store_data). */
    public static class Data {
        public List<Application> applications = new ArrayList<>();
        public List<StockLog> stock_logs = new ArrayList<>();
    }

    /**
     * A store application with its documents. state "0" is under review, "1" approved; an approved
     * one names the store it opened and keeps that store's documents, which the owner can edit.
     */
    public static class Application {
        public String application_id;
        public String user_id;
        public String store_id = "";
        public String state = "0";
        public String id_no = "";
        public String store_name = "";
        public String store_address = "";
        public String province_id = "";
        public String city_id = "";
        public String area_id = "";
        public String lat = "";
        public String lng = "";
        /** Stored paths of the business licence and permit photos. */
        public String yingyezhizhao = "";
        public String xukezheng = "";
        public String gmt_create = "";
    }

    /** One stock movement of a store's goods: type "0" in (入库), "1" out (出库). */
    public static class StockLog {
        public String log_id;
        public String store_id;
        public String goods_id;
        public String type;
        public int nums;
        public String gmt_create;
    }

    static void register(ShopServer server) {
        // POST (form, or multipart with photos yingyezhizhao and xukezheng) user_id, id_no,
        // store_name, store_adress, province_id, city_id, area_id, lat, lng. A store owner's store
        // is updated; anyone else's application is recorded (one under review per user).
        server.handle("app/user/openStore", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            ShopState.Store store = r.state().ownedStore(u);
            Application a = store == null ? pending(r.state(), u) : ofStore(r.state(), store);
            if (a == null) {
                a = new Application();
                a.application_id = r.state().newId();
                a.user_id = u.user_id;
                a.gmt_create = ShopState.now();
                if (store != null) {
                    a.store_id = store.store_id;
                    a.state = "1";
                }
                r.state().store_data.applications.add(a);
            }
            a.id_no = r.param("id_no");
            a.store_name = r.param("store_name");
            a.store_address = r.param("store_adress");
            a.province_id = r.param("province_id");
            a.city_id = r.param("city_id");
            a.area_id = r.param("area_id");
            // The app sends the text "null" while it has no location fix; a kept one stays.
            if (!r.param("lat").equals("null")) {
                a.lat = r.param("lat");
                a.lng = r.param("lng");
            }
            if (r.files().containsKey("yingyezhizhao")) {
                a.yingyezhizhao = r.files().get("yingyezhizhao").path;
            }
            if (r.files().containsKey("xukezheng")) {
                a.xukezheng = r.files().get("xukezheng").path;
            }
            if (store == null) {
                return Answer.ok("申请已提交，请等待审核");
            }
            store.store_name = a.store_name;
            store.store_address = a.store_address;
            store.province = AddressApi.areaName(r.state(), a.province_id);
            store.city = AddressApi.areaName(r.state(), a.city_id);
            store.area = AddressApi.areaName(r.state(), a.area_id);
            return Answer.ok("修改成功");
        });
        // POST user_id: the owner's store with its region (names and codes) and documents.
        server.handle("app/user/getStore", r -> {
            ShopState.User u = r.user();
            ShopState.Store store = u == null ? null : r.state().ownedStore(u);
            if (store == null) {
                return Answer.fail("您还不是店长");
            }
            Application a = ofStore(r.state(), store);
            if (a == null) {
                a = new Application();
            }
            return Answer.ok(Answer.obj(
                    "store_id", store.store_id,
                    "name", store.store_name,
                    "address", store.store_address,
                    "province", store.province,
                    "city", store.city,
                    "area", store.area,
                    // Codes go as numbers: the edit screen reads them with getInt.
                    "province_id", code(a.province_id),
                    "city_id", code(a.city_id),
                    "area_id", code(a.area_id),
                    "id_no", a.id_no,
                    "lat", a.lat,
                    "lng", a.lng,
                    "yingyezhizhao", r.url(a.yingyezhizhao),
                    "xukezheng", r.url(a.xukezheng)));
        });
        // POST user_id, page, limit: [{user_id, name, phone, avatar}] of the owner's store members.
        server.handle("app/user/getStoreUserList", r -> {
            ShopState.User u = r.user();
            ShopState.Store store = u == null ? null : r.state().ownedStore(u);
            if (store == null) {
                return Answer.fail("您还不是店长");
            }
            List<ShopState.User> members = new ArrayList<>();
            for (ShopState.User m : r.state().users) {
                if (!m.user_id.equals(u.user_id) && m.store_id.equals(store.store_id)) {
                    members.add(m);
                }
            }
            List<Object> list = new ArrayList<>();
            for (ShopState.User m : Answer.page(members, r)) {
                list.add(Answer.obj("user_id", m.user_id, "name", m.realname, "phone", m.phone, "avatar", r.url(m.avatar)));
            }
            return Answer.ok(list);
        });
        // POST user_id, page, limit (int errcode): every goods with the owner's store's in, out
        // and stock (in - out) counts.
        server.handle("app/storeStock/stockList", r -> {
            ShopState.Store store = ownStore(r);
            if (store == null) {
                // msg stays a list so the app's typed bean (TaizhanMoudle) still parses.
                return Answer.obj("errcode", 1, "msg", new ArrayList<>());
            }
            List<Object> list = new ArrayList<>();
            for (ShopState.Goods g : Answer.page(r.state().goods, r)) {
                int in = total(r.state(), store, g.id, "0");
                int out = total(r.state(), store, g.id, "1");
                list.add(Answer.obj(
                        "goods_id", g.id,
                        "thumb", r.url(g.thumb),
                        "goods_name", g.name,
                        "guige", g.guige,
                        "in_nums", String.valueOf(in),
                        "out_nums", String.valueOf(out),
                        "nums", String.valueOf(in - out)));
            }
            return Answer.okInt(list);
        });
        // POST user_id, goods_id, nums: books a stock-in.
        server.handle("app/storeStock/stockInPut", r -> book(r, "0"));
        // POST user_id, goods_id, nums: books a stock-out, at most the stock.
        server.handle("app/storeStock/stockOutPut", r -> book(r, "1"));
        // POST user_id, log_id, goods_id, nums: corrects the quantity of one log row, as long as
        // the stock stays at least 0.
        server.handle("app/storeStock/repair", r -> {
            ShopState.Store store = ownStore(r);
            if (store == null) {
                return Answer.fail("您还不是店长");
            }
            StockLog log = null;
            for (StockLog l : r.state().store_data.stock_logs) {
                if (l.log_id.equals(r.param("log_id")) && l.store_id.equals(store.store_id)
                        && l.goods_id.equals(r.param("goods_id"))) {
                    log = l;
                }
            }
            if (log == null) {
                return Answer.fail("记录不存在");
            }
            int nums = nums(r);
            if (nums <= 0) {
                return Answer.fail("请输入正确的数量");
            }
            int stock = total(r.state(), store, log.goods_id, "0") - total(r.state(), store, log.goods_id, "1");
            int change = log.type.equals("0") ? nums - log.nums : log.nums - nums;
            if (stock + change < 0) {
                return Answer.fail("库存不足");
            }
            log.nums = nums;
            return Answer.ok("修正成功");
        });
        // POST user_id, goods_id, type ("0" in, "1" out), page, limit: [{log_id, goods_id, nums,
        // gmt_create}] of that goods in the owner's store, newest first.
        server.handle("app/storeStock/logList", r -> {
            ShopState.Store store = ownStore(r);
            if (store == null) {
                return Answer.fail("您还不是店长");
            }
            List<StockLog> found = new ArrayList<>();
            for (StockLog l : r.state().store_data.stock_logs) {
                if (l.store_id.equals(store.store_id) && l.goods_id.equals(r.param("goods_id"))
                        && l.type.equals(r.param("type"))) {
                    found.add(0, l);
                }
            }
            List<Object> list = new ArrayList<>();
            for (StockLog l : Answer.page(found, r)) {
                list.add(Answer.obj("log_id", l.log_id, "goods_id", l.goods_id, "nums", String.valueOf(l.nums), "gmt_create", l.gmt_create));
            }
            return Answer.ok(list);
        });
    }

    /** Adds a log row of this type for the request's goods_id and nums. */
    private static Map<String, Object> book(Request r, String type) {
        ShopState.Store store = ownStore(r);
        if (store == null) {
            return Answer.fail("您还不是店长");
        }
        if (r.state().goods(r.param("goods_id")) == null) {
            return Answer.fail("商品不存在");
        }
        int nums = nums(r);
        if (nums <= 0) {
            return Answer.fail("请输入正确的数量");
        }
        if (type.equals("1") && nums > total(r.state(), store, r.param("goods_id"), "0") - total(r.state(), store, r.param("goods_id"), "1")) {
            return Answer.fail("库存不足");
        }
        StockLog log = new StockLog();
        log.log_id = r.state().newId();
        log.store_id = store.store_id;
        log.goods_id = r.param("goods_id");
        log.type = type;
        log.nums = nums;
        log.gmt_create = ShopState.now();
        r.state().store_data.stock_logs.add(log);
        return Answer.ok(type.equals("0") ? "入库成功" : "出库成功");
    }

    /** The request's "nums" as a whole number; 0 when it is not one. */
    private static int nums(Request r) {
        try {
            return Integer.parseInt(r.param("nums").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The sum of a goods item's log rows of one type in a store. */
    private static int total(ShopState state, ShopState.Store store, String goodsId, String type) {
        int sum = 0;
        for (StockLog l : state.store_data.stock_logs) {
            if (l.store_id.equals(store.store_id) && l.goods_id.equals(goodsId) && l.type.equals(type)) {
                sum += l.nums;
            }
        }
        return sum;
    }

    /** The store the requesting user owns, or null. */
    private static ShopState.Store ownStore(Request r) {
        ShopState.User u = r.user();
        return u == null ? null : r.state().ownedStore(u);
    }

    /** The user's application under review, or null. */
    private static Application pending(ShopState state, ShopState.User u) {
        for (Application a : state.store_data.applications) {
            if (a.user_id.equals(u.user_id) && a.state.equals("0")) {
                return a;
            }
        }
        return null;
    }

    /** The approved application that opened this store, or null. */
    private static Application ofStore(ShopState state, ShopState.Store store) {
        for (Application a : state.store_data.applications) {
            if (a.store_id.equals(store.store_id)) {
                return a;
            }
        }
        return null;
    }

    /** A region code as a number, 0 when there is none. */
    private static long code(String code) {
        try {
            return Long.parseLong(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
