/*
 * Binds one order to a list row: order number, status text, total, a nested list of its goods, and
 * action buttons chosen from the order's state, review flag and delete flag. convert runs on every
 * bind. It first hides the state buttons, then applies the state branch (0, 1 or 20), then the
 * review branch, then the delete branch, so a later branch overrides an earlier one. Pay,
 * awaiting-shipment and awaiting-receipt buttons, and any tap in the goods list, open the order
 * detail screen by order id. Cancel and delete ask for confirmation, send a signed request, and on
 * success broadcast "refresh_list".
 */
package com.ralroro.shop.Adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.GoodsDetailActivity;
import com.ralroro.shop.Activity.MyOrderDetailActivity;
import com.ralroro.shop.Activity.MyOrderReviewActivity;
import com.ralroro.shop.Activity.MyOrderReviewChooseActivity;
import com.ralroro.shop.Model.MyOrderModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the quick adapter library's base adapter, which calls convert once per row with the
 * holder and its model; mContext and OnItemClickListener come from that base class.
 */
public class MyOrderAdapter3 extends BaseQuickAdapter<MyOrderModel, BaseViewHolder> {
    /**
     * Holds the goods of the order bound most recently; convert overwrites it at the start of each
     * bind and hands it to that row's goods adapter, so between binds it reflects only the last
     * row bound.
     */
    public List<MyOrderModel.DetailsBean> list_1 = new ArrayList<>();
    /**
     * Replaced by a new goods adapter on every bind; like list_1 it keeps only the last row's
     * instance.
     */
    private OrderGoodsAdapter adapter_1;
    /**
     * layoutResId is the row layout the base adapter inflates; it must contain every id convert
     * uses, including the seven action buttons, bt_delete and recyclerview_1.
     */
    public MyOrderAdapter3(int layoutResId, @Nullable List<MyOrderModel> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on each bind, including rebinding a recycled holder, so every view and listener it
     * touches is set again here rather than carried over from a previous row.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, final MyOrderModel item) {
        list_1 = item.getDetails();
        helper.setText(R.id.tv_order_num, "订单编号:"+item.getOrder_no());
        helper.setText(R.id.tv_order_status, item.getStatus());

        // The total is shown exactly as String.valueOf renders the model's value, with no label or
        // formatting added.
        helper.setText(R.id.tv_zong_price, String.valueOf(item.getOrder_money()));
        // Buttons are chosen from getState, while the label above shows getStatus; the state must
        // be non-null, since equals is called on it.
        String status = item.getState();
        // A state with no block below (cancelled, finished) shows none of these, not a recycled row's.
        for (int id : new int[]{R.id.bt_pay, R.id.bt_cancel, R.id.bt_wl, R.id.bt_daifa, R.id.bt_daishou, R.id.bt_pj, R.id.bt_buy_next}) {
            helper.setVisible(id, false);
        }
        // State "0" offers pay and cancel. Each listener captures this bind's item, and
        // registering it again here replaces whatever a recycled row had registered.
        if(status.equals("0")){//待付款
            helper.setVisible(R.id.bt_pay, true);//付款
            helper.setVisible(R.id.bt_cancel, true);//取消
            helper.setVisible(R.id.bt_wl, false);
            helper.setVisible(R.id.bt_pj, false);//评论
            helper.setVisible(R.id.bt_daifa, false);//待发货
            helper.setVisible(R.id.bt_daishou, false);//待收货
            helper.setVisible(R.id.bt_buy_next, false);//再次购买
            helper.setVisible(R.id.bt_delete, false);//删除

            // Paying happens on the detail screen; this button only opens MyOrderDetailActivity
            // with the order id.
            helper.setOnClickListener(R.id.bt_pay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyOrderDetailActivity.class);
                    intent.putExtra("order_id", item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });

            helper.setOnClickListener(R.id.bt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent until the positive button is pressed; the negative button
                    // only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("确定要取消该订单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // The same map goes to both RequestData and RequsetSign, so the
                                // payload and the signature are built from identical fields:
                                // user_id from shared preferences, sendtime from TimeDateUtils,
                                // and the order id.
                                Map<String, String> params = new HashMap<>();
                                params.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
                                params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                params.put("order_id", item.getOrder_id());
                                // Cancel uses the DeleteOrder endpoint, while the delete button
                                // below uses DeleteDOrder; enqueue runs the call asynchronously
                                // and delivers the result to the callback later.
                                APIUtil.RetrofitDataRequest(mContext).DeleteOrder(RequestDataUtil.RequestData(params), RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                                    @Override
                                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                        try {
                                            // An errcode of "0" counts as success; any other code
                                            // shows the server's msg. A null body or null field
                                            // throws inside the try and is only printed, so the
                                            // user sees no message.
                                            if (response.body().getErrcode().equals("0")) {
                                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                                // This adapter does not change its own data; the
                                                // list reloads only if something receives the
                                                // "refresh_list" broadcast.
                                                mContext.sendBroadcast(new Intent("refresh_list"));
                                            } else {
                                                Toast.makeText(mContext, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResultData> call, Throwable t) {

                                    }
                                });
                            }catch (Exception e){
                                // Catches exceptions raised while building or enqueuing the
                                // request, so the dialog click does not propagate them.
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
        }

        // State "1" shows only bt_daifa, and state "20" below shows only bt_daishou; both open the
        // same detail screen as the pay button.
        if(status.equals("1")){//待发货
            helper.setVisible(R.id.bt_pay, false);//付款
            helper.setVisible(R.id.bt_cancel, false);//取消
            helper.setVisible(R.id.bt_pj, false);//评论
            helper.setVisible(R.id.bt_wl, false);
            helper.setVisible(R.id.bt_daifa, true);//待发货
            helper.setVisible(R.id.bt_daishou, false);//待收货
            helper.setVisible(R.id.bt_buy_next, false);//再次购买
            helper.setVisible(R.id.bt_delete, false);//删除

            helper.setOnClickListener(R.id.bt_daifa, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyOrderDetailActivity.class);
                    intent.putExtra("order_id", item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });
        }
        if(status.equals("20")){//待收货
            helper.setVisible(R.id.bt_pay, false);//付款
            helper.setVisible(R.id.bt_cancel, false);//取消
            helper.setVisible(R.id.bt_pj, false);//评论
            helper.setVisible(R.id.bt_wl, false);
            helper.setVisible(R.id.bt_daifa, false);//待发货
            helper.setVisible(R.id.bt_daishou, true);//待收货
            helper.setVisible(R.id.bt_buy_next, false);//再次购买
            helper.setVisible(R.id.bt_delete, false);//删除

            helper.setOnClickListener(R.id.bt_daishou, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyOrderDetailActivity.class);
                    intent.putExtra("order_id", item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });
        }

