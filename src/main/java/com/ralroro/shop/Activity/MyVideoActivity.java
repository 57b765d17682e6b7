/*
 * Shows the signed-in user's videos in two grids. It lets the user pick and delete videos from the
 * first grid, shows how many recordings remain, and sells more recordings through Alipay or WeChat
 * payment. onCreate binds the views, builds both grids and loads the second list once; each
 * onResume reloads the remaining count and the first list. Items in videoList carry two string
 * flags that the adapters read: name "1" means edit mode and "0" normal, and select "2" means
 * picked and "1" not picked. Alipay results arrive through mHandler and WeChat results through a
 * registered broadcast, and both end in a success or failure popup.
 */
package com.ralroro.shop.Activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.MyVideoAdapter;
import com.ralroro.shop.Adapter.MyVideoAdapter2;
import com.ralroro.shop.Model.JifenShiBean;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.Model.TaizhanMoudle2;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.Alipay.AlipayKey;
import com.ralroro.shop.Tools.Alipay.PayResult;
import com.ralroro.shop.Tools.GridSpacingItemDecoration;
import com.ralroro.shop.Tools.Pop.PayFailPop;
import com.ralroro.shop.Tools.Pop.PaySuccessPop;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.XPop.XPopup;
import com.ralroro.shop.view.AmountView;
import com.ralroro.shop.view.OnStickerOperateListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
 * Implements OnStickerOperateListener so both adapters, which receive this activity as their
 * listener, can call back into onDeleteClicked and the other callbacks.
 */
