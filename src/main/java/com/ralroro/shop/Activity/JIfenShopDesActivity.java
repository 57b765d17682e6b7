/*
 * Shows the details of one points-shop goods item whose id arrives as the intent extra "gooedid",
 * and lets the user edit or delete it. The details are reloaded on every onResume, so they refresh
 * both on first display and on return from the edit screen. The edit button opens
 * EditShopDesActivty with the same id, and the delete button asks for confirmation before sending
 * a delete request. Both requests build a map of user_id, sendtime and goods_id and sign it with
 * RequestDataUtil. getData sends the signature inside the map, while deleteGoods passes the
 * encoded data and the signature as separate arguments.
 */
package com.ralroro.shop.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.Jifendes;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JIfenShopDesActivity extends BaseDarkActivity {


    @BindView(R.id.bt_title_save)
    TextView btTitleSave;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.jifenlin)
    TextView jifenlin;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.dizhi)
    TextView dizhi;
    @BindView(R.id.delect)
    TextView delete;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.msg)
    TextView msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifenshop_view);
        ButterKnife.bind(this);
        setTitle("商品详情");
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btTitleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is read under the key "gooedid" and passed on under "goodsid"; if the
                // extra is absent, getStringExtra returns null and null is passed on.
                startActivity(new Intent(getBaseContext(), EditShopDesActivty.class).putExtra("goodsid",getIntent().getStringExtra("gooedid")));
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button reaches deleteGoods; the neutral and negative callbacks
                // do nothing, so the dialog just closes.
                new MaterialDialog.Builder(JIfenShopDesActivity.this)
                        .title("删除商品")
                        .content("是否要删除商品？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteGoods();
                            }
                        }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means edits made on the edit screen show up when
        // the user comes back.
        getData();
    }

    /**
     * Sends a signed delete for the current goods id. On errcode "0" it closes the screen, and in
     * every case with a body it shows the server's message.
     */
    private void deleteGoods() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // String concatenation turns a missing extra into the text "null" rather than a null
            // value; getData does the same.
            map.put("goods_id", "" + getIntent().getStringExtra("gooedid"));
            // The data and the signature are both derived from the same map, so the map must be
            // complete before this line.
            Call<ResultData> call = APIUtil.RetrofitDataRequest(getApplicationContext()).Dfelectatore(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map));
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    // A null body, for example on an HTTP error, leaves the screen as it is; the
                    // screen closes only when errcode is "0".
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getErrcode().equals("0")) {

                        finish();
                    }
                    // The toast appears on success and on failure alike; on success it still shows
                    // because finish only schedules the close and the callback runs to the end.
                    Toast.makeText(JIfenShopDesActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Only catches errors thrown while building or enqueuing the request; exceptions in
            // the callbacks run later and are not caught here.
            e.printStackTrace();
        }


    }

    /**
     * Fetches the goods details with a signed request and fills the views when the body's errcode
     * is 0.
     */
    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id", "" + getIntent().getStringExtra("gooedid"));
            String sign = RequestDataUtil.RequsetSign(map);
            // The signature is computed before it is added, so it covers only user_id, sendtime
            // and goods_id, not itself.
            map.put("sign", sign);
            Call<Jifendes> call = APIUtil.RetrofitDataRequest(this).Getshopdes(map);
            call.enqueue(new Callback<Jifendes>() {
                @Override
                public void onResponse(Call<Jifendes> call, Response<Jifendes> response) {
                    // Here errcode is compared as a number, whereas deleteGoods compares it as the
                    // string "0". A null body or nonzero code leaves the views as they were.
                    if (response.body() != null && response.body().getErrcode() == 0) {
                        Glide.with(getBaseContext()).load(response.body().getMsg().getGoods_thumb()).into(img);
                        jifenlin.setText(response.body().getMsg().getPoint());
                        shuliang.setText(response.body().getMsg().getStock());
                        name.setText(response.body().getMsg().getGoods_name());
                        // Concatenating with "" turns the value into text, so a null end time
                        // would show as "null".
                        endTime.setText(""+response.body().getMsg().getEnd_time());
                        // The four address parts are joined with no separator; any null part
                        // appears as "null" in the text.
                        dizhi.setText(response.body().getMsg().getProvince()+response.body().getMsg().getCity()+response.body().getMsg().getArea()+response.body().getMsg().getAddress());
                    }


                }

                @Override
                public void onFailure(Call<Jifendes> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

}
