// Stand-in for the shop's API server: the user endpoints.
package com.ralroro.shop.server;

import java.util.Map;

public class UserApi {

    static void register(ShopServer server) {
        // phone + password; msg is the user's profile.
        server.handle("app/user/login", r -> {
            ShopState.User u = r.state().userByPhone(r.param("phone"));
            if (u == null) {
                return Answer.fail("该手机号未注册");
            }
            if (!u.password.equals(r.param("password"))) {
                return Answer.fail("密码错误");
            }
            return Answer.ok(profile(r, u));
        });
        // By user_id; PersonalCenterFragment caches realname, point, avatar, phone, group_id and
        // my_store_person, MyTiXianActivity reads phone and wx_no.
        server.handle("app/user/getUser", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            return Answer.ok(profile(r, u));
        });
    }

    /** The profile shape shared by login and getUser; every value a string. */
    static Map<String, Object> profile(Request r, ShopState.User u) {
        return Answer.obj(
                "user_id", u.user_id,
                "phone", u.phone,
                "realname", u.realname,
                "avatar", r.url(u.avatar),
                "group_id", u.group_id,
                "point", String.valueOf(u.point),
                "wx_no", u.wx_no,
                "store_id", u.store_id,
                "my_store_person", String.valueOf(storePeople(r.state(), u)));
    }

    /** For a store owner, the other users belonging to the owned store; 0 for anyone else. */
    static int storePeople(ShopState state, ShopState.User u) {
        ShopState.Store store = state.ownedStore(u);
        if (store == null) {
            return 0;
        }
        int count = 0;
        for (ShopState.User other : state.users) {
            if (!other.user_id.equals(u.user_id) && other.store_id.equals(store.store_id)) {
                count++;
            }
        }
        return count;
    }
}
