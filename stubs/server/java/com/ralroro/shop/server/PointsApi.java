// Stand-in for the shop's API server: the points shop (points goods, redemption orders, points ledger).
package com.ralroro.shop.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Points goods belong to a store (ShopState.points_goods). A user sees the goods of the store he
 * belongs to, an owner those of his own store. Redeeming takes the points from the user's balance
 * and one from the stock, and records a pending order; the owner agrees, refuses or cancels it, and
 * a refused or cancelled order gives the points and the stock back. Every change of a balance is
 * written to the user's ledger. The typed endpoints (app bean with an int errcode) answer errcode 0.
 */
public class PointsApi {

    /** Order states: "0" pending (申请中), "1" done (兑换成功), "2" refused (兑换失败), "3" cancelled (兑换取消). */
    public static class Order {
        public String order_id;
        public String user_id;
        public String store_id;
        public String goods_id;
        /** The goods name and points at the time of the order. */
        public String title;
        public int point;
        public String state = "0";
        public String gmt_create;
    }

    /** One change of a user's balance: shouzhi_type "1" income, "2" expense. */
    public static class Log {
        public String log_id;
        public String user_id;
        public String title;
        public String shouzhi_type;
        public int point;
        public String gmt_create;
    }

    /** This area's part of the state (ShopState.points_data). */
    public static class Data {
        public List<Order> orders = new ArrayList<>();
        public List<Log> logs = new ArrayList<>();
    }

