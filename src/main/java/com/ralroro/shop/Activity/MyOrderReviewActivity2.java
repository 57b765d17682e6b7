/*
 * Lets the user review one goods item whose name, image and goods_id arrive as Intent extras,
 * attaching gallery photos and a video, then submits. Photos and the video are sent as multipart
 * uploads, and the review text is posted only after the upload that gates it succeeds. The photos
 * go one request at a time, chained through up_load_count. The screen's state lives in imageList,
 * videoList, videoPath, up_load_count and the shared progress dialog. The "filePath" preference
 * carries the recorded video's path: onCreate and tile removal clear it, and onResume reads it.
 */
package com.ralroro.shop.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralroro.shop.API_KEY.APIService;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.ReviewImageAdapter;
import com.ralroro.shop.Adapter.ReviewImageAdapter2;
import com.ralroro.shop.Model.JifenShiBean;
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GlideEngine;
import com.ralroro.shop.Tools.GridSpacingItemDecoration;
import com.ralroro.shop.Tools.Pop.ReviewSuccessPop;
import com.ralroro.shop.Tools.ReplaceStringUtils;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.XPop.XPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen for writing a goods review with optional photos (imageList) and one optional video (videoList).
 * Both lists always end with a placeholder item whose id is "0", drawn as the add tile, so a list
 * of size 1 means nothing has been chosen.
 */
