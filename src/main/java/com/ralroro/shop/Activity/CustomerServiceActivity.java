/*
 * Chat screen. onCreate builds the list and loads the history, which replaces its contents. While
 * the screen is resumed, a main-looper Handler runs newMessageTask every 5 seconds, and
 * getNewMessage appends whatever new messages arrive. Sending text, or an image picked through
 * PictureSelector, appends the message the server returns. Every path works on list_1 and finishes
 * with showLast, which refreshes the list and scrolls to the newest row. onPause removes the
 * pending task, which stops polling until the next onResume.
 */
package com.ralroro.shop.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.KeFuMessageAdapter;
import com.ralroro.shop.Model.KeFuMessageModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GlideEngine;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 客服：与店铺的聊天。进入时加载聊天记录，停留期间每 5 秒取一次店铺的新消息，可发文字和图片。
 */
public class CustomerServiceActivity extends BaseDarkActivity {

    /**
     * Request code passed to PictureSelector and matched again in onActivityResult.
     */
    private static final int CHOOSE_IMAGE = 188;
    /**
     * Polling interval in milliseconds.
     */
    private static final long NEW_MESSAGE_DELAY = 5000;

    private RecyclerView recyclerview1;
    private EditText etContent;
    private Button btSend;
    private ImageView ivImage;

    /**
     * The adapter's data. Retrofit on Android delivers callbacks on the main thread, so every
     * change to it happens there.
     */
    private List<KeFuMessageModel> list_1 = new ArrayList<>();
    private KeFuMessageAdapter adapter_1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task reposts itself after each run, so one post from onResume starts a loop that runs
     * until removeCallbacks.
     */
    private final Runnable newMessageTask = new Runnable() {
        @Override
        public void run() {
            // The fetch is asynchronous, so the next run is scheduled without waiting for this
            // response.
            getNewMessage();
            handler.postDelayed(this, NEW_MESSAGE_DELAY);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        initView();
        getHistoryMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first poll comes 5 seconds after resuming, not immediately; the history request
        // covers the state at entry.
        handler.postDelayed(newMessageTask, NEW_MESSAGE_DELAY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this removal, polling would go on in the background, and each later onResume
        // would start a second, overlapping loop.
        handler.removeCallbacks(newMessageTask);
    }

    private void initView() {
        initTitle("客服");
        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview_1);
        etContent = (EditText) findViewById(R.id.et_content);
        btSend = (Button) findViewById(R.id.bt_send);
        ivImage = (ImageView) findViewById(R.id.iv_image);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(linearLayoutManager);
        adapter_1 = new KeFuMessageAdapter(R.layout.item_ke_fu_message, list_1);
        recyclerview1.setAdapter(adapter_1);

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming is used only to reject blank input. The untrimmed text is what gets
                // sent.
                if (etContent.getText().toString().trim().equals("")) {
                    Toast.makeText(CustomerServiceActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendMessage(etContent.getText().toString());
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for a single image, with a camera option and compression. The
                // result comes back to onActivityResult under CHOOSE_IMAGE.
                PictureSelector.create(CustomerServiceActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .isCamera(true)
                        .compress(true)
                        .forResult(CHOOSE_IMAGE);
            }
        });
    }

    /**
     * 聊天记录：替换当前列表
     */
    private void getHistoryMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        APIUtil.RetrofitDataRequest(this).GetHistoryMessage(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    if (response.body().getErrcode().equals("0")) {
                        // Cleared first so that the list ends up holding exactly the returned
                        // history.
                        list_1.clear();
                        list_1.addAll(toMessages(response.body().getMsg()));
                        showLast();
                    } else {
                        Toast.makeText(CustomerServiceActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
            }
        });
    }

    /**
     * 店铺的新消息：追加到列表末尾
     */
    private void getNewMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        APIUtil.RetrofitDataRequest(this).KeFuMessage(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    if (response.body().getErrcode().equals("0")) {
                        // An empty result does nothing, so a quiet poll neither refreshes nor
                        // scrolls.
                        List<KeFuMessageModel> list = toMessages(response.body().getMsg());
                        if (list.size() != 0) {
                            list_1.addAll(list);
                            showLast();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
            }
        });
    }

    /**
     * 发送文字
     */
    private void sendMessage(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("content", content);
        // Disabled while the request is in flight to prevent double sends. Both callbacks turn it
        // back on.
        btSend.setEnabled(false);
        APIUtil.RetrofitDataRequest(this).SendMessage(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                btSend.setEnabled(true);
                try {
                    if (response.body().getErrcode().equals("0")) {
                        // The input is cleared only on success, so text that failed to send stays
                        // for a retry.
                        etContent.setText("");
                        // On success, msg holds the single saved message, which is appended as the
                        // newest row.
                        list_1.add(toMessage(response.body().getMsg()));
                        showLast();
                    } else {
                        Toast.makeText(CustomerServiceActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                btSend.setEnabled(true);
                Toast.makeText(CustomerServiceActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送图片：文件放在 "picture" 部分
     */
    private void sendImage(String path) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        Map<String, RequestBody> params = new HashMap<>();
        // The signed data and its signature travel as text/plain parts beside the file.
        params.put("data", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(map)));
        params.put("sign", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(map)));
        File file = new File(path);
        // The image file goes in the multipart part named "picture", under its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // A separate part carrying fixed text is passed as the description argument.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        APIUtil.RetrofitDataRequest(this).SendImage(params, description, body).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    if (response.body().getErrcode().equals("0")) {
                        // As with text, the server's returned message is appended only on errcode
                        // "0".
                        list_1.add(toMessage(response.body().getMsg()));
                        showLast();
                    } else {
                        Toast.makeText(CustomerServiceActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                Toast.makeText(CustomerServiceActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick is handled. A cancelled picker returns without RESULT_OK and is
        // ignored.
        if (requestCode == CHOOSE_IMAGE && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() != 0) {
                LocalMedia media = selectList.get(0);
                // The compressed copy is sent when the selector made one, otherwise the original
                // path.
                sendImage(media.isCompressed() ? media.getCompressPath() : media.getPath());
            }
        }
    }

    /**
     * With 12 messages it scrolls to position 11. The scroll is skipped when the list is empty.
     */
    private void showLast() {
        adapter_1.notifyDataSetChanged();
        if (list_1.size() != 0) {
            recyclerview1.scrollToPosition(list_1.size() - 1);
        }
    }

    /**
     * Round-trips the untyped msg through JSON to get a typed list. A msg that is not an array
     * throws, and the caller's catch swallows it.
     */
    private static List<KeFuMessageModel> toMessages(Object msg) {
        return new Gson().fromJson(new Gson().toJson(msg), new TypeToken<List<KeFuMessageModel>>() {
        }.getType());
    }

    /**
     * Same conversion for a single message object.
     */
    private static KeFuMessageModel toMessage(Object msg) {
        return new Gson().fromJson(new Gson().toJson(msg), KeFuMessageModel.class);
    }
}
