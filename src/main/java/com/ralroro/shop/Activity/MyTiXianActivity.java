/*
 * Lets the user request a cash-out of a typed amount; the title is set to 提现. The total and
 * minimum amounts come from the intent extras "zong" and "min". Phone and WeChat number are
 * fetched from the server in onCreate and again on every resume, so returning from
 * ChangeWeiXinActivity shows the new number. Submitting checks that a WeChat number is shown and
 * that an amount was typed, hides the keyboard and sends the amount. On success a popup appears,
 * and closing it finishes the screen.
 */
package com.ralroro.shop.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Activity.ChangeMyInfo.ChangeWeiXinActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.Pop.TiXianPop;
import com.ralroro.shop.Tools.ReplaceStringUtils;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.XPop.XPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTiXianActivity extends BaseDarkActivity {

    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_ti_xian)
    Button btTiXian;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_all_tx)
    TextView tvAllTx;
    @BindView(R.id.tv_min_yong_jin)
    TextView tvMinYongJin;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_s_e)
    TextView tvSE;
    @BindView(R.id.tv_s_t)
    TextView tvST;
    @BindView(R.id.tv_s_z)
    TextView tvSZ;
    @BindView(R.id.tv_t)
    TextView tvT;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_wei_xin)
    TextView tvWeiXin;
    @BindView(R.id.tv_yong_jin)
    TextView tvYongJin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ti_xian);
        ButterKnife.bind(this);
        initView();
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate, so a first launch sends
        // the info request twice.
        getData();
    }

    private void initView(){
        initTitle("提现");

        ivBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A transparent background and grey text turn the title button into a text link that opens
        // the withdrawal detail list.
        btTitleSave.setBackgroundColor(Color.parseColor("#00000000"));
        btTitleSave.setText("提现明细");
        btTitleSave.setTextSize(13f);
        btTitleSave.setVisibility(View.VISIBLE);
        btTitleSave.setTextColor(Color.parseColor("#666666"));
        btTitleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyTiXianActivity.this,MyTiXianListActivity.class));
            }
        });

        // Both labels show the raw extras with 元 appended. A missing extra comes through as null
        // and is concatenated as the text "null".
        tvYongJin.setText(getIntent().getStringExtra("zong") + "元");
        tvMinYongJin.setText(getIntent().getStringExtra("min") + "元");

        tvT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyTiXianActivity.this, ChangeWeiXinActivity.class));
            }
        });

        btTiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiXian();
            }
        });

        tvAllTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the input with the same total string shown in tvYongJin, without the 元
                // suffix.
                etMoney.setText(getIntent().getStringExtra("zong"));
            }
        });

    }

    private void getData(){
        try{
            Map<String,String> params = new HashMap<String, String>();
            params.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));

            APIUtil.RetrofitDataRequest(getApplicationContext()).GetMyInfo(
                    RequestDataUtil.RequestData(params),
                    RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try{
                        // A reply with no body throws here, and the outer catch swallows it,
                        // leaving the labels unchanged.
                        if(response.body().getErrcode().equals("0")){
                            try {
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                // getString throws if the key is absent, which skips both labels.
                                // An empty phone number is shown as 无 instead.
                                tvPhone.setText(jsonObject.getString("phone").equals("") ? "手机号：无" : "手机号：" + jsonObject.getString("phone"));

                                // TiXian compares the label against this exact "微信号：无" text, so
                                // the two strings must stay identical.
                                tvWeiXin.setText(jsonObject.getString("wx_no").equals("") ? "微信号：无" : "微信号：" + jsonObject.getString("wx_no"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else {
                            // For a non-zero code, msg holds the server's error text, which is
                            // shown as-is.
                            Toast.makeText(MyTiXianActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void TiXian(){

        // The check reads the label text that getData wrote rather than any stored value, so it
        // depends on the fetch having answered.
        if(tvWeiXin.getText().toString().equals("微信号：无")){
            Toast.makeText(this, "请修改微信号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only an empty field is rejected here. Other input is sent after
        // ReplaceStringUtils.replaceSpecialStr, and the server's errcode decides the result.
        if(etMoney.getText().toString().equals("")){
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }

        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when the manager
        // exists.
        if (imm != null) {
            imm.hideSoftInputFromWindow(etMoney.getWindowToken(), 0);
        }

        try{
            Map<String,String> params = new HashMap<String, String>();
            params.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            params.put("money" ,ReplaceStringUtils.replaceSpecialStr(etMoney.getText().toString()));

            APIUtil.RetrofitDataRequest(getApplicationContext()).RequestTX(
                    RequestDataUtil.RequestData(params),
                    RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {

                        if(response.body().getErrcode().equals("0")){

                            // Shown anchored to llBack. Its cancel callback dismisses the popup
                            // and finishes the screen, so the user leaves only after closing it.
                            TiXianPop photoPop = new TiXianPop(MyTiXianActivity.this);
                            photoPop.setOnCancelclick(new TiXianPop.CancelCallBack() {
                                @Override
                                public void callBack() {

                                    photoPop.dismiss();
                                    finish();

                                }
                            });
                            new XPopup.Builder(MyTiXianActivity.this)
                                    .atView(llBack)
                                    .asCustom(photoPop)
                                    .show();
                        }else {
                            // A rejected request shows the server's msg and keeps the typed
                            // amount, so the user can correct it and submit again.
                            Toast.makeText(MyTiXianActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // No state changes on failure, so pressing the button again resends the same
                    // amount.
                    Toast.makeText(MyTiXianActivity.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
