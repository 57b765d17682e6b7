/*
 * Robolectric tests that drive the shop's order screens and check the results both on screen and
 * in the in-process server's state. Most tests log in as user 1, tap an entry on the me tab,
 * follow the activity it starts, and wait with idleUntil until asynchronous loads have rendered.
 * They then read rows by their order-number text, or reach review, detail and logistics screens
 * from them. Server state is read while holding the monitor of server.state(), so a read sees
 * whole reviews and uploads. Some tests break server paths first to check that failures leave the
 * screens in a usable state.
 */
package com.ralroro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralroro.shop.Activity.GoodsDetailActivity;
import com.ralroro.shop.Activity.GoodsReviewListActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.MyOrderActivity;
import com.ralroro.shop.Activity.MyOrderDetailActivity;
import com.ralroro.shop.Activity.MyOrderReviewActivity;
import com.ralroro.shop.Activity.MyOrderReviewActivity1;
import com.ralroro.shop.Activity.MyOrderReviewActivity2;
import com.ralroro.shop.Activity.MyOrderReviewChooseActivity;
import com.ralroro.shop.Activity.WuLiuSearchActivity;
import com.ralroro.shop.Tools.PayChoosePop;
import com.ralroro.shop.Tools.Pop.ReviewSuccessPop;
import com.ralroro.shop.server.GoodsDetailApi;
import com.ralroro.shop.server.ShopState;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * My orders (issue 6): the order lists of the me tab, order detail, cancel and delete, logistics,
 * and reviews of a received order's goods and from the goods page. User 1's seeded orders: 1
 * unpaid, 2 shipped with tracking, 3 received (one item), 4 received (two items, picked up), 5
 * finished.
 */
public class OrderTest extends ShopTestCase {

    /**
     * Each constant is the full text a row's tv_order_num shows, label included, so orderNos and
     * row compare whole strings. NO_1 to NO_5 belong to seeded orders 1 to 5, and the all-orders
     * assertion expects them top to bottom in that order.
     */
    private static final String NO_1 = "订单编号:20240510090000001";
    private static final String NO_2 = "订单编号:20240508120000002";
    private static final String NO_3 = "订单编号:20240501100000003";
    private static final String NO_4 = "订单编号:20240428150000004";
    private static final String NO_5 = "订单编号:20240420080000005";

    @Test
    public void allOrdersAndTheUnpaidTabListTheUsersOrders() {
        MainActivity me = user1MeTab();

        // Asserting the full list checks both that all five seeded orders of user 1 are fetched
        // and the order they are shown in.
        MyOrderActivity all = openOrders(me, R.id.ll_all_order);
        assertEquals(Arrays.asList(NO_1, NO_2, NO_3, NO_4, NO_5), orderNos(all));
        assertEquals("已完成", text(row(all, NO_5), R.id.tv_order_status));

        // The rl_order_1 entry filters to order 1 only, and its row offers both pay and cancel.
        MyOrderActivity unpaid = openOrders(me, R.id.rl_order_1);
        assertEquals(Collections.singletonList(NO_1), orderNos(unpaid));
        View row = row(unpaid, NO_1);
        assertEquals("待付款", text(row, R.id.tv_order_status));
        assertTrue(shownText(row).contains("海南香蕉"));
        assertTrue(shown(row, R.id.bt_pay));
        assertTrue(shown(row, R.id.bt_cancel));
    }

