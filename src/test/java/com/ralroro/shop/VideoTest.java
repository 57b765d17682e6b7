/*
 * Each test logs the store owner in and opens my videos through myVideos, works its tiles,
 * recorder, purchase dialog or share screen, then checks both the screen and
 * server.state().video_data. Most reads and changes of server state hold the state object's lock.
 * Recording goes through record, which taps start and stop on the recorder the screen just started
 * and returns the seconds it was given in the "cishu" extra; back then resumes the screen
 * underneath. quota and setQuota use the first quota entry, and storeVideos collects store 1's own
 * videos in server order.
 */
package com.ralroro.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.ralroro.shop.Activity.AddShopActvity;
import com.ralroro.shop.Activity.FenxaingVideoActivity;
import com.ralroro.shop.Activity.MainActivity;
import com.ralroro.shop.Activity.MyOrderReviewActivity2;
import com.ralroro.shop.Activity.MyVideoActivity;
import com.ralroro.shop.Activity.ShareActivty;
import com.ralroro.shop.Activity.VideoRecordActivity;
import com.ralroro.shop.Activity.VideoRecordActivity2;
import com.ralroro.shop.Tools.Pop.PayFailPop;
import com.ralroro.shop.Tools.Pop.ReviewSuccessPop;
import com.ralroro.shop.server.GoodsDetailApi;
import com.ralroro.shop.server.ShopState;
import com.ralroro.shop.server.VideoApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Store videos (issue 11): my videos from the me tab, recording and uploading, buying recording
 * time, playing and sharing, deleting, and a recorded video in a goods review. Store 1 (owner
 * 13800000002) has videos 1 ("新到的红富士") and 2 and two recordings left; videos 3 and 4 are public.
 */
public class VideoTest extends ShopTestCase {

    /**
     * Grants both permissions the recorder asks for; a test that skips this meets the recorder's
     * denied path.
     */
    private static void grantCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The store owner's my videos, opened from the me tab's 我的视频 row, once its counts have loaded. */
    private static ActivityController<MyVideoActivity> myVideos() {
        login("13800000002", "123456");
        MainActivity main = meTab().get();
        main.findViewById(R.id.rl_video).performClick();
        ActivityController<MyVideoActivity> c = follow(main, MyVideoActivity.class);
        // The cishu text starts with its prefix only once the counts have arrived, so callers can
        // check the count at once.
        idleUntil(() -> text(c.get(), R.id.cishu).startsWith("剩余拍摄次数"));
        return c;
    }

    /** Comes back to the screen after another one on top of it closed. */
    private static void back(ActivityController<?> c) {
        // pause then resume stands for the screen coming back to the front; settling lets what the
        // resume started finish.
        c.pause().resume();
        settle();
    }

