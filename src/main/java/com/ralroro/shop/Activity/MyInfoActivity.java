/*
 * Lets the signed-in user change their avatar and name, starting from the values cached in
 * SharePreferenceUtil. Tapping the header row opens PictureSelector. Its result comes back in
 * onActivityResult, which hands one file path to ChangeHeader. ChangeHeader uploads the file and,
 * on errcode "0", writes the returned address to both the cache and the image view. The save
 * button runs ChangeName, which posts the trimmed name and, on success, caches it and closes the
 * screen. Both requests build a map of user_id and sendtime, then send it once encoded and once
 * signed through RequestDataUtil.
 */
package com.ralroro.shop.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GlideEngine;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息: shows the cached avatar, name and phone. A picked photo is uploaded at once as the new
 * avatar (ChangeHeader); the name is saved with ChangeMyInfo.
 */
public class MyInfoActivity extends BaseDarkActivity {

    private RelativeLayout rlHeader;
    private ImageView ivHeader;
    private EditText etName;
    private TextView tvPhone;
    private Button btSave;
    /**
     * Holds the last picker result; only its first entry is ever used.
     */
    private List<LocalMedia> selectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // initView must run after setContentView, because every findViewById inside it needs the
        // inflated layout.
        initView();
    }

    private void initView() {
        initTitle("个人信息");
        rlHeader = findViewById(R.id.rl_header);
        ivHeader = findViewById(R.id.iv_header);
        etName = findViewById(R.id.et_name);
        tvPhone = findViewById(R.id.tv_phone);
        btSave = findViewById(R.id.bt_save);

        // The values the me tab cached from the profile request.
        if (!SharePreferenceUtil.getStringValue(this, "avatar").equals("")) {
            Glide.with(this).load(SharePreferenceUtil.getStringValue(this, "avatar")).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.icon_my_header).into(ivHeader);
        }
        etName.setText(SharePreferenceUtil.getStringValue(this, "realname"));
        tvPhone.setText(SharePreferenceUtil.getStringValue(this, "phone"));

        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows a single image, with the camera offered and compression on.
                // The result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(MyInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .isReturnEmpty(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .previewImage(true)
                        .isCamera(true)
                        .compress(true)
                        .compressQuality(80)
                        .synOrAsy(true)
                        .queryMaxFileSize(10)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeName();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick arrives with a different resultCode, and
        // results from other requests carry a different requestCode.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // A null or empty selection uploads nothing and leaves the current avatar as it is.
            if (selectList != null && selectList.size() != 0) {
                // Pictures under minimumCompressSize are not compressed and have no compressed path.
                LocalMedia media = selectList.get(0);
                String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                ChangeHeader(path);
            }
        }
    }

    /**
     * Uploads the picture as the avatar: "data" and "sign" as parts, the picture in part "file".
     * On success the new address is cached and shown.
     */
    private void ChangeHeader(String path) {
        try {
            Map<String, String> datas = new HashMap<String, String>();
            // The same map is both encoded into "data" and signed into "sign", so every field must
            // be added before those two calls or the two parts would disagree.
            datas.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            datas.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));

            Map<String, RequestBody> params = new HashMap<>();
            params.put("data", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(datas)));
            params.put("sign", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(datas)));

            File file = new File(path);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The picture goes in the part named "file" under its own file name; the fixed
            // description text is passed to ChangeHeader as a separate part.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");

            APIUtil.RetrofitDataRequest(getApplicationContext()).ChangeHeader(params, description, body).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // Errcode "0" means success. The msg object is turned back into JSON text
                        // with Gson so that org.json can read its "avatar" field. If that field is
                        // missing, getString throws, the catch below prints the error, and nothing
                        // is cached.
                        if (response.body().getErrcode().equals("0")) {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                            String avatar = jsonObject.getString("avatar");
                            // The address is cached before it is displayed, so the me tab and
                            // later openings of this screen show the new avatar.
                            SharePreferenceUtil.putStringValue(MyInfoActivity.this, "avatar", avatar);
                            Glide.with(MyInfoActivity.this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.icon_my_header).into(ivHeader);
                            Toast.makeText(MyInfoActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // On any other errcode the server's msg is shown as a toast and the
                            // cached avatar stays unchanged.
                            Toast.makeText(MyInfoActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // A network or conversion failure only shows a toast; the avatar and the cache
                    // stay unchanged.
                    Toast.makeText(MyInfoActivity.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while building the request is only printed, and no upload is sent.
            e.printStackTrace();
        }
    }

    /**
     * Saves the name. On success it is cached for the me tab and the screen closes.
     */
    private void ChangeName() {
        // Because of the trim, an input of "  " becomes "" and is rejected by the check below
        // without any request.
        final String name = etName.getText().toString().trim();
        if (name.equals("")) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // The trimmed value is the one sent, and the one later cached.
            params.put("realname", name);

            APIUtil.RetrofitDataRequest(getApplicationContext()).ChangeMyInfo(
                    RequestDataUtil.RequestData(params),
                    RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // The server's msg is toasted whatever the errcode, so the user sees both
                        // success and error text.
                        Toast.makeText(MyInfoActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        if (response.body().getErrcode().equals("0")) {
                            // name is final so this callback can reach it; it is cached only after
                            // the server accepts it.
                            SharePreferenceUtil.putStringValue(MyInfoActivity.this, "realname", name);
                            // The screen closes only on success, so after an error the user can
                            // edit the name and save again.
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    Toast.makeText(MyInfoActivity.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
