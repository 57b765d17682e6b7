package com.ralroro.shop.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.WechatShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推荐有礼: the store owner's share code from GetTuiJian, and a button sharing the recommend link
 * to a WeChat friend with the share code as its thumbnail.
 */
public class TuiJianActivity extends BaseDarkActivity {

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
    @BindView(R.id.iv_share_code)
    ImageView ivShareCode;
    @BindView(R.id.bt_share1)
    Button btShare1;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    private WechatShareManager mShareManager;
    /**
     * The share fields of the last GetTuiJian answer; null until it arrives.
     */
    private String shareCode;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jian);
        ButterKnife.bind(this);
        initTitle("推荐有礼");
        mShareManager = WechatShareManager.getInstance(this);

        btShare1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareUrl == null) {
                    Toast.makeText(TuiJianActivity.this, "正在加载，请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The share code picture is loaded as a bitmap first, because the share needs it
                // as the thumbnail.
                Glide.with(TuiJianActivity.this).asBitmap().load(shareCode).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mShareManager.shareWebPage(shareUrl, shareTitle, shareDescription, SendMessageToWX.Req.WXSceneSession, resource);
                    }
                });
            }
        });
        getData();
    }

    private void getData() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));

            APIUtil.RetrofitDataRequest(getApplicationContext()).GetTuiJian(
                    RequestDataUtil.RequestData(params),
                    RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                            shareCode = jsonObject.getString("share_code");
                            shareTitle = jsonObject.getString("title");
                            shareDescription = jsonObject.getString("description");
                            shareUrl = jsonObject.getString("url");
                            Glide.with(TuiJianActivity.this).load(shareCode).into(ivShareCode);
                        } else {
                            Toast.makeText(TuiJianActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    Toast.makeText(TuiJianActivity.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
