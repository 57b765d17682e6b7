/*
 * Binds product stock rows (image, name, spec, stock-in, stock-out and current counts) and gives
 * each row three actions: a stock-in popup, a stock-out popup, and opening TaizhangjilvActivity
 * for that goods' history. The two popups are built the same way and post goods_id with a typed
 * count through APIUtil, and RequestDataUtil encodes and signs the parameters. They differ in
 * layout, input field, endpoint and how the reply is shown. On errcode "0" both call
 * onDeleteClicked on the registered OnStickerOperateListener2, and both keep their dialog in the
 * shared mDialog field.
 */
package com.ralroro.shop.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.TaizhangActivit;
import com.ralroro.shop.Activity.TaizhangjilvActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.Model.TaizhanMoudle;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.view.OnStickerOperateListener2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaizhangAdapter extends BaseQuickAdapter<TaizhanMoudle.MsgBean, BaseViewHolder> {
    public Context context;

    public TaizhangAdapter(int layoutResId, @Nullable List<TaizhanMoudle.MsgBean> data, TaizhangActivit taizhangActivit) {
        super(layoutResId, data);
        // Set from the TaizhangActivit passed in, so the dialogs, Glide and startActivity all run
        // against that activity.
        context = taizhangActivit;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaizhanMoudle.MsgBean item) {
        LinearLayout ruku_lin = helper.getView(R.id.ruku_lin);
        LinearLayout chuku = helper.getView(R.id.chuku);
        LinearLayout lishi = helper.getView(R.id.lishi);
        ImageView tuxiang = helper.getView(R.id.tuxiang);
        TextView name = helper.getView(R.id.nema);
        TextView ruku = helper.getView(R.id.ruku);
        TextView chuku1 = helper.getView(R.id.chuku1);
        TextView guige = helper.getView(R.id.guige);
        TextView kucun = helper.getView(R.id.kucun);
        Glide.with(context).load("" + item.getThumb()).into(tuxiang);
        name.setText(item.getGoods_name());
        guige.setText("规格：" + item.getGuige());
        // Concatenation shows a null count as the text "null", whereas RukuminxiAdpater blanks a
        // null count.
        chuku1.setText("" + item.getOut_nums());
        ruku.setText("" + item.getIn_nums());
        kucun.setText("" + item.getNums());
        // Listeners are set again on every bind, so a recycled row acts on the goods id of the
        // item it currently shows.
        ruku_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog(item.getGoods_id());
            }
        });
        chuku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog2(item.getGoods_id());
            }
        });
        lishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history screen gets the goods id under the extra key "goodsid", and the
                // receiving activity must read that exact key.
                context.startActivity(new Intent(context, TaizhangjilvActivity.class).putExtra("goodsid", item.getGoods_id()));
            }
        });
    }

    /**
     * Shared by both popups and read by their handlers at click time, so close and submit dismiss
     * whichever popup was created last.
     */
    private Dialog mDialog;

    /**
     * 入库弹出框
     */
    private void ShowDialog(String goods_id) {
        mDialog = new Dialog(context, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.diolog_mingsay_view2, null);
        mDialog.setContentView(root);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        root.measure(0, 0);
        lp.alpha = 9f;

        lp = dialogWindow.getAttributes();
        // The popup is centred, full width and as tall as its content, and outside touches cannot
        // close it; setAttributes applies these settings.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(lp);
        // The popup is shown before its listeners are attached, which cannot lose a click, because
        // clicks are handled on the main thread only after this method returns.
        mDialog.show();
        TextView jian = root.findViewById(R.id.jian);
        ImageView guanbi = root.findViewById(R.id.guanbi);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        TextView zhifu_pay = root.findViewById(R.id.zhifu_pay);
        zhifu_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input returns before the dismiss at the end, leaving the popup open with a
                // prompt; any non-empty text is sent unchecked as nums.
                if (TextUtils.isEmpty(jian.getText().toString())) {
                    Toast.makeText(context, "请输入数量", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    try {
                        // RequestData and RequsetSign both take this map, so every key must be put
                        // before the call; here the payload and the sign both come from the same
                        // four entries: user_id, sendtime, goods_id and nums.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user_id", SharePreferenceUtil.getStringValue(context, "user_id"));
                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                        // Concatenation turns a null goods id into the literal text "null" instead
                        // of an empty value.
                        map.put("goods_id", "" + goods_id);
                        map.put("nums", "" + jian.getText().toString());
                        APIUtil.RetrofitDataRequest(context).GetruInfo(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                            @Override
                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                // The server message is shown whatever the errcode; the listener
                                // fires only on "0", so the screen reloads. A null body shows nothing.
                                if (response.body() == null) {
                                    return;
                                }
                                Toast.makeText(context, "" + response.body().getMsg(), Toast.LENGTH_LONG).show();
                                if (response.body().getErrcode().equals("0")) {
                                    if (onStickerOperateListener2 != null) {
                                        onStickerOperateListener2.onDeleteClicked();
                                    }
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
                // This runs right after enqueueing, so the popup closes before any reply arrives.
                mDialog.dismiss();
            }


        });
    }

    /**
     * 出库弹出框
     */
    private void ShowDialog2(String goods_id) {
        // Built like the stock-in popup, but with layout diolog_mingsay_view4 and input field
        // jianchu; the request goes to GetchuInfo.
        mDialog = new Dialog(context, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.diolog_mingsay_view4, null);
        mDialog.setContentView(root);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        root.measure(0, 0);
        lp.alpha = 9f;

        lp = dialogWindow.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(lp);
        mDialog.show();
        ImageView guanbi = root.findViewById(R.id.guanbi);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        TextView jianchu = root.findViewById(R.id.jianchu);
        TextView zhifu_pay = root.findViewById(R.id.zhifu_pay);
        zhifu_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same empty check as stock-in: no request is sent, and the popup stays open with
                // a prompt.
                if (TextUtils.isEmpty(jianchu.getText().toString())) {
                    Toast.makeText(context, "请输入数量", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    try {
                        // Same four keys as stock-in; only the endpoint call differs.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user_id", SharePreferenceUtil.getStringValue(context, "user_id"));
                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                        map.put("goods_id", "" + goods_id);
                        map.put("nums", "" + jianchu.getText().toString());
                        APIUtil.RetrofitDataRequest(context).GetchuInfo(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                            @Override
                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {

                                // Unlike stock-in, a fixed success toast is shown, and a non-zero
                                // errcode or a null body shows nothing.
                                if (response.body() != null && response.body().getErrcode().equals("0")) {
                                    if (onStickerOperateListener2 != null) {
                                        onStickerOperateListener2.onDeleteClicked();
                                    }
                                    Toast.makeText(context, "出库成功", Toast.LENGTH_LONG).show();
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
                mDialog.dismiss();
            }


        });
    }

    /**
     * Optional; when it is null, a successful stock change still shows its toast but calls no
     * listener.
     */
    public OnStickerOperateListener2 onStickerOperateListener2;

    public void setOnStickerOperateListener2(OnStickerOperateListener2 onStickerOperateListener2) {
        this.onStickerOperateListener2 = onStickerOperateListener2;
    }
}
