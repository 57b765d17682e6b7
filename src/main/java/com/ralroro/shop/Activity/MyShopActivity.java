/*
 * Collects and submits a store application: an ID number, store name and address, a province, city
 * and area choice, an optional GPS fix, and two photos. Area data comes from a preference cache or
 * from the server in getData. initJsonData turns it into three parallel lists for the picker shown
 * by showPickerView. The picker's selection is mapped back to codes kept in province_id, city_id
 * and area_id. Photo taps open a camera or gallery, and onActivityResult writes the result into
 * licencePath or permitPath, chosen by request code and by the type field. Save validates the
 * form, signs the fields and posts them with or without the images.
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
import android.view.View.OnClickListener;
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
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;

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

public class MyShopActivity extends BaseDarkActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.iv_zz)
    ImageView ivZz;
    @BindView(R.id.iv_spz)
    ImageView ivSpz;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.diwei)
    TextView diwei;
    @BindView(R.id.rl_dz)
    RelativeLayout rlDz;
    @BindView(R.id.tv_dz)
    TextView tvDz;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    /**
     * These three lists are parallel and indexed by the same province position i. options1Items
     * holds the province beans, options2Items.get(i) holds that province's city names, and
     * options3Items.get(i).get(c) holds the area names of city c.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * The coordinates are boxed and stay null until the first location fix. Save concatenates them
     * into strings whether or not a fix arrived.
     */
    private Double latitude;
    private Double longitude;
    /**
     * This field tells the shared gallery request code 188 which image to fill. It is set in the
     * popup callback before onActivityResult can run, because results are delivered to this
     * activity afterwards on the main thread.
     */
    private int type;
    /**
     * These codes are filled only by a picker selection and reset on each one. Save refuses to
     * submit while area_id is empty.
     */
    private String province_id = "";
    private String city_id = "";
    private String area_id = "";
    /**
     * Holds the flat area records as JSONObjects with area_level, area_code, area_parent_code and
     * area_name. Both the tree building in getData and the code lookup in showPickerView read it.
     */
    private ArrayList areaRecords = new ArrayList<>();
    /**
     * An empty string means no image was picked. Save attaches a file part only for a non-empty
     * path.
     */
    private String licencePath = "";
    private String permitPath = "";
    /**
     * This is assigned only when the locate text is tapped, so onDestroy removes updates only if
     * that tap happened.
     */
    private LocationManager myLocationManager;
    private List<LocalMedia> selectList;


    /**
     * checkSelfPermission on an Activity exists from API 23, which is why the method is limited to
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        ButterKnife.bind(this);
        initView();
        getData();
        // The permission request is not awaited. Both calls run straight away, so the GPS prompt
        // can appear while the permission dialog is still up.
        requestPermission();
        openGPSSettings();
        // Tapping the locate text starts GPS updates with zero time and zero distance thresholds,
        // so every fix reaches myLocationListener. The updates run until onDestroy.
        diwei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // The tap does nothing when neither location permission is granted.
                // requestLocationUpdates without permission would throw a SecurityException.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                myLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, myLocationListener);
            }
        });
    }
    /**
     * Request code 0 is used. The locate tap checks the grant on its own, so nothing here waits
     * for the answer.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(MyShopActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }
    /**
     * When the GPS provider is already enabled, this returns without any UI. Otherwise it shows a
     * toast and opens the system security settings with request code 0, which no branch of
     * onActivityResult handles.
     */
    private void openGPSSettings() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        Toast.makeText(this, " 请开启GPS！ ", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        startActivityForResult(intent, 0);
    }
    /**
     * Prefills the applicant's name and phone from stored preferences and wires the form's taps.
     */
    private void initView() {
        initTitle("申请店长");
        tvName.setText(SharePreferenceUtil.getStringValue(MyShopActivity.this,"realname"));
        tvPhone.setText(SharePreferenceUtil.getStringValue(MyShopActivity.this,"phone"));
        tvChoose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so that it does not cover the bottom picker.
                hideKeyboard();
                showPickerView();
            }
        });
        btSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Save();
            }
        });
        // The licence image tap offers camera, gallery or cancel in a popup. The camera result
        // comes back under request code 2001, and the gallery result under 188 with type 0.
        ivZz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPop pop=new PhotoPop(MyShopActivity.this);
                pop.setOnCameraclick(new PhotoPop.CameraCallBack() {
                    @Override
                    public void callBack() {
                        ISCameraConfig config = new ISCameraConfig.Builder()
                                .needCrop(true)
                                .cropSize(1, 1, 200, 200)
                                .build();
                        ISNav.getInstance().toCameraActivity(MyShopActivity.this, config, 2001);
                        pop.dismiss();
                    }
                });
                pop.setOnChooseclick(new PhotoPop.ChooseCallBack() {
                    @Override
                    public void callBack() {
                        // The gallery allows up to nine picks, but onActivityResult uses only the
                        // first. Because compression is on, its compressed path is the one stored.
                        PictureSelector.create(MyShopActivity.this)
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
                        // 0: the result goes to the business licence image
                        type = 0;
                        pop.dismiss();
                    }
                });
                pop.setOnCancelclick(new PhotoPop.CancelCallBack() {
                    @Override
                    public void callBack() {
                        pop.dismiss();
                    }
                });

                // The popup is anchored to the back bar view.
                new XPopup.Builder(MyShopActivity.this)
                        .atView(llBack)
                        .asCustom(pop)
                        .show();
            }
        });
        // This mirrors the licence tap, except that the camera uses request code 2003 and the
        // gallery sets type 1 so the result lands in permitPath and ivSpz.
        ivSpz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPop pop=new PhotoPop(MyShopActivity.this);
                pop.setOnCameraclick(new PhotoPop.CameraCallBack() {
                    @Override
                    public void callBack() {
                        ISCameraConfig config = new ISCameraConfig.Builder()
                                .needCrop(true)
                                .cropSize(1, 1, 200, 200)
                                .build();
                        ISNav.getInstance().toCameraActivity(MyShopActivity.this, config, 2003);
                        pop.dismiss();
                    }
                });
                pop.setOnChooseclick(new PhotoPop.ChooseCallBack() {
                    @Override
                    public void callBack() {
                        PictureSelector.create(MyShopActivity.this)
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
                        // 1: the result goes to the permit image
                        type = 1;
                        pop.dismiss();
                    }
                });
                pop.setOnCancelclick(new PhotoPop.CancelCallBack() {
                    @Override
                    public void callBack() {
                        pop.dismiss();
                    }
                });

                new XPopup.Builder(MyShopActivity.this)
                        .atView(llBack)
                        .asCustom(pop)
                        .show();
            }
        });
    }
    /**
     * Results are dispatched by request code. Codes 2001 and 2003 carry one path string in the
     * "result" extra. Codes 2002 and 2004 carry a list whose first entry is taken. Code 0, from
     * the GPS prompt, matches nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2002) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                licencePath = pathList.get(0);
                Glide.with(this).load(new File(licencePath)).placeholder(R.drawable.icon_add_photo).into(ivZz);
            }
        } else if (requestCode == 2001) {
            if (resultCode == RESULT_OK && data != null) {
                licencePath = data.getStringExtra("result");
                Glide.with(this).load(new File(licencePath)).placeholder(R.drawable.icon_add_photo).into(ivZz);
            }
        }  else if (requestCode == 2004) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                permitPath = pathList.get(0);
                Glide.with(this).load(new File(permitPath)).placeholder(R.drawable.icon_add_photo).into(ivSpz);
            }
        } else if (requestCode == 2003) {
            if (resultCode == RESULT_OK && data != null) {
                permitPath = data.getStringExtra("result");
                Glide.with(this).load(new File(permitPath)).placeholder(R.drawable.icon_add_photo).into(ivSpz);
            }
        }

        // The gallery branch is checked separately from the chain above. For example, tapping the
        // permit image and choosing the gallery sets type to 1, and the result under 188 then sets
        // permitPath and shows it in ivSpz.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // The first selected item's compressed path is used.
                String path = selectList.get(0).getCompressPath();
                if (type == 0) {
                    licencePath = path;
                    Glide.with(this).load(new File(licencePath)).placeholder(R.drawable.icon_add_photo).into(ivZz);
                } else {
                    permitPath = path;
                    Glide.with(this).load(new File(permitPath)).placeholder(R.drawable.icon_add_photo).into(ivSpz);
                }
            }
        }
    }
    /**
     * The ID number is checked first and then the area selection, each with a toast and early
     * return. Store name, address, photos and location are not required.
     */
    private void Save() {
        if (etCode.getText().toString().equals("")) {
            Toast.makeText(this, "请输入身份证", Toast.LENGTH_SHORT).show();
            return;
        } else if (area_id.equals("")) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(MyShopActivity.this);
        progressDialog.setTitle("正在提交....");
        progressDialog.show();

        // The same map feeds both the data and the sign parts. The sign is therefore computed only
        // after every field is in the map, and a change to any field alters it.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(MyShopActivity.this,"user_id"));
        // The send time is a timestamp in seconds taken at submit time.
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("id_no", etCode.getText().toString());
        // The name and address pass through replaceSpecialStr before they are sent or signed.
        map.put("store_name", ReplaceStringUtils.replaceSpecialStr(etName.getText().toString()));
        map.put("store_adress", ReplaceStringUtils.replaceSpecialStr(etAddress.getText().toString()));
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("area_id", area_id);
        map.put("lat", latitude+"");
        map.put("lng", longitude+"");
        Map<String, RequestBody> params = new HashMap<>();

        params.put("data", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(map)));   //data
        params.put("sign", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(map)));   //sign

        // A new Retrofit instance is built against HOST_URL for each submit, separate from the
        // client getData gets from APIUtil.
        Retrofit retrofit=new Retrofit.Builder().
                baseUrl(APIUtil.HOST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiServers = retrofit.create(APIService.class);

        // Both file parts are built even when a path is empty. Only the list checks below decide
        // which of them are sent.
        RequestBody requestFile1 =RequestBody.create(MediaType.parse("multipart/form-data"), new File(licencePath));
        RequestBody requestFile2 =RequestBody.create(MediaType.parse("multipart/form-data"), new File(permitPath));
        MultipartBody.Part body1 =MultipartBody.Part.createFormData("yingyezhizhao", new File(licencePath).getName(), requestFile1);
        MultipartBody.Part body2 =MultipartBody.Part.createFormData("xukezheng", new File(permitPath).getName(), requestFile2);

        // A constant description part goes with the multipart upload.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");

        // only images that were actually picked are uploaded
        List<MultipartBody.Part> list = new ArrayList<>();
        // An image is added only when its path is non-empty. licencePath and permitPath start as "" and are
        // set only by onActivityResult, so with neither image picked the list stays empty.
        if(!licencePath.equals("")){
            list.add(body1);
        }
        if(!permitPath.equals("")){
            list.add(body2);
        }
        Call<ResultData> call_upload;
        // With no images, the form goes to ChangeStore1 as data and sign strings. With one or both
        // images, ChangeStore sends the same fields as multipart parts. For example, picking only
        // the licence gives a one-element list and uses ChangeStore.
        if(list.size()==0){
            call_upload = apiServers.ChangeStore1(RequestDataUtil.RequestData(map),RequestDataUtil.RequsetSign(map));
        }else{
            call_upload = apiServers.ChangeStore(params,description,list);
        }
        call_upload.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                // The dialog is dismissed before reading the body. An HTTP error reply has no
                // body, and the form stays open for another try.
                progressDialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                Log.i("eee", response.body().getMsg()+"");
                // An errcode of "0" counts as success and closes the screen. Any other code shows
                // the server message, and the form stays open.
                if (response.body().getErrcode().equals("0")) {
                    Toast.makeText(getApplicationContext(), "申请成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                // A network or conversion failure only shows a retry toast. The entered data stays
                // on screen.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Loads the area data for the picker. An empty or missing "city_message" cache triggers a
     * network fetch behind a progress dialog. Otherwise the cached province tree and flat records
     * are reused.
     */
    private void getData() {
        try {
            List<JsonBean> jsonBean = SharePreferenceUtil.getDataList(MyShopActivity.this, "city_message", JsonBean.class);
            if (jsonBean==null ||  SharePreferenceUtil.getDataList(MyShopActivity.this, "city_message", JsonBean.class).size() == 0) {
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setTitle("正在加载数据....");
                dialog.show();
                APIUtil.RetrofitDataRequest(this).getCityData().enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                       if (response.body() == null) {
                           dialog.dismiss();
                           return;
                       }
                       try {
                           if (response.body().getErrcode().equals("0")) {
                               try {
                                   // The message object is serialised back to JSON text with Gson
                                   // and then parsed with org.json, so its keys can be walked as a
                                   // JSONObject.
                                   JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                   List<JsonBean> provinceList = new ArrayList<>();
                                   // Each key of the response object holds one area record, and
                                   // the key itself is ignored. The records are appended to
                                   // areaRecords, so a repeated load would add duplicates after the
                                   // cached list has been replaced.
                                   for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                                       JSONObject areaObject = jsonObject.getJSONObject(String.valueOf(iterator.next()));
                                       areaRecords.add(areaObject);
                                   }

                                   // build province -> city -> area tree from the flat area list
                                   for (int i = 0; i < areaRecords.size(); i++) {
                                       JSONObject jsonObject1 = (JSONObject) areaRecords.get(i);
                                       if (jsonObject1.getString("area_level").equals("1")) {
                                           JsonBean jsonBean = new JsonBean();
                                           jsonBean.setName(jsonObject1.getString("area_name"));
                                           String p_code = jsonObject1.getString("area_code");
                                           List<JsonBean.CityBean> cityBeanList = new ArrayList<>();
                                           for (int j = 0; j < areaRecords.size(); j++) {
                                               JSONObject jsonObject2 = (JSONObject) areaRecords.get(j);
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
                                           jsonBean.setCityList(cityBeanList);
                                           provinceList.add(jsonBean);
                                       }
                                   }

                                   // Both forms are cached. The flat records are needed as well,
                                   // because the picker's code lookup reads them when the cache
                                   // path is taken.
                                   SharePreferenceUtil.setDataList(MyShopActivity.this, "city_message", provinceList);
                                   SharePreferenceUtil.setDataList(MyShopActivity.this, "city_message_all", areaRecords);
                                   // The picker lists are filled before the dialog closes. If the
                                   // request fails, they stay empty, and the picker then shows
                                   // nothing.
                                   initJsonData(provinceList);
                                   dialog.dismiss();
                               } catch (JSONException e) {
                                   e.printStackTrace();
                                   dialog.dismiss();
                               }
                           } else {
                               Toast.makeText(MyShopActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                               dialog.dismiss();
                           }
                       }catch (Exception e){e.printStackTrace();}
                    }
                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            } else {
                // The cache path restores the flat records from "city_message_all", which the
                // picker's code lookup depends on.
                areaRecords = (ArrayList) SharePreferenceUtil.getDataList(MyShopActivity.this, "city_message_all", JSONObject.class);
                initJsonData(jsonBean);
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Flattens the province tree into the parallel picker lists. options2Items and options3Items
     * are appended to, not cleared, so each province adds exactly one entry to each. For example,
     * a province with city A (areas x and y) and city B (no areas) adds [A, B] and [[x, y], []].
     */
    private void initJsonData(List<JsonBean> jsonBean) {
        // options1Items takes the given list itself, not a copy.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                CityList.add(jsonBean.get(i).getCityList().get(c).getName());
                ArrayList<String> City_AreaList = new ArrayList<>();
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);
            }

            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }
    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists. Otherwise it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * A new picker is built on every tap over the current three lists. Its selection indices are
     * positions in those same lists.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Empty lists yield empty names instead of an index error. A province with no
                // cities gives an empty city and area name.
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";
                // The three names are shown joined with no separator.
                tvChoose.setText(opt1tx + opt2tx + opt3tx);
                // resolve the selected names back to their area codes; a name with no code leaves
                // its code empty, and three passes find a city or area listed before its parent
                province_id = "";
                city_id = "";
                area_id = "";
                // The record at i % size is read, which walks the list three times. If the list is
                // empty, the bound is 0 and the loop never runs, so no modulo by zero happens and
                // all codes stay empty. For example, in the order area, city, province: pass one
                // sets province_id, pass two finds the city, and pass three finds the area. A city
                // or area must match both its name and its parent's code, so a name that also
                // appears under another parent is not taken.
                for (int i = 0; i < areaRecords.size() * 3; i++) {
                    JSONObject jsonObject = (JSONObject) areaRecords.get(i % areaRecords.size());
                    try {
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

        // The linked lists make the second wheel show the cities of the selected province and the
        // third wheel the areas of the selected city.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

   /**
    * Each fix overwrites both coordinates and changes the locate text to confirm that a position
    * was taken. Tapping again restarts the updates and so refreshes the position.
    */
   LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                diwei.setText("您已定位店铺位置。位置不准确？重新定位");
                Log.d("执行，坐标发生改变","latitude: " + location.getLatitude()+" longitude: " + location.getLongitude());
            }
        }
        // Turning the provider on or off is only logged. The stored coordinates are kept.
        @Override
        public void onProviderDisabled(String provider) {
            Log.d("执行，GPS关闭", provider);
        }
        @Override
        public void onProviderEnabled(String provider) {
            Log.d("执行，GPS的打开", provider);
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }
    };

    @Override
    protected void onDestroy() {
        // Updates are removed only when the locate tap has created the manager.
        super.onDestroy();
        // The locate tap's GPS updates end with the screen.
        if (myLocationManager != null) {
            myLocationManager.removeUpdates(myLocationListener);
        }
    }

}
