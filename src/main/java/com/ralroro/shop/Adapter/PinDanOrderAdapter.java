/*
 * Binds each group-buy order into a card with order number, total, status label and a nested list
 * of its goods, and wires taps that open the order detail screen by order id. When the state is
 * "0" a cancel button is shown; confirming it sends a signed cancel request and, on errcode "0",
 * broadcasts "refresh_pin_dan_list" so a listener can reload the list. The nested list is rebuilt
 * on every bind from the order's single goods object, and both the status button and any goods row
 * lead to the same detail screen.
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
import com.ralroro.shop.Activity.PinDan.PinDanOrderDetailActivity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinDanOrderAdapter extends BaseQuickAdapter<PinDanOrderModel, BaseViewHolder> {

    /**
     * Goods for the row being bound; it is replaced with a fresh list on every convert call, so
     * after scrolling it holds only the goods of the last bound row.
     */
    public List<PinDanOrderModel.GoodsBean> list_1 = new ArrayList<>();
    /**
     * Child adapter of the last bound row; a new one is created on each bind.
     */
    private PinDanOrderGoodsAdapter adapter_1;

    public PinDanOrderAdapter(int layoutResId, @Nullable List<PinDanOrderModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PinDanOrderModel item) {
        // A fresh list per bind keeps one row's goods out of another recycled row. The order's
        // single goods object is copied field by field into a new GoodsBean, so the nested list
        // always has exactly one entry.
        list_1 = new ArrayList<>();
        PinDanOrderModel.GoodsBean bean = new PinDanOrderModel.GoodsBean();
        bean.setGoods_name(item.getGoods().getGoods_name());
        bean.setGoods_price(item.getGoods().getGoods_price());
        bean.setGoods_nums(item.getGoods().getGoods_nums());
        bean.setGoods_id(item.getGoods().getGoods_id());
        bean.setThumb(item.getGoods().getThumb());
        list_1.add(bean);

        // The state drives button visibility below, while getStatus supplies the label text; the
        // two are read separately.
        String status = item.getState();
        helper.setText(R.id.tv_order_num, "订单编号:" + item.getOrder_no());
        helper.setText(R.id.tv_zong_price, String.valueOf(item.getMoney()));
        helper.setText(R.id.bt_status, item.getStatus());  //状态

        //我的拼团跳转到详情页面
        helper.setOnClickListener(R.id.bt_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, PinDanOrderDetailActivity.class);
                intent.putExtra("order_id", item.getOrder_id());
                mContext.startActivity(intent);
            }
        });


        //状态为0时可取消拼单
        if (status.equals("0")) {
            helper.setVisible(R.id.bt_cancel, true);
            helper.setOnClickListener(R.id.bt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("确定要取消该拼单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        // Request fields are the current user id from preferences,
                                        // the send time in seconds and the order to cancel; the
                                        // same map feeds both the encoded data argument and the
                                        // signature argument.
                                        Map<String, String> map = new HashMap<>();
                                        map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
                                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                                        map.put("order_id",item.getOrder_id());

                                        APIUtil.RetrofitDataRequest(mContext).PinDanCancel(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map))
                                                .enqueue(new Callback<ResultData>() {
                                                    @Override
                                                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                                        try{
                                                            // An errcode of "0" shows a success toast and sends
                                                            // the refresh broadcast; any other code shows the
                                                            // server's message. A null body throws here and the
                                                            // exception is only printed.
                                                            if(response.body().getErrcode().equals("0")){
                                                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                                                mContext.sendBroadcast(new Intent("refresh_pin_dan_list"));
                                                            }else{
                                                                Toast.makeText(mContext, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    // Network failures are ignored, so no toast appears
                                                    // and the card stays as it was.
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
        }

        //状态为1或2时不显示取消按钮
        if (status.equals("1")) {
            helper.setVisible(R.id.bt_cancel, false);
        }

        if (status.equals("2")) {
            helper.setVisible(R.id.bt_cancel, false);
        }

        //商品
        RecyclerView recyclerview1 = helper.getView(R.id.recyclerview_1);
        // Vertical list for the order's goods; the layout manager and adapter are replaced on each
        // bind.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager1);
        adapter_1 = new PinDanOrderGoodsAdapter(R.layout.item_pin_dan_order_list, list_1);
        recyclerview1.setAdapter(adapter_1);
        // Tapping a goods row opens the same detail screen as the status button, keyed by this
        // order's id.
        adapter_1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, PinDanOrderDetailActivity.class);
                intent.putExtra("order_id", item.getOrder_id());
                mContext.startActivity(intent);
            }
        });
    }
}
