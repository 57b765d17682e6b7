/*
 * Checks that phone and password are non-empty, then sends them with a send time in the signed
 * UserLogin request. On success the user fields from the reply are copied into SharePreferenceUtil
 * and the screen closes; on an error code the server's message is shown instead.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with phone and password and keeps what the other screens read: phone (the login flag),
 * user_id (sent with every request), realname, avatar, group_id and point.
 */
public class LoginActivity extends BaseDarkActivity {

    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle("登录");
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stops here with a toast and sends no request; input made only of
                // spaces counts as filled.
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (etPassword.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        });
    }

    /**
     * RequestData and RequsetSign both read the same map, so every field must be put in before
     * they are called; a field added afterwards would be in neither.
     */
    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString());
        map.put("password", etPassword.getText().toString());
        // sendtime is the value of TimeDateUtils.getSecondTimestampTwo(), taken once per login
        // attempt.
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        APIUtil.RetrofitDataRequest(this).UserLogin(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    if (response.body().getErrcode().equals("0")) {
                        // On success, Gson turns msg back into JSON text so org.json can read its
                        // fields by name.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                        // getString throws JSONException for a missing key; keys stored before it
                        // stay saved, finish is skipped and the exception is only printed.
                        for (String key : new String[]{"user_id", "phone", "realname", "avatar", "group_id", "point"}) {
                            SharePreferenceUtil.putStringValue(LoginActivity.this, key, jsonObject.getString(key));
                        }
                        finish();
                    } else {
                        // Concatenating with "" turns whatever object msg holds into its string
                        // form for the toast.
                        Toast.makeText(LoginActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
