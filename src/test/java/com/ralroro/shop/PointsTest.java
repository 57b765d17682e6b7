package com.ralroro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralroro.shop.Activity.JIFenduijilvActivity;
import com.ralroro.shop.Activity.JIFenduijilvActivity2;
import com.ralroro.shop.Activity.JIfenShopDesActivity2;
import com.ralroro.shop.Activity.JifenShopActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.MineJiFenShopAdpater;
import com.ralroro.shop.Activity.MingxiActivity;
import com.ralroro.shop.Adapter.TabFragmentAdapter;
import com.ralroro.shop.server.PointsApi;
import com.ralroro.shop.server.ShopState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

public class PointsTest extends ShopTestCase {

    private static MainActivity meTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("select", "4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    /** Clicks the view and opens what it starts as the given screen, keeping its controller. */
    private static <A extends Activity> ActivityController<A> open(Activity from, View clicked, Class<A> cls) {
        clicked.performClick();
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(cls, next).setup();
        settle();
        return controller;
    }

    private static <A extends Activity> A follow(Activity from, int id, Class<A> cls) {
        return open(from, from.findViewById(id), cls).get();
    }

    /** Runs the looper until the screen shows the expected text. */
    private static void await(String expected, Supplier<String> shown) {
        try {
            idleUntil(() -> expected.equals(shown.get()));
        } catch (AssertionError e) {
            assertEquals(expected, shown.get());
            throw e;
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row of the list whose name view shows this text, or null. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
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
            sb.append(sb.length() == 0 ? "" : "|").append(text(list.getChildAt(i), R.id.name));
        }
        return sb.toString();
    }

    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Selects the records tab with this title and gives the list of its page. */
    private static RecyclerView tab(FragmentActivity records, String title) {
        viewWithText(records.findViewById(R.id.tl_tabs), title).performClick();
        settle();
        ViewPager pager = records.findViewById(R.id.vp_content);
        TabFragmentAdapter adapter = (TabFragmentAdapter) pager.getAdapter();
        return adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerview_2);
    }

    /** As the logged-in user, redeems the points goods on its detail screen (the mall's extra). */
    private static void redeem(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JIfenShopDesActivity2.class).putExtra("gooedid", goodsId);
        JIfenShopDesActivity2 item = launch(JIfenShopDesActivity2.class, intent);
        item.findViewById(R.id.duihuan_lin).performClick();
        settle();
    }

    /** Confirms the dialog shown last (the confirm dialogs' 确认). */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    // Job 1
    @Test
    public void userRedeemsItemAndSeesPendingRecordAndLedger() {
        login("13800000001", "123456");
        MainActivity main = meTab();
        ActivityController<MineJiFenShopAdpater> mall = open(main, main.findViewById(R.id.jifenlin_order), MineJiFenShopAdpater.class);
        assertEquals("500", text(mall.get(), R.id.jifen_text));
        RecyclerView goods = mall.get().findViewById(R.id.recyclerview_2);
        idleUntil(() -> row(goods, "有机大米5kg") != null);
        row(goods, "有机大米5kg").performClick();
        JIfenShopDesActivity2 item = launch(JIfenShopDesActivity2.class, nextStarted(mall.get()));
        await("余额：500", () -> text(item, R.id.yue));
        assertEquals("200", text(item, R.id.jifen));

        item.findViewById(R.id.duihuan_lin).performClick();
        await("余额：300", () -> text(item, R.id.yue));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertNotNull(done.findViewById(R.id.guanbi));
        item.finish();
        mall.pause().resume();
        assertEquals("300", text(mall.get(), R.id.jifen_text));

        JIFenduijilvActivity2 records = follow(mall.get(), R.id.jilv, JIFenduijilvActivity2.class);
        RecyclerView pending = tab(records, "申请中");
        await("有机大米5kg", () -> names(pending));
        assertEquals("200", text(pending.getChildAt(0), R.id.jifen));

        MingxiActivity ledger = follow(mall.get(), R.id.mingxi, MingxiActivity.class);
        RecyclerView lines = ledger.findViewById(R.id.recyclerview_2);
        PointsApi.Log taken = server.state().points_data.logs.get(0);
        await("兑换商品：有机大米5kg|" + taken.gmt_create + "|-200|", () -> shownText(lines));
    }

    // Job 2
    @Test
    public void ownerApprovesOneRequestAndRejectsAnother() {
        login("13800000001", "123456");
        redeem("3");
        redeem("1");
        assertEquals(200, server.state().user("1").point);

        login("13800000002", "123456");
        JifenShopActivity shop = follow(meTab(), R.id.jifenlin, JifenShopActivity.class);
        JIFenduijilvActivity requests = follow(shop, R.id.bt_title_save, JIFenduijilvActivity.class);
        RecyclerView pending = tab(requests, "申请中");
        await("环保购物袋|有机大米5kg", () -> names(pending));
        row(pending, "有机大米5kg").findViewById(R.id.tongyi).performClick();
        confirm();
        await("环保购物袋", () -> names(pending));
        assertEquals("已同意兑换", lastToast());
        row(pending, "环保购物袋").findViewById(R.id.butongyi).performClick();
        confirm();
        await("", () -> names(pending));
        RecyclerView done = tab(requests, "兑换成功");
        await("有机大米5kg", () -> names(done));
        RecyclerView refused = tab(requests, "兑换失败");
        await("环保购物袋", () -> names(refused));
        assertEquals(300, server.state().user("1").point);

        login("13800000001", "123456");
        MineJiFenShopAdpater mall = follow(meTab(), R.id.jifenlin_order, MineJiFenShopAdpater.class);
        assertEquals("300", text(mall, R.id.jifen_text));
        JIFenduijilvActivity2 mine = follow(mall, R.id.jilv, JIFenduijilvActivity2.class);
        RecyclerView myDone = tab(mine, "兑换成功");
        await("有机大米5kg", () -> names(myDone));
        RecyclerView myRefused = tab(mine, "兑换失败");
        await("环保购物袋", () -> names(myRefused));
        assertEquals("", names(tab(mine, "申请中")));
        MingxiActivity ledger = follow(mall, R.id.mingxi, MingxiActivity.class);
        RecyclerView lines = ledger.findViewById(R.id.recyclerview_2);
        idleUntil(() -> lines.getChildCount() == 3);
        assertEquals("兑换失败退回：环保购物袋", text(lines.getChildAt(0), R.id.name));
        assertEquals("+100", text(lines.getChildAt(0), R.id.jia));
    }
}
