/*
 * Builds each banner page of a goods gallery from a CustomData item. Image items are loaded by
 * Glide into a photo view. Movie items get a VideoView, a cover image, a play button and a
 * full-screen link. The cover frame is grabbed on a worker thread by getNetVideoBitmap and passed
 * back through mHandler, which sets it on iv_back on the handler's thread.
 */
package com.ralroro.shop.Tools.BannerUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.ralroro.shop.Activity.PlayerFullActivity;
import com.ralroro.shop.R;
import com.ms.banner.holder.BannerViewHolder;

import java.util.HashMap;

import lombok.SneakyThrows;

public class CustomViewHolder implements BannerViewHolder<CustomData> {

    /**
     * The VideoView of this holder's most recently created video page; each holder, one per goods
     * page's banner, has its own.
     */
    public VideoView mVideoView;

    /**
     * Cover image of the most recently created video page. It is reassigned on every movie
     * createView call, so a frame from mHandler lands in whichever view this field holds when the
     * message arrives.
     */
    ImageView iv_back;

    @SuppressLint("InflateParams")
    @Override
    public View createView(final Context context, int position, final CustomData data) {
        // 返回itemView
        final View view = LayoutInflater.from(context).inflate(R.layout.item_goods_pager, null);
        if(data.isMovie()){
            mVideoView = view.findViewById(R.id.pl_video);
            if(mVideoView != null){
                mVideoView.setVideoPath(data.getUrl());
                Log.i("eeaaae",""+data.getUrl());
            }
            RelativeLayout rl_full = view.findViewById(R.id.rl_full);
            rl_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,PlayerFullActivity.class);
                    // Only the URL is handed to PlayerFullActivity, under the "url" extra; nothing
                    // about this page's VideoView playback is passed.
                    intent.putExtra("url",data.getUrl());
                    context.startActivity(intent);
                }
            });
            final RelativeLayout rl_back = view.findViewById(R.id.rl_back_image);
            rl_back.setVisibility(View.VISIBLE);
            // The empty listener still makes the cover clickable, so taps on it are consumed and
            // do not reach the views underneath.
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            final RelativeLayout rl_video = view.findViewById(R.id.rl_video);
            // Same view as mVideoView from this call. It is kept as a final local so the play
            // listener keeps driving this page even after a later createView reassigns mVideoView.
            final VideoView pl_video = view.findViewById(R.id.pl_video);
            iv_back = view.findViewById(R.id.iv_back);
            // Starts the background frame grab; the cover stays empty until mHandler delivers the
            // frame.
            getNetVideoBitmap(data.getUrl());
            view.findViewById(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts this page's own video view.
                    pl_video.start();
                    rl_back.setVisibility(View.GONE);
                    rl_video.setVisibility(View.VISIBLE);
                    pl_video.setVisibility(View.VISIBLE);
                }
            });
        }else {
            // Image items only reveal iv_photo; Glide fetches and sets the picture asynchronously
            // after the view is returned.
            final ImageView image = view.findViewById(R.id.iv_photo);
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.getUrl()).into(image);
        }
        return view;
    }

    //网络视频(线程中执行)
    public void getNetVideoBitmap(final String videoUrl) {
        Runnable frameRunnable = new Runnable() {
            // Lets run() throw checked exceptions from the retriever calls without declaring them,
            // since Runnable.run declares none.
            @SneakyThrows
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    //根据文件路径获取缩略图
                    retriever.setDataSource(videoUrl, new HashMap());
                    //获得一帧图片
                    Bitmap bitmap = retriever.getFrameAtTime();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = bitmap;
                    // The message is queued to the thread that created mHandler, so iv_back is
                    // touched only there and never on this worker thread.
                    mHandler.sendMessage(msg);
                } catch (IllegalArgumentException e) {
                    // Only IllegalArgumentException from a bad source is caught. No message is
                    // sent in that case, so the cover keeps whatever it showed.
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the retriever is released whether or not a frame was
                    // obtained.
                    retriever.release();
                }
            }
        };
        Thread frameThread = new Thread(frameRunnable);
        frameThread.start();
    }

    //网络视频(主线程中更新UI)
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs this holder.
        // That thread must be the main thread for this code to be allowed to update views.
        @Override
        public void handleMessage(Message msg) {
            //主线程中更新UI
            if (msg.what == 1) {
                // getFrameAtTime returns null when no frame can be found; setImageBitmap(null)
                // then just clears the cover.
                Bitmap bitmap = (Bitmap) msg.obj;
                iv_back.setImageBitmap(bitmap);
            }
        }
    };

}
