/*
 * Robolectric tests that drive the shop's cart, checkout, address book and payment screens by
 * clicking their views. They then check both what the screens show and the state held by the test
 * server, read under that state's lock. Helpers chain screens: addToCart confirms a goods page's
 * spec popup, cartOf follows the cart icon into MainActivity's cart tab, and checkOutOneLine
 * checks out the single cart line. Under Robolectric a started activity is only recorded, so each
 * step reads the next intent with nextStarted or started and launches it explicitly. Waits for
 * server answers use idleUntil conditions such as a toast or a row count.
 */
package com.ralroro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroro.shop.Activity.GoodsBuyActivity;
import com.ralroro.shop.Activity.GoodsBuyActivity1;
import com.ralroro.shop.Activity.GoodsDetailActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.MyAddressActivity;
import com.ralroro.shop.Activity.MyAddressActivity1;
import com.ralroro.shop.Activity.MyAddressAddActivity;
import com.ralroro.shop.Activity.MyOrderActivity;
import com.ralroro.shop.Activity.MyOrderDetailActivity;
import com.ralroro.shop.Fragment.BuyCarFragment;
import com.ralroro.shop.server.AddressApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ralroro.shop.server.OrderApi;
import com.ralroro.shop.server.ShopState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart, checkout, addresses and payment. Seed: user 1 (13800000001) has one saved address (张三,
 * 浙江省杭州市西湖区文三路100号, default), an unpaid order 1 and store 1 (人民路88号) for pickup;
 * goods 3 is 海南香蕉 at 15.80, goods 10 is 原味薯片 at 6.50 sold in 6-bag packages.
 */
public class CartTest extends ShopTestCase {

    /** 加入购物车 on the goods page, confirmed in its spec popup (goods without specs). */
    private static GoodsDetailActivity addToCart(String goodsId) {
        // Returns the goods page rather than the cart, so callers can pass it on to cartOf or
        // checkOutOneLine.
        GoodsDetailActivity page = goodsPage(goodsId);
        // bt_add opens the spec popup and its bt_sure confirms. Waiting for the success toast
        // makes sure the server holds the cart line before the caller reads the cart.
        page.findViewById(R.id.bt_add).performClick();
        page.findViewById(R.id.bt_sure).performClick();
        idleUntil(() -> "加入购物车成功".equals(lastToast()));
        return page;
    }

    /**
     * Set by cartOf and by emptyCartGoShoppingReturnsHome. checkOutOneLine reads the confirm
     * screen's intent from it, so cartOf must run before any read of main.
     */
    private MainActivity main;

