// Stand-in for the shop's API server: the group-buy (拼单) endpoints.
package com.ralroro.shop.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A group (团, Tuan) is a store's group buy of one goods at its group-buy price: it runs until its
 * end time, members join it by booking (each booking a JoinOrder), and it ends as succeeded ("1")
 * when it has as many members as it needs, or as failed ("2") when the time runs out first. A goods
 * has at most one running group, so the goods id names the group a user can join. A member who
 * cancels leaves the running group (the order becomes "2") and it runs on for the others.
 */
public class PinDanApi {

    /** A group buy; kept in ShopState.tuans. state: "0" running, "1" succeeded, "2" failed. */
    public static class Tuan {
        public String join_id;
        public String goods_id;
        /** The store where members pick the goods up. */
        public String store_id;
        /** Members needed to fill the group. */
        public int need;
        public double delivery_fee;
        /** Seconds from server start to the end, as seeded (negative: ended before the start). */
        public long ends_in;
        /** End time in epoch milliseconds; set from ends_in when the server starts. */
        public long end_at;
        public String state = "0";
        /** Everyone who booked into the group, in order of joining, cancelled ones included. */
        public List<Member> members = new ArrayList<>();
    }

    /** One booking in a group, with the position the member booked from ("null" when unknown). */
    public static class Member {
        public String order_id;
        public String lat = "";
        public String lng = "";
        /** Set when the member cancels; the order is then "2" and no longer counts. */
        public boolean left;
    }

