/*
 * Shows one order's details, fetched by the order_id extra, and offers the actions that fit its
 * state: pay, cancel, track delivery, review or buy again. onCreate registers a receiver for
 * WeChat pay results, then builds the views and starts the detail request. getData's callback
 * fills the shared fields bean, model and goodsList, and sets which buttons and address blocks are
 * visible. The pay flows and the cancel dialog all read from those fields afterwards. Alipay is
 * paid on a worker thread whose result returns through mHandler, while WeChat outcomes arrive
 * through the receiver. Both paths end in a success or fail popup.
 */
package com.ralroro.shop.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.OrderDetailAdapter;
import com.ralroro.shop.Model.MyOrderModel;
import com.ralroro.shop.Model.OrderDetailModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.Alipay.AlipayKey;
import com.ralroro.shop.Tools.Alipay.PayResult;
import com.ralroro.shop.Tools.PayChoosePop;
import com.ralroro.shop.Tools.Pop.PayFailPop;
import com.ralroro.shop.Tools.Pop.PaySuccessPop;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.XPop.XPopup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen depends on the intent extra order_id, which is read again by each request and by the
 * delivery-tracking launches.
 */
public class MyOrderDetailActivity extends BaseDarkActivity {
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.peisong_lin)
    LinearLayout peisongLin;

    /**
     * Built in initView over goodsList; getData appends rows to that list and then calls
     * notifyDataSetChanged so the recycler redraws.
     */
    private OrderDetailAdapter adapter;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    /**
     * Filled only in getData's success path and never cleared. Its size also decides which review
     * screen btPj opens.
     */
    public List<OrderDetailModel.DetailsBean> goodsList = new ArrayList<>();

    /**
     * Null until the detail request succeeds; SureBuy and btBuyNext read order_id and the first
     * detail item from it, so they depend on getData having finished.
     */
    private OrderDetailModel bean;
    /**
     * The same response body mapped onto MyOrderModel, passed as the data extra to the review
     * screens.
     */
    private MyOrderModel model;
    @BindView(R.id.tv_g_price)
    TextView tvGPrice;
    @BindView(R.id.tv_y_price)
    TextView tvYPrice;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.bt_wl)
    Button btWl;
    @BindView(R.id.bt_pj)
    Button btPj;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.ll_wl)
    LinearLayout llWl;
    @BindView(R.id.lin_view)
    View linView;
    @BindView(R.id.tv_ps_type)
    TextView tvPsType;
    @BindView(R.id.iv_r_j)
    ImageView ivRJ;
    @BindView(R.id.iv_dw)
    ImageView ivDw;
    @BindView(R.id.iv_dw2)
    ImageView ivDw2;
    @BindView(R.id.iv_wl)
    ImageView ivWl;
    @BindView(R.id.dizhi)
    LinearLayout dizhi;
    @BindView(R.id.tv_wl_info)
    TextView tvWlInfo;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.iv_r_j2)
    ImageView ivRJ2;
    @BindView(R.id.ll_address2)
    LinearLayout llAddress2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.ll_tuan)
    LinearLayout llTuan;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.bt_daishou)
    Button btDaishou;
    @BindView(R.id.bt_daifa)
    Button btDaifa;
    @BindView(R.id.bt_buy_next)
    Button btBuyNext;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        ButterKnife.bind(this);
        // The WeChat handle is kept in api and used later by getWxPayData to send the prepared
        // PayReq.
        api = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_result");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The receiver is
        // unregistered in onDestroy, so registration and unregistration must stay paired.
        ContextCompat.registerReceiver(this, payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("wx_pay_result")) {
                    // A type extra of "1" takes the fail branch; any other value is treated as
                    // success.
                    if (intent.getStringExtra("type").equals("1")) {
                        // failPop is non-null while a fail popup is open, so a repeated fail
                        // broadcast does not stack a second popup; closing it resets the field to
                        // null.
                        if (failPop == null) {
                            failPop = new PayFailPop(MyOrderDetailActivity.this);
                            failPop.setOnCancelclick(new PayFailPop.CancelCallBack() {
                                @Override
                                public void callBack() {
                                    failPop.dismiss();
                                    failPop = null;
                                }
                            });
                            new XPopup.Builder(MyOrderDetailActivity.this)
                                    .atView(llBack).asCustom(failPop)
                                    .show();
                        }
                    } else {
                        // Closing the success popup also finishes the activity, so the user leaves
                        // the order screen after a confirmed payment.
                        PaySuccessPop photoPop = new PaySuccessPop(MyOrderDetailActivity.this);
                        photoPop.setOnCancelclick(new PaySuccessPop.CancelCallBack() {
                            @Override
                            public void callBack() {
                                photoPop.dismiss();
                                finish();
                            }
                        });
                        new XPopup.Builder(MyOrderDetailActivity.this)
                                .atView(llBack).asCustom(photoPop)
                                .show();
                    }
                }
            }
        }, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // initView must run before getData, because the response callback writes into the adapter
        // and the views bound here.
        initView();
        getData();
    }

    /**
     * Sets up the title and the goods list, and wires every button. None of the handlers run until
     * tapped, so the ones that read bean depend on the detail response having arrived.
     */
    private void initView() {
        initTitle("订单详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        adapter = new OrderDetailAdapter(R.layout.item_sure_buy, goodsList);
        recyclerview1.setAdapter(adapter);

        // The payment chooser maps its two choices to SureBuy codes: the zfb choice passes "1"
        // (Alipay) and the wx choice passes "2" (WeChat).
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayChoosePop photoPop = new PayChoosePop(MyOrderDetailActivity.this);
                photoPop.setOnZfbclick(new PayChoosePop.ZfbCallBack() {
                    @Override
                    public void callBack() {
                        // The check marks are swapped just before the popup is dismissed, so the
                        // selection shows at most briefly.
                        photoPop.findViewById(R.id.check_zfb).setBackgroundResource(R.drawable.icon_address_check);
                        photoPop.findViewById(R.id.check_wx).setBackgroundResource(R.drawable.icon_address_nocheck);
                        photoPop.dismiss();
                        SureBuy("1");
                    }
                });
                photoPop.setOnWxclick(new PayChoosePop.WxCallBack() {
                    @Override
                    public void callBack() {
                        photoPop.findViewById(R.id.check_wx).setBackgroundResource(R.drawable.icon_address_check);
                        photoPop.findViewById(R.id.check_zfb).setBackgroundResource(R.drawable.icon_address_nocheck);
                        photoPop.dismiss();
                        SureBuy("2");
                    }
                });
                photoPop.setOnCancelclick(new PayChoosePop.CancelCallBack() {
                    @Override
                    public void callBack() {
                        photoPop.dismiss();
                    }
                });
                new XPopup.Builder(MyOrderDetailActivity.this)
                        .atView(llBack).asCustom(photoPop)
                        .show();
            }
        });
        // btWl and llWl open the same tracking screen with the same order_id. llWl's click is
        // switched off in getData when the status is "1".
        btWl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyOrderDetailActivity.this, WuLiuSearchActivity.class);
                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                startActivity(intent);
            }
        });
        llWl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyOrderDetailActivity.this, WuLiuSearchActivity.class);
                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                startActivity(intent);
            }
        });
        btPj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than one item opens the chooser screen; a single item, or an empty list,
                // goes straight to the review screen. Both receive model as the data extra.
                if (goodsList.size() > 1) {
                    Intent intent = new Intent();
                    intent.setClass(MyOrderDetailActivity.this, MyOrderReviewChooseActivity.class);
                    intent.putExtra("data", model);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyOrderDetailActivity.this, MyOrderReviewActivity.class);
                    intent.putExtra("data", model);
                    startActivity(intent);
                }

            }
        });

        // Cancelling asks for confirmation first; only the positive button sends DeleteOrder, and
        // the negative button just closes the dialog.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderDetailActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("确定要取消该订单吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    // Every request here is built the same way, from user_id in
                                    // preferences, a seconds timestamp as sendtime, and the
                                    // order_id. Both the payload and the sign argument are derived
                                    // from this one map, so all entries must be in place before
                                    // those calls.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("user_id", SharePreferenceUtil.getStringValue(MyOrderDetailActivity.this, "user_id"));
                                    map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                    map.put("order_id", getIntent().getStringExtra("order_id"));
                                    APIUtil.RetrofitDataRequest(MyOrderDetailActivity.this).DeleteOrder(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                                        @Override
                                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                            try {
                                                // An errcode of "0" means the cancel went through.
                                                // The activity finishes, and onDestroy then
                                                // broadcasts refresh_list. Any other code shows the
                                                // server msg, and network failures are silent.
                                                if (response.body().getErrcode().equals("0")) {
                                                    Toast.makeText(MyOrderDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                } else {
                                                    Toast.makeText(MyOrderDetailActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                builder.create().show();



            }
        });
        // Reopens the goods page for the first item in the order only, passing its goods id and
        // thumbnail with type "0". The button only becomes visible after bean is set in getData.
        btBuyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", bean.getDetails().get(0).getGoods_id());
                intent.putExtra("type", "0");
                intent.putExtra("image", bean.getDetails().get(0).getThumb());
                intent.setClass(MyOrderDetailActivity.this, GoodsDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs once, from onCreate. On success it fills bean, model and goodsList and sets the
     * state-dependent views. A non-zero errcode only shows the msg text, and a network failure
     * leaves the screen unfilled.
     */
    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("order_id", getIntent().getStringExtra("order_id"));
            APIUtil.RetrofitDataRequest(this).OrderDetail(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        Log.i("eee", "" + response.body().getMsg());
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                try {
                                    // msg is untyped in ResultData, so it is serialized back to
                                    // JSON and parsed again into the concrete model types.
                                    bean = new Gson().fromJson(new Gson().toJson(response.body().getMsg()), new TypeToken<OrderDetailModel>() {
                                    }.getType());
                                    model = new Gson().fromJson(new Gson().toJson(response.body().getMsg()), new TypeToken<MyOrderModel>() {
                                    }.getType());
                                    bean = new Gson().fromJson(new Gson().toJson(response.body().getMsg()), OrderDetailModel.class);

                                    // Status "20" shows the delivery row with the carrier and
                                    // number, for example a delivery_type of "A" and a delivery_no
                                    // of "123" gives "【A】123".
                                    if (bean.getState().equals("20")) {
                                        llWl.setVisibility(View.VISIBLE);
                                        tvWlInfo.setText("【" + bean.getDelivery_type() + "】" + bean.getDelivery_no());
                                        tvPsType.setText(bean.getDelivery_type());
                                    }

                                    // An empty delivery_type hides the delivery block and its
                                    // divider line.
                                    if (bean.getDelivery_type().equals("")) {
                                        peisongLin.setVisibility(View.GONE);
                                        linView.setVisibility(View.GONE);
                                    } else {
                                        linView.setVisibility(View.VISIBLE);
                                        peisongLin.setVisibility(View.VISIBLE);
                                    }
                                    tvYPrice.setText(bean.getDelivery_fee());

                                    tvOrderRemark.setText(bean.getNote());
                                    String status = bean.getState();
                                    // Statuses are exact string matches: "0" shows pay and cancel,
                                    // "1" shows btDaifa with a fixed in-progress text and a
                                    // non-clickable row, and "20" shows btDaishou and tracking.
                                    // Any other status adds no buttons.
                                    if (status.equals("0")) {
                                        btPay.setVisibility(View.VISIBLE);
                                        btCancel.setVisibility(View.VISIBLE);
                                    }
                                    if (status.equals("1")) {
                                        btDaifa.setVisibility(View.VISIBLE);
                                        llWl.setVisibility(View.VISIBLE);
                                        tvWlInfo.setText("正在发货中");
                                        llWl.setClickable(false);
                                    }
                                    if (status.equals("20")) {
                                        btDaishou.setVisibility(View.VISIBLE);
                                        btWl.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any parse or view error in this block stops the whole
                                    // callback, so the review buttons, goods list, price and
                                    // address below are not filled.
                                    return;
                                }
                                try {
                                    // Is_pingjia "0" shows review and buy-again. An exception here
                                    // is caught on its own, so the rest of the screen still fills.
                                    if (bean.getIs_pingjia().equals("0")) {
                                        btPj.setVisibility(View.VISIBLE);
                                        btBuyNext.setVisibility(View.VISIBLE);
                                        tvPsType.setText(bean.getDelivery_type());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //展示数据
                                if (bean.getDelivery_type().equals("")) {
                                    peisongLin.setVisibility(View.GONE);
                                } else {
                                    peisongLin.setVisibility(View.VISIBLE);
                                }
                                // Items are appended one by one in server order.
                                if (bean.getDetails().size() != 0) {
                                    for (int i = 0; i < bean.getDetails().size(); i++) {
                                        goodsList.add(bean.getDetails().get(i));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                tvGPrice.setText(bean.getMoney());
                                // An empty store_address means a delivery order, so the receiver's
                                // name, phone and address are shown, the last joined as province,
                                // city, area and street with no separators. Otherwise only the
                                // store address block is shown.
                                if (bean.getStore_address().equals("")) {
                                    dizhi.setVisibility(View.VISIBLE);
                                    llAddress2.setVisibility(View.GONE);
                                    tvName.setText(bean.getAddress().getName());
                                    tvPhone.setText(bean.getAddress().getPhone());
                                    tvAddress.setText(bean.getAddress().getProvince() + bean.getAddress().getCity() + bean.getAddress().getArea() + bean.getAddress().getAddress());
                                } else {
                                    tvAddress2.setText(bean.getStore_address());
                                    dizhi.setVisibility(View.GONE);
                                    llAddress2.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(MyOrderDetailActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Payment type "1" goes to Alipay and "2" goes to WeChat; any other value does nothing. Both
     * use the order_id from bean.
     */
    private void SureBuy(String type) {
        if (type.equals("1")) {
            getAlipayData(bean.getOrder_id());
        }
        if (type.equals("2")) {
            getWxPayData(bean.getOrder_id());
        }
    }

    /**
     * Asks the server for the Alipay order fields, then starts the SDK payment. A null body or an
     * error code, or a network failure, finishes the activity, and only the error code case shows
     * a message first.
     */
    private void getAlipayData(String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("order_id", order_id);
        APIUtil.RetrofitDataRequest(this).ZFBPayOrderInfo(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                if (response.body() != null && response.body().getErrcode().equals("0")) {
                    try {
                        JSONObject json = new JSONObject(new Gson().toJson(response.body().getMsg()));
                        // total_fee is divided by 100 before being passed on, for example "1250"
                        // becomes 12.5 and is passed as "12.5". A missing key raises JSONException
                        // and no payment starts.
                        Alipay(String.valueOf(Double.valueOf(json.getString("total_fee")) / 100), json.getString("order_id"), json.getString("notify_url"), json.getString("body"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    if (response.body() != null) {
                        Toast.makeText(MyOrderDetailActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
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
     * Asks the server for signed WeChat pay parameters and hands them to the WeChat app. sendReq
     * only passes the request on; this method shows nothing itself, and a failed or rejected call
     * is silent.
     */
    private void getWxPayData(String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("order_id", order_id);
        APIUtil.RetrofitDataRequest(this).PayOrderInfo(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                if (response.body() != null && response.body().getErrcode().equals("0")) {

                    try {
                        JSONObject json = new JSONObject(new Gson().toJson(response.body().getMsg()));
                        // Each PayReq field is copied unchanged from the server JSON keys. The
                        // request is only sent if every key is present, because a missing one
                        // throws before sendReq.
                        PayReq request = new PayReq();
                        request.appId = json.getString("appid");
                        request.partnerId = json.getString("partnerid");
                        request.prepayId = json.getString("prepayid");
                        request.nonceStr = json.getString("noncestr");
                        request.timeStamp = json.getString("timestamp");
                        request.packageValue = json.getString("package");
                        request.sign = json.getString("sign");
                        request.extData = "app data";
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
     * Created on the main thread during activity construction, so handleMessage runs there and may
     * touch views. It receives the Alipay result that Alipay's worker thread posts with what 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success popup finishes the activity when closed, like the WeChat
                        // success path. The fail popup only closes itself, leaving the order open
                        // to pay again.
                        PaySuccessPop photoPop = new PaySuccessPop(MyOrderDetailActivity.this);
                        photoPop.setOnCancelclick(new PaySuccessPop.CancelCallBack() {
                            @Override
                            public void callBack() {
                                photoPop.dismiss();
                                finish();
                            }
                        });
                        new XPopup.Builder(MyOrderDetailActivity.this)
                                .atView(getWindow().getDecorView()).isCenterHorizontal(true).asCustom(photoPop)
                                .show();
                    } else {
                        PayFailPop photoPop = new PayFailPop(MyOrderDetailActivity.this);
                        photoPop.setOnCancelclick(new PayFailPop.CancelCallBack() {
                            @Override
                            public void callBack() {
                                photoPop.dismiss();
                            }
                        });
                        new XPopup.Builder(MyOrderDetailActivity.this)
                                .atView(getWindow().getDecorView()).isCenterHorizontal(true).asCustom(photoPop)
                                .show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Set in onCreate before any pay button can be tapped, and read by getWxPayData.
     */
    private IWXAPI api;
    /**
     * Non-null only while a WeChat fail popup from the receiver is open.
     */
    private PayFailPop failPop = null;
    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver payResultReceiver;

    /**
     * pay_money is the already-divided amount string from getAlipayData. The order string sent to
     * the SDK is built by AlipayKey from these four values.
     */
    public void Alipay(String pay_money, String order_num, String notify_url, String detail) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyOrderDetailActivity.this);
                // payV2 returns only when the payment flow ends, which is why it runs on a worker
                // thread instead of the main thread. The true argument is passed through to the
                // SDK as given.
                Map<String, String> result = alipay.payV2(AlipayKey.AlipayOrderInfo(MyOrderDetailActivity.this, pay_money, order_num, notify_url, detail), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Posting to mHandler moves the result map back to the main thread, where the
                // popups can be shown.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on every exit, including after a cancel or a payment popup calls finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(payResultReceiver);
        // Tells other screens of the app to reload their order lists after this screen closes,
        // whether or not anything changed.
        this.sendBroadcast(new Intent("refresh_list"));
    }

}
