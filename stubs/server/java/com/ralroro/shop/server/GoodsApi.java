// Stand-in for the shop's API server: the banner, category and goods endpoints.
package com.ralroro.shop.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GoodsApi {

    static void register(ShopServer server) {
        // GET ?type=1: [{id, type, thumb, url}] of that type.
        server.handle("app/banner/getList", r -> {
            List<Object> list = new ArrayList<>();
            for (ShopState.Banner b : r.state().banners) {
                if (r.param("type").isEmpty() || b.type.equals(r.param("type"))) {
                    list.add(Answer.obj("id", b.id, "type", b.type, "thumb", r.url(b.thumb), "url", b.url));
                }
            }
            return Answer.ok(list);
        });
        // GET: [{id, name}] of every category.
        server.handle("app/goods/getCategory", r -> {
            List<Object> list = new ArrayList<>();
            for (ShopState.Category c : r.state().categories) {
                list.add(Answer.obj("id", c.id, "name", c.name));
            }
            return Answer.ok(list);
        });
        // GET with category_id and/or name (part of the name, any case), paged: [goods].
        server.handle("app/goods/goodsList", r -> {
            String categoryId = r.param("category_id");
            String name = r.param("name").toLowerCase(Locale.ROOT);
            List<ShopState.Goods> found = new ArrayList<>();
            for (ShopState.Goods g : r.state().goods) {
                if ((categoryId.isEmpty() || g.category_id.equals(categoryId))
                        && (name.isEmpty() || g.name.toLowerCase(Locale.ROOT).contains(name))) {
                    found.add(g);
                }
            }
            List<Object> list = new ArrayList<>();
            for (ShopState.Goods g : Answer.page(found, r)) {
                list.add(listItem(r, g));
            }
            return Answer.ok(list);
        });
        // GET (OkGo, no sign): msg.TUAN.data and msg.FULI.data, the latter with tags. The group-buy
        // section shows the group-buy price.
        server.handle("app/goods/getTuanFuliGoods", r -> {
            List<Object> tuan = new ArrayList<>();
            List<Object> fuli = new ArrayList<>();
            for (ShopState.Goods g : r.state().goods) {
                if (g.tuan) {
                    tuan.add(section(r, g, g.join_price));
                }
                if (g.fuli) {
                    Map<String, Object> item = section(r, g, g.price);
                    item.put("tags", g.tags);
                    fuli.add(item);
                }
            }
            return Answer.ok(Answer.obj(
                    "TUAN", Answer.obj("data", tuan),
                    "FULI", Answer.obj("data", fuli)));
        });
    }

    /** A goods row of the lists (MainGoodsModel). */
    static Map<String, Object> listItem(Request r, ShopState.Goods g) {
        return Answer.obj(
                "id", g.id,
                "category_id", g.category_id,
                "name", g.name,
                "description", g.description,
                "thumb", r.url(g.thumb),
                "price", Answer.price(g.price),
                "retail_price", Answer.price(g.retail_price),
                "join_price", Answer.price(g.join_price),
                "activity_title", g.activity_title,
                "activity_price", Answer.price(g.activity_price),
                "stock", String.valueOf(g.stock),
                "sales", String.valueOf(g.sales));
    }

    private static Map<String, Object> section(Request r, ShopState.Goods g, double price) {
        return Answer.obj(
                "id", g.id,
                "name", g.name,
                "thumb", r.url(g.thumb),
                "price", Answer.price(price),
                "retail_price", Answer.price(g.retail_price),
                "stock", String.valueOf(g.stock),
                "sales", String.valueOf(g.sales));
    }
}
