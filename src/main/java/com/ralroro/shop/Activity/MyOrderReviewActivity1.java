/*
 * Lets the user write a review for one product of an order, attach up to nine photos and submit
 * it. The order and the product arrive as serializable intent extras, and a three-column grid
 * shows the picked photos followed by an add-photo tile. Saving uploads the photos one at a time,
 * each upload started from the previous upload's success callback, and then posts the review text.
 * up_load_count is shared by the grid handlers, SaveReview and UpLoadImage, and records how far
 * the upload has got. Closing the activity broadcasts a list refresh.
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
import com.bumptech.glide.RequestBuilder;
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

public class MyOrderReviewActivity1 extends BaseDarkActivity {
    /**
     * Views bound by ButterKnife in onCreate; they are null until bind runs, so initView must come
     * after it.
     */
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_pj)
    EditText etPj;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_sure)
    Button btSure;

    /**
     * The product being reviewed, read from the "goods" extra; its goods_id goes into every
     * request.
     */
    private MyOrderModel.DetailsBean bean;
    /**
     * The order, read from the "data" extra; its order_id goes into every request.
     */
    private MyOrderModel model;
    /**
     * The most recent gallery result, kept from onActivityResult.
     */
    private List<LocalMedia> selectList;
    /**
     * Grid data shared with the adapter by reference, so changes here show after
     * notifyDataSetChanged.
     */
    private List<MainGoodsModel> imageList = new ArrayList<>();
    private ReviewImageAdapter adapter;
    /**
     * Created anew by each save that has photos to upload, and dismissed by UpLoadImage's
     * callbacks, so SaveReview must set it before calling UpLoadImage.
     */
    private ProgressDialog dialog;
    /**
     * Count of photos at the front of imageList that the server has accepted, which is also the
     * index of the next one to upload. Removing a photo or picking a new set sets it back to 0, so
     * the next save uploads every remaining photo again.
     */
    private int up_load_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_review);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Both extras are read and bean is used right away, so the activity needs the "data" and
     * "goods" extras to start.
     */
    private void initView(){
        initTitle("发表评价");
        model = (MyOrderModel) getIntent().getSerializableExtra("data");
        bean = (MyOrderModel.DetailsBean) getIntent().getSerializableExtra("goods");
        // bean comes from the "goods" extra, so a missing extra fails here before the grid is
        // built.
        tvName.setText(bean.getName());
        Glide.with(this).load(bean.getThumb()).placeholder(R.drawable.icon_my_header).into(ivPhoto);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveReview();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerview2.setLayoutManager(layoutManager);
        recyclerview2.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
        adapter = new ReviewImageAdapter(R.layout.item_review_image, imageList);
        recyclerview2.setAdapter(adapter);
        // imageList always ends with one item whose id is "0". It is the add-photo tile, not a picked
        // image. The image count is therefore imageList.size() - 1, and a size of 1 means no photos.
        MainGoodsModel model = new MainGoodsModel();
        model.setId("0");
        imageList.add(model);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the last position is the tile. With 3 photos the size is 4, so position
                // 3 opens the gallery and positions 0 to 2 remove that photo.
                if (position + 1 == imageList.size()){
                    // The result comes back to onActivityResult under request code 188, so both
                    // places must use the same number. With at most 9 picks, imageList holds at most
                    // 10 items, counting the tile.
                    PictureSelector.create(MyOrderReviewActivity1.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                            .maxSelectNum(9)
                            .imageSpanCount(4)
                            .isReturnEmpty(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置竖屏显示
                            .previewImage(true)
                            .isCamera(true)
                            .compress(true)
                            .compressQuality(80)
                            .synOrAsy(true)
                            .queryMaxFileSize(10)
                            .minimumCompressSize(100)
                            .forResult(188);
                }else {
                    // Removing any photo invalidates the upload progress, because the photos after
                    // it shift down by one index.
                    imageList.remove(position);
                    up_load_count = 0;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // A cancelled picker leaves imageList unchanged.
        if ( resultCode == RESULT_OK){
            if (requestCode == 188){
                // The new selection replaces the whole list rather than adding to it, so picking
                // again discards earlier photos.
                selectList = PictureSelector.obtainMultipleResult(data);
                String path1 = selectList.get(0).getCompressPath();
                imageList.clear();
                up_load_count = 0;
                for (LocalMedia media:selectList){
                    MainGoodsModel model = new MainGoodsModel();
                    // Id "1" marks a picked photo, unlike the tile's "0". The uncompressed path is
                    // stored as the thumb and later uploaded as the file.
                    model.setId("1");
                    model.setThumb(media.getPath());
                    imageList.add(model);
                }
                // The tile is appended again after the photos so that it stays last. For example,
                // 2 picks give ids "1", "1", "0" and a size of 3.
                MainGoodsModel model = new MainGoodsModel();
                model.setId("0");
                imageList.add(model);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the review text alone when no photos are picked or all are uploaded. Otherwise it first
     * uploads the photos left one by one and sends the text after the last upload succeeds.
     */
    private void SaveReview() {
        // Only a fully empty text is refused; text of only spaces passes this check.
        if (etPj.getText().toString().equals("")){
            Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every picked photo is uploaded, or only the add-photo tile is in the list, so there is
        // nothing to upload.
        if (imageList.size() - 1 == up_load_count){
            try {
                // The same map is both encoded by RequestData and signed by RequsetSign, so every
                // field must be in it before either call.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
                map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                map.put("content", ReplaceStringUtils.replaceSpecialStr(etPj.getText().toString()));
                map.put("goods_id", bean.getGoods_id());
                map.put("order_id", model.getOrder_id());
                // This path posts to OrderGoodsDetailReview, while the path after photo uploads
                // posts to GoodsDetailReview.
                APIUtil.RetrofitDataRequest(getApplicationContext()).OrderGoodsDetailReview(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                        try {
                            // A null body throws here, and the catch below prints it without
                            // showing the user anything.
                            if (response.body().getErrcode().equals("0")){
                                // The activity closes only when the user dismisses the success
                                // popup.
                                ReviewSuccessPop photoPop = new ReviewSuccessPop(MyOrderReviewActivity1.this);
                                photoPop.setOnCancelclick(new ReviewSuccessPop.CancelCallBack() {
                                    @Override
                                    public void callBack() {
                                        photoPop.dismiss();
                                        finish();
                                    }
                                });
                                new XPopup.Builder(MyOrderReviewActivity1.this)
                                        .atView(rlBack)
                                        .asCustom(photoPop)
                                        .show();
                            }else {
                                Toast.makeText(MyOrderReviewActivity1.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {
                        // On a network failure the text and photos stay, so the user can tap save
                        // again.
                        Toast.makeText(MyOrderReviewActivity1.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // With 3 photos and none uploaded, 3 is not 0, so this branch shows the progress
            // dialog and starts the first upload.
            dialog = new ProgressDialog( MyOrderReviewActivity1.this);
            dialog.setTitle("正在上传....");
            dialog.show();
            UpLoadImage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whether or not a review was submitted.
        sendBroadcast(new Intent("refresh_list"));
    }

    private void UpLoadImage() {
        // Signed fields for the upload request, without the review text; sendtime is read again on
        // each call, so each photo gets a fresh signature.
        Map<String,String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("goods_id", bean.getGoods_id());
        map.put("order_id", model.getOrder_id());
        // The encoded data and sign go as plain-text multipart parts beside the file part.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("data",RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(map)));
        params.put("sign",RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(map)));
        //实例化retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUtil.HOST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiServers = retrofit.create(APIService.class);

        // up_load_count must stay below imageList.size() - 1, so the add-photo tile, which has no
        // thumb, is never uploaded.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(imageList.get(up_load_count).getThumb()));
        // The file is sent under the form field "picture" with its local file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", new File(imageList.get(up_load_count).getThumb()).getName(), requestFile);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        Call<ResultData> call = apiServers.UpOrderReviewImage(params, description,body);
        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                if (response.body() != null && response.body().getErrcode().equals("0")){
                    // The count moves on only after the server accepts the photo, so a later retry
                    // resumes at the first photo not yet accepted.
                    up_load_count++;
                    // Checked after the increment. With 2 photos the size is 3: the first success
                    // gives 1 and uploads index 1, and the second gives 2, which equals 3 - 1, so
                    // the text is sent.
                    if (up_load_count == imageList.size()-1){
                        dialog.dismiss();
                        try {
                            // Same fields as in SaveReview, rebuilt with a new sendtime after the
                            // last photo.
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", SharePreferenceUtil.getStringValue(MyOrderReviewActivity1.this, "user_id"));
                            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                            map.put("content", ReplaceStringUtils.replaceSpecialStr(etPj.getText().toString()));
                            map.put("goods_id", bean.getGoods_id());
                            map.put("order_id", model.getOrder_id());
                            APIUtil.RetrofitDataRequest(getApplicationContext()).GoodsDetailReview(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                                @Override
                                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                    try {
                                        if (response.body().getErrcode().equals("0")){
                                            ReviewSuccessPop photoPop = new ReviewSuccessPop(MyOrderReviewActivity1.this);
                                            photoPop.setOnCancelclick(new ReviewSuccessPop.CancelCallBack() {
                                                @Override
                                                public void callBack() {
                                                    photoPop.dismiss();
                                                    finish();
                                                }
                                            });
                                            new XPopup.Builder(MyOrderReviewActivity1.this)
                                                    .atView(rlBack)
                                                    .asCustom(photoPop)
                                                    .show();
                                        }else {
                                            Toast.makeText(MyOrderReviewActivity1.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onFailure(Call<ResultData> call, Throwable t) {
                                    Toast.makeText(MyOrderReviewActivity1.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        // Starts the next photo only from this success callback, so uploads never
                        // run at the same time.
                        UpLoadImage();
                    }
                }else {
                    // A server refusal or an empty body stops the chain; the message is shown only
                    // when a body exists.
                    dialog.dismiss();
                    if (response.body() != null){
                        Toast.makeText(getApplicationContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                // up_load_count is left as it was, so saving again retries the photo that failed.
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
}
