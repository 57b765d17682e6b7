// Stand-in for the shop's API server: the store videos (list, record quota, upload, edit, buying recording time).
package com.ralroro.shop.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A store owner records short videos of the store. Each recording uploaded uses up one of the
 * store's quota (available_num); a store that has never had a quota starts with free_num. More
 * recordings are bought (WeiXinPay, beforeAliPay) at price each, at least min_num at a time; the
 * purchase is recorded unpaid and nothing here marks it paid. Public videos are the platform's,
 * listed to every store under that store's id so a share names the sharing store.
 */
public class VideoApi {

    /** This area's part of the state (ShopState.video_data). */
    public static class Data {
        /** Recordings a store gets for free. */
        public int free_num;
        /** Fewest recordings one purchase may buy. */
        public int min_num;
        /** Longest store video, and longest goods-review video, in seconds. */
        public long store_video_seconds;
        public long goods_pingjia_seconds;
        /** Price of one recording, yuan. */
        public double price;
        public List<Quota> quotas = new ArrayList<>();
        public List<Video> videos = new ArrayList<>();
        public List<Purchase> purchases = new ArrayList<>();
    }

    public static class Quota {
        public String store_id;
        public int available_num;
    }

    public static class Video {
        public String video_id;
        /** The store that recorded it; "" for a public (platform) video. */
        public String store_id = "";
        /** Stored path of the video file, and of the cover picture ("" for none). */
        public String video_url = "";
        public String cover = "";
        public String title = "";
        public String description = "";
        /** The linked goods; "" for none. */
        public String goods_id = "";
        public boolean is_public;
        public String gmt_create = "";
    }

    /** An order for recording time, paid through Alipay ("alipay") or WeChat ("weixin"). */
    public static class Purchase {
        public String order_id;
        public String store_id;
        public String user_id;
        public int video_num;
        public double money;
        public String pay_type;
        public boolean paid;
        public String gmt_create;
    }

