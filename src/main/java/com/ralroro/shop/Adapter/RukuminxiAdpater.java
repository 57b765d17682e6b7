/*
 * Binds stock log entries to rows that show a count and a creation time, and lets the user correct
 * an entry's count in a popup. Tapping a row's correction area opens the dialog built in
 * ShowDialog. The dialog posts the typed count with the row's log and goods ids through APIUtil,
 * and RequestDataUtil encodes and signs the parameters. When the server answers with errcode "0",
 * onDeleteClicked is called on the registered OnStickerOperateListener2 so the owner can react.
 */
package com.ralroro.shop.Adapter;

import android.app.Dialog;
import android.content.Context;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Model.JivhukuBean;
import com.ralroro.shop.Model.ResultData;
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

public class RukuminxiAdpater extends BaseQuickAdapter<JivhukuBean, BaseViewHolder> {
    /**
     * Used for the dialog, inflation, toasts, the stored user id and the API client; showing a
     * Dialog needs a context that has a window, such as an Activity.
     */
    public Context context;

    public RukuminxiAdpater(int layoutResId, @Nullable List<JivhukuBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, JivhukuBean item) {
        LinearLayout xiuzheng_lin = helper.getView(R.id.xiuzheng_lin);
        TextView time = helper.getView(R.id.timae);
        TextView shu = helper.getView(R.id.shu);
        // A null count shows an empty field rather than the text "null" that concatenation would
        // give; any other value, 0 included, is shown in its string form.
        if (item.getNums()==null) {
            shu.setText("");
        }else {
            shu.setText(""+item.getNums());
        }
        time.setText(item.getGmt_create());
        // The listener is set again on every bind, so a recycled row always submits the ids of the
        // item it currently shows.
        xiuzheng_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog(item.log_id, item.goods_id);
            }
        });
    }

    /**
     * 修正数量弹出框
     */
    private void ShowDialog( String log_id, String goods_id) {
        Dialog dialog = new Dialog(context, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.diolog_mingsay_view5, null);
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        root.measure(0, 0);
        lp.alpha = 9f;

        lp = dialogWindow.getAttributes();
        // The popup is centred, full width and as tall as its content, and setAttributes below
        // applies this; outside touches do not close it, so only the close icon or submit can.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(lp);
        TextView jian = root.findViewById(R.id.jianshu);
        TextView zhifu_pay = root.findViewById(R.id.zhifu_pay);
        ImageView guanbi = root.findViewById(R.id.guanbi);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        zhifu_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input keeps the popup open with a prompt, because return skips the dismiss
                // at the end; no numeric check is made, so any non-empty text is sent as nums.
                if (TextUtils.isEmpty(jian.getText().toString())) {
                    Toast.makeText(context, "请输入数量", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {

                        // RequestData and RequsetSign are both built from this one map, so every
                        // parameter must be put before that call; a key added afterwards is in
                        // neither the payload nor the sign.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user_id", SharePreferenceUtil.getStringValue(context, "user_id"));
                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                        map.put("log_id", "" + log_id);
                        map.put("goods_id", "" + goods_id);
                        map.put("nums", "" + jian.getText().toString());
                        APIUtil.RetrofitDataRequest(context).GetxiuInfo(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                            @Override
                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {

                                // The server message is shown for both success and error codes;
                                // only errcode "0" notifies the listener. A null body shows nothing.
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
                            // A network failure brings no toast and no listener call, and the
                            // popup is already closed by then.
                            @Override
                            public void onFailure(Call<ResultData> call, Throwable t) {

                            }

                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // This runs right after the request is enqueued, not after the reply, so the popup
                // closes before the server's message toast appears.
                dialog.dismiss();
            }


        });
    }

    public OnStickerOperateListener2 onStickerOperateListener2;

    public void setOnStickerOperateListener2(OnStickerOperateListener2 onStickerOperateListener2) {
        this.onStickerOperateListener2 = onStickerOperateListener2;
    }
}
