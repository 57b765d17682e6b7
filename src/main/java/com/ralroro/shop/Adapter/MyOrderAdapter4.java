/*
 * Binds each order to a list row: its number, status text and total, a nested vertical list of its
 * goods, and action buttons chosen from the order's state, review flag and delete flag. convert
 * runs once per bound row and first hides seven action buttons. It then runs the state blocks
 * ("0", "1", "20"), the review block and the delete block in that order, so a later block can
 * override an earlier one's visibility. Cancel and delete confirm in a dialog, send a signed
 * request and broadcast "refresh_list" on success. The other buttons open detail, logistics, goods
 * or review screens for the order.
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
import com.ralroro.shop.Activity.WuLiuSearchActivity;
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
 * Row adapter over MyOrderModel; all per-row work happens in convert, and the two fields below are
 * shared by every row it binds.
 */
public class MyOrderAdapter4 extends BaseQuickAdapter<MyOrderModel, BaseViewHolder> {
    /**
     * The layout id and initial order list go straight to BaseQuickAdapter, which owns the data
     * and supplies mContext to convert.
     */
    public MyOrderAdapter4(int layoutResId, @Nullable List<MyOrderModel> data) {
        super(layoutResId, data);
    }

    /**
     * Overwritten on each convert call, so after binding it holds the goods of whichever row was
     * bound last, not of any particular row.
     */
    public List<MyOrderModel.DetailsBean> list_1 = new ArrayList<>();
    /**
     * Like list_1, replaced on every bind; each nested RecyclerView keeps its own adapter
     * instance, so this field only points at the most recent one.
     */
    private OrderGoodsAdapter adapter_1;

