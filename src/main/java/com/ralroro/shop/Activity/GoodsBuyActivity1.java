/*
 * Runs the order-confirmation screen for a purchase. It fills prices, the item list and an item
 * count from the JSON string extra "data". It loads the user's addresses to preselect the default
 * one and lets the user pick another one through MyAddressActivity1. On pay it places the order
 * with either the chosen address_id or an empty one, then opens MyOrderDetailActivity. Alipay and
 * WeChat helpers fetch payment parameters for an order id. Alipay results come back through
 * mHandler on the main thread; a "wx_pay_result" broadcast closes the screen.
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

public class GoodsBuyActivity1 extends BaseDarkActivity {

    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.iv_yuan)
    ImageView ivYuan;
    @BindView(R.id.rl_no_address)
    RelativeLayout rlNoAddress;
    @BindView(R.id.iv_dw)
    ImageView ivDw;
    @BindView(R.id.iv_r_j)
    ImageView ivRJ;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.ll_tuan)
    LinearLayout llTuan;
    @BindView(R.id.tv_g_price)
    TextView tvGPrice;
    @BindView(R.id.tv_y_price)
    TextView tvYPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_z_price)
    TextView tvZPrice;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;

    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.bt_share)
    Button btShare;

    /**
     * Wraps goodsList itself, so items added to that list appear after notifyDataSetChanged.
     */
    private SureBuyAdapter goodsAdapter;
    public List<BuyCarModel> goodsList = new ArrayList<>();
    private IWXAPI api;  //微信支付
    /**
     * Holds the id of the chosen delivery address, with "" meaning none. It is written by the
     * default-address lookup in getData and by onActivityResult, and read by the pay button and
     * SureBuy.
     */
    private String address_id="";
    /**
     * Accumulates every address returned by getData, in server order.
     */
    private List<AddressModel> addressList = new ArrayList<>();
    /**
     * The parsed "data" extra, kept after initView has read prices, store address and items from
     * it.
     */
    private JSONObject jsonObject;
    private BroadcastReceiver payReceiver;

    /**
     * zitiselect1 and zitiselect2 act as a pair of choices; their click listeners keep exactly one
     * of them selected, and a selected zitiselect2 makes SureBuy send an empty address_id.
     */
    @BindView(R.id.zitiselect1)
    ImageView zitiselect1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.zitiselect2)
    ImageView zitiselect2;
    @BindView(R.id.iv_dw2)
    ImageView ivDw2;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.iv_r_j2)
    ImageView ivRJ2;
    @BindView(R.id.ll_address2)
    LinearLayout llAddress2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks every @BindView field
        // up in the current window.
        setContentView(R.layout.activity_goods_buy);
        ButterKnife.bind(this);
        //微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx_pay_result");
        // The receiver is kept in a field so onDestroy can unregister it.
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only this action, so every broadcast reaching the receiver
                // closes the screen.
                if (intent.getAction().equals("wx_pay_result")){
                    finish();
                }
            }
        };
        registerReceiver(payReceiver,filter);

        // Starts with zitiselect1 selected, so an order needs an address until the user taps
        // zitiselect2.
        zitiselect1.setSelected(true);
        zitiselect2.setSelected(false);
        zitiselect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zitiselect1.setSelected(true);
                zitiselect2.setSelected(false);
            }
        });
        zitiselect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zitiselect2.setSelected(true);
                zitiselect1.setSelected(false);
            }
        });
        // Both calls follow bind because they write to bound views; getData only enqueues a
        // request, and its response fills the address views later on the main thread.
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(payReceiver);
    }
    /**
     * Requests the user's address list, keyed by user_id and a seconds timestamp, with the map
     * passed through RequestDataUtil.RequestData and RequsetSign. Any failure, including a network
     * error, leaves the address views as they are.
     */
    private void getData() {
        try {
            Map<String ,String> map =new HashMap<String, String>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            map.put("sendtime",String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            APIUtil.RetrofitDataRequest(getApplicationContext()).AddressList(RequestDataUtil.RequestData(map),RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {

                    try {
                        // A null body throws here and is caught by the outer catch, which only
                        // prints the trace.
                        if (response.body().getErrcode().equals("0")) {

                            try {

                                // The msg payload is serialized back to JSON text with Gson so it
                                // can be walked as a JSONArray and each entry parsed into an
                                // AddressModel.
                                JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body().getMsg()));
                                if(jsonArray.length()!=0){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AddressModel bean= new Gson().fromJson(jsonArray.getString(i), new TypeToken<AddressModel>(){}.getType());
                                        addressList.add(bean);
                                        // If several entries are marked default, the last one
                                        // wins; if none is, address_id stays "" and the no-address
                                        // block keeps its layout visibility.
                                        if (bean.getIs_default().equals("1")){
                                            rlNoAddress.setVisibility(View.GONE);
                                            llAddress.setVisibility(View.VISIBLE);
                                            // addressList only grows and is never cleared, so index i
                                            // matches bean only on the first call of getData.
                                            address_id=addressList.get(i).getId();
                                            tvName.setText(addressList.get(i).getName());
                                            tvPhone.setText(addressList.get(i).getPhone());
                                            tvAddress.setText(addressList.get(i).getDistrict()+addressList.get(i).getAddress());
                                        }
                                    }
                                }
                            }catch (JSONException e) {
                            e.printStackTrace();

                            }

                        }
                    }
                    catch (Exception e) {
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

    /**
     * Wires the address pickers, fills the summary from the "data" extra and attaches the pay
     * button, which is set outside the try so it works even if the extra fails to parse.
     */
    private void initView() {
        initTitle("确认订单");

        // Both address areas open the same picker with request code 2001, which onActivityResult
        // matches.
        rlNoAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(GoodsBuyActivity1.this,MyAddressActivity1.class);
                startActivityForResult(intent,2001);
            }
        });
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(GoodsBuyActivity1.this,MyAddressActivity1.class);
                startActivityForResult(intent,2001);
            }
        });
        try {
            // The extra must hold goods_money, total_money, delivery_fee, store_address and a
            // "data" array. A missing key throws JSONException, and the remaining steps of the
            // try, including the list setup, are skipped.
            jsonObject=new JSONObject(getIntent().getStringExtra("data"));
            tvGPrice.setText(jsonObject.getString("goods_money"));
            tvZPrice.setText(jsonObject.getString("total_money"));
            tvYPrice.setText(jsonObject.getString("delivery_fee"));
            // An empty store_address hides the second address block; any other value is shown in
            // it.
            if (!jsonObject.getString("store_address").equals("")){
                llAddress2.setVisibility(View.VISIBLE);
                tvAddress2.setText(jsonObject.getString("store_address"));

            }else{
                llAddress2.setVisibility(View.GONE);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview1.setLayoutManager(layoutManager);
            goodsAdapter=new SureBuyAdapter(R.layout.item_sure_buy,goodsList);
            recyclerview1.setAdapter(goodsAdapter);
            int count=0;
            // Each entry gives one BuyCarModel row and adds its "package" value to the count. For
            // example, entries with package "2" and "3" make the count text read 共5件.
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            if(jsonArray.length()!=0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    count +=Integer.valueOf(jsonArray.getJSONObject(i).getString("package"));
                    BuyCarModel bean= new Gson().fromJson(jsonArray.getString(i), new TypeToken<BuyCarModel>(){}.getType());
                    goodsList.add(bean);
                }
                goodsAdapter.notifyDataSetChanged();
            }
            tvCount.setText("共"+count+"件");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is blocked while address_id is empty, unless pickup is selected and no
                // address would be sent.
                if (address_id.equals("")&&!zitiselect2.isSelected()){
                    Toast.makeText(GoodsBuyActivity1.this,"请选择收货地址",Toast.LENGTH_SHORT).show();
                }else{
                    SureBuy("1");
                }

            }
        });
    }

    /**
     * 确定下单
     */
    private void SureBuy(String type) {
        // goods_id, attr_id and package come from separate intent extras, not from the parsed
        // "data" object, and type is always sent as "0".
        final Map<String ,String> map =new HashMap<String, String>();
        map.put("user_id",SharePreferenceUtil.getStringValue(this,"user_id"));
        map.put("sendtime",String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("type","0");
        map.put("goods_id",getIntent().getStringExtra("goods_id"));
        map.put("attr_id",getIntent().getStringExtra("attr_id"));
        map.put("package",getIntent().getStringExtra("package"));
        // With zitiselect2 selected the address is sent empty, even if one was chosen.
        if (zitiselect2.isSelected()){
            map.put("address_id","");
        }else{
            map.put("address_id",address_id);
        }
        map.put("note",etNote.getText().toString());
        APIUtil.RetrofitDataRequest(this).SureBuy(RequestDataUtil.RequestData(map),
                RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    // On errcode "0" the msg value is used as the order id for the detail screen,
                    // and this screen closes. Any other errcode shows msg as a toast and keeps the
                    // screen open for another try.
                    if (response.body().getErrcode().equals("0")) {
                        Toast.makeText(GoodsBuyActivity1.this,"下单成功",Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent();
                        intent.setClass(GoodsBuyActivity1.this,MyOrderDetailActivity.class);
                        intent.putExtra("order_id",String.valueOf(response.body().getMsg()));
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(GoodsBuyActivity1.this,response.body().getMsg().toString(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {

            }
        });
    }




    /**
     * Fetches Alipay parameters for an order and passes them to Alipay. total_fee is divided by
     * 100 before use; for example, "1999" becomes "19.99". A non-zero errcode or a network failure
     * closes the screen.
     */
    private void getAlipayData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("order_id", id);
        APIUtil.RetrofitDataRequest(this).ZFBPayOrderInfo(RequestDataUtil.RequestData(map),
                RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                if (response.body().getErrcode().equals("0")) {
                    try {
                        JSONObject msg = new JSONObject(new Gson().toJson(response.body().getMsg()));
                        // Parses total_fee as a double, so a non-numeric value throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        Alipay(String.valueOf(Double.valueOf(msg.getString("total_fee")) / 100), msg.getString("order_id"), msg.getString("notify_url"), msg.getString("body"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(GoodsBuyActivity1.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
     * Copies the server's WeChat pay fields into a PayReq and hands it to api. Only the
     * "wx_pay_result" receiver registered in onCreate ends the screen afterwards; error responses
     * and network failures do nothing here.
     */
    private void getWxPayData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("order_id", id);
        APIUtil.RetrofitDataRequest(this).PayOrderInfo(RequestDataUtil.RequestData(map),
                RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                if (response.body().getErrcode().equals("0")) {
                    try {
                        JSONObject msg = new JSONObject(new Gson().toJson(response.body().getMsg()));
                        PayReq req = new PayReq();
                        req.appId = msg.getString("appid");
                        req.partnerId = msg.getString("partnerid");
                        req.prepayId = msg.getString("prepayid");
                        req.nonceStr = msg.getString("noncestr");
                        req.timeStamp = msg.getString("timestamp");
                        req.packageValue = msg.getString("package");
                        req.sign = msg.getString("sign");
                        req.extData = "app data";
                        api.sendReq(req);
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
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * show toasts and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Matches the what value that Alipay posts. Both success and failure close the
                // screen after their toast.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(GoodsBuyActivity1.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(GoodsBuyActivity1.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    public void Alipay(final String pay_money, final String order_num, final String notify_url, final String descrb) {
        // 在子线程中调起支付宝支付，结果通过 mHandler 返回
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GoodsBuyActivity1.this);
                Map<String, String> result = alipay.payV2(AlipayKey.AlipayOrderInfo(GoodsBuyActivity1.this, pay_money,
                        order_num, notify_url, descrb), true);
                // The message carries the raw result map from payV2; the handler wraps it in
                // PayResult to read resultStatus.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Only a result of 2002 for request 2001 is applied. It replaces any address set by getData
     * with the id, name, phone and address extras; other results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==2001&&resultCode==2002){
            rlNoAddress.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            address_id=data.getStringExtra("id");
            tvName.setText(data.getStringExtra("name"));
            tvPhone.setText(data.getStringExtra("phone"));
            tvAddress.setText(data.getStringExtra("address"));
        }
    }
}
