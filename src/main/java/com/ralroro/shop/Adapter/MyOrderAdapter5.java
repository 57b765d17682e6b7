/*
 * Binds each order in a list into a card showing the order number, status text, total and a nested
 * vertical list of its goods, plus action buttons picked from the order's state, review flag and
 * delete flag. Button visibility is settled in stages: a reset, then blocks for states "0", "1"
 * and "20", then the review-flag block and the delete-flag block, so the final set depends on all
 * three fields together. The pay, awaiting-shipment and awaiting-receipt buttons, and a tap on any
 * goods line, all open MyOrderDetailActivity with the order id. Cancel and delete first confirm in
 * a dialog, then call the server and broadcast "refresh_list" when it answers errcode "0".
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
import com.ralroro.shop.Activity.GoodsDetailActivity2;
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

public class MyOrderAdapter5 extends BaseQuickAdapter<MyOrderModel, BaseViewHolder> {
    /**
     * Holds the goods adapter made during the latest bind; every convert call replaces it, so it
     * refers only to the last row bound, not to any particular order.
     */
    private OrderGoodsAdapter adapter_1;
    public MyOrderAdapter5(int layoutResId, @Nullable List<MyOrderModel> data) {
        super(layoutResId, data);
    }

    /**
     * Points at the details of the order bound most recently; convert reassigns it just before
     * building the nested adapter, so what it held earlier does not matter.
     */
    public List<MyOrderModel.DetailsBean> list_1 = new ArrayList<>();
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyOrderModel item) {
        list_1 = item.getDetails();

        helper.setText(R.id.tv_order_num, "订单编号:" + item.getOrder_no());
        helper.setText(R.id.tv_order_status, item.getStatus());
        // Appending to a String hands setText a CharSequence, whatever type the amount has.
        helper.setText(R.id.tv_zong_price, item.getOrder_money() + "");


        // getState drives the action buttons, while getStatus above only supplies the label text,
        // so the two fields are read separately.
        String status = item.getState();
        // A state with no block below (cancelled, finished) shows none of these, not a recycled row's.
        for (int id : new int[]{R.id.bt_pay, R.id.bt_cancel, R.id.bt_wl, R.id.bt_daifa, R.id.bt_daishou}) {
            // The reset covers only these five buttons; bt_pj, bt_buy_next and bt_delete need none
            // here because the review and delete blocks further down set them in both branches.
            helper.setVisible(id, false);
        }
        // The status checks are separate ifs, not else-ifs; later blocks can overwrite buttons set
        // here.
        if (status.equals("0")) {
            // State "0" offers paying and cancelling. For example, with is_pingjia also "0", the
            // review block below hides both again and shows review and buy-again instead.
            helper.setVisible(R.id.bt_pay, true);
            helper.setVisible(R.id.bt_cancel, true);

            helper.setVisible(R.id.bt_wl, false);
            helper.setVisible(R.id.bt_pj, false);
            helper.setVisible(R.id.bt_daifa, false);
            helper.setVisible(R.id.bt_daishou, false);
            helper.setVisible(R.id.bt_buy_next, false);
            helper.setVisible(R.id.bt_delete, false);

            // Paying is not done in the list: the button opens the order detail screen with
            // order_id, the same screen the shipping-state buttons and the goods list open.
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
                    // Cancelling asks for confirmation first; only the positive button sends the
                    // request, and the negative one just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("确定要取消该订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        Map<String, String> map = new HashMap<String, String>();
                                        // The request holds user_id from shared preferences, a
                                        // send time in seconds and the order id; RequestData and
                                        // RequsetSign both read this same map, so all three
                                        // entries must be in it before either call.
                                        map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
                                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                        map.put("order_id", item.getOrder_id());



                                        // enqueue returns at once and runs the call in the
                                        // background; Retrofit on Android delivers the callback on
                                        // the main thread, so the Toast calls inside run on the UI
                                        // thread.
                                        APIUtil.RetrofitDataRequest(mContext).DeleteOrder(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                                            @Override
                                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                                try {
                                                    // errcode "0" counts as success; the adapter changes
                                                    // none of its own data, so the list only updates
                                                    // through whatever receives the "refresh_list"
                                                    // broadcast.
                                                    if (response.body().getErrcode().equals("0")) {
                                                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                                        mContext.sendBroadcast(new Intent("refresh_list"));
                                                    } else {//失败
                                                        // Any other errcode shows the server's msg text; a
                                                        // missing body or msg throws inside the try and is
                                                        // only printed to the log.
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
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });
                    builder.create().show();
                }
            });


        }
        if (status.equals("1")) {//待发货
            helper.setVisible(R.id.bt_pay, false);
            helper.setVisible(R.id.bt_cancel, false);
            helper.setVisible(R.id.bt_pj, false);
            helper.setVisible(R.id.bt_wl, false);

            // State "1" shows only bt_daifa, which opens the same order detail screen as the pay
            // button.
            helper.setVisible(R.id.bt_daifa, true);
            helper.setVisible(R.id.bt_daishou, false);
            helper.setVisible(R.id.bt_buy_next, false);
            helper.setVisible(R.id.bt_delete, false);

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

        if (status.equals("20")) {//待收货
            helper.setVisible(R.id.bt_pay, false);
            helper.setVisible(R.id.bt_cancel, false);
            helper.setVisible(R.id.bt_pj, false);
            helper.setVisible(R.id.bt_wl, false);

            helper.setVisible(R.id.bt_daifa, false);
            // State "20" shows only bt_daishou, again leading to the order detail screen with this
            // order's id.
            helper.setVisible(R.id.bt_daishou, true);
            helper.setVisible(R.id.bt_buy_next, false);
            helper.setVisible(R.id.bt_delete, false);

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

        // is_pingjia "0" overrides what the state blocks did to the pay, cancel, shipping and
        // receipt buttons, leaving review and buy-again as the visible actions, plus delete if its
        // flag allows.
        if (item.getIs_pingjia().equals("0")) {//待评价
            helper.setVisible(R.id.bt_pay, false);
            helper.setVisible(R.id.bt_cancel, false);
            helper.setVisible(R.id.bt_pj, true);
            helper.setVisible(R.id.bt_wl, false);

            helper.setVisible(R.id.bt_daifa, false);
            helper.setVisible(R.id.bt_daishou, false);
            helper.setVisible(R.id.bt_buy_next, true);
            helper.setVisible(R.id.bt_delete, false);

            helper.setOnClickListener(R.id.bt_buy_next, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    // Buy-again opens the goods page of the order's first goods line only, passing
                    // type "0" and its thumbnail; it expects details to hold at least one entry.
                    intent.putExtra("id", item.getDetails().get(0).getGoods_id());
                    intent.putExtra("type", "0");
                    intent.putExtra("image", item.getDetails().get(0).getThumb());
                    intent.setClass(mContext, GoodsDetailActivity2.class);
                    mContext.startActivity(intent);
                }
            });

            helper.setOnClickListener(R.id.bt_pj, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An order with 3 goods lines goes to the chooser screen; an order with 1 goes
                    // straight to the review screen. The whole order travels as the "data" extra,
                    // so MyOrderModel must be storable in an Intent.
                    if (item.getDetails().size() > 1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyOrderReviewChooseActivity.class);
                        intent.putExtra("data", item);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyOrderReviewActivity.class);
                        intent.putExtra("data", item);
                        mContext.startActivity(intent);
                    }

                }
            });
        } else {
            // Both review-related buttons are hidden here, so this pair never keeps a recycled
            // row's visibility.
            helper.setVisible(R.id.bt_pj, false);
            helper.setVisible(R.id.bt_buy_next, false);
        }


        // Delete visibility depends only on the delete flag, not on the state, so it can appear
        // together with any state's buttons.
        if (item.getDelete().equals("1")) {
            helper.setVisible(R.id.bt_delete, true);

            helper.setOnClickListener(R.id.bt_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirm-then-request flow as cancel, but it calls DeleteDOrder; success
                    // shows its own toast and also broadcasts "refresh_list".
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("确定要删除该订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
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
                                                    } else {//失败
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
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });
                    builder.create().show();
                }
            });

        } else {
            helper.setVisible(R.id.bt_delete, false);
        }

        // A new LinearLayoutManager and OrderGoodsAdapter are made on every bind, so the nested
        // list shows this order's details even when the row view is reused.
        RecyclerView recyclerview_1 = helper.getView(R.id.recyclerview_1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_1.setLayoutManager(mLayoutManager);
        adapter_1 = new OrderGoodsAdapter(R.layout.item_my_order_list, list_1);
        recyclerview_1.setAdapter(adapter_1);
        // Tapping any goods line opens the detail of the whole order; the tapped position is not
        // used.
        adapter_1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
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
