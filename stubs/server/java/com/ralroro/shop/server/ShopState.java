// Stand-in for the shop's API server: its in-memory state, loaded fresh from shop-seed.json.
package com.ralroro.shop.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the server knows. Field names follow the JSON of the seed file. Handlers run one at a
 * time while holding this object's monitor; a test reading it from another thread does the same.
 */
public class ShopState {

    public List<User> users = new ArrayList<>();
    public List<Store> stores = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<PointsGoods> points_goods = new ArrayList<>();
    public PointsApi.Data points_data = new PointsApi.Data();
    public List<CartItem> carts = new ArrayList<>();
    public List<JoinOrder> join_orders = new ArrayList<>();
    public List<PinDanApi.Tuan> tuans = new ArrayList<>();
    public VideoApi.Data video_data = new VideoApi.Data();
    public StoreApi.Data store_data = new StoreApi.Data();
    public MeApi.Data me_data = new MeApi.Data();
    public AddressApi.Data address_data = new AddressApi.Data();
    public OrderApi.Data order_data = new OrderApi.Data();
    public List<GoodsDetailApi.Review> reviews = new ArrayList<>();
    public List<GoodsDetailApi.ChatMessage> chat_messages = new ArrayList<>();
    /** Next id handed out for anything created at run time. */
    public int next_id = 1000;
    /** Uploaded files by stored name, served back under /uploads/. */
    public transient Map<String, Upload> uploads = new LinkedHashMap<>();

    public static class User {
        public String user_id;
        public String phone;
        public String password;
        public String realname = "";
        public String avatar = "";
        /** "5" is a store owner. */
        public String group_id = "1";
        public int point;
        public String wx_no = "";
        /** The store the user owns (group "5") or belongs to; "" for none. */
        public String store_id = "";
    }

    public static class Store {
        public String store_id;
        /** The owner. */
        public String user_id;
        public String store_name = "";
        public String store_address = "";
        public String province = "";
        public String city = "";
        public String area = "";
    }

    public static class Category {
        public String id;
        public String name;
    }

    public static class Goods {
        public String id;
        public String category_id;
        public String name;
        public String description = "";
        public String thumb = "";
        public List<String> lunbo = new ArrayList<>();
        /** The goods' video, shown first in its page's carousel; "" for none. */
        public String video = "";
        public double price;
        public double retail_price;
        /** Group-buy price; 0 when the goods has none. */
        public double join_price;
        public String activity_title = "";
        public double activity_price;
        public int stock;
        public int sales;
        /** Units in one package; a cart line costs price * min_nums * package. */
        public int min_nums = 1;
        public String guige = "";
        public String guige_desc = "";
        public List<Spec> attr = new ArrayList<>();
        /** Shown in the group-buy (TUAN) section. */
        public boolean tuan;
        /** Shown in the welfare (FULI) section with its tags. */
        public boolean fuli;
        public List<String> tags = new ArrayList<>();
    }

    public static class Spec {
        public String name;
        public List<SpecValue> sub_attr = new ArrayList<>();
    }

    public static class SpecValue {
        public int id;
        public String name;
        public int stock;
    }

    public static class Banner {
        public String id;
        public String type;
        public String thumb = "";
        public String url = "";
    }

    public static class PointsGoods {
        public String goods_id;
        public String store_id;
        public String goods_name;
        public String goods_thumb = "";
        public String goods_desc = "";
        public int point;
        public int stock;
        public String end_time = "";
        public String province = "";
        public String city = "";
        public String area = "";
        public String address = "";
        public String province_id = "";
        public String city_id = "";
        public String area_id = "";
    }

    public static class CartItem {
        public String id;
        public String user_id;
        public String goods_id;
        /** Id of the chosen SpecValue; "" when the goods has no specs. */
        public String attr_id = "";
        /** Number of packages (the app's "package"). */
        public int nums;
    }

    /** A group-buy (拼单) order. state: "0" in progress, "1" succeeded, "2" failed. */
    public static class JoinOrder {
        public String order_id;
        public String order_no;
        public String user_id;
        public String goods_id;
        public String attr_id = "";
        public int nums;
        public double price;
        public String state = "0";
        public String note = "";
        public String gmt_create = "";
    }

    public static class Upload {
        public String field;
        public String filename;
        public String content_type;
        public byte[] bytes;
        /** Server-relative path, e.g. "/uploads/1001_a.png". */
        public String path;
    }

    static ShopState load() {
        InputStream in = ShopState.class.getClassLoader().getResourceAsStream("shop-seed.json");
        if (in == null) {
            throw new IllegalStateException("shop-seed.json is not on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ShopState.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String newId() {
        return String.valueOf(next_id++);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public User user(String userId) {
        for (User u : users) {
            if (u.user_id.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The store this user owns, or null. */
    public Store ownedStore(User u) {
        for (Store s : stores) {
            if (s.user_id.equals(u.user_id)) {
                return s;
            }
        }
        return null;
    }

    public Goods goods(String id) {
        for (Goods g : goods) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** The spec holding the value with this id, or null. */
    public Spec specOf(Goods g, String attrId) {
        for (Spec s : g.attr) {
            if (value(s, attrId) != null) {
                return s;
            }
        }
        return null;
    }

    /** The value with this id inside one spec, or null. */
    public SpecValue value(Spec s, String attrId) {
        for (SpecValue v : s.sub_attr) {
            if (String.valueOf(v.id).equals(attrId)) {
                return v;
            }
        }
        return null;
    }
}
