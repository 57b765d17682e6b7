/*
 * Takes the WeChat id typed into one field and submits it with user_id and sendtime to ChangeMyWX.
 * The server's message is shown whatever the outcome, and the screen closes only when errcode is
 * "0".
 */
package com.ralroro.shop.Activity.ChangeMyInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.ReplaceStringUtils;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改微信号: sets the WeChat id withdrawals are paid to (ChangeMyWX, "wx_no"). MyTiXianActivity
 * reads it back from the profile when it resumes.
 */
public class ChangeWeiXinActivity extends BaseDarkActivity {

    private EditText etWx;
    private Button btSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_wei_xin);
        initTitle("修改微信号");
        etWx = (EditText) findViewById(R.id.et_wx);
        btSave = (Button) findViewById(R.id.bt_save);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeWX();
            }
        });
    }

    /**
     * Validates the input, then sends the request. Nothing else on the screen changes.
     */
    private void ChangeWX() {
        // A WeChat id holds no spaces, so all whitespace is stripped.
        String wx = ReplaceStringUtils.replaceSpecialStr(etWx.getText().toString());
        // Input that is empty after stripping, such as only spaces, shows a prompt and sends no
        // request.
        if (wx.equals("")) {
            Toast.makeText(this, "请输入微信号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> parm = new HashMap<String, String>();
            parm.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            parm.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            parm.put("wx_no", wx);

            // The same map produces both arguments, the encoded data and its signature, so the
            // server can check that one against the other.
            APIUtil.RetrofitDataRequest(getApplicationContext()).ChangeMyWX(
                    RequestDataUtil.RequestData(parm),
                    RequestDataUtil.RequsetSign(parm)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // The message is shown before the errcode check, so both success and
                        // rejection texts reach the user.
                        Toast.makeText(ChangeWeiXinActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        if (response.body().getErrcode().equals("0")) {
                            // Only errcode "0" closes the screen. On any other code the user stays
                            // to correct the input.
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // On a network failure the screen stays open with the typed id kept for a
                    // retry.
                    Toast.makeText(ChangeWeiXinActivity.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