        // This check runs after the state checks and resets every button. An order in any state
        // whose review flag is "0" ends up with only review and buy-again shown. If the state is
        // not 0, 1 or 20 and this flag is not "0", only the seven buttons hidden above the state
        // checks are reset.
        if(item.getIs_pingjia().equals("0")){//评论
            helper.setVisible(R.id.bt_pay, false);//付款
            helper.setVisible(R.id.bt_cancel, false);//取消
            helper.setVisible(R.id.bt_pj, true);//评论
            helper.setVisible(R.id.bt_wl, false);
            helper.setVisible(R.id.bt_daifa, false);//待发货
            helper.setVisible(R.id.bt_daishou, false);//待收货
            helper.setVisible(R.id.bt_buy_next, true);//再次购买
            helper.setVisible(R.id.bt_delete, false);//删除

            // Buy-again opens the goods page for the first goods line only, passing type "0" and
            // its thumbnail; details must be non-empty, or get(0) throws when tapped.
            helper.setOnClickListener(R.id.bt_buy_next, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", item.getDetails().get(0).getGoods_id());
                    intent.putExtra("type", "0");
                    intent.putExtra("image",item.getDetails().get(0).getThumb());
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.bt_pj, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An order with more than one goods line first lets the user choose which line
                    // to review: for example, 3 lines open MyOrderReviewChooseActivity, while 1
                    // line opens MyOrderReviewActivity directly. The whole order model is passed
                    // as "data", so putExtra needs MyOrderModel to be Serializable or Parcelable.
                    if(item.getDetails().size()>1) {//选择评论
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyOrderReviewChooseActivity.class);
                        intent.putExtra("data", item);
                        mContext.startActivity(intent);
                    }else{//直接评论
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyOrderReviewActivity.class);
                        intent.putExtra("data", item);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        //删除
        if(item.getDelete().equals("1")){
            // This branch runs after all the others, and bt_delete is left out of the reset array,
            // so this if/else is what sets its visibility on every bind: a flag of "1" shows it,
            // and any other value hides it. getDelete must be non-null.
            helper.setVisible(R.id.bt_delete, true);
            helper.setOnClickListener(R.id.bt_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows the same confirm-then-request flow as cancel, with identical params;
                    // only the DeleteDOrder call and the toast text differ.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("确定要删除该订单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                Map<String, String> params = new HashMap<>();
                                params.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
                                params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                params.put("order_id", item.getOrder_id());
                                APIUtil.RetrofitDataRequest(mContext).DeleteDOrder(RequestDataUtil.RequestData(params), RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                                    @Override
                                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                        try {
                                            if (response.body().getErrcode().equals("0")) {
                                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                                mContext.sendBroadcast(new Intent("refresh_list"));
                                            } else {
                                                Toast.makeText(mContext, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResultData> call, Throwable t) {

                                    }
                                });
                            }catch (Exception e){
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
        }else{
            helper.setVisible(R.id.bt_delete, false);
        }


        //子列表
        RecyclerView recyclerview_1 = helper.getView(R.id.recyclerview_1);
        // A new layout manager and goods adapter are created on every bind, so a recycled row
        // never keeps the previous order's goods or adapter.
        LinearLayoutManager layoutManager_1= new LinearLayoutManager(mContext);
        layoutManager_1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_1.setLayoutManager(layoutManager_1);
        // list_1 was set to this item's details at the top of convert, so the nested list shows
        // exactly this order's goods lines, each using item_my_order_list.
        adapter_1 = new OrderGoodsAdapter(R.layout.item_my_order_list, list_1);
        recyclerview_1.setAdapter(adapter_1);
        // Tapping any goods line opens the order detail screen for the whole order; the tapped
        // position is not used.
        adapter_1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyOrderDetailActivity.class);
                intent.putExtra("order_id", item.getOrder_id());
                mContext.startActivity(intent);
            }
        });
    }
}
