/*
 * Shows the user agreement. onCreate sets the title and starts one getLicense request, and the
 * callback writes the "content" field of the reply into tv_content.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户协议: the agreement text from getLicense. Needs no login.
 */
public class LicenseActivity extends BaseDarkActivity {

    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        initTitle("用户协议");
        tvContent = (TextView) findViewById(R.id.tv_content);
        getData();
    }

    private void getData() {
        // The request runs off the main thread; on Android, Retrofit delivers the callback on the
        // main thread, so tvContent can be set directly.
        APIUtil.RetrofitDataRequest(getApplicationContext()).getLicense().enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    // errcode "0" marks success, and msg is then an object that Gson re-serialises
                    // so org.json can read it; on any other code, msg itself is shown as the error
                    // text.
                    if (response.body().getErrcode().equals("0")) {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                        tvContent.setText(jsonObject.getString("content"));
                    } else {
                        Toast.makeText(LicenseActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A missing body or a missing "content" key lands here and leaves the text
                    // empty, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                Toast.makeText(LicenseActivity.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
