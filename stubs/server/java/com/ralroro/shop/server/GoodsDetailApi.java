// Stand-in for the shop's API server: the goods page, reviews, add-to-cart, order confirmation,
// shared goods page and customer-service chat endpoints.
package com.ralroro.shop.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetailApi {

    /** A review of one goods item; realname and avatar come from the user. */
    public static class Review {
        public String id;
        public String goods_id;
        public String user_id;
        public String order_id = "";
        public String content = "";
        public String gmt_create = "";
        public List<ReviewImage> images = new ArrayList<>();
    }

    /** A picture or video of a review: type "VIDEO" plays video_url, anything else shows thumb. */
    public static class ReviewImage {
        public String type = "IMAGE";
        public String thumb = "";
        public String video_url = "";
    }

    /**
     * One line of a user's chat with the shop. type "0" is the shop's, "1" the user's; image "0"
     * is text, "1" an image whose URL is the content. read: the shop's line was delivered.
     */
    public static class ChatMessage {
        public String id;
        public String user_id;
        public String type = "0";
        public String image = "0";
        public String content = "";
        public String gmt_create = "";
        public boolean read;
    }

    static void register(ShopServer server) {
        // GET id (+ type, user_id): the goods page. errcode "20" when the goods is gone. "attr" is
        // sent only for goods with specs, "video" only for goods with one; activity_price is "" when
        // the goods has no activity.
        server.handle("app/goods/details", r -> {
            ShopState.Goods g = r.state().goods(r.param("id"));
            if (g == null) {
                return Answer.obj("errcode", "20", "msg", "商品已删除");
            }
            List<String> lunbo = new ArrayList<>();
            StringBuilder content = new StringBuilder("<p>" + html(g.description) + "</p>");
            for (String image : g.lunbo) {
                lunbo.add(r.url(image));
                content.append("<img src=\"").append(html(r.url(image))).append("\"/>");
            }
            Map<String, Object> detail = Answer.obj(
                    "id", g.id,
                    "name", g.name,
                    "title", g.description,
                    "thumb", r.url(g.thumb),
                    "lunbo", lunbo,
                    "content", content.toString(),
                    "price", Answer.price(g.price),
                    "retail_price", Answer.price(g.retail_price),
                    "activity_title", g.activity_title,
                    "activity_price", g.activity_price == 0 ? "" : Answer.price(g.activity_price),
                    "join_price", Answer.price(g.join_price),
                    "sales", String.valueOf(g.sales),
                    "stock", String.valueOf(g.stock),
                    "min_nums", String.valueOf(g.min_nums),
                    "guige", g.guige,
                    "guige_desc", g.guige_desc,
                    "pingjia_total", String.valueOf(reviewsOf(r.state(), g.id).size()),
                    "is_can_buy", g.stock > 0 ? "1" : "0");
            if (!g.video.isEmpty()) {
                detail.put("video", r.url(g.video));
            }
            if (!g.attr.isEmpty()) {
                List<Object> attr = new ArrayList<>();
                for (ShopState.Spec s : g.attr) {
                    List<Object> values = new ArrayList<>();
                    for (ShopState.SpecValue v : s.sub_attr) {
                        values.add(Answer.obj("id", String.valueOf(v.id), "name", v.name, "stock", String.valueOf(v.stock)));
                    }
                    attr.add(Answer.obj("name", s.name, "sub_attr", values));
                }
                detail.put("attr", attr);
            }
            return Answer.ok(detail);
        });
        // GET goods_id, page (+ limit): msg.data is that page of the goods' reviews, newest first.
        server.handle("app/goods/getPingJia", r -> {
            List<Review> all = reviewsOf(r.state(), r.param("goods_id"));
            List<Object> data = new ArrayList<>();
            for (Review v : Answer.page(all, r)) {
                ShopState.User u = r.state().user(v.user_id);
                List<Object> images = new ArrayList<>();
                for (ReviewImage i : v.images) {
                    images.add(Answer.obj("type", i.type, "thumb", r.url(i.thumb), "video_url", r.url(i.video_url)));
                }
                data.add(Answer.obj(
                        "realname", u == null ? "" : u.realname,
                        "avatar", u == null ? "" : r.url(u.avatar),
                        "gmt_create", v.gmt_create,
                        "content", v.content,
                        "images", images));
            }
            return Answer.ok(Answer.obj("data", data));
        });
        // POST user_id, goods_id, attr_id, package: adds the packages to the user's cart, onto the
        // line of the same goods and spec when there is one.
        server.handle("app/goodsCart/add", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            ShopState.CartItem line = null;
            for (ShopState.CartItem c : r.state().carts) {
                if (c.user_id.equals(u.user_id) && c.goods_id.equals(r.param("goods_id")) && c.attr_id.equals(r.param("attr_id"))) {
                    line = c;
                }
            }
            String problem = checkBuy(r, r.param("goods_id"), r.param("attr_id"), r.param("package"), line == null ? 0 : line.nums);
            if (problem != null) {
                return Answer.fail(problem);
            }
            if (line == null) {
                line = new ShopState.CartItem();
                line.id = r.state().newId();
                line.user_id = u.user_id;
                line.goods_id = r.param("goods_id");
                line.attr_id = r.param("attr_id");
                r.state().carts.add(line);
            }
            line.nums += Integer.parseInt(r.param("package"));
            return Answer.ok("加入购物车成功");
        });
        // POST user_id, type: "1" with cartid "5,9" (the user's cart lines), otherwise goods_id,
        // attr_id and package (buy now). msg: data (the lines), goods_money, delivery_fee,
        // total_money and the pickup store_address of the user's store.
        server.handle("app/order/confirm", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            List<ShopState.CartItem> lines = new ArrayList<>();
            if (r.param("type").equals("1")) {
                for (String id : r.param("cartid").split(",")) {
                    for (ShopState.CartItem c : r.state().carts) {
                        if (c.id.equals(id) && c.user_id.equals(u.user_id)) {
                            lines.add(c);
                        }
                    }
                }
                if (lines.isEmpty()) {
                    return Answer.fail("请选择要结算的商品");
                }
            } else {
                String problem = checkBuy(r, r.param("goods_id"), r.param("attr_id"), r.param("package"), 0);
                if (problem != null) {
                    return Answer.fail(problem);
                }
                ShopState.CartItem c = new ShopState.CartItem();
                c.id = "";
                c.user_id = u.user_id;
                c.goods_id = r.param("goods_id");
                c.attr_id = r.param("attr_id");
                c.nums = Integer.parseInt(r.param("package"));
                lines.add(c);
            }
            List<Object> data = new ArrayList<>();
            double goodsMoney = 0;
            for (ShopState.CartItem c : lines) {
                ShopState.Goods g = r.state().goods(c.goods_id);
                goodsMoney += g.price * g.min_nums * c.nums;
                data.add(CartApi.line(r, c));
            }
            String storeAddress = "";
            for (ShopState.Store s : r.state().stores) {
                if (s.store_id.equals(u.store_id)) {
                    storeAddress = s.store_address;
                }
            }
            double deliveryFee = 0;
            return Answer.ok(Answer.obj(
                    "data", data,
                    "goods_money", Answer.price(goodsMoney),
                    "delivery_fee", Answer.price(deliveryFee),
                    "total_money", Answer.price(goodsMoney + deliveryFee),
                    "store_address", storeAddress));
        });
        // GET goods_id, type: the web page a shared goods link opens (HTML). Its "打开APP" link
        // opens GoodsDetailUrlActivity with ralroro://shop/goods?id=&type=.
        server.handle("app/share/shareProduct", r -> {
            ShopState.Goods g = r.state().goods(r.param("goods_id"));
            if (g == null) {
                return "<html><head><meta charset=\"utf-8\"><title>商品已删除</title></head><body><p>商品已删除</p></body></html>";
            }
            String appLink = "ralroro://shop/goods?id=" + ShopProtocol.encode(g.id) + "&type=" + ShopProtocol.encode(r.param("type"));
            return "<html><head><meta charset=\"utf-8\"><title>" + html(g.name) + "</title></head><body>"
                    + "<img src=\"" + html(r.url(g.thumb)) + "\"/>"
                    + "<h1>" + html(g.name) + "</h1>"
                    + "<p>¥" + Answer.price(g.price) + "</p>"
                    + "<p>" + html(g.description) + "</p>"
                    + "<a href=\"" + html(appLink) + "\">打开APP查看</a>"
                    + "</body></html>";
        });
        // POST user_id: the user's whole chat with the shop, oldest first; the shop's lines count
        // as delivered from now on.
        server.handle("app/chat/chatMessageLog", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (ChatMessage m : r.state().chat_messages) {
                if (m.user_id.equals(u.user_id)) {
                    m.read = m.read || m.type.equals("0");
                    list.add(message(r, u, m));
                }
            }
            return Answer.ok(list);
        });
        // POST user_id: the shop's lines not delivered yet, oldest first, now delivered.
        server.handle("app/chat/getMessage", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (ChatMessage m : r.state().chat_messages) {
                if (m.user_id.equals(u.user_id) && m.type.equals("0") && !m.read) {
                    m.read = true;
                    list.add(message(r, u, m));
                }
            }
            return Answer.ok(list);
        });
        // POST user_id, content: the user's text line; msg is the stored line.
        server.handle("app/chat/sendMessage", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            if (r.param("content").trim().isEmpty()) {
                return Answer.fail("请输入内容");
            }
            return Answer.ok(message(r, u, addMessage(r.state(), u, "0", r.param("content"))));
        });
        // Multipart data + sign (user_id) and the image file part: the user's image line; msg is
        // the stored line, its content the image's URL.
        server.handle("app/chat/sendImage", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            ShopState.Upload image = null;
            for (ShopState.Upload f : r.files().values()) {
                image = f;
            }
            if (image == null) {
                return Answer.fail("请选择图片");
            }
            return Answer.ok(message(r, u, addMessage(r.state(), u, "1", image.path)));
        });
    }

    /** Reviews of one goods item, newest first. */
    static List<Review> reviewsOf(ShopState state, String goodsId) {
        List<Review> list = new ArrayList<>();
        for (Review v : state.reviews) {
            if (v.goods_id.equals(goodsId)) {
                list.add(v);
            }
        }
        list.sort((a, b) -> b.gmt_create.compareTo(a.gmt_create));
        return list;
    }

    /**
     * Why packages of this goods and spec can't be bought, or null: the goods must exist, a goods
     * with specs needs one of its values, and the stock must cover (already + package) * min_nums.
     */
    private static String checkBuy(Request r, String goodsId, String attrId, String packages, int already) {
        ShopState.Goods g = r.state().goods(goodsId);
        if (g == null) {
            return "商品已删除";
        }
        int stock = g.stock;
        if (!g.attr.isEmpty()) {
            ShopState.Spec spec = r.state().specOf(g, attrId);
            if (spec == null) {
                return "请选择规格";
            }
            stock = r.state().value(spec, attrId).stock;
        }
        int count;
        try {
            count = Integer.parseInt(packages);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1) {
            return "请选择数量";
        }
        if ((already + count) * g.min_nums > stock) {
            return "库存不足";
        }
        return null;
    }

    private static ChatMessage addMessage(ShopState state, ShopState.User u, String image, String content) {
        ChatMessage m = new ChatMessage();
        m.id = state.newId();
        m.user_id = u.user_id;
        m.type = "1";
        m.image = image;
        m.content = content;
        m.gmt_create = ShopState.now();
        state.chat_messages.add(m);
        return m;
    }

    /** A chat line (KeFuMessageModel): the shop's lines carry the user's store name and its owner's avatar. */
    private static Map<String, Object> message(Request r, ShopState.User u, ChatMessage m) {
        String name = u.realname;
        String avatar = u.avatar;
        if (m.type.equals("0")) {
            name = "客服";
            avatar = "";
            for (ShopState.Store s : r.state().stores) {
                if (s.store_id.equals(u.store_id)) {
                    ShopState.User owner = r.state().user(s.user_id);
                    name = s.store_name;
                    avatar = owner == null ? "" : owner.avatar;
                }
            }
        }
        return Answer.obj(
                "type", m.type,
                "name", name,
                "avatar", r.url(avatar),
                "gmt_create", m.gmt_create,
                "image", m.image,
                "content", m.image.equals("0") ? m.content : r.url(m.content));
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
