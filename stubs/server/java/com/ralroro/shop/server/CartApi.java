// Stand-in for the shop's API server: the cart endpoints.
package com.ralroro.shop.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartApi {

    static void register(ShopServer server) {
        // POST user_id: the user's cart lines (BuyCarModel).
        server.handle("app/goodsCart/cartList", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (ShopState.CartItem c : r.state().carts) {
                if (c.user_id.equals(u.user_id)) {
                    list.add(line(r, c));
                }
            }
            return Answer.ok(list);
        });
    }

    /**
     * One cart line: the line costs price * min_nums * package. attr is [{name, value}] of the
     * chosen spec value, empty when none was chosen.
     */
    static Map<String, Object> line(Request r, ShopState.CartItem c) {
        ShopState.Goods g = r.state().goods(c.goods_id);
        List<Object> attr = new ArrayList<>();
        ShopState.Spec spec = r.state().specOf(g, c.attr_id);
        if (spec != null) {
            attr.add(Answer.obj("name", spec.name, "value", r.state().value(spec, c.attr_id).name));
        }
        return Answer.obj(
                "id", c.id,
                "goods_id", g.id,
                "name", g.name,
                "thumb", r.url(g.thumb),
                "price", Answer.price(g.price),
                "min_nums", String.valueOf(g.min_nums),
                "package", String.valueOf(c.nums),
                "attr_id", c.attr_id,
                "attr", attr,
                "stock", String.valueOf(g.stock));
    }
}
