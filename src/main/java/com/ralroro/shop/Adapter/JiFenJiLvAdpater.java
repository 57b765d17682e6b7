/*
 * Lists exchange records from a list of FenjiBean.MsgBean and lets the user act on each one. Each
 * row shows the record's time, point and title, and has three buttons: agree, disagree and cancel.
 * Each button opens a confirm dialog, and confirming calls one of three private methods. Each of
 * those methods sends the row's order_id, the user_id stored in shared preferences and a timestamp
 * to its own server endpoint through APIUtil. When the reply has errcode "0", the adapter calls
 * onDeleteClicked on the listener given to setOnStickerOperateListener2, so its owner can reload
 * the list.
 */
package com.ralroro.shop.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Model.FenjiBean;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.view.OnStickerOperateListener2;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JiFenJiLvAdpater extends BaseRecycleAdapter<FenjiBean.MsgBean> {
    /**
     * Stays null until setOnStickerOperateListener2 is called. Each of the three response
     * callbacks checks it for null, so without a listener a request still runs and shows its
     * toast, but nothing is refreshed.
     */
    public OnStickerOperateListener2 onStickerOperateListener2;

    public JiFenJiLvAdpater(List<FenjiBean.MsgBean> datas, Context context) {
        super(datas, context);
    }

    /**
     * Set this before any row is clicked, because the callbacks read the field when the response
     * arrives.
     */
    public void setOnStickerOperateListener2(OnStickerOperateListener2 onStickerOperateListener2) {
        this.onStickerOperateListener2 = onStickerOperateListener2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_jifen;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) throws ParseException {
        TextView tongyi = holder.getView(R.id.tongyi);
        TextView quxiao = holder.getView(R.id.quxiao);
        TextView butongyi = holder.getView(R.id.butongyi);
        TextView time = holder.getView(R.id.time);
        TextView jifen = holder.getView(R.id.jifen);
        TextView name = holder.getView(R.id.name);

        time.setText(datas.get(position).getTime());
        jifen.setText(datas.get(position).getPoint());
        name.setText(datas.get(position).getTitle());

        //同意
        tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button does anything. The neutral and negative callbacks are
                // empty, so choosing "取消" just closes the dialog and sends no request.
                new MaterialDialog.Builder(context)
                        .title("兑换记录")
                        .content("是否同意兑换").positiveText("确认").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The order_id is looked up at confirm time, not when the row was
                                // bound.
                                agreeExchange(datas.get(position).getOrder_id());
                            }
                        }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
            }
        });

        //不同意
        butongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog as the agree button, but the positive button calls disagreeExchange.
                new MaterialDialog.Builder(context)
                        .title("兑换记录")
                        .content("是否不同意兑换").positiveText("确认").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                disagreeExchange(datas.get(position).getOrder_id());
                            }
                        }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
            }
        });

        //取消 取消订单
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog again; here the positive button calls cancelExchange.
                new MaterialDialog.Builder(context)
                        .title("兑换记录")
                        .content("是否取消兑换").positiveText("确认").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override

                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                cancelExchange(datas.get(position).getOrder_id());
                            }
                        }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
            }
        });


    }

    /**
     * Builds one map of parameters, then encodes it and signs it with RequestDataUtil. The call is
     * queued with Retrofit and returns at once. The result is handled in the callback, which posts
     * a toast and may notify the listener.
     */
    private void agreeExchange(String order_id) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", SharePreferenceUtil.getStringValue(context, "user_id"));
            // The timestamp comes from TimeDateUtils and is sent as a decimal string.
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // String concatenation turns a null order_id into the text "null" instead of throwing
            // an exception here.
            map.put("order_id", "" + order_id);
            // The data and the signature are both built from the same map. Any parameter must
            // therefore be put into the map before this line, or it would be left out of both.
            APIUtil.RetrofitDataRequest(context).Gettongyio(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            // Only errcode "0" counts as success and triggers the refresh. A null
                            // body (for example on an HTTP error) shows nothing.
                            if (response.body() == null)
                                return;
                            // If the request succeeded but errcode is not "0", the listener is
                            // skipped and only the server's message is shown.
                            if (response.body().getErrcode().equals("0")) {
                                if (onStickerOperateListener2 != null)
                                    onStickerOperateListener2.onDeleteClicked();
                            }
                            // The toast shows whenever the body is non-null, whether the request
                            // succeeded or not. Prefixing "" shows a null message as "null".
                            Toast.makeText(context, "" + response.body().getMsg(), Toast.LENGTH_LONG).show();
                        }

                        // A network failure is ignored: no toast and no refresh.
                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {

                        }

                    });
        } catch (Exception e) {
            // An exception while building or queuing the request is only printed, so the user gets
            // no feedback.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as agreeExchange, but calls the disagree endpoint.
     */
    private void disagreeExchange(String order_id) {
        // Uses the same three parameters as agreeExchange: user_id, timestamp and order_id.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", SharePreferenceUtil.getStringValue(context, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("order_id", "" + order_id);
            // Only the endpoint method differs from agreeExchange.
            APIUtil.RetrofitDataRequest(context).Getbutong(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            // A null body, for example on an HTTP error status, ends the callback
                            // silently.
                            if (response.body() == null)
                                return;
                            if (response.body().getErrcode().equals("0")) {
                                if (onStickerOperateListener2 != null)
                                    onStickerOperateListener2.onDeleteClicked();
                            }
                            Toast.makeText(context, "" + response.body().getMsg(), Toast.LENGTH_LONG).show();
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
     * Same flow as agreeExchange, but calls the cancel endpoint.
     */
    private void cancelExchange(String order_id) {
        // Uses the same parameters as the other two methods.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", SharePreferenceUtil.getStringValue(context, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("order_id", "" + order_id);
            // This calls the cancel endpoint, and success refreshes the list through the same
            // onDeleteClicked hook.
            APIUtil.RetrofitDataRequest(context).Getquxiao(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            // Returning early here avoids calling getErrcode on a null body.
                            if (response.body() == null)
                                return;
                            if (response.body().getErrcode().equals("0")) {
                                if (onStickerOperateListener2 != null)
                                    onStickerOperateListener2.onDeleteClicked();
                            }
                            Toast.makeText(context, "" + response.body().getMsg(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {

                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
