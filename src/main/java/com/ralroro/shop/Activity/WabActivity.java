/*
 * Shows a fixed web address in a com.tencent.smtt.sdk WebView, below a title bar whose back image
 * finishes the activity. Loading starts in onCreate, right after the views are bound and
 * JavaScript is enabled.
 */
package com.ralroro.shop.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroro.shop.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WabActivity extends Activity {


    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.wab_view)
    WebView wabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.wab_basepickerview);
        // Binding follows setContentView because the views are looked up in the inflated layout.
        ButterKnife.bind (this);
        tvTitle.setText ("下载地址");
        // Only the image gets this listener; rlBackLeft, btTitleSave and btShare are bound but get
        // none.
        ivBackLeft.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                finish ();
            }
        });

        // JavaScript is enabled before loadUrl so the first page load runs with it on.
        wabView.getSettings ().setJavaScriptEnabled (true);
        // Supplying a plain WebViewClient keeps link navigation inside this WebView.
        wabView.setWebViewClient (new  WebViewClient());
        wabView.loadUrl ("https://sj.qq.com/myapp/detail.htm?apkName=com.ralroro.shop");
    }
}
