/*
 * Exercises the points mall end to end against the test server: a shopper redeeming points goods
 * and reading their records and ledger, and the store owner answering requests and adding, editing
 * or deleting points goods. Logins switch roles: 13800000001 is user 1 with 500 points,
 * 13800000002 the owner whose goods are saved for store 1, and 13800000003 user 3. Lists are read
 * through the text of each row's name view with row and names, and a records page is picked with
 * tab. redeem, pickGoods, pointsOrder and ownerRecords set up state so a test can go straight to
 * the screen it checks, and results are checked both on screen and in server.state().
 */
package com.ralroro.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.AddJifenShopActivty;
import com.ralroro.shop.Activity.EditShopDesActivty2;
import com.ralroro.shop.Activity.EditShopDesActivty;
import com.ralroro.shop.Activity.JIFenduijilvActivity2;
import com.ralroro.shop.Activity.JIFenduijilvActivity;
import com.ralroro.shop.Activity.JIfenShopDesActivity2;
import com.ralroro.shop.Activity.JIfenShopDesActivity;
import com.ralroro.shop.Activity.JifenShopActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.MineJiFenShopAdpater;
import com.ralroro.shop.Activity.MingxiActivity;
import com.ralroro.shop.Adapter.TabFragmentAdapter;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.server.PointsApi;
import com.ralroro.shop.server.ShopState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PointsTest extends ShopTestCase {

    /** The row of the list whose name view shows this text, or null. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is exact equality, not a substring, so 环保购物袋1 does not match 环保购物袋; rows
            // the RecyclerView has not laid out are not searched.
            if (text(list.getChildAt(i), R.id.name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The names the list's rows show, joined with "|". */
    private static String names(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The separator is skipped while nothing has been appended, so an empty list gives ""
            // (the value tests use for no rows), and a first row with an empty name leaves the
            // next name without a leading "|".
            sb.append(sb.length() == 0 ? "" : "|").append(text(list.getChildAt(i), R.id.name));
        }
        return sb.toString();
    }

    /** Selects the records tab with this title and gives the list of its page. */
    private static RecyclerView tab(FragmentActivity records, String title) {
        viewWithText(records.findViewById(R.id.tl_tabs), title).performClick();
        settle();
        ViewPager pager = records.findViewById(R.id.vp_content);
        TabFragmentAdapter adapter = (TabFragmentAdapter) pager.getAdapter();
        // settle lets the click switch the ViewPager before getCurrentItem is read; the page's
        // view comes from the adapter's fragment at that position, so its recyclerview_2 is the
        // list the tab now shows.
        return adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerview_2);
    }

    /** As the logged-in user, redeems the points goods on its detail screen (the mall's extra). */
    private static void redeem(String goodsId) {
        // Going straight to the detail screen skips the mall list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity2.class).putExtra("gooedid", goodsId);
        JIfenShopDesActivity2 item = launch(JIfenShopDesActivity2.class, intent);
        // A filled-in yue means the balance has loaded, so the click comes after the goods and
        // balance are known.
        idleUntil(() -> text(item, R.id.yue).length() > 0);
        item.findViewById(R.id.duihuan_lin).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog after the click is taken as the progress dialog; waiting for it to
        // close waits for the answer, whatever it was, so callers check toasts or server state for
        // the outcome.
        idleUntil(() -> !progress.isShowing());
    }

    /** Picks the goods of this name in the goods picker the view opens; the picker closes itself. */
    private static void pickGoods(Activity form, int view, String goodsName) {
        ActivityController<AddJifenShopActivty> picker = open(form, form.findViewById(view), AddJifenShopActivty.class);
        RecyclerView goods = picker.get().findViewById(R.id.recyclerview_2);
        idleUntil(() -> viewWithText(goods, goodsName) != null);
        View row = viewWithText(goods, goodsName);
        // The name is found on an inner text view; walking up the parents to the list's direct
        // child reaches the row view itself, which is the view clicked.
        while (row.getParent() != goods) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Waiting for isFinishing confirms the pick was accepted; callers then pause and resume
        // the form before reading the picked goods.
        idleUntil(picker.get()::isFinishing);
    }

    private static String today() {
        // The fixed Locale.US keeps the digits of yyyy-MM-dd ASCII whatever the default locale, so
        // the value compares with what the form and the saved end_time show once the date dialog
        // is accepted.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // Job 1
    @Test
    public void userRedeemsItemAndSeesPendingRecordAndLedger() {
        login("13800000001", "123456");
        MainActivity main = meTab().get();
        ActivityController<MineJiFenShopAdpater> mall = open(main, main.findViewById(R.id.jifenlin_order), MineJiFenShopAdpater.class);
        // User 1 starts with 500 points.
        assertEquals("500", text(mall.get(), R.id.jifen_text));
        RecyclerView goods = mall.get().findViewById(R.id.recyclerview_2);
        idleUntil(() -> row(goods, "有机大米5kg") != null);
        row(goods, "有机大米5kg").performClick();
        JIfenShopDesActivity2 item = launch(JIfenShopDesActivity2.class, nextStarted(mall.get()));
        await("余额：500", () -> text(item, R.id.yue));
        // 有机大米5kg costs 200 points.
        assertEquals("200", text(item, R.id.jifen));

        item.findViewById(R.id.duihuan_lin).performClick();
        // After the exchange the balance reads 500 − 200 = 300, and a dialog with a guanbi close
        // view is open.
        await("余额：300", () -> text(item, R.id.yue));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertNotNull(done.findViewById(R.id.guanbi));
        item.finish();
        mall.pause().resume();
        // Finishing the detail and pausing then resuming the mall must reload its balance to 300.
        assertEquals("300", text(mall.get(), R.id.jifen_text));

        JIFenduijilvActivity2 records = follow(mall.get(), R.id.jilv, JIFenduijilvActivity2.class);
        RecyclerView pending = tab(records, "申请中");
        await("有机大米5kg", () -> names(pending));
        // The new request waits under 申请中 with its 200 points.
        assertEquals("200", text(pending.getChildAt(0), R.id.jifen));

        MingxiActivity ledger = follow(mall.get(), R.id.mingxi, MingxiActivity.class);
        RecyclerView lines = ledger.findViewById(R.id.recyclerview_2);
        PointsApi.Log taken = server.state().points_data.logs.get(0);
        // The first log is the new deduction; its ledger line shows the title, the server's
        // creation time and -200.
        await("兑换商品：有机大米5kg|" + taken.gmt_create + "|-200|", () -> shownText(lines));
    }

    // Job 2
    @Test
    public void ownerApprovesOneRequestAndRejectsAnother() {
        login("13800000001", "123456");
        redeem("3");
        redeem("1");
        // Two exchanges, the rice at 200 and the bag at 100, leave user 1 with 500 − 200 − 100 =
        // 200.
        assertEquals(200, server.state().user("1").point);

        JIFenduijilvActivity requests = ownerRecords();
        RecyclerView pending = tab(requests, "申请中");
        // Pending requests list newest first, so the bag, redeemed last, comes before the rice.
        await("环保购物袋|有机大米5kg", () -> names(pending));
        // Approving removes the rice from 申请中 and shows 已同意兑换.
        row(pending, "有机大米5kg").findViewById(R.id.tongyi).performClick();
        confirm();
        await("环保购物袋", () -> names(pending));
        assertEquals("已同意兑换", lastToast());
        // Refusing the bag empties the pending list.
        row(pending, "环保购物袋").findViewById(R.id.butongyi).performClick();
        confirm();
        await("", () -> names(pending));
        RecyclerView done = tab(requests, "兑换成功");
        await("有机大米5kg", () -> names(done));
        RecyclerView refused = tab(requests, "兑换失败");
        await("环保购物袋", () -> names(refused));
        // Only the refusal gives points back: 200 + 100 = 300, while the approved rice stays
        // spent.
        assertEquals(300, server.state().user("1").point);

        // Logging back in as user 1 checks the same outcome from the shopper's side.
        login("13800000001", "123456");
        MineJiFenShopAdpater mall = follow(meTab().get(), R.id.jifenlin_order, MineJiFenShopAdpater.class);
        assertEquals("300", text(mall, R.id.jifen_text));
        JIFenduijilvActivity2 mine = follow(mall, R.id.jilv, JIFenduijilvActivity2.class);
        RecyclerView myDone = tab(mine, "兑换成功");
        await("有机大米5kg", () -> names(myDone));
        RecyclerView myRefused = tab(mine, "兑换失败");
        await("环保购物袋", () -> names(myRefused));
        assertEquals("", names(tab(mine, "申请中")));
        MingxiActivity ledger = follow(mall, R.id.mingxi, MingxiActivity.class);
        RecyclerView lines = ledger.findViewById(R.id.recyclerview_2);
        // Three ledger lines, the two deductions and the refund, newest first, so the refund of
        // +100 comes first.
        idleUntil(() -> lines.getChildCount() == 3);
        assertEquals("兑换失败退回：环保购物袋", text(lines.getChildAt(0), R.id.name));
        assertEquals("+100", text(lines.getChildAt(0), R.id.jia));
    }

    // Job 3
    @Test
    public void ownerAddsPointsItem() throws Exception {
        // The owner's account reaches the points shop through jifenlin on the me tab.
        login("13800000002", "123456");
        MainActivity main = meTab().get();
        ActivityController<JifenShopActivity> shop = open(main, main.findViewById(R.id.jifenlin), JifenShopActivity.class);
        RecyclerView items = shop.get().findViewById(R.id.recyclerview_2);
        await("有机大米5kg|定制保温杯|环保购物袋", () -> names(items));
        ActivityController<EditShopDesActivty2> add = open(shop.get(), shop.get().findViewById(R.id.tianjia), EditShopDesActivty2.class);
        EditShopDesActivty2 form = add.get();
        // Picking a shop goods fills the name and description from it once the form is resumed.
        pickGoods(form, R.id.add_view, "红富士苹果");
        add.pause().resume();
        assertEquals("红富士苹果", text(form, R.id.name));
        assertEquals("脆甜多汁", text(form, R.id.jianjie));
        ((EditText) form.findViewById(R.id.shulaing)).setText("8");
        // pickInDialog accepts the date dialog and then the region dialog, whose chosen region
        // shows in adress.
        pickInDialog(form, R.id.time_view);
        assertEquals(today(), text(form, R.id.time));
        pickInDialog(form, R.id.adress_lin);
        assertEquals("北京市北京市东城区", text(form, R.id.adress));
        ((EditText) form.findViewById(R.id.adressdes)).setText("东四大街1号");

        // With jifen empty the form refuses with 请输入兑换积分 and sends nothing, so the server still
        // has 3 points goods.
        form.findViewById(R.id.zhifu_pay).performClick();
        assertEquals("请输入兑换积分", lastToast());
        settle();
        assertEquals(3, server.state().points_goods.size());

        ((EditText) form.findViewById(R.id.jifen)).setText("150");
        // The form closes with 添加成功, and the resumed shop lists the new goods first, at 150
        // points.
        form.findViewById(R.id.zhifu_pay).performClick();
        idleUntil(form::isFinishing);
        assertEquals("添加成功", lastToast());
        shop.pause().resume();
        await("红富士苹果|有机大米5kg|定制保温杯|环保购物袋", () -> names(items));
        assertEquals("150", text(row(items, "红富士苹果"), R.id.jifen));
        ShopState.PointsGoods g = server.state().points_goods.get(3);
        // Index 3 is the appended fourth goods; province, city and area are saved apart, and
        // area_id 110101 comes with the picked region.
        assertEquals("1", g.store_id);
        assertEquals("150/8/" + today(), g.point + "/" + g.stock + "/" + g.end_time);
        assertEquals("北京市北京市东城区东四大街1号", g.province + g.city + g.area + g.address);
        assertEquals("110101", g.area_id);
        // The image path stored under the key "img" must point to a non-empty file uploaded byte
        // for byte as goods_thumb.
        byte[] picked = Files.readAllBytes(Paths.get(SharePreferenceUtil.getStringValue(form, "img")));
        assertTrue(picked.length > 0);
        assertArrayEquals(picked, uploaded(server.state(), g.goods_thumb));
    }

    // Job 4
    @Test
    public void ownerEditsPointsThenDeletesItem() {
        login("13800000002", "123456");
        MainActivity main = meTab().get();
        ActivityController<JifenShopActivity> shop = open(main, main.findViewById(R.id.jifenlin), JifenShopActivity.class);
        RecyclerView items = shop.get().findViewById(R.id.recyclerview_2);
        idleUntil(() -> row(items, "有机大米5kg") != null);
        ActivityController<JIfenShopDesActivity> item = open(shop.get(), row(items, "有机大米5kg"), JIfenShopDesActivity.class);
        await("200", () -> text(item.get(), R.id.jifenlin));
        // bt_title_save on the detail opens the edit form, prefilled with 200.
        EditShopDesActivty edit = follow(item.get(), R.id.bt_title_save, EditShopDesActivty.class);
        await("200", () -> text(edit, R.id.jifen));
        ((EditText) edit.findViewById(R.id.jifen)).setText("250");
        // Only jifen changes, to 250, so stock 10 and the address must stay as they were, as
        // points_goods index 2 shows.
        edit.findViewById(R.id.zhifu_pay).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", lastToast());
        item.pause().resume();
        // Resuming the detail reloads it to 250.
        await("250", () -> text(item.get(), R.id.jifenlin));
        ShopState.PointsGoods g = server.state().points_goods.get(2);
        assertEquals("有机大米5kg/250/10/人民路88号", g.goods_name + "/" + g.point + "/" + g.stock + "/" + g.address);

        shop.pause().resume();
        idleUntil(() -> row(items, "环保购物袋") != null);
        ActivityController<JIfenShopDesActivity> other = open(shop.get(), row(items, "环保购物袋"), JIfenShopDesActivity.class);
        // Deleting the bag asks for confirmation and closes its screen with 删除成功; the reloaded
        // list keeps the other two goods in their order.
        other.get().findViewById(R.id.delect).performClick();
        confirm();
        idleUntil(other.get()::isFinishing);
        assertEquals("删除成功", lastToast());
        shop.pause().resume();
        await("有机大米5kg|定制保温杯", () -> names(items));
    }

    // Job 5
    @Test
    public void ownerFindsRequestByUserPhone() {
        login("13800000001", "123456");
        redeem("3");
        // User 3 gets 300 points before redeeming the bag.
        server.state().user("3").point = 300;
        login("13800000003", "654321");
        redeem("1");

        JIFenduijilvActivity requests = ownerRecords();
        RecyclerView pending = tab(requests, "申请中");
        await("环保购物袋|有机大米5kg", () -> names(pending));
        ((EditText) requests.findViewById(R.id.shuru)).setText("13800000001");
        // Searching by user 1's phone leaves only user 1's rice.
        requests.findViewById(R.id.sousuo).performClick();
        await("有机大米5kg", () -> names(pending));
    }

    @Test
    public void redeemingIsRefusedWhenPointsStockOrDeadlineFallShortAndOnlyOncePerItem() {
        login("13800000001", "123456");
        Intent cup = new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity2.class).putExtra("gooedid", "2");
        JIfenShopDesActivity2 expensive = launch(JIfenShopDesActivity2.class, cup);
        await("余额：500", () -> text(expensive, R.id.yue));
        expensive.findViewById(R.id.duihuan_lin).performClick();
        // Goods 2 costs more than the 500 user 1 holds, so the answer is 积分不足.
        idleUntil(() -> "积分不足".equals(lastToast()));
        // points_goods index 0 is the goods redeem("1") asks for; with its stock at 0 the answer
        // is 库存不足.
        server.state().points_goods.get(0).stock = 0;
        redeem("1");
        assertEquals("库存不足", lastToast());
        server.state().points_goods.get(0).stock = 20;
        server.state().points_goods.get(0).end_time = "2020-12-31";
        // With the stock back but the end date in the past, the answer is 兑换已截止.
        redeem("1");
        assertEquals("兑换已截止", lastToast());
        // None of the three refusals took points or created an order.
        assertEquals(500, server.state().user("1").point);
        assertEquals(0, server.state().points_data.orders.size());

        Intent rice = new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity2.class).putExtra("gooedid", "3");
        JIfenShopDesActivity2 item = launch(JIfenShopDesActivity2.class, rice);
        item.findViewById(R.id.duihuan_lin).performClick();
        await("余额：300", () -> text(item, R.id.yue));
        // The rice exchange takes 200 points, and its stock drops from 10 to 9.
        assertEquals("9", text(item, R.id.shuliang));
        // A second exchange of the same goods creates no order and takes nothing more.
        item.findViewById(R.id.duihuan_lin).performClick();
        settle();
        assertEquals(1, server.state().points_data.orders.size());
        assertEquals(300, server.state().user("1").point);
    }

    @Test
    public void cancelledRequestShowsInCancelledTabsAndGivesPointsBack() {
        login("13800000001", "123456");
        redeem("3");
        JIFenduijilvActivity requests = ownerRecords();
        RecyclerView pending = tab(requests, "申请中");
        await("有机大米5kg", () -> names(pending));
        // The owner's quxiao cancels the request.
        pending.getChildAt(0).findViewById(R.id.quxiao).performClick();
        confirm();
        await("", () -> names(pending));
        RecyclerView cancelled = tab(requests, "兑换取消");
        await("有机大米5kg", () -> names(cancelled));
        // The settle and the repeated check catch a late answer that would add the row a second
        // time.
        settle();
        assertEquals("有机大米5kg", names(cancelled));
        // Cancelling returns the points (300 + 200 = 500) and the stock (9 + 1 = 10).
        assertEquals(500, server.state().user("1").point);
        assertEquals(10, server.state().points_goods.get(2).stock);

        login("13800000001", "123456");
        MineJiFenShopAdpater mall = follow(meTab().get(), R.id.jifenlin_order, MineJiFenShopAdpater.class);
        assertEquals("500", text(mall, R.id.jifen_text));
        JIFenduijilvActivity2 mine = follow(mall, R.id.jilv, JIFenduijilvActivity2.class);
        RecyclerView myCancelled = tab(mine, "兑换取消");
        await("有机大米5kg", () -> names(myCancelled));
        settle();
        assertEquals("有机大米5kg", names(myCancelled));
    }

    @Test
    public void ownerActionsAnsweredWithAServerErrorLeaveTheRequestPending() {
        login("13800000001", "123456");
        redeem("3");
        JIFenduijilvActivity requests = ownerRecords();
        RecyclerView pending = tab(requests, "申请中");
        await("有机大米5kg", () -> names(pending));
        // With the three owner endpoints broken, agree, refuse and cancel are each tried and
        // confirmed in turn on the same row.
        breakPath("app/pointOrder/agree");
        breakPath("app/pointOrder/fail");
        breakPath("app/pointOrder/cancel");
        for (int action : new int[]{R.id.tongyi, R.id.butongyi, R.id.quxiao}) {
            pending.getChildAt(0).findViewById(action).performClick();
            confirm();
            settle();
        }
        // The request stays pending, and user 1 keeps the 300 left after the one exchange.
        assertEquals("有机大米5kg", names(pending));
        assertEquals(300, server.state().user("1").point);
    }

    @Test
    public void editWithAnotherGoodsPickedUploadsItsPicture() throws Exception {
        login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity.class).putExtra("gooedid", "3");
        JIfenShopDesActivity item = launch(JIfenShopDesActivity.class, intent);
        ActivityController<EditShopDesActivty> edit = open(item, item.findViewById(R.id.bt_title_save), EditShopDesActivty.class);
        EditShopDesActivty form = edit.get();
        await("有机大米5kg", () -> text(form, R.id.name));
        // xiuzheng_lin opens the goods picker for the edit form.
        pickGoods(form, R.id.xiuzheng_lin, "西湖龙井茶");
        edit.pause().resume();
        assertEquals("西湖龙井茶", text(form, R.id.name));
        form.findViewById(R.id.zhifu_pay).performClick();
        idleUntil(form::isFinishing);
        assertEquals("修改成功", lastToast());
        ShopState.PointsGoods g = server.state().points_goods.get(2);
        // Name and description follow the picked tea, while points 200 and stock 10 stay as they
        // were.
        assertEquals("3/西湖龙井茶/明前新茶/200/10", g.goods_id + "/" + g.goods_name + "/" + g.goods_desc + "/" + g.point + "/" + g.stock);
        byte[] picked = Files.readAllBytes(Paths.get(SharePreferenceUtil.getStringValue(form, "img")));
        // The picked goods' picture is uploaded and saved as the new goods_thumb.
        assertArrayEquals(picked, uploaded(server.state(), g.goods_thumb));
    }

    @Test
    public void editPicksANewPickupRegionFromTheCachedRegions() {
        login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity.class).putExtra("gooedid", "3");
        JIfenShopDesActivity item = launch(JIfenShopDesActivity.class, intent);
        // the first form downloads the regions and caches them; the next one reads the cache
        EditShopDesActivty first = follow(item, R.id.bt_title_save, EditShopDesActivty.class);
        // Waits for the first form's progress to close, so the region download has answered,
        // before finishing it.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        first.finish();
        EditShopDesActivty edit = follow(item, R.id.bt_title_save, EditShopDesActivty.class);
        // The second form shows the goods' saved region before a new one is picked.
        await("浙江省杭州市西湖区", () -> text(edit, R.id.adress));
        pickInDialog(edit, R.id.adress_lin);
        assertEquals("北京市北京市东城区", text(edit, R.id.adress));
        edit.findViewById(R.id.zhifu_pay).performClick();
        idleUntil(edit::isFinishing);
        ShopState.PointsGoods g = server.state().points_goods.get(2);
        // The saved ids are the province, city and area codes of the picked region, and the detail
        // address is kept.
        assertEquals("110000/110100/110101", g.province_id + "/" + g.city_id + "/" + g.area_id);
        assertEquals("北京市北京市东城区人民路88号", g.province + g.city + g.area + g.address);
    }

    @Test
    public void searchFiltersTheTabShownAndKeepsToItOnAnotherTab() {
        login("13800000001", "123456");
        redeem("3");
        // 300 points lets user 3 redeem both the bag (100) and the rice (200).
        server.state().user("3").point = 300;
        login("13800000003", "654321");
        redeem("1");
        redeem("3");
        login("13800000002", "123456");
        // The owner's records are launched directly here, not through the shop.
        JIFenduijilvActivity requests = launch(JIFenduijilvActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JIFenduijilvActivity.class));
        RecyclerView pending = tab(requests, "申请中");
        // Newest first: user 3's rice, user 3's bag, then user 1's rice.
        await("有机大米5kg|环保购物袋|有机大米5kg", () -> names(pending));
        // An empty search box is refused with a toast and leaves the list as it is.
        requests.findViewById(R.id.sousuo).performClick();
        assertEquals("请输入您要搜索的用户", lastToast());
        row(pending, "环保购物袋").findViewById(R.id.tongyi).performClick();
        confirm();
        await("有机大米5kg|有机大米5kg", () -> names(pending));

        RecyclerView done = tab(requests, "兑换成功");
        await("环保购物袋", () -> names(done));
        ((EditText) requests.findViewById(R.id.shuru)).setText("13800000001");
        // A search made on 兑换成功 filters it to nothing, since user 1 has no approved request;
        // switching to 申请中 keeps the filter and leaves only user 1's rice.
        requests.findViewById(R.id.sousuo).performClick();
        await("", () -> names(done));
        await("有机大米5kg", () -> names(tab(requests, "申请中")));
        // Order 0, the first created, belongs to user 1, the owner of the searched phone.
        assertEquals("1", server.state().points_data.orders.get(0).user_id);
    }

    @Test
    public void ledgerLoadsTenAtATimeAndRefreshStartsOver() {
        // Twelve logs for user 1 worth +1 to +12, each a day later than the one before, so i = 12
        // is the newest.
        for (int i = 1; i <= 12; i++) {
            PointsApi.Log l = new PointsApi.Log();
            l.log_id = "L" + i;
            l.user_id = "1";
            l.title = "签到奖励" + i;
            l.shouzhi_type = "1";
            l.point = i;
            l.gmt_create = "2024-06-" + (10 + i) + " 08:00:00";
            server.state().points_data.logs.add(l);
        }
        login("13800000001", "123456");
        MineJiFenShopAdpater mall = follow(meTab().get(), R.id.jifenlin_order, MineJiFenShopAdpater.class);
        MingxiActivity ledger = follow(mall, R.id.mingxi, MingxiActivity.class);
        RecyclerView lines = ledger.findViewById(R.id.recyclerview_2);
        // The first page holds ten logs, newest first.
        idleUntil(() -> lines.getAdapter().getItemCount() == 10);
        assertEquals("签到奖励12|2024-06-22 08:00:00|+12|", shownText(lines.getChildAt(0)));
        // A negative drag pulls up to load more: the two that are left arrive, with the oldest
        // (+1) last at index 11.
        drag(ledger.findViewById(R.id.refreshLayout), -150);
        idleUntil(() -> lines.getAdapter().getItemCount() == 12);
        assertEquals("签到奖励1|2024-06-11 08:00:00|+1|", shownText(lines.getChildAt(11)));
        // Pulling down reloads from the start: back to ten, and after a settle still ten with the
        // newest on top.
        drag(ledger.findViewById(R.id.refreshLayout), 150);
        idleUntil(() -> lines.getAdapter().getItemCount() == 10);
        settle();
        assertEquals(10, lines.getAdapter().getItemCount());
        assertEquals("签到奖励12", text(lines.getChildAt(0), R.id.name));
    }

    /** Adds a points order of the user at store 1 in this state ("0" pending, "1" done, "2" refused). */
    private void pointsOrder(String userId, String title, String state) {
        PointsApi.Order o = new PointsApi.Order();
        // Ids run P1, P2 and so on from the list's size, unique while orders are only appended.
        o.order_id = "P" + (server.state().points_data.orders.size() + 1);
        o.user_id = userId;
        o.store_id = "1";
        o.goods_id = "1";
        o.title = title;
        // Each order added here is for goods 1 at 100 points in store 1.
        o.point = 100;
        o.state = state;
        o.gmt_create = "2024-06-01 08:00:00";
        server.state().points_data.orders.add(o);
    }

    /** The store owner's exchange requests, from the me tab's points shop. */
    private static JIFenduijilvActivity ownerRecords() {
        login("13800000002", "123456");
        JifenShopActivity shop = follow(meTab().get(), R.id.jifenlin, JifenShopActivity.class);
        // bt_title_save on the owner's shop opens the records screen.
        return follow(shop, R.id.bt_title_save, JIFenduijilvActivity.class);
    }

    /**
     * User 1's own records, launched directly.
     */
    private static JIFenduijilvActivity2 myRecords() {
        login("13800000001", "123456");
        return launch(JIFenduijilvActivity2.class, new Intent(RuntimeEnvironment.getApplication(), JIFenduijilvActivity2.class));
    }

    @Test
    public void aServerErrorLeavesTheOwnersRecordTabsEmpty() {
        // The list endpoint is broken before the owner's screen opens, so each tab must stay
        // empty.
        breakPath("app/pointOrder/getOrderList");
        JIFenduijilvActivity requests = ownerRecords();
        assertEquals("", names(tab(requests, "兑换成功")));
        assertEquals("", names(tab(requests, "兑换失败")));
        assertEquals("", names(tab(requests, "申请中")));
    }

    @Test
    public void searchingAgainBeforeTheAnswerShowsOnlyTheNewSearch() {
        pointsOrder("1", "有机大米5kg", "1");
        pointsOrder("3", "环保购物袋", "1");
        JIFenduijilvActivity requests = ownerRecords();
        RecyclerView done = tab(requests, "兑换成功");
        await("环保购物袋|有机大米5kg", () -> names(done));
        EditText phone = requests.findViewById(R.id.shuru);
        phone.setText("13800000001");
        requests.findViewById(R.id.sousuo).performClick();
        phone.setText("13800000003");
        // The second search is sent before the first has been answered; only user 3's record may
        // remain, and the settle catches a first answer that lands late.
        requests.findViewById(R.id.sousuo).performClick();
        await("环保购物袋", () -> names(done));
        settle();
        assertEquals("环保购物袋", names(done));
    }

    @Test
    public void comingBackToATabWhosePageWasDroppedShowsEachRecordOnce() {
        pointsOrder("1", "有机大米5kg", "0");
        JIFenduijilvActivity2 mine = myRecords();
        await("有机大米5kg", () -> names(tab(mine, "申请中")));
        // Moving two tabs away can drop the pending page; coming back must load it again without
        // adding a second copy of the record.
        tab(mine, "兑换失败");
        tab(mine, "兑换取消");
        RecyclerView pending = tab(mine, "申请中");
        await("有机大米5kg", () -> names(pending));
        settle();
        assertEquals("有机大米5kg", names(pending));
    }

    @Test
    public void aLoadMoreThatFailedLoadsThatPageOnTheNextPull() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // Twelve refused orders, so with ten to a page a second page is needed.
            pointsOrder("1", "环保购物袋" + i, "2");
        }
        JIFenduijilvActivity2 mine = myRecords();
        RecyclerView refused = tab(mine, "兑换失败");
        idleUntil(() -> refused.getAdapter().getItemCount() == 10);
        // The pull-to-load view is the list's parent.
        View pull = (View) refused.getParent();
        // With the server stopped, the load-more call fails.
        server.stop();
        drag(pull, -150);
        settle();
        // The server starts again, and HOST_URL is set to the address start returns before the
        // next pull.
        APIUtil.HOST_URL = server.start();
        // The retry must fetch the page that failed: rows 11 and 12, with the oldest order last.
        drag(pull, -150);
        idleUntil(() -> refused.getAdapter().getItemCount() == 12);
        assertEquals("环保购物袋1", text(refused.getChildAt(11), R.id.name));
    }

    @Test
    public void pointsScreensShowNothingWhenTheServerAnswersAnError() {
        login("13800000002", "123456");
        // The list, detail, goods-picker, ledger and region endpoints all answer with an error.
        breakPath("app/pointGoods/getPointGoodsList");
        breakPath("app/pointGoods/getPointGoodsDetails");
        breakPath("app/pointGoods/getGoods");
        breakPath("app/pointLog/getList");
        breakPath("api/get_area/all");
        JifenShopActivity shop = launch(JifenShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), JifenShopActivity.class));
        assertEquals("", names(shop.findViewById(R.id.recyclerview_2)));
        MineJiFenShopAdpater mall = launch(MineJiFenShopAdpater.class, new Intent(RuntimeEnvironment.getApplication(), MineJiFenShopAdpater.class));
        assertEquals("", names(mall.findViewById(R.id.recyclerview_2)));
        MingxiActivity ledger = launch(MingxiActivity.class, new Intent(RuntimeEnvironment.getApplication(), MingxiActivity.class));
        assertEquals("", shownText(ledger.findViewById(R.id.recyclerview_2)));
        Intent rice = new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity2.class).putExtra("gooedid", "3");
        // The shopper's detail leaves the balance empty.
        assertEquals("", text(launch(JIfenShopDesActivity2.class, rice), R.id.yue));

        JIfenShopDesActivity item = launch(JIfenShopDesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity.class).putExtra("gooedid", "3"));
        assertEquals("", text(item, R.id.name));
        // The edit and add forms must still close their progress dialogs.
        EditShopDesActivty edit = follow(item, R.id.bt_title_save, EditShopDesActivty.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(edit, R.id.name));
        follow(shop, R.id.tianjia, EditShopDesActivty2.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ownerIsToldWhenTheServerFailsToSaveOrDeleteAndTheScreenStays() {
        login("13800000002", "123456");
        breakPath("app/pointGoods/edit");
        breakPath("app/pointGoods/add");
        breakPath("app/pointGoods/del");
        JifenShopActivity shop = launch(JifenShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), JifenShopActivity.class));
        RecyclerView items = shop.findViewById(R.id.recyclerview_2);
        idleUntil(() -> row(items, "有机大米5kg") != null);
        JIfenShopDesActivity item = open(shop, row(items, "有机大米5kg"), JIfenShopDesActivity.class).get();
        item.findViewById(R.id.delect).performClick();
        // The delete fails; item is checked at the end to be still open.
        confirm();
        ActivityController<EditShopDesActivty> edit = open(item, item.findViewById(R.id.bt_title_save), EditShopDesActivty.class);
        EditShopDesActivty form = edit.get();
        await("有机大米5kg", () -> text(form, R.id.name));
        form.findViewById(R.id.zhifu_pay).performClick();
        // Saving the unchanged fields fails with the retry toast.
        await("提交失败，请重试！", ShopTestCase::lastToast);
        pickGoods(form, R.id.xiuzheng_lin, "西湖龙井茶");
        edit.pause().resume();
        // The toast count is taken first because the expected text equals the earlier toast;
        // waiting for a new toast keeps the old one from passing the check.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.zhifu_pay).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("提交失败，请重试！", lastToast());
        assertFalse(form.isFinishing());

        ActivityController<EditShopDesActivty2> add = open(shop, shop.findViewById(R.id.tianjia), EditShopDesActivty2.class);
        EditShopDesActivty2 newItem = add.get();
        pickGoods(newItem, R.id.add_view, "红富士苹果");
        add.pause().resume();
        ((EditText) newItem.findViewById(R.id.jifen)).setText("150");
        ((EditText) newItem.findViewById(R.id.shulaing)).setText("8");
        pickInDialog(newItem, R.id.time_view);
        pickInDialog(newItem, R.id.adress_lin);
        ((EditText) newItem.findViewById(R.id.adressdes)).setText("东四大街1号");
        // The add form, filled in full, also fails and must stay open.
        int before = ShadowToast.shownToastCount();
        newItem.findViewById(R.id.zhifu_pay).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals("提交失败，请重试！", lastToast());
        assertFalse(newItem.isFinishing());
        assertFalse(item.isFinishing());
    }

    @Test
    public void redeemingWithTheServerGoneClosesTheProgress() {
        login("13800000001", "123456");
        Intent rice = new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity2.class).putExtra("gooedid", "3");
        JIfenShopDesActivity2 item = launch(JIfenShopDesActivity2.class, rice);
        await("余额：500", () -> text(item, R.id.yue));
        server.stop();
        // With the server stopped, the progress dialog must still close after the connection
        // fails.
        item.findViewById(R.id.duihuan_lin).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
    }
}
