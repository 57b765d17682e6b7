/*
 * Robolectric tests drive the shop's goods screens (search, goods pages, reviews, the spec popup,
 * checkout, shared links, video and customer-service chat) through their views and check both what
 * is shown and what the test server's state records. Each test launches a screen, waits with
 * idleUntil or settle for loads to land on the main looper, taps views and then asserts on texts,
 * visibilities, toasts or the activity started next. The server state is shared with the app's
 * requests, so every read or change of server.state() here holds its lock. The private helpers at
 * the end find rows, history tags, popup views, spec buttons and the body web view by walking view
 * trees.
 */
package com.ralroro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.CustomerServiceActivity;
import com.ralroro.shop.Activity.DilogActivity3;
import com.ralroro.shop.Activity.GoodsBuyActivity1;
import com.ralroro.shop.Activity.GoodsDetailActivity;
import com.ralroro.shop.Activity.GoodsDetailActivity2;
import com.ralroro.shop.Activity.GoodsDetailUrlActivity;
import com.ralroro.shop.Activity.GoodsReviewListActivity;
import com.ralroro.shop.Activity.GoodsSearchActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.PinDan.PinDanDetailActivity;
import com.ralroro.shop.Activity.PlayerFullActivity;
import com.ralroro.shop.server.GoodsDetailApi;
import com.ralroro.shop.server.Handler;
import com.ralroro.shop.server.ShopState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Issue 4: goods search, the goods page and its reviews, picking a spec for the cart or buy now,
 * a shared goods link and the customer-service chat.
 */
public class GoodsTest extends ShopTestCase {

    // ---- jobs ----