public class MyOrderReviewActivity2 extends BaseDarkActivity {
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_pj)
    EditText etPj;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.recyclerview_3)
    RecyclerView recyclerview3;
    /**
     * Renders imageList in the three-column photo grid.
     */
    private ReviewImageAdapter adapter;
    /**
     * Renders videoList in the second grid, using item_review_image2.
     */
    private ReviewImageAdapter2 adapter2;
    private MultipartBody.Part body2;
    /**
     * Changed only in place, by add, remove and clear, and never reassigned. Each change is
     * followed by notifyDataSetChanged on its adapter.
     */
    private List<MainGoodsModel> imageList = new ArrayList();
    private List<MainGoodsModel> videoList = new ArrayList();
    /**
     * Latest result from PictureSelector.obtainMultipleResult. It is read only inside
     * onActivityResult.
     */
    private List<LocalMedia> selectList;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    /**
     * Created in SaveReview just before an upload starts, and dismissed from the upload callbacks.
     */
    private ProgressDialog dialog;
    /**
     * Empty means no video. onResume sets it from "filePath", request code 166 sets it from the
     * picker, and removing the video tile clears it.
     */
    private String videoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_review);
        ButterKnife.bind(this);
        initView();
        // onResume runs right after onCreate, so clearing "filePath" here keeps a path left by an
        // earlier visit from showing up as this review's video.
        SharePreferenceUtil.putStringValue(MyOrderReviewActivity2.this, "filePath", "");
    }

    private void initView() {
        initTitle("发表评价");
        // The placeholder drawable shows until the image from the "image" extra loads.
        tvName.setText(getIntent().getStringExtra("name"));
        Glide.with(this).load(getIntent().getStringExtra("image")).placeholder(R.drawable.icon_my_header).into(ivPhoto);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SaveReview does all the checks, so tapping again while uploads are running
                // starts SaveReview again.
                SaveReview();
            }
        });
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        recyclerview2.setLayoutManager(layoutManager2);
        // Three columns, zero spacing, no edge spacing, matching the GridLayoutManager span above.
        recyclerview2.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
        adapter = new ReviewImageAdapter(R.layout.item_review_image, imageList);
        recyclerview2.setAdapter(adapter);
        // The add tile is appended after the adapter is attached, so the grid starts with exactly
        // one item, the tile with id "0".
        MainGoodsModel mainGoodsModel0 = new MainGoodsModel();
        mainGoodsModel0.setId("0");
        imageList.add(mainGoodsModel0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is always the add tile. With two photos the size is 3:
                // position 2 opens the picker, and position 0 or 1 deletes that photo.
                if (position + 1 == imageList.size()) {
                    // The result comes back to onActivityResult with code 188, which clears
                    // imageList first, so a new pick replaces the earlier photos rather than
                    // adding to them. Images are compressed, and the compressed paths are what get
                    // uploaded.
                    PictureSelector.create(MyOrderReviewActivity2.this)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .maxSelectNum(9)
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
                            .forResult(188);//结果回调onActivityResult code
                } else {
                    // The list has changed, so the upload progress restarts at 0. For example,
                    // with 3 photos of which 1 was already sent (count 1), deleting one leaves 2
                    // photos and count 0, so both are sent on the next submit.
                    imageList.remove(position);
                    up_load_count = 0;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        GridLayoutManager layoutManager3 = new GridLayoutManager(this, 3);
        recyclerview3.setLayoutManager(layoutManager3);
        recyclerview3.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
        adapter2 = new ReviewImageAdapter2(R.layout.item_review_image2, videoList);
        recyclerview3.setAdapter(adapter2);
        MainGoodsModel mainGoodsModel = new MainGoodsModel();
        mainGoodsModel.setId("0");
        videoList.add(mainGoodsModel);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same layout as imageList: the trailing tile starts video recording and any other
                // tile drops the chosen video.
                if (position + 1 == videoList.size()) {
                    try {
                        // The sign is computed over user_id and sendtime before the "sign" entry
                        // is added, so the sign itself is not part of what it signs.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", SharePreferenceUtil.getStringValue(MyOrderReviewActivity2.this, "user_id"));
                        params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                        String sign = RequestDataUtil.RequsetSign(params);
                        params.put("sign", sign);
                        Call<JifenShiBean> call = APIUtil.RetrofitDataRequest(MyOrderReviewActivity2.this).GetShoplist(params);
                        call.enqueue(new Callback<JifenShiBean>() {
                            @Override
                            public void onResponse(Call<JifenShiBean> call, Response<JifenShiBean> response) {
                                // The recorder opens only on a non-null body with errcode 0. On a
                                // non-zero code or onFailure nothing happens, and the tile appears
                                // to do nothing.
                                if (response.body() != null && response.body().getErrcode() == 0) {
                                    Intent intent_video = new Intent(getBaseContext(), VideoRecordActivity2.class);
                                    // The server's getGoods_pingjia_seconds value is passed to the
                                    // recorder under the "cishu" key.
                                    intent_video.putExtra("cishu", response.body().getMsg().getGoods_pingjia_seconds());
                                    // When the user comes back, onResume picks the recording up
                                    // from the "filePath" preference.
                                    startActivity(intent_video);
                                }
                            }

                            @Override
                            public void onFailure(Call<JifenShiBean> call, Throwable t) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The preference must be cleared as well as videoPath. Otherwise the next
                    // onResume would rebuild videoList from the old path and bring the video back.
                    videoList.remove(position);
                    videoPath = "";
                    SharePreferenceUtil.putStringValue(MyOrderReviewActivity2.this, "filePath", "");
                    adapter2.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the recorder lands here. A non-empty "filePath" replaces the whole video
        // list with one video tile followed by the placeholder, and videoPath is set to that file so
        // SaveReview will upload it.
        if (!SharePreferenceUtil.getStringValue(MyOrderReviewActivity2.this, "filePath").equals("")) {
            // onResume also runs after the photo picker and other screens close. While "filePath"
            // is non-empty, the list is rebuilt the same way each time, so repeats leave it
            // unchanged.
            videoList.clear();
            MainGoodsModel picked = new MainGoodsModel();
            // Id "1" marks a real item, as against the "0" add tile that the click handlers treat
            // as the last position.
            picked.setId("1");
            videoPath = SharePreferenceUtil.getStringValue(MyOrderReviewActivity2.this, "filePath");
            picked.setThumb(SharePreferenceUtil.getStringValue(MyOrderReviewActivity2.this, "filePath"));
            videoList.add(picked);
            MainGoodsModel addTile = new MainGoodsModel();
            addTile.setId("0");
            videoList.add(addTile);
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the lists and videoPath stay as they were.
        if (resultCode == RESULT_OK) {
            // Code 166 fills videoList from the picker. videoPath takes only the first pick, so only that
            // file is uploaded even if more tiles are shown.
            if (requestCode == 166) {
                // The picker result for this code is read as LocalMedia entries, using each
                // original path rather than a compressed one.
                selectList = PictureSelector.obtainMultipleResult(data);
                videoPath = selectList.get(0).getPath();
                // Clearing first means the new picks replace the shown items, and the add tile is
                // appended again at the end.
                videoList.clear();
                for (LocalMedia localMedia : selectList) {
                    MainGoodsModel picked = new MainGoodsModel();
                    picked.setId("1");
                    picked.setThumb(localMedia.getPath());
                    videoList.add(picked);
                }
                MainGoodsModel addTile = new MainGoodsModel();
                addTile.setId("0");
                videoList.add(addTile);
                adapter2.notifyDataSetChanged();
            } else if (requestCode == 188) {
                // Photos use getCompressPath, because the photo picker was opened with
                // compress(true). UpLoadImage builds Files from these thumbs.
                selectList = PictureSelector.obtainMultipleResult(data);
                selectList.get(0).getCompressPath();
                imageList.clear();
                // A fresh list has nothing uploaded yet, so the next upload chain starts at index
                // 0.
                up_load_count = 0;
                for (LocalMedia localMedia : selectList) {
                    MainGoodsModel picked = new MainGoodsModel();
                    picked.setId("1");
                    picked.setThumb(localMedia.getCompressPath());
                    imageList.add(picked);
                }
                MainGoodsModel addTile = new MainGoodsModel();
                addTile.setId("0");
                imageList.add(addTile);
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Submits the review. Empty text stops here. With no photos left to upload, the video, if any,
     * goes through UpLoadImage2, which posts the review once its upload returns; otherwise the
     * review is posted straight away. With photos, UpLoadImage posts the review after the last one.
     */
    private void SaveReview() {
        // Only an exactly empty string is rejected, so text made only of spaces passes this check.
        if (etPj.getText().toString().equals("")) {
            Toast.makeText(MyOrderReviewActivity2.this, "请输入评价内容", Toast.LENGTH_SHORT).show();
        } else if (imageList.size() - 1 == up_load_count) {
            if (!videoPath.equals("")) {
                // The progress dialog is shown only for the video upload. UpLoadImage2 dismisses
                // it in both of its callbacks.
                dialog = new ProgressDialog(MyOrderReviewActivity2.this); // 进度条，在上传过程中显示
                dialog.setTitle("正在上传....");
                dialog.show();
                UpLoadImage2();
            } else {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
                    params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                    // The content goes through replaceSpecialStr before signing, so the signed
                    // text and the sent text are the same filtered string.
                    params.put("content", ReplaceStringUtils.replaceSpecialStr(etPj.getText().toString()));
                    params.put("goods_id", getIntent().getStringExtra("goods_id"));
                    // The same params map feeds both RequestData and RequsetSign, so data and
                    // signature cover the same fields.
                    Call<ResultData> call = APIUtil.RetrofitDataRequest(getApplicationContext()).GoodsDetailReview(RequestDataUtil.RequestData(params), RequestDataUtil.RequsetSign(params));
                    call.enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            try {
                                // If the body is missing, calling getErrcode throws. The catch
                                // below prints the trace and the user sees no message.
                                if (response.body().getErrcode().equals("0")) {
                                    ReviewSuccessPop photoPop = new ReviewSuccessPop(MyOrderReviewActivity2.this);
                                    // Tapping cancel on the success popup broadcasts
                                    // "get_goods_data" and finishes. onDestroy then also
                                    // broadcasts "refresh_list".
                                    photoPop.setOnCancelclick(new ReviewSuccessPop.CancelCallBack() {
                                        @Override
                                        public void callBack() {
                                            photoPop.dismiss();
                                            Intent intent = new Intent();
                                            intent.setAction("get_goods_data");
                                            sendBroadcast(intent);
                                            finish();
                                        }
                                    });
                                    // The popup is anchored to the title bar's back area.
                                    new XPopup.Builder(MyOrderReviewActivity2.this)
                                            .atView(rlBack)
                                            .asCustom(photoPop)
                                            .show();
                                } else {
                                    // On a non-zero errcode, the server's message is shown as a
                                    // toast and the screen stays open so the user can try again.
                                    Toast.makeText(MyOrderReviewActivity2.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {
                            Toast.makeText(MyOrderReviewActivity2.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            // This one dialog is shared by both uploads started below, and each of them dismisses
            // it. Whichever responds first closes it while the other may still be running.
            dialog = new ProgressDialog(MyOrderReviewActivity2.this); // 进度条，在上传过程中显示
            dialog.setTitle("正在上传....");
            dialog.show();
            // The video upload runs in parallel and its result does not gate the review. Only the
            // photo chain below posts the review text, after its last photo.
            if (!videoPath.equals("")) {
                UpLoadImage3();
            }
            // The chain starts at the current up_load_count, so a retry resumes where it stopped.
            // With 3 photos, if the second fails, the count stays 1 and the next submit starts at
            // index 1.
            UpLoadImage();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent whenever the screen is destroyed, whether or not a review was posted.
        sendBroadcast(new Intent("refresh_list"));
    }

    //多图上传
    private int up_load_count = 0;

    /**
     * Uploads imageList photos one per request, in order. Each successful response starts the next
     * upload, and the review is posted after the last real photo. The file part is named "picture"
     * and the signed fields travel as the "data" and "sign" text parts.
     */
    private void UpLoadImage() {
        //添加参数
        Map<String, String> params = new HashMap<String, String>();
        // These three fields are signed into the "data" and "sign" text parts. The review text is
        // not part of the upload; it goes in the later GoodsDetailReview call.
        params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        params.put("goods_id", getIntent().getStringExtra("goods_id"));
        Map<String, RequestBody> maps = new HashMap<String, RequestBody>();
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(params));
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(params));
        maps.put("data", requestBody1);
        maps.put("sign", requestBody2);
        // A new Retrofit instance is built for each call, using APIUtil.HOST_URL and a Gson
        // converter. The review post instead goes through APIUtil.RetrofitDataRequest.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUtil.HOST_URL)
                //增加返回值为Gson的支持(以实体类返回)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiServers = retrofit.create(APIService.class);
        RequestBody thumb;
        MultipartBody.Part body;
        RequestBody des;
        // up_load_count must stay below imageList.size() - 1, because the last item is the
        // placeholder and has no file.
        thumb = RequestBody.create(MediaType.parse("multipart/form-data"), new File(imageList.get(up_load_count).getThumb()));
        // The photo is sent under the part name "picture", with its file name taken from the
        // path's last segment.
        body = MultipartBody.Part.createFormData("picture", new File(imageList.get(up_load_count).getThumb()).getName(), thumb);
        // A fixed text part goes with every upload as the des argument.
        des = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        Call<ResultData> call = apiServers.UpReviewImage(maps,des, body);
        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                // The count moves forward only on a successful response, so a failure leaves it
                // pointing at the photo that was not sent.
                if (response.body() != null && response.body().getErrcode().equals("0")) {
                    up_load_count++;
                    // Once the count reaches the number of real photos, the chain is done. With 3
                    // photos (size 4), the third success makes the count 3, which equals 4 - 1, so
                    // the review is posted. Otherwise the next photo is sent.
                    if (up_load_count == imageList.size() - 1) {
                        // The dialog is closed before the review post starts, so that request runs
                        // with no progress dialog shown.
                        dialog.dismiss();
                        try {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("user_id", SharePreferenceUtil.getStringValue(MyOrderReviewActivity2.this, "user_id"));
                            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                            // The review text is read at the moment the chain finishes, so edits
                            // made during the upload are what get posted.
                            params.put("content", ReplaceStringUtils.replaceSpecialStr(etPj.getText().toString()));
                            params.put("goods_id", getIntent().getStringExtra("goods_id"));
                            Call<ResultData> call2 = APIUtil.RetrofitDataRequest(getApplicationContext()).GoodsDetailReview(RequestDataUtil.RequestData(params), RequestDataUtil.RequsetSign(params));
                            call2.enqueue(new Callback<ResultData>() {
                                @Override
                                public void onResponse(Call<ResultData> call2, Response<ResultData> response2) {
                                    try {
                                        if (response2.body().getErrcode().equals("0")) {
                                            ReviewSuccessPop photoPop = new ReviewSuccessPop(MyOrderReviewActivity2.this);
                                            photoPop.setOnCancelclick(new ReviewSuccessPop.CancelCallBack() {
                                                @Override
                                                public void callBack() {
                                                    photoPop.dismiss();
                                                    Intent intent = new Intent();
                                                    intent.setAction("get_goods_data");
                                                    sendBroadcast(intent);
                                                    finish();
                                                }
                                            });
                                            new XPopup.Builder(MyOrderReviewActivity2.this)
                                                    .atView(rlBack)
                                                    .asCustom(photoPop)
                                                    .show();
                                        } else {
                                            Toast.makeText(MyOrderReviewActivity2.this, response2.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResultData> call2, Throwable t) {
                                    Toast.makeText(MyOrderReviewActivity2.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // This is a recursive call for the next index. Each step builds a fresh
                        // Retrofit and a fresh signed params set with a new sendtime.
                        UpLoadImage();
                    }
                } else {
                    // A rejected upload stops the chain. The server's message is shown only when a
                    // body is present.
                    dialog.dismiss();
                    if (response.body() != null) {
                        Toast.makeText(getApplicationContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                // A network failure also stops the chain without touching up_load_count, so the
                // next submit resumes at the same photo.
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    //上传videoPath文件后提交评价
    private void UpLoadImage2() {
        //添加参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        // Same signed fields as the photo upload. The video goes to the same UpReviewImage
        // endpoint under the same "picture" part name.
        params.put("goods_id", getIntent().getStringExtra("goods_id"));
        Map<String, RequestBody> maps = new HashMap<String, RequestBody>();
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(params));
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(params));
        maps.put("data", requestBody1);
        maps.put("sign", requestBody2);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUtil.HOST_URL)
                //增加返回值为Gson的支持(以实体类返回)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiServers = retrofit.create(APIService.class);
        RequestBody thumb;
        MultipartBody.Part body;
        RequestBody des;
        // videoPath must name a readable file. SaveReview only calls this when videoPath is non-empty.
        thumb = RequestBody.create(MediaType.parse("multipart/form-data"), new File(videoPath));
        // The path and the file name are logged under the tag "eeee".
        Log.i("eeee", "" + videoPath);
        body = MultipartBody.Part.createFormData("picture", new File(videoPath).getName(), thumb);
        Log.i("eeee", "" + new File(videoPath).getName());
        des = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        Call<ResultData> call = apiServers.UpReviewImage(maps,des, body);
        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                // The dialog is closed on any response, before the checks below.
                dialog.dismiss();
                // The guard runs before the body is read, so a missing body or a non-zero errcode
                // shows the generic failure toast and no review is posted.
                if (response.body() == null || !response.body().getErrcode().equals("0")) {
                    Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", SharePreferenceUtil.getStringValue(MyOrderReviewActivity2.this, "user_id"));
                    params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                    // The review post here matches the one in SaveReview's no-video branch. The
                    // success popup likewise broadcasts "get_goods_data" and finishes.
                    params.put("content", ReplaceStringUtils.replaceSpecialStr(etPj.getText().toString()));
                    params.put("goods_id", getIntent().getStringExtra("goods_id"));
                    Call<ResultData> call2 = APIUtil.RetrofitDataRequest(getApplicationContext()).GoodsDetailReview(RequestDataUtil.RequestData(params), RequestDataUtil.RequsetSign(params));
                    call2.enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call2, Response<ResultData> response2) {
                            try {
                                if (response2.body().getErrcode().equals("0")) {
                                    ReviewSuccessPop photoPop = new ReviewSuccessPop(MyOrderReviewActivity2.this);
                                    photoPop.setOnCancelclick(new ReviewSuccessPop.CancelCallBack() {
                                        @Override
                                        public void callBack() {
                                            photoPop.dismiss();
                                            Intent intent = new Intent();
                                            intent.setAction("get_goods_data");
                                            sendBroadcast(intent);
                                            finish();
                                        }
                                    });
                                    new XPopup.Builder(MyOrderReviewActivity2.this)
                                            .atView(rlBack)
                                            .asCustom(photoPop)
                                            .show();
                                } else {
                                    // A non-zero errcode on the review post shows the server's
                                    // message and leaves the screen open.
                                    Toast.makeText(MyOrderReviewActivity2.this, response2.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultData> call2, Throwable t) {
                            Toast.makeText(MyOrderReviewActivity2.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                response.code();
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                // On a network failure the review is not posted, and the dialog is closed.
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
    //只上传videoPath文件
    private void UpLoadImage3() {
        //添加参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        // The request is built the same way as in UpLoadImage2, but here nothing is chained to it.
        // SaveReview calls this alongside the photo chain, which posts the review itself.
        params.put("goods_id", getIntent().getStringExtra("goods_id"));
        Map<String, RequestBody> maps = new HashMap<String, RequestBody>();
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(params));
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(params));
        maps.put("data", requestBody1);
        maps.put("sign", requestBody2);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUtil.HOST_URL)
                //增加返回值为Gson的支持(以实体类返回)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiServers = retrofit.create(APIService.class);
        RequestBody thumb;
        MultipartBody.Part body;
        RequestBody des;
        // As in UpLoadImage2, videoPath must name an existing file by the time the request body is
        // written.
        thumb = RequestBody.create(MediaType.parse("multipart/form-data"), new File(videoPath));
        Log.i("eeee", "" + videoPath);
        body = MultipartBody.Part.createFormData("picture", new File(videoPath).getName(), thumb);
        Log.i("eeee", ""+new File(videoPath).getName());
        des = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        Call<ResultData> call = apiServers.UpReviewImage(maps,des, body);
        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                // Any response, success or server rejection, only closes the shared dialog. No
                // message is shown and no state changes, so the result does not reach the user.
                dialog.dismiss();
                response.code();
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                // Only a network failure produces a toast here. The photo chain keeps running and
                // can still post the review.
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }


}