    static void register(ShopServer server) {
        long start = System.currentTimeMillis();
        for (Tuan t : server.state().tuans) {
            if (t.end_at == 0) {
                t.end_at = start + t.ends_in * 1000;
            }
        }

        // POST user_id, page, limit: msg.data is the user's group-buy orders, newest first.
        server.handle("app/orderJoin/getOrderList", r -> {
            settle(r.state());
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            List<ShopState.JoinOrder> mine = new ArrayList<>();
            for (ShopState.JoinOrder o : r.state().join_orders) {
                if (o.user_id.equals(u.user_id)) {
                    mine.add(o);
                }
            }
            mine.sort((a, b) -> b.gmt_create.compareTo(a.gmt_create));
            List<Object> data = new ArrayList<>();
            for (ShopState.JoinOrder o : Answer.page(mine, r)) {
                data.add(listItem(r, o));
            }
            return Answer.ok(Answer.obj("data", data));
        });
        // POST state ("" for all), page, limit: [PinDanStartingModel] of the groups in that state,
        // the soonest to end first.
        server.handle("app/joinTuan/getJoinList", r -> {
            settle(r.state());
            List<Tuan> found = new ArrayList<>();
            for (Tuan t : r.state().tuans) {
                if (r.param("state").isEmpty() || t.state.equals(r.param("state"))) {
                    found.add(t);
                }
            }
            found.sort((a, b) -> Long.compare(a.end_at, b.end_at));
            List<Object> list = new ArrayList<>();
            for (Tuan t : Answer.page(found, r)) {
                ShopState.Goods g = r.state().goods(t.goods_id);
                list.add(Answer.obj(
                        "join_id", t.join_id,
                        "goods_id", g.id,
                        "goods_name", g.name,
                        "tuan_nums", String.valueOf(members(r.state(), t).size()),
                        "price", Answer.price(g.join_price),
                        "thumb", r.url(g.thumb),
                        "remaining_time", String.valueOf(remaining(t))));
            }
            return Answer.ok(list);
        });
        // POST order_id (one of the group's orders) or goods_id. By order_id: that order's group,
        // whatever its state. By goods_id: the goods' running group to join; when its last group
        // has ended, errcode "1" (succeeded) or "2" (failed) with no group.
        server.handle("app/joinTuan/details", r -> {
            settle(r.state());
            Tuan t;
            if (!r.param("order_id").isEmpty()) {
                t = tuanOf(r.state(), r.param("order_id"));
                if (t == null) {
                    return Answer.fail("拼单不存在");
                }
            } else {
                t = latest(r.state(), r.param("goods_id"));
                if (t == null) {
                    return code("3", "该商品暂无拼单");
                }
                if (t.state.equals("1")) {
                    return code("1", "拼单已完成");
                }
                if (t.state.equals("2")) {
                    return code("2", "拼单已结束");
                }
            }
            return Answer.ok(detail(r, t));
        });
        // POST join_id (from a shared link): the running group; once it has ended, a non-zero
        // errcode with the goods id as msg, so the app opens the goods instead.
        server.handle("app/joinTuan/shareTuan", r -> {
            settle(r.state());
            Tuan t = tuan(r.state(), r.param("join_id"));
            if (t == null) {
                return Answer.fail("拼单不存在");
            }
            if (!t.state.equals("0")) {
                return Answer.fail(t.goods_id);
            }
            return Answer.ok(detail(r, t));
        });
        // POST goods_id: what booking into the goods' running group costs and where it is picked up.
        server.handle("app/joinTuan/beforeJoin", r -> {
            settle(r.state());
            Tuan t = running(r.state(), r.param("goods_id"));
            if (t == null) {
                return Answer.fail("该拼单已结束");
            }
            ShopState.Goods g = r.state().goods(t.goods_id);
            ShopState.Store s = store(r.state(), t.store_id);
            return Answer.ok(Answer.obj(
                    "join_id", t.join_id,
                    "goods_id", g.id,
                    "name", g.name,
                    "price", Answer.price(g.join_price),
                    "thumb", r.url(g.thumb),
                    "delivery_fee", Answer.price(t.delivery_fee),
                    "store_name", s.store_name,
                    "store_address", s.store_address));
        });
        // POST goods_id, address_id, nums, lat, lng, note (REda: int errcode): books the user into
        // the goods' running group; the booking that fills the group makes it succeed.
        server.handle("app/joinTuan/add", r -> {
            settle(r.state());
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.failInt("请先登录");
            }
            Tuan t = running(r.state(), r.param("goods_id"));
            if (t == null) {
                return Answer.failInt("该拼单已结束");
            }
            for (ShopState.JoinOrder o : members(r.state(), t)) {
                if (o.user_id.equals(u.user_id)) {
                    return Answer.failInt("您已参与该拼单");
                }
            }
            int nums;
            try {
                nums = Integer.parseInt(r.param("nums"));
            } catch (NumberFormatException e) {
                nums = 0;
            }
            if (nums < 1) {
                return Answer.failInt("预定数量不能少于1");
            }
            ShopState.Goods g = r.state().goods(t.goods_id);
            ShopState.JoinOrder o = new ShopState.JoinOrder();
            o.order_id = r.state().newId();
            o.order_no = "JT" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                    + String.format(Locale.US, "%06d", Integer.parseInt(o.order_id));
            o.user_id = u.user_id;
            o.goods_id = g.id;
            o.nums = nums;
            o.price = g.join_price;
            o.note = r.param("note");
            o.gmt_create = ShopState.now();
            r.state().join_orders.add(o);
            Member m = new Member();
            m.order_id = o.order_id;
            m.lat = r.param("lat");
            m.lng = r.param("lng");
            t.members.add(m);
            if (members(r.state(), t).size() >= t.need) {
                end(r.state(), t, "1");
            }
            return Answer.okInt("预定成功");
        });
        // POST order_id: one of the user's group-buy orders, with its store, goods and time left.
        server.handle("app/orderJoin/details", r -> {
            settle(r.state());
            ShopState.JoinOrder o = order(r, r.param("order_id"));
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            Tuan t = tuanOf(r.state(), o.order_id);
            ShopState.Goods g = r.state().goods(o.goods_id);
            ShopState.Store s = store(r.state(), t.store_id);
            return Answer.ok(Answer.obj(
                    "order_id", o.order_id,
                    "order_no", o.order_no,
                    "join_id", t.join_id,
                    "state", o.state,
                    "status", status(o.state),
                    "remaining_time", String.valueOf(o.state.equals("0") ? remaining(t) : 0),
                    "note", o.note,
                    "money", Answer.price(o.price * o.nums),
                    "delivery_fee", Answer.price(t.delivery_fee),
                    "gmt_create", o.gmt_create,
                    "store", Answer.obj(
                            "store_id", s.store_id,
                            "store_name", s.store_name,
                            "province", s.province,
                            "city", s.city,
                            "area", s.area,
                            "store_address", s.store_address),
                    "goods", Answer.obj(
                            "goods_id", g.id,
                            "goods_name", g.name,
                            "price", Answer.price(o.price),
                            "goods_nums", String.valueOf(o.nums),
                            "thumb", r.url(g.thumb))));
        });
        // POST order_id: the user leaves a running group; the order becomes failed ("2").
        server.handle("app/orderJoin/cancel", r -> {
            settle(r.state());
            ShopState.JoinOrder o = order(r, r.param("order_id"));
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            if (!o.state.equals("0")) {
                return Answer.fail("该拼单已结束，不能取消");
            }
            o.state = "2";
            for (Member m : tuanOf(r.state(), o.order_id).members) {
                if (m.order_id.equals(o.order_id)) {
                    m.left = true;
                }
            }
            return Answer.ok("取消成功");
        });
    }

    /** "0" in progress, "1" succeeded, "2" failed, as the detail screen compares them. */
    static String status(String state) {
        if (state.equals("1")) {
            return "拼单成功";
        }
        if (state.equals("2")) {
            return "拼单失败";
        }
        return "进行中";
    }

    /** A row of the order list (PinDanOrderModel) with its one goods. */
    static Map<String, Object> listItem(Request r, ShopState.JoinOrder o) {
        ShopState.Goods g = r.state().goods(o.goods_id);
        return Answer.obj(
                "order_id", o.order_id,
                "order_no", o.order_no,
                "state", o.state,
                "status", status(o.state),
                "money", Answer.price(o.price * o.nums),
                "goods", Answer.obj(
                        "goods_id", g.id,
                        "goods_name", g.name,
                        "goods_price", Answer.price(o.price),
                        "goods_nums", String.valueOf(o.nums),
                        "thumb", r.url(g.thumb)));
    }

    /**
     * A group as the detail screens read it: "order_id" is the group's id (the join_id of the
     * shared link), "user" its members' avatars, is_join "1" when the asking user may book into it
     * and is_share "1" when that user is a member (to invite others).
     */
    private static Map<String, Object> detail(Request r, Tuan t) {
        ShopState.Goods g = r.state().goods(t.goods_id);
        boolean member = false;
        List<Object> users = new ArrayList<>();
        for (ShopState.JoinOrder o : members(r.state(), t)) {
            ShopState.User u = r.state().user(o.user_id);
            users.add(Answer.obj("user_id", u.user_id, "realname", u.realname, "avatar", r.url(u.avatar)));
            if (u.user_id.equals(r.param("user_id"))) {
                member = true;
            }
        }
        return Answer.obj(
                "order_id", t.join_id,
                "goods_id", g.id,
                "state", t.state,
                "need", String.valueOf(t.need),
                "remaining_time", String.valueOf(remaining(t)),
                "is_join", t.state.equals("0") && !member ? "1" : "0",
                "is_share", t.state.equals("0") && member ? "1" : "0",
                "goods", Answer.obj(
                        "goods_id", g.id,
                        "goods_name", g.name,
                        "price", Answer.price(g.join_price),
                        "thumb", r.url(g.thumb)),
                "user", users);
    }

    /** An answer with a string errcode other than "0" and "1". */
    private static Map<String, Object> code(String errcode, String msg) {
        return Answer.obj("errcode", errcode, "msg", msg);
    }

    /** Running groups whose time is up end as failed. */
    private static void settle(ShopState state) {
        long now = System.currentTimeMillis();
        for (Tuan t : state.tuans) {
            if (t.state.equals("0") && t.end_at <= now) {
                end(state, t, "2");
            }
        }
    }

    /** Ends a running group, and its members' orders with it. */
    private static void end(ShopState state, Tuan t, String result) {
        for (ShopState.JoinOrder o : members(state, t)) {
            o.state = result;
        }
        t.state = result;
    }

    /** The orders of the members who have not left. */
    private static List<ShopState.JoinOrder> members(ShopState state, Tuan t) {
        List<ShopState.JoinOrder> list = new ArrayList<>();
        for (Member m : t.members) {
            if (!m.left) {
                list.add(joinOrder(state, m.order_id));
            }
        }
        return list;
    }

    private static long remaining(Tuan t) {
        return t.state.equals("0") ? Math.max(0, (t.end_at - System.currentTimeMillis()) / 1000) : 0;
    }

    private static Tuan tuan(ShopState state, String joinId) {
        for (Tuan t : state.tuans) {
            if (t.join_id.equals(joinId)) {
                return t;
            }
        }
        return null;
    }

    /** The group an order was booked into. */
    private static Tuan tuanOf(ShopState state, String orderId) {
        for (Tuan t : state.tuans) {
            for (Member m : t.members) {
                if (m.order_id.equals(orderId)) {
                    return t;
                }
            }
        }
        return null;
    }

    private static Tuan running(ShopState state, String goodsId) {
        for (Tuan t : state.tuans) {
            if (t.goods_id.equals(goodsId) && t.state.equals("0")) {
                return t;
            }
        }
        return null;
    }

    /** The goods' running group, else its group that ended last, else null. */
    private static Tuan latest(ShopState state, String goodsId) {
        Tuan found = running(state, goodsId);
        if (found != null) {
            return found;
        }
        for (Tuan t : state.tuans) {
            if (t.goods_id.equals(goodsId) && (found == null || t.end_at > found.end_at)) {
                found = t;
            }
        }
        return found;
    }

    private static ShopState.JoinOrder joinOrder(ShopState state, String orderId) {
        for (ShopState.JoinOrder o : state.join_orders) {
            if (o.order_id.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** The asking user's order with this id, or null. */
    private static ShopState.JoinOrder order(Request r, String orderId) {
        ShopState.JoinOrder o = joinOrder(r.state(), orderId);
        ShopState.User u = r.user();
        return o == null || u == null || !o.user_id.equals(u.user_id) ? null : o;
    }

    private static ShopState.Store store(ShopState state, String storeId) {
        for (ShopState.Store s : state.stores) {
            if (s.store_id.equals(storeId)) {
                return s;
            }
        }
        return null;
    }
}
