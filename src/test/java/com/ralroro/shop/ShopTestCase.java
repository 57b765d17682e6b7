package com.ralroro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.GoodsDetailActivity;
import com.ralroro.shop.Activity.LoginActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.MyOrderReviewActivity2;
import com.ralroro.shop.server.OrderApi;
import com.ralroro.shop.server.ShopServer;
import com.ralroro.shop.server.ShopState;
import com.ralroro.shop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * Each test gets a fresh shop API replacement (seeded anew) with APIUtil.HOST_URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so data changed by one test never reaches the next.
        server = new ShopServer();
        // HOST_URL is static and must point at this server before any screen sends its first
        // request.
        APIUtil.HOST_URL = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From now on the server answers this path (such as "app/user/login") with HTTP 500, so the app gets no body. */
    public void breakPath(String path) {
        server.handle(path, r -> {
            throw new IllegalStateException("server error");
        });
    }

    /** Runs the main looper until cond holds; requests answer on their own threads meanwhile. */
    public static void idleUntil(BooleanSupplier cond) {
        // A 10 s wall-clock limit, because requests answer on real threads, not on the looper's
        // clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // Checked only after cond has been tried, so a condition that comes true on the last
            // pass still counts.
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(5);
        }
    }

    /** Lets the requests in flight finish and their answers land. */
    public static void settle() {
        // Always takes the full 300 ms, even when nothing is pending. Use idleUntil when a test
        // needs one particular answer.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    public static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        // setup() runs create, start and resume. settle() then lets the screen's first requests
        // answer.
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /** Logs in through the login screen, as a user does. */
    public static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // The login screen only finishes when login succeeds. A failed login ends in the timeout.
        idleUntil(login::isFinishing);
    }

    /** Every text shown under root, in layout order, joined with "|". */
    public static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and every text ends with "|". For example, two texts give
        // "a|b|".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    public static String shownText(Activity a) {
        return shownText(a.getWindow().getDecorView());
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger drag on the view: up (load more) for a negative dy, down (refresh) for a positive one. */
    public static void drag(View view, float dy) {
        // a user's next pull comes after the last one's spinner has closed (finishRefresh/finishLoadMore(500))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long t = SystemClock.uptimeMillis();
        // An upward drag starts low (y 300) and a downward one high (y 20), so the finger moves
        // across the view. For dy = -200: down at 300, then moves to 295 and 100, and lifts at
        // 100.
        float x = 10, y = dy < 0 ? 300 : 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 5 px step in the drag's direction comes before the full distance.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs what the release posted to the main looper, such as the refresh or load-more
        // listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Follows the activity the screen started last, which must be of class cls, under its controller. */
    public static <A extends Activity> ActivityController<A> follow(Activity from, Class<A> cls) {
        Intent started = nextStarted(from);
        assertNotNull("nothing started", started);
        // Compares class names, so a different screen started by the same click fails here.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(cls, started).setup();
        settle();
        return controller;
    }

    /** Clicks the view and follows what it starts, which must be of class cls. */
    public static <A extends Activity> ActivityController<A> open(Activity from, View clicked, Class<A> cls) {
        clicked.performClick();
        return follow(from, cls);
    }

    /** Clicks the view with this id and opens what it starts, which must be of class cls. */
    public static <A extends Activity> A follow(Activity from, int id, Class<A> cls) {
        return open(from, from.findViewById(id), cls).get();
    }

    /** MainActivity on the me tab, once loaded (log in first for a user's). */
    public static ActivityController<MainActivity> meTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("select", "4");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return main;
    }

    /** The goods page as a goods row opens it, once the goods' name shows. */
    public static GoodsDetailActivity goodsPage(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("id", id).putExtra("type", "0").putExtra("image", "");
        GoodsDetailActivity page = launch(GoodsDetailActivity.class, intent);
        idleUntil(() -> shownText(page.findViewById(R.id.tv_name)).length() > 0);
        return page;
    }

    /** User 1's review of goods 1, opened from the goods page's reviews row. */
    public static ActivityController<MyOrderReviewActivity2> goodsReview() {
        login("13800000001", "123456");
        GoodsDetailActivity page = launch(GoodsDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "0").putExtra("image", ""));
        // The title only starts with "商品评价(" once the reviews have loaded, so the click comes
        // after that.
        idleUntil(() -> text(page, R.id.tv_pingjia).startsWith("商品评价("));
        page.findViewById(R.id.rl_pingjia).performClick();
        return follow(page, MyOrderReviewActivity2.class);
    }

    /** Runs the looper until the screen shows the expected text. */
    public static void await(String expected, Supplier<String> shown) {
        try {
            // On timeout, assertEquals reports the expected and shown text instead of a bare
            // "timed out". If the text matched by then, the original timeout is rethrown.
            idleUntil(() -> expected.equals(shown.get()));
        } catch (AssertionError e) {
            assertEquals(expected, shown.get());
            throw e;
        }
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first TextView under root that shows exactly this text, or null. */
    public static TextView viewWithText(View root, String text) {
        // Depth-first search in child order; the first match wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The popup shown last over the activity's content. */
    public static View popup(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The last child of the content view is the one added most recently. ViewGroup.getChildAt
        // gives null when the content has no children.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Waits until the popup shown last is one of that class, and gives it. */
    public static <T extends View> T popup(Activity a, Class<T> cls) {
        // A null or wrong-class popup fails isInstance, so this keeps waiting until one of that
        // class is on top.
        idleUntil(() -> cls.isInstance(popup(a)));
        return cls.cast(popup(a));
    }

    /** Confirms the dialog shown last (the confirm dialogs' 确认). */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Submits the picker dialog (time or region) the view opens, as it comes up. */
    public static void pickInDialog(Activity a, int view) {
        // Waits until no dialog is showing, so the dialog taken after the click is the picker and
        // not one left open earlier.
        idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(view).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        viewWithText(picker.getWindow().getDecorView(), "确认").performClick();
        settle();
    }

    /** A real PNG file, as the gallery would hand over. */
    public static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 16×16 image written as PNG, so it decodes like a real photo.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** PictureSelector's answer for the file, picked and compressed. */
    public static Intent picked(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The compressed path is the same file, so the app finds it whether it reads the original
        // or the compressed path.
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        // putParcelableArrayListExtra takes an ArrayList, so the singleton list is copied into
        // one.
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Collections.singletonList(media)));
    }

    /** When the picker last opened, by the wall clock. */
    private static long lastPick;

    /**
     * Taps the view that opens PictureSelector and hands its answer back: the file. The picker
     * ignores an open within 800 ms (wall clock) of the last one, as a double tap, so a pick waits
     * that long after the last.
     */
    public static void pickPicture(Activity a, View tapped, File file) {
        try {
            // Sleeps until 850 ms after the last pick, 50 ms past the picker's 800 ms double-tap
            // window; max(0, ...) keeps the sleep non-negative when that much time has already
            // passed. lastPick is static, so the wait also spans picks in earlier tests.
            Thread.sleep(Math.max(0, lastPick + 850 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Taken before the tap, so the next pick measures from when this picker was opened.
        lastPick = System.currentTimeMillis();
        tapped.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("the picker did not open", picker);
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, picked(file));
        settle();
    }

    /** The bytes the server keeps for an uploaded file's path ("/uploads/..."). */
    public static byte[] uploaded(ShopState state, String path) {
        // Locked on the state, which server threads change while they answer. For example,
        // "/uploads/a.png" looks up "a.png".
        synchronized (state) {
            return state.uploads.get(path.substring("/uploads/".length())).bytes;
        }
    }

    /** The order the server keeps under this id, or null. */
    public OrderApi.Order order(String id) {
        // Same lock as the server uses while it changes the orders.
        synchronized (server.state()) {
            for (OrderApi.Order o : server.state().order_data.orders) {
                if (o.order_id.equals(id)) {
                    return o;
                }
            }
            return null;
        }
    }

    /** WeChat hands its result to WXPayEntryActivity, as it does after a payment. */
    public static void weChatAnswers(int errCode) {
        // Built directly from an empty Intent, so onResp is called here without WeChat itself.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        settle();
    }
}