    private static RecyclerView grid(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Records on the recorder the screen has just started (a tap starts, a second tap stops) and
     * waits until it closes. Returns the allowed seconds it was started with.
     */
    private static long record(Activity from, Class<? extends VideoRecordActivity> cls) {
        ActivityController<? extends VideoRecordActivity> c = follow(from, cls);
        VideoRecordActivity recorder = c.get();
        TextView button = recorder.findViewById(R.id.bt_record);
        button.performClick();
        // The first tap starts recording and turns the button into its stop label.
        assertEquals("停止录制", button.getText().toString());
        // Lets the main thread's queued work from starting run before the stop tap.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        idleUntil(recorder::isFinishing);
        // Tears the recorder down fully so nothing of it keeps running into later steps.
        c.pause().stop().destroy();
        // The starting intent's "cishu" extra is the allowed seconds, 0 when absent: 15 for the
        // my-videos recorder and 10 for the review recorder in these tests.
        return c.getIntent().getLongExtra("cishu", 0);
    }

    private static List<VideoApi.Video> storeVideos(ShopState state) {
        synchronized (state) {
            List<VideoApi.Video> found = new ArrayList<>();
            for (VideoApi.Video v : state.video_data.videos) {
                // Only store 1's own videos count; public ones in the same list are left out.
                if (!v.is_public && v.store_id.equals("1")) {
                    found.add(v);
                }
            }
            // Returns a copy taken under the lock, so callers can use it after the lock is
            // released.
            return found;
        }
    }

    private static VideoApi.Video video(ShopState state, String id) {
        synchronized (state) {
            for (VideoApi.Video v : state.video_data.videos) {
                if (v.video_id.equals(id)) {
                    return v;
                }
            }
            // null means no video has this id, which the delete test uses to show a removal.
            return null;
        }
    }

    private static int quota(ShopState state) {
        synchronized (state) {
            return state.video_data.quotas.get(0).available_num;
        }
    }

    private static void setQuota(ShopState state, int left) {
        synchronized (state) {
            state.video_data.quotas.get(0).available_num = left;
        }
    }

    /** The intent a tap on the tile starts (the player, outside edit mode). */
    private static Intent tap(MyVideoActivity a, int grid, int index) {
        grid(a, grid).getChildAt(index).findViewById(R.id.iv_photo).performClick();
        // nextStarted is null when the tap started nothing, as in edit mode where a tap selects
        // instead.
        return nextStarted(a);
    }

    // Job 1
    @Test
    public void ownerRecordsAVideoAndItIsUploaded() {
        grantCameraAndMicrophone();
        ActivityController<MyVideoActivity> c = myVideos();
        MyVideoActivity videos = c.get();
        // Two own videos and two public videos at the start.
        assertEquals("剩余拍摄次数：2", text(videos, R.id.cishu));
        assertEquals(2, grid(videos, R.id.recyclerview_2).getChildCount());
        assertEquals(2, grid(videos, R.id.recyclerview_3).getChildCount());

        videos.findViewById(R.id.phone_view).performClick();
        // The screen goes behind the recorder, as it would when starting it for real.
        c.pause();
        assertEquals(15, record(videos, VideoRecordActivity.class));
        assertEquals("上传成功", lastToast());
        back(c);

        // The count drops from 2 to 1 on screen and on the server, and the grid gains the new
        // video.
        idleUntil(() -> text(videos, R.id.cishu).equals("剩余拍摄次数：1"));
        idleUntil(() -> grid(videos, R.id.recyclerview_2).getChildCount() == 3);
        assertEquals(1, quota(server.state()));
        List<VideoApi.Video> mine = storeVideos(server.state());
        assertEquals(3, mine.size());
        // The server appends the new video last, but the grid shows it first.
        VideoApi.Video recorded = mine.get(2);
        assertTrue(recorded.video_url, recorded.video_url.startsWith("/uploads/") && recorded.video_url.endsWith(".mp4"));
        // The newest tile is the recorded video: it plays that file.
        Intent play = tap(videos, R.id.recyclerview_2, 0);
        assertEquals(ShareActivty.class.getName(), play.getComponent().getClassName());
        assertEquals(recorded.video_id, play.getStringExtra("id"));
        // The player gets the full server URL, not the stored relative path.
        assertEquals(server.url(recorded.video_url), play.getStringExtra("path"));
    }

    // Job 2
    @Test
    public void withTheQuotaUsedUpRecordingOffersTimeAndAlipayEndsUnpaid() {
        setQuota(server.state(), 0);
        MyVideoActivity videos = myVideos().get();
        assertEquals("剩余拍摄次数：0", text(videos, R.id.cishu));

        videos.findViewById(R.id.phone_view).performClick();
        // With no recordings left the tap starts no recorder and opens the purchase dialog
        // instead.
        assertNull(nextStarted(videos));
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        ViewGroup amount = buy.findViewById(R.id.amount_view);
        // Child 2 of amount_view raises the count shown in child 1 from 1 to 2, the smallest
        // amount accepted.
        amount.getChildAt(2).performClick();
        buy.findViewById(R.id.lin_zhifubao).performClick();
        buy.findViewById(R.id.zhifu_pay).performClick();

        // The Alipay step ends unpaid: the dialog closes and a failure notice shows on the screen.
        idleUntil(() -> shownText(videos).contains("支付失败"));
        assertFalse(buy.isShowing());
        synchronized (server.state()) {
            List<VideoApi.Purchase> purchases = server.state().video_data.purchases;
            assertEquals(1, purchases.size());
            assertEquals(2, purchases.get(0).video_num);
            // Two recordings cost 4.0 here, that is 2.0 each.
            assertEquals(4.0, purchases.get(0).money, 0.001);
            assertEquals("alipay", purchases.get(0).pay_type);
            assertFalse(purchases.get(0).paid);
        }
        // An unpaid order adds no recordings.
        assertEquals(0, quota(server.state()));
    }

    /** The share screen of my newest video (video 2), reached through its player. */
    private ActivityController<FenxaingVideoActivity> shareNewest(MyVideoActivity videos) {
        // Tile 0 is the newest video, video 2, and it opens the player with that video's URL.
        grid(videos, R.id.recyclerview_2).getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ShareActivty player = follow(videos, ShareActivty.class).get();
        assertEquals(server.url("/static/video_2.mp4"),
                ((JzvdStd) player.findViewById(R.id.jiecao)).jzDataSource.getCurrentUrl());
        player.findViewById(R.id.fenixang).performClick();
        return follow(player, FenxaingVideoActivity.class);
    }

    /** Picks the goods with this name in AddShopActvity, opened from the share screen's view. */
    private static void pickGoods(ActivityController<FenxaingVideoActivity> c, int view, String name) {
        c.get().findViewById(view).performClick();
        AddShopActvity pick = follow(c.get(), AddShopActvity.class).get();
        RecyclerView rows = pick.findViewById(R.id.recyclerview_1);
        // Waits for the goods list before searching it; only laid-out rows are searched.
        idleUntil(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
            }
        }
        // Tapping a row returns the pick and finishes the picker; if no row matched the name, this
        // fails.
        assertTrue(pick.isFinishing());
        // Resuming the share screen lets it take the picked goods.
        back(c);
    }