    @Test
    public void searchTeaShowsOnlyMatchesAndKeepsHistory() {
        // Enters search through the home screen's search bar, the way a user does, rather than
        // launching the search screen directly.
        GoodsSearchActivity search = openSearch();
        search("tea", search, 2);
        // Only the two goods with the word in their names come back; rowNames lists them in the
        // order the rows are laid out.
        assertEquals(names("Lipton Black Tea 红茶包", "Milk Tea 奶茶粉"), rowNames(search, R.id.recyclerview_2));
        search("苹果", search, 1);
        assertEquals(names("红富士苹果"), rowNames(search, R.id.recyclerview_2));

        // back in the box: the history shows both words, the newest last
        search.findViewById(R.id.et_search).requestFocus();
        // Focusing the empty box is what brings the history panel back; settle lets that change
        // reach the views before rl_1 is read.
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_1).getVisibility());
        assertEquals(names("tea", "苹果"), tags(search));

        // Tapping a history word fills the box with it and searches again, so the row list is
        // rebuilt and must be waited for.
        tag(search, "tea").performClick();
        idleUntil(() -> rowNames(search, R.id.recyclerview_2).size() == 2);
        assertEquals(names("Lipton Black Tea 红茶包", "Milk Tea 奶茶粉"), rowNames(search, R.id.recyclerview_2));
        assertEquals("tea", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        // The tapped word is moved to the newest end: before the tap the order was tea, 苹果, after
        // it 苹果, tea.
        assertEquals(names("苹果", "tea"), tags(search));

        // delete one entry: delete mode, pick it, delete
        search.findViewById(R.id.iv_delete).performClick();
        // The first iv_delete tap entered delete mode, so this tap only picks the word; the second
        // iv_delete tap below deletes what was picked.
        tag(search, "苹果").performClick();
        search.findViewById(R.id.iv_delete).performClick();
        assertEquals(names("tea"), tags(search));
        // kept for the next visit
        GoodsSearchActivity again = launch(GoodsSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class));
        // A fresh search screen reads the same history, so the deletion outlives the activity that
        // made it.
        assertEquals(names("tea"), tags(again));
    }

    @Test
    public void goodsPageFromHomeShowsNamePriceBodyReviewAndAllReviews() {
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView hot = main.findViewById(R.id.recyclerview_2);
        // findViewHolderForAdapterPosition below returns only a laid-out row, so both the adapter
        // count and the child count must be above zero first.
        idleUntil(() -> hot.getAdapter().getItemCount() > 0 && hot.getChildCount() > 0);
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        // nextStarted gives the intent the tap started; launching it carries the same extras the
        // home row put in.
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, nextStarted(main));
        // Waits for both the goods name and the review preview, which may arrive in different
        // responses.
        idleUntil(() -> text(detail, R.id.tv_name).length() > 0 && text(detail, R.id.tv_content).length() > 0);

        assertEquals("红富士苹果", text(detail, R.id.tv_name));
        // contains, not equals, because the price text may carry a currency sign or other
        // decoration; the failure message shows the actual text.
        assertTrue(text(detail, R.id.tv_money), text(detail, R.id.tv_money).contains("29.9"));
        // The goods description is HTML loaded into a web view, so it is read from the last loaded
        // data and not from a text view.
        assertTrue(body(detail).contains("脆甜多汁"));
        // the newest review first
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pj_1).getVisibility());
        assertEquals("王五", text(detail, R.id.tv_nick_name));
        assertEquals("个头均匀，物流很快。", text(detail, R.id.tv_content));
        // The count in the heading is the total number of reviews for this goods, three in the
        // seeded data.
        assertEquals("商品评价(3)", text(detail, R.id.tv_pingjia));

        // follow taps ll_pj and opens the activity that tap started.
        GoodsReviewListActivity reviews = follow(detail, R.id.ll_pj, GoodsReviewListActivity.class);
        RecyclerView list = reviews.findViewById(R.id.recyclerview_1);
        idleUntil(() -> list.getChildCount() == 3);
        String shown = shownText(list);
        // Order is checked by positions in the concatenated text of all shown rows, newest first:
        // the preview review, then the older two.
        assertTrue(shown, shown.indexOf("个头均匀") < shown.indexOf("苹果很脆很甜")
                && shown.indexOf("苹果很脆很甜") < shown.indexOf("店里同款"));
        // Both the reviewer's nickname and the shop's reply text must show in the list.
        assertTrue(shown, shown.contains("张三") && shown.contains("李店长"));
    }

    @Test
    public void aReviewWithoutPhotosShowsNoneAfterTheListReloads() {
        // Opens the review list directly with only the goods id extra, without going through a
        // goods page.
        GoodsReviewListActivity reviews = launch(GoodsReviewListActivity.class, new Intent().putExtra("goods_id", "1"));
        RecyclerView list = reviews.findViewById(R.id.recyclerview_1);
        idleUntil(() -> list.getChildCount() == 3);
        // the newest review is gone: the one with two photos moves up, the last one has none
        synchronized (server.state()) {
            // Index 1 of the seeded list is removed while the server holds no request, under the
            // same lock as every other state access.
            server.state().reviews.remove(1);
        }
        // A positive drag pulls the list down to refresh it from page 1.
        drag(reviews.findViewById(R.id.refreshLayout), 150);
        idleUntil(() -> list.getChildCount() == 2);
        // After the removal the list holds two reviews; the one at position 1 is the last seeded
        // review.
        assertEquals("店里同款，品质有保证。", text(list.getChildAt(1), R.id.tv_content));
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerview_2)).getChildCount());
        // Before the reload position 1 showed the review with two photos; its photo list must now
        // be empty, not left with those two pictures.
        assertEquals(0, ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerview_2)).getChildCount());
    }

    @Test
    public void addTwoOfOneSpecToCartThenCartTabListsIt() {
        // logged out the cart button only asks for login
        GoodsDetailActivity guest = goodsPage("1");
        // With no user logged in the tap only shows a toast.
        guest.findViewById(R.id.bt_add).performClick();
        settle();
        assertEquals("您还没登录，请先登录哦！", lastToast());
        // A null result means no view with the popup's confirm-button id is in the window, so no
        // spec popup opened.
        assertNull(popupView(guest, R.id.bt_sure));

        // Logs in as the seeded user whose id is "1", as checked on the cart line below.
        login("13800000001", "123456");
        // A new goods page is opened after logging in rather than reusing the guest page.
        GoodsDetailActivity detail = goodsPage("1");
        detail.findViewById(R.id.bt_add).performClick();
        settle();
        specValue(detail, "10斤装").performClick();
        // Picking a spec shows that spec's own stock, 40 for the 10斤装 value.
        assertEquals("40", ((TextView) popupView(detail, R.id.tv_kucun)).getText().toString());
        // One tap on the plus button raises the count from its starting 1 to 2.
        popupView(detail, R.id.tv_jia).performClick();
        popupView(detail, R.id.bt_sure).performClick();
        // The cart request runs off the main thread; the success toast marks that the server has
        // answered.
        idleUntil(() -> "加入购物车成功".equals(lastToast()));
        synchronized (server.state()) {
            assertEquals(1, server.state().carts.size());
            ShopState.CartItem line = server.state().carts.get(0);
            assertEquals("1", line.user_id);
            // The stored spec id is the one for the picked 10斤装 value, not the goods id.
            assertEquals("102", line.attr_id);
            assertEquals(2, line.nums);
        }

        // The cart button leaves the goods page for the main screen, whose recyclerview_1 lists
        // the cart.
        detail.findViewById(R.id.rl_car).performClick();
        MainActivity main = launch(MainActivity.class, nextStarted(detail));
        RecyclerView cart = main.findViewById(R.id.recyclerview_1);
        idleUntil(() -> cart.getChildCount() == 1);
        View row = cart.getChildAt(0);
        assertEquals("红富士苹果", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // The spec line is the spec's name and the picked value joined with a space, after the
        // label prefix.
        assertEquals("规格：规格 10斤装", ((TextView) row.findViewById(R.id.tv_guige)).getText().toString());
    }

    @Test
    public void buyNowPicksSpecAndQuantityAndOpensCheckout() {
        login("13800000001", "123456");
        GoodsDetailActivity detail = goodsPage("1");
        // Buy now opens the same spec popup as add to cart, but confirming it starts checkout
        // instead of adding to the cart.
        detail.findViewById(R.id.bt_buy).performClick();
        settle();
        specValue(detail, "5斤装").performClick();
        // Two plus taps take the count from 1 to 3.
        popupView(detail, R.id.tv_jia).performClick();
        popupView(detail, R.id.tv_jia).performClick();
        popupView(detail, R.id.bt_sure).performClick();
        // Confirming starts checkout only after an answer comes back, so the test waits for a
        // started intent before following it.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        GoodsBuyActivity1 buy = follow(detail, GoodsBuyActivity1.class).get();
        RecyclerView items = buy.findViewById(R.id.recyclerview_1);
        idleUntil(() -> items.getChildCount() == 1);
        View row = items.getChildAt(0);
        assertEquals("红富士苹果", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Checkout rows show the count with a multiplication sign, unlike the cart's plain number.
        assertEquals("×3", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("规格：规格 5斤装", ((TextView) row.findViewById(R.id.tv_guige)).getText().toString());
        assertEquals("共3件", text(buy, R.id.tv_count));
        // The total is price times count: 29.9 × 3 = 89.70, shown with two decimals.
        assertEquals("89.70", text(buy, R.id.tv_g_price));
    }

    @Test
    public void sharedLinkUriOpensTheGoodsPage() {
        // A shared link uses the app's own URI scheme; id picks the goods and type is the page
        // variant passed through.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ralroro://shop/goods?id=5&type=0"));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving with the browsable category checks the manifest filter that lets a browser
        // hand such a link to the app.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull(target);
        assertEquals(GoodsDetailUrlActivity.class.getName(), target.activityInfo.name);

        // The same view intent is launched, so the page reads the goods id from the URI and not
        // from extras.
        GoodsDetailUrlActivity page = launch(GoodsDetailUrlActivity.class, view);
        idleUntil(() -> text(page, R.id.tv_name).length() > 0 && text(page, R.id.tv_content).length() > 0);
        assertEquals("西湖龙井茶", text(page, R.id.tv_name));
        // The price text is matched loosely, as on the other goods pages.
        assertTrue(text(page, R.id.tv_money).contains("198"));
        assertEquals("明前龙井，香气清高，泡了三次还有味。", text(page, R.id.tv_content));

        login("13800000001", "123456");
        // Share needs a logged-in user, so login comes before the shared helper.
        shareClosesItsLoadingDialog(page);
    }

    @Test
    public void goodsVideoComesFirstPlaysAndOpensFullScreen() {
        GoodsDetailActivity detail = goodsPage("1");
        // The video counts as the first of three banner slides, so the counter starts at 1/3.
        assertEquals("1/3", text(detail, R.id.tv_photo_count));
        // rl_back_image is the cover shown over the video before play; it must be visible first.
        View video = detail.findViewById(R.id.rl_back_image);
        assertTrue(video.isShown());
        detail.findViewById(R.id.iv_play).performClick();
        // Play hides the cover and starts the inline player.
        assertEquals(View.GONE, video.getVisibility());
        VideoView player = detail.findViewById(R.id.pl_video);
        assertTrue(player.isShown());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        // The video path is the server's base URL followed by the goods' static file path.
        String url = server.baseUrl() + "static/video_1.mp4";
        assertEquals(url, shadowOf(player).getVideoPath());

        // The full-screen button opens a player activity that gets the same URL and starts playing
        // it.
        PlayerFullActivity full = open(detail, detail.findViewById(R.id.rl_full), PlayerFullActivity.class).get();
        VideoView fullPlayer = full.findViewById(R.id.video_view);
        assertEquals(url, shadowOf(fullPlayer).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(fullPlayer).getCurrentVideoState());
    }

    @Test
    public void textToCustomerServiceShowsBelowTheShopsEarlierMessages() {
        login("13800000001", "123456");
        GoodsDetailActivity detail = goodsPage("1");
        // Opens the chat from the goods page's customer-service button.
        CustomerServiceActivity chat = follow(detail, R.id.rl_kefu, CustomerServiceActivity.class);
        RecyclerView list = chat.findViewById(R.id.recyclerview_1);
        // Three earlier messages are loaded before anything is sent.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        ((EditText) chat.findViewById(R.id.et_content)).setText("有10斤装的吗？");
        chat.findViewById(R.id.bt_send).performClick();
        // The sent line is added to the list only once it shows up in the chat, so the count goes
        // from 3 to 4.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // Lets the scroll to the new line finish before the shown children are read.
        settle();
        // the chat scrolls to the new line, the last one, with the shop's answer above it
        String shown = shownText(list);
        // The last laid-out child is the new line, which proves the list scrolled to the end.
        assertTrue(shown, shownText(list.getChildAt(list.getChildCount() - 1)).contains("有10斤装的吗？"));
        // The shop's name label, its answer and then the new text must appear in that order in the
        // shown rows.
        assertTrue(shown, shown.indexOf("李记生鲜店|") < shown.indexOf("是的，本周刚到货")
                && shown.indexOf("是的，本周刚到货") < shown.indexOf("有10斤装的吗？"));
        // scrolled up: the shop's welcome opens the chat
        list.scrollToPosition(0);
        settle();
        assertTrue(shownText(list.getChildAt(0)).contains("李记生鲜店|"));
        assertTrue(shownText(list.getChildAt(0)).contains("您好，欢迎光临李记生鲜店"));
        // The input box is cleared after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        synchronized (server.state()) {
            GoodsDetailApi.ChatMessage last = server.state().chat_messages.get(server.state().chat_messages.size() - 1);
            assertEquals("1", last.user_id);
            // Type "1" marks a line the user sent; the shop's lines built by shopLine carry type
            // "0".
            assertEquals("1", last.type);
            assertEquals("有10斤装的吗？", last.content);
        }
    }

    // ---- rules the jobs rest on ----

    @Test
    public void searchWithoutMatchesShowsEmptyStateAndLoadMoreStopsAtTheEnd() {
        GoodsSearchActivity search = openSearch();
        // A word no goods matches leaves the result list empty; the two-argument form waits for no
        // row count.
        search("咖啡", search);
        idleUntil(() -> search.findViewById(R.id.iv_no).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_no).getVisibility());
        // The empty image replaces the list; the list itself is hidden, not only empty.
        assertEquals(View.GONE, search.findViewById(R.id.recyclerview_2).getVisibility());

        // Five goods match this word, fewer than a page, so the first page is also the last.
        search("茶", search, 5);
        assertEquals(View.GONE, search.findViewById(R.id.iv_no).getVisibility());
        // A negative drag pulls up to load the next page.
        drag(search.findViewById(R.id.refreshLayout), -150);
        idleUntil(() -> "没有更多数据了".equals(lastToast()));
        settle();
        // The no-more toast must not clear or repeat the five rows already shown.
        assertEquals(5, rowNames(search, R.id.recyclerview_2).size());
    }

    @Test
    public void searchWithoutNetworkShowsEmptyStateAndAFailedLoadMoreLosesNoPage() throws Exception {
        GoodsSearchActivity search = openSearch();
        // With the server stopped the search fails, and the failure shows the same empty state as
        // a search with no matches.
        server.stop();
        search("tea", search);
        idleUntil(() -> search.findViewById(R.id.iv_no).getVisibility() == View.VISIBLE);

        // an empty box finds all 12 goods, 10 a page
        APIUtil.HOST_URL = server.start();
        // server.start() returns the base URL, which is stored in APIUtil.HOST_URL so the app's
        // requests reach the server as restarted.
        search("", search);
        RecyclerView rows = search.findViewById(R.id.recyclerview_2);
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // The next page is asked for while the server is stopped, so that request fails.
        server.stop();
        drag(search.findViewById(R.id.refreshLayout), -150);
        settle();
        APIUtil.HOST_URL = server.start();
        drag(search.findViewById(R.id.refreshLayout), -150);
        // If the failed request had still moved the page on, this pull would ask for a page past
        // the end; getting 12 shows page 2 was asked for again and its last two goods came in.
        idleUntil(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void reviewListLoadsLaterPagesAfterComingBackAndAfterAFailedPull() throws Exception {
        // Adds ten reviews with ids 900 to 909 to the three seeded ones, 13 in all, so the list
        // spans two pages of ten.
        synchronized (server.state()) {
            for (int i = 0; i < 10; i++) {
                GoodsDetailApi.Review v = new GoodsDetailApi.Review();
                v.id = "90" + i;
                v.goods_id = "1";
                v.user_id = "1";
                v.content = "评价" + i;
                v.gmt_create = "2024-01-0" + i + " 10:00:00";
                server.state().reviews.add(v);
            }
        }
        GoodsDetailActivity detail = goodsPage("1");
        // The tap starts the review list, and follow returns its controller so the test can later
        // stop and restart that same activity.
        detail.findViewById(R.id.ll_pj).performClick();
        ActivityController<GoodsReviewListActivity> c = follow(detail, GoodsReviewListActivity.class);
        View pull = c.get().findViewById(R.id.refreshLayout);
        RecyclerView list = c.get().findViewById(R.id.recyclerview_1);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        drag(pull, -150);
        // Page 2 adds the last three: 10 + 3 = 13.
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        drag(pull, -150);
        // A third pull finds nothing left and only shows the no-more toast.
        idleUntil(() -> "没有更多数据了".equals(lastToast()));

        // back on the screen: page 1 again, and a pull that fails (no network) loses no page
        c.pause().stop();
        // Going back to the screen reloads page 1, so the count drops from 13 to 10.
        c.restart().start().resume();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        server.stop();
        drag(pull, -150);
        settle();
        APIUtil.HOST_URL = server.start();
        drag(pull, -150);
        // After the failed pull, the next one still loads page 2 and brings the count back to 13.
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void historyDeleteModeTogglesPicksAndClearEmptiesIt() {
        GoodsSearchActivity search = openSearch();
        // Three searches build a history of tea, 茶, 苹果, oldest first.
        search("tea", search, 2);
        search("茶", search, 5);
        search("苹果", search, 1);
        search.findViewById(R.id.et_search).requestFocus();
        settle();

        // in delete mode a tap only picks (no search); a second tap unpicks
        search.findViewById(R.id.iv_delete).performClick();
        tag(search, "tea").performClick();
        tag(search, "茶").performClick();
        // The second tap on tea unpicks it, so only 茶 stays picked.
        tag(search, "tea").performClick();
        // The history panel stays open, showing a tap in delete mode started no search.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_1).getVisibility());
        search.findViewById(R.id.iv_delete).performClick();
        // Only 茶 was picked, so it alone is deleted: tea, 苹果 remain.
        assertEquals(names("tea", "苹果"), tags(search));

        // a later pass deletes only what it picks, though 茶 was picked in the last one
        search("茶", search, 5);
        search.findViewById(R.id.et_search).requestFocus();
        search.findViewById(R.id.iv_delete).performClick();
        tag(search, "苹果").performClick();
        search.findViewById(R.id.iv_delete).performClick();
        // Only 苹果 is picked in this pass and deleted, leaving tea, 茶; 茶 is not deleted again.
        assertEquals(names("tea", "茶"), tags(search));

        // out of delete mode a tap searches again
        tag(search, "tea").performClick();
        // Outside delete mode the same tap searches, here for tea's two goods.
        idleUntil(() -> rowNames(search, R.id.recyclerview_2).size() == 2);

        search.findViewById(R.id.et_search).requestFocus();
        // The clear button removes every history word at once.
        search.findViewById(R.id.bt_clear).performClick();
        assertEquals(names(), tags(search));
        GoodsSearchActivity again = launch(GoodsSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class));
        // The cleared history stays empty on a new search screen.
        assertEquals(names(), tags(again));
    }

    @Test
    public void goodsPageShowsActivityOrGroupPriceAndRefusesMissingOrSoldOutGoods() {
        // an activity price wins over the group-buy price
        GoodsDetailActivity seckill = goodsPage("4");
        // The price row shows for goods 4, which has an activity price.
        assertEquals(View.VISIBLE, seckill.findViewById(R.id.rl_pin_huo).getVisibility());
        assertEquals("19.90", text(seckill, R.id.tv_pin_jia));
        GoodsDetailActivity group = goodsPage("2");
        // Goods 2 has only a group-buy price, so its row shows that one.
        assertEquals("25.00", text(group, R.id.tv_pin_jia));
        // neither price, no reviews: no price row, no review preview
        GoodsDetailActivity plain = goodsPage("3");
        assertEquals(View.GONE, plain.findViewById(R.id.rl_pin_huo).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.ll_pj_1).getVisibility());
        // With no reviews the heading still shows the count as zero.
        assertEquals("商品评价(0)", text(plain, R.id.tv_pingjia));

        synchronized (server.state()) {
            // Setting the stock of goods 11 to zero on the server makes it sold out when its page
            // loads.
            server.state().goods("11").stock = 0;
        }
        GoodsDetailActivity soldOut = goodsPage("11");
        // A sold-out goods page shows the no-buy bar and hides both buying buttons.
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.ll_no_buy).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.bt_add).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.bt_buy).getVisibility());

        // Id 999 is not on the server; the page is started with the same extras the other goods
        // pages get.
        launch(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("id", "999").putExtra("type", "0").putExtra("image", ""));
        idleUntil(() -> "商品已删除".equals(lastToast()));
    }

    @Test
    public void specPopupNeedsSpecKeepsOneOrMoreAndStopsAtStock() {
        login("13800000001", "123456");
        GoodsDetailActivity detail = goodsPage("5");
        detail.findViewById(R.id.bt_add).performClick();
        settle();
        // Confirming before any spec is picked only shows a toast.
        popupView(detail, R.id.bt_sure).performClick();
        settle();
        assertEquals("请选择规格", lastToast());

        // The count starts at 1, and the minus button will not take it lower.
        popupView(detail, R.id.tv_jian).performClick();
        assertEquals("不能再减了", lastToast());
        assertEquals("1", ((TextView) popupView(detail, R.id.tv_count)).getText().toString());

        // 500g: 10 in stock; ten fit, one more does not
        specValue(detail, "500g").performClick();
        // The 500g value has 10 in stock.
        assertEquals("10", ((TextView) popupView(detail, R.id.tv_kucun)).getText().toString());
        // Nine taps take the count from 1 to 10, the whole stock.
        for (int i = 1; i < 10; i++) {
            popupView(detail, R.id.tv_jia).performClick();
        }
        popupView(detail, R.id.bt_sure).performClick();
        idleUntil(() -> "加入购物车成功".equals(lastToast()));
        // A successful add closes the popup, so its confirm button leaves the window.
        idleUntil(() -> popupView(detail, R.id.bt_sure) == null);

        detail.findViewById(R.id.bt_add).performClick();
        settle();
        specValue(detail, "500g").performClick();
        popupView(detail, R.id.bt_sure).performClick();
        // The cart already holds all 10, so one more exceeds the stock and is refused.
        idleUntil(() -> "库存不足".equals(lastToast()));
        synchronized (server.state()) {
            assertEquals(1, server.state().carts.size());
            // The refused add leaves the cart as one line of 10.
            assertEquals(10, server.state().carts.get(0).nums);
        }
    }

    @Test
    public void linkedGoodsWithoutSpecsGoesToCartAndToCheckout() {
        login("13800000001", "123456");
        // Goods 3 has no specs, so the popup can be confirmed without picking one.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ralroro://shop/goods?id=3&type=0"));
        GoodsDetailUrlActivity page = launch(GoodsDetailUrlActivity.class, link);
        // Waits for this goods' name rather than any non-empty name.
        idleUntil(() -> text(page, R.id.tv_name).equals("海南香蕉"));

        page.findViewById(R.id.bt_add).performClick();
        settle();
        popupView(page, R.id.bt_sure).performClick();
        idleUntil(() -> "加入购物车成功".equals(lastToast()));
        synchronized (server.state()) {
            ShopState.CartItem line = server.state().carts.get(0);
            assertEquals("3", line.goods_id);
            // A goods without specs is stored with no spec id.
            assertEquals("", line.attr_id);
            // No plus taps, so the default count of 1 is stored.
            assertEquals(1, line.nums);
        }

        page.findViewById(R.id.bt_buy).performClick();
        settle();
        popupView(page, R.id.bt_sure).performClick();
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        // Checkout opens from the linked page just as from the ordinary goods page.
        GoodsBuyActivity1 buy = launch(GoodsBuyActivity1.class, nextStarted(page));
        RecyclerView items = buy.findViewById(R.id.recyclerview_1);
        idleUntil(() -> items.getChildCount() == 1);
        assertEquals("海南香蕉", ((TextView) items.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // One item in checkout, matching the default count.
        assertEquals("共1件", text(buy, R.id.tv_count));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyNowOfGoodsWithAnEmptySpecListOpensCheckout() throws Exception {
        // the goods page answers as before, with an empty "attr" array
        Handler details = server.handler("app/goods/details");
        // The original handler is taken before it is replaced, so the wrapper calls it and not
        // itself.
        server.handle("app/goods/details", r -> {
            // The answer is changed after the original handler built it, so every other field
            // stays as served.
            Map<String, Object> answer = (Map<String, Object>) details.handle(r);
            ((Map<String, Object>) answer.get("msg")).put("attr", new ArrayList<>());
            return answer;
        });
        login("13800000001", "123456");
        GoodsDetailActivity detail = goodsPage("3");
        detail.findViewById(R.id.bt_buy).performClick();
        settle();
        // With an empty spec list the popup needs no pick, and confirming starts checkout.
        popupView(detail, R.id.bt_sure).performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(GoodsBuyActivity1.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void chatRefusesEmptyTextAndShowsTheShopsNewLinesAndImages() {
        login("13800000001", "123456");
        // Opens the chat directly with no goods page in front of it.
        CustomerServiceActivity chat = launch(CustomerServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerServiceActivity.class));
        RecyclerView list = chat.findViewById(R.id.recyclerview_1);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        ((EditText) chat.findViewById(R.id.et_content)).setText("   ");
        chat.findViewById(R.id.bt_send).performClick();
        settle();
        assertEquals("请输入内容", lastToast());
        synchronized (server.state()) {
            // The refused send leaves the server's four stored messages unchanged.
            assertEquals(4, server.state().chat_messages.size());
        }

        // the shop answers while the chat is open: each line shows up at the bottom
        synchronized (server.state()) {
            // A shop line with image "0" is plain text.
            server.state().chat_messages.add(shopLine("2001", "0", "稍等，我帮您查一下"));
        }
        // Advances the main looper's clock by five seconds so tasks posted with a delay on it run
        // and the new line can be fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        settle();
        assertTrue(shownText(list.getChildAt(list.getChildCount() - 1)).contains("稍等，我帮您查一下"));

        synchronized (server.state()) {
            // Image "1" makes the content a picture path rather than text.
            server.state().chat_messages.add(shopLine("2002", "1", "/static/chat_2002.png"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        settle();
        // a tapped picture opens full size
        ViewGroup content = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.rl_kefu_bottom_content);
        content.getChildAt(0).performClick();
        Intent open = nextStarted(chat);
        assertEquals(DilogActivity3.class.getName(), open.getComponent().getClassName());
        // The path's leading slash is dropped and the rest is appended to the server's base URL.
        assertEquals(server.baseUrl() + "static/chat_2002.png", open.getStringExtra("img"));
    }

    @Test
    public void shareAsksForLoginAndOtherwiseClosesItsLoadingDialog() {
        GoodsDetailActivity guest = goodsPage("1");
        guest.findViewById(R.id.iv_share).performClick();
        assertEquals("您还没登录，请先登录哦！", lastToast());

        login("13800000001", "123456");
        shareClosesItsLoadingDialog(goodsPage("1"));
    }

    /** Shares the page: its loading dialog shows until the first banner picture, the thumbnail, has loaded. */
    private static void shareClosesItsLoadingDialog(Activity page) {
        // Share needs the first banner picture as the thumbnail, so a loading dialog shows while
        // it loads.
        page.findViewById(R.id.iv_share).performClick();
        // The dialog is taken right after the tap, while it is still showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        // with no WeChat here the SDK says no
        idleUntil(() -> !loading.isShowing());
    }

    @Test
    public void buyAgainOfDeletedGoodsSaysSoAndBuysNothing() {
        login("13800000001", "123456");
        synchronized (server.state()) {
            // Goods 6 is removed from the server before its page opens.
            server.state().goods.remove(server.state().goods("6"));
        }
        GoodsDetailActivity2 page = launch(GoodsDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity2.class)
                        .putExtra("id", "6").putExtra("type", "0").putExtra("image", ""));
        // This page type shows the deleted state in a status text rather than only as a toast.
        idleUntil(() -> text(page, R.id.zhuangtai).equals("商品已删除"));
        page.findViewById(R.id.bt_add).performClick();
        page.findViewById(R.id.bt_buy).performClick();
        settle();
        // Neither add nor buy opens the spec popup for deleted goods.
        assertNull(popupView(page, R.id.bt_sure));
    }

    @Test
    public void twoOpenGoodsPagesEachPlayTheirOwnVideoAndReloadWithoutRepeatedSlides() {
        GoodsDetailActivity detail = goodsPage("1");
        // A second page for the same goods, opened through a link, stays alive next to the first.
        GoodsDetailUrlActivity linked = launch(GoodsDetailUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ralroro://shop/goods?id=1&type=0")));
        idleUntil(() -> text(linked, R.id.tv_photo_count).equals("1/3"));
        detail.findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) detail.findViewById(R.id.pl_video)).getCurrentVideoState());
        // Playing on one page must not start the other page's player.
        assertNotEquals(ShadowVideoView.START, shadowOf((VideoView) linked.findViewById(R.id.pl_video)).getCurrentVideoState());

        // the goods changed; the review screen's broadcast reloads both pages
        synchronized (server.state()) {
            // A new sales figure lets the test see when each page has reloaded.
            server.state().goods("1").sales = 59;
        }
        // Both pages listen for this broadcast and reload their goods.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("get_goods_data"));
        idleUntil(() -> text(detail, R.id.tv_xl).equals("59") && text(linked, R.id.tv_xl).equals("59"));
        // The reload must not add the slides again; the counter would show a larger total if it
        // did.
        assertEquals("1/3", text(detail, R.id.tv_photo_count));
        assertEquals("1/3", text(linked, R.id.tv_photo_count));
    }

    @Test
    public void goodsPagesWhoseDetailFailsPauseAndCloseAndStopListening() {
        // Every request to the goods detail path fails for the rest of this test.
        breakPath("app/goods/details");
        // One page of each of the three goods page types is built and set up while their detail
        // request fails.
        List<ActivityController<? extends Activity>> pages = Arrays.asList(
                Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                        .putExtra("id", "1").putExtra("type", "0").putExtra("image", "")).setup(),
                Robolectric.buildActivity(GoodsDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity2.class)
                        .putExtra("id", "1").putExtra("type", "0").putExtra("image", "")).setup(),
                Robolectric.buildActivity(GoodsDetailUrlActivity.class,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("ralroro://shop/goods?id=1&type=0"))).setup());
        settle();
        for (ActivityController<? extends Activity> page : pages) {
            // Each page is closed after its failure, so each must let go of what it registered.
            page.pause().stop().destroy();
        }
        settle();
        // No receiver for the reload broadcast may stay registered once all three pages are
        // destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("get_goods_data")).isEmpty());
    }

    @Test
    public void groupBuyRowAnswersAgainAfterComingBackFromTheGroupBuyPage() {
        login("13800000001", "123456");
        // Two page types for goods 2, which has a group-buy price row.
        List<ActivityController<? extends Activity>> pages = Arrays.asList(
                Robolectric.buildActivity(GoodsDetailUrlActivity.class,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("ralroro://shop/goods?id=2&type=0"))).setup(),
                Robolectric.buildActivity(GoodsDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity2.class)
                        .putExtra("id", "2").putExtra("type", "0").putExtra("image", "")).setup());
        for (ActivityController<? extends Activity> page : pages) {
            View row = page.get().findViewById(R.id.rl_pin_huo);
            // The row shows only once the goods has loaded.
            idleUntil(row::isShown);
            open(page.get(), row, PinDanDetailActivity.class);
            // Leaving and coming back to the page after the group-buy page opened.
            page.pause().stop();
            page.restart().start().resume();
            // After coming back the row must still take taps.
            assertTrue(row.isClickable());
        }
    }

    /**
     * Builds a shop line as the server stores it, for user "1" with type "0"; image tells whether
     * content is text or a picture path.
     */
    private static GoodsDetailApi.ChatMessage shopLine(String id, String image, String content) {
        GoodsDetailApi.ChatMessage m = new GoodsDetailApi.ChatMessage();
        m.id = id;
        m.user_id = "1";
        m.type = "0";
        m.image = image;
        m.content = content;
        // A fixed creation time keeps the line's position in the chat predictable.
        m.gmt_create = "2024-05-10 10:00:00";
        return m;
    }

    // ---- helpers ----

    private GoodsSearchActivity openSearch() {
        // The main screen is launched with an empty intent, as from the launcher.
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_search).performClick();
        return launch(GoodsSearchActivity.class, nextStarted(main));
    }

    private static void search(String word, GoodsSearchActivity search) {
        // Focus comes first so the box is in the same state as when a user types.
        EditText et = search.findViewById(R.id.et_search);
        et.requestFocus();
        et.setText(word);
        search.findViewById(R.id.tv_search).performClick();
        // The result panel rl_2 shows right after the tap, before any results arrive.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_2).getVisibility());
    }

    /** Searches the word and waits for this many result rows. */
    private static void search(String word, GoodsSearchActivity search, int rows) {
        search(word, search);
        // Waits until the laid-out rows match; a hidden list counts as zero rows.
        idleUntil(() -> rowNames(search, R.id.recyclerview_2).size() == rows);
        // Lets any last layout finish so later reads see the final rows.
        settle();
    }

    /**
     * Builds an expected list for assertEquals, which compares element by element, so order
     * matters.
     */
    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String n : names) {
            list.add(n);
        }
        return list;
    }

    /** tv_name of every shown row. */
    private static List<String> rowNames(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        List<String> list = new ArrayList<>();
        // A hidden list, as on the empty state, gives an empty list instead of its old rows.
        if (rv.getVisibility() != View.VISIBLE) {
            return list;
        }
        // Only laid-out children are read, so rows scrolled out of view are not counted.
        for (int i = 0; i < rv.getChildCount(); i++) {
            list.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return list;
    }

    private static List<String> tags(GoodsSearchActivity search) {
        // The history words are the flow layout's children, in their shown order.
        ViewGroup flow = search.findViewById(R.id.flowlayout);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            list.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return list;
    }

    private static View tag(GoodsSearchActivity search, String word) {
        ViewGroup flow = search.findViewById(R.id.flowlayout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(word)) {
                return flow.getChildAt(i);
            }
        }
        // Fails with the current history words so a missing word is easy to see.
        throw new AssertionError("no tag " + word + " in " + tags(search));
    }

    private static View popupView(Activity a, int id) {
        // Looks up the id in the activity's whole window; a null result means no such view, which
        // tests use to check that no popup is open.
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** The spec value button with this name in the open spec popup. */
    private static View specValue(Activity a, String name) {
        // The search starts from the popup's spec area, goods_select.
        View found = findText((ViewGroup) popupView(a, R.id.goods_select), name);
        assertNotNull("no spec value " + name, found);
        return found;
    }

    private static View findText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // A match must have a click listener, so a plain label with the same text is skipped.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.hasOnClickListeners()) {
                return v;
            }
            // Descends depth first and returns the first match found.
            if (v instanceof ViewGroup) {
                View inner = findText((ViewGroup) v, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The HTML last loaded into the page's body web view. */
    private static String body(Activity a) {
        // tenX5_webView may itself be the web view or a container holding one.
        WebView web = findWebView(a.findViewById(R.id.tenX5_webView));
        assertNotNull("no web view in the body", web);
        // Returns the data from the last loadDataWithBaseURL call the shadow recorded.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static WebView findWebView(View v) {
        // The view itself is checked before any children.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        // Null when no web view is anywhere in the tree.
        return null;
    }
}
