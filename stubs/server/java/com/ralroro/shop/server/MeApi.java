// Stand-in for the shop's API server: the me tab's endpoints (profile edits, agreement, recommend, commission, withdrawals).
package com.ralroro.shop.server;

import java.util.ArrayList;
import java.util.List;

public class MeApi {

    /** This area's part of the state (ShopState.me_data). */
    public static class Data {
        /** Smallest amount one withdrawal may ask for. */
        public double min_withdraw = 10;
        /** The user agreement shown by app/news/userAgreeMent. */
        public String agreement = "";
        /** The recommend page's share: a link (the inviter's user_id is added), its title and text. */
        public String share_url = "";
        public String share_title = "";
        public String share_description = "";
        public List<Commission> commissions = new ArrayList<>();
        public List<Withdraw> withdraws = new ArrayList<>();
    }

    /**
     * One movement of a user's commission: money is signed (income positive, a withdrawal
     * negative); the balance is the sum of a user's movements.
     */
    public static class Commission {
        public String id;
        public String user_id;
        public String title;
        public double money;
        public String gmt_create;
    }

    /** A withdrawal to WeChat. state: "0" under review, "1" paid, "2" failed. */
    public static class Withdraw {
        public String id;
        public String user_id;
        public double money;
        public String wx_no = "";
        public String state = "0";
        public String gmt_create;
    }

    static void register(ShopServer server) {
        // POST user_id, realname: changes the user's name.
        server.handle("app/user/editUser", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            if (r.param("realname").trim().isEmpty()) {
                return Answer.fail("请输入姓名");
            }
            u.realname = r.param("realname").trim();
            return Answer.ok("修改成功");
        });
        // POST user_id, wx_no: sets the WeChat id that withdrawals are paid to (getUser's wx_no).
        server.handle("app/user/editUserInfo", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            if (r.param("wx_no").trim().isEmpty()) {
                return Answer.fail("请输入微信号");
            }
            u.wx_no = r.param("wx_no").trim();
            return Answer.ok("修改成功");
        });
        // Multipart data/sign (user_id) and the picture in part "file": it becomes the avatar;
        // msg.avatar is its URL.
        server.handle("app/user/setAvatar", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            ShopState.Upload file = r.files().get("file");
            if (file == null || file.bytes.length == 0) {
                return Answer.fail("请选择头像");
            }
            u.avatar = file.path;
            return Answer.ok(Answer.obj("avatar", r.url(u.avatar)));
        });
        // GET: msg.content is the user agreement.
        server.handle("app/news/userAgreeMent", r ->
                Answer.ok(Answer.obj("title", "用户协议", "content", data(r).agreement)));
        // POST user_id: the recommend page: the user's share code picture and the link it shares.
        server.handle("app/share/tuiJianYouLi2", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            Data d = data(r);
            String url = d.share_url + (d.share_url.contains("?") ? "&" : "?") + "user_id=" + u.user_id;
            return Answer.ok(Answer.obj(
                    "share_code", r.url("/static/share_code_" + u.user_id + ".png"),
                    "url", url,
                    "title", d.share_title,
                    "description", d.share_description));
        });
        // POST user_id: msg.money is the commission balance, msg.min_money the smallest withdrawal.
        server.handle("app/commission/myCommission", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            return Answer.ok(Answer.obj(
                    "money", Answer.price(balance(data(r), u)),
                    "min_money", Answer.price(data(r).min_withdraw)));
        });
        // POST user_id, page, limit: the user's commission movements (YongJinModel), newest first;
        // money carries its sign.
        server.handle("app/commission/getMyCommission", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            List<Commission> mine = new ArrayList<>();
            for (Commission c : data(r).commissions) {
                if (c.user_id.equals(u.user_id)) {
                    mine.add(0, c);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Commission c : Answer.page(mine, r)) {
                String money = c.money < 0 ? "-" + Answer.price(-c.money) : "+" + Answer.price(c.money);
                list.add(Answer.obj("id", c.id, "title", c.title, "gmt_create", c.gmt_create, "money", money));
            }
            return Answer.ok(list);
        });
        // POST user_id, money: asks to withdraw that much to the user's WeChat id. It must be at
        // least the minimum and at most the balance; the amount leaves the balance at once and the
        // request waits for review ("0").
        server.handle("app/withdraw/add", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            if (u.wx_no.isEmpty()) {
                return Answer.fail("请先设置微信号");
            }
            double money;
            try {
                money = Double.parseDouble(r.param("money"));
            } catch (NumberFormatException e) {
                return Answer.fail("请输入正确的提现金额");
            }
            money = Math.round(money * 100) / 100.0;
            Data d = data(r);
            if (!(money > 0)) {
                return Answer.fail("请输入正确的提现金额");
            }
            if (money < d.min_withdraw) {
                return Answer.fail("提现金额不能低于" + Answer.price(d.min_withdraw) + "元");
            }
            if (money > balance(d, u) + 0.001) {
                return Answer.fail("可提现佣金不足");
            }
            String now = ShopState.now();
            Withdraw w = new Withdraw();
            w.id = r.state().newId();
            w.user_id = u.user_id;
            w.money = money;
            w.wx_no = u.wx_no;
            w.state = "0";
            w.gmt_create = now;
            d.withdraws.add(w);
            Commission c = new Commission();
            c.id = r.state().newId();
            c.user_id = u.user_id;
            c.title = "佣金提现";
            c.money = -money;
            c.gmt_create = now;
            d.commissions.add(c);
            return Answer.ok("提现申请已提交，请等待审核");
        });
        // POST user_id, state ("" all, "0" under review, "1" paid, "2" failed), page, limit: the
        // user's withdrawals (YongJinModel: the title is the state's name), newest first.
        server.handle("app/withdraw/myWithdrawLog", r -> {
            ShopState.User u = r.user();
            if (u == null) {
                return Answer.fail("请先登录");
            }
            String state = r.param("state");
            List<Withdraw> mine = new ArrayList<>();
            for (Withdraw w : data(r).withdraws) {
                if (w.user_id.equals(u.user_id) && (state.isEmpty() || w.state.equals(state))) {
                    mine.add(0, w);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Withdraw w : Answer.page(mine, r)) {
                list.add(Answer.obj("id", w.id, "title", status(w.state), "gmt_create", w.gmt_create,
                        "money", Answer.price(w.money), "state", w.state));
            }
            return Answer.ok(list);
        });
    }

    static Data data(Request r) {
        return r.state().me_data;
    }

    /** The sum of the user's commission movements. */
    static double balance(Data d, ShopState.User u) {
        double sum = 0;
        for (Commission c : d.commissions) {
            if (c.user_id.equals(u.user_id)) {
                sum += c.money;
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** The names MyTiXianListActivity gives the states' tabs. */
    static String status(String state) {
        if (state.equals("1")) {
            return "提现成功";
        }
        if (state.equals("2")) {
            return "提现失败";
        }
        return "提现审核中";
    }
}