public class MyVideoActivity extends BaseDarkActivity implements OnStickerOperateListener {

    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.phone_view)
    TextView phoneView;
    @BindView(R.id.iv_no)
    RelativeLayout ivNo;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.recyclerview_3)
    RecyclerView recyclerview3;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.edit_view)
    TextView editView;
    @BindView(R.id.lin_view2)
    LinearLayout linView2;
    @BindView(R.id.lin_view)
    LinearLayout linView;
    @BindView(R.id.view_c)
    View viewC;
    @BindView(R.id.quanxuan)
    LinearLayout quanxuan;
    @BindView(R.id.quanxuantext)
    TextView quanxuantext;
    @BindView(R.id.shanchu)
    LinearLayout shanchu;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.rl_make)
    RelativeLayout rlMake;
    @BindView(R.id.cishu)
    TextView cishu;
    @BindView(R.id.cishu_te)
    TextView cishuTe;
    private MyVideoAdapter videoAdapter;
    private MyVideoAdapter2 adapter_21;
    /**
     * Both lists are filled by appending in the fetch callbacks, so a reload must clear them
     * first. videoList is cleared in onResume and after a delete, while list_4 is loaded only
     * once.
     */
    private List<TaizhanMoudle2.MsgBean> list_4 = new ArrayList<>();
    private List<TaizhanMoudle2.MsgBean> videoList = new ArrayList<>();
    private List<String> list_history = new ArrayList<>();
    private List<String> list_select = new ArrayList<>();
    /**
     * page is sent with both list requests. Only the refresh and load-more listeners change it,
     * and both gestures are disabled in initView, so it stays at 1 unless those switches are
     * turned back on.
     */
    private int page = 1;
    private IWXAPI api;
    private Dialog mDialog;
    /**
     * Purchase quantity chosen in the dialog: ShowDialog resets it to 1, the AmountView listener
     * updates it, and the pay button reads it when deciding and building the order.
     */
    private int amount2 = 1;
    /**
     * Kept in a field so onDestroy can unregister the same receiver that onCreate registered.
     */
    private BroadcastReceiver payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        ButterKnife.bind(this);
        // Created before any payment so the WeChat branch of the pay button can call sendReq on
        // it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initView();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_result");
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only wx_pay_result is in the filter. A type extra of "0" shows the success popup
                // and any other value shows the failure popup. Unlike the Alipay success path,
                // closing this success popup only dismisses it and leaves the activity open.
                if (intent.getAction().equals("wx_pay_result")) {
                    if (intent.getStringExtra("type").equals("0")) {
                        PaySuccessPop photoPop = new PaySuccessPop(MyVideoActivity.this);
                        photoPop.setOnCancelclick(new PaySuccessPop.CancelCallBack() {
                            @Override
                            public void callBack() {
                                photoPop.dismiss();
                            }
                        });
                        new XPopup.Builder(MyVideoActivity.this).atView(MyVideoActivity.this.getWindow().getDecorView())
                                .isCenterHorizontal(true)
                                .asCustom(photoPop)
                                .show();
                    } else {
                        PayFailPop photoPop = new PayFailPop(MyVideoActivity.this);
                        photoPop.setOnCancelclick(new PayFailPop.CancelCallBack() {
                            @Override
                            public void callBack() {
                                photoPop.dismiss();
                            }
                        });
                        new XPopup.Builder(MyVideoActivity.this).atView(MyVideoActivity.this.getWindow().getDecorView())
                                .isCenterHorizontal(true)
                                .asCustom(photoPop).
                                show();
                    }
                }
            }
        };
        // Stays registered from here until onDestroy, so a result broadcast is handled even while
        // the activity is in the background.
        registerReceiver(payResultReceiver, intentFilter);
        quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quanxuantext's selected state means "everything is picked". When it is selected,
                // a tap unpicks every video (select "1") and clears it; otherwise the tap picks
                // every video (select "2") and sets it. onDeleteClicked keeps the same state in
                // step when items are toggled one by one.
                if (quanxuantext.isSelected()) {
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setSelect("1");
                    }
                    videoAdapter.notifyDataSetChanged();
                    quanxuantext.setSelected(false);
                } else {
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setSelect("2");
                    }
                    videoAdapter.notifyDataSetChanged();
                    quanxuantext.setSelected(true);
                }

            }
        });
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id becomes 2 if at least one video has select "2". With none picked, a toast is
                // shown and no request is sent. For example, flags "1","2","1" give id 2 and lead
                // to getData3.
                int id = 0;
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getSelect().equals("2")) {
                        id = 2;
                    }
                }
                if (id == 0) {
                    Toast.makeText(getBaseContext(), "请选择您要删除的视频", Toast.LENGTH_LONG).show();
                } else {
                    getData3();
                }
            }
        });

    }

    private void initView() {
        initTitle("我的视频");
        linView.setFocusableInTouchMode(true);
        linView.setFocusable(true);
        // Both pull gestures are disabled, so the listeners below do not run unless these switches
        // change. Even then they only change page and end the animation after 500 ms; they fetch
        // nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        //刷新头
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.resetNoMoreData();
                refreshLayout.finishRefresh(500);
            }
        });
        //刷新尾
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;
                refreshLayout.finishLoadMore(500);
            }
        });
        // Two grids of two columns each. recyclerview2 shows videoList through getData2, and
        // recyclerview3 shows list_4 through getData21.
        final GridLayoutManager layoutManager2 = new GridLayoutManager(this, 2);
        recyclerview2.setLayoutManager(layoutManager2);
        recyclerview2.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        videoAdapter = new MyVideoAdapter(R.layout.item_my_video, videoList);
        recyclerview2.setAdapter(videoAdapter);
        videoAdapter.setOnStickerOperateListener(this);
        // The empty-state view is hidden and both grids are shown up front, whether or not any
        // data arrives later.
        ivNo.setVisibility(View.GONE);
        recyclerview2.setVisibility(View.VISIBLE);
        videoAdapter.notifyDataSetChanged();
        final GridLayoutManager layoutManager3 = new GridLayoutManager(this, 2);
        recyclerview3.setLayoutManager(layoutManager3);
        recyclerview3.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        adapter_21 = new MyVideoAdapter2(R.layout.item_my_video2, list_4, this);
        recyclerview3.setAdapter(adapter_21);
        adapter_21.setOnStickerOperateListener(this);
        ivNo.setVisibility(View.GONE);
        recyclerview3.setVisibility(View.VISIBLE);
        adapter_21.notifyDataSetChanged();
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the mode flag. "编辑" enters edit mode: every item's name
                // becomes "1", linView2 is shown and the label becomes "完成". Any other label
                // leaves edit mode: names go back to "0" and linView2 is hidden. Picks stored in
                // select are left as they were.
                if (editView.getText().equals("编辑")) {
                    editView.setText("完成");
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setName("1");
                    }
                    linView2.setVisibility(View.VISIBLE);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setName("0");
                    }
                    linView2.setVisibility(View.GONE);
                    editView.setText("编辑");
                    videoAdapter.notifyDataSetChanged();
                }
            }
        });
        // onCreate sets quanxuan's listener again after initView, and that one, which toggles,
        // replaces this select-all one.
        quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quanxuan.setSelected(true);
                for (int i = 0; i < videoList.size(); i++) {
                    videoList.get(i).setSelect("2");
                }
                videoAdapter.notifyDataSetChanged();
            }
        });
        // Only the second grid is loaded here, once per activity. The first grid is loaded from
        // onResume, which follows onCreate.
        getData21();
    }

    /**
     * Fetches the first grid's videos for the stored user_id and the current page. RequestDataUtil
     * turns the map into the request data and its signature. The call runs asynchronously through
     * Retrofit, so videoList changes later in the callback. A null body or a network failure
     * leaves the list as it was.
     */
    private void getData2() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("page", String.valueOf(page));
            map.put("limit", "18000");
            APIUtil.RetrofitDataRequest(this).PinreDanList2(RequestDataUtil.RequestData(map),
                    RequestDataUtil.RequsetSign(map)).
                    enqueue(new Callback<TaizhanMoudle2>() {
                        @Override
                        public void onResponse(Call<TaizhanMoudle2> call, Response<TaizhanMoudle2> response) {
                            if (response.body() == null) {
                                return;
                            }
                            Log.i("eee", "" + response.body().getMsg());
                            // The response is appended, not swapped in. Callers must clear videoList
                            // first. Every item, old or new, is then reset to name "0" (not
                            // editing) and select "1" (unpicked).
                            videoList.addAll(response.body().getMsg());
                            for (int i = 0; i < videoList.size(); i++) {
                                videoList.get(i).setName("0");
                                videoList.get(i).setSelect("1");
                            }
                            videoAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<TaizhanMoudle2> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as getData2 but sent through PinreDanList21, and it fills list_4 for
     * recyclerview3. It appends, then resets every item to name "0" and select "1". Since initView
     * is its only caller, list_4 is filled once and never cleared.
     */
    private void getData21() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("page", String.valueOf(page));
            map.put("limit", "18000");
            APIUtil.RetrofitDataRequest(this).PinreDanList21(RequestDataUtil.RequestData(map),
                    RequestDataUtil.RequsetSign(map)).
                    enqueue(new Callback<TaizhanMoudle2>() {
                        @Override
                        public void onResponse(Call<TaizhanMoudle2> call, Response<TaizhanMoudle2> response) {
                            if (response.body() == null) {
                                return;
                            }
                            Log.i("eee", "" + response.body().getMsg());
                            list_4.addAll(response.body().getMsg());
                            for (int i = 0; i < list_4.size(); i++) {
                                list_4.get(i).setName("0");
                                list_4.get(i).setSelect("1");
                            }
                            adapter_21.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<TaizhanMoudle2> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData3() {
        String id = "";
        // Every picked video's id is joined with a comma after each one, so picked ids 7 and 9
        // give "7,9,". shanchu only calls this after checking that at least one video is picked.
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getSelect().equals("2")) {
                id = id + videoList.get(i).getVideo_id() + ",";
            }
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("video_id", "" + id);
            APIUtil.RetrofitDataRequest(this).shanPinreDanList2(RequestDataUtil.RequestData(map),
                    RequestDataUtil.RequsetSign(map)).
                    enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            // On errcode "0", the list is cleared and reloaded through getData2,
                            // and the screen is put in the done state with linView2 visible and
                            // the label "完成". Any other body shows its msg as a toast. A network
                            // failure changes nothing.
                            if (response.body() != null && response.body().getErrcode().equals("0")) {
                                Toast.makeText(getBaseContext(), "删除成功", Toast.LENGTH_LONG).show();
                                // Clearing is required before getData2 because getData2 appends to
                                // videoList.
                                videoList.clear();
                                editView.setText("完成");
                                linView2.setVisibility(View.VISIBLE);
                                videoAdapter.notifyDataSetChanged();
                                getData2();
                            } else if (response.body() != null) {
                                Toast.makeText(getBaseContext(), "" + response.body().getMsg(), Toast.LENGTH_LONG).show();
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

    /**
     * Loads the remaining recording count and sets phoneView's click for the current state. Unlike
     * the list calls, the signature is computed from user_id and sendtime first and then added to
     * the same map under "sign", so the signature does not cover itself. onResume calls this, so
     * the values are refreshed each time the activity returns to the front.
     */
    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            APIUtil.RetrofitDataRequest(this).GetShoplist(map).
                    enqueue(new Callback<JifenShiBean>() {
                        @Override
                        public void onResponse(Call<JifenShiBean> call, Response<JifenShiBean> response) {
                            if (response.body() != null && response.body().getErrcode() == 0) {
                                // When Available_num is exactly "0", tapping phoneView opens the
                                // purchase dialog with this response, whose min_num the dialog
                                // checks. Any other value opens VideoRecordActivity with
                                // Store_video_seconds passed as the "cishu" extra. Each listener
                                // keeps its own response, so a failed later call leaves the
                                // previous listener and values in place. Until one call succeeds,
                                // no listener is set here.
                                if (response.body().getMsg().getAvailable_num().equals("0")) {
                                    cishu.setText("剩余拍摄次数：" + response.body().getMsg().getAvailable_num());
                                    cishuTe.setText(response.body().getMsg().getAvailable_num() + "次拍摄机会使用完之后可购买拍摄次数");
                                    phoneView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ShowDialog(response);
                                        }
                                    });
                                } else {
                                    phoneView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(getBaseContext(), VideoRecordActivity.class).
                                                    putExtra("cishu", response.body().getMsg().getStore_video_seconds()));
                                        }
                                    });
                                    cishu.setText("剩余拍摄次数：" + response.body().getMsg().getAvailable_num());
                                    cishuTe.setText(response.body().getMsg().getAvailable_num() + "次拍摄机会使用完之后可购买拍摄次数");
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JifenShiBean> call, Throwable t) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request codes are handled in this activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ButterKnife attaches this handler to quanxuan and shanchu during bind. The
     * setOnClickListener calls in initView and onCreate run after bind and replace it on both
     * views; both cases here are empty.
     */
    @OnClick({R.id.quanxuan, R.id.shanchu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quanxuan:

                break;
            case R.id.shanchu:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getData and getData2 run asynchronously, so the count and the list may arrive in either
        // order.
        getData();
        // The list is cleared before getData2 runs. getData2 appends to videoList, so without this
        // clear every resume would add the same videos again.
        videoList.clear();
        videoAdapter.notifyDataSetChanged();
        getData2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(payResultReceiver);
    }

    //支付购买拍摄次数
    private void ShowDialog(Response<JifenShiBean> response) {
        // Builds and shows the purchase dialog each time phoneView is tapped with no recordings
        // left. Each call creates a fresh Dialog and stores it in mDialog, so the pay and close
        // callbacks dismiss whichever dialog was opened last.
        mDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.diolog_mingsay_view, null);
        TextView zhifu_pay = (TextView) root.findViewById(R.id.zhifu_pay);
        ImageView guanbi = (ImageView) root.findViewById(R.id.guanbi);
        LinearLayout lin_zhifubao = (LinearLayout) root.findViewById(R.id.lin_zhifubao);
        LinearLayout lin_weixin = (LinearLayout) root.findViewById(R.id.lin_weixin);
        ImageView zhifubao_icon = (ImageView) root.findViewById(R.id.zhifubao_icon);
        ImageView weixin_icon = (ImageView) root.findViewById(R.id.weixin_icon);
        AmountView amountView = (AmountView) root.findViewById(R.id.amount_view);
        amountView.setGoods_storage(50);
        // Reset on every open so a quantity from an earlier dialog is not reused. The listener
        // below keeps amount2 in step with the AmountView.
        amount2 = 1;
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                amount2 = amount;
            }
        });
        mDialog.setContentView(root);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        root.measure(0, 0);
        lp.alpha = 9f; // 透明度
        lp = dialogWindow.getAttributes();
        // The dialog spans the full width, wraps its height and is centered; a tap outside it
        // closes it.
        lp.width = ActionBar.LayoutParams.MATCH_PARENT;
        lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        mDialog.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
        mDialog.show();
        // The two payment rows act as a radio pair. Tapping one selects its icon and clears the
        // other, so at most one icon is selected when the pay button is pressed.
        lin_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubao_icon.setSelected(true);
                weixin_icon.setSelected(false);
            }
        });
        lin_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubao_icon.setSelected(false);
                weixin_icon.setSelected(true);
            }
        });
        zhifu_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is checked against min_num from the getData response first, and
                // then a payment method must be chosen. With min_num 5 and a quantity of 3, the
                // toast reads 购买次数不能小于5次 and no request is sent.
                if (amount2 < response.body().getMsg().getMin_num()){
                    Toast.makeText(getApplicationContext(), "购买次数不能小于" + response.body().getMsg().getMin_num() + "次", Toast.LENGTH_SHORT).show();
                } else {
                    if (!zhifubao_icon.isSelected() && !weixin_icon.isSelected()) {
                        Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                    } else if (zhifubao_icon.isSelected()) {
                        // The Alipay order request carries the quantity as video_num. The reply's
                        // msg is re-serialized with Gson so its fields can be read by name with
                        // JSONObject, and a missing field lands in the JSONException catch.
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", SharePreferenceUtil.getStringValue(MyVideoActivity.this, "user_id"));
                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                        map.put("video_num", "" + amount2);
                        APIUtil.RetrofitDataRequest(MyVideoActivity.this).ZFBPayOrderInfo2(RequestDataUtil.RequestData(map),
                                RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                            @Override
                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                if (response.body() != null && response.body().getErrcode().equals("0")) {
                                    try {
                                        JSONObject json = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                        // total_fee is parsed to a Double and back to a string, so
                                        // "12" is passed on as "12.0". The four values go to
                                        // Alipay, which runs the payment off the main thread.
                                        Alipay(String.valueOf(Double.valueOf(json.getString("total_fee"))), json.getString("order_id"),
                                                json.getString("notify_url"), json.getString("body"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (response.body() != null) {
                                    Toast.makeText(MyVideoActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                }
                                // Reached for every server reply, successful or not, so the dialog
                                // closes. A network failure goes to onFailure instead and leaves
                                // the dialog open.
                                mDialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<ResultData> call, Throwable t) {
                            }
                        });
                    }
                    // This is a separate if rather than an else, but because of the radio pair
                    // only one of the two requests is sent per tap.
                    if (weixin_icon.isSelected()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", SharePreferenceUtil.getStringValue(MyVideoActivity.this, "user_id"));
                        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                        map.put("video_num", "" + amount2);
                        APIUtil.RetrofitDataRequest(MyVideoActivity.this).PayOrderInfo2(RequestDataUtil.RequestData(map),
                                RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                            @Override
                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                if (response.body() != null && response.body().getErrcode().equals("0")) {
                                    try {
                                        // The reply's fields are copied into a PayReq and handed
                                        // to the WeChat SDK through sendReq. Unlike the Alipay
                                        // path, the dialog is not dismissed here. The outcome is
                                        // shown only when a wx_pay_result broadcast reaches the
                                        // receiver registered in onCreate.
                                        JSONObject json = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                        PayReq req = new PayReq();
                                        req.appId = json.getString("appid");
                                        req.partnerId = json.getString("partnerid");
                                        req.prepayId = json.getString("prepayid");
                                        req.nonceStr = json.getString("noncestr");
                                        req.timeStamp = json.getString("timestamp");
                                        req.packageValue = json.getString("package");
                                        req.sign = json.getString("sign");
                                        req.extData = "app data";
                                        api.sendReq(req);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultData> call, Throwable t) {
                            }
                        });
                    }
                }
            }
        });
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Required by OnStickerOperateListener; it takes no action.
     */
    @Override
    public void onStickerSelected() {

    }

    @Override
    public void onDeleteClicked() {
        // Recomputes the select-all state after an item is toggled. Any video still at select "1"
        // clears quanxuantext, and when every video is picked, quanxuantext is set. With an empty
        // list nothing is unpicked, so it becomes selected.
        int id = 0;
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getSelect().equals("1")) {
                id = 2;
            }
        }
        if (id == 0) {
            quanxuantext.setSelected(true);
        } else {
            quanxuantext.setSelected(false);
        }
    }

    @Override
    public void onEditClicked() {

    }


    //支付宝支付
    public void Alipay(final String pay_money, final String order_num, final String notify_url,
                       final String descrb) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread. Its result map is
        // posted to mHandler with what 1 so the popup is shown on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyVideoActivity.this);
                // AlipayKey.AlipayOrderInfo turns the amount, order id, notify URL and description
                // into the order string passed to the SDK.
                Map<String, String> result = alipay.payV2(AlipayKey.AlipayOrderInfo(MyVideoActivity.this, pay_money,
                        order_num, notify_url, descrb), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult wraps the SDK's result map, and only resultStatus decides which
                    // popup is shown.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PaySuccessPop photoPop = new PaySuccessPop(MyVideoActivity.this);
                        photoPop.setOnCancelclick(new PaySuccessPop.CancelCallBack() {
                            @Override
                            public void callBack() {
                                photoPop.dismiss();
                                // Closing the success popup also finishes the activity, unlike the
                                // failure popup here and the success popup from the WeChat
                                // broadcast.
                                finish();
                            }
                        });
                        new XPopup.Builder(MyVideoActivity.this).atView(MyVideoActivity.this.getWindow().getDecorView())
                                .isCenterHorizontal(true)
                                .asCustom(photoPop)
                                .show();
                    } else {
                        // Any status other than "9000", including a cancel, takes this branch and
                        // shows the failure popup, which only dismisses itself.
                        PayFailPop photoPop = new PayFailPop(MyVideoActivity.this);
                        photoPop.setOnCancelclick(new PayFailPop.CancelCallBack() {
                            @Override
                            public void callBack() {
                                photoPop.dismiss();
                            }
                        });
                        new XPopup.Builder(MyVideoActivity.this).atView(MyVideoActivity.this.getWindow().getDecorView())
                                .isCenterHorizontal(true)
                                .asCustom(photoPop).
                                show();
                    }
                    break;
            }
        }
    };
}