    // Job 3
    @Test
    public void aPlayedVideoIsSharedWithTitleCoverAndLinkedGoods() throws Exception {
        ActivityController<MyVideoActivity> videos = myVideos();
        ActivityController<FenxaingVideoActivity> c = shareNewest(videos.get());
        FenxaingVideoActivity share = c.get();
        // The player passes the video id and the store id on to the share screen.
        assertEquals("2", share.getIntent().getStringExtra("id"));
        assertEquals("1", share.getIntent().getStringExtra("atorid"));
        ((EditText) share.findViewById(R.id.neirong)).setText("周末特价香蕉");
        ((EditText) share.findViewById(R.id.fenxiangneirong)).setText("到店即送小礼品");
        pickGoods(c, R.id.gaunlianshangpin, "海南香蕉");
        // Linking goods shows its panel with the goods' name and price.
        assertEquals(View.VISIBLE, share.findViewById(R.id.lin_view).getVisibility());
        assertEquals("海南香蕉", text(share, R.id.name));
        assertEquals("￥15.80", text(share, R.id.jiage));
        File cover = photo("cover.png");
        pickPicture(share, share.findViewById(R.id.fengmiantu), cover);

        share.findViewById(R.id.bt_save).performClick();
        VideoApi.Video v = video(server.state(), "2");
        // The save is answered asynchronously; once the title has arrived the other fields are
        // checked.
        idleUntil(() -> {
            synchronized (server.state()) {
                return v.title.equals("周末特价香蕉");
            }
        });
        synchronized (server.state()) {
            assertEquals("到店即送小礼品", v.description);
            // "3" is the id of the linked 海南香蕉.
            assertEquals("3", v.goods_id);
        }
        // The stored cover path leads to the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), uploaded(server.state(), v.cover));
    }

    // Job 4
    @Test
    public void ownerDeletesOneOfHisVideos() {
        MyVideoActivity videos = myVideos().get();
        idleUntil(() -> grid(videos, R.id.recyclerview_2).getChildCount() == 2);
        videos.findViewById(R.id.edit_view).performClick();
        assertEquals("完成", text(videos, R.id.edit_view));
        // Edit mode relabels the button 完成 and shows the delete bar lin_view2.
        assertEquals(View.VISIBLE, videos.findViewById(R.id.lin_view2).getVisibility());
        // Lets the grid rebind with the select marks before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Tiles run newest first, so index 1 is video 1.
        View older = grid(videos, R.id.recyclerview_2).getChildAt(1);
        assertEquals(View.VISIBLE, older.findViewById(R.id.select_item).getVisibility());
        older.findViewById(R.id.iv_photo).performClick();
        // In edit mode a tap only selects: no player starts.
        assertNull(nextStarted(videos));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid(videos, R.id.recyclerview_2).getChildAt(1).findViewById(R.id.select_item).isSelected());

