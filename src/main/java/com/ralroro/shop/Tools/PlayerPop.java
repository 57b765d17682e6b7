/*
 * Bottom popup that plays one video. The URL given to the constructor is kept until onCreate,
 * which loads it into the PLVideoView from the player_pop layout, starts playback at once and lets
 * tv_close dismiss the popup.
 */
package com.ralroro.shop.Tools;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralroro.shop.R;
import com.ralroro.shop.Tools.XPop.core.BottomPopupView;
import com.pili.pldroid.player.widget.PLVideoView;

public class PlayerPop extends BottomPopupView {
    private PLVideoView mVideoView;


    private TextView tv_close;
    private Context mcontext;
    private String videoUrl;

    public PlayerPop(Context context, String videoUrl) {
        super(context);
        this.mcontext = context;
        this.videoUrl = videoUrl;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.player_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mVideoView = findViewById(R.id.pl_video);
        // The path must be set before start(), so the URL captured in the constructor is applied
        // first.
        mVideoView.setVideoPath(videoUrl);
        mVideoView.start();
        tv_close=findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
