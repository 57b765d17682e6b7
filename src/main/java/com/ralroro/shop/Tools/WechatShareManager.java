/*
 * Shares a web page link to WeChat through its Open SDK. A single lazily created instance holds an
 * IWXAPI registered with the app ID. shareWebPage builds a webpage object and wraps it in a media
 * message with a title, a description and an optional JPEG thumbnail made by thumbData. It then
 * sends the message as a SendMessageToWX request for the caller's scene.
 */
package com.ralroro.shop.Tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：把网页链接连同标题、描述和缩略图发给微信。scene 为 SendMessageToWX.Req 的场景
 * （0 会话，1 朋友圈）。
 */
public class WechatShareManager {

    /** 与支付页相同的微信 AppID */
    private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    /** 缩略图边长（像素） */
    private static final int THUMB_SIZE = 150;

    /**
     * Created by the first getInstance call and kept for the whole process. Later calls reuse it
     * whatever context they pass.
     */
    private static WechatShareManager mInstance;
    private final IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        // The API is registered with the app ID once, here, so every shareWebPage call sends
        // through an instance that is already registered.
        mWXApi = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID);
        mWXApi.registerApp(WEIXIN_APP_ID);
    }

    /**
     * Synchronized so that two threads making the first call at the same time can't build two
     * instances. It keeps the application context rather than the caller's, so the singleton does
     * not hold on to an activity.
     */
    public static synchronized WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Sends the page to WeChat; the answer is the SDK's (false when WeChat is not there).
     */
    public boolean shareWebPage(String url, String title, String description, int scene, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = thumbData(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Makes the transaction id unique per call by appending the current milliseconds to
        // "webpage".
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return mWXApi.sendReq(req);
    }

    /**
     * The thumb scaled to THUMB_SIZE and compressed as JPEG until it fits WeChat's thumb limit.
     */
    private static byte[] thumbData(Bitmap thumb) {
        // createScaledBitmap returns the source bitmap itself when it is already 150×150. The
        // recycle below is skipped in that case, so the caller's bitmap stays usable.
        Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        byte[] data;
        int quality = 100;
        // Quality steps through 100, 90 and down to 10. The loop stops at the first result within
        // the limit. After the quality-10 attempt it keeps the last bytes whatever their size.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 0);
        if (scaled != thumb) {
            scaled.recycle();
        }
        return data;
    }
}
