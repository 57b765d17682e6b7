/*
 * Drives the store screens end to end under Robolectric against the test server: a user applying
 * for a store, the owner editing it and listing its members, and the ledger's stock-in, stock-out
 * and stock-log corrections, plus how each screen behaves when requests fail. Each test logs in,
 * follows the me tab to a screen, acts on its views, then checks both what the screen shows and
 * what `server.state()` recorded. The private helpers wrap gestures several tests repeat:
 * answering the photo popup's camera or gallery start, finding a ledger row and submitting its
 * booking dialog, opening a stock-log tab page, and setting the region picker's wheels. Test code
 * that changes server state does so while holding the state object's lock.
 */
package com.ralroro.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.MyShopActivity;
import com.ralroro.shop.Activity.MyShopActivity1;
import com.ralroro.shop.Activity.MyShopListActivity;
import com.ralroro.shop.Activity.TaizhangActivit;
import com.ralroro.shop.Activity.TaizhangjilvActivity;
import com.ralroro.shop.server.AddressApi;
import com.ralroro.shop.server.ShopState;
import com.ralroro.shop.server.StoreApi;
import com.yuyh.library.imgsel.ui.ISCameraActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

public class StoreTest extends ShopTestCase {

    /** The last activity the screen started with this request code. */
    private static ShadowActivity.IntentForResult startedForResult(Activity a, int requestCode) {
        ShadowActivity.IntentForResult found = null;
        ShadowActivity.IntentForResult next;
        // Drains the whole queue of starts-for-result, so a later call only sees starts made after
        // this one; when several starts share the code, the last one wins.
        while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (next.requestCode == requestCode) {
                found = next;
            }
        }
        // Fails the test here instead of returning null, so callers can use the result's intent
        // directly.
        assertNotNull("nothing started for " + requestCode, found);
        return found;
    }

    /** A real image file, a copy of one of the app's drawables. */
    private static File image(String name, String drawable) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The relative source path resolves against the working directory, so the tests must run
        // from the module directory; REPLACE_EXISTING lets a test reuse a file name already in the
        // cache directory.
        Files.copy(Paths.get("src/main/res/drawable/" + drawable), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Takes a photo for the image view through the popup's camera entry (ISNav, answering requestCode). */
    private static void takePhoto(Activity a, int imageView, int requestCode, File photo) {
        a.findViewById(imageView).performClick();
        // The image view's tap opens a popup; its tv_camra entry is what starts the camera screen
        // checked below.
        popup(a).findViewById(R.id.tv_camra).performClick();
        ShadowActivity.IntentForResult camera = startedForResult(a, requestCode);
        assertEquals(ISCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera screen never runs: its answer goes straight to the screen with the photo's
        // path under "result", and the bytes later found on the server come from that file.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("result", photo.getPath()));
    }

    /** Gets a photo for the image view through the popup entry that opens PictureSelector. */
    private static void pickPhoto(Activity a, int imageView, int entry, File photo) {
        // as in a fresh app process, no earlier screen has given PictureSelector its image engine
        PictureSelectionConfig.imageEngine = null;
        a.findViewById(imageView).performClick();
        popup(a).findViewById(entry).performClick();
        // The gallery start is matched by its code 188 rather than by class.
        ShadowActivity.IntentForResult gallery = startedForResult(a, 188);
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, picked(photo));
    }

    // Job 1
    @Test
    public void plainUserAppliesForStore() throws Exception {
        login("13800000001", "123456");
        MyShopActivity apply = follow(meTab().get(), R.id.bt_new, MyShopActivity.class);
        ((EditText) apply.findViewById(R.id.et_name)).setText("张记水果");
        ((EditText) apply.findViewById(R.id.et_address)).setText("东四大街1号");
        // Chooses the region through the tv_choose picker; the text check pins the province, city
        // and area of that pick, and the area code checked further down belongs to the same pick.
        pickInDialog(apply, R.id.tv_choose);
        assertEquals("北京市北京市东城区", text(apply.getWindow().getDecorView(), R.id.tv_choose));
        File licence = image("licence.png", "icon_add_photo.png");
        File permit = image("permit.png", "icon_no_photo.png");
        // The licence goes through the camera entry answering 2001 and the permit through the
        // popup entry that opens PictureSelector, so one submission carries both photos.
        takePhoto(apply, R.id.iv_zz, 2001, licence);
        pickPhoto(apply, R.id.iv_spz, R.id.tv_choose, permit);

        apply.findViewById(R.id.bt_save).performClick();
        // The form is checked before any request: without an ID number the save only shows this
        // toast.
        assertEquals("请输入身份证", lastToast());
        settle();
        // Index 0 is the application the server starts with; still one entry after settling shows
        // the refused save sent nothing.
        assertEquals(1, server.state().store_data.applications.size());

        ((EditText) apply.findViewById(R.id.et_code)).setText("110101199001011234");
        apply.findViewById(R.id.bt_save).performClick();
        idleUntil(apply::isFinishing);
        assertEquals("申请成功", lastToast());
        // The new application is appended after the seeded one, so it sits at index 1; user_id "1"
        // is the logged-in applicant and state "0" is what a fresh application carries.
        StoreApi.Application a = server.state().store_data.applications.get(1);
        assertEquals("1", a.user_id);
        assertEquals("0", a.state);
        assertEquals("110101199001011234", a.id_no);
        assertEquals("张记水果", a.store_name);
        assertEquals("东四大街1号", a.store_address);
        assertEquals("110101", a.area_id);
        // Comparing bytes ties each field to its photo: the camera photo lands in yingyezhizhao
        // and the gallery photo in xukezheng.
        assertArrayEquals(Files.readAllBytes(licence.toPath()), uploaded(server.state(), a.yingyezhizhao));
        assertArrayEquals(Files.readAllBytes(permit.toPath()), uploaded(server.state(), a.xukezheng));
    }

    // Job 2
    @Test
    public void ownerEditsStoreNameAndAddress() {
        login("13800000002", "123456");
        MainActivity main = meTab().get();
        MyShopActivity1 edit = follow(main, R.id.bt_new, MyShopActivity1.class);
        EditText name = edit.findViewById(R.id.et_name);
        // Waits for the stored name to be filled in from the server, so the edit below replaces
        // loaded text instead of racing with it.
        await("李记生鲜店", () -> name.getText().toString());
        name.setText("李记果蔬店");
        ((EditText) edit.findViewById(R.id.et_address)).setText("人民路99号");
        edit.findViewById(R.id.bt_save).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", lastToast());

        // A new screen reloads from the server, so these checks show the change was saved and not
        // only kept in the old form.
        MyShopActivity1 again = follow(main, R.id.bt_new, MyShopActivity1.class);
        await("李记果蔬店", () -> text(again.getWindow().getDecorView(), R.id.et_name));
        assertEquals("人民路99号", text(again.getWindow().getDecorView(), R.id.et_address));
        // The region was not touched, so it keeps the store's stored region.
        assertEquals("浙江省杭州市西湖区", text(again.getWindow().getDecorView(), R.id.tv_choose));
    }

    // Job 3
    @Test
    public void ownerListsStoreMembers() {
        login("13800000002", "123456");
        MyShopListActivity list = follow(meTab().get(), R.id.rl_pepole_count, MyShopListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview_1);
        // The count is compared as text because await takes the expected text; the row checks
        // below also fix the members' order.
        await("2", () -> "" + rows.getAdapter().getItemCount());
        // Each row reads as name, phone and an empty third field, in the pipe-joined form
        // shownText produces.
        assertEquals("张三|13800000001|", shownText(rows.getChildAt(0)));
        assertEquals("王五|13800000003|", shownText(rows.getChildAt(1)));
    }

    /** The ledger row of the goods with this name. */
    private static View ledgerRow(TaizhangActivit ledger, String goodsName) {
        RecyclerView rows = ledger.findViewById(R.id.recyclerview_2);
        // Only laid-out children are searched, so a row scrolled out of the RecyclerView is not
        // found and null comes back.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.nema).equals(goodsName)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** In, out and stock as the row shows them. */
    private static String counts(TaizhangActivit ledger, String goodsName) {
        View row = ledgerRow(ledger, goodsName);
        // An empty string for a missing row lets await and idleUntil keep polling until the row is
        // laid out; otherwise it reads in/out/stock, e.g. "5/2/3".
        return row == null ? "" : text(row, R.id.ruku) + "/" + text(row, R.id.chuku1) + "/" + text(row, R.id.kucun);
    }

    /** Opens the row's stock-in (ruku_lin) or stock-out (chuku) dialog and submits the quantity. */
    private static void book(TaizhangActivit ledger, String goodsName, int button, int field, String nums) {
        // Throws if the goods row is not laid out, which is why callers first wait for the row's
        // counts.
        ledgerRow(ledger, goodsName).findViewById(button).performClick();
        // The dialog just opened by the row's button is the latest one; zhifu_pay is its submit
        // button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(nums);
        dialog.findViewById(R.id.zhifu_pay).performClick();
    }

    /** The stock log's page of this tab title, after selecting the tab. */
    private static View logPage(TaizhangjilvActivity log, String tab) {
        viewWithText(log.findViewById(R.id.tl_tabs), tab).performClick();
        settle();
        // Indexes the fragment manager's list with the pager's current item, which assumes that
        // list holds the pager's pages in page order.
        int current = ((androidx.viewpager.widget.ViewPager) log.findViewById(R.id.vp_content)).getCurrentItem();
        List<Fragment> pages = log.getSupportFragmentManager().getFragments();
        return pages.get(current).getView();
    }

    // Job 4
    @Test
    public void ownerBooksStockInAndOutAndSeesTheLog() {
        login("13800000002", "123456");
        TaizhangActivit ledger = follow(meTab().get(), R.id.rl_taizhang, TaizhangActivit.class);
        // The banana row starts with nothing booked.
        await("0/0/0", () -> counts(ledger, "海南香蕉"));

        // Booking 5 in gives in 5, out 0, stock 5; booking 2 out then gives 5/2/3, stock being in
        // minus out.
        book(ledger, "海南香蕉", R.id.ruku_lin, R.id.jian, "5");
        idleUntil(() -> counts(ledger, "海南香蕉").equals("5/0/5"));
        book(ledger, "海南香蕉", R.id.chuku, R.id.jianchu, "2");
        idleUntil(() -> counts(ledger, "海南香蕉").equals("5/2/3"));
        assertEquals("出库成功", lastToast());

        ledgerRow(ledger, "海南香蕉").findViewById(R.id.lishi).performClick();
        TaizhangjilvActivity log = launch(TaizhangjilvActivity.class, nextStarted(ledger));
        List<StoreApi.StockLog> logs = server.state().store_data.stock_logs;
        // Three log entries exist before this test, so the two bookings are at indices 3 and 4.
        assertEquals(5, logs.size());
        View in = logPage(log, "入库记录");
        // Each tab lists only its own direction: the in tab shows the stock-in entry with its
        // creation time and 5, the out tab the stock-out entry with 2.
        await("修正|" + logs.get(3).gmt_create + "|5|", () -> shownText(in.findViewById(R.id.recyclerview_2)));
        View out = logPage(log, "出库记录");
        await("修正|" + logs.get(4).gmt_create + "|2|", () -> shownText(out.findViewById(R.id.recyclerview_2)));
    }

    @Test
    public void applicationNeedsRegionAlsoWhenRegionsComeFromCache() {
        login("13800000001", "123456");
        MainActivity main = meTab().get();
        MyShopActivity apply = follow(main, R.id.bt_new, MyShopActivity.class);
        // Waits for the loading dialog over the form to close before filling it, so the regions
        // are in when the save is tried.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) apply.findViewById(R.id.et_code)).setText("110101199001011234");
        apply.findViewById(R.id.bt_save).performClick();
        // Save is refused without a region even with the ID number filled, and settling shows
        // nothing was sent.
        assertEquals("请选择城市", lastToast());
        settle();
        assertEquals(1, server.state().store_data.applications.size());
        apply.finish();

        // The second visit reads the regions the first one cached; without photos it sends a plain form.
        MyShopActivity again = follow(main, R.id.bt_new, MyShopActivity.class);
        ((EditText) again.findViewById(R.id.et_code)).setText("110101199001011234");
        pickInDialog(again, R.id.tv_choose);
        again.findViewById(R.id.bt_save).performClick();
        idleUntil(again::isFinishing);
        StoreApi.Application a = server.state().store_data.applications.get(1);
        // The first item on each wheel gives Beijing's province, city and area codes, and all
        // three must reach the server even when the regions came from cache.
        assertEquals("110000/110100/110101", a.province_id + "/" + a.city_id + "/" + a.area_id);
        assertEquals("", a.yingyezhizhao + a.xukezheng);
    }

    @Test
    public void ownerEditChangesRegionAndOnlyTheNewPhoto() throws Exception {
        login("13800000002", "123456");
        MainActivity main = meTab().get();
        MyShopActivity1 edit = follow(main, R.id.bt_new, MyShopActivity1.class);
        // Waits until the stored region shows, so the pick below is not overwritten by the load.
        await("浙江省杭州市西湖区", () -> text(edit.getWindow().getDecorView(), R.id.tv_choose));
        pickInDialog(edit, R.id.tv_choose);
        File licence = image("new_licence.png", "icon_no_photo.png");
        // On the edit screen the popup's camera entry opens PictureSelector, so pickPhoto is used
        // with tv_camra here.
        pickPhoto(edit, R.id.iv_zz, R.id.tv_camra, licence);
        edit.findViewById(R.id.bt_save).performClick();
        idleUntil(edit::isFinishing);

        // Index 0 is the owner's existing store application, which the edit updates in place.
        StoreApi.Application a = server.state().store_data.applications.get(0);
        assertArrayEquals(Files.readAllBytes(licence.toPath()), uploaded(server.state(), a.yingyezhizhao));
        // The permit was not picked again, so it keeps the path the server started with.
        assertEquals("/static/permit_1.png", a.xukezheng);
        MyShopActivity1 again = follow(main, R.id.bt_new, MyShopActivity1.class);
        await("北京市北京市东城区", () -> text(again.getWindow().getDecorView(), R.id.tv_choose));
        // The name was not edited and stays as stored, while the region shows the new pick.
        assertEquals("李记生鲜店", text(again.getWindow().getDecorView(), R.id.et_name));
    }

    @Test
    public void memberListStopsAfterLastPageAndRefreshStartsOverWithPaging() {
        MyShopListActivity list = membersOf22();
        RecyclerView rows = list.findViewById(R.id.recyclerview_1);
        View refresh = list.findViewById(R.id.refreshLayout);
        // The first page holds 20 of the 22 members.
        await("20", () -> "" + rows.getAdapter().getItemCount());
        // A negative drag pulls up to load the next page, bringing the two remaining members.
        drag(refresh, -150);
        await("22", () -> "" + rows.getAdapter().getItemCount());
        drag(refresh, -150);
        // A third page request finds nothing: a toast says so and the count stays 22.
        idleUntil(() -> "没有更多数据了".equals(lastToast()));
        assertEquals(22, rows.getAdapter().getItemCount());
        // A positive drag refreshes: the list starts over from page one with 20 rows, and settling
        // shows no further page was appended.
        drag(refresh, 150);
        await("20", () -> "" + rows.getAdapter().getItemCount());
        settle();
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals("张三|13800000001|", shownText(rows.getChildAt(0)));
        // Paging restarted with the refresh, so pulling up again loads the second page rather than
        // reporting no more data.
        drag(refresh, -150);
        await("22", () -> "" + rows.getAdapter().getItemCount());
    }

    /** Store 1 with 20 more members; its owner opens the member list. */
    private MyShopListActivity membersOf22() {
        // The seed data is added under the state's lock, the same lock the other test code takes
        // when it touches server state.
        synchronized (server.state()) {
            for (int i = 0; i < 20; i++) {
                ShopState.User u = new ShopState.User();
                u.user_id = "m" + i;
                // Gives each new member a distinct number, e.g. i = 0 gives "13900001000" and i =
                // 19 gives "13900001019".
                u.phone = "1390000" + (1000 + i);
                u.realname = "店员" + i;
                // Store "1" is the logged-in owner's store, so these 20 join its two members, 22
                // in all.
                u.store_id = "1";
                server.state().users.add(u);
            }
        }
        login("13800000002", "123456");
        return follow(meTab().get(), R.id.rl_pepole_count, MyShopListActivity.class);
    }

    @Test
    public void stockOutBeyondStockOrWithoutQuantityIsRefused() {
        login("13800000002", "123456");
        TaizhangActivit ledger = follow(meTab().get(), R.id.rl_taizhang, TaizhangActivit.class);
        // The orange row starts with 12 in, nothing out and 12 in stock.
        await("12/0/12", () -> counts(ledger, "赣南脐橙"));
        // An empty quantity is refused with a toast before anything is sent.
        book(ledger, "赣南脐橙", R.id.ruku_lin, R.id.jian, "");
        assertEquals("请输入数量", lastToast());
        // Taking out 13 against a stock of 12 is refused: the counts stay and the log keeps its 3
        // entries.
        book(ledger, "赣南脐橙", R.id.chuku, R.id.jianchu, "13");
        settle();
        assertEquals("12/0/12", counts(ledger, "赣南脐橙"));
        assertEquals(3, server.state().store_data.stock_logs.size());
        // Taking out exactly the stock is allowed and leaves 12/12/0, so the limit is the stock
        // itself.
        book(ledger, "赣南脐橙", R.id.chuku, R.id.jianchu, "12");
        idleUntil(() -> counts(ledger, "赣南脐橙").equals("12/12/0"));
    }

    @Test
    public void logCorrectionMayNotTakeStockBelowZero() {
        login("13800000002", "123456");
        TaizhangActivit ledger = follow(meTab().get(), R.id.rl_taizhang, TaizhangActivit.class);
        // The apple row: 20 in, 6 out, 14 in stock, with one stock-in entry of 20.
        await("20/6/14", () -> counts(ledger, "红富士苹果"));
        ledgerRow(ledger, "红富士苹果").findViewById(R.id.lishi).performClick();
        TaizhangjilvActivity log = launch(TaizhangjilvActivity.class, nextStarted(ledger));
        RecyclerView in = logPage(log, "入库记录").findViewById(R.id.recyclerview_2);
        await("修正|2024-05-01 08:00:00|20|", () -> shownText(in));

        // Correcting that entry to 5 would cut stock by 15, from 14 to -1, so the server refuses
        // with 库存不足 and keeps 20.
        correct(in, "5");
        idleUntil(() -> "库存不足".equals(lastToast()));
        assertEquals(20, server.state().store_data.stock_logs.get(0).nums);
        // Correcting it to 26 raises stock by 6 to 20; the row shows the new quantity and keeps
        // its creation time.
        correct(in, "26");
        idleUntil(() -> shownText(in).equals("修正|2024-05-01 08:00:00|26|"));
        assertEquals("修正成功", lastToast());
        assertEquals(26, server.state().store_data.stock_logs.get(0).nums);
    }

    @Test
    public void stockChangesAnsweredWithAServerErrorChangeNothing() {
        login("13800000002", "123456");
        TaizhangActivit ledger = follow(meTab().get(), R.id.rl_taizhang, TaizhangActivit.class);
        await("20/6/14", () -> counts(ledger, "红富士苹果"));
        // With the three stock paths failing, neither booking nor correction may change the
        // counts, the shown log or the stored entry.
        breakPath("app/storeStock/stockInPut");
        breakPath("app/storeStock/stockOutPut");
        breakPath("app/storeStock/repair");
        book(ledger, "红富士苹果", R.id.ruku_lin, R.id.jian, "5");
        settle();
        book(ledger, "红富士苹果", R.id.chuku, R.id.jianchu, "2");
        settle();
        assertEquals("20/6/14", counts(ledger, "红富士苹果"));

        ledgerRow(ledger, "红富士苹果").findViewById(R.id.lishi).performClick();
        TaizhangjilvActivity log = launch(TaizhangjilvActivity.class, nextStarted(ledger));
        RecyclerView in = logPage(log, "入库记录").findViewById(R.id.recyclerview_2);
        await("修正|2024-05-01 08:00:00|20|", () -> shownText(in));
        correct(in, "26");
        settle();
        // The log row still shows 20, so the screen only updates after the server accepts a
        // correction.
        assertEquals("修正|2024-05-01 08:00:00|20|", shownText(in));
        assertEquals(20, server.state().store_data.stock_logs.get(0).nums);
    }

    /** Corrects the quantity of the log's first row through its 修正 dialog. */
    private static void correct(RecyclerView log, String nums) {
        // Uses the first laid-out row; the dialog it opens takes the new quantity in jianshu and
        // submits with zhifu_pay.
        log.getChildAt(0).findViewById(R.id.xiuzheng_lin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.jianshu)).setText(nums);
        dialog.findViewById(R.id.zhifu_pay).performClick();
    }

    @Test
    public void applicationAnsweredWithServerErrorKeepsTheFormOpen() {
        login("13800000001", "123456");
        MyShopActivity apply = follow(meTab().get(), R.id.bt_new, MyShopActivity.class);
        ((EditText) apply.findViewById(R.id.et_code)).setText("110101199001011234");
        pickInDialog(apply, R.id.tv_choose);
        // Only the submit fails; the region and ID number are valid, so the save gets as far as
        // the request.
        breakPath("app/user/openStore");
        apply.findViewById(R.id.bt_save).performClick();
        // The loading dialog shown for the request closes even though the request failed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        // A failed application keeps the form open so it can be sent again.
        assertFalse(apply.isFinishing());
    }

    @Test
    public void storeScreensCloseTheLoadingDialogWhenTheServerFails() {
        // Both failures are set before login, so the apply screen's region load and the edit
        // screen's store load fail on first open.
        breakPath("api/get_area/all");
        breakPath("app/user/getStore");
        login("13800000001", "123456");
        follow(meTab().get(), R.id.bt_new, MyShopActivity.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        login("13800000002", "123456");
        MyShopActivity1 edit = follow(meTab().get(), R.id.bt_new, MyShopActivity1.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        // The store load failed, so the name field stays empty.
        assertEquals("", text(edit, R.id.et_name));
    }

    /** Submits the region picker with the first wheel on this province and the others on their first item. */
    private static void pickProvince(Activity a, int province) {
        // Waits until no dialog is showing, so the tap below opens a fresh picker and the latest
        // dialog is that picker.
        idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.tv_choose).performClick();
        View submit = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // The wheels are reached from the 确认 button: its grandparent's second child holds them,
        // the first wheel being the province.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) submit.getParent().getParent()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(province);
        submit.performClick();
        settle();
    }

    @Test
    public void storeFormsSendTheCodesOfTheRegionLastPicked() {
        // cities and areas come before their province, and a province without cities comes last
        synchronized (server.state()) {
            Collections.reverse(server.state().address_data.areas);
            AddressApi.Area noCities = new AddressApi.Area();
            noCities.area_code = "710000";
            noCities.area_name = "台湾省";
            noCities.area_level = "1";
            server.state().address_data.areas.add(noCities);
        }
        login("13800000001", "123456");
        MyShopActivity apply = follow(meTab().get(), R.id.bt_new, MyShopActivity.class);
        ((EditText) apply.findViewById(R.id.et_code)).setText("110101199001011234");
        // After the reversal, province 0 is Guangdong, shown with the first city and area under
        // it.
        pickProvince(apply, 0);
        assertEquals("广东省深圳市南山区", text(apply, R.id.tv_choose));
        // Index 3 is the appended province without cities, so the save is refused for lacking a
        // city.
        pickProvince(apply, 3);
        apply.findViewById(R.id.bt_save).performClick();
        assertEquals("请选择城市", lastToast());
        // A valid pick after the refused one is what gets sent: Zhejiang with its first city and
        // area in the reversed list.
        pickProvince(apply, 1);
        apply.findViewById(R.id.bt_save).performClick();
        idleUntil(apply::isFinishing);
        StoreApi.Application a = server.state().store_data.applications.get(1);
        assertEquals("330000/330200/330212", a.province_id + "/" + a.city_id + "/" + a.area_id);

        login("13800000002", "123456");
        MyShopActivity1 edit = follow(meTab().get(), R.id.bt_new, MyShopActivity1.class);
        await("浙江省杭州市西湖区", () -> text(edit, R.id.tv_choose));
        // The edit screen refuses the city-less province the same way.
        pickProvince(edit, 3);
        edit.findViewById(R.id.bt_save).performClick();
        assertEquals("请选择城市", lastToast());
        pickProvince(edit, 2);
        // In the reversed list the first area under Beijing is 朝阳区, so the codes sent end in
        // 110105 rather than 110101.
        assertEquals("北京市北京市朝阳区", text(edit, R.id.tv_choose));
        edit.findViewById(R.id.bt_save).performClick();
        idleUntil(edit::isFinishing);
        a = server.state().store_data.applications.get(0);
        assertEquals("110000/110100/110105", a.province_id + "/" + a.city_id + "/" + a.area_id);
    }

    @Test
    public void locatingStopsWhenTheStoreScreensClose() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login("13800000001", "123456");
        MainActivity main = meTab().get();
        ActivityController<MyShopActivity> apply = open(main, main.findViewById(R.id.bt_new), MyShopActivity.class);
        apply.get().findViewById(R.id.diwei).performClick();
        LocationManager gps = (LocationManager) apply.get().getSystemService(Context.LOCATION_SERVICE);
        // Tapping diwei registers exactly one location listener, and destroying the screen must
        // remove it.
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
        apply.pause().stop().destroy();
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());

        login("13800000002", "123456");
        MainActivity ownerMain = meTab().get();
        // The owner's edit screen is checked the same way.
        ActivityController<MyShopActivity1> edit = open(ownerMain, ownerMain.findViewById(R.id.bt_new), MyShopActivity1.class);
        edit.get().findViewById(R.id.diwei).performClick();
        LocationManager ownerGps = (LocationManager) edit.get().getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(ownerGps).getLocationUpdateListeners().size());
        edit.pause().stop().destroy();
        assertEquals(0, shadowOf(ownerGps).getLocationUpdateListeners().size());
    }

    /** The next page fails while the server is down; pulled again, the list reaches {@code count}. */
    private void pageFailsThenIsAskedAgain(View refresh, RecyclerView rows, String count) throws Exception {
        // With the server stopped, the load-more request fails.
        server.stop();
        drag(refresh, -150);
        settle();
        // The restarted server may listen on a new address, so the app's host URL is set to what
        // start returns.
        APIUtil.HOST_URL = server.start();
        // A failed page must not count as loaded: pulling again requests it and the count reaches
        // the target.
        drag(refresh, -150);
        await(count, () -> "" + rows.getAdapter().getItemCount());
    }

    @Test
    public void memberPageThatFailedIsAskedAgain() throws Exception {
        MyShopListActivity list = membersOf22();
        RecyclerView rows = list.findViewById(R.id.recyclerview_1);
        View refresh = list.findViewById(R.id.refreshLayout);
        await("20", () -> "" + rows.getAdapter().getItemCount());
        // 20 members are shown; the page that failed brings the other two.
        pageFailsThenIsAskedAgain(refresh, rows, "22");
    }

    @Test
    public void ledgerPageThatFailedIsAskedAgain() throws Exception {
        login("13800000002", "123456");
        TaizhangActivit ledger = follow(meTab().get(), R.id.rl_taizhang, TaizhangActivit.class);
        RecyclerView rows = ledger.findViewById(R.id.recyclerview_2);
        View refresh = ledger.findViewById(R.id.refreshLayout);
        // The ledger's first page shows 10 rows and the next brings the total to 12.
        await("10", () -> "" + rows.getAdapter().getItemCount());
        pageFailsThenIsAskedAgain(refresh, rows, "12");
    }

    @Test
    public void aServerErrorLeavesTheStockLogEmpty() {
        login("13800000002", "123456");
        breakPath("app/storeStock/logList");
        // Opens the log directly with goodsid "1" while its list request fails.
        TaizhangjilvActivity log = launch(TaizhangjilvActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaizhangjilvActivity.class).putExtra("goodsid", "1"));
        assertEquals("", shownText(logPage(log, "入库记录").findViewById(R.id.recyclerview_2)));
    }

    @Test
    public void theStockLogPageMadeAgainShowsEachRowOnce() {
        login("13800000002", "123456");
        TaizhangjilvActivity log = launch(TaizhangjilvActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaizhangjilvActivity.class).putExtra("goodsid", "1"));
        RecyclerView in = logPage(log, "入库记录").findViewById(R.id.recyclerview_2);
        await("修正|2024-05-01 08:00:00|20|", () -> shownText(in));
        // Detaching and attaching the first page rebuilds its view, which loads its log again.
        Fragment page = log.getSupportFragmentManager().getFragments().get(0);
        log.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        log.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        settle();
        // The reload replaces the rows instead of appending to them, so the single entry still
        // shows once.
        assertEquals("修正|2024-05-01 08:00:00|20|", shownText(in));
    }
}
