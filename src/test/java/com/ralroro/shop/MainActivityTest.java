/*
 * Robolectric tests that drive MainActivity against the shared test server from ShopTestCase: each
 * test opens the activity, optionally with a "select" extra picking the starting tab, waits for
 * asynchronously loaded lists, then clicks, drags or edits server data and checks the row texts
 * that result. A negative drag on refreshLayout asks for the next page of hot goods, and a
 * positive drag starts over from the first page. Tests that change the server's data do it while
 * holding the lock on server.state(), because the server answers requests on another thread while
 * the test runs.
 */
package com.ralroro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralroro.shop.Activity.LoginActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Fragment.BuyCarFragment;
import com.ralroro.shop.Fragment.MainFragment;
import com.ralroro.shop.Tools.CheckStatusUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.server.Answer;
import com.ralroro.shop.server.ShopState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: MainActivity's four tabs, the home tab's lists and categories, and logging in and out.
 */
public class MainActivityTest extends ShopTestCase {

    /**
     * Builds the launch intent for MainActivity; the "select" extra is added only when a value is
     * given, so a null select leaves the activity on its default home tab, as
     * tabsSwitchAndTheSelectExtraOpensOne expects.
     */
    private static MainActivity open(String select) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (select != null) {
            intent.putExtra("select", select);
        }
        return launch(MainActivity.class, intent);
    }

    /** The row texts of a list, one entry per row. */
    private static String rows(RecyclerView list) {
        // Only attached children are visited, so rows the RecyclerView has not laid out are left
        // out; each row ends with a newline so one contains check cannot span two rows' text.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(shownText(list.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    /** The category strip's title of that name, once the categories have arrived. */
    private static TextView category(MainActivity main, String name) {
        // Categories come from the server after the activity starts, so the lookup waits until a
        // title with that text exists in the strip and then returns it, never null.
        View strip = main.findViewById(R.id.magicindicator);
        idleUntil(() -> viewWithText(strip, name) != null);
        return viewWithText(strip, name);
    }

    /** The tab pages on screen, by their fragments' class names. */
    /** Opens the tea tab (4 goods) and pages past its end; returns the hot goods list. */
    private static RecyclerView pageTeaPastTheEnd(MainActivity main) {
        // The first page of hot goods has 10 rows; picking the tea category replaces them with its
        // 4 goods, and the upward drag asks for another page, which the app answers with the
        // "没有更多数据了" (no more data) toast.
        RecyclerView hot = main.findViewById(R.id.recyclerview_2);
        idleUntil(() -> hot.getChildCount() == 10);
        category(main, "茶叶").performClick();
        idleUntil(() -> hot.getChildCount() == 4);
        drag(main.findViewById(R.id.refreshLayout), -150);
        idleUntil(() -> "没有更多数据了".equals(lastToast()));
        return hot;
    }

    /**
     * Joins the simple class names of every fragment whose view is on screen, separated by spaces
     * and trimmed, so a result that is a single name means exactly one tab page is visible.
     */
    private static String shownTab(MainActivity main) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().isShown()) {
                sb.append(f.getClass().getSimpleName()).append(' ');
            }
        }
        return sb.toString().trim();
    }

    @Test
    public void openingShowsBannerSectionsAndPagesOfHotGoods() {
        MainActivity main = open(null);
        RecyclerView hot = main.findViewById(R.id.recyclerview_2);
        // 10 rows is the first page; the later upward drag brings the count to 12, so the second
        // page adds 2 goods, among them the one with "Milk Tea" that must not be on page one.
        idleUntil(() -> hot.getChildCount() == 10);

        View banner = main.findViewById(R.id.banner);
        assertTrue(banner.isShown());
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertTrue(pages.getAdapter().getCount() > 0);
        assertTrue(main.findViewById(R.id.ll_tuan).isShown());
        String tuan = rows(main.findViewById(R.id.recyclerview_1));
        // The group-buy list holds its own goods and not the apple, which is only in the hot list.
        assertTrue(tuan, tuan.contains("赣南脐橙") && tuan.contains("巨峰葡萄") && !tuan.contains("红富士苹果"));
        assertTrue(main.findViewById(R.id.ll_fl).isShown());
        String fuli = rows(main.findViewById(R.id.recyclerview_3));
        assertTrue(fuli, fuli.contains("西湖龙井茶") && fuli.contains("包邮"));
        assertTrue(rows(hot), rows(hot).contains("红富士苹果") && !rows(hot).contains("Milk Tea"));

        // A negative distance pulls upward, which loads more rather than refreshing.
        drag(main.findViewById(R.id.refreshLayout), -150);
        idleUntil(() -> hot.getChildCount() == 12);
        assertTrue(rows(hot), rows(hot).contains("Milk Tea 奶茶粉"));
    }

    @Test
    public void welfareRowsShowOnlyTheirOwnTagsAfterARefresh() {
        MainActivity main = open(null);
        RecyclerView fuli = main.findViewById(R.id.recyclerview_3);
        idleUntil(() -> rows(fuli).contains("限量") && rows(fuli).contains("送礼"));
        // Cuts every product down to its first tag under the state lock; after the downward
        // refresh the welfare rows must show only "包邮", so tag views left over from the earlier
        // "限量" and "送礼" tags would fail the check.
        synchronized (server.state()) {
            for (ShopState.Goods g : server.state().goods) {
                while (g.tags.size() > 1) {
                    g.tags.remove(1);
                }
            }
        }
        drag(main.findViewById(R.id.refreshLayout), 150);
        settle();
        String shown = rows(fuli);
        assertTrue(shown, shown.contains("西湖龙井茶") && shown.contains("包邮") && !shown.contains("限量") && !shown.contains("送礼"));
    }

    @Test
    public void pickingACategoryShowsOnlyItsGoodsOrTheEmptyView() {
        MainActivity main = open(null);
        RecyclerView hot = main.findViewById(R.id.recyclerview_2);
        idleUntil(() -> hot.getChildCount() == 10);

        // Tea has 4 goods, and none of them may be an apple from the home list.
        category(main, "茶叶").performClick();
        idleUntil(() -> hot.getChildCount() == 4);
        String tea = rows(hot);
        assertTrue(tea, tea.contains("西湖龙井茶") && tea.contains("云南普洱茶饼") && !tea.contains("苹果"));

        // The grain-and-oil category has no goods, so the empty image iv_no appears and the goods
        // list is hidden instead of showing stale rows.
        category(main, "粮油").performClick();
        idleUntil(() -> main.findViewById(R.id.iv_no).isShown());
        assertFalse(hot.isShown());
    }

    @Test
    public void tabsSwitchAndTheSelectExtraOpensOne() {
        MainActivity main = open(null);
        // The four tab buttons each show one fragment, and pressing home brings MainFragment back.
        assertEquals("MainFragment", shownTab(main));
        main.findViewById(R.id.tab_pindan).performClick();
        assertEquals("PingdanFragment", shownTab(main));
        main.findViewById(R.id.tab_car).performClick();
        assertEquals("BuyCarFragment", shownTab(main));
        main.findViewById(R.id.tab_my).performClick();
        assertEquals("PersonalCenterFragment", shownTab(main));
        main.findViewById(R.id.tab_home).performClick();
        assertEquals("MainFragment", shownTab(main));

        // the goods pages' cart button passes "3"
        assertEquals("BuyCarFragment", shownTab(open("3")));
    }

    @Test
    public void loggingInShowsTheUserOnTheMeTabAndLoggingOutClearsIt() {
        // Select "4" opens the me tab; while logged out, its quit button reads "登录" (log in) and
        // opens LoginActivity.
        MainActivity main = open("4");
        TextView quit = main.findViewById(R.id.bt_quit);
        idleUntil(() -> quit.getText().toString().equals("登录"));
        LoginActivity login = open(main, quit, LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        idleUntil(login::isFinishing);
        // A successful login finishes LoginActivity and stores the user's id, "1" for this phone
        // number.
        assertEquals("1", SharePreferenceUtil.getStringValue(main, "user_id"));

        // the me tab refreshes from getUser when shown again
        synchronized (server.state()) {
            // Renaming on the server proves the me tab reloads the user when it is shown again
            // rather than reusing what it showed before.
            server.state().users.get(0).realname = "张小三";
        }
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_my).performClick();
        TextView name = main.findViewById(R.id.tv_name);
        idleUntil(() -> name.getText().toString().equals("张小三"));
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("退出登录", quit.getText().toString());

        // Logging out is checked right after the click, without waiting, so the name, the button
        // text, the login state and the stored user_id, which becomes an empty string, are all
        // reset at once.
        quit.performClick();
        assertEquals("未登录", name.getText().toString());
        assertEquals("登录", quit.getText().toString());
        assertFalse(CheckStatusUtil.CheckIsLogin(main));
        assertEquals("", SharePreferenceUtil.getStringValue(main, "user_id"));
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() {
        // LoginActivity is built on its own without extras; the phone is checked before the
        // password, and both empty-field toasts are shown without a server call.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_password);
        View button = login.findViewById(R.id.bt_login);

        button.performClick();
        assertEquals("请输入手机号", lastToast());
        phone.setText("13800000001");
        button.performClick();
        assertEquals("请输入密码", lastToast());

        password.setText("654321");
        button.performClick();
        // The wrong-password toast comes from the server's answer, so the test waits for it; the
        // activity must stay open and no login may be stored.
        idleUntil(() -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertFalse(CheckStatusUtil.CheckIsLogin(login));
    }

    @Test
    public void pagingPastTheEndSaysSoAndPullingDownStartsOverWithAllGoods() {
        MainActivity main = open(null);
        RecyclerView hot = pageTeaPastTheEnd(main);
        View refresh = main.findViewById(R.id.refreshLayout);
        // After paging past the end, the tea list must still hold its 4 rows rather than being
        // cleared.
        settle();
        assertEquals(4, hot.getChildCount());

        // The downward refresh starts over with the home category's first page of 10 and marks
        // "首页" (home) in the selected colour.
        drag(refresh, 150);
        idleUntil(() -> hot.getChildCount() == 10);
        settle();
        assertEquals(10, hot.getChildCount());
        int selected = main.getResources().getColor(R.color.tab_select);
        assertEquals(selected, category(main, "首页").getCurrentTextColor());
        // Advances the main looper by a second before the next upward drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(refresh, -150);
        // Reaching 12 rows shows that paging works again after the earlier no-more-data state.
        idleUntil(() -> hot.getChildCount() == 12);
    }

    @Test
    public void theCategoryGridPicksACategoryAndCloses() {
        MainActivity main = open(null);
        RecyclerView hot = main.findViewById(R.id.recyclerview_2);
        idleUntil(() -> hot.getChildCount() == 10);
        // Waits for the categories so the grid opened next has them.
        category(main, "零食");

        main.findViewById(R.id.ll_fenlei).performClick();
        ViewGroup holder = main.findViewById(R.id.ll_fenlei_goods);
        RecyclerView grid = holder.findViewById(R.id.recyclerview_2);
        // The grid inside ll_fenlei_goods lists the five categories in strip order, so index 3 is
        // the snacks category.
        idleUntil(() -> grid.getChildCount() == 5);
        grid.getChildAt(3).performClick(); // 首页 水果 茶叶 零食 粮油
        idleUntil(() -> hot.getChildCount() == 4);
        // Picking a category removes the grid from its holder, loads that category's 4 goods and
        // highlights its title in the strip.
        assertEquals(0, holder.getChildCount());
        assertTrue(rows(hot), rows(hot).contains("每日坚果礼盒"));
        assertEquals(main.getResources().getColor(R.color.tab_select), category(main, "零食").getCurrentTextColor());

        main.findViewById(R.id.ll_fenlei).performClick();
        // The close button empties the holder without picking anything.
        holder.findViewById(R.id.rl_close).performClick();
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void aStoreOwnerSeesTheOwnerPartWithTheStoresPeople() {
        // This phone number is a store owner, whose me tab shows a people count of 2.
        login("13800000002", "123456");
        MainActivity main = open("4");
        TextView people = main.findViewById(R.id.tv_pepole_count);
        idleUntil(people::isShown);
        assertEquals("2", people.getText().toString());
        assertEquals("你已成为店长", ((TextView) main.findViewById(R.id.tv_dianzhang)).getText().toString());
    }

    @Test
    public void afterLoggingOutTheCartTabShowsNoGoods() {
        // Seeds one cart line for user 1 before login, so the cart tab shows exactly one row.
        ShopState.CartItem item = new ShopState.CartItem();
        item.id = "1";
        item.user_id = "1";
        item.goods_id = "1";
        item.attr_id = "101";
        item.nums = 1;
        synchronized (server.state()) {
            server.state().carts.add(item);
        }
        login("13800000001", "123456");
        MainActivity main = open("3");
        RecyclerView cart = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BuyCarFragment) {
                cart = f.getView().findViewById(R.id.recyclerview_1);
            }
        }
        RecyclerView list = cart;
        idleUntil(() -> list.getChildCount() == 1);

        main.findViewById(R.id.tab_my).performClick();
        TextView quit = main.findViewById(R.id.bt_quit);
        idleUntil(() -> quit.getText().toString().equals("退出登录"));
        quit.performClick();
        main.findViewById(R.id.tab_car).performClick();
        // After logging out, the cart tab drops its row when shown again.
        idleUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void afterTheLastPageOfACategoryAnotherTabPagesAgain() {
        MainActivity main = open(null);
        // The tea category is used up; switching to home must reset the paging so a second page
        // (10 to 12) loads again.
        RecyclerView hot = pageTeaPastTheEnd(main);
        View refresh = main.findViewById(R.id.refreshLayout);

        category(main, "首页").performClick();
        idleUntil(() -> hot.getChildCount() == 10);
        drag(refresh, -150);
        idleUntil(() -> hot.getChildCount() == 12);
    }

    @Test
    public void anErrorAnswerForGroupBuyAndWelfareGoodsLeavesTheHotGoods() {
        // The group-buy and welfare request fails, yet the hot goods must still load, and the
        // group-buy adapter must stay empty.
        server.handle("app/goods/getTuanFuliGoods", r -> Answer.fail("系统繁忙"));
        MainActivity main = open(null);
        RecyclerView hot = main.findViewById(R.id.recyclerview_2);
        idleUntil(() -> hot.getChildCount() == 10);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerview_1)).getAdapter().getItemCount());
    }

    @Test
    public void theHomeTabMadeAgainShowsItsGoodsAndCategoriesOnce() {
        MainActivity main = open(null);
        RecyclerView hot = main.findViewById(R.id.recyclerview_2);
        RecyclerView tuan = main.findViewById(R.id.recyclerview_1);
        idleUntil(() -> hot.getChildCount() == 10);
        category(main, "粮油");
        String strip = shownText(main.findViewById(R.id.magicindicator));
        int groups = tuan.getAdapter().getItemCount();

        Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof MainFragment ? f : home;
        }
        // Detaching and attaching the home fragment rebuilds its view; the strip text and the
        // adapter counts must match what was there before, so categories and goods are not added a
        // second time.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        settle();
        assertEquals(strip, shownText(main.findViewById(R.id.magicindicator)));
        assertEquals(groups, tuan.getAdapter().getItemCount());
        assertEquals(10, hot.getAdapter().getItemCount());
    }
}
