/*
 * Binds each order to a list row that shows its number, status text, total, a set of action
 * buttons and a nested vertical list of its goods. On every bind, convert hides all the buttons
 * first. It then runs the state blocks, then the review-flag block, then the delete-flag block,
 * and a later block can override what an earlier one set. Cancel and delete each ask for
 * confirmation in a dialog, then send a signed request built from the user id, a timestamp and the
 * order id. When the reply has errcode "0" they broadcast "refresh_list". The other buttons open
 * the detail, product or review screens with the order id or the whole order.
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
 * Row adapter for orders. mContext and the OnItemClickListener type come from BaseQuickAdapter,
 * and convert is called once for each row bind.
 */
public class MyOrderAdapter2 extends BaseQuickAdapter<MyOrderModel, BaseViewHolder> {

    /**
     * Holds the goods of whichever order was bound last, because convert overwrites it on every
     * call. It is therefore shared by all rows and is not tied to any one row.
     */
    public List<MyOrderModel.DetailsBean> list_1 = new ArrayList<>();
    /**
     * Replaced by a new instance on each bind, so it always refers to the nested adapter of the
     * row bound most recently.
     */
    private OrderGoodsAdapter adapter_1;


    /**
     * layoutResId is the row layout, and data may be null, as its annotation allows.
     */
    public MyOrderAdapter2(int layoutResId, @Nullable List<MyOrderModel> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyOrderModel item) {

        // Read before any view work, because the nested goods list at the end of this method takes
        // this same reference.
        list_1 = item.getDetails();

        helper.setText(R.id.tv_order_num,"订单编号:"+item.getOrder_no());
        helper.setText(R.id.tv_order_status,item.getStatus());
        // The total is shown exactly as String.valueOf renders it, with no currency or decimal
        // formatting.
        helper.setText(R.id.tv_zong_price,String.valueOf(item.getOrder_money()));


        // The states "0", "1" and "20" are compared as strings and are mutually exclusive. A state
        // outside them (cancelled, finished) shows none of the buttons hidden first, not a
        // recycled row's, unless a later block below sets them.
        String status = item.getState();
        // bt_delete is not reset here. The delete-flag block at the end sets its visibility on
        // both of its branches instead.
        for (int id : new int[]{R.id.bt_pay, R.id.bt_cancel, R.id.bt_wl, R.id.bt_daifa, R.id.bt_daishou, R.id.bt_pj, R.id.bt_buy_next}) {
            helper.setVisible(id, false);
        }

        //待付款
        if (status.equals("0")){
            // Re-sets every button even though the loop above already hid them, so the block
            // spells out this state's whole button set.
            helper.setVisible(R.id.bt_pay,true);
            helper.setVisible(R.id.bt_cancel,true);
            helper.setVisible(R.id.bt_wl,false);
            helper.setVisible(R.id.bt_pj,false);
            helper.setVisible(R.id.bt_daifa,false);
            helper.setVisible(R.id.bt_daishou,false);
            helper.setVisible(R.id.bt_buy_next,false);
            helper.setVisible(R.id.bt_delete,false);
            // Pay does not charge anything here. It only opens the detail screen for this order
            // id.
            helper.setOnClickListener(R.id.bt_pay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext,MyOrderDetailActivity.class);
                    intent.putExtra("order_id",item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });

            helper.setOnClickListener(R.id.bt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("确定要取消该订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    try {
                                        Map<String,String> map = new HashMap<>();
                                        // These three keys go into both RequestData and
                                        // RequsetSign, so the signature is computed over exactly
                                        // the fields that are sent.
                                        map.put("user_id",SharePreferenceUtil.getStringValue(mContext,"user_id"));
                                        map.put("sendtime",String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                        map.put("order_id",item.getOrder_id());
                                        // Cancel goes through DeleteOrder. The delete button below
                                        // sends the same map to DeleteDOrder instead.
                                        APIUtil.RetrofitDataRequest(mContext).DeleteOrder(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                                            @Override
                                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                                try {
                                                    // errcode is compared as the string "0". Anything
                                                    // thrown while reading the body is caught and
                                                    // printed, so no toast appears in that case.
                                                    if (response.body().getErrcode().equals("0")){
                                                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                                        // The row is not removed locally. Reloading is left
                                                        // to whatever receives this broadcast.
                                                        mContext.sendBroadcast(new Intent("refresh_list"));
                                                    }else {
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
                    // Nothing is sent until the user taps the positive button. The negative button
                    // only dismisses the dialog.
                    builder.create().show();
                }
            });
        }


        //待配货
        if (status.equals("1")){
            // State "1" shows only bt_daifa, and that button opens the same detail screen as pay.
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
                    intent.setClass(mContext,MyOrderDetailActivity.class);
                    intent.putExtra("order_id",item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });
        }

        //待收货
        if (status.equals("20")){
            // State "20" shows only bt_daishou. It also opens the order detail, so receipt is
            // handled there, not in this adapter.
            helper.setVisible(R.id.bt_pay,false);
            helper.setVisible(R.id.bt_cancel,false);
            helper.setVisible(R.id.bt_pj,false);
            helper.setVisible(R.id.bt_wl,false);
            helper.setVisible(R.id.bt_daifa,false);
            helper.setVisible(R.id.bt_daishou,true);
            helper.setVisible(R.id.bt_buy_next,false);
            helper.setVisible(R.id.bt_delete,false);
            helper.setOnClickListener(R.id.bt_daishou, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext,MyOrderDetailActivity.class);
                    intent.putExtra("order_id",item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });
        }


        // This block runs after the state blocks and does not exclude them. When is_pingjia is "0"
        // it hides pay, cancel, daifa and daishou, even if a state block showed them. For example,
        // state "20" with is_pingjia "0" ends with daishou hidden and with pj and buy_next
        // visible.
        if (item.getIs_pingjia().equals("0")){
            helper.setVisible(R.id.bt_pay,false);
            helper.setVisible(R.id.bt_cancel,false);
            helper.setVisible(R.id.bt_pj,true);
            helper.setVisible(R.id.bt_wl,false);
            helper.setVisible(R.id.bt_daifa,false);
            helper.setVisible(R.id.bt_daishou,false);
            helper.setVisible(R.id.bt_buy_next,true);
            helper.setVisible(R.id.bt_delete,false);

            // Buy-again uses only the first goods entry, passing its goods_id and thumb with type
            // "0".
            helper.setOnClickListener(R.id.bt_buy_next, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id",item.getDetails().get(0).getGoods_id());
                    intent.putExtra("type","0");
                    intent.putExtra("image",item.getDetails().get(0).getThumb());
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });

            helper.setOnClickListener(R.id.bt_pj, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Use this order's own goods, not the last bound order's
                    List<MyOrderModel.DetailsBean> details = item.getDetails();
                    // An order with more than one goods entry goes to the choose screen. One
                    // entry, none, or a null list goes straight to the single review screen.
                    if (details != null && details.size()>1){
                        Intent intent = new Intent();
                        intent.setClass(mContext,MyOrderReviewChooseActivity.class);
                        // The whole order is passed under "data". putExtra accepts it only because
                        // MyOrderModel is Serializable or Parcelable.
                        intent.putExtra("data",item);
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mContext,MyOrderReviewActivity.class);
                        intent.putExtra("data",item);
                        mContext.startActivity(intent);
                    }
                }
            });

        }

        //是否显示删除
        if (item.getDelete().equals("1")){
            // The delete flag is checked last and does not depend on the state. If delete is "1",
            // this re-shows bt_delete even after the review block hid it.
            helper.setVisible(R.id.bt_delete,true);

            helper.setOnClickListener(R.id.bt_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("确定要删除该订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    try {
                                        Map<String,String> map = new HashMap<>();
                                        // Uses the same request shape as cancel: the stored user
                                        // id, a fresh timestamp and this order's id, signed
                                        // together.
                                        map.put("user_id",SharePreferenceUtil.getStringValue(mContext,"user_id"));
                                        map.put("sendtime",String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                        map.put("order_id",item.getOrder_id());
                                        // DeleteDOrder is the deletion call. Its reply is handled
                                        // the same way as the cancel reply, with only the success
                                        // text differing.
                                        APIUtil.RetrofitDataRequest(mContext).DeleteDOrder(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                                            @Override
                                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                                try {
                                                    if (response.body().getErrcode().equals("0")){
                                                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                                        // Like cancel, deletion relies on the refresh_list
                                                        // broadcast to drop the row, not on editing the
                                                        // adapter's data.
                                                        mContext.sendBroadcast(new Intent("refresh_list"));
                                                    }else {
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
        }else {
            // This explicit hide is required because bt_delete is left out of the reset loop.
            // Without it, a recycled row could keep an earlier order's delete button.
            helper.setVisible(R.id.bt_delete,false);
        }



        // A new layout manager and a new nested adapter are created on every bind, and any from a
        // previous bind of this row view are discarded.
        RecyclerView recyclerview_1 = helper.getView(R.id.recyclerview_1);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_1.setLayoutManager(layoutManager1);
        // list_1 was set from this same item at the start of this call, so the nested list shows
        // this order's goods.
        adapter_1 = new OrderGoodsAdapter(R.layout.item_my_order_list,list_1);
        recyclerview_1.setAdapter(adapter_1);
        // Tapping any goods line opens the detail for the whole order, not for that single
        // product.
        adapter_1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext,MyOrderDetailActivity.class);
                // The order id comes from the captured item, so it stays correct for this row even
                // after list_1 has moved on to other rows.
                intent.putExtra("order_id",item.getOrder_id());
                mContext.startActivity(intent);

            }
        });

    }
}
