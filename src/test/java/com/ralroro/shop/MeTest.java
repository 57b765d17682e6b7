/*
 * Robolectric tests for the me tab and the screens it opens: profile name, WeChat id, commission
 * and its records, withdrawals and their history tabs, the agreement, the recommendation code and
 * the download page. Each test logs in through ShopTestCase by phone and password, opens the me
 * tab with meTab, and follows clicks to the started activity with follow. When a screen is left
 * and then returned to, its controller is paused and stopped and later restarted, so its resume
 * runs again and reloads from the server. The server's me_data starts with two withdrawals, and
 * checking the list's size shows whether a refused withdrawal reached the server.
 */
package com.ralroro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralroro.shop.Activity.ChangeMyInfo.ChangeWeiXinActivity;
import com.ralroro.shop.Activity.LicenseActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.MyInfoActivity;
import com.ralroro.shop.Activity.MyTiXianActivity;
import com.ralroro.shop.Activity.MyTiXianListActivity;
import com.ralroro.shop.Activity.MyYongJinActivity;
import com.ralroro.shop.Activity.TuiJianActivity;
import com.ralroro.shop.Activity.WabActivity;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.server.Answer;
import com.ralroro.shop.server.MeApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeTest extends ShopTestCase {

    /**
     * isShown is true only when the view and all its ancestors are visible, so a hidden parent
     * section also counts as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /**
     * The server's own withdrawal list, read live rather than copied, so its size reflects every
     * request that arrived.
     */
    private List<MeApi.Withdraw> withdraws() {
        return server.state().me_data.withdraws;
    }

    // Job 1
    @Test
    public void meTabShowsUserAndOwnerAreaOnlyForOwner() {
        // An ordinary user sees none of the owner sections; the owner logged in next sees all
        // four.
        login("13800000001", "123456");
        MainActivity plain = meTab().get();
        assertEquals("张三", text(plain, R.id.tv_name));
        assertEquals("13800000001", text(plain, R.id.tv_phone));
        assertTrue(!shown(plain, R.id.ll_dianzhang) && !shown(plain, R.id.rl_tixian) && !shown(plain, R.id.ll_tuijian));

        login("13800000002", "123456");
        MainActivity owner = meTab().get();
        assertEquals("李店长", text(owner, R.id.tv_name));
        assertEquals("13800000002", text(owner, R.id.tv_phone));
        assertTrue(shown(owner, R.id.ll_dianzhang) && shown(owner, R.id.rl_tixian) && shown(owner, R.id.ll_tuijian)
                && shown(owner, R.id.rl_pepole_count));
        assertEquals("你已成为店长", text(owner, R.id.tv_dianzhang));

        // Logging out from the tab hides the owner area again and the entries ask for a login.
        owner.findViewById(R.id.bt_quit).performClick();
        assertEquals("未登录", text(owner, R.id.tv_name));
        assertTrue(!shown(owner, R.id.rl_tixian) && !shown(owner, R.id.ll_tuijian));
        // After logout, the profile entry asks for a login instead of opening the profile screen.
        owner.findViewById(R.id.rl_my).performClick();
        assertEquals("您还没登录，请先登录哦！", lastToast());
    }

    // Job 2
    @Test
    public void changedNameShowsOnMeTab() {
        login("13800000001", "123456");
        ActivityController<MainActivity> main = meTab();
        MyInfoActivity info = follow(main.get(), R.id.rl_my, MyInfoActivity.class);
        // The me tab is paused and stopped while the profile screen is on top, so restarting it
        // later runs its resume again, and the new name must come from the server.
        main.pause().stop();
        EditText name = info.findViewById(R.id.et_name);
        assertEquals("张三", name.getText().toString());
        name.setText("张小三");
        info.findViewById(R.id.bt_save).performClick();
        idleUntil(info::isFinishing);
        assertEquals("张小三", server.state().user("1").realname);

        main.restart().start().resume();
        settle();
        assertEquals("张小三", text(main.get(), R.id.tv_name));
    }

    // Job 3
    @Test
    public void setWeChatIdThenWithdrawShowsUnderReview() {
        login("13800000002", "123456");
        MyYongJinActivity yongJin = follow(meTab().get(), R.id.rl_tixian, MyYongJinActivity.class);
        ActivityController<MyTiXianActivity> txc;
        yongJin.findViewById(R.id.bt_ti_xian).performClick();
        // The withdrawal screen is built from the intent the commission screen started, so it
        // receives the balance extras.
        txc = Robolectric.buildActivity(MyTiXianActivity.class, nextStarted(yongJin)).setup();
        settle();
        MyTiXianActivity tx = txc.get();
        assertEquals("50.00元", text(tx, R.id.tv_yong_jin));

        ChangeWeiXinActivity wx = follow(tx, R.id.tv_t, ChangeWeiXinActivity.class);
        // Stopping the withdrawal screen while the WeChat screen is on top lets its resume reload
        // the new id.
        txc.pause().stop();
        ((EditText) wx.findViewById(R.id.et_wx)).setText("li_new_wx");
        wx.findViewById(R.id.bt_save).performClick();
        idleUntil(wx::isFinishing);
        txc.restart().start().resume();
        settle();
        assertEquals("微信号：li_new_wx", text(tx, R.id.tv_wei_xin));

        tx.findViewById(R.id.bt_ti_xian).performClick();
        // An empty amount is refused on the screen; the count of withdrawals stays at 2 after
        // settling, so no request was sent.
        assertEquals("请输入提现金额", lastToast());
        settle();
        assertEquals(2, withdraws().size());

        ((EditText) tx.findViewById(R.id.et_money)).setText("10");
        tx.findViewById(R.id.bt_ti_xian).performClick();
        // A valid amount of 10 is sent at once; the confirm dialog's button then appears in the
        // window, and the server holds a third withdrawal with state "0" and the new WeChat id.
        idleUntil(() -> tx.getWindow().getDecorView().findViewById(R.id.bt_sure) != null);
        MeApi.Withdraw w = withdraws().get(2);
        assertEquals(10.0, w.money, 0.001);
        assertEquals("0", w.state);
        assertEquals("li_new_wx", w.wx_no);
        tx.getWindow().getDecorView().findViewById(R.id.bt_sure).performClick();
        idleUntil(tx::isFinishing);

        MyTiXianListActivity list = follow(tx, R.id.bt_title_save, MyTiXianListActivity.class);
        viewWithText(list.findViewById(R.id.magicindicator), "提现审核中").performClick();
        settle();
        String shown = shownText(list.findViewById(R.id.fragment_container));
        // Rows read as state, creation time, amount with two decimals, separated by bars; the
        // review tab shows the new withdrawal and no rows from the other states.
        assertTrue(shown, shown.contains("提现审核中|" + w.gmt_create + "|10.00|"));
        assertTrue(shown, !shown.contains("提现成功") && !shown.contains("提现失败"));
    }

    // Job 4
    @Test
    public void agreementAndRecommendShareCode() {
        // The agreement opens without logging in and shows the server's agreement text unchanged.
        LicenseActivity license = follow(meTab().get(), R.id.rl_license, LicenseActivity.class);
        assertEquals(server.state().me_data.agreement, text(license, R.id.tv_content));

        login("13800000002", "123456");
        TuiJianActivity tuiJian = follow(meTab().get(), R.id.ll_tuijian, TuiJianActivity.class);
        ImageView code = tuiJian.findViewById(R.id.iv_share_code);
        // The share-code image loads asynchronously, so the test waits for a drawable.
        idleUntil(() -> code.getDrawable() != null);
    }

    // Job 5
    @Test
    public void commissionShowsBalanceAndRecords() {
        login("13800000002", "123456");
        MyYongJinActivity yongJin = follow(meTab().get(), R.id.rl_tixian, MyYongJinActivity.class);
        assertEquals("50.00", text(yongJin, R.id.tv_yong_jin));
        assertEquals("最低提现金额10.00元", text(yongJin, R.id.tv_min_yong_jin));
        RecyclerView records = yongJin.findViewById(R.id.recyclerview_1);
        // Six records are listed in the adapter; the first and last attached rows pin their order.
        assertEquals(6, records.getAdapter().getItemCount());
        assertEquals("提现失败退回|2024-04-29 09:00:00|+8.00|", shownText(records.getChildAt(0)));
        assertEquals("推荐会员消费佣金|2024-04-10 12:00:00|+30.00|", shownText(records.getChildAt(5)));
        assertTrue(!shown(yongJin, R.id.iv_no));
        // the withdrawal screen gets the balance and the minimum
        yongJin.findViewById(R.id.bt_ti_xian).performClick();
        // The commission screen passes its balance and minimum as two-decimal strings under "zong"
        // and "min".
        Intent next = nextStarted(yongJin);
        assertEquals("50.00", next.getStringExtra("zong"));
        assertEquals("10.00", next.getStringExtra("min"));
    }

    // Job 6
    @Test
    public void wabActivityLoadsDownloadPage() {
        WabActivity wab = launch(WabActivity.class, new Intent(RuntimeEnvironment.getApplication(), WabActivity.class));
        com.tencent.smtt.sdk.WebView x5 = wab.findViewById(R.id.wab_view);
        View inner = x5.getView();
        // The X5 WebView may wrap a platform WebView; when it does, the Robolectric shadow records
        // the last loaded URL, otherwise the X5 view's own URL is read.
        String url = inner instanceof android.webkit.WebView
                ? shadowOf((android.webkit.WebView) inner).getLastLoadedUrl() : x5.getUrl();
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.ralroro.shop", url);
        assertEquals("下载地址", text(wab, R.id.tv_title));
    }

    /** The withdrawal checks: no WeChat id, below the minimum, above the balance; all tab titles and states. */
    @Test
    public void withdrawalRulesAndHistoryTabs() {
        // A user without a WeChat id is sent to set one first; nothing is asked of the server.
        login("13800000003", "654321");
        // The screen is launched directly with a zero balance and a minimum of 10.00; this user
        // has no WeChat id, so the label shows "无" (none) and the withdrawal is refused before any
        // amount check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTiXianActivity.class)
                .putExtra("zong", "0.00").putExtra("min", "10.00");
        MyTiXianActivity none = launch(MyTiXianActivity.class, intent);
        assertEquals("微信号：无", text(none, R.id.tv_wei_xin));
        ((EditText) none.findViewById(R.id.et_money)).setText("10");
        none.findViewById(R.id.bt_ti_xian).performClick();
        assertEquals("请修改微信号", lastToast());

        login("13800000002", "123456");
        MyYongJinActivity yongJin = follow(meTab().get(), R.id.rl_tixian, MyYongJinActivity.class);
        MyTiXianActivity tx = follow(yongJin, R.id.bt_ti_xian, MyTiXianActivity.class);
        EditText money = tx.findViewById(R.id.et_money);
        // 9.99 is below the 10.00 minimum and is refused with the minimum in the message.
        money.setText("9.99");
        tx.findViewById(R.id.bt_ti_xian).performClick();
        settle();
        assertEquals("提现金额不能低于10.00元", lastToast());
        // 全部提现 fills in the balance; more than that is refused
        tx.findViewById(R.id.tv_all_tx).performClick();
        assertEquals("50.00", money.getText().toString());
        // 50.01 is one cent over the 50.00 balance; neither refused amount reaches the server, so
        // the list stays at 2.
        money.setText("50.01");
        tx.findViewById(R.id.bt_ti_xian).performClick();
        settle();
        assertEquals("可提现佣金不足", lastToast());
        assertEquals(2, withdraws().size());

        // each history tab lists its own state
        MyTiXianListActivity list = follow(tx, R.id.bt_title_save, MyTiXianListActivity.class);
        View tabs = list.findViewById(R.id.magicindicator);
        View pages = list.findViewById(R.id.fragment_container);
        // The first tab lists every state; each later tab filters by its own state, and the review
        // tab is empty because the seeded withdrawals are all settled.
        String all = shownText(pages);
        assertTrue(all, all.contains("提现成功|2024-04-20 10:00:00|20.00|") && all.contains("提现失败|2024-04-28 11:00:00|8.00|"));
        viewWithText(tabs, "提现成功").performClick();
        settle();
        assertEquals("提现成功|2024-04-20 10:00:00|20.00|", shownText(pages));
        viewWithText(tabs, "提现失败").performClick();
        settle();
        assertEquals("提现失败|2024-04-28 11:00:00|8.00|", shownText(pages));
        viewWithText(tabs, "提现审核中").performClick();
        settle();
        assertEquals("", shownText(pages));
    }

    /** Empty input is refused on the screens that save a name or a WeChat id, and nothing changes. */
    @Test
    public void emptyNameAndWeChatIdRefused() {
        login("13800000002", "123456");
        MyInfoActivity info = follow(meTab().get(), R.id.rl_my, MyInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_name)).setText("  ");
        info.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入姓名", lastToast());
        assertTrue(!info.isFinishing());

        ChangeWeiXinActivity wx = launch(ChangeWeiXinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeWeiXinActivity.class));
        ((EditText) wx.findViewById(R.id.et_wx)).setText(" ");
        wx.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入微信号", lastToast());
        settle();
        // Neither refused save changed the owner's stored name or WeChat id.
        assertEquals("李店长", server.state().user("2").realname);
        assertEquals("lidianzhang", server.state().user("2").wx_no);
    }

    @Test
    public void theProfileAnsweringAfterTheMeTabIsGoneChangesNothing() {
        login("13800000001", "123456");
        // The latch holds the getUser answer on the server's thread, for at most 10 seconds, until
        // the activity is gone; the flag then lets the test wait for the late answer.
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        server.handle("app/user/getUser", r -> {
            left.await(10, TimeUnit.SECONDS);
            answered.set(true);
            return Answer.fail("请先登录");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("select", "4");
        // the user leaves before the profile request on resume has answered
        Robolectric.buildActivity(MainActivity.class, intent).setup().pause().stop().destroy();
        left.countDown();
        idleUntil(answered::get);
        settle();
        // The late failure answer must not touch the stored profile, so the saved realname is
        // still the login's "张三".
        assertEquals("张三", SharePreferenceUtil.getStringValue(RuntimeEnvironment.getApplication(), "realname"));
    }
}