    static void register(ShopServer server) {
        // GET user_id, page, limit (int errcode): [{goods_id, goods_thumb, goods_name, point}] of the
        // user's store, newest first.
        server.handle("app/pointGoods/getPointGoodsList", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.failInt("请先登录");
            }
            String storeId = storeOf(r.state(), u);
            List<ShopState.PointsGoods> found = new ArrayList<>();
            for (ShopState.PointsGoods g : r.state().points_goods) {
                if (storeId.isEmpty() || storeId.equals(g.store_id)) {
                    found.add(0, g);
                }
            }
            List<Object> list = new ArrayList<>();
            for (ShopState.PointsGoods g : Answer.page(found, r)) {
                list.add(Answer.obj("goods_id", g.goods_id, "goods_thumb", r.url(g.goods_thumb),
                        "goods_name", g.goods_name, "point", String.valueOf(g.point)));
            }
            return Answer.okInt(list);
        });
        // GET user_id, goods_id (int errcode): the goods with the user's balance (my_point) and
        // is_exchange, "1" while the user has a pending or done order of it, else "0".
        server.handle("app/pointGoods/getPointGoodsDetails", PointsApi::details);
        // GET user_id, goods_id (int errcode): the same, read by the owner's edit screen.
        server.handle("app/pointGoods/getGoods", PointsApi::details);
        // POST multipart (goods_thumb) user_id, goods_name, goods_desc, point, stock, end_time,
        // province_id, city_id, area_id, address: a new points goods of the owner's store.
        server.handle("app/pointGoods/add", r -> {
            ShopState.User u = r.user();
            ShopState.Store store = u == null ? null : r.state().ownedStore(u);
            if (store == null) {
                return Answer.fail("您还没有店铺");
            }
            ShopState.Upload thumb = r.files().get("goods_thumb");
            if (thumb == null) {
                return Answer.fail("请上传商品图片");
            }
            ShopState.PointsGoods g = new ShopState.PointsGoods();
            g.goods_id = r.state().newId();
            g.store_id = store.store_id;
            g.goods_thumb = thumb.path;
            String error = fill(r, g);
            if (error != null) {
                return Answer.fail(error);
            }
            r.state().points_goods.add(g);
            return Answer.ok("添加成功");
        });
        // POST (form, or multipart with a new goods_thumb) user_id, goods_id and the fields of add.
        server.handle("app/pointGoods/edit", r -> {
            ShopState.PointsGoods g = ownGoods(r);
            if (g == null) {
                return Answer.fail("商品不存在");
            }
            ShopState.PointsGoods changed = copy(g);
            String error = fill(r, changed);
            if (error != null) {
                return Answer.fail(error);
            }
            ShopState.Upload thumb = r.files().get("goods_thumb");
            if (thumb != null) {
                changed.goods_thumb = thumb.path;
            }
            List<ShopState.PointsGoods> all = r.state().points_goods;
            all.set(all.indexOf(g), changed);
            return Answer.ok("修改成功");
        });
        // POST user_id, goods_id: removes a points goods of the owner's store.
        server.handle("app/pointGoods/del", r -> {
            ShopState.PointsGoods g = ownGoods(r);
            if (g == null) {
                return Answer.fail("商品不存在");
            }
            r.state().points_goods.remove(g);
            return Answer.ok("删除成功");
        });
        // GET user_id, page, limit (int errcode): [{title, time, shouzhi_type, point}] of the user's
        // ledger, newest first; point is signed ("+100" income, "-200" expense).
        server.handle("app/pointLog/getList", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.failInt("请先登录");
            }
            List<Log> found = new ArrayList<>();
            for (Log l : data(r.state()).logs) {
                if (l.user_id.equals(u.user_id)) {
                    found.add(0, l);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Log l : Answer.page(found, r)) {
                list.add(Answer.obj("title", l.title, "time", l.gmt_create, "shouzhi_type", l.shouzhi_type,
                        "point", (l.shouzhi_type.equals("1") ? "+" : "-") + l.point));
            }
            return Answer.okInt(list);
        });
        // POST user_id, goods_id: redeems one piece of a points goods.
        server.handle("app/pointOrder/add", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            ShopState.PointsGoods g = goods(r.state(), r.param("goods_id"));
            if (g == null) {
                return Answer.fail("商品不存在");
            }
            if (exchanged(r.state(), u, g)) {
                return Answer.fail("您已兑换过该商品");
            }
            if (!g.end_time.isEmpty() && today().compareTo(g.end_time) > 0) {
                return Answer.fail("兑换已截止");
            }
            if (g.stock <= 0) {
                return Answer.fail("库存不足");
            }
            if (u.point < g.point) {
                return Answer.fail("积分不足");
            }
            Order o = new Order();
            o.order_id = r.state().newId();
            o.user_id = u.user_id;
            o.store_id = g.store_id;
            o.goods_id = g.goods_id;
            o.title = g.goods_name;
            o.point = g.point;
            o.gmt_create = ShopState.now();
            data(r.state()).orders.add(o);
            g.stock--;
            u.point -= g.point;
            log(r.state(), u, "兑换商品：" + g.goods_name, "2", g.point);
            return Answer.ok("兑换成功，请等待店家审核");
        });
        // POST user_id (the owner), order_id: a pending order of his store is done.
        server.handle("app/pointOrder/agree", r -> {
            Order o = pendingOrder(r, false);
            if (o == null) {
                return Answer.fail("订单不存在或已处理");
            }
            o.state = "1";
            return Answer.ok("已同意兑换");
        });
        // POST user_id (the owner), order_id: a pending order is refused; points and stock go back.
        server.handle("app/pointOrder/fail", r -> {
            Order o = pendingOrder(r, false);
            if (o == null) {
                return Answer.fail("订单不存在或已处理");
            }
            giveBack(r.state(), o, "2", "兑换失败退回：");
            return Answer.ok("已拒绝兑换，积分已退回");
        });
        // POST user_id (the owner or the buyer), order_id: a pending order is cancelled; points and
        // stock go back.
        server.handle("app/pointOrder/cancel", r -> {
            Order o = pendingOrder(r, true);
            if (o == null) {
                return Answer.fail("订单不存在或已处理");
            }
            giveBack(r.state(), o, "3", "兑换取消退回：");
            return Answer.ok("已取消兑换，积分已退回");
        });
        // GET user_id, state, phone, page, limit (int errcode): [{order_id, title, point, time}],
        // newest first. An owner gets his store's orders, those of buyers whose phone contains
        // "phone" when it is sent; anyone else his own orders. The app's signing drops a state of
        // "0" from the query, so a missing state means "0" (pending).
        server.handle("app/pointOrder/getOrderList", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.failInt("请先登录");
            }
            ShopState.Store store = r.state().ownedStore(u);
            String state = r.param("state").isEmpty() ? "0" : r.param("state");
            String phone = r.param("phone");
            List<Order> found = new ArrayList<>();
            for (Order o : data(r.state()).orders) {
                if (!o.state.equals(state)) {
                    continue;
                }
                if (store == null ? o.user_id.equals(u.user_id) : o.store_id.equals(store.store_id)
                        && (phone.isEmpty() || buyerPhone(r.state(), o).contains(phone))) {
                    found.add(0, o);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Order o : Answer.page(found, r)) {
                list.add(Answer.obj("order_id", o.order_id, "title", o.title, "point", String.valueOf(o.point),
                        "time", o.gmt_create));
            }
            return Answer.okInt(list);
        });
    }

    private static Object details(Request r) {
        ShopState.User u = r.user();
        if (u == null) {
            return Answer.failInt("请先登录");
        }
        ShopState.PointsGoods g = goods(r.state(), r.param("goods_id"));
        if (g == null) {
            return Answer.failInt("商品不存在");
        }
        return Answer.okInt(Answer.obj(
                "goods_id", g.goods_id,
                "goods_thumb", r.url(g.goods_thumb),
                "goods_name", g.goods_name,
                "goods_desc", g.goods_desc,
                "point", String.valueOf(g.point),
                "stock", String.valueOf(g.stock),
                "end_time", g.end_time,
                "province", g.province,
                "city", g.city,
                "area", g.area,
                "address", g.address,
                "province_id", g.province_id,
                "city_id", g.city_id,
                "area_id", g.area_id,
                "my_point", String.valueOf(u.point),
                "is_exchange", exchanged(r.state(), u, g) ? "1" : "0"));
    }

    /**
     * Sets the sent fields of a goods; a region's name is looked up when its code changes. Returns
     * an error message, or null.
     */
    private static String fill(Request r, ShopState.PointsGoods g) {
        Map<String, String> p = r.params();
        try {
            if (p.containsKey("point")) {
                g.point = Integer.parseInt(p.get("point").trim());
            }
            if (p.containsKey("stock")) {
                g.stock = Integer.parseInt(p.get("stock").trim());
            }
        } catch (NumberFormatException e) {
            return "积分和数量请填写整数";
        }
        if (p.containsKey("goods_name")) {
            g.goods_name = p.get("goods_name");
        }
        if (p.containsKey("goods_desc")) {
            g.goods_desc = p.get("goods_desc");
        }
        if (p.containsKey("end_time")) {
            g.end_time = p.get("end_time");
        }
        if (p.containsKey("address")) {
            g.address = p.get("address");
        }
        if (p.containsKey("province_id") && !p.get("province_id").equals(g.province_id)) {
            g.province_id = p.get("province_id");
            g.province = AddressApi.areaName(r.state(), g.province_id);
        }
        if (p.containsKey("city_id") && !p.get("city_id").equals(g.city_id)) {
            g.city_id = p.get("city_id");
            g.city = AddressApi.areaName(r.state(), g.city_id);
        }
        if (p.containsKey("area_id") && !p.get("area_id").equals(g.area_id)) {
            g.area_id = p.get("area_id");
            g.area = AddressApi.areaName(r.state(), g.area_id);
        }
        return null;
    }

    private static ShopState.PointsGoods copy(ShopState.PointsGoods g) {
        ShopState.PointsGoods c = new ShopState.PointsGoods();
        c.goods_id = g.goods_id;
        c.store_id = g.store_id;
        c.goods_name = g.goods_name;
        c.goods_thumb = g.goods_thumb;
        c.goods_desc = g.goods_desc;
        c.point = g.point;
        c.stock = g.stock;
        c.end_time = g.end_time;
        c.province = g.province;
        c.city = g.city;
        c.area = g.area;
        c.address = g.address;
        c.province_id = g.province_id;
        c.city_id = g.city_id;
        c.area_id = g.area_id;
        return c;
    }

    static Data data(ShopState state) {
        return state.points_data;
    }

    /** The store whose points goods the user sees: his own as an owner, else the one he belongs to. */
    private static String storeOf(ShopState state, ShopState.User u) {
        ShopState.Store own = state.ownedStore(u);
        return own != null ? own.store_id : u.store_id;
    }

    private static ShopState.PointsGoods goods(ShopState state, String goodsId) {
        for (ShopState.PointsGoods g : state.points_goods) {
            if (g.goods_id.equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    /** The goods named by goods_id if it belongs to the requesting owner's store, else null. */
    private static ShopState.PointsGoods ownGoods(Request r) {
        ShopState.User u = r.user();
        ShopState.Store store = u == null ? null : r.state().ownedStore(u);
        ShopState.PointsGoods g = goods(r.state(), r.param("goods_id"));
        return store == null || g == null || !g.store_id.equals(store.store_id) ? null : g;
    }

    /** Whether the user has a pending or done order of this goods. */
    private static boolean exchanged(ShopState state, ShopState.User u, ShopState.PointsGoods g) {
        for (Order o : data(state).orders) {
            if (o.user_id.equals(u.user_id) && o.goods_id.equals(g.goods_id)
                    && (o.state.equals("0") || o.state.equals("1"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pending order named by order_id if the requesting user owns its store (or, when
     * buyerToo, placed it), else null.
     */
    private static Order pendingOrder(Request r, boolean buyerToo) {
        ShopState.User u = r.user();
        if (u == null) {
            return null;
        }
        ShopState.Store store = r.state().ownedStore(u);
        for (Order o : data(r.state()).orders) {
            if (o.order_id.equals(r.param("order_id")) && o.state.equals("0")
                    && ((store != null && o.store_id.equals(store.store_id)) || (buyerToo && o.user_id.equals(u.user_id)))) {
                return o;
            }
        }
        return null;
    }

    /** Ends a pending order in the given state, giving the buyer his points and the goods its stock. */
    private static void giveBack(ShopState state, Order o, String newState, String title) {
        o.state = newState;
        ShopState.User buyer = state.user(o.user_id);
        if (buyer != null) {
            buyer.point += o.point;
            log(state, buyer, title + o.title, "1", o.point);
        }
        ShopState.PointsGoods g = goods(state, o.goods_id);
        if (g != null) {
            g.stock++;
        }
    }

    private static void log(ShopState state, ShopState.User u, String title, String type, int point) {
        Log l = new Log();
        l.log_id = state.newId();
        l.user_id = u.user_id;
        l.title = title;
        l.shouzhi_type = type;
        l.point = point;
        l.gmt_create = ShopState.now();
        data(state).logs.add(l);
    }

    private static String buyerPhone(ShopState state, Order o) {
        ShopState.User buyer = state.user(o.user_id);
        return buyer == null ? "" : buyer.phone;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
