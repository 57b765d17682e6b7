/*
 * Plays a video whose location arrives in the "path" intent extra, using the JzvdStd player inside
 * a layout with a translucent status bar. It also forwards the "id" and "atorid" extras to
 * FenxaingVideoActivity when fenixang is tapped. onCreate binds the views, loads a poster frame
 * with Glide and sets up the player, both from the same path. Back presses go to the player first,
 * and onPause releases all videos.
 */
package com.ralroro.shop.Activity;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralroro.shop.R;
import com.ralroro.shop.utils.StatusBarCompat;

public class ShareActivty2 extends AppCompatActivity {


    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.fenixang)
    TextView fenixang;


    @BindView(R.id.jiecao)
    JzvdStd jiecao;
    private JzvdStd sensorEventListener;
    //申明一个重力感应
    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        setContentView (R.layout.share_view);
        // Binding must come after setContentView, because the binding looks each view up in the
        // window's decor view. jiecao is used right after this call.
        ButterKnife.bind (this);

        // Poster frame taken at 4 seconds into the video
        Glide.with (getBaseContext ()).setDefaultRequestOptions (new RequestOptions ()
                .frame (4 * 1000000)
                .centerCrop ()).load (this.getIntent ().getStringExtra ("path")).into (jiecao.posterImageView);
        // The player gets the same path as the poster, with an empty title. Glide's frame option
        // takes microseconds, so 4 * 1000000 is 4,000,000 µs.
        jiecao.setUp (this.getIntent ().getStringExtra ("path"), "", 0);

    }

    @OnClick({R.id.fanhui, R.id.fenixang})
    public void onViewClicked(View view) {
        switch (view.getId ()) {
            case R.id.fanhui:
                break;
            case R.id.fenixang:
                // Concatenating with "" turns a missing "id" extra into the string "null".
                // "atorid" is passed through unchanged.
                startActivity (new Intent (getBaseContext (), FenxaingVideoActivity.class)
                        .putExtra ("id", "" + getIntent ().getStringExtra ("id"))
                        .putExtra ("atorid", getIntent().getStringExtra("atorid"))
                 );
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // When the player reports that it handled the press, the activity is not finished.
        if (JzvdStd.backPress ()) {
            return;
        }
        super.onBackPressed ();

    }


    @Override
    protected void onResume() {
        super.onResume ();
    }

    @Override
    protected void onPause() {
        super.onPause ();
        // onResume adds nothing, so this class does not restart playback when the user returns.
        JzvdStd.releaseAllVideos ();
    }
}
