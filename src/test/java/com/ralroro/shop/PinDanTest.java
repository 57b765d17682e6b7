/*
 * Drives the group-buying screens end to end under Robolectric against the server whose seeded
 * groups the class comment lists, and checks both what the screens show and what server.state()
 * holds afterwards. Private helpers chain the usual path: homeTab waits for the home page,
 * openStarting follows its group entry, openGroup opens one row's group, and openBooking grants
 * location and delivers a GPS fix. Rows are found by goods name through row and findRow, which
 * poll and then search only the laid-out children of recyclerview_1. Tests that need an account
 * call login before opening any screen.
 */
package com.ralroro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.PinDan.PinDanDetailActivity;
import com.ralroro.shop.Activity.PinDan.PinDanDetailSuccessActivity;
import com.ralroro.shop.Activity.PinDan.PinDanOrderDetailActivity;
import com.ralroro.shop.Activity.PinDan.PinDanOrderListActivity;
import com.ralroro.shop.Activity.PinDan.PinDanStartingActivity;
import com.ralroro.shop.Activity.PinDan.PinDanYuDingActivity;
import com.ralroro.shop.Fragment.PingdanFragment;
import com.ralroro.shop.server.PinDanApi;
import com.ralroro.shop.server.ShopState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


import java.time.Duration;

/**
 * Group buying (拼单): the running groups from the home tab, booking into one, the group-order
 * lists of the 拼单 tab and the me tab, cancelling, a completed group and a shared group link.
 * Seed: group 2 runs for goods 4 (巨峰葡萄, 18.00) with user 3; group 3 runs for goods 8 with
 * users 1 and 2 (user 1's order 2); group 1 (goods 2) succeeded with user 1's order 1.
 */
public class PinDanTest extends ShopTestCase {

    /** The home tab's 拼单 entry (login gated) opens the running groups. */
    private PinDanStartingActivity openStarting() {
        return openStarting(homeTab());
    }

