/*
 * Binds each MyOrderModel to an order card showing its number, status text and total, a set of
 * action buttons and a nested vertical list of the order's goods. The buttons are chosen from the
 * order's state, its review flag and its delete flag. Visibility is decided in order: the loop
 * resets five buttons, and the blocks for states "0", "1" and "20" show their own. The review
 * block and the delete block run last and can override what the state chose. Cancel and delete
 * confirm through a dialog, send a signed request built from the same three-field map, and
 * broadcast "refresh_list" on success. Every other button and every goods row opens another screen
 * with the order id or order data.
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

public class MyOrderAdapter1 extends BaseQuickAdapter<MyOrderModel, BaseViewHolder> {

    /**
     * Reassigned to a fresh adapter on every bind, so it only ever refers to the nested goods
     * adapter of the most recently bound row.
     */
    private OrderGoodsAdapter adapter_1;
    /**
     * Public and overwritten with the current item's details on each bind; code reading it from
     * outside sees only the last bound order's goods, not a per-row list.
     */
    public List<MyOrderModel.DetailsBean> list_1 = new ArrayList<>();

    public MyOrderAdapter1(int layoutResId, @Nullable List<MyOrderModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyOrderModel item) {
        // Taken first so that the nested adapter built at the end of this method shows this
        // order's goods.
        list_1 = item.getDetails();
        // getState decides which buttons appear, while getStatus supplies the label text. getState
        // must be non-null, since equals is called on it.
        String status = item.getState();
        helper.setText(R.id.tv_order_num, "订单编号:" + item.getOrder_no());
        helper.setText(R.id.tv_order_status, item.getStatus());
        // String.valueOf turns the value of getOrder_money into text without any currency sign.
        helper.setText(R.id.tv_zong_price, String .valueOf(item.getOrder_money()));
        // A state with no block below (cancelled, finished) shows none of these, not a recycled row's.
        for (int id : new int[]{R.id.bt_pay, R.id.bt_cancel, R.id.bt_wl, R.id.bt_daifa, R.id.bt_daishou}) {
            helper.setVisible(id, false);
        }
        // Each state block sets all eight buttons, but only for states "0", "1" and "20"; any
        // other state keeps the five buttons hidden by the loop above.
        if (status.equals("0")) {
            helper.setVisible(R.id.bt_pay, true);
            helper.setVisible(R.id.bt_cancel, true);
            helper.setVisible(R.id.bt_wl, false);
            helper.setVisible(R.id.bt_pj, false);
            helper.setVisible(R.id.bt_daifa, false);
            helper.setVisible(R.id.bt_daishou, false);
            helper.setVisible(R.id.bt_buy_next, false);
            helper.setVisible(R.id.bt_delete, false);

            // The pay button opens MyOrderDetailActivity with order_id rather than starting
            // anything in this adapter; daifa, daishou and the goods rows open the same screen.
            helper.setOnClickListener(R.id.bt_pay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(mContext, MyOrderDetailActivity.class);
                    intent.putExtra("order_id", item.getOrder_id());
                    mContext.startActivity(intent);
                }

            });
            // Cancel asks for confirmation first, and only the positive button sends the request.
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
                                        // The same map is passed to both RequestData and
                                        // RequsetSign, so all three entries are put before either
                                        // call.
                                        Map<String, String> map = new HashMap<>();
                                        map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
                                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                        map.put("order_id", item.getOrder_id());
                                        // enqueue runs the request asynchronously, and Retrofit on
                                        // Android delivers onResponse on the main thread, which is
                                        // why the callback can show a Toast directly.
                                        APIUtil
                                                .RetrofitDataRequest(mContext)
                                                .DeleteOrder(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map))
                                                .enqueue(new Callback<ResultData>() {
                                                    @Override
                                                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                                        try {
                                                            // errcode "0" counts as success, and any other code
                                                            // shows the server's msg. A null body makes
                                                            // getErrcode throw; the catch below takes that
                                                            // exception, so nothing is shown.
                                                            if (response.body().getErrcode().equals("0")) {
                                                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                                                // The row itself is not changed here; the broadcast
                                                                // with action refresh_list is the only signal sent
                                                                // that the list should change.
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

                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                // No action is needed here, because AlertDialog dismisses itself
                                // when either button is pressed.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                    // A new dialog is built and shown on each tap, so repeated taps create
                    // separate dialogs.
                    builder.create().show();

                }

            });

        }

        // State "1" offers neither pay nor cancel, only the daifa button, which leads to the same
        // detail screen as pay.
        if (status.equals("1")) {
            helper.setVisible(R.id.bt_pay, false);
            helper.setVisible(R.id.bt_cancel, false);
            helper.setVisible(R.id.bt_pj, false);
            helper.setVisible(R.id.bt_wl, false);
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


        // State "20" shows two buttons: daishou opens the order detail and wl opens
        // WuLiuSearchActivity, both keyed by order_id.
        if (status.equals("20")) {
            helper.setVisible(R.id.bt_pay, false);
            helper.setVisible(R.id.bt_cancel, false);
            helper.setVisible(R.id.bt_pj, false);
            helper.setVisible(R.id.bt_wl, true);
            helper.setVisible(R.id.bt_daifa, false);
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
            helper.setOnClickListener(R.id.bt_wl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(mContext, WuLiuSearchActivity.class);
                    intent.putExtra("order_id", item.getOrder_id());
                    mContext.startActivity(intent);
                }

            });

        }


        // This runs after the state blocks and is checked for every order, so a "0" review flag
        // overrides them. For state "20" with is_pingjia "0", the row ends with only bt_pj and
        // bt_buy_next, plus bt_delete if its flag allows. getIs_pingjia must be non-null.
        if (item.getIs_pingjia().equals("0")) {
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
                    // Reorder opens the goods page of the first detail entry only, so details must
                    // be non-empty; type "0" and that entry's thumb are passed along with the
                    // goods id.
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
                    // An order with two or more goods goes to MyOrderReviewChooseActivity; with
                    // zero or one it goes straight to MyOrderReviewActivity. Both receive the
                    // whole order as "data", which compiles only because MyOrderModel is
                    // Serializable or Parcelable.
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
            // Both review buttons are hidden here as well, so neither keeps a recycled row's
            // visibility.
            helper.setVisible(R.id.bt_pj, false);
            helper.setVisible(R.id.bt_buy_next, false);
        }
        // The delete flag is independent of state and review, so bt_delete can appear alongside
        // any other buttons. getDelete must be non-null.
        if (item.getDelete().equals("1")) {
            helper.setVisible(R.id.bt_delete, true);

            // Delete follows the cancel flow with a different endpoint: DeleteDOrder instead of
            // DeleteOrder, with the same three map entries and the same toast-and-broadcast
            // handling of the result.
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
                                        Map<String, String> map = new HashMap<>();
                                        map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
                                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                        map.put("order_id", item.getOrder_id());
                                        APIUtil
                                                .RetrofitDataRequest(mContext)
                                                .DeleteDOrder(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map))
                                                .enqueue(new Callback<ResultData>() {
                                                    @Override
                                                    public void onResponse(Call<ResultData> call, retrofit2.Response<ResultData> response) {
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

                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                    builder.create().show();

                }

            });

        } else {
            // Hidden for every other value, so a recycled row does not keep a delete button.
            helper.setVisible(R.id.bt_delete, false);
        }


        // A new vertical LinearLayoutManager and OrderGoodsAdapter are made on every bind,
        // replacing whatever the recycled row's nested list held.
        RecyclerView recyclerview_1 = helper.getView(R.id.recyclerview_1);
        LinearLayoutManager layoutManager_1 = new LinearLayoutManager(mContext);
        layoutManager_1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_1.setLayoutManager(layoutManager_1);
        // The nested rows use item_my_order_list as their layout and list_1, set at the top of
        // this method, as their data.
        adapter_1 = new OrderGoodsAdapter(R.layout.item_my_order_list, list_1);
        recyclerview_1.setAdapter(adapter_1);

        // Tapping any goods row opens the detail of the whole order; the position and the tapped
        // view are not used.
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