    @Test
    public void cancellingAnUnpaidOrderInItsDetailDropsItFromTheUnpaidList() {
        MyOrderActivity unpaid = openOrders(user1MeTab(), R.id.rl_order_1);
        // Tapping the order's goods opens its detail.
        ((RecyclerView) row(unpaid, NO_1).findViewById(R.id.recyclerview_1)).getChildAt(0).performClick();
        // follow yields the controller so the test can destroy the detail later. Its content loads
        // asynchronously, so the wait on the goods name comes before the address check.
        ActivityController<MyOrderDetailActivity> detail = follow(unpaid, MyOrderDetailActivity.class);
        idleUntil(() -> shownText(detail.get()).contains("海南香蕉"));
        assertTrue(shownText(detail.get()).contains("文三路100号"));

        // Cancel goes through a confirmation that confirm() accepts. Only then does the detail
        // finish itself and the toast appear, and the controller is destroyed to end its
        // lifecycle.
        detail.get().findViewById(R.id.bt_cancel).performClick();
        confirm();
        idleUntil(detail.get()::isFinishing);
        assertEquals("取消成功", lastToast());
        detail.destroy();

        // The unpaid list reloads after the detail closes. The wait is on the empty-state image
        // iv_no because orderNos also returns an empty list before any rows arrive.
        idleUntil(() -> unpaid.findViewById(R.id.iv_no).getVisibility() == View.VISIBLE);
        assertEquals(Collections.emptyList(), orderNos(unpaid));
        // The server's own record changes as well, not only the list shown.
        assertEquals("-1", order("1").state);
    }

    @Test
    public void theLogisticsOfAShippedOrderShowItsTrackingSteps() {
        // The rl_order_4 entry lists only shipped order 2.
        MyOrderActivity shipped = openOrders(user1MeTab(), R.id.rl_order_4);
        assertEquals(Collections.singletonList(NO_2), orderNos(shipped));
        row(shipped, NO_2).findViewById(R.id.bt_wl).performClick();
        WuLiuSearchActivity wl = follow(shipped, WuLiuSearchActivity.class).get();
        // Order 2 is seeded with three tracking steps, so three rendered children mean the load
        // has finished.
        idleUntil(() -> ((RecyclerView) wl.findViewById(R.id.recyclerview_1)).getChildCount() == 3);

        // text() takes a View root, so the activity's decor view is passed for fields outside the
        // list.
        assertEquals("物流公司：顺丰速运", text(wl.getWindow().getDecorView(), R.id.tv_wl_name));
        assertEquals("运单号：SF1300000000001", text(wl.getWindow().getDecorView(), R.id.tv_wl_no));
        RecyclerView steps = wl.findViewById(R.id.recyclerview_1);
        // Latest first.
        assertEquals("【杭州市西湖区】快件正在派送中，派送员：王师傅 13900000000", text(steps.getChildAt(0), R.id.tv_descreb));
        assertEquals("2024-05-09 10:15:00", text(steps.getChildAt(0), R.id.tv_time));
        // Child 2 is the last of the three rows, which holds the oldest step because the list
        // shows the latest first.
        assertEquals("【杭州市】顺丰速运 已收取快件", text(steps.getChildAt(2), R.id.tv_descreb));
    }