    /** MainActivity on the home tab, once the home page (which wires the 拼单 entry) has loaded. */
    private static MainActivity homeTab() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Clicking rl_pindan before the home page has loaded would hit a view with no listener, so
        // the launch waits until a click listener is attached.
        idleUntil(() -> main.findViewById(R.id.rl_pindan).hasOnClickListeners());
        return main;
    }

    private PinDanStartingActivity openStarting(MainActivity main) {
        PinDanStartingActivity starting = follow(main, R.id.rl_pindan, PinDanStartingActivity.class);
        RecyclerView rows = starting.findViewById(R.id.recyclerview_1);
        // Waits for either outcome of the load, at least one row or the shown no-data view, so
        // tests in which every group has ended still get the screen back.
        idleUntil(() -> rows.getChildCount() > 0 || starting.findViewById(R.id.rl_no_data).isShown());
        return starting;
    }

    /** Opens the running group of the row showing this goods name. */
    private PinDanDetailActivity openGroup(PinDanStartingActivity starting, String goodsName) {
        // Passing the goods name as the required text too only waits for the row to appear; the
        // click records a start intent, which is launched here by hand and then waited on until
        // its goods load.
        row(starting.getWindow().getDecorView(), goodsName, goodsName).performClick();
        return loaded(launch(PinDanDetailActivity.class, nextStarted(starting)));
    }

    /** The group screen once its goods have landed. */
    private static PinDanDetailActivity loaded(PinDanDetailActivity detail) {
        // length() is the length of the TextView's text, so zero means the goods request has not
        // answered yet; callers read prices and members only after this.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        return detail;
    }

    /** The booking screen with the location permission granted and a GPS fix delivered. */
    private PinDanYuDingActivity openBooking(PinDanDetailActivity detail) {
        // Granting ACCESS_FINE_LOCATION before the booking screen opens lets it start GPS updates
        // without asking, unlike the test that grants only the coarse permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PinDanYuDingActivity booking = follow(detail, R.id.bt_pin, PinDanYuDingActivity.class);
        idleUntil(() -> ((TextView) booking.findViewById(R.id.tv_goods_name)).length() > 0);
        // The fix is sent only after the goods have loaded, so a listener registered while the
        // screen was loading can receive it.
        LocationManager lm = (LocationManager) booking.getSystemService(Context.LOCATION_SERVICE);
        locate(lm);
        return booking;
    }

    /** The GPS fixes the user at 30.25, 120.17. */
    private static void locate(LocationManager lm) {
        Location fix = new Location("gps");
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the registered listeners; idling the main looper then
        // runs whatever they posted, so the screen's coordinates are current when the caller
        // books.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** My group orders, from the me tab. */
    private static PinDanOrderListActivity myGroupOrders(MainActivity main) {
        main.findViewById(R.id.tab_my).performClick();
        // settle lets the me tab finish loading before rl_order_2 is clicked.
        settle();
        return follow(main, R.id.rl_order_2, PinDanOrderListActivity.class);
    }

    /** Waits for the row of a list (recyclerview_1 under root) that shows this goods name and text. */
    private static View row(View root, String goodsName, String text) {
        // idleUntil signals a timeout by throwing AssertionError; it is rethrown with everything
        // root shows, so a failing test reports what the list held.
        try {
            // Each poll looks the row up again, so rows that arrive or are rebound after a reload
            // are seen.
            idleUntil(() -> findRow(root, goodsName) != null && shownText(findRow(root, goodsName)).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + goodsName + " row showing " + text + " in " + shownText(root));
        }
        // The row is looked up once more after the wait, giving the caller the view bound now
        // rather than one seen during polling.
        return findRow(root, goodsName);
    }

    /**
     * Only children the RecyclerView has laid out are searched, so a row scrolled off screen is
     * not found; the first row whose text contains the name wins, and null means none matched.
     */
    private static View findRow(View root, String goodsName) {
        RecyclerView rows = root.findViewById(R.id.recyclerview_1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownText(rows.getChildAt(i)).contains(goodsName)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The 拼单 tab's page. */
    private static View pindanTab(MainActivity main) {
        // The tab's page is the view of whichever PingdanFragment the fragment manager holds, so
        // callers first click tab_pindan or launch MainActivity with the select extra "2".
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PingdanFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("the 拼单 tab was never opened");
    }

    /**
     * Returns the first join order matching both ids, or null; tests use null to prove that no
     * order was created, as for user 1 and goods 4 after a refused booking.
     */
    private static ShopState.JoinOrder order(ShopState state, String userId, String goodsId) {
        for (ShopState.JoinOrder o : state.join_orders) {
            if (o.user_id.equals(userId) && o.goods_id.equals(goodsId)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void homeTabOpensRunningGroupsAndAGroupShowsGoodsPriceAndMembers() {
        login("13800000001", "123456");
        PinDanStartingActivity starting = openStarting();
        RecyclerView list = starting.findViewById(R.id.recyclerview_1);
        String rows = shownText(list);
        // groups 3, 2 and 4 run; group 1 (赣南脐橙, 3 members) has succeeded
        assertEquals(rows, 3, list.getChildCount());
        // In shownText's output the views' texts are separated by "|", so "巨峰葡萄|18.00|1人已团" checks
        // name, price and member count in order on one row; no row may read 3人已团, because the only
        // three-member group has already succeeded.
        assertTrue(rows, rows.contains("巨峰葡萄|18.00|1人已团") && rows.contains("云南普洱茶饼") && !rows.contains("3人已团"));

        PinDanDetailActivity detail = openGroup(starting, "巨峰葡萄");
        String shown = shownText(detail);
        assertTrue(shown, shown.contains("巨峰葡萄") && shown.contains("18.00") && shown.contains("1人已团"));
        // one member's avatar, then the blank cells for those still to come
        RecyclerView members = detail.findViewById(R.id.recyclerview_1);
        assertEquals(5, members.getAdapter().getItemCount());
        // bt_pin stays clickable because user 1 is not a member of group 2.
        assertTrue(detail.findViewById(R.id.bt_pin).isClickable());
    }

    @Test
    public void aRunningGroupCountsDownWholeDaysAndARefreshedRowOnlyItsOwnTime() {
        login("13800000001", "123456");
        PinDanStartingActivity starting = openStarting();
        View root = starting.getWindow().getDecorView();
        // group 2 ends in two days
        row(root, "巨峰葡萄", "剩余 47:");
        // now it ends in seconds; a pull reloads the rows
        server.state().tuans.get(1).end_at = System.currentTimeMillis() + 5500;
        // Index 1 of tuans is group 2; 5500 ms ahead makes the reloaded row read at most 00:00:05,
        // which the prefix "00:00:0" matches. A positive drag of 150 pulls the refresh layout down
        // to reload.
        drag(starting.findViewById(R.id.refreshLayout), 150);
        row(root, "巨峰葡萄", "剩余 00:00:0");
        // Eight seconds passes the 5.5 s end, yet the row must still read "00:00:0" plus one
        // digit, so once the time runs out it neither grows nor changes into another form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        String shown = shownText(findRow(root, "巨峰葡萄"));
        assertTrue(shown, shown.contains("剩余 00:00:0"));
    }

    @Test
    public void groupBuyingNeedsLogin() {
        MainActivity main = homeTab();
        main.findViewById(R.id.rl_pindan).performClick();
        // Without a login the entry only shows the toast and starts nothing, so nextStarted gives
        // null.
        assertEquals(null, nextStarted(main));
        assertEquals("您还没登录，请先登录哦！", lastToast());

        main.findViewById(R.id.tab_pindan).performClick();
        // The 拼单 tab answers asynchronously with its own toast and then shows its iv_no empty
        // view.
        idleUntil(() -> "您还未登录".equals(lastToast()));
        assertTrue(pindanTab(main).findViewById(R.id.iv_no).isShown());
    }

    @Test
    public void bookingWithQuantityTwoAndANoteShowsInBothOrderLists() {
        login("13800000001", "123456");
        MainActivity main = homeTab();
        // Chains the home tab, the running groups, group 2 and its booking screen, and keeps main
        // for the list checks at the end.
        PinDanYuDingActivity booking = openBooking(openGroup(openStarting(main), "巨峰葡萄"));
        assertTrue(shownText(booking), shownText(booking).contains("李记生鲜店"));

        booking.findViewById(R.id.tv_jia).performClick();
        ((EditText) booking.findViewById(R.id.et_note)).setText("周六下午来取");
        // One tap on tv_jia raises the count from 1 to 2, so the total reads 2 × 18.00 = 36.00.
        assertEquals("36.00", ((TextView) booking.findViewById(R.id.tv_g_price)).getText().toString());
        booking.findViewById(R.id.bt_pay).performClick();
        idleUntil(() -> shownText(booking).contains("预定成功"));

        ShopState.JoinOrder o = order(server.state(), "1", "4");
        assertNotNull(o);
        assertEquals(2, o.nums);
        assertEquals("周六下午来取", o.note);
        // User 1 becomes the second member of group 2 (index 1, after user 3), carrying the new
        // order's id and the coordinates from locate, which were saved as strings.
        PinDanApi.Member m = server.state().tuans.get(1).members.get(1);
        assertEquals(o.order_id, m.order_id);
        assertEquals(30.25, Double.parseDouble(m.lat), 1e-6);
        assertEquals(120.17, Double.parseDouble(m.lng), 1e-6);

        booking.findViewById(R.id.bt_sure).performClick();
        // bt_sure ends the flow by finishing the booking screen.
        assertTrue(booking.isFinishing());

        main.findViewById(R.id.tab_pindan).performClick();
        // The 拼单 tab and the me tab's list each load the new order on their own; each row must
        // show the quantity ×2, and the tab's row also the 36.00 total.
        View row = row(pindanTab(main), "巨峰葡萄", "进行中");
        assertTrue(shownText(row), shownText(row).contains("×2") && shownText(row).contains("36.00"));

        row = row(myGroupOrders(main).getWindow().getDecorView(), "巨峰葡萄", "进行中");
        assertTrue(shownText(row), shownText(row).contains("×2"));
    }

    @Test
    public void theLocationAllowedWhenAskedIsBookedAndLetGoWithTheScreen() {
        login("13800000001", "123456");
        // only the approximate location, which the GPS does not serve
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PinDanDetailActivity detail = openGroup(openStarting(), "巨峰葡萄");
        ActivityController<PinDanYuDingActivity> controller = open(detail, detail.findViewById(R.id.bt_pin), PinDanYuDingActivity.class);
        PinDanYuDingActivity booking = controller.get();
        LocationManager lm = (LocationManager) booking.getSystemService(Context.LOCATION_SERVICE);
        // No listener may be registered yet, because the screen holds only the coarse permission
        // and is expected to ask instead, which the next step reads back.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // the user allows what the screen asked for
        ShadowActivity.PermissionsRequest asked = shadowOf(booking).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Grants exactly what was asked and replies through onRequestPermissionsResult; new int[n]
        // is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every result reads as
        // granted.
        booking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        locate(lm);
        booking.findViewById(R.id.bt_pay).performClick();
        idleUntil(() -> shownText(booking).contains("预定成功"));
        // The string "30.25" saved for user 1's member entry shows that the fix delivered after
        // the grant reached the booking.
        assertEquals("30.25", server.state().tuans.get(1).members.get(1).lat);

        controller.pause().stop().destroy();
        // Destroying the screen must remove its location listener, leaving the manager with none.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void quantityStaysWhenTheBookingFailsToLoad() {
        login("13800000001", "123456");
        PinDanDetailActivity detail = openGroup(openStarting(), "巨峰葡萄");
        // Breaking beforeJoin makes the booking screen's load fail; tapping + afterwards must
        // leave the count at 1.
        breakPath("app/joinTuan/beforeJoin");
        PinDanYuDingActivity booking = follow(detail, R.id.bt_pin, PinDanYuDingActivity.class);
        booking.findViewById(R.id.tv_jia).performClick();
        assertEquals("1", ((TextView) booking.findViewById(R.id.tv_choose_count)).getText().toString());
    }

    @Test
    public void quantityCannotGoBelowOne() {
        login("13800000001", "123456");
        PinDanYuDingActivity booking = openBooking(openGroup(openStarting(), "巨峰葡萄"));
        TextView count = booking.findViewById(R.id.tv_choose_count);
        booking.findViewById(R.id.tv_jia).performClick();
        booking.findViewById(R.id.tv_jian).performClick();
        // Trace: 1 becomes 2 after tv_jia and 1 again after tv_jian; a further tv_jian shows 不能再减了
        // and leaves the count at 1 and the total at 1 × 18.00.
        assertEquals("1", count.getText().toString());
        booking.findViewById(R.id.tv_jian).performClick();
        assertEquals("不能再减了", lastToast());
        assertEquals("1", count.getText().toString());
        assertEquals("18.00", ((TextView) booking.findViewById(R.id.tv_g_price)).getText().toString());
    }

    @Test
    public void cancellingARunningGroupOrderReloadsBothLists() {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("select", "2"));
        // Waiting for group 3's running row makes the 拼单 tab finish loading before the me tab's
        // list is opened.
        row(pindanTab(main), "云南普洱茶饼", "进行中");
        PinDanOrderListActivity list = myGroupOrders(main);
        View listRoot = list.getWindow().getDecorView();
        row(listRoot, "云南普洱茶饼", "进行中").findViewById(R.id.bt_status).performClick();
        Intent started = nextStarted(list);
        // bt_status on the row starts the order detail; order_id 2 is user 1's order in group 3.
        assertEquals("2", started.getStringExtra("order_id"));
        PinDanOrderDetailActivity detail = launch(PinDanOrderDetailActivity.class, started);
        idleUntil(() -> detail.findViewById(R.id.bt_cancel).isShown());
        assertTrue(shownText(detail), shownText(detail).contains("进行中") && shownText(detail).contains("李记生鲜店"));

        detail.findViewById(R.id.bt_cancel).performClick();
        // confirm answers the cancel dialog; the screen must finish with 取消成功.
        confirm();
        idleUntil(detail::isFinishing);
        assertEquals("取消成功", lastToast());
        // State "2" is the one both lists label 拼单失败.
        assertEquals("2", order(server.state(), "1", "8").state);

        // The me-tab list reloads without being reopened and hides bt_cancel on the failed row;
        // the 拼单 tab, opened after, must agree.
        assertFalse(row(listRoot, "云南普洱茶饼", "拼单失败").findViewById(R.id.bt_cancel).isShown());
        main.findViewById(R.id.tab_pindan).performClick();
        assertFalse(row(pindanTab(main), "云南普洱茶饼", "拼单失败").findViewById(R.id.bt_cancel).isShown());
    }

    @Test
    public void leavingMyGroupOrdersStopsTheirCountdownAndRefreshing() {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_my).performClick();
        settle();
        Intent refresh = new Intent("refresh_pin_dan_list");
        // Counts the receivers for the refresh_pin_dan_list broadcast before the list opens, so
        // the end can check that the list took away what it added.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size();
        ActivityController<PinDanOrderListActivity> list = open(main, main.findViewById(R.id.rl_order_2), PinDanOrderListActivity.class);
        row(list.get().getWindow().getDecorView(), "云南普洱茶饼", "进行中").findViewById(R.id.bt_status).performClick();
        ActivityController<PinDanOrderDetailActivity> detail = follow(list.get(), PinDanOrderDetailActivity.class);
        idleUntil(() -> detail.get().findViewById(R.id.bt_cancel).isShown());
        TextView left = detail.get().findViewById(R.id.tv_sheng_time);
        detail.pause().stop().destroy();
        String shown = left.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After destroy, two seconds of main-looper time must leave tv_sheng_time unchanged, which
        // shows the countdown stopped with the screen.
        assertEquals(shown, left.getText().toString());

        list.pause().stop().destroy();
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size());
    }

    @Test
    public void cancellingFromTheListRowReloadsIt() {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("select", "2"));
        // Cancelling straight from the tab's row must turn that row into 拼单失败 without leaving the
        // tab.
        row(pindanTab(main), "云南普洱茶饼", "进行中").findViewById(R.id.bt_cancel).performClick();
        confirm();
        row(pindanTab(main), "云南普洱茶饼", "拼单失败");
        assertEquals("取消成功", lastToast());
        assertEquals("2", order(server.state(), "1", "8").state);
        // the one who left no longer counts in the group
        String rows = shownText(openStarting().findViewById(R.id.recyclerview_1));
        // Group 3 had users 1 and 2; with user 1's order cancelled it lists 1人已团 at 99.00.
        assertTrue(rows, rows.contains("云南普洱茶饼|99.00|1人已团"));
    }

    @Test
    public void aMemberCannotJoinAgainButMayInvite() {
        login("13800000001", "123456");
        PinDanDetailActivity detail = openGroup(openStarting(), "云南普洱茶饼");
        assertTrue(shownText(detail), shownText(detail).contains("2人已团"));
        // User 1 is already in group 3, so bt_pin is not clickable and the invite button bt_bottom
        // shows; group 2 below shows the opposite.
        assertFalse(detail.findViewById(R.id.bt_pin).isClickable());
        assertTrue(detail.findViewById(R.id.bt_bottom).isShown());

        PinDanDetailActivity other = openGroup(openStarting(), "巨峰葡萄");
        assertTrue(other.findViewById(R.id.bt_pin).isClickable());
        assertFalse(other.findViewById(R.id.bt_bottom).isShown());
    }

    @Test
    public void theGroupCountdownStopsWithTheScreenAndEndsTheJoin() {
        login("13800000001", "123456");
        PinDanStartingActivity starting = openStarting();
        row(starting.getWindow().getDecorView(), "巨峰葡萄", "巨峰葡萄").performClick();
        Intent group = nextStarted(starting);
        // Built with buildActivity rather than launch, so the controller can drive pause, resume
        // and destroy.
        ActivityController<PinDanDetailActivity> detail = Robolectric.buildActivity(PinDanDetailActivity.class, group).setup();
        RecyclerView members = loaded(detail.get()).findViewById(R.id.recyclerview_1);
        // back from the booking screen, the group reloads
        detail.pause().resume();
        // After the reload on resume the cell count must still be 5 (one member plus four blanks);
        // cells added on top of the old ones would exceed it.
        idleUntil(() -> members.getAdapter().getItemCount() == 5);
        TextView left = detail.get().findViewById(R.id.tv_sheng_time);
        detail.pause().stop().destroy();
        String shown = left.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, left.getText().toString());

        // a minute left
        server.state().tuans.get(1).end_at = System.currentTimeMillis() + 60_000;
        // A fresh screen for the same intent loads the one-minute end; 61 seconds later its
        // countdown has run out and bt_pin is no longer clickable.
        PinDanDetailActivity ending = loaded(launch(PinDanDetailActivity.class, group));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(ending.findViewById(R.id.bt_pin).isClickable());
    }

    @Test
    public void theBookingThatFillsTheGroupMakesItSucceedForEveryone() {
        // User 3 joins group 3, where users 1 and 2 are already members, so this booking is the
        // one that fills it.
        login("13800000003", "654321");
        PinDanStartingActivity starting = openStarting();
        row(starting.getWindow().getDecorView(), "云南普洱茶饼", "2人已团").performClick();
        ActivityController<PinDanDetailActivity> detail = Robolectric.buildActivity(PinDanDetailActivity.class, nextStarted(starting)).setup();
        PinDanYuDingActivity booking = openBooking(loaded(detail.get()));
        booking.findViewById(R.id.bt_pay).performClick();
        idleUntil(() -> shownText(booking).contains("预定成功"));
        // Group 3 (index 2) and the goods-8 orders of users 1 and 3 all move to state "1".
        assertEquals("1", server.state().tuans.get(2).state);
        assertEquals("1", order(server.state(), "1", "8").state);
        assertEquals("1", order(server.state(), "3", "8").state);

        // back on the group's screen, which reloads
        booking.findViewById(R.id.bt_sure).performClick();
        // Pausing and resuming the group screen reloads it; bt_pin then reads 拼单完成 and can no
        // longer be clicked.
        detail.pause().resume();
        Button pin = detail.get().findViewById(R.id.bt_pin);
        idleUntil(() -> "拼单完成".equals(pin.getText().toString()));
        assertFalse(pin.isClickable());
    }

    @Test
    public void aGroupThatRunsOutOfTimeFailsAndCannotBeBooked() {
        login("13800000001", "123456");
        PinDanYuDingActivity booking = openBooking(openGroup(openStarting(), "巨峰葡萄"));
        for (PinDanApi.Tuan t : server.state().tuans) {
            // Math.min moves every group's end to a second ago at the latest and leaves ends that
            // are already earlier as they are, so no group is still running.
            t.end_at = Math.min(t.end_at, System.currentTimeMillis() - 1000);
        }
        booking.findViewById(R.id.bt_pay).performClick();
        // The join is refused with 该拼单已结束, so no success text shows and no order exists for user 1
        // and goods 4.
        idleUntil(() -> "该拼单已结束".equals(lastToast()));
        assertFalse(shownText(booking).contains("预定成功"));
        assertEquals(null, order(server.state(), "1", "4"));

        MainActivity main = launch(MainActivity.class, new Intent().putExtra("select", "2"));
        // With time run out, user 1's group-3 order lists as 拼单失败 and the running-groups screen
        // shows its empty text.
        row(pindanTab(main), "云南普洱茶饼", "拼单失败");
        assertTrue(shownText(openStarting()).contains("暂无进行中的拼单"));
    }

    @Test
    public void completedGroupOpensItsSuccessView() {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("select", "2"));
        // Group 1 succeeded with user 1's order 1, so its row reads 拼单成功; bt_status opens the
        // order detail, which then has no cancel button.
        row(pindanTab(main), "赣南脐橙", "拼单成功").findViewById(R.id.bt_status).performClick();
        PinDanOrderDetailActivity detail = launch(PinDanOrderDetailActivity.class, nextStarted(main));
        idleUntil(() -> shownText(detail).contains("拼单成功"));
        assertFalse(detail.findViewById(R.id.bt_cancel).isShown());
        PinDanDetailSuccessActivity success = follow(detail, R.id.ll_pin_detail, PinDanDetailSuccessActivity.class);
        idleUntil(() -> ((TextView) success.findViewById(R.id.tv_name)).length() > 0);
        String shown = shownText(success);
        assertTrue(shown, shown.contains("赣南脐橙") && shown.contains("25.00") && shown.contains("3人已团"));
        // A full three-member group has three cells and no blanks, unlike the five of a running
        // group.
        assertEquals(3, ((RecyclerView) success.findViewById(R.id.recyclerview_1)).getAdapter().getItemCount());
    }

    @Test
    public void sharedLinkOpensTheGroup() {
        login("13800000001", "123456");
        // as the app shares it: HOST_URL ends in "/" and the app adds "/app/share/..."
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop-api.example//app/share/shareJoinShopping?join_id=2"));
        // With CATEGORY_BROWSABLE added, only a filter that declares that category can match, so
        // the resolved activity is the one a browser link would open.
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull(target);
        assertEquals(PinDanDetailActivity.class.getName(), target.activityInfo.name);

        // The same link is then launched as the screen's intent; join_id 2 is group 2, so it shows
        // goods 4 at 18.00.
        PinDanDetailActivity detail = loaded(launch(PinDanDetailActivity.class, link));
        String shown = shownText(detail);
        assertTrue(shown, shown.contains("巨峰葡萄") && shown.contains("18.00") && shown.contains("1人已团"));
        detail.findViewById(R.id.bt_pin).performClick();
        Intent started = nextStarted(detail);
        assertEquals(PinDanYuDingActivity.class.getName(), started.getComponent().getClassName());
        // Joining from the shared screen passes goods_id 4 on to the booking screen.
        assertEquals("4", started.getStringExtra("goods_id"));
    }

    @Test
    public void sharedLinkOfAnEndedGroupOpensTheGoods() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop-api.example//app/share/shareJoinShopping?join_id=1"));
        // No login here; join_id 1 is the succeeded group, so the screen finishes itself and opens
        // the goods detail for goods 2 instead.
        PinDanDetailActivity detail = launch(PinDanDetailActivity.class, link);
        idleUntil(detail::isFinishing);
        Intent started = nextStarted(detail);
        assertEquals("com.ralroro.shop.Activity.GoodsDetailActivity", started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("id"));
    }

    @Test
    public void theGroupTabMadeAgainReloadsOnceAfterACancel() {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("select", "2"));
        row(pindanTab(main), "云南普洱茶饼", "进行中");
        RecyclerView rows = pindanTab(main).findViewById(R.id.recyclerview_1);
        // Item count before the fragment's view is torn down and built again.
        int count = rows.getAdapter().getItemCount();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PingdanFragment) {
                // Detaching and then attaching with commitNow destroys and re-creates the tab's
                // view at once.
                main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
                main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            }
        }
        row(pindanTab(main), "云南普洱茶饼", "进行中").findViewById(R.id.bt_cancel).performClick();
        confirm();
        row(pindanTab(main), "云南普洱茶饼", "拼单失败");
        settle();
        // After one cancel and a settle the count must equal the earlier count, so the cancel
        // reloads the rows once rather than adding a second set.
        assertEquals(count, rows.getAdapter().getItemCount());
    }
}
