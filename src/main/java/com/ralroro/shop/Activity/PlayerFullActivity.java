package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.R;

/**
 * 全屏播放 "url" 传入的视频。
 */
public class PlayerFullActivity extends BaseDarkActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_full);
        initTitle("");
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