        videos.findViewById(R.id.shanchu).performClick();
        idleUntil(() -> "删除成功".equals(lastToast()));
        idleUntil(() -> grid(videos, R.id.recyclerview_2).getChildCount() == 1);
        List<VideoApi.Video> mine = storeVideos(server.state());
        assertEquals(1, mine.size());
        assertEquals("2", mine.get(0).video_id);
        assertNull(video(server.state(), "1"));
        // Deleting leaves the public grid untouched.
        assertEquals(2, grid(videos, R.id.recyclerview_3).getChildCount());
    }

    // Job 5
    @Test
    public void aRecordedVideoGoesWithAGoodsReview() {
        grantCameraAndMicrophone();
        ActivityController<MyOrderReviewActivity2> c = goodsReview();
        MyOrderReviewActivity2 review = c.get();
        RecyclerView clips = review.findViewById(R.id.recyclerview_3);
        // Only the add tile is there at first.
        assertEquals(1, clips.getChildCount());

        clips.getChildAt(0).performClick();
        // The recorder starts some time after the tap, so the test waits for it before pausing the
        // review screen.
        idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null);
        c.pause();
        // The review recorder allows 10 seconds.
        assertEquals(10, record(review, VideoRecordActivity2.class));
        back(c);
        // The recorded clip and the add tile.
        assertEquals(2, clips.getChildCount());

        ((EditText) review.findViewById(R.id.et_pj)).setText("视频里看得清清楚楚。");
        review.findViewById(R.id.bt_sure).performClick();
        // The success popup shows once the review is sent.
        popup(review, ReviewSuccessPop.class);
        synchronized (server.state()) {
            List<GoodsDetailApi.Review> reviews = server.state().reviews;
            GoodsDetailApi.Review mine = reviews.get(reviews.size() - 1);
            assertEquals("视频里看得清清楚楚。", mine.content);
            assertEquals("1", mine.goods_id);
            assertEquals(1, mine.images.size());
            // The recorded clip goes with the review as one image entry of type VIDEO with an .mp4
            // URL.
            assertEquals("VIDEO", mine.images.get(0).type);
            assertTrue(mine.images.get(0).video_url.endsWith(".mp4"));
        }
    }

    /** The recording stops by itself at the allowed seconds and is uploaded then. */
    @Test
    public void recordingStopsAtTheAllowedSeconds() {
        grantCameraAndMicrophone();
        MyVideoActivity videos = myVideos().get();
        videos.findViewById(R.id.phone_view).performClick();
        VideoRecordActivity recorder = follow(videos, VideoRecordActivity.class).get();
        // Before recording the label shows the limit.
        assertEquals("最长可拍摄15秒", text(recorder, R.id.tv_time));
        recorder.findViewById(R.id.bt_record).performClick();
        // After 14 seconds the recorder still records and has uploaded nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("14/15秒", text(recorder, R.id.tv_time));
        assertEquals("停止录制", text(recorder, R.id.bt_record));
        assertEquals(2, storeVideos(server.state()).size());

        // The 15th second reaches the limit: recording stops by itself, the video is uploaded and
        // the count falls from 2 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(recorder::isFinishing);
        assertEquals("15/15秒", text(recorder, R.id.tv_time));
        assertEquals(3, storeVideos(server.state()).size());
        assertEquals(1, quota(server.state()));
    }

    /**
     * Leaving the recorder mid-recording drops it; without camera and microphone it closes; an
     * upload the server refuses (no recordings left by then) shows why and keeps the screen open.
     */
    @Test
    public void recorderDropsLeftRecordingsAndShowsRefusals() {
        MyVideoActivity videos = myVideos().get();
        videos.findViewById(R.id.phone_view).performClick();
        Intent open = nextStarted(videos);
        // Built straight from the intent without the permissions granted, the recorder first asks
        // for the camera.
        VideoRecordActivity denied = Robolectric.buildActivity(VideoRecordActivity.class, open).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        // Answering request 1 with both permissions denied closes the recorder with a toast.
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertEquals("请允许使用相机和麦克风", lastToast());

        grantCameraAndMicrophone();
        // A second recorder from the same intent, now with the permissions granted.
        ActivityController<VideoRecordActivity> c = Robolectric.buildActivity(VideoRecordActivity.class, open).setup();
        c.get().findViewById(R.id.bt_record).performClick();
        // Pausing mid-recording drops the recording: the button returns to its start label and
        // nothing is uploaded.
        c.pause();
        settle();
        assertEquals("开始录制", text(c.get(), R.id.bt_record));
        assertEquals(2, storeVideos(server.state()).size());
        c.resume();

        // Only the server's count is cleared; the recorder still records, and the server refuses
        // the upload.
        setQuota(server.state(), 0);
        c.get().findViewById(R.id.bt_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.get().findViewById(R.id.bt_record).performClick();
        idleUntil(() -> "拍摄次数已用完，请购买拍摄次数".equals(lastToast()));
        // The refusal shows the server's message while the recorder stays open and no video is
        // added.
        assertFalse(c.get().isFinishing());
        assertEquals(2, storeVideos(server.state()).size());
    }

    /**
     * The purchase asks for at least the minimum and a pay method before any order; a WeChat
     * payment the user cancels shows the failure and leaves the order unpaid.
     */
    @Test
    public void purchaseNeedsMinimumAndMethodAndWeChatCancelShowsFailure() {
        setQuota(server.state(), 0);
        MyVideoActivity videos = myVideos().get();
        videos.findViewById(R.id.phone_view).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // Paying at the starting count of 1 is refused before any order.
        buy.findViewById(R.id.zhifu_pay).performClick();
        assertEquals("购买次数不能小于2次", lastToast());
        ((ViewGroup) buy.findViewById(R.id.amount_view)).getChildAt(2).performClick();
        buy.findViewById(R.id.zhifu_pay).performClick();
        // Two recordings but no pay method is refused too, and settling shows neither attempt made
        // an order.
        assertEquals("请选择支付方式", lastToast());
        settle();
        synchronized (server.state()) {
            assertEquals(0, server.state().video_data.purchases.size());
        }

        buy.findViewById(R.id.lin_weixin).performClick();
        buy.findViewById(R.id.zhifu_pay).performClick();
        // Choosing WeChat creates the order before the payment result comes back.
        idleUntil(() -> {
            synchronized (server.state()) {
                return server.state().video_data.purchases.size() == 1;
            }
        });
        settle();
        // A cancelled WeChat answer shows the failure and leaves the order unpaid.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(shownText(videos).contains("支付失败"));
        synchronized (server.state()) {
            VideoApi.Purchase p = server.state().video_data.purchases.get(0);
            assertEquals("weixin", p.pay_type);
            assertEquals(2, p.video_num);
            assertFalse(p.paid);
        }
    }

    /**
     * Deleting needs a pick; a picked video deleted meanwhile elsewhere shows the server's reason;
     * select-all toggles, and then deletes every one of my videos and no public one.
     */
    @Test
    public void deleteNeedsAPickAndSelectAllDeletesEveryOwnVideo() {
        MyVideoActivity videos = myVideos().get();
        idleUntil(() -> grid(videos, R.id.recyclerview_2).getChildCount() == 2);
        videos.findViewById(R.id.edit_view).performClick();
        // Delete with nothing picked is refused with a toast and nothing is deleted.
        videos.findViewById(R.id.shanchu).performClick();
        assertEquals("请选择您要删除的视频", lastToast());
        settle();
        assertEquals(2, storeVideos(server.state()).size());

        shadowOf(Looper.getMainLooper()).idle();
        // Picks video 1, then removes it on the server as if it were deleted elsewhere.
        grid(videos, R.id.recyclerview_2).getChildAt(1).findViewById(R.id.iv_photo).performClick();
        synchronized (server.state()) {
            server.state().video_data.videos.remove(video(server.state(), "1"));
        }
        // The message matches the earlier toast, so the test waits for a new toast by count rather
        // than by text.
        int toasts = ShadowToast.shownToastCount();
        videos.findViewById(R.id.shanchu).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请选择您要删除的视频", lastToast());

        // Select-all toggles: a second tap unpicks every video, a third picks them all.
        RecyclerView mine = grid(videos, R.id.recyclerview_2);
        videos.findViewById(R.id.quanxuan).performClick();
        videos.findViewById(R.id.quanxuan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.getChildAt(0).findViewById(R.id.select_item).isSelected());
        assertFalse(mine.getChildAt(1).findViewById(R.id.select_item).isSelected());
        videos.findViewById(R.id.quanxuan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.getChildAt(0).findViewById(R.id.select_item).isSelected());
        assertTrue(mine.getChildAt(1).findViewById(R.id.select_item).isSelected());
        // With both tiles picked, deleting empties the grid and store 1 has no own video left,
        // while the public grid still holds two.
        videos.findViewById(R.id.shanchu).performClick();
        idleUntil(() -> mine.getChildCount() == 0);
        assertEquals(0, storeVideos(server.state()).size());
        assertEquals(2, grid(videos, R.id.recyclerview_3).getChildCount());
    }

    /**
     * Saving asks, in turn, for a title, the text, a linked goods and a cover, and sends nothing
     * until all are there; removing the linked goods asks for one again.
     */
    @Test
    public void sharingNeedsTitleTextGoodsAndCover() throws Exception {
        ActivityController<FenxaingVideoActivity> c = shareNewest(myVideos().get());
        FenxaingVideoActivity share = c.get();
        View save = share.findViewById(R.id.bt_save);
        // Each save stops at the first missing field with its own toast; settling between them
        // shows nothing is sent.
        save.performClick();
        assertEquals("写下标题，留下你的想法吧！", lastToast());
        settle();
        ((EditText) share.findViewById(R.id.neirong)).setText("周末特价");
        save.performClick();
        assertEquals("分享内容不能为空", lastToast());
        settle();
        ((EditText) share.findViewById(R.id.fenxiangneirong)).setText("到店有礼");
        save.performClick();
        assertEquals("请选择商品", lastToast());
        settle();
        pickGoods(c, R.id.gaunlianshangpin, "赣南脐橙");
        save.performClick();
        assertEquals("请选择封面图", lastToast());
        settle();
        // Removing the linked goods hides its panel, so the next save asks for goods again even
        // with a cover chosen.
        share.findViewById(R.id.shanchu).performClick();
        assertEquals(View.GONE, share.findViewById(R.id.lin_view).getVisibility());
        pickPicture(share, share.findViewById(R.id.fengmiantu), photo("cover2.png"));
        save.performClick();
        assertEquals("请选择商品", lastToast());
        settle();
        synchronized (server.state()) {
            // The title on the server is still empty, so no save went through.
            assertEquals("", video(server.state(), "2").title);
        }
    }

    /**
     * A recorded clip the server fails to take is not shown as a sent review; a clip tapped away
     * stays away on coming back and is not sent.
     */
    @Test
    public void aReviewsRecordedClipFailedOrRemovedIsNotSent() {
        grantCameraAndMicrophone();
        ActivityController<MyOrderReviewActivity2> c = goodsReview();
        MyOrderReviewActivity2 review = c.get();
        RecyclerView clips = review.findViewById(R.id.recyclerview_3);
        clips.getChildAt(0).performClick();
        idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null);
        c.pause();
        record(review, VideoRecordActivity2.class);
        back(c);
        // Counts reviews before the failing submit.
        int reviews = reviewCount();

        // The clip upload fails, so the review is not sent: a toast asks to retry and no success
        // popup shows.
        breakPath("app/goods/uploadImage");
        ((EditText) review.findViewById(R.id.et_pj)).setText("视频里看得清清楚楚。");
        review.findViewById(R.id.bt_sure).performClick();
        idleUntil(() -> "提交失败，请重试！".equals(lastToast()));
        settle();
        assertFalse(popup(review) instanceof ReviewSuccessPop);
        assertEquals(reviews, reviewCount());

        // Tapping the clip removes it, and coming back keeps it removed, leaving only the add
        // tile.
        clips.getChildAt(0).performClick();
        back(c);
        assertEquals(1, clips.getChildCount());
        review.findViewById(R.id.bt_sure).performClick();
        popup(review, ReviewSuccessPop.class);
        synchronized (server.state()) {
            List<GoodsDetailApi.Review> all = server.state().reviews;
            // The review sent afterwards carries no clip.
            assertEquals(0, all.get(all.size() - 1).images.size());
        }
    }

    private int reviewCount() {
        synchronized (server.state()) {
            return server.state().reviews.size();
        }
    }

    /** A my videos screen that was closed shows no popup for a later WeChat payment. */
    @Test
    public void aClosedMyVideosShowsNoLaterPaymentResult() {
        ActivityController<MyVideoActivity> c = myVideos();
        // Destroys the screen before WeChat answers.
        c.pause().stop().destroy();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // The destroyed screen shows no payment failure popup.
        assertFalse(popup(c.get()) instanceof PayFailPop);
    }

    /** The purchase dialog opened again shows 1 and buys what it shows, not the last dialog's count. */
    @Test
    public void aReopenedPurchaseDialogBuysTheCountItShows() {
        setQuota(server.state(), 0);
        MyVideoActivity videos = myVideos().get();
        videos.findViewById(R.id.phone_view).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ViewGroup amount = first.findViewById(R.id.amount_view);
        amount.getChildAt(2).performClick();
        // Two taps raise the count from 1 to 3 before guanbi closes the dialog.
        amount.getChildAt(2).performClick();
        first.findViewById(R.id.guanbi).performClick();

        videos.findViewById(R.id.phone_view).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // The reopened dialog's field shows 1 again.
        assertEquals("1", ((EditText) ((ViewGroup) buy.findViewById(R.id.amount_view)).getChildAt(1)).getText().toString());
        buy.findViewById(R.id.lin_zhifubao).performClick();
        buy.findViewById(R.id.zhifu_pay).performClick();
        // Paying with that 1 is refused, which shows the dialog pays the count it shows and not
        // the closed dialog's 3.
        assertEquals("购买次数不能小于2次", lastToast());
        settle();
        synchronized (server.state()) {
            assertEquals(0, server.state().video_data.purchases.size());
        }
    }

    /** Requests the server fails (pay info, delete, counts and lists) leave my videos open as it was. */
    @Test
    public void myVideosStaysOpenWhenTheServerFails() {
        setQuota(server.state(), 0);
        ActivityController<MyVideoActivity> c = myVideos();
        MyVideoActivity videos = c.get();
        // Both pay-info paths fail; after the Alipay attempt the dialog closes without a payment.
        breakPath("app/video/WeiXinPay");
        breakPath("app/video/beforeAliPay");
        videos.findViewById(R.id.phone_view).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        ((ViewGroup) buy.findViewById(R.id.amount_view)).getChildAt(2).performClick();
        buy.findViewById(R.id.lin_weixin).performClick();
        buy.findViewById(R.id.zhifu_pay).performClick();
        settle();
        buy.findViewById(R.id.lin_zhifubao).performClick();
        buy.findViewById(R.id.zhifu_pay).performClick();
        idleUntil(() -> !buy.isShowing());

        videos.findViewById(R.id.edit_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid(videos, R.id.recyclerview_2).getChildAt(1).findViewById(R.id.iv_photo).performClick();
        // The delete request fails, so both own videos stay on the server.
        breakPath("app/video/delete");
        videos.findViewById(R.id.shanchu).performClick();
        settle();
        assertEquals(2, storeVideos(server.state()).size());

        // With the count and list requests failing too, coming back and opening my videos again
        // leave the first screen's count at 0.
        breakPath("app/video/configure");
        breakPath("app/video/ListVideo");
        breakPath("app/video/publicVideo");
        back(c);
        MainActivity main = meTab().get();
        main.findViewById(R.id.rl_video).performClick();
        follow(main, MyVideoActivity.class);
        assertEquals("剩余拍摄次数：0", text(videos, R.id.cishu));
    }
}
