// Stand-in for the shop's API server: cart changes, checkout, orders, payment info, logistics and reviews.
package com.ralroro.shop.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Order states, as MyOrderAdapter1..5 and MyOrderDetailActivity compare them: "0" unpaid (待付款),
 * "1" paid and waiting to be shipped (待发货), "20" shipped (待收货), "30" received and waiting for
 * its review (待评价, is_pingjia "0"), "40" finished (已完成, is_pingjia "1"), "-1" cancelled
 * (已取消). Finished and cancelled orders can be deleted. Nothing here marks an order paid: payment
 * goes through Alipay or WeChat, whose result only a test reports, through ShopServer.payOrder.
 */
public class OrderApi {

    /** WeChat Pay merchant settings of the pay info (placeholders, as the app's own app id is). */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WX_PARTNER_ID = "YOUR_WECHAT_MCH_ID";
    static final String WX_API_KEY = "YOUR_WECHAT_API_KEY";

    /** This area's part of the state (ShopState.order_data). */
    public static class Data {
        public List<Order> orders = new ArrayList<>();
        /** Review pictures uploaded before their review is posted, by "user_id|order_id|goods_id". */
        public transient Map<String, List<ShopState.Upload>> pending = new LinkedHashMap<>();
    }

    public static class Order {
        public String order_id;
        public String order_no;
        public String user_id;
        public String state = "0";
        public List<Item> items = new ArrayList<>();
        /** Copy of the delivery address; null when the goods are picked up at the store. */
        public Receiver address;
        /** The pickup store's address; "" for delivery. */
        public String store_address = "";
        public String note = "";
        public double delivery_fee;
        /** Carrier and waybill number, set once shipped. */
        public String delivery_type = "";
        public String delivery_no = "";
        /** Tracking steps, oldest first. */
        public List<Trace> traces = new ArrayList<>();
        public String gmt_create = "";
        public String pay_time = "";
    }

    /** One goods line of an order; it costs price * min_nums * nums. */
    public static class Item {
        public String goods_id;
        public String attr_id = "";
        public String attr_name = "";
        public String attr_value = "";
        public String name;
        public String thumb = "";
        public double price;
        public int min_nums = 1;
        public int nums;
        public boolean reviewed;
    }

    public static class Receiver {
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String address;
    }

    /** A tracking step, in the carrier's own key names. */
    public static class Trace {
        public String AcceptStation;
        public String AcceptTime;
    }