    @Test
    public void reviewingAReceivedOrdersGoodsWithAPhotoShowsAmongTheGoodsReviews() throws Exception {
        // The rl_order_5 entry holds the received orders 3 and 4 but not finished order 5.
        MyOrderActivity toReview = openOrders(user1MeTab(), R.id.rl_order_5);
        assertEquals(Arrays.asList(NO_3, NO_4), orderNos(toReview));
        // Order 3 has one item, so its review button opens MyOrderReviewActivity directly. Order
        // 4, with two items, opens the chooser instead.
        row(toReview, NO_3).findViewById(R.id.bt_pj).performClick();
        ActivityController<MyOrderReviewActivity> c = follow(toReview, MyOrderReviewActivity.class);
        MyOrderReviewActivity review = c.get();
        assertTrue(shownText(review).contains("安溪铁观音茶叶"));

        // An empty submission is refused on the device with a toast, and reviewsOf("6") staying
        // empty shows nothing reached the server. Goods "6" is order 3's goods.
        review.findViewById(R.id.bt_sure).performClick();
        settle();
        assertEquals("请输入评价内容", lastToast());
        assertEquals(0, reviewsOf("6").size());

        ((EditText) review.findViewById(R.id.et_pj)).setText("茶香浓郁，回甘明显。");
        // pickPhoto itself asserts the grid then holds the photo plus the add tile.
        File photo = photo("tea.png");
        pickPhoto(review, photo);
        review.findViewById(R.id.bt_sure).performClick();
        // Submitting uploads the photo and posts the review, then shows the success popup. Its
        // button is what finishes the review screen.
        ReviewSuccessPop pop = popup(review, ReviewSuccessPop.class);
        assertTrue(shownText(pop).contains("评价成功"));
        pop.findViewById(R.id.bt_sure).performClick();
        assertTrue(review.isFinishing());
        c.destroy();

        // The order is reviewed: it leaves the to-review tab.
        idleUntil(() -> orderNos(toReview).equals(Collections.singletonList(NO_4)));
        assertEquals("40", order("3").state);
        List<GoodsDetailApi.Review> saved = reviewsOf("6");
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).images.size());
        // The thumb path must point to a stored upload whose bytes equal the picked file.
        assertUploaded(saved.get(0).images.get(0).thumb, photo);

        // The goods' review list (opened as the goods page opens it) shows it, with its photo.
        GoodsReviewListActivity list = launch(GoodsReviewListActivity.class, new Intent().putExtra("goods_id", "6"));
        RecyclerView rows = list.findViewById(R.id.recyclerview_1);
        idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("茶香浓郁，回甘明显。", text(rows.getChildAt(0), R.id.tv_content));
        // The nested recyclerview_2 holds the review's images, and its one child is the single
        // photo.
        assertEquals(1, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.recyclerview_2)).getChildCount());
    }

    @Test
    public void aGoodsReviewWrittenFromTheGoodsPageShowsThere() throws Exception {
        // Logs in without user1MeTab because this test starts from the goods page, not the me tab.
        login("13800000001", "123456");
        // tv_pingjia shows the review count, and goods "1" starts with three seeded reviews.
        GoodsDetailActivity page = launch(GoodsDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "0").putExtra("image", ""));
        idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_pingjia).equals("商品评价(3)"));

        // rl_pingjia opens MyOrderReviewActivity2, the review screen reached from a goods page
        // rather than from an order.
        page.findViewById(R.id.rl_pingjia).performClick();
        ActivityController<MyOrderReviewActivity2> c = follow(page, MyOrderReviewActivity2.class);
        MyOrderReviewActivity2 review = c.get();
        assertTrue(shownText(review).contains("红富士苹果"));
        ((EditText) review.findViewById(R.id.et_pj)).setText("第二次买了，依旧很甜。");
        File photo = photo("apple.png");
        pickPhoto(review, photo);
        review.findViewById(R.id.bt_sure).performClick();
        popup(review, ReviewSuccessPop.class).findViewById(R.id.bt_sure).performClick();
        assertTrue(review.isFinishing());
        c.destroy();

        // The goods page reloads: one more review, the new one in front.
        idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_pingjia).equals("商品评价(4)"));
        assertEquals("第二次买了，依旧很甜。", text(page.getWindow().getDecorView(), R.id.tv_content));
        List<GoodsDetailApi.Review> saved = reviewsOf("1");
        // The last element is taken as the new review, so the test relies on the server appending
        // reviews in the order they arrive. user_id is "1" because user 1 is logged in.
        GoodsDetailApi.Review mine = saved.get(saved.size() - 1);
        assertEquals("第二次买了，依旧很甜。", mine.content);
        assertEquals("1", mine.user_id);
        assertEquals(1, mine.images.size());
        assertUploaded(mine.images.get(0).thumb, photo);
    }

    @Test
    public void deletingAFinishedOrderRemovesIt() {
        MyOrderActivity all = openOrders(user1MeTab(), R.id.ll_all_order);
        View row = row(all, NO_5);
        // Delete is offered on finished order 5 but not on shipped order 2.
        assertTrue(shown(row, R.id.bt_delete));
        assertFalse(shown(row(all, NO_2), R.id.bt_delete));

        row.findViewById(R.id.bt_delete).performClick();
        confirm();
        // After confirming, the list reloads without NO_5, and order("5") is null because the
        // server dropped the record entirely.
        idleUntil(() -> orderNos(all).equals(Arrays.asList(NO_1, NO_2, NO_3, NO_4)));
        assertEquals("删除成功", lastToast());
        assertEquals(null, order("5"));
    }

    /** Reviewing each goods of a two-item order: the order is finished only once both are reviewed. */
    @Test
    public void aTwoItemOrderIsFinishedOnceEachGoodsIsReviewed() throws Exception {
        MyOrderActivity toReview = openOrders(user1MeTab(), R.id.rl_order_5);
        row(toReview, NO_4).findViewById(R.id.bt_pj).performClick();
        MyOrderReviewChooseActivity choose = follow(toReview, MyOrderReviewChooseActivity.class).get();
        RecyclerView goods = choose.findViewById(R.id.recyclerview_1);
        // The chooser lists order 4's two goods in the order the assertions below rely on, child 0
        // then child 1.
        assertEquals(2, goods.getChildCount());
        assertEquals("Lipton Black Tea 红茶包", text(goods.getChildAt(0), R.id.tv_name));
        assertEquals("每日坚果礼盒", text(goods.getChildAt(1), R.id.tv_name));

        // The first with text only.
        goods.getChildAt(0).findViewById(R.id.bt_pj).performClick();
        // The first goods is reviewed with text only, and the empty photo grid is never touched.
        ActivityController<MyOrderReviewActivity1> first = follow(choose, MyOrderReviewActivity1.class);
        assertTrue(shownText(first.get()).contains("Lipton Black Tea 红茶包"));
        ((EditText) first.get().findViewById(R.id.et_pj)).setText("茶包很香。");
        first.get().findViewById(R.id.bt_sure).performClick();
        popup(first.get(), ReviewSuccessPop.class).findViewById(R.id.bt_sure).performClick();
        first.destroy();
        // settle lets the list refresh. Order 4 stays in the to-review tab with state "30" because
        // only one of its two goods has a review.
        settle();
        assertEquals(Arrays.asList(NO_3, NO_4), orderNos(toReview));
        assertEquals("30", order("4").state);
        // Goods "7" is the first item of order 4.
        assertEquals("茶包很香。", reviewsOf("7").get(0).content);

        // The chooser still offers it, but a reviewed goods is not reviewed twice.
        goods.getChildAt(0).findViewById(R.id.bt_pj).performClick();
        // The same goods is reviewed again from the chooser. The server refuses it, so the screen
        // stays open and goods "7" still has exactly one review.
        ActivityController<MyOrderReviewActivity1> again = follow(choose, MyOrderReviewActivity1.class);
        ((EditText) again.get().findViewById(R.id.et_pj)).setText("再评一次。");
        again.get().findViewById(R.id.bt_sure).performClick();
        // The refusal arrives asynchronously, so the test waits on the toast text instead of
        // calling settle.
        idleUntil(() -> "该商品不能评价".equals(lastToast()));
        assertFalse(again.get().isFinishing());
        assertEquals(1, reviewsOf("7").size());
        again.destroy();

        // The second with a photo.
        goods.getChildAt(1).findViewById(R.id.bt_pj).performClick();
        // The second goods, "9", is reviewed with a photo. Only after this does the order count as
        // fully reviewed.
        ActivityController<MyOrderReviewActivity1> second = follow(choose, MyOrderReviewActivity1.class);
        ((EditText) second.get().findViewById(R.id.et_pj)).setText("坚果新鲜。");
        File photo = photo("nuts.png");
        pickPhoto(second.get(), photo);
        second.get().findViewById(R.id.bt_sure).performClick();
        popup(second.get(), ReviewSuccessPop.class).findViewById(R.id.bt_sure).performClick();
        second.destroy();

        // With both goods reviewed, order 4 leaves the to-review list and takes state "40", the
        // same state order 3 took after its single review.
        idleUntil(() -> orderNos(toReview).equals(Collections.singletonList(NO_3)));
        assertEquals("40", order("4").state);
        GoodsDetailApi.Review nuts = reviewsOf("9").get(0);
        assertEquals("坚果新鲜。", nuts.content);
        // order_id ties the review to order "4".
        assertEquals("4", nuts.order_id);
        assertUploaded(nuts.images.get(0).thumb, photo);
    }

    /** The detail shows what each state has: address and pay/cancel, tracking, the pickup store. */
    @Test
    public void theDetailShowsEachOrdersDeliveryAndActions() {
        MyOrderActivity all = openOrders(user1MeTab(), R.id.ll_all_order);

        // bt_daishou on the shipped row opens that order's detail.
        row(all, NO_2).findViewById(R.id.bt_daishou).performClick();
        MyOrderDetailActivity shipped = follow(all, MyOrderDetailActivity.class).get();
        idleUntil(() -> shownText(shipped).contains("红富士苹果"));
        View s = shipped.getWindow().getDecorView();
        // tv_wl_info joins the carrier and the tracking number. The shipped detail shows bt_wl but
        // hides bt_pay.
        assertEquals("【顺丰速运】SF1300000000001", text(s, R.id.tv_wl_info));
        assertEquals(View.VISIBLE, s.findViewById(R.id.bt_wl).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.bt_pay).getVisibility());
        assertEquals("规格：规格 5斤装", text(s, R.id.tv_guige));
        // ll_wl starts the logistics screen. nextStarted inspects the started intent instead of
        // following it, to check it carries order_id "2".
        shipped.findViewById(R.id.ll_wl).performClick();
        Intent wl = nextStarted(shipped);
        assertEquals(WuLiuSearchActivity.class.getName(), wl.getComponent().getClassName());
        assertEquals("2", wl.getStringExtra("order_id"));

        // Order 4 is picked up at the store: no delivery address.
        ((RecyclerView) row(all, NO_4).findViewById(R.id.recyclerview_1)).getChildAt(1).performClick();
        // Tapping the second goods of order 4's row also opens that order's detail.
        MyOrderDetailActivity pickup = follow(all, MyOrderDetailActivity.class).get();
        idleUntil(() -> shownText(pickup).contains("每日坚果礼盒"));
        View p = pickup.getWindow().getDecorView();
        // A pickup order shows the store address block ll_address2 and hides the delivery address
        // block dizhi.
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_address2).getVisibility());
        assertEquals("人民路88号", text(p, R.id.tv_address2));
        assertEquals(View.GONE, p.findViewById(R.id.dizhi).getVisibility());
        // tv_g_price is shown with two decimals.
        assertEquals("108.00", text(p, R.id.tv_g_price));
        assertEquals(View.VISIBLE, p.findViewById(R.id.bt_pj).getVisibility());
        // Two goods: reviewing picks one first.
        p.findViewById(R.id.bt_pj).performClick();
        // With two goods, the detail's review button starts the chooser rather than a review
        // screen.
        assertEquals(MyOrderReviewChooseActivity.class.getName(), nextStarted(pickup).getComponent().getClassName());
    }

    /** An order paid meanwhile leaves the unpaid tab on refresh and waits in the to-ship tab. */
    @Test
    public void aPaidOrderMovesFromTheUnpaidTabToTheToShipTab() {
        MyOrderActivity orders = openOrders(user1MeTab(), R.id.rl_order_1);
        assertEquals(Collections.singletonList(NO_1), orderNos(orders));
        // payOrder changes the order on the server side, outside the UI, so the open list is stale
        // until it refreshes.
        assertTrue(server.payOrder("1"));

        // A 200-pixel downward drag on refreshLayout triggers pull-to-refresh. The reloaded unpaid
        // tab is then empty and shows its empty-state text.
        drag(orders.findViewById(R.id.refreshLayout), 200);
        idleUntil(() -> orders.findViewById(R.id.iv_no).getVisibility() == View.VISIBLE);
        assertTrue(shownText(orders).contains("暂无订单"));

        // tv_tab_3 switches tabs inside the same activity. Order 1 appears there with bt_daifa and
        // without cancel.
        orders.findViewById(R.id.tv_tab_3).performClick();
        idleUntil(() -> orderNos(orders).equals(Collections.singletonList(NO_1)));
        View row = row(orders, NO_1);
        assertEquals("待发货", text(row, R.id.tv_order_status));
        assertTrue(shown(row, R.id.bt_daifa));
        assertFalse(shown(row, R.id.bt_cancel));
    }

    /** Cancelling from the all-orders row: the order stays listed as cancelled and can be deleted. */
    @Test
    public void anOrderCancelledFromTheListShowsCancelledAndDeletable() {
        MyOrderActivity all = openOrders(user1MeTab(), R.id.ll_all_order);
        row(all, NO_1).findViewById(R.id.bt_cancel).performClick();
        confirm();
        // Rows are rebuilt on reload, so the wait rereads the row until both conditions hold: it
        // is still listed and its status text has changed.
        idleUntil(() -> orderNos(all).contains(NO_1) && "已取消".equals(text(row(all, NO_1), R.id.tv_order_status)));
        assertEquals("取消成功", lastToast());
        View row = row(all, NO_1);
        assertFalse(shown(row, R.id.bt_pay));
        assertFalse(shown(row, R.id.bt_cancel));
        // A cancelled order offers delete, as finished order 5 does, but no longer pay or cancel.
        assertTrue(shown(row, R.id.bt_delete));
    }

    /** A review the server refuses for blank text is sent again once written, its photo not twice. */
    @Test
    public void aReviewRefusedForBlankTextIsSentAgainWithItsPhoto() throws Exception {
        MyOrderActivity toReview = openOrders(user1MeTab(), R.id.rl_order_5);
        row(toReview, NO_3).findViewById(R.id.bt_pj).performClick();
        MyOrderReviewActivity review = follow(toReview, MyOrderReviewActivity.class).get();
        File photo = photo("tea.png");
        pickPhoto(review, photo);
        // The photo uploads during the refused attempt, which is what makes the resubmission's
        // image count meaningful.
        refusedForBlankText(review);

        ((EditText) review.findViewById(R.id.et_pj)).setText("茶香浓郁。");
        // The resubmission is saved with exactly one image, so the photo uploaded during the
        // refused attempt is not attached twice.
        review.findViewById(R.id.bt_sure).performClick();
        popup(review, ReviewSuccessPop.class);
        List<GoodsDetailApi.Review> saved = reviewsOf("6");
        assertEquals(1, saved.get(0).images.size());
        assertUploaded(saved.get(0).images.get(0).thumb, photo);
    }

    /** After a refused review the user picks another photo: that one is uploaded and sent. */
    @Test
    public void aPhotoPickedAfterARefusedReviewIsUploaded() throws Exception {
        MyOrderActivity toReview = openOrders(user1MeTab(), R.id.rl_order_5);
        row(toReview, NO_4).findViewById(R.id.bt_pj).performClick();
        MyOrderReviewChooseActivity choose = follow(toReview, MyOrderReviewChooseActivity.class).get();
        ((RecyclerView) choose.findViewById(R.id.recyclerview_1)).getChildAt(1).findViewById(R.id.bt_pj).performClick();
        MyOrderReviewActivity1 review = follow(choose, MyOrderReviewActivity1.class).get();
        pickPhoto(review, photo("nuts.png"));
        refusedForBlankText(review);

        RecyclerView grid = review.findViewById(R.id.recyclerview_2);
        // After the refusal the grid holds the first photo at child 0 and the add tile at child 1,
        // so picking from child 1 adds a second photo.
        pickPicture(review, grid.getChildAt(1), photo("nuts2.png"));
        ((EditText) review.findViewById(R.id.et_pj)).setText("坚果新鲜。");
        review.findViewById(R.id.bt_sure).performClick();
        popup(review, ReviewSuccessPop.class);
        List<GoodsDetailApi.ReviewImage> images = reviewsOf("9").get(0).images;
        // Only the last image is checked. Its thumb ends with the picked file's name after an
        // underscore, which shows the newer photo was uploaded.
        assertTrue(images.get(images.size() - 1).thumb.endsWith("_nuts2.png"));
    }

    /** The same from the goods page: the refused review is sent again once written. */
    @Test
    public void aGoodsReviewRefusedForBlankTextIsSentAgain() throws Exception {
        MyOrderReviewActivity2 review = goodsReview().get();
        File photo = photo("apple.png");
        pickPhoto(review, photo);
        // This is the same refusal as in the order review test, here on the screen reached from
        // the goods page.
        refusedForBlankText(review);

        ((EditText) review.findViewById(R.id.et_pj)).setText("很甜。");
        review.findViewById(R.id.bt_sure).performClick();
        popup(review, ReviewSuccessPop.class);
        List<GoodsDetailApi.Review> saved = reviewsOf("1");
        GoodsDetailApi.Review mine = saved.get(saved.size() - 1);
        assertEquals(1, mine.images.size());
        // As in the order review case, the photo from the refused attempt is attached exactly
        // once.
        assertUploaded(mine.images.get(0).thumb, photo);
    }

    /** A photo upload the server fails ends with the progress closed and the review screen open. */
    @Test
    public void aPhotoUploadTheServerFailsClosesTheProgressOnEachReviewScreen() throws Exception {
        // Each broken path makes that server endpoint fail. The video configure path is broken
        // too, so the video tile cannot get the recording's length.
        breakPath("app/order/uploadImage");
        breakPath("app/goods/uploadImage");
        breakPath("app/video/configure");
        MyOrderReviewActivity2 review = goodsReview().get();
        // Nor can the recording's length be had for the video tile.
        ((RecyclerView) review.findViewById(R.id.recyclerview_3)).getChildAt(0).performClick();
        // After tapping the video tile, nothing is started because its configuration request
        // failed.
        settle();
        assertNull(nextStarted(review));
        uploadFails(review);

        // meTab() is reused here without another login, since this test has already logged in.
        MyOrderActivity toReview = openOrders(meTab().get(), R.id.rl_order_5);
        row(toReview, NO_3).findViewById(R.id.bt_pj).performClick();
        // Order 3's single-item review screen is checked with the same upload failure.
        uploadFails(follow(toReview, MyOrderReviewActivity.class).get());
        row(toReview, NO_4).findViewById(R.id.bt_pj).performClick();
        MyOrderReviewChooseActivity choose = follow(toReview, MyOrderReviewChooseActivity.class).get();
        ((RecyclerView) choose.findViewById(R.id.recyclerview_1)).getChildAt(0).findViewById(R.id.bt_pj).performClick();
        // The chooser path through order 4 covers the third review screen, MyOrderReviewActivity1.
        uploadFails(follow(choose, MyOrderReviewActivity1.class).get());
    }

    /** Pay info the server fails to give: WeChat leaves the detail open, Alipay closes it. */
    @Test
    public void payInfoTheServerFailsToGiveCrashesNothing() {
        // Breaking both pay endpoints lets each choice in the pay popup be tried against a
        // failure.
        breakPath("app/order/WeiXinPay");
        breakPath("app/order/getOrderPayInfo");
        MyOrderActivity unpaid = openOrders(user1MeTab(), R.id.rl_order_1);
        ((RecyclerView) row(unpaid, NO_1).findViewById(R.id.recyclerview_1)).getChildAt(0).performClick();
        MyOrderDetailActivity detail = follow(unpaid, MyOrderDetailActivity.class).get();
        idleUntil(() -> shownText(detail).contains("海南香蕉"));

        // After the WeChat choice fails, the detail stays open, so the pay button can be tapped
        // again for Alipay.
        detail.findViewById(R.id.bt_pay).performClick();
        popup(detail, PayChoosePop.class).findViewById(R.id.rl_wx).performClick();
        settle();
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.bt_pay).performClick();
        popup(detail, PayChoosePop.class).findViewById(R.id.rl_zfb).performClick();
        // The Alipay failure closes the detail, yet the order's stored state is still "0", so no
        // payment was recorded.
        idleUntil(detail::isFinishing);
        assertEquals("0", order("1").state);
    }

    // ---- helpers ----

    /** Logs in as user 1 and opens the me tab. */
    private static MainActivity user1MeTab() {
        // Both steps must come first, because every order entry lives on the me tab of a logged-in
        // user.
        login("13800000001", "123456");
        return meTab().get();
    }

    /** Taps an order entry of the me tab and opens the list it starts, once loaded. */
    private static MyOrderActivity openOrders(MainActivity me, int entryId) {
        // The wait accepts either outcome, the empty-state image or at least one row, so it works
        // for tabs that load empty and for tabs that load rows.
        me.findViewById(entryId).performClick();
        MyOrderActivity orders = follow(me, MyOrderActivity.class).get();
        idleUntil(() -> orders.findViewById(R.id.iv_no).getVisibility() == View.VISIBLE || !orderNos(orders).isEmpty());
        return orders;
    }

    /** The order numbers the list shows, top to bottom. */
    private static List<String> orderNos(MyOrderActivity a) {
        // Only attached children are read, and a hidden list counts as empty. For example, a list
        // that is GONE after its last order is cancelled yields an empty list.
        RecyclerView list = a.findViewById(R.id.recyclerview_1);
        List<String> nos = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                nos.add(text(list.getChildAt(i), R.id.tv_order_num));
            }
        }
        return nos;
    }

    /**
     * Returns the first row whose order-number text matches exactly. When no row matches, the
     * AssertionError names the numbers actually shown.
     */
    private static View row(MyOrderActivity a, String orderNo) {
        RecyclerView list = a.findViewById(R.id.recyclerview_1);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_order_num).equals(orderNo)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + orderNo + " in " + orderNos(a));
    }

    /**
     * True only for VISIBLE, so both INVISIBLE and GONE count as not shown.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the add tile of the review screen's photo grid and picks the file. */
    private static void pickPhoto(Activity review, File file) {
        // With no photo yet, child 0 is the add tile, so picking through it adds the first photo.
        RecyclerView grid = review.findViewById(R.id.recyclerview_2);
        pickPicture(review, grid.getChildAt(0), file);
        // The photo and the add tile.
        assertEquals(2, grid.getChildCount());
    }

    /** Submits blank text (a space) with the picked photo: the photo uploads, the server refuses the text. */
    private static void refusedForBlankText(Activity review) {
        ((EditText) review.findViewById(R.id.et_pj)).setText(" ");
        // A single space passes the screen's own check, which refuses only empty text. The photo
        // then uploads and the server returns the blank-text toast.
        review.findViewById(R.id.bt_sure).performClick();
        idleUntil(() -> "请输入评价内容".equals(lastToast()));
        assertFalse(review.isFinishing());
    }

    /** Picks a photo and submits: the progress closes and the screen stays. */
    private static void uploadFails(Activity review) throws Exception {
        // Uses a fresh file name so the failed upload cannot match a photo stored by another step.
        pickPhoto(review, photo("fails.png"));
        ((EditText) review.findViewById(R.id.et_pj)).setText("好。");
        review.findViewById(R.id.bt_sure).performClick();
        // The latest dialog is the submit progress, and the test waits until it has closed, not
        // merely been shown.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(review.isFinishing());
    }

    /**
     * Copies the reviews of one goods while holding the state object's monitor. The result is a
     * new list in server order, which later server writes do not change.
     */
    private List<GoodsDetailApi.Review> reviewsOf(String goodsId) {
        List<GoodsDetailApi.Review> list = new ArrayList<>();
        synchronized (server.state()) {
            for (GoodsDetailApi.Review r : server.state().reviews) {
                if (r.goods_id.equals(goodsId)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** The server keeps the uploaded file at that path, byte for byte. */
    private void assertUploaded(String path, File file) throws Exception {
        // The upload's key is the path after "/uploads/". For example, "/uploads/a_tea.png" gives
        // the key "a_tea.png".
        assertTrue(path, path.startsWith("/uploads/"));
        ShopState.Upload upload;
        synchronized (server.state()) {
            upload = server.state().uploads.get(path.substring("/uploads/".length()));
        }
        assertNotNull(path, upload);
        // The stored bytes must equal the file's bytes exactly, and the stored type must not be a
        // video type, so a photo is not saved as the video tile's upload.
        assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), upload.bytes));
        assertFalse(upload.content_type.startsWith("video/"));
    }
}
