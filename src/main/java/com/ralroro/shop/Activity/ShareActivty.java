package com.ralroro.shop.Activity;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralroro.shop.R;
import com.ralroro.shop.view.CustomVideoView;

/**
 * The player MyVideoAdapter opens with "path", "id" and "atorid": ShareActivty2's screen, bound
 * through ShareActivty_ViewBinding, which also binds the layout's CustomVideoView and its container.
 */
public class ShareActivty extends ShareActivty2 {

    @BindView(R.id.videoView)
    CustomVideoView videoView;
    @BindView(R.id.voide_layout)
    RelativeLayout voideLayout;
}
