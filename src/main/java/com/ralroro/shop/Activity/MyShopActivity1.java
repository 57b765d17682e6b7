/*
 * Lets a signed-in user edit their shop's details: name, address, ID number, a province/city/area
 * chosen from a three-level picker, a GPS position and two photos. onCreate binds the views, loads
 * the region list from a SharedPreferences cache or the server, fetches the current shop record to
 * prefill the form and the region ids, then asks for permissions and checks that GPS is on. Region
 * data is kept in two shapes: the nested options1Items/options2Items/options3Items lists that feed
 * the picker, and the flat areaRecords list that showPickerView scans to turn picked names back
 * into province_id, city_id and area_id. Photo picks return through onActivityResult into
 * licencePath and permitPath, and Save() sends everything as signed form data, as a multipart
 * upload when a local photo was chosen.
 */
package com.ralroro.shop.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIService;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.JsonBean;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GlideEngine;
import com.ralroro.shop.Tools.PhotoPop;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends BaseDarkActivity, which supplies the initTitle call used in initView.
 */
public class MyShopActivity1 extends BaseDarkActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    /**
     * Tapping this label starts GPS updates, and its text changes once the first fix arrives in
     * myLocationListener.
     */
    @BindView(R.id.diwei)
    TextView diwei;

    //店铺信息
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.tv_dz)
    TextView tvDz;
    @BindView(R.id.rl_dz)
    RelativeLayout rlDz;
    @BindView(R.id.tv_1)
    TextView tv1;
    /**
     * ID number field: getStore fills it from id_no, and Save refuses to submit while it is empty.
     */
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_2)
    TextView tv2;
    /**
     * Licence photo view: a tap opens the camera/gallery popup with type 0, and getStore first
     * shows the server's existing image here.
     */
    @BindView(R.id.iv_zz)
    ImageView ivZz;
    /**
     * Permit photo view: same popup flow as ivZz but with type 1, prefilled from the xukezheng URL
     * in getStore.
     */
    @BindView(R.id.iv_spz)
    ImageView ivSpz;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.bt_share)
    Button btShare;

    /**
     * Says which photo the next result for request code 188 belongs to: 0 is the licence photo
     * (ivZz, licencePath), anything else is the permit photo (ivSpz, permitPath). It is set when the picker
     * opens and read back in onActivityResult.
     */
    private int type;
    /**
     * Holds the latest PictureSelector result; only the first entry's compressed path is read,
     * even though the gallery allows up to nine picks.
     */
    private List<LocalMedia> selectList;

    //地址
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * options2Items[i] holds the city names of province i in options1Items, and
     * options3Items[i][c] the area names of city c in that province; initJsonData appends them in
     * step so the picker's three indexes line up.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Flat list of JSONObject region records with area_level, area_code, area_parent_code and
     * area_name, filled by getData and scanned by the picker's select handler.
     */
    private ArrayList areaRecords = new ArrayList<>();

    /**
     * Region ids are sent as strings; they stay empty until getStore or a picker selection sets
     * them, and Save will not submit while area_id is empty.
     */
    private String province_id = "";
    private String city_id = "";
    private String area_id = "";

    /**
     * Local file paths of newly chosen photos; an empty path means no new photo, so Save leaves
     * that part out of the upload list.
     */
    private String licencePath = "";
    private String permitPath = "";


    // 使用GPS定位
    private Double latitude;
    /**
     * Boxed so they stay null until the first fix; Save concatenates them into strings, so without
     * a fix the lat and lng fields carry the text "null".
     */
    private Double longitude;
    /**
     * Assigned only when diwei is tapped, which is why onDestroy checks it for null before
     * removing updates.
     */
    private LocationManager myLocationManager;// 位置管理器。

    /**
     * Annotated for API 23 because the location tap calls Activity.checkSelfPermission directly.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        // Must run before initView, since every @BindView field is null until ButterKnife binds
        // it.
        ButterKnife.bind(this);
        initView();
        // getData and getStore both start asynchronous requests, so their callbacks can arrive in
        // either order; they write separate state, the picker lists versus the form fields and
        // ids.
        getData();
        getStore();
        // The permission request is not waited on: openGPSSettings runs straight after, and a
        // later location tap simply returns if the user declined.
        requestPermission();
        openGPSSettings();
        diwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

                // With neither fine nor coarse location granted the tap returns silently, so the
                // user must first accept the location permission asked for in requestPermission.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Asks the GPS provider for updates with zero minimum time and distance, so each
                // new fix reaches onLocationChanged; updates keep running until onDestroy removes
                // the listener.
                myLocationManager.requestLocationUpdates("gps", 0, 0, myLocationListener);
            }
        });
    }

    private void initView() {
        initTitle("修改资料");
        // Prefilled from SharedPreferences right away; getStore writes the same two values again
        // when its response arrives.
        tvName.setText(SharePreferenceUtil.getStringValue(this, "realname"));
        tvPhone.setText(SharePreferenceUtil.getStringValue(this, "phone"));

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first so it does not cover the bottom picker.
                hideKeyboard();
                showPickerView();
            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save();
            }
        });

        // Both photo views build the same popup with camera, gallery and cancel actions; only the
        // type value each action records differs.
        ivZz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPop photoPop = new PhotoPop(MyShopActivity1.this);
                photoPop.setOnCameraclick(new PhotoPop.CameraCallBack() {
                    @Override
                    public void callBack() {
                        // Camera capture is cropped to a square and compressed, and its result
                        // returns to onActivityResult under request code 188.
                        PictureSelector.create(MyShopActivity1.this)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .enableCrop(true)
                                .compress(true)
                                .withAspectRatio(1, 1)
                                .forResult(188);
                        // Setting type after forResult still works because the picker's result
                        // only arrives later in onActivityResult, by which time type holds 0.
                        type = 0;
                        photoPop.dismiss();
                    }
                });
                photoPop.setOnChooseclick(new PhotoPop.ChooseCallBack() {
                    @Override
                    public void callBack() {
                        // Gallery picks are compressed at quality 80, with the in-picker camera
                        // allowed; several images can be chosen but onActivityResult keeps only
                        // the first.
                        PictureSelector.create(MyShopActivity1.this)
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
                        type = 0;
                        photoPop.dismiss();
                    }
                });
                photoPop.setOnCancelclick(new PhotoPop.CancelCallBack() {
                    @Override
                    public void callBack() {
                        photoPop.dismiss();
                    }
                });
                // Shows the popup anchored at the title bar's back area.
                new XPopup.Builder(MyShopActivity1.this)
                        .atView(llBack)
                        .asCustom(photoPop)
                        .show();
            }
        });

        // Same popup flow as the licence photo, but each action sets type to 1 so the result lands
        // in permitPath and ivSpz.
        ivSpz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPop photoPop = new PhotoPop(MyShopActivity1.this);
                photoPop.setOnCameraclick(new PhotoPop.CameraCallBack() {
                    @Override
                    public void callBack() {
                        PictureSelector.create(MyShopActivity1.this)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .enableCrop(true)
                                .compress(true)
                                .withAspectRatio(1, 1)
                                .forResult(188);
                        type = 1;
                        photoPop.dismiss();
                    }
                });
                photoPop.setOnChooseclick(new PhotoPop.ChooseCallBack() {
                    @Override
                    public void callBack() {
                        PictureSelector.create(MyShopActivity1.this)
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
                        type = 1;
                        photoPop.dismiss();
                    }
                });
                photoPop.setOnCancelclick(new PhotoPop.CancelCallBack() {
                    @Override
                    public void callBack() {
                        photoPop.dismiss();
                    }
                });
                new XPopup.Builder(MyShopActivity1.this)
                        .atView(llBack)
                        .asCustom(photoPop)
                        .show();
            }
        });
    }

    // 请求权限
    private void requestPermission() {
        // Requests storage, phone-state and fine-location in one system dialog under request code
        // 0; the answer is not handled in this class.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, 0);
    }

    /**
     * A single shared instance, so the removeUpdates call in onDestroy detaches the same listener
     * the location tap registered.
     */
    LocationListener myLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d("执行，GPS的打开", provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d("执行，GPS关闭", provider);
        }

        @Override
        public void onLocationChanged(Location location) {// 当坐标改变时触发此函数
            // Each non-null fix overwrites the stored coordinates, so Save sends the most recent
            // position.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // The label tells the user the shop position was set and invites a retry if it is
                // inaccurate.
                diwei.setText("您已定位店铺位置。位置不准确？重新定位");

                Log.d("执行，坐标发生改变", "latitude: " + location.getLatitude() + " longitude: " + location.getLongitude());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The locate tap's GPS updates end with the screen.
        if (myLocationManager != null) {
            myLocationManager.removeUpdates(myLocationListener);
        }
    }

    //判断是否开启GPS定位
    private void openGPSSettings() {
        // Returns at once when the GPS provider is on; otherwise it shows a toast and opens system
        // settings.
        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return;
        }

        Toast.makeText(this, " 请开启GPS！ ", Toast.LENGTH_SHORT)
                .show();
        // Opens the security settings page under request code 0; onActivityResult has no branch
        // for 0, so coming back simply returns to the form.
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Two result formats are handled: request codes 2001 to 2004 read a "result" extra, and
        // 188 reads PictureSelector's result.
        super.onActivityResult(requestCode, resultCode, data);

        //返回的图片路径集合
        if (requestCode == 2002 && resultCode == RESULT_OK && data != null) {
            // Codes 2002 and 2004 carry a list of paths and use its first entry; 2001 and 2003
            // carry a single path string.
            List<String> returnData = data.getStringArrayListExtra("result");
            // 设置图片路径
            licencePath = returnData.get(0);
            Glide.with(this).load(new File(licencePath)).placeholder(R.drawable.icon_add_photo).into(ivZz);
        } else if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            licencePath = data.getStringExtra("result");
            Glide.with(this).load(new File(licencePath)).placeholder(R.drawable.icon_add_photo).into(ivZz);
        } else if (requestCode == 2004 && resultCode == RESULT_OK && data != null) {
            List<String> returnData = data.getStringArrayListExtra("result");
            // 设置图片路径
            permitPath = returnData.get(0);
            Glide.with(this).load(new File(permitPath)).placeholder(R.drawable.icon_add_photo).into(ivSpz);
        } else if (requestCode == 2003 && resultCode == RESULT_OK && data != null) {
            permitPath = data.getStringExtra("result");
            Glide.with(this).load(new File(permitPath)).placeholder(R.drawable.icon_add_photo).into(ivSpz);
        }

        // Kept as a separate if, but since the request codes differ at most one of the two blocks
        // runs for a given result.
        if (resultCode == RESULT_OK && requestCode == 188) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // The compressed path is used because both camera and gallery builders set
            // compress(true).
            String path = selectList.get(0).getCompressPath();
            // type records which photo view opened the picker: 0 updates the licence photo, any
            // other value updates the permit photo.
            if (type == 0) {
                licencePath = path;
                Glide.with(this).load(new File(licencePath)).placeholder(R.drawable.icon_add_photo).into(ivZz);
            } else {
                permitPath = path;
                Glide.with(this).load(new File(permitPath)).placeholder(R.drawable.icon_add_photo).into(ivSpz);
            }
        }
    }

    //保存
    private void Save() {
        // The checks run in order and stop at the first failure: the ID number first, then
        // area_id, which only getStore or a full picker match ever sets.
        if (etCode.getText().toString().equals("")) {
            Toast.makeText(MyShopActivity1.this, "请输入身份证", Toast.LENGTH_SHORT).show();
            return;
        }
        if (area_id.equals("")) {
            Toast.makeText(MyShopActivity1.this, "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is dismissed in both the response and failure callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(MyShopActivity1.this);
        progressDialog.setTitle("正在提交....");
        progressDialog.show();
        // The request map holds user_id and a seconds timestamp in sendtime; RequestDataUtil turns
        // it into the data and sign values sent below.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(MyShopActivity1.this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("id_no", etCode.getText().toString());
        // Store name and address pass through replaceSpecialStr before being sent; the ID number
        // is sent as typed.
        map.put("store_name", ReplaceStringUtils.replaceSpecialStr(etName.getText().toString()));
        map.put("store_adress", ReplaceStringUtils.replaceSpecialStr(etAddress.getText().toString()));
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("area_id", area_id);
        map.put("lat", "" + latitude);
        map.put("lng", "" + longitude);

        // The same data and sign values, wrapped as text/plain parts for the multipart call.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("data", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(map)));
        params.put("sign", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(map)));

        // A fresh Retrofit instance is built against APIUtil.HOST_URL with a Gson converter for
        // this call, while getData and getStore use APIUtil.RetrofitDataRequest instead.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUtil.HOST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiServers = retrofit.create(APIService.class);
        // Both file parts are built up front; the list below decides which of them are actually
        // sent.
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), new File(licencePath));
        RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), new File(permitPath));

        // The form field names yingyezhizhao and xukezheng are the same keys getStore reads the
        // existing photo URLs from.
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("yingyezhizhao", new File(licencePath).getName(), requestFile1);
        MultipartBody.Part body2 = MultipartBody.Part.createFormData("xukezheng", new File(permitPath).getName(), requestFile2);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");

        Call<ResultData> call;

        List<MultipartBody.Part> list = new ArrayList<>();
        if (!licencePath.equals("")) {
            list.add(body1);
        }

        if (!permitPath.equals("")) {
            list.add(body2);
        }

        // With no new photo, ChangeStore1 sends data and sign as plain arguments; otherwise
        // ChangeStore sends the multipart form. Example: only a new permit photo gives a list
        // holding body2 alone.
        if (list.size() == 0) {
            call = apiServers.ChangeStore1(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map));
        } else {
            call = apiServers.ChangeStore(params, description, list);
        }

        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                progressDialog.dismiss();
                try {
                    // A null body or errcode throws inside the try and is only logged; the dialog
                    // is already dismissed and the screen stays open.
                    if (response.body().getErrcode().equals("0")) {
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        // Only errcode "0" counts as success, which closes the screen; any other
                        // code shows the server's msg.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                // Network failure dismisses the dialog and shows a retry toast, leaving the form
                // as it was.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //省市区
    private void getData() {
        // Uses the cached province tree under city_message when it exists and is non-empty;
        // otherwise it downloads the region list and caches both the tree and the flat records.
        try {
            if (SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class) == null || SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class).size() == 0) {
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setTitle("正在加载数据....");
                dialog.show();
                APIUtil.RetrofitDataRequest(this).getCityData().enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                        // A null body just dismisses the dialog, leaving the picker lists empty.
                        if (response.body() == null) {
                            dialog.dismiss();
                            return;
                        }
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // msg is turned back into a JSON string with Gson so org.json can
                                // walk its keys.
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                List<JsonBean> provinceList = new ArrayList<>();
                                // The server's msg is an object keyed by id. Every value is
                                // collected into areaRecords before the tree is built.
                                Iterator<String> it = jsonObject.keys();
                                while (it.hasNext()) {
                                    // Each value must be a JSON object; otherwise a JSONException
                                    // reaches the catch below, which dismisses the dialog without
                                    // caching anything.
                                    JSONObject areaObject = jsonObject.getJSONObject(String.valueOf(it.next()));
                                    areaRecords.add(areaObject);
                                }
                                // Builds a three-level tree by parent code. Level 1 records are
                                // provinces; records whose parent is the province code are its
                                // cities; records whose parent is the city code are its areas.
                                // This scans areaRecords in nested loops, so the cost grows with the
                                // cube of the record count.
                                for (int i = 0; i < areaRecords.size(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) areaRecords.get(i);
                                    // Example: a level 1 record with code A, a record with parent
                                    // A and code B, and one with parent B make one province A
                                    // holding city B, whose area list holds that third record's
                                    // name.
                                    if (jsonObject1.getString("area_level").equals("1")) {
                                        JsonBean bean = new JsonBean();
                                        bean.setName(jsonObject1.getString("area_name"));
                                        String p_code = jsonObject1.getString("area_code");

                                        List<JsonBean.CityBean> cityBeanList = new ArrayList<>();
                                        for (int j_2 = 0; j_2 < areaRecords.size(); j_2++) {
                                            JSONObject jsonObject2 = (JSONObject) areaRecords.get(j_2);
                                            if (jsonObject2.getString("area_parent_code").equals(p_code)) {
                                                JsonBean.CityBean cityBean = new JsonBean.CityBean();
                                                cityBean.setName(jsonObject2.getString("area_name"));
                                                String c_code = jsonObject2.getString("area_code");
                                                List<String> area_list = new ArrayList<>();
                                                for (int k = 0; k < areaRecords.size(); k++) {
                                                    JSONObject jsonObject3 = (JSONObject) areaRecords.get(k);
                                                    if (jsonObject3.getString("area_parent_code").equals(c_code)) {
                                                        area_list.add(jsonObject3.getString("area_name"));
                                                    }
                                                }

                                                cityBean.setArea(area_list);
                                                cityBeanList.add(cityBean);
                                            }
                                        }
                                        bean.setCityList(cityBeanList);

                                        provinceList.add(bean);
                                    }
                                }
                                // Both caches are written before the lists are built, so the next
                                // launch takes the cached branch and skips the download.
                                SharePreferenceUtil.setDataList(MyShopActivity1.this, "city_message", provinceList);
                                SharePreferenceUtil.setDataList(MyShopActivity1.this, "city_message_all", areaRecords);
                                initJsonData(provinceList);
                                dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                            }
                        } else {
                            // A non-zero errcode shows the server message and leaves the picker
                            // lists empty.
                            Toast.makeText(MyShopActivity1.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            } else {
                // On the cached path, areaRecords is replaced by the stored flat list, which must
                // hold JSONObject records for the picker lookup to work.
                areaRecords = (ArrayList) SharePreferenceUtil.getDataList(this, "city_message_all", JSONObject.class);
                // The picker lists are built from the cached tree exactly as after a fresh
                // download.
                initJsonData(SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class));
            }
        } catch (Exception e) {
            // The outer catch also covers failures while reading the cache, leaving the picker
            // lists empty.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current shop record with a signed user_id and timestamp and prefills the form,
     * region ids and photos; a failed call or a null body leaves the fields as they were.
     */
    private void getStore() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            APIUtil.RetrofitDataRequest(getApplicationContext()).GetStore(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    if (response.body() != null && response.body().getErrcode().equals("0")) {
                        try {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                            tvName.setText(SharePreferenceUtil.getStringValue(MyShopActivity1.this, "realname"));
                            tvPhone.setText(SharePreferenceUtil.getStringValue(MyShopActivity1.this, "phone"));
                            // getInt throws when a region id is missing or not numeric, and the
                            // catch then skips the rest of the prefill, photos included.
                            province_id = String.valueOf(jsonObject.getInt("province_id"));
                            city_id = String.valueOf(jsonObject.getInt("city_id"));
                            area_id = String.valueOf(jsonObject.getInt("area_id"));
                            // Province, city and area names are joined with no separator, the same
                            // format the picker writes into tvChoose.
                            tvChoose.setText(jsonObject.getString("province") + jsonObject.getString("city") + jsonObject.getString("area"));
                            etName.setText(jsonObject.getString("name"));
                            etAddress.setText(jsonObject.getString("address"));
                            etCode.setText(jsonObject.getString("id_no"));

                            // Existing photos load from server URLs, and licencePath and permitPath stay
                            // empty. Saving without choosing a new photo therefore uploads no
                            // image.
                            Glide.with(MyShopActivity1.this).load(jsonObject.getString("yingyezhizhao")).placeholder(R.drawable.icon_add_photo).into(ivZz);
                            Glide.with(MyShopActivity1.this).load(jsonObject.getString("xukezheng")).placeholder(R.drawable.icon_add_photo).into(ivSpz);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the province tree as options1Items and appends one city list and one list of area
     * lists per province, index for index. Example: a province with city X (areas a, b) and city Y
     * (none) adds [X, Y] to options2Items and [[a, b], []] to options3Items.
     */
    private void initJsonData(List<JsonBean> jsonBean) {
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                cityList.add(jsonBean.get(i).getCityList().get(c).getName());//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the city's area names into a new list that belongs to the picker data.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

    }

    private void hideKeyboard() {
        //获取InputMethodManager,隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Builds a new picker on each call from the three linked lists.
     */
    private void showPickerView() {

        // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level falls back to an empty string when its list is empty, so a province
                // with no cities gives an empty opt2tx.
                String opt1tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String opt2tx = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";
                String opt3tx = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3) : "";

                tvChoose.setText(opt1tx + opt2tx + opt3tx);
                // Maps the picked names back to codes. A city matches only if its parent is the
                // current province_id, and an area only if its parent is the current city_id. The
                // ids start empty and are updated in place as the scan runs, three times over so a
                // city or area listed before its parent is found; a level with no match stays empty.
                province_id = "";
                city_id = "";
                area_id = "";
                // Runs three times the record count, with i % size cycling through the list; with
                // 5 records it makes 15 steps, and with none the loop never runs, so the modulo
                // never divides by zero.
                for (int i = 0; i < areaRecords.size() * 3; i++) {
                    JSONObject jsonObject = (JSONObject) areaRecords.get(i % areaRecords.size());
                    try {
                        // Matching is by name and level only, so when two records share a name at
                        // one level the last one scanned wins.
                        if (jsonObject.getString("area_level").equals("1") && jsonObject.getString("area_name").equals(opt1tx)) {
                            province_id = jsonObject.getString("area_code");

                        }
                        if (jsonObject.getString("area_level").equals("2") && jsonObject.getString("area_parent_code").equals(province_id) && jsonObject.getString("area_name").equals(opt2tx)) {
                            city_id = jsonObject.getString("area_code");

                        }
                        if (jsonObject.getString("area_level").equals("3") && jsonObject.getString("area_parent_code").equals(city_id) && jsonObject.getString("area_name").equals(opt3tx)) {
                            area_id = jsonObject.getString("area_code");

                        }
                    } catch (JSONException e) {
                        // A record missing a field is logged, and the remaining checks for that
                        // record are skipped.
                        e.printStackTrace();
                    }
                }
            }
        })
                .setTitleText("")
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitText("确认")
                .setSubmitColor(Color.parseColor("#E01212"))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setContentTextSize(16)
                .build();
        // The three lists must stay index-aligned, since the picker uses options1 to pick a city
        // list and options2 to pick an area list.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        // Selection handling happens only in the listener above, once the user confirms.
        pvOptions.show();
    }

}