    /** The cart tab, opened from the goods page's cart icon. */
    private View cartOf(GoodsDetailActivity page) {
        page.findViewById(R.id.rl_car).performClick();
        // MainActivity is launched from the intent that the cart icon started. The cart fragment
        // is then looked up by its type.
        main = launch(MainActivity.class, nextStarted(page));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BuyCarFragment) {
                return f.getView();
            }
        }
        // Fails the test if MainActivity holds no BuyCarFragment.
        throw new AssertionError("no cart tab");
    }

    /** A row of the screen's list (recyclerview_1 under root, or root itself). */
    private static View row(View root, int position) {
        RecyclerView rows = root.findViewById(R.id.recyclerview_1);
        // findViewHolderForAdapterPosition returns null until that row is laid out, so the wait
        // comes before the read.
        idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rowCount(View root) {
        // Counts adapter items, including rows that are not laid out yet.
        return ((RecyclerView) root.findViewById(R.id.recyclerview_1)).getAdapter().getItemCount();
    }

    private static String total(View cart) {
        return ((TextView) cart.findViewById(R.id.tv_z_price)).getText().toString();
    }

    /** The cart lines the server keeps for a user. */
    private ShopState.CartItem[] cartLines(String userId) {
        // Locks the server state for the read, as every state access in this class does. It
        // returns the user's lines in the order the state holds them.
        synchronized (server.state()) {
            return server.state().carts.stream().filter(c -> c.user_id.equals(userId)).toArray(ShopState.CartItem[]::new);
        }
    }

    private int orderCount() {
        synchronized (server.state()) {
            return server.state().order_data.orders.size();
        }
    }

    /** Job 1: select one of two lines, the total follows its price and count; delete the other. */
    @Test
    public void cartTotalFollowsSelectionAndCount() {
        // Chips are added first and bananas second, and the rows are expected in that order.
        login("13800000001", "123456");
        addToCart("10");
        View cart = cartOf(addToCart("3"));
        idleUntil(() -> rowCount(cart) == 2);
        assertTrue(shownText(row(cart, 0)).contains("原味薯片"));
        assertTrue(shownText(row(cart, 1)).contains("海南香蕉"));

        // Selecting only the bananas gives 15.80. tv_jia then raises that line to 2, giving 15.80
        // × 2 = 31.60, and the new count must also be stored on the server.
        row(cart, 1).findViewById(R.id.check_item).performClick();
        assertEquals("15.80", total(cart));
        row(cart, 1).findViewById(R.id.tv_jia).performClick();
        idleUntil(() -> "31.60".equals(total(cart)));
        assertEquals("2", ((TextView) row(cart, 1).findViewById(R.id.tv_count)).getText().toString());
        // Index 1 of the server lines is taken to be the same bananas line as row 1.
        assertEquals(2, cartLines("1")[1].nums);

        // delete the other line: unselect the bananas, select the chips
        row(cart, 1).findViewById(R.id.check_item).performClick();
        row(cart, 0).findViewById(R.id.check_item).performClick();
        // With only the chips selected, delete removes that line on the server and in the list,
        // leaving the bananas as row 0.
        cart.findViewById(R.id.bt_delete).performClick();
        idleUntil(() -> "删除成功".equals(lastToast()) && rowCount(cart) == 1);
        assertTrue(shownText(row(cart, 0)).contains("海南香蕉"));
        assertEquals(1, cartLines("1").length);
        assertEquals("3", cartLines("1")[0].goods_id);

        // After the last two clicks nothing is selected, so checkout is refused with a toast.
        cart.findViewById(R.id.bt_pay).performClick();
        assertEquals("请选择要结算的商品", lastToast());
    }

    /**
     * Cart rules: select-all takes every line at price × package size × count and follows the
     * lines' own boxes; a count can't go below 1; deleting with nothing selected is refused.
     */
    @Test
    public void cartSelectAllCountFloorAndEmptyDelete() {
        login("13800000001", "123456");
        addToCart("10");
        View cart = cartOf(addToCart("3"));
        idleUntil(() -> rowCount(cart) == 2);
        CheckBox all = cart.findViewById(R.id.check_all);

        // Select-all total: 6.50 × 6 bags × 1 = 39.00 for the chips, plus 15.80 for the bananas,
        // gives 54.80.
        all.performClick();
        assertEquals("54.80", total(cart));
        assertTrue(((CheckBox) row(cart, 0).findViewById(R.id.check_item)).isChecked());
        assertTrue(((CheckBox) row(cart, 1).findViewById(R.id.check_item)).isChecked());

        // Minus at a count of 1 is refused with a toast. settle lets any pending work finish
        // before checking that the stored count is still 1.
        row(cart, 0).findViewById(R.id.tv_jian).performClick();
        assertEquals("数量不能小于1", lastToast());
        settle();
        assertEquals(1, cartLines("1")[0].nums);

        // Unchecking the chips leaves 15.80 and clears select-all. Rechecking the only unchecked
        // line sets select-all again.
        row(cart, 0).findViewById(R.id.check_item).performClick();
        assertEquals("15.80", total(cart));
        assertFalse(all.isChecked());
        row(cart, 0).findViewById(R.id.check_item).performClick();
        assertTrue(all.isChecked());

        // Clicking select-all while it is checked clears every line, giving 0.00. Delete with
        // nothing selected is then refused, and both server lines remain.
        all.performClick();
        assertEquals("0.00", total(cart));
        assertFalse(((CheckBox) row(cart, 0).findViewById(R.id.check_item)).isChecked());
        cart.findViewById(R.id.bt_delete).performClick();
        assertEquals("请选择要删除的商品", lastToast());
        settle();
        assertEquals(2, cartLines("1").length);
    }

    /** An empty cart shows its empty state, and 去逛逛 goes back to the home tab. */
    @Test
    public void emptyCartGoShoppingReturnsHome() {
        login("13800000001", "123456");
        Intent intent = new Intent();
        // Opens MainActivity with select "3". The test expects fragment 0 to be the cart tab and
        // fragment 1 the home tab that 去逛逛 switches to.
        intent.putExtra("select", "3");
        main = launch(MainActivity.class, intent);
        Fragment cartTab = main.getSupportFragmentManager().getFragments().get(0);
        View cart = cartTab.getView();
        settle();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.iv_no).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.rl_bottom).getVisibility());

        cart.findViewById(R.id.bt_guang).performClick();
        settle();
        assertTrue(cartTab.isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isVisible());
    }

    /** Waits for the next activity the screen starts. */
    private static Intent started(Activity a) {
        // A one-element array lets the lambda store the intent it fetches. The intent found by the
        // check that succeeds is the one returned.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Selects the cart's only line and checks out: the confirm screen with the lines' data. */
    private GoodsBuyActivity checkOutOneLine(GoodsDetailActivity page) {
        View cart = cartOf(page);
        idleUntil(() -> rowCount(cart) == 1);
        row(cart, 0).findViewById(R.id.check_item).performClick();
        cart.findViewById(R.id.bt_pay).performClick();
        // The cart tab lives in MainActivity, so the confirm screen's intent is read from main.
        Intent intent = started(main);
        assertEquals(GoodsBuyActivity.class.getName(), intent.getComponent().getClassName());
        return launch(GoodsBuyActivity.class, intent);
    }

    /** Job 2: the selected line is ordered to the default address and waits for payment. */
    @Test
    public void checkoutPlacesAnUnpaidOrderToTheSavedAddress() {
        login("13800000001", "123456");
        GoodsBuyActivity buy = checkOutOneLine(addToCart("3"));
        // Waits for the default address to load. 张三 comes from the seed, and the total is the
        // single banana line at 15.80.
        idleUntil(() -> text(buy, R.id.tv_name).equals("张三"));
        assertEquals("浙江省杭州市西湖区文三路100号", ((TextView) buy.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("15.80", ((TextView) buy.findViewById(R.id.tv_z_price)).getText().toString());

        type(buy, R.id.et_note, "请尽快发货");
        // Placing the order opens the order detail. The order named in its intent is then checked
        // on the server: state "0", the default address, the note, and a cart emptied of the
        // ordered line.
        buy.findViewById(R.id.bt_pay).performClick();
        Intent detail = started(buy);
        assertEquals("下单成功", lastToast());
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderApi.Order o = order(detail.getStringExtra("order_id"));
        assertEquals("0", o.state);
        assertEquals("张三", o.address.name);
        assertEquals("3", o.items.get(0).goods_id);
        assertEquals("请尽快发货", o.note);
        assertEquals(0, cartLines("1").length);

        // The order list launched with type "1" must show the new order number and the 待付款 label.
        Intent unpaid = new Intent();
        unpaid.putExtra("type", "1");
        MyOrderActivity list = launch(MyOrderActivity.class, unpaid);
        idleUntil(() -> shownText(list).contains(o.order_no));
        assertTrue(shownText(list).contains("待付款"));
    }

    /** Checkout rule: with no saved address a delivery is refused; a pickup order goes through. */
    @Test
    public void checkoutWithoutAddressIsRefusedUnlessPickedUp() {
        // User 3 has no saved address, so the confirm screen shows rl_no_address.
        login("13800000003", "654321");
        GoodsBuyActivity buy = checkOutOneLine(addToCart("3"));
        settle();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.rl_no_address).getVisibility());
        // Counting orders before and after the refused pay shows that no order was created.
        int before = orderCount();

        buy.findViewById(R.id.bt_pay).performClick();
        settle();
        assertEquals("请选择收货地址", lastToast());
        assertEquals(before, orderCount());

        // The store address shows even without a delivery address. Choosing zitiselect2 then lets
        // the order through with store_address set and no address.
        assertEquals("人民路88号", ((TextView) buy.findViewById(R.id.tv_address2)).getText().toString());
        buy.findViewById(R.id.zitiselect2).performClick();
        buy.findViewById(R.id.bt_pay).performClick();
        OrderApi.Order o = order(started(buy).getStringExtra("order_id"));
        assertEquals("人民路88号", o.store_address);
        assertEquals(null, o.address);

        // the same for buy now
        GoodsDetailActivity page = goodsPage("3");
        // Buy now goes through GoodsBuyActivity1 instead of the cart's GoodsBuyActivity, so the
        // pickup rule is checked on that screen too.
        page.findViewById(R.id.bt_buy).performClick();
        page.findViewById(R.id.bt_sure).performClick();
        GoodsBuyActivity1 now = launch(GoodsBuyActivity1.class, started(page));
        now.findViewById(R.id.zitiselect2).performClick();
        now.findViewById(R.id.bt_pay).performClick();
        assertEquals("人民路88号", order(started(now).getStringExtra("order_id")).store_address);
    }

    /** A checkout screen closed without paying leaves no payment-result receiver behind. */
    @Test
    public void closedCheckoutScreensLeaveNoPayReceiver() {
        login("13800000001", "123456");
        // Counts wx_pay_result receivers first. Each checkout screen is then built, set up and
        // destroyed, and the count afterwards must match, so any receiver a screen registers must
        // be gone once it is destroyed.
        int before = payReceivers();
        GoodsDetailActivity page = goodsPage("3");
        page.findViewById(R.id.bt_buy).performClick();
        page.findViewById(R.id.bt_sure).performClick();
        // buildActivity is used instead of launch so the test keeps the controller and can drive
        // pause, stop and destroy.
        ActivityController<GoodsBuyActivity1> now = Robolectric.buildActivity(GoodsBuyActivity1.class, started(page)).setup();
        settle();
        now.pause().stop().destroy();

        View cart = cartOf(addToCart("3"));
        idleUntil(() -> rowCount(cart) == 1);
        row(cart, 0).findViewById(R.id.check_item).performClick();
        cart.findViewById(R.id.bt_pay).performClick();
        ActivityController<GoodsBuyActivity> buy = Robolectric.buildActivity(GoodsBuyActivity.class, started(main)).setup();
        settle();
        buy.pause().stop().destroy();
        assertEquals(before, payReceivers());
    }

    /**
     * Asks Robolectric's shadow application which registered receivers match the action that
     * WXPayEntryActivity broadcasts.
     */
    private static int payReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("wx_pay_result")).size();
    }

    /** Job 3: buy now from the goods page, picked up at the user's store instead of delivered. */
    @Test
    public void buyNowWithPickup() {
        login("13800000001", "123456");
        GoodsDetailActivity page = goodsPage("3");
        page.findViewById(R.id.bt_buy).performClick();
        // tv_jia in the spec popup raises the quantity to 2 before confirming, so the confirm
        // screen shows 共2件 and 15.80 × 2 = 31.60.
        page.findViewById(R.id.tv_jia).performClick();
        page.findViewById(R.id.bt_sure).performClick();
        Intent intent = started(page);
        assertEquals(GoodsBuyActivity1.class.getName(), intent.getComponent().getClassName());
        GoodsBuyActivity1 buy = launch(GoodsBuyActivity1.class, intent);
        assertEquals("共2件", ((TextView) buy.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("31.60", ((TextView) buy.findViewById(R.id.tv_z_price)).getText().toString());
        assertEquals("人民路88号", ((TextView) buy.findViewById(R.id.tv_address2)).getText().toString());

        buy.findViewById(R.id.zitiselect2).performClick();
        buy.findViewById(R.id.bt_pay).performClick();
        Intent detail = started(buy);
        assertEquals("下单成功", lastToast());
        OrderApi.Order o = order(detail.getStringExtra("order_id"));
        assertEquals("0", o.state);
        assertEquals("人民路88号", o.store_address);
        assertEquals(null, o.address);
        assertEquals(2, o.items.get(0).nums);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Filters the server's addresses by user id under the state lock, keeping their stored order.
     * The tests take index 0 as the seeded address and index 1 as the one added later.
     */
    private List<AddressApi.Address> addresses(String userId) {
        synchronized (server.state()) {
            List<AddressApi.Address> mine = new ArrayList<>();
            for (AddressApi.Address a : server.state().address_data.addresses) {
                if (a.user_id.equals(userId)) {
                    mine.add(a);
                }
            }
            return mine;
        }
    }

    /** Job 4: add an address with its region, make it the default, edit it, delete the other. */
    @Test
    public void addressBookAddDefaultEditDelete() {
        login("13800000001", "123456");
        ActivityController<MyAddressActivity> book = Robolectric.buildActivity(MyAddressActivity.class, new Intent()).setup();
        MyAddressActivity list = book.get();
        View rows = list.findViewById(R.id.recyclerview_1);
        idleUntil(() -> rowCount(rows) == 1);

        list.findViewById(R.id.bt_add).performClick();
        // The list is paused and stopped as if the add screen covered it. It is restarted later,
        // and after the restart it must show the new row.
        book.pause().stop();
        MyAddressAddActivity add = launch(MyAddressAddActivity.class, started(list));
        assertEquals("添加收货地址", text(add, R.id.tv_title));
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_phone, "13900000000");
        type(add, R.id.et_address, "长安街1号");
        add.findViewById(R.id.bt_save).performClick();
        // Saving without a region is refused. The picker's 确认 with its first entries must yield
        // 北京市北京市东城区 and the region ids 110000, 110100 and 110101.
        assertEquals("请选择所在地区", lastToast());
        add.findViewById(R.id.rl_choose).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        clickText(picker.getWindow().getDecorView(), "确认");
        assertEquals("北京市北京市东城区", text(add, R.id.tv_choose));
        add.findViewById(R.id.bt_save).performClick();
        idleUntil(add::isFinishing);
        assertEquals("保存成功", lastToast());
        // added is the server's own object, so the later asserts on it rely on the server changing
        // that object in place.
        AddressApi.Address added = addresses("1").get(1);
        assertEquals("李四", added.name);
        assertEquals("110000", added.province_id);
        assertEquals("110100", added.city_id);
        assertEquals("110101", added.area_id);

        book.restart().start().resume();
        idleUntil(() -> rowCount(rows) == 2);
        assertEquals("北京市北京市东城区长安街1号", text(row(rows, 1), R.id.tv_address));
        assertEquals("设为默认", text(row(rows, 1), R.id.tv_default));
        // Making row 1 the default must flip both labels and both is_default flags: "1" for the
        // new address and "0" for the seeded one.
        row(rows, 1).findViewById(R.id.ll_default).performClick();
        idleUntil(() -> "默认地址".equals(text(row(rows, 1), R.id.tv_default)));
        assertEquals("设为默认", text(row(rows, 0), R.id.tv_default));
        assertEquals("1", added.is_default);
        assertEquals("0", addresses("1").get(0).is_default);

        // Edit opens the same add screen with the title 编辑收货地址 and the fields filled in. Only the
        // street changes, and the region ids must stay as they were.
        row(rows, 1).findViewById(R.id.tv_edit).performClick();
        book.pause().stop();
        MyAddressAddActivity edit = launch(MyAddressAddActivity.class, started(list));
        assertEquals("编辑收货地址", text(edit, R.id.tv_title));
        assertEquals("李四", text(edit, R.id.et_name));
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_choose));
        type(edit, R.id.et_address, "长安街2号");
        edit.findViewById(R.id.bt_save).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("长安街2号", added.address);
        assertEquals("110101", added.area_id);

        book.restart().start().resume();
        idleUntil(() -> rowCount(rows) == 2 && text(row(rows, 1), R.id.tv_address).endsWith("长安街2号"));
        // Deleting the seeded row first asks for confirmation. After confirm() only 李四 remains,
        // both on screen and on the server.
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        confirm();
        idleUntil(() -> "删除成功".equals(lastToast()) && rowCount(rows) == 1);
        assertEquals("李四", text(row(rows, 0), R.id.tv_name));
        assertEquals(1, addresses("1").size());
        assertEquals("李四", addresses("1").get(0).name);
    }

    /** The add screen names the first missing field and saves nothing until all are given. */
    @Test
    public void addingAnAddressNamesTheMissingField() {
        // User 3 starts with no addresses. Each save names the first missing field, in the order
        // name, phone, then detail, and nothing is stored.
        login("13800000003", "654321");
        MyAddressAddActivity add = launch(MyAddressAddActivity.class, new Intent());
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入收货人姓名", lastToast());
        type(add, R.id.et_name, "王五");
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入手机号码", lastToast());
        type(add, R.id.et_phone, "13800000003");
        add.findViewById(R.id.rl_choose).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入详细地址", lastToast());
        settle();
        assertEquals(0, addresses("3").size());
        assertFalse(add.isFinishing());
    }

    /** Job 4: at checkout another saved address is picked from the address list (result 2002). */
    @Test
    public void checkoutPicksAnotherSavedAddress() {
        login("13800000001", "123456");
        // Puts a second address for user 1 straight into the server state, under its lock, before
        // checkout.
        synchronized (server.state()) {
            AddressApi.Address a = new AddressApi.Address();
            a.id = "2";
            a.user_id = "1";
            a.name = "李四";
            a.phone = "13900000000";
            a.province_id = "440000";
            a.city_id = "440300";
            a.area_id = "440305";
            a.address = "科技园1号";
            server.state().address_data.addresses.add(a);
        }
        GoodsBuyActivity buy = checkOutOneLine(addToCart("3"));
        idleUntil(() -> text(buy, R.id.tv_name).equals("张三"));

        buy.findViewById(R.id.ll_address).performClick();
        // The address choice is started for a result, so the picker's intent is read from the
        // for-result record.
        ShadowActivity.IntentForResult pick = shadowOf(buy).getNextStartedActivityForResult();
        nextStarted(buy);
        assertEquals(MyAddressActivity1.class.getName(), pick.intent.getComponent().getClassName());
        MyAddressActivity1 picker = launch(MyAddressActivity1.class, pick.intent);
        View rows = picker.findViewById(R.id.recyclerview_1);
        idleUntil(() -> rowCount(rows) == 2);
        row(rows, 1).performClick();
        assertTrue(picker.isFinishing());
        // Tapping row 1 finishes the picker with result code 2002. The test hands that result back
        // to the confirm screen, which must then show 李四 and the region names followed by the
        // street.
        assertEquals(2002, shadowOf(picker).getResultCode());
        shadowOf(buy).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李四", text(buy, R.id.tv_name));
        assertEquals("广东省深圳市南山区科技园1号", text(buy, R.id.tv_address));

        buy.findViewById(R.id.bt_pay).performClick();
        OrderApi.Order o = order(started(buy).getStringExtra("order_id"));
        assertEquals("李四", o.address.name);
        assertEquals("南山区", o.address.area);
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals the given string, not just the
     * first one; ViewGroups are only searched.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The unpaid order 1's detail, with the pay choice opened from its pay button. */
    private static MyOrderDetailActivity payChoice() {
        // Logs in as user 1, opens unpaid order 1 and waits for its pay button before opening the
        // pay choice.
        login("13800000001", "123456");
        Intent intent = new Intent();
        intent.putExtra("order_id", "1");
        MyOrderDetailActivity detail = launch(MyOrderDetailActivity.class, intent);
        idleUntil(() -> detail.findViewById(R.id.bt_pay).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.bt_pay).performClick();
        assertTrue(shownText(detail).contains("选择支付方式"));
        return detail;
    }

    /** Job 5: Alipay with no wallet app ends unpaid and shows the failure. */
    @Test
    public void alipayWithoutWalletShowsFailureAndStaysUnpaid() {
        MyOrderDetailActivity detail = payChoice();
        // rl_zfb chooses Alipay. With no wallet app the failure pop must appear, and the order
        // state must stay "0".
        detail.findViewById(R.id.rl_zfb).performClick();
        idleUntil(() -> shownText(detail).contains("支付失败"));
        assertEquals("0", order("1").state);
    }

    /** Paying an order that was paid meanwhile shows the server's message and closes the detail. */
    @Test
    public void payingAnAlreadyPaidOrderShowsTheServersMessage() {
        MyOrderDetailActivity detail = payChoice();
        // The server marks the order paid without the screen knowing, so the pay request is
        // refused with 该订单无需支付 and the detail closes without the failure pop.
        assertTrue(server.payOrder("1"));
        detail.findViewById(R.id.rl_zfb).performClick();
        idleUntil(detail::isFinishing);
        assertEquals("该订单无需支付", lastToast());
        assertFalse(shownText(detail).contains("支付失败"));
    }

    /** A closed order detail shows no later WeChat result. */
    @Test
    public void aClosedOrderDetailShowsNoLaterPaymentResult() {
        login("13800000001", "123456");
        ActivityController<MyOrderDetailActivity> detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                new Intent().putExtra("order_id", "1")).setup();
        settle();
        // The detail is destroyed before WeChat answers, and the later cancel must not show a
        // failure on it.
        detail.pause().stop().destroy();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(shownText(detail.get()).contains("支付失败"));
    }

    /** Job 5: WeChat's failed result shows the failure; a paid result shows the success pop. */
    @Test
    public void weChatPayFailureThenPaidResult() {
        MyOrderDetailActivity detail = payChoice();
        // rl_wx closes the pay choice. A cancel answer then shows 支付失败 and leaves state "0", and
        // that pop's 确定 closes it.
        detail.findViewById(R.id.rl_wx).performClick();
        settle();
        assertTrue(!shownText(detail).contains("选择支付方式"));

        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(shownText(detail).contains("支付失败"));
        assertEquals("0", order("1").state);
        clickText(detail.getWindow().getDecorView(), "确定");
        assertTrue(!shownText(detail).contains("支付失败"));

        // The order is marked paid on the server before the OK answer arrives. The success pop's
        // 确定 then closes the detail.
        assertTrue(server.payOrder("1"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(shownText(detail).contains("支付成功"));
        clickText(detail.getWindow().getDecorView(), "确定");
        assertTrue(detail.isFinishing());
    }
}
