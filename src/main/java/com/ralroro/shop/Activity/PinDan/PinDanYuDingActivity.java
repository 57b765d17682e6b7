/*
 * Runs a booking screen for one item. It loads the item's details from the server using the
 * "goods_id" intent extra, lets the user change the quantity and recomputes the totals, follows
 * the device's GPS position, and submits a booking with the quantity, a note and the last
 * coordinates. getData fills jsonObject, which the plus and minus handlers read for the unit
 * price. myLocationListener writes latitude and longitude, which YuDing reads when it builds the
 * request. onCreate runs initView before getData, and initView assigns myLocationManager, which
 * onDestroy uses to unregister the listener.
 */
package com.ralroro.shop.Activity.PinDan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.REda;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.Pop.YuDingSuccessPop;
import com.ralroro.shop.Tools.ReplaceStringUtils;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.XPop.XPopup;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views are bound by ButterKnife in onCreate, so none of them can be used before bind runs.
 */
public class PinDanYuDingActivity extends BaseDarkActivity {

    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_tuan)
    LinearLayout llTuan;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_g_price)
    TextView tvGPrice;
    @BindView(R.id.tv_y_price)
    TextView tvYPrice;
    @BindView(R.id.tv_z_price)
    TextView tvZPrice;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.iv_dw)
    ImageView ivDw;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_r_j)
    ImageView ivRJ;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_y)
    TextView tvY;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.tv_jian)
    TextView tvJian;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_choose_count)
    TextView tvChooseCount;
    @BindView(R.id.tv_jia)
    TextView tvJia;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Holds the item data decoded from getData's response. It stays null until a response with
     * errcode "0" arrives and is replaced on each successful load.
     */
    JSONObject jsonObject;

    private LocationManager myLocationManager;
    /**
     * These are boxed Doubles, so they stay null until the first GPS fix reaches
     * onLocationChanged.
     */
    private Double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_dan_yu_ding);
        // Binding has to come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        // initView runs first so the location listener can start while the details request in
        // getData is still pending.
        initView();
        getData();
    }

    private void initView() {
        initTitle("立即预定");
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stays put until getData has filled jsonObject.
                if (jsonObject == null) {
                    return;
                }
                String count = tvChooseCount.getText().toString();
                // Integer.parseInt works here only because these handlers write plain integers
                // into tvChooseCount.
                int n_count = Integer.parseInt(count);
                n_count++;
                tvChooseCount.setText(String.valueOf(n_count));
                tvGoodsCount.setText("×" + String.valueOf(n_count));
                try {
                    // "#####0.00" always prints two decimals with at least one integer digit, so a
                    // price of 12.5 times 3 shows "37.50".
                    DecimalFormat df = new DecimalFormat("#####0.00");
                    tvGPrice.setText(df.format(Double.valueOf(jsonObject.getString("price")) * n_count));
                    tvCount.setText("共" + String.valueOf(n_count) + "件");

                    // tvYPrice already shows the delivery fee
                    // The total adds the fee parsed back from tvYPrice. With the 37.50 subtotal
                    // and a fee of 5, the total shows "42.50".
                    tvZPrice.setText(df.format(Double.valueOf(jsonObject.getString("price")) * n_count + Double.valueOf(tvYPrice.getText().toString())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is compared as text, so the lower limit of 1 holds only while
                // tvChooseCount keeps the integer form written by these handlers.
                String count = tvChooseCount.getText().toString();
                if (count.equals("1")) {
                    Toast.makeText(PinDanYuDingActivity.this, "不能再减了", Toast.LENGTH_SHORT).show();
                } else {
                    // Going down from 3 with a price of 12.5 and a fee of 5 sets the subtotal to
                    // "25.00" and the total to "30.00".
                    int n_count = Integer.parseInt(count);
                    n_count--;
                    tvChooseCount.setText(String.valueOf(n_count));
                    tvGoodsCount.setText("×" + String.valueOf(n_count));
                    try {
                        DecimalFormat df = new DecimalFormat("#####0.00");
                        tvGPrice.setText(df.format(Double.valueOf(jsonObject.getString("price")) * n_count));
                        tvCount.setText("共" + String.valueOf(n_count) + "件");

                        // tvYPrice already shows the delivery fee
                        tvZPrice.setText(df.format(Double.valueOf(jsonObject.getString("price")) * n_count + Double.valueOf(tvYPrice.getText().toString())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YuDing();
            }
        });
        // requestPermissions returns at once without waiting for the user, so the check below sees
        // the permission state from before the user answers; onRequestPermissionsResult registers
        // the listener once the user grants it.
        requestPermission();
        // If GPS is off, the user is sent to a settings screen, but initView keeps running and
        // registers the listener anyway when the permission is already granted.
        openGPSSettings();
        // myLocationManager is assigned before the early return below, so onDestroy always has a
        // manager to unregister from.
        myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without the fine location permission, which the "gps" provider needs, no listener is
        // registered. latitude and longitude then stay null and are sent as the text "null".
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // A minimum time of 0 and a minimum distance of 0 deliver every GPS fix, so the
        // coordinates track the latest position.
        myLocationManager.requestLocationUpdates("gps", 0, (float) 0.0, myLocationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode and grantResults are ignored; the permission is checked again directly. If
        // it was already granted in initView, registering the same listener again replaces its
        // earlier request.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            myLocationManager.requestLocationUpdates("gps", 0, (float) 0.0, myLocationListener);
        }
    }

    private void requestPermission() {
        // All three permissions are asked for in one request with code 0, which is the code
        // onRequestPermissionsResult receives.
        ActivityCompat.requestPermissions(PinDanYuDingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }

    private void openGPSSettings() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The check looks only at the GPS provider, matching the "gps" provider used for updates.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        Toast.makeText(this, " 请开启GPS！ ", Toast.LENGTH_SHORT).show();
        // This opens the security settings screen rather than a location-specific one.
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        startActivityForResult(intent, 0);

    }

    /**
     * Only onLocationChanged changes state. The provider callbacks only log.
     */
    LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {
            Log.d("执行，GPS的打开", s);
        }

        @Override
        public void onProviderDisabled(String s) {
            Log.d("执行，GPS关闭", s);
        }

        @Override

        public void onLocationChanged(Location location) {
            // Each non-null fix overwrites both coordinates together, so latitude and longitude
            // always come from the same fix.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Log.d("执行，坐标发生改变", "latitude: " + location.getLatitude() + " longitude: " + location.getLongitude());
            }
        }
    };

    /**
     * Sends the booking. The quantity is read from tvChooseCount, the note from etNote, and the
     * coordinates from whatever fix arrived last.
     */
    private void YuDing() {
        try {
            // The same map feeds both RequestData and RequsetSign, so every field has to be put in
            // before those calls.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id", getIntent().getStringExtra("goods_id"));
            // The address is always sent as "0".
            map.put("address_id", "0");
            map.put("nums", tvChooseCount.getText().toString());
            map.put("lat", latitude + "");
            map.put("lng", longitude + "");
            map.put("note", ReplaceStringUtils.replaceSpecialStr(etNote.getText().toString()));
            APIUtil.RetrofitDataRequest(this).SureYuDing(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<REda>() {
                @Override
                public void onResponse(Call<REda> call, Response<REda> response) {
                    try {
                        // Here errcode is compared as an int, while getData compares its errcode
                        // as the string "0". A null body throws here and is caught below, so
                        // nothing is shown.
                        if (response.body().getErrcode() == 0) {
                            YuDingSuccessPop successPop = new YuDingSuccessPop(PinDanYuDingActivity.this);
                            // Closing the success popup dismisses it and finishes the activity,
                            // returning to the previous screen.
                            successPop.setOnCancelclick(new YuDingSuccessPop.CancelCallBack() {
                                @Override
                                public void callBack() {
                                    successPop.dismiss();
                                    finish();
                                }
                            });
                            // The popup is anchored at llBack.
                            new XPopup.Builder(PinDanYuDingActivity.this).atView(llBack).asCustom(successPop).show();
                        } else {
                            Toast.makeText(PinDanYuDingActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<REda> call, Throwable t) {
                    // A network failure only prints to standard output, so the user sees no
                    // message.
                    System.out.println("11111");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the item's details for "goods_id" and fills the store, item and price views. It also
     * sets jsonObject, which the quantity buttons need.
     */
    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id", getIntent().getStringExtra("goods_id"));
            APIUtil.RetrofitDataRequest(getApplicationContext()).GetPinDanYuDing(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // The message is turned back into JSON through Gson so that fields
                                // can be read by name, whatever type getMsg returns.
                                jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                tvPhone.setText(jsonObject.getString("store_name"));
                                tvAddress.setText(jsonObject.getString("store_address"));
                                tvGoodsName.setText(jsonObject.getString("name"));
                                tvPrice.setText(jsonObject.getString("price"));
                                // tvYPrice holds the raw delivery fee text, which the quantity
                                // handlers parse back to add to the total.
                                tvYPrice.setText(jsonObject.getString("delivery_fee"));
                                tvGoodsCount.setText("×1");
                                tvCount.setText("共1件");
                                tvGPrice.setText(jsonObject.getString("price"));
                                // Unlike the button handlers, this total uses Double.toString
                                // rather than DecimalFormat: a count of 1, a price of "12.5" and a
                                // fee of "5" give "17.5", not "17.50".
                                tvZPrice.setText(String.valueOf(Double.valueOf(tvChooseCount.getText().toString()) * Double.valueOf(jsonObject.getString("price")) + Double.valueOf(jsonObject.getString("delivery_fee"))));
                                Glide.with(PinDanYuDingActivity.this).load(jsonObject.getString("thumb")).placeholder(R.drawable.icon_no_photo).into(ivPhoto);
                                Log.i("eee", jsonObject.getString("thumb") + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // A non-zero errcode shows the server's message as a toast. A
                            // malformed number or a null body throws and is caught by the outer
                            // handler, leaving the views unchanged.
                            Toast.makeText(PinDanYuDingActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops GPS updates to the listener once the activity is gone.
        myLocationManager.removeUpdates(myLocationListener);
    }
}