    static void register(ShopServer server) {
        // GET user_id: the recording settings and, for a store owner, the recordings left
        // (JifenShiBean, int errcode); anyone else has none left.
        server.handle("app/video/configure", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.failInt("请先登录");
            }
            Data d = r.state().video_data;
            ShopState.Store store = r.state().ownedStore(u);
            return Answer.okInt(Answer.obj(
                    "free_num", String.valueOf(d.free_num),
                    "min_num", d.min_num,
                    "store_video_seconds", d.store_video_seconds,
                    "goods_pingjia_seconds", d.goods_pingjia_seconds,
                    "price", Answer.price(d.price),
                    "available_num", String.valueOf(store == null ? 0 : quota(d, store).available_num)));
        });
        // POST user_id, page, limit: the owner's store videos, newest first (TaizhanMoudle2).
        server.handle("app/video/ListVideo", r -> {
            ShopState.Store store = ownStore(r);
            if (store == null) {
                return Answer.failInt("您还不是店长");
            }
            List<Video> mine = new ArrayList<>();
            for (Video v : r.state().video_data.videos) {
                if (!v.is_public && v.store_id.equals(store.store_id)) {
                    mine.add(0, v);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Video v : Answer.page(mine, r)) {
                list.add(item(r, v, v.store_id));
            }
            return Answer.okInt(list);
        });
        // POST user_id, page, limit: the public videos, newest first, each under the asking user's
        // store (TaizhanMoudle2).
        server.handle("app/video/publicVideo", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.failInt("请先登录");
            }
            List<Video> found = new ArrayList<>();
            for (Video v : r.state().video_data.videos) {
                if (v.is_public) {
                    found.add(0, v);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Video v : Answer.page(found, r)) {
                list.add(item(r, v, u.store_id));
            }
            return Answer.okInt(list);
        });
        // POST user_id, video_id (comma-joined, a trailing comma allowed): deletes those of the
        // owner's store videos.
        server.handle("app/video/delete", r -> {
            ShopState.Store store = ownStore(r);
            if (store == null) {
                return Answer.fail("您还不是店长");
            }
            List<String> ids = new ArrayList<>();
            for (String id : r.param("video_id").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            int removed = 0;
            for (Video v : new ArrayList<>(r.state().video_data.videos)) {
                if (ids.contains(v.video_id) && !v.is_public && v.store_id.equals(store.store_id)) {
                    r.state().video_data.videos.remove(v);
                    removed++;
                }
            }
            if (removed == 0) {
                return Answer.fail("请选择您要删除的视频");
            }
            return Answer.ok("删除成功");
        });
        // POST multipart user_id, file part "file": a new store video, using up one recording.
        // msg is {video_id, video_url}.
        server.handle("app/video/uploadVideo", r -> {
            ShopState.Store store = ownStore(r);
            if (store == null) {
                return Answer.fail("您还不是店长");
            }
            Data d = r.state().video_data;
            Quota q = quota(d, store);
            if (q.available_num <= 0) {
                return Answer.fail("拍摄次数已用完，请购买拍摄次数");
            }
            ShopState.Upload file = r.files().get("file");
            if (file == null) {
                return Answer.fail("请上传视频");
            }
            Video v = new Video();
            v.video_id = r.state().newId();
            v.store_id = store.store_id;
            v.video_url = file.path;
            v.gmt_create = ShopState.now();
            d.videos.add(v);
            q.available_num--;
            return Answer.ok(Answer.obj("video_id", v.video_id, "video_url", r.url(v.video_url)));
        });
        // POST (form, or multipart with the cover in part "file") user_id, video_id, and any of
        // title, description, goods_id: changes those of one of the owner's store videos.
        server.handle("app/video/editVideo", r -> {
            ShopState.Store store = ownStore(r);
            if (store == null) {
                return Answer.fail("您还不是店长");
            }
            Video v = null;
            for (Video each : r.state().video_data.videos) {
                if (each.video_id.equals(r.param("video_id")) && !each.is_public && each.store_id.equals(store.store_id)) {
                    v = each;
                }
            }
            if (v == null) {
                return Answer.fail("视频不存在");
            }
            if (!r.param("goods_id").isEmpty() && r.state().goods(r.param("goods_id")) == null) {
                return Answer.fail("商品不存在");
            }
            if (r.params().containsKey("title")) {
                v.title = r.param("title");
            }
            if (r.params().containsKey("description")) {
                v.description = r.param("description");
            }
            if (r.params().containsKey("goods_id")) {
                v.goods_id = r.param("goods_id");
            }
            if (r.files().get("file") != null) {
                v.cover = r.files().get("file").path;
            }
            return Answer.ok("保存成功");
        });
        // GET user_id, page, limit: the goods a store owner may link to a video (Chanbean).
        server.handle("app/video/getGoodsList", r -> {
            if (ownStore(r) == null) {
                return Answer.failInt("您还不是店长");
            }
            List<Object> list = new ArrayList<>();
            for (ShopState.Goods g : Answer.page(r.state().goods, r)) {
                list.add(Answer.obj(
                        "goods_id", g.id,
                        "goods_name", g.name,
                        "thumb", r.url(g.thumb),
                        "price", Answer.price(g.price)));
            }
            return Answer.okInt(list);
        });
        // POST user_id, video_num: a purchase of recordings and its WeChat Pay parameters. The
        // purchase stays unpaid.
        server.handle("app/video/WeiXinPay", r -> {
            Object refused = refusal(r);
            if (refused != null) {
                return refused;
            }
            Purchase p = purchase(r, "weixin");
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", OrderApi.WX_APP_ID);
            pay.put("partnerid", OrderApi.WX_PARTNER_ID);
            // This stub makes the prepay id up from the order id. In WeChat Pay the prepay id
            // comes from WeChat's unified order call, so the WeChat app SDK would refuse one made
            // this way.
            pay.put("prepayid", "wx" + p.order_id);
            pay.put("noncestr", OrderApi.nonce());
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            pay.put("sign", OrderApi.wxSign(pay));
            return Answer.ok(pay);
        });
        // POST user_id, video_num: a purchase of recordings and its Alipay order info, total_fee in
        // yuan. The purchase stays unpaid.
        server.handle("app/video/beforeAliPay", r -> {
            Object refused = refusal(r);
            if (refused != null) {
                return refused;
            }
            Purchase p = purchase(r, "alipay");
            return Answer.ok(Answer.obj(
                    "order_id", p.order_id,
                    "total_fee", Answer.price(p.money),
                    "notify_url", r.url("app/video/alipayNotify"),
                    "body", "购买拍摄次数" + p.video_num + "次"));
        });
    }

    /** A row of the video lists (TaizhanMoudle2.MsgBean), shown under the given store id. */
    private static Map<String, Object> item(Request r, Video v, String storeId) {
        return Answer.obj(
                "video_id", v.video_id,
                "store_id", storeId,
                "video_url", r.url(v.video_url),
                "cover", r.url(v.cover),
                "title", v.title,
                "description", v.description,
                "goods_id", v.goods_id,
                "gmt_create", v.gmt_create);
    }

    /** The store the asking user owns, or null. */
    private static ShopState.Store ownStore(Request r) {
        ShopState.User u = r.user();
        return u == null ? null : r.state().ownedStore(u);
    }

    /** The store's quota; a store without one gets the free recordings. */
    private static Quota quota(Data d, ShopState.Store store) {
        for (Quota q : d.quotas) {
            if (q.store_id.equals(store.store_id)) {
                return q;
            }
        }
        Quota q = new Quota();
        q.store_id = store.store_id;
        q.available_num = d.free_num;
        d.quotas.add(q);
        return q;
    }

    /** Why a purchase of video_num recordings is refused, or null. */
    private static Object refusal(Request r) {
        if (ownStore(r) == null) {
            return Answer.fail("您还不是店长");
        }
        int min = r.state().video_data.min_num;
        int num = r.param("video_num").matches("\\d+") ? Integer.parseInt(r.param("video_num")) : 0;
        if (num < min || num <= 0) {
            return Answer.fail("购买次数不能小于" + min + "次");
        }
        return null;
    }

    private static Purchase purchase(Request r, String payType) {
        Data d = r.state().video_data;
        Purchase p = new Purchase();
        p.order_id = "SV" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + r.state().newId();
        p.store_id = ownStore(r).store_id;
        p.user_id = r.user().user_id;
        p.video_num = Integer.parseInt(r.param("video_num"));
        p.money = d.price * p.video_num;
        p.pay_type = payType;
        p.gmt_create = ShopState.now();
        d.purchases.add(p);
        return p;
    }

}
