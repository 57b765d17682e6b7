/*
 * Shows the image whose address arrives in the "img" extra in a single ImageView, and closes when
 * either the image or the back area is tapped.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.R;

/**
 * 查看大图：全屏显示 "img" 传入的图片，点击关闭。
 */
public class DilogActivity3 extends BaseDarkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dilog3);
        ImageView ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle;
        // icon_no_photo is shown until the image arrives.
        Glide.with(this).load(getIntent().getStringExtra("img")).placeholder(R.drawable.icon_no_photo).into(ivPhoto);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
