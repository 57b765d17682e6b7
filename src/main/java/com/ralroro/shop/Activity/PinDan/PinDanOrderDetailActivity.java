/*
 * Shows one PinDan order, looked up by the order_id intent extra. onCreate binds the views and
 * sets up the goods list, then getData posts a signed detail request. Its callback fills the
 * store, goods, remark and price views, and the reply's status string picks one of three layouts.
 * The in-progress layout starts a countdown and wires a cancel button; cancelling confirms in a
 * dialog, posts a cancel request and, on success, broadcasts a refresh and closes the screen. The
 * parsed reply is kept in jsonObject so later click handlers can read order_id and goods_id from
 * it, and onDestroy stops the countdown.
 */
package com.ralroro.shop.Activity.PinDan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.PinDanOrderGoodsAdapter;
import com.ralroro.shop.Model.PinDanOrderModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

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
 * Views are injected by ButterKnife.bind in onCreate, and every bound field is null until then, so
 * no code that touches a view may run before that call.
 */
public class PinDanOrderDetailActivity extends BaseDarkActivity {
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.iv_wl)
    ImageView ivWl;
    @BindView(R.id.tv_wl_info)
    TextView tvWlInfo;
    @BindView(R.id.iv_r_j)
    ImageView ivRJ;
    @BindView(R.id.ll_wl)
    LinearLayout llWl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_dw)
    ImageView ivDw;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.ll_tuan)
    LinearLayout llTuan;
    @BindView(R.id.tv_pin_sucess)
    TextView tvPinSucess;
    @BindView(R.id.tv_jin_sheng)
    TextView tvJinSheng;
    @BindView(R.id.tv_sheng_time)
    TextView tvShengTime;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    /**
     * Set only when a reply has errcode "0". The detail-row and cancel click handlers read
     * order_id and goods from it at click time, after the reply has filled it.
     */
    JSONObject jsonObject;
    @BindView(R.id.tv_ps_type)
    TextView tvPsType;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.tv_g_price)
    TextView tvGPrice;
    @BindView(R.id.tv_y_price)
    TextView tvYPrice;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_status)
    Button btStatus;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    //订单单品数据
    public List<PinDanOrderModel.GoodsBean> list_1 = new ArrayList<>();
    /**
     * Backed by list_1, so rows appear only after something is added to list_1 and
     * notifyDataSetChanged is called.
     */
    private PinDanOrderGoodsAdapter adapter_1;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.ll_pin_detail)
    LinearLayout llPinDetail;
    /**
     * Stays null unless an in-progress reply arrives, which is why onDestroy checks for null
     * before cancelling.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these calls matters: bind needs the inflated layout, initView needs
        // recyclerview1 bound, and getData needs adapter_1 to exist before its callback adds goods
        // and notifies it.
        setContentView(R.layout.activity_pin_dan_order_detail);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        initTitle("订单详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        // The adapter is handed list_1 itself, so goods added to list_1 in the reply callback show
        // up once the adapter is notified.
        adapter_1 = new PinDanOrderGoodsAdapter(R.layout.item_sure_buy, list_1);
        recyclerview1.setAdapter(adapter_1);
    }

    /**
     * Each successful reply appends one goods row to list_1, so running this twice would list the
     * goods twice.
     */
    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(PinDanOrderDetailActivity.this, "user_id"));
            // The same map later feeds both the request data and its signature, so every key must
            // be in place before those two calls.
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            //拼单order_id
            map.put("order_id", getIntent().getStringExtra("order_id"));
            // The call is asynchronous; the views are filled only inside onResponse on a later
            // pass of the main thread.
            APIUtil.RetrofitDataRequest(PinDanOrderDetailActivity.this).PinDanOrderDetail(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // A null body throws NullPointerException, which the catch below swallows
                        // and leaves the screen empty. Every read below sits in this one try, so a
                        // missing JSON key throws JSONException and skips all later updates,
                        // including the status layout and the prices.
                        if (response.body().getErrcode().equals("0")) {
                            // msg is serialized back to JSON with Gson and parsed into org.json so
                            // its fields can be read by key.
                            jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                            //门店
                            tvPhone.setText(jsonObject.getJSONObject("store").getString("store_name"));
                            // The store name is shown in tvPhone, and the address joins province,
                            // city, area and street address with no separator, so "A", "B", "C"
                            // and "D" display as "ABCD".
                            tvAddress.setText(jsonObject.getJSONObject("store").getString("province") + jsonObject.getJSONObject("store").getString("city") + jsonObject.getJSONObject("store").getString("area") + jsonObject.getJSONObject("store").getString("store_address"));
                            // The reply carries a single goods object, which becomes the only row
                            // in the list.
                            PinDanOrderModel.GoodsBean goodsBean = new PinDanOrderModel.GoodsBean();
                            goodsBean.setGoods_name(jsonObject.getJSONObject("goods").getString("goods_name"));
                            goodsBean.setGoods_price(jsonObject.getJSONObject("goods").getString("price"));
                            goodsBean.setGoods_nums(jsonObject.getJSONObject("goods").getString("goods_nums"));
                            goodsBean.setThumb(jsonObject.getJSONObject("goods").getString("thumb"));
                            list_1.add(goodsBean);
                            adapter_1.notifyDataSetChanged();
                            // The raw status text is shown as it is and also chooses the branch
                            // below. A value that matches none of the three leaves the countdown,
                            // success text and cancel button as the layout defines them.
                            btStatus.setText(jsonObject.getString("status"));
                            ///进行中
                            if(jsonObject.getString("status").equals("进行中"))
                            {
                                tvJinSheng.setVisibility(View.VISIBLE);
                                tvShengTime.setVisibility(View.VISIBLE);
                                tvPinSucess.setVisibility(View.GONE);
                                // Only this in-progress branch shows the cancel button and wires
                                // it.
                                btCancel.setVisibility(View.VISIBLE);
                                // remaining_time is in seconds and is converted to milliseconds. A
                                // non-numeric value throws NumberFormatException. onDestroy
                                // cancels the timer.
                                timer = new CountDownTimer(Long.valueOf(jsonObject.getString("remaining_time")) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Days are taken off first so the hour stays within 0 to
                                        // 23. For 90061000 ms, day = 1, hour = 1, minute = 1 and
                                        // second = 1. The day count is not part of the text, so
                                        // this displays as 01:01:01.
                                        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                                        long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                                        long minute = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                                        long second = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
                                        String hourText = String.valueOf(hour);
                                        String minuteText = String.valueOf(minute);
                                        String secondText = String.valueOf(second);
                                        // Padding applies only to single-digit values, so 5
                                        // becomes "05" while 12 stays "12".
                                        if (hourText.length() == 1) {
                                            hourText = "0" + hourText;
                                        }
                                        if (minuteText.length() == 1) {
                                            minuteText = "0" + minuteText;
                                        }
                                        if (secondText.length() == 1) {
                                            secondText = "0" + secondText;
                                        }
                                        tvShengTime.setText(hourText + ":" + minuteText + ":" + secondText);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }.start();
                                // In progress, the detail row opens PinDanDetailActivity. It
                                // passes the reply's order_id as pin_id along with the goods_id,
                                // both read from jsonObject when clicked.
                                llPinDetail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Intent intent = new Intent();
                                            intent.setClass(PinDanOrderDetailActivity.this, PinDanDetailActivity.class);
                                            intent.putExtra("pin_id", jsonObject.getString("order_id"));
                                            intent.putExtra("goods_id", jsonObject.getJSONObject("goods").getString("goods_id"));
                                            startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                btCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A confirmation dialog comes first; only its positive
                                        // button sends the cancel request, and the negative button
                                        // just closes the dialog.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PinDanOrderDetailActivity.this).setTitle("温馨提示").setMessage("确定要取消该拼单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                try {
                                                    Map<String, String> maps = new HashMap<>();
                                                    maps.put("user_id", SharePreferenceUtil.getStringValue(PinDanOrderDetailActivity.this, "user_id"));
                                                    maps.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                                    // The order id here comes from the reply rather than
                                                    // from the intent extra.
                                                    maps.put("order_id", jsonObject.getString("order_id"));
                                                    APIUtil.RetrofitDataRequest(PinDanOrderDetailActivity.this).PinDanCancel(RequestDataUtil.RequestData(maps), RequestDataUtil.RequsetSign(maps)).enqueue(new Callback<ResultData>() {
                                                        @Override
                                                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                                            try {
                                                                if (response.body().getErrcode().equals("0")) {
                                                                    Toast.makeText(PinDanOrderDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                                                    // The broadcast goes out before finish so a
                                                                    // registered list screen can reload without the
                                                                    // cancelled order.
                                                                    sendBroadcast(new Intent("refresh_pin_dan_list"));
                                                                    finish();
                                                                } else {
                                                                    // On a non-zero errcode the screen stays open and
                                                                    // the server's msg is shown as a toast.
                                                                    Toast.makeText(PinDanOrderDetailActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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

                            }else if(jsonObject.getString("status").equals("拼单成功"))
                            {
                                // A successful order hides the countdown and the cancel button and
                                // shows the success text.
                                tvJinSheng.setVisibility(View.GONE);
                                tvShengTime.setVisibility(View.GONE);
                                tvPinSucess.setVisibility(View.VISIBLE);
                                btCancel.setVisibility(View.GONE);
                                llPinDetail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Intent intent = new Intent();
                                            // Same extras as the in-progress case, but the row
                                            // opens the success detail screen instead.
                                            intent.setClass(PinDanOrderDetailActivity.this, PinDanDetailSuccessActivity.class);
                                            intent.putExtra("pin_id", jsonObject.getString("order_id"));
                                            intent.putExtra("goods_id", jsonObject.getJSONObject("goods").getString("goods_id"));
                                            startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }else if(jsonObject.getString("status").equals("拼单失败"))
                            {
                                // A failed order reuses the success text view with failure
                                // wording, and no click listener is set on the detail row in this
                                // case.
                                tvJinSheng.setVisibility(View.GONE);
                                tvShengTime.setVisibility(View.GONE);
                                tvPinSucess.setVisibility(View.VISIBLE);
                                btCancel.setVisibility(View.GONE);
                                tvPinSucess.setText("拼单失败");
                            }
                            // Remark, amount and delivery fee are set for every status, after the
                            // branch has run.
                            tvOrderRemark.setText(jsonObject.getString("note"));
                            tvGPrice.setText(jsonObject.getString("money"));
                            tvYPrice.setText(jsonObject.getString("delivery_fee"));
                        } else {
                            Toast.makeText(PinDanOrderDetailActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
        // Cancelling stops further onTick calls, so the countdown no longer writes to tvShengTime
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