    /**
     * Called by BaseQuickAdapter for each visible row, including recycled views, so every
     * visibility and listener set here must be set again for each item.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyOrderModel item) {
        list_1 = item.getDetails();
        helper.setText(R.id.tv_order_num,"订单编号:" + item.getOrder_no());
        // The label shows getStatus(), while the button logic below branches on getState(); the
        // two are separate fields of the model.
        helper.setText(R.id.tv_order_status, item.getStatus());
        // The total is shown as String.valueOf of the model value with no currency formatting.
        helper.setText(R.id.tv_zong_price,String.valueOf(item.getOrder_money()));

        // Each order row hosts its own vertical list of goods, and a fresh layout manager and
        // adapter are attached on every bind.
        RecyclerView recyclerview_1 = helper.getView(R.id.recyclerview_1);
        LinearLayoutManager layoutManager_1=new LinearLayoutManager(mContext);
        layoutManager_1.setOrientation(RecyclerView.VERTICAL);
        recyclerview_1.setLayoutManager(layoutManager_1);
        adapter_1 = new OrderGoodsAdapter(R.layout.item_my_order_list,
                list_1);
        recyclerview_1.setAdapter(adapter_1);

        // Tapping any goods line opens the detail of the whole order, passing only order_id rather
        // than the goods id.
        adapter_1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyOrderDetailActivity.class);
                intent.putExtra("order_id",item.getOrder_id());
                mContext.startActivity(intent);
            }
        });

        // Holds the order state code; the blocks below compare it with "0", "1" and "20" using
        // equals, so it is expected to be non-null.
        String status=item.getState();
        // A state with no block below (cancelled, finished) shows none of these, not a recycled row's.
        for (int id : new int[]{R.id.bt_pay, R.id.bt_cancel, R.id.bt_wl, R.id.bt_daifa, R.id.bt_daishou, R.id.bt_pj, R.id.bt_buy_next}) {
            helper.setVisible(id, false);
        }
        // State "0": shows pay and cancel; the pay button opens the order detail screen rather
        // than starting a payment here.
        if(status.equals("0")){
            helper.setVisible(R.id.bt_pay,true);
            helper.setVisible(R.id.bt_cancel,true);
            helper.setVisible(R.id.bt_wl,false);
            helper.setVisible(R.id.bt_pj,false);
            helper.setVisible(R.id.bt_daifa,false);
            helper.setVisible(R.id.bt_daishou,false);
            helper.setVisible(R.id.bt_buy_next,false);
            helper.setVisible(R.id.bt_delete,false);
            helper.setOnClickListener(R.id.bt_pay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyOrderDetailActivity.class);
                    intent.putExtra("order_id",item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });

            // Cancelling asks for confirmation first; only the positive button sends the request,
            // and the negative button just closes the dialog.
            helper.setOnClickListener(R.id.bt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("确定要取消该订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        // The same three-entry map feeds both RequestData and
                                        // RequsetSign, so all entries must be in place before
                                        // either call is made.
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
                                        // sendtime is the current time as a seconds timestamp from
                                        // TimeDateUtils, added to each request alongside user_id
                                        // and order_id.
                                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                        map.put("order_id", item.getOrder_id());
                                        // Cancel uses the DeleteOrder endpoint, while the delete
                                        // button below uses DeleteDOrder; enqueue runs the call
                                        // asynchronously and delivers the result to the callback.
                                        APIUtil.RetrofitDataRequest(mContext).DeleteOrder(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                                            @Override
                                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                                try {
                                                    // errcode "0" counts as success; any other code
                                                    // shows the server's msg. A null body, which
                                                    // Retrofit gives for non-2xx responses, throws here
                                                    // and is only printed by the catch.
                                                    if (response.body().getErrcode().equals("0")) {
                                                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                                        // The list is not changed locally; a receiver
                                                        // registered for the "refresh_list" action is what
                                                        // would reload it.
                                                        mContext.sendBroadcast(new Intent("refresh_list"));
                                                    } else {
                                                        Toast.makeText(mContext, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // A network failure reaches this empty method, so the
                                            // user sees no toast and the row stays as it was.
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
                    // The dialog is built in the row's context, so mContext must be an Activity
                    // context for show() to succeed.
                    builder.create().show();
                }
            });
        }

        // State "1" shows only bt_daifa, which opens the order detail screen.
        if(status.equals("1")){
            helper.setVisible(R.id.bt_pay,false);
            helper.setVisible(R.id.bt_cancel,false);
            helper.setVisible(R.id.bt_pj,false);
            helper.setVisible(R.id.bt_wl,false);
            helper.setVisible(R.id.bt_daifa,true);
            helper.setVisible(R.id.bt_daishou,false);
            helper.setVisible(R.id.bt_buy_next,false);
            helper.setVisible(R.id.bt_delete,false);
            helper.setOnClickListener(R.id.bt_daifa, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyOrderDetailActivity.class);
                    intent.putExtra("order_id",item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });
        }

        // State "20" shows bt_daishou, which opens the order detail, and bt_wl, which opens the
        // logistics search for the same order_id.
        if(status.equals("20")){
            helper.setVisible(R.id.bt_pay,false);
            helper.setVisible(R.id.bt_cancel,false);
            helper.setVisible(R.id.bt_pj,false);
            helper.setVisible(R.id.bt_wl,true);
            helper.setVisible(R.id.bt_daifa,false);
            helper.setVisible(R.id.bt_daishou,true);
            helper.setVisible(R.id.bt_buy_next,false);
            helper.setVisible(R.id.bt_delete,false);
            helper.setOnClickListener(R.id.bt_daishou, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyOrderDetailActivity.class);
                    intent.putExtra("order_id",item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.bt_wl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WuLiuSearchActivity.class);
                    intent.putExtra("order_id",item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });
        }

        // Runs after the state blocks and regardless of state, so is_pingjia "0" overrides them.
        // For example, state "20" with is_pingjia "0" ends with only bt_pj and bt_buy_next
        // visible, since bt_wl and bt_daishou are hidden again.
        if(item.getIs_pingjia().equals("0")){
            helper.setVisible(R.id.bt_pay,false);
            helper.setVisible(R.id.bt_cancel,false);
            helper.setVisible(R.id.bt_pj,true);
            helper.setVisible(R.id.bt_wl,false);
            helper.setVisible(R.id.bt_daifa,false);
            helper.setVisible(R.id.bt_daishou,false);
            helper.setVisible(R.id.bt_buy_next,true);
            helper.setVisible(R.id.bt_delete,false);
            // Buying again opens the goods page for the first goods line only, using its goods_id
            // and thumbnail with type "0"; other lines in a multi-goods order are not used.
            helper.setOnClickListener(R.id.bt_buy_next, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();//跳转到商品详情
                    intent.putExtra("id", item.getDetails().get(0).getGoods_id());
                    intent.putExtra("type", "0");
                    intent.putExtra("image", item.getDetails().get(0).getThumb());
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.bt_pj, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An order with more than one goods line goes to a screen for choosing which
                    // line to review; one line goes straight to the review screen. Both receive
                    // the whole order as the "data" extra.
                    if(item.getDetails().size()>1){
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyOrderReviewChooseActivity.class);
                        intent.putExtra("data",item);
                        mContext.startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyOrderReviewActivity.class);
                        intent.putExtra("data",item);
                        mContext.startActivity(intent);
                    }


                }
            });
        }

        // bt_delete is not in the hiding loop above, so this if/else sets its visibility on every
        // bind. Delete mirrors cancel's dialog, request and refresh broadcast.
        if(item.getDelete().equals("1")){
            helper.setVisible(R.id.bt_delete,true);
            helper.setOnClickListener(R.id.bt_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("确定要删除该订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
                                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                        map.put("order_id", item.getOrder_id());
                                        APIUtil.RetrofitDataRequest(mContext).DeleteDOrder(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                                            @Override
                                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                                try {
                                                    if (response.body().getErrcode().equals("0")) {
                                                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                                        mContext.sendBroadcast(new Intent("refresh_list"));
                                                    } else {
                                                        Toast.makeText(mContext, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
        }else{
            // Without this branch a recycled row could keep showing a delete button left over from
            // an earlier deletable order.
            helper.setVisible(R.id.bt_delete,false);
        }
    }
}