    static void register(ShopServer server) {
        // POST id, package: the cart line's new number of packages.
        server.handle("app/goodsCart/numsMore", r -> {
            ShopState.CartItem c = cartLine(r, r.param("id"));
            if (c == null) {
                return Answer.fail("购物车商品不存在");
            }
            int nums = number(r.param("package"));
            if (nums < 1) {
                return Answer.fail("数量不能小于1");
            }
            c.nums = nums;
            return Answer.ok("修改成功");
        });
        // POST id = "id1,id2": removes those lines of the user's cart.
        server.handle("app/goodsCart/delete", r -> {
            List<ShopState.CartItem> lines = cartLines(r, r.param("id"));
            if (lines.isEmpty()) {
                return Answer.fail("请选择要删除的商品");
            }
            r.state().carts.removeAll(lines);
            return Answer.ok("删除成功");
        });
        // POST the params of app/order/confirm (type "1" with cartid, or type "0" with goods_id,
        // attr_id and package) plus address_id ("" = pick up at the user's store) and note. Bought
        // cart lines leave the cart. msg is the new order's id; the order waits for payment.
        server.handle("app/order/add", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            List<ShopState.CartItem> lines = new ArrayList<>();
            String wrong = lines(r, u, lines);
            if (wrong != null) {
                return Answer.fail(wrong);
            }
            Order o = new Order();
            if (r.param("address_id").isEmpty()) {
                o.store_address = storeAddress(r.state(), u);
                if (o.store_address.isEmpty()) {
                    return Answer.fail("请选择收货地址");
                }
            } else {
                AddressApi.Address a = AddressApi.find(r.state(), u.user_id, r.param("address_id"));
                if (a == null) {
                    return Answer.fail("收货地址不存在");
                }
                o.address = new Receiver();
                o.address.name = a.name;
                o.address.phone = a.phone;
                o.address.province = AddressApi.areaName(r.state(), a.province_id);
                o.address.city = AddressApi.areaName(r.state(), a.city_id);
                o.address.area = AddressApi.areaName(r.state(), a.area_id);
                o.address.address = a.address;
            }
            o.order_id = r.state().newId();
            o.order_no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + o.order_id;
            o.user_id = u.user_id;
            o.note = r.param("note");
            o.gmt_create = ShopState.now();
            for (ShopState.CartItem c : lines) {
                ShopState.Goods g = r.state().goods(c.goods_id);
                Item item = new Item();
                item.goods_id = g.id;
                item.attr_id = c.attr_id;
                ShopState.Spec spec = r.state().specOf(g, c.attr_id);
                if (spec != null) {
                    item.attr_name = spec.name;
                    item.attr_value = r.state().value(spec, c.attr_id).name;
                }
                item.name = g.name;
                item.thumb = g.thumb;
                item.price = g.price;
                item.min_nums = g.min_nums;
                item.nums = c.nums;
                o.items.add(item);
            }
            r.state().order_data.orders.add(o);
            r.state().carts.removeAll(lines);
            return Answer.ok(o.order_id);
        });
        // POST type ("0" or "" all, "1" unpaid, "3" to ship, "4" shipped, "5" to review), page,
        // limit: msg.data is the user's orders of that tab (MyOrderModel), newest first.
        server.handle("app/order/orderList", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            String state = tabState(r.param("type"));
            List<Order> mine = new ArrayList<>();
            for (Order o : r.state().order_data.orders) {
                if (o.user_id.equals(u.user_id) && (state == null || o.state.equals(state))) {
                    mine.add(o);
                }
            }
            mine.sort((a, b) -> {
                int c = b.gmt_create.compareTo(a.gmt_create);
                return c != 0 ? c : Integer.compare(number(b.order_id), number(a.order_id));
            });
            List<Object> data = new ArrayList<>();
            for (Order o : Answer.page(mine, r)) {
                data.add(listItem(r, o));
            }
            return Answer.ok(Answer.obj("data", data));
        });
        // POST order_id: the order as OrderDetailModel and MyOrderModel read it.
        server.handle("app/order/details", r -> {
            Order o = mine(r);
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            Map<String, Object> m = listItem(r, o);
            m.put("money", Answer.price(goodsMoney(o)));
            m.put("delivery_fee", Answer.price(o.delivery_fee));
            m.put("delivery_type", o.delivery_type);
            m.put("delivery_no", o.delivery_no);
            m.put("note", o.note);
            m.put("store_address", o.store_address);
            if (o.address != null) {
                m.put("address", Answer.obj(
                        "name", o.address.name,
                        "phone", o.address.phone,
                        "province", o.address.province,
                        "city", o.address.city,
                        "area", o.address.area,
                        "address", o.address.address));
            }
            m.put("gmt_create", o.gmt_create);
            m.put("pay_time", o.pay_time);
            return Answer.ok(m);
        });
        // POST order_id: an unpaid order is cancelled.
        server.handle("app/order/cancel", r -> {
            Order o = mine(r);
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            if (!o.state.equals("0")) {
                return Answer.fail("该订单不能取消");
            }
            o.state = "-1";
            return Answer.ok("取消成功");
        });
        // POST order_id: a finished or cancelled order is removed.
        server.handle("app/order/delete", r -> {
            Order o = mine(r);
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            if (!deletable(o)) {
                return Answer.fail("该订单不能删除");
            }
            r.state().order_data.orders.remove(o);
            return Answer.ok("删除成功");
        });
        // POST order_id: the WeChat Pay parameters of an unpaid order (its prepay order and the
        // app-side sign). The order stays unpaid.
        server.handle("app/order/WeiXinPay", r -> {
            Order o = mine(r);
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            if (!o.state.equals("0")) {
                return Answer.fail("该订单无需支付");
            }
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", WX_APP_ID);
            pay.put("partnerid", WX_PARTNER_ID);
            // The prepay id is built here from the current time and the order id, unlike WeChat
            // Pay, where the prepay id is issued by WeChat's unified order call.
            pay.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + o.order_id);
            pay.put("noncestr", nonce());
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            pay.put("sign", wxSign(pay));
            return Answer.ok(pay);
        });
        // POST order_id: the Alipay order info of an unpaid order, total_fee in fen. The order
        // stays unpaid.
        server.handle("app/order/getOrderPayInfo", r -> {
            Order o = mine(r);
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            if (!o.state.equals("0")) {
                return Answer.fail("该订单无需支付");
            }
            return Answer.ok(Answer.obj(
                    "order_id", o.order_id,
                    "total_fee", String.valueOf(Math.round(orderMoney(o) * 100)),
                    "notify_url", r.url("app/order/alipayNotify"),
                    "body", o.items.size() == 1 ? o.items.get(0).name : o.items.get(0).name + "等" + o.items.size() + "件商品"));
        });
        // POST order_id: the carrier, waybill number and tracking steps (oldest first) of a shipped
        // order.
        server.handle("app/logistics/getLogistics", r -> {
            Order o = mine(r);
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            if (o.delivery_no.isEmpty()) {
                return Answer.fail("暂无物流信息");
            }
            return Answer.ok(Answer.obj(
                    "delivery_type", o.delivery_type,
                    "delivery_no", o.delivery_no,
                    "Traces", o.traces));
        });
        // Multipart: data (user_id, goods_id, order_id) and the file part "picture". The file is kept
        // for the review the same user next posts on that order's goods; msg is its URL.
        server.handle("app/order/uploadImage", OrderApi::upload);
        // Multipart: data (user_id, goods_id) and the file part "picture" (a photo or a video), kept
        // for the user's next review of that goods; msg is its URL.
        server.handle("app/goods/uploadImage", OrderApi::upload);
        // POST content, goods_id, order_id: the review of a goods item of a received order, with the
        // pictures uploaded for it. Once every item is reviewed the order is finished.
        server.handle("app/order/addPingJia", OrderApi::review);
        // POST content, goods_id, and order_id when it reviews an order's item: a review of the
        // goods with the pictures uploaded for it.
        server.handle("app/goods/addPingJia", OrderApi::review);
    }

    private static Object upload(Request r) {
        ShopState.User u = r.user();
        if (u == null) {
            return Answer.fail("请先登录");
        }
        ShopState.Upload picture = r.files().get("picture");
        if (picture == null) {
            return Answer.fail("请选择图片");
        }
        if (r.state().goods(r.param("goods_id")) == null) {
            return Answer.fail("商品不存在");
        }
        String key = u.user_id + "|" + r.param("order_id") + "|" + r.param("goods_id");
        r.state().order_data.pending.computeIfAbsent(key, k -> new ArrayList<>()).add(picture);
        return Answer.ok(r.url(picture.path));
    }

    private static Object review(Request r) {
        ShopState.User u = r.user();
        if (u == null) {
            return Answer.fail("请先登录");
        }
        if (r.param("content").isEmpty()) {
            return Answer.fail("请输入评价内容");
        }
        ShopState.Goods g = r.state().goods(r.param("goods_id"));
        if (g == null) {
            return Answer.fail("商品不存在");
        }
        Item item = null;
        Order o = null;
        if (!r.param("order_id").isEmpty() || r.path().equals("app/order/addPingJia")) {
            o = mine(r);
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            for (Item i : o.items) {
                if (i.goods_id.equals(g.id) && !i.reviewed) {
                    item = i;
                }
            }
            if (!o.state.equals("30") || item == null) {
                return Answer.fail("该商品不能评价");
            }
        }
        List<ShopState.Upload> pictures = r.state().order_data.pending.remove(u.user_id + "|" + r.param("order_id") + "|" + g.id);
        addReview(r.state(), u, g, r.param("order_id"), r.param("content"), pictures == null ? new ArrayList<>() : pictures);
        if (item != null) {
            item.reviewed = true;
            boolean all = true;
            for (Item i : o.items) {
                all &= i.reviewed;
            }
            if (all) {
                o.state = "40";
            }
        }
        return Answer.ok("评价成功");
    }

    /** Stores a goods review (shown by app/goods/getPingJia) with its pictures and videos. */
    private static void addReview(ShopState state, ShopState.User u, ShopState.Goods g, String orderId, String content, List<ShopState.Upload> pictures) {
        GoodsDetailApi.Review review = new GoodsDetailApi.Review();
        review.id = state.newId();
        review.goods_id = g.id;
        review.user_id = u.user_id;
        review.order_id = orderId;
        review.content = content;
        review.gmt_create = ShopState.now();
        for (ShopState.Upload p : pictures) {
            GoodsDetailApi.ReviewImage image = new GoodsDetailApi.ReviewImage();
            if (p.content_type.startsWith("video/")) {
                image.type = "VIDEO";
                image.video_url = p.path;
            } else {
                image.thumb = p.path;
            }
            review.images.add(image);
        }
        state.reviews.add(review);
    }

    /** Test hook behind ShopServer.payOrder: an unpaid order becomes paid (waiting to be shipped). */
    static boolean markPaid(ShopState state, String orderId) {
        for (Order o : state.order_data.orders) {
            if (o.order_id.equals(orderId) && o.state.equals("0")) {
                o.state = "1";
                o.pay_time = ShopState.now();
                return true;
            }
        }
        return false;
    }

    /**
     * Fills lines from the request: type "1" takes the cart lines named by cartid, type "0" makes
     * one line of goods_id, attr_id and package. Returns the message when they are not valid.
     */
    private static String lines(Request r, ShopState.User u, List<ShopState.CartItem> lines) {
        if (r.param("type").equals("1")) {
            lines.addAll(cartLines(r, r.param("cartid")));
            return lines.isEmpty() ? "请选择要结算的商品" : null;
        }
        ShopState.Goods g = r.state().goods(r.param("goods_id"));
        if (g == null) {
            return "商品不存在";
        }
        if (!g.attr.isEmpty() && r.state().specOf(g, r.param("attr_id")) == null) {
            return "请选择规格";
        }
        int nums = number(r.param("package"));
        if (nums < 1) {
            return "数量不能小于1";
        }
        ShopState.CartItem c = new ShopState.CartItem();
        c.id = "";
        c.user_id = u.user_id;
        c.goods_id = g.id;
        c.attr_id = g.attr.isEmpty() ? "" : r.param("attr_id");
        c.nums = nums;
        lines.add(c);
        return null;
    }

    /** The requesting user's cart line with this id, or null. */
    private static ShopState.CartItem cartLine(Request r, String id) {
        for (ShopState.CartItem c : r.state().carts) {
            if (c.id.equals(id) && c.user_id.equals(r.param("user_id"))) {
                return c;
            }
        }
        return null;
    }

    /** The requesting user's cart lines named in a comma list, in cart order. */
    private static List<ShopState.CartItem> cartLines(Request r, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<ShopState.CartItem> found = new ArrayList<>();
        for (ShopState.CartItem c : r.state().carts) {
            if (wanted.contains(c.id) && c.user_id.equals(r.param("user_id"))) {
                found.add(c);
            }
        }
        return found;
    }

    /** The address of the store the user belongs to, as app/order/confirm shows it; "" when none. */
    private static String storeAddress(ShopState state, ShopState.User u) {
        for (ShopState.Store s : state.stores) {
            if (s.store_id.equals(u.store_id)) {
                return s.store_address;
            }
        }
        return "";
    }

    /** The order named by the order_id param if it is the requesting user's, else null. */
    private static Order mine(Request r) {
        for (Order o : r.state().order_data.orders) {
            if (o.order_id.equals(r.param("order_id")) && o.user_id.equals(r.param("user_id"))) {
                return o;
            }
        }
        return null;
    }

    /** The order state a list tab shows; null for all. */
    private static String tabState(String type) {
        switch (type) {
            case "1":
                return "0";
            case "3":
                return "1";
            case "4":
                return "20";
            case "5":
                return "30";
            default:
                return null;
        }
    }

    static String status(String state) {
        switch (state) {
            case "0":
                return "待付款";
            case "1":
                return "待发货";
            case "20":
                return "待收货";
            case "30":
                return "待评价";
            case "40":
                return "已完成";
            default:
                return "已取消";
        }
    }

    private static boolean deletable(Order o) {
        return o.state.equals("40") || o.state.equals("-1");
    }

    private static double goodsMoney(Order o) {
        double money = 0;
        for (Item i : o.items) {
            money += i.price * i.min_nums * i.nums;
        }
        return money;
    }

    private static double orderMoney(Order o) {
        return goodsMoney(o) + o.delivery_fee;
    }

    /** A row of the order list (MyOrderModel); details carry the count as nums and as package. */
    private static Map<String, Object> listItem(Request r, Order o) {
        List<Object> details = new ArrayList<>();
        for (Item i : o.items) {
            Map<String, Object> d = Answer.obj(
                    "goods_id", i.goods_id,
                    "name", i.name,
                    "thumb", r.url(i.thumb),
                    "price", Answer.price(i.price),
                    "nums", String.valueOf(i.nums),
                    "package", String.valueOf(i.nums));
            if (!i.attr_id.isEmpty()) {
                List<Object> attr = new ArrayList<>();
                attr.add(Answer.obj("name", i.attr_name, "value", i.attr_value));
                d.put("attr", attr);
            }
            details.add(d);
        }
        return Answer.obj(
                "order_id", o.order_id,
                "order_no", o.order_no,
                "state", o.state,
                "status", status(o.state),
                "order_money", Answer.price(orderMoney(o)),
                "is_pingjia", o.state.equals("30") ? "0" : o.state.equals("40") ? "1" : "",
                "delete", deletable(o) ? "1" : "0",
                "details", details);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String nonce() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** WeChat Pay's MD5 sign: the sorted k=v pairs joined by "&", then "&key=" and the API key. */
    static String wxSign(Map<String, String> sorted) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(WX_API_KEY);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
