/*
 * Runs the screen for sharing a video. The user types a title and share text, picks a cover image
 * from the gallery and links a product; saving then shares a web page built from the intent's
 * video and store ids and uploads the cover together with the text. The chosen product is passed
 * only through the stored values "price", "img", "goodsid", "atoreid" and "name". onCreate and the
 * delete button clear them, and onResume shows the product row whenever "price" is not empty. The
 * cover path is filled in by onActivityResult after InputCamera opens the picker, and save refuses
 * to run until it is set.
 */
package com.ralroro.shop.Activity;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralroro.shop.API_KEY.APIService;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GlideEngine;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.WechatShareManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends BaseDarkActivity. Views are bound by ButterKnife.bind in onCreate, so the fields below
 * are null before that call.
 */
public class FenxaingVideoActivity extends BaseDarkActivity {

    @BindView(R.id.fengmiantu)
    ImageView fengmiantu;
    @BindView(R.id.neirong)
    EditText neirong;
    @BindView(R.id.gaunlianshangpin)
    LinearLayout guanlianshangpin;
    @BindView(R.id.fenxiangneirong)
    EditText fenxiangneirong;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.lin_view)
    LinearLayout linView;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.shanchu)
    TextView shanchu;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.jiage)
    TextView jiage;
    /**
     * Local file of the cover image. An empty string means no cover has been chosen, which the
     * save check tests for.
     */
    private String path = "";
    /**
     * Full result of the last picker session. Only its first entry is used.
     */
    private List<LocalMedia> selectList;

    private WechatShareManager mShareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxaing_review);
        ButterKnife.bind(this);
        initTitle("分享");
        mShareManager = WechatShareManager.getInstance(this);
        // Clears any product left from an earlier session. onResume runs right after onCreate and
        // would otherwise show that stale product.
        SharePreferenceUtil.putStringValue(this, "price", "");
        SharePreferenceUtil.putStringValue(this, "img", "");
        SharePreferenceUtil.putStringValue(this, "goodsid", "");
        SharePreferenceUtil.putStringValue(this, "atoreid", "");
        SharePreferenceUtil.putStringValue(this, "name", "");
        // onResume only ever makes the product row visible and never hides it, so this handler
        // must both clear the stored values and set the row to GONE.
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreferenceUtil.putStringValue(FenxaingVideoActivity.this, "price", "");
                SharePreferenceUtil.putStringValue(FenxaingVideoActivity.this, "img", "");
                SharePreferenceUtil.putStringValue(FenxaingVideoActivity.this, "goodsid", "");
                SharePreferenceUtil.putStringValue(FenxaingVideoActivity.this, "atoreid", "");
                SharePreferenceUtil.putStringValue(FenxaingVideoActivity.this, "name", "");
                linView.setVisibility(View.GONE);
            }
        });
        // Opens AddShopActvity again to choose a different product. The new choice appears when
        // this screen resumes.
        xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), AddShopActvity.class));
            }
        });
    }

    /**
     * Handles the save button, the cover image and the link-product row.
     */
    @OnClick({R.id.bt_save, R.id.fengmiantu, R.id.gaunlianshangpin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                // The checks run in order: title, share text, product (tested by whether "price"
                // is stored), then cover. The first failing check shows its toast and nothing is
                // sent.
                if (TextUtils.isEmpty(neirong.getText().toString())) {
                    Toast.makeText(getBaseContext(), "写下标题，留下你的想法吧！", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(fenxiangneirong.getText().toString())) {
                    Toast.makeText(getBaseContext(), "分享内容不能为空", Toast.LENGTH_LONG).show();
                } else if (SharePreferenceUtil.getStringValue(FenxaingVideoActivity.this, "price").equals("")) {
                    Toast.makeText(getBaseContext(), "请选择商品", Toast.LENGTH_LONG).show();
                } else if (path.equals("")) {
                    Toast.makeText(getBaseContext(), "请选择封面图", Toast.LENGTH_LONG).show();
                } else {
                    // The cover is decoded on Glide's asynchronous path and shared once the bitmap
                    // is ready. editVideo below starts at once, so the share and the upload are
                    // not ordered relative to each other.
                    Glide.with(this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The store id comes from the intent extra "atorid", not from the
                            // stored "atoreid". If an extra is missing, string concatenation puts
                            // the text "null" into the URL.
                            mShareManager.shareWebPage(APIUtil.HOST_URL + "/app/video/shareVideo?video_id=" + getIntent().getStringExtra("id") + "&store_id=" + getIntent().getStringExtra("atorid"), "" + neirong.getText().toString(), "" + fenxiangneirong.getText().toString(), 0, resource);
                        }
                    });
                    editVideo();
                }
                break;
            case R.id.fengmiantu:
                InputCamera();
                break;
            case R.id.gaunlianshangpin:
                startActivity(new Intent(getBaseContext(), AddShopActvity.class));
                break;
        }
    }

    /**
     * Re-reads the stored product each time the screen comes back, for example when returning from
     * AddShopActvity. It shows the name, the price prefixed with ￥, and the image.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!SharePreferenceUtil.getStringValue(FenxaingVideoActivity.this, "price").equals("")) {
            linView.setVisibility(View.VISIBLE);
            name.setText(SharePreferenceUtil.getStringValue(FenxaingVideoActivity.this, "name"));
            jiage.setText("￥" + SharePreferenceUtil.getStringValue(FenxaingVideoActivity.this, "price"));
            Glide.with(getBaseContext()).load(SharePreferenceUtil.getStringValue(FenxaingVideoActivity.this, "img")).into(img);
        }
    }


    /**
     * Builds a map of user, time, goods id, video id, title and description, and sends it as text
     * parts "data" and "sign" produced by RequestDataUtil. The cover file goes as the multipart
     * part "file". This method builds its own Retrofit client on HOST_URL instead of using
     * APIUtil.RetrofitDataRequest.
     */
    private void editVideo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("goods_id", "" + SharePreferenceUtil.getStringValue(FenxaingVideoActivity.this, "goodsid"));
        map.put("video_id", getIntent().getStringExtra("id"));
        map.put("title", neirong.getText().toString());
        map.put("description", "" + fenxiangneirong.getText().toString());
        Map<String, RequestBody> params = new HashMap<>();
        params.put("data", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(map)));
        // The sign is computed from the same map as the data, so the map must not change between
        // these two calls.
        params.put("sign", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(map)));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUtil.HOST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiServers = retrofit.create(APIService.class);

        // path is not empty here, because onViewClicked calls this method only after the cover
        // check has passed.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", new File(path).getName(), requestFile);

        // The description part always carries the same fixed text, whatever the user typed.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        Call<ResultData> call = apiServers.dasd(params, description, body);

        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {

            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                // Shown only when the call fails without any response. Any HTTP response, whatever
                // its content, ends in the empty onResponse above.
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the user, time, linked goods id and video id through the shared APIUtil client. The
     * try block covers only exceptions thrown while building and enqueuing the request, not
     * exceptions inside the callbacks.
     */
    private void editVideoGoods() {

        try {

            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id", "" + SharePreferenceUtil.getStringValue(FenxaingVideoActivity.this, "goodsid"));
            map.put("video_id", getIntent().getStringExtra("id"));


            APIUtil.RetrofitDataRequest(getApplicationContext()).Dfelectatore33(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    if (response.body().getErrcode().equals("0")) {

                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                }
            });
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Opens the gallery picker with a camera option and compression on. The result arrives in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void InputCamera() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(9)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT)// 设置竖屏显示
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .queryMaxFileSize(10)// 只查多少M以内的图片、视频、音频  单位M
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the picker's request code is handled. If the picker is cancelled, path keeps
            // its previous value.
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    //图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Uses the compressed path of the first selected item, so choosing three
                    // images makes the first one the cover. The cover preview below is then loaded
                    // from that file.
                    path = selectList.get(0).getCompressPath();
                    Glide.with(getBaseContext()).load(path).into(fengmiantu);
                    break;
                }
                break;
        }
    }
}
