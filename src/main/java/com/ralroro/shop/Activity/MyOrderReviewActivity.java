/*
 * Lets the user review the first item of an order with text and up to nine images. imageList backs
 * the image grid and ends with one entry whose id is "0" that acts as an add button: tapping it
 * opens the picker, whose result replaces every picked image, and tapping any other entry removes
 * that image. SaveReview checks the text, then either posts the review at once or opens a progress
 * dialog and calls UpLoadImage. UpLoadImage sends the image at up_load_count and repeats until all
 * are sent, then posts the text. A successful post shows a popup whose close finishes the
 * activity.
 */
package com.ralroro.shop.Activity;

import android.app.ProgressDialog;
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
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.Model.MyOrderModel;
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

public class MyOrderReviewActivity extends BaseDarkActivity {


    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_pj)
    EditText etPj;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    /**
     * Shows imageList in the grid; every change to the list below is followed by
     * notifyDataSetChanged.
     */
    private ReviewImageAdapter adapter;
    /**
     * Order passed in through the intent; only its first detail entry and its order id are used.
     */
    private MyOrderModel model;
    /**
     * Picked images (id "1", thumb holding the file path) followed by the add entry (id "0"), so
     * the number of real images is the size minus one.
     */
    private List<MainGoodsModel> imageList = new ArrayList<>();
    /**
     * Latest picker result, replaced on each successful pick.
     */
    private List<LocalMedia> selectList;
    /**
     * Created anew for each upload run in SaveReview and dismissed by UpLoadImage when the run
     * ends or fails.
     */
    private ProgressDialog dialog;
    /**
     * Index of the next image to upload. A new pick or a removed image starts it again at 0.
     */
    private int up_load_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in it.
        setContentView(R.layout.activity_my_order_review);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        initTitle("发表评价");
        // The caller must put a MyOrderModel under "data" with at least one detail, since the
        // first detail is read here and again on every submit.
        model = (MyOrderModel) getIntent().getSerializableExtra("data");
        tvName.setText(model.getDetails().get(0).getName());

        Glide.with(this).load(model.getDetails().get(0).getThumb())
                .placeholder(R.drawable.icon_my_header)
                .into(ivPhoto);

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveReview();
            }
        });

        // Lays out the images three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerview2.setLayoutManager(layoutManager);
        recyclerview2.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
        adapter = new ReviewImageAdapter(R.layout.item_review_image, imageList);
        recyclerview2.setAdapter(adapter);

        // 末尾的 "0" 项为添加图片按钮
        MainGoodsModel imageModel = new MainGoodsModel();
        imageModel.setId("0");
        imageList.add(imageModel);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is always the add entry: with two picked images the list has
                // three entries, so position 2 opens the picker and position 0 or 1 removes that
                // image.
                if (position + 1 == imageList.size()) {
                    // Opens the gallery for up to nine images with camera and compression on;
                    // request code 188 is the one onActivityResult handles.
                    PictureSelector.create(MyOrderReviewActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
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
                            .forResult(188);
                } else {
                    // Uploads restart from the first image after any removal, so images already
                    // sent in an earlier failed run are sent again.
                    imageList.remove(position);
                    up_load_count = 0;
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves imageList unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case 188:
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    selectList = PictureSelector.obtainMultipleResult(data);
                    selectList.get(0).getCompressPath();
                    // Clearing makes each pick replace the earlier images; the add entry is
                    // rebuilt at the end below.
                    imageList.clear();
                    // Reset so the new images are all uploaded starting from the first one.
                    up_load_count = 0;
                    for (LocalMedia media : selectList) {
                        MainGoodsModel imageModel = new MainGoodsModel();
                        imageModel.setId("1");
                        // Stores the original file path from getPath; UpLoadImage reads the file
                        // from this path.
                        imageModel.setThumb(media.getPath());
                        imageList.add(imageModel);
                    }
                    // The add entry is re-appended last so the position check in the click
                    // listener keeps working.
                    MainGoodsModel imageModel = new MainGoodsModel();
                    imageModel.setId("0");
                    imageList.add(imageModel);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    // 提交评价，有图片时先逐张上传
    private void SaveReview() {
        // Only an empty string is rejected; text made only of spaces passes this check.
        if (etPj.getText().toString().equals("")) {
            Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
        } else {
            // Only the text is left to send when every image is uploaded (or there is none).
            if (imageList.size() - 1 == up_load_count) {
                try {
                    // Example: with no images the list has one entry and up_load_count is 0, so
                    // the review posts at once; with three images it posts here only once
                    // up_load_count has reached 3, such as on a retry after the text post failed.
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
                    map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                    // The text goes through replaceSpecialStr before sending; data and sign are
                    // both built from this same map.
                    map.put("content", ReplaceStringUtils.replaceSpecialStr(etPj.getText().toString()));
                    map.put("goods_id", model.getDetails().get(0).getGoods_id());
                    map.put("order_id", model.getOrder_id());

                    APIUtil.RetrofitDataRequest(getApplicationContext()).
                            OrderGoodsDetailReview(
                                    RequestDataUtil.RequestData(map),
                                    RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            try {
                                // An errcode of "0" means success; the popup is anchored at rlBack
                                // and its close callback finishes the activity.
                                if (response.body().getErrcode().equals("0")) {
                                    final ReviewSuccessPop photoPop = new ReviewSuccessPop(MyOrderReviewActivity.this);
                                    photoPop.setOnCancelclick(new ReviewSuccessPop.CancelCallBack() {
                                        @Override
                                        public void callBack() {
                                            photoPop.dismiss();
                                            finish();
                                        }
                                    });
                                    new XPopup.Builder(MyOrderReviewActivity.this)
                                            .atView(rlBack)
                                            .asCustom(photoPop)
                                            .show();
                                } else {
                                    // A null body throws inside the try and is only logged.
                                    Toast.makeText(MyOrderReviewActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {
                            // On a network failure the typed text is kept, so the user can tap
                            // submit again.
                            Toast.makeText(MyOrderReviewActivity.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Images remain to send: the dialog stays up until UpLoadImage finishes the last
                // image or fails.
                dialog = new ProgressDialog(this);
                dialog.setTitle("正在上传....");
                dialog.show();
                UpLoadImage();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not a review was posted, so receivers of
        // "refresh_list" are told each time.
        sendBroadcast(new Intent("refresh_list"));
    }

    private void UpLoadImage() {

        // This map leaves out the review text; only the user, time, goods and order ids are signed
        // for an image upload.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("goods_id", model.getDetails().get(0).getGoods_id());
        map.put("order_id", model.getOrder_id());
        Map<String, RequestBody> params = new HashMap<>();
        params.put("data", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(map)));
        params.put("sign", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(map)));

        // Builds its own Retrofit client against APIUtil.HOST_URL with a Gson converter on every
        // call, instead of the client from APIUtil.RetrofitDataRequest used for the text post.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUtil.HOST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiServers = retrofit.create(APIService.class);

        // Reads the file at the path stored for the current index; up_load_count must be below the
        // size minus one so it never points at the add entry.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), new File(imageList.get(up_load_count).getThumb()));
        // The form field is "picture" and the file name is the last part of the stored path.
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", new File(imageList.get(up_load_count).getThumb()).getName(), requestFile);
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), "This is a description");

        // Sends data, sign, the fixed description part and the file as one multipart request.
        Call<ResultData> call = apiServers.UpOrderReviewImage(params, description, body);
        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {

                if (response.body() != null && response.body().getErrcode().equals("0")) {

                    // Example with two images: the first success moves the count from 0 to 1,
                    // which is below 2, so the next image is sent; the second success moves it to
                    // 2 and the text is posted.
                    up_load_count++;

                    // 全部图片上传完成后再提交评价内容
                    if (up_load_count == imageList.size() - 1) {
                        // The dialog closes before the text post starts, so that post runs without
                        // a progress indicator.
                        dialog.dismiss();

                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", SharePreferenceUtil.getStringValue(MyOrderReviewActivity.this, "user_id"));
                            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                            map.put("content", ReplaceStringUtils.replaceSpecialStr(etPj.getText().toString()));
                            map.put("goods_id", model.getDetails().get(0).getGoods_id());
                            map.put("order_id", model.getOrder_id());

                            APIUtil.RetrofitDataRequest(getApplicationContext()).
                                    OrderGoodsDetailReview(
                                            RequestDataUtil.RequestData(map),
                                            RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                                @Override
                                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                    try {
                                        if (response.body().getErrcode().equals("0")) {
                                            final ReviewSuccessPop photoPop = new ReviewSuccessPop(MyOrderReviewActivity.this);
                                            photoPop.setOnCancelclick(new ReviewSuccessPop.CancelCallBack() {
                                                @Override
                                                public void callBack() {
                                                    photoPop.dismiss();
                                                    finish();
                                                }
                                            });
                                            new XPopup.Builder(MyOrderReviewActivity.this)
                                                    .atView(rlBack)
                                                    .asCustom(photoPop)
                                                    .show();
                                        } else {
                                            Toast.makeText(MyOrderReviewActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResultData> call, Throwable t) {
                                    Toast.makeText(MyOrderReviewActivity.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Each next upload starts from this callback, so the images are sent one
                        // after another, never in parallel.
                        UpLoadImage();
                    }
                } else {
                    // On a rejected upload the count is left as is, so the next submit resumes
                    // from the image that failed; a null body closes the dialog without a message.
                    dialog.dismiss();
                    if (response.body() != null) {
                        Toast.makeText(getApplicationContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                // A network failure also keeps the count, so a retry continues at the same image.
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

}
