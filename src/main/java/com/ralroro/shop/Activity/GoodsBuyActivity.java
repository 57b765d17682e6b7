/*
 * Shows an order confirmation screen for goods passed in as a JSON string extra, then submits the
 * order to the server. initView fills prices, the goods list and the item count from that JSON.
 * getData fetches the user's addresses and shows the default one, and onActivityResult replaces it
 * with one picked on the address screen. Both write the shared address_id that SureBuy sends
 * unless the second (pickup) option is selected. The Alipay path runs the SDK call on a worker
 * thread and hands its result to mHandler on the main thread. The WeChat path relies on a
 * broadcast receiver that is registered in onCreate and unregistered in onDestroy.
 */
package com.ralroro.shop.Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.SureBuyAdapter;
import com.ralroro.shop.Model.AddressModel;
import com.ralroro.shop.Model.BuyCarModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.Alipay.AlipayKey;
import com.ralroro.shop.Tools.Alipay.PayResult;
import com.ralroro.shop.Tools.ReplaceStringUtils;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the view bindings plus the order state that the click handlers and network callbacks
 * share. All callbacks touch views directly, so they rely on Retrofit and the Handler delivering
 * on the main thread.
 */
public class GoodsBuyActivity extends BaseDarkActivity {

    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.iv_dw)
    ImageView ivDw;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_r_j)
    ImageView ivRJ;
    @BindView(R.id.tv_g_price)
    TextView tvGPrice;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.iv_yuan)
    ImageView ivYuan;
    @BindView(R.id.tv_y_price)
    TextView tvYPrice;
    @BindView(R.id.tv_z_price)
    TextView tvZPrice;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.ll_tuan)
    LinearLayout llTuan;
    @BindView(R.id.iv_dw2)
    ImageView ivDw2;
    @BindView(R.id.iv_r_j2)
    ImageView ivRJ2;
    @BindView(R.id.ll_address2)
    LinearLayout llAddress2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_no_address)
    RelativeLayout rlNoAddress;
    @BindView(R.id.zitiselect1)
    ImageView zitiselect1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.zitiselect2)
    ImageView zitiselect2;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    /**
     * Backs the adapter that initView creates; it is filled only once there, from the "data" array
     * of the intent JSON.
     */
    public List<BuyCarModel> goodsList = new ArrayList<>();
    private SureBuyAdapter goodsAdapter;
    /**
     * The parsed "data" intent extra; it stays null if parsing failed in initView.
     */
    private JSONObject jsonObject;
    /**
     * WeChat API handle created in onCreate and used only by getWxPayData to send the payment
     * request.
     */
    private IWXAPI api;
    /**
     * Empty until a default address arrives from getData or one is picked on the address screen;
     * the pay button checks for empty before ordering.
     */
    private String address_id = "";
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver payReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_buy);
        ButterKnife.bind(this);
        // Created before any click can reach getWxPayData, so api is never null when the payment
        // request is sent.
        api = WXAPIFactory.createWXAPI(GoodsBuyActivity.this, "YOUR_WX_APP_ID");
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx_pay_result");
        // The receiver closes this screen when a "wx_pay_result" broadcast arrives; onDestroy
        // unregisters it.
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("wx_pay_result")) {
                    finish();
                }
            }
        };
        // Registered before initView wires any button, and paired with unregisterReceiver in
        // onDestroy so the receiver does not outlive the screen.
        registerReceiver(payReceiver, filter);
        initView();
        // The two options act as a radio pair: each click selects one and clears the other. The
        // first option is selected at start, so by default an address is required.
        zitiselect1.setSelected(true);
        zitiselect2.setSelected(false);
        zitiselect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zitiselect1.setSelected(true);
                zitiselect2.setSelected(false);
            }
        });
        zitiselect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zitiselect2.setSelected(true);
                zitiselect1.setSelected(false);
            }
        });
        // Runs after ButterKnife.bind and initView because its callback writes into the bound
        // address views and may overwrite address_id.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(payReceiver);
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        initTitle("确认订单");
        // Both the empty-address row and the filled address row open the same picker with request
        // code 2001, which onActivityResult checks for.
        rlNoAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GoodsBuyActivity.this, MyAddressActivity1.class);
                startActivityForResult(intent, 2001);
            }
        });
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GoodsBuyActivity.this, MyAddressActivity1.class);
                startActivityForResult(intent, 2001);
            }
        });
        try {
            // If any required key is missing, the JSONException skips the rest of this block: the
            // list and count stay unset, but the pay button is still wired below.
            jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            // The money values are shown exactly as the server strings give them, with no
            // formatting or arithmetic.
            tvGPrice.setText(jsonObject.getString("goods_money"));
            tvZPrice.setText(jsonObject.getString("total_money"));
            tvYPrice.setText(jsonObject.getString("delivery_fee"));
            Log.i("eee", "" + jsonObject.getString("store_address"));
            // An empty store_address hides the store address row entirely instead of showing a
            // blank line.
            if (!jsonObject.getString("store_address").equals("")) {
                llAddress2.setVisibility(View.VISIBLE);
                tvAddress2.setText(jsonObject.getString("store_address"));
            } else {
                llAddress2.setVisibility(View.GONE);
            }

            //Recylerview初始化设置
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview1.setLayoutManager(layoutManager);
            goodsAdapter = new SureBuyAdapter(R.layout.item_sure_buy, goodsList);
            recyclerview1.setAdapter(goodsAdapter);
            // The item count sums the numeric "package" field of every entry. For example, entries
            // with "2" and "3" give "共5件"; an empty array gives "共0件".
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            int count = 0;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-numeric "package" value throws NumberFormatException, which the
                    // JSONException catch below does not handle.
                    count += Integer.valueOf(jsonArray.getJSONObject(i).getString("package"));
                    // Each element's JSON text is parsed with Gson into a BuyCarModel. The adapter
                    // is told about the change once, after the whole list is added.
                    BuyCarModel bean = new Gson().fromJson(jsonArray.getString(i), new TypeToken<BuyCarModel>() {
                    }.getType());
                    goodsList.add(bean);
                }
                goodsAdapter.notifyDataSetChanged();
            }
            tvCount.setText("共" + count + "件");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // address_id starts empty and is only filled by a default address from getData or
                // by a choice from the address screen; until then only a pickup order (the second
                // option, which sends no address) can be placed.
                if (address_id.equals("") && !zitiselect2.isSelected()) {
                    Toast.makeText(GoodsBuyActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                } else {
                    SureBuy("1");
                }
            }
        });
    }

    /**
     * Builds the order map, then sends it twice: as request data and as the signature input, so
     * both are derived from the same keys and values. The type argument is not read; the "type"
     * entry is always "1".
     */
    private void SureBuy(String type) {
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", SharePreferenceUtil.getStringValue(GoodsBuyActivity.this, "user_id"));
        maps.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        maps.put("type", "1");
        // The cart ids come straight from the "car_id" intent extra set by the calling screen.
        maps.put("cartid", getIntent().getStringExtra("car_id"));
        // With the second option selected, the order is sent with an empty address_id, whatever
        // address is shown.
        if (zitiselect2.isSelected()) {
            maps.put("address_id", "");
        } else {
            maps.put("address_id", address_id);
        }
        // The note typed by the user is passed through ReplaceStringUtils.replaceSpecialStr before
        // it goes into the request.
        maps.put("note", ReplaceStringUtils.replaceSpecialStr(etNote.getText().toString()));
        APIUtil.RetrofitDataRequest(GoodsBuyActivity.this)
                .SureBuy(RequestDataUtil.RequestData(maps), RequestDataUtil.RequsetSign(maps))
                .enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                        try {
                            // Errcode "0" means the order was created, and msg then carries the
                            // new order id. The detail screen is opened with it and this screen
                            // closes.
                            if (response.body().getErrcode().equals("0")) {
                                Toast.makeText(GoodsBuyActivity.this, "下单成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.setClass(GoodsBuyActivity.this, MyOrderDetailActivity.class);
                                intent.putExtra("order_id", String.valueOf(response.body().getMsg()));
                                startActivity(intent);
                                finish();

                            } else {
                                // On any other errcode, msg holds the server's message, which is
                                // shown as is.
                                Toast.makeText(GoodsBuyActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On a network failure nothing happens; the user stays on this screen and can
                    // press pay again.
                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {

                    }
                });
    }


    /**
     * Asks the server for Alipay order details for an order id, then starts the SDK payment
     * through Alipay.
     */
    private void getAlipayData(String id) {
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", SharePreferenceUtil.getStringValue(GoodsBuyActivity.this, "user_id"));
        maps.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        maps.put("order_id", id);
        APIUtil.RetrofitDataRequest(GoodsBuyActivity.this)
                .ZFBPayOrderInfo(RequestDataUtil.RequestData(maps), RequestDataUtil.RequsetSign(maps))
                .enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // msg is deserialized by Gson into a generic object, so it is
                                // turned back into JSON text to read its fields by name.
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                // total_fee is treated as an amount in hundredths and divided by
                                // 100. For example, "1999" becomes 19.99 and is passed as the
                                // string "19.99".
                                Alipay(String.valueOf(Double.valueOf(json.getString("total_fee")) / 100), json.getString("order_id"), json.getString("notify_url"), json.getString("body"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A server error closes the screen after showing its message. A
                            // network failure below closes it as well.
                            Toast.makeText(GoodsBuyActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {
                        finish();
                    }
                });
    }

    /**
     * Asks the server for WeChat prepay fields for an order id and copies them one by one into a
     * PayReq.
     */
    private void getWxPayData(String id) {
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", SharePreferenceUtil.getStringValue(GoodsBuyActivity.this, "user_id"));
        maps.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        maps.put("order_id", id);
        APIUtil.RetrofitDataRequest(GoodsBuyActivity.this)
                .PayOrderInfo(RequestDataUtil.RequestData(maps), RequestDataUtil.RequsetSign(maps))
                .enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                JSONObject json = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                PayReq request = new PayReq();
                                request.appId = json.getString("appid");
                                request.partnerId = json.getString("partnerid");
                                request.prepayId = json.getString("prepayid");
                                request.nonceStr = json.getString("noncestr");
                                request.timeStamp = json.getString("timestamp");
                                request.packageValue = json.getString("package");
                                request.sign = json.getString("sign");
                                request.extData = "app data"; // optional
                                // Hands the request to the WeChat app. This screen closes only
                                // when the receiver gets a "wx_pay_result" broadcast. Unlike the
                                // Alipay path, a non-zero errcode or a failure here leaves the
                                // screen open with no message.
                                api.sendReq(request);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {

                    }
                });
    }


    /**
     * 支付宝支付，在子线程中调起支付，结果交给 mHandler 处理
     */
    public void Alipay(String pay_money, String order_num, String notify_url, String descrb) {
        // payV2 blocks until the user finishes in the Alipay UI, so it must not run on the main
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GoodsBuyActivity.this);
                Map<String, String> result = alipay.payV2(AlipayKey.AlipayOrderInfo(GoodsBuyActivity.this, pay_money, order_num, notify_url, descrb), true);
                Message msg = new Message();
                // what = 1 is the only case mHandler acts on; the result map travels in obj.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payToAliThread = new Thread(payRunnable);
        payToAliThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(GoodsBuyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                        // 判断resultStatus 为非9000则代表可能支付失败
                    } else {
                        Toast.makeText(GoodsBuyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2001 with result code 2002 is accepted. Any other return, such as backing
        // out of the picker, keeps the current address and address_id.
        if (requestCode == 2001 && resultCode == 2002) {
            rlNoAddress.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            // The picker returns id, name, phone and a single address string. The chosen address
            // replaces any default set by getData.
            address_id = data.getStringExtra("id");
            tvName.setText(data.getStringExtra("name"));
            tvPhone.setText(data.getStringExtra("phone"));
            tvAddress.setText(data.getStringExtra("address"));
        }
    }

    /**
     * Filled only by getData's callback, in the same order as the server's array.
     */
    private List<AddressModel> addressList = new ArrayList<>();

    /**
     * Loads the user's saved addresses and shows the one flagged as default. If none is flagged,
     * the empty-address row stays visible and address_id stays empty.
     */
    private void getData() {
        try {
            Map<String, String> maps = new HashMap<>();
            maps.put("user_id", SharePreferenceUtil.getStringValue(GoodsBuyActivity.this, "user_id"));
            maps.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // The application context is used here instead of the activity, unlike the other
            // requests in this screen.
            APIUtil.RetrofitDataRequest(getApplicationContext())
                    .AddressList(RequestDataUtil.RequestData(maps), RequestDataUtil.RequsetSign(maps))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            try {
                                if (response.body().getErrcode().equals("0")) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                        if (jsonArray.length() != 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                AddressModel bean = new Gson().fromJson(jsonArray.getString(i), new TypeToken<AddressModel>() {
                                                }.getType());
                                                addressList.add(bean);
                                                // If the server flags more than one address with
                                                // "1", each overwrites the last, so the last flagged
                                                // entry is shown.
                                                if (bean.getIs_default().equals("1")) {
                                                    rlNoAddress.setVisibility(View.GONE);
                                                    llAddress.setVisibility(View.VISIBLE);
                                                    // addressList is only filled by this loop, so index i is
                                                    // the bean just added, as long as getData runs once.
                                                    address_id = addressList.get(i).getId();
                                                    tvName.setText(addressList.get(i).getName());
                                                    tvPhone.setText(addressList.get(i).getPhone());
                                                    // District and street address are joined with no
                                                    // separator. An address picked on the picker screen
                                                    // arrives as a single string instead.
                                                    tvAddress.setText(addressList.get(i).getDistrict() + addressList.get(i).getAddress());
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed address request leaves the empty-address row in place. The user
                        // must then pick an address or choose the pickup option before paying.
                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
