/*
 * Shows a paged list of PinDanOrderModel entries loaded from the server, with pull-to-refresh and
 * load-more. onCreateView reuses one cached root view, binds the views, and calls initView to set
 * up the refresh layout and adapter. It then loads page 1 through RefreshData and registers a
 * broadcast receiver that triggers the same reload. RefreshData resets page and list_1 before
 * calling getData, while load-more only increments page before calling it. getData sends the
 * request asynchronously and appends the parsed rows to list_1, which the adapter shows. initView
 * must run before RefreshData, because RefreshData uses adapter_1 and refreshLayout.
 */
package com.ralroro.shop.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Adapter.PinDanOrderAdapter;
import com.ralroro.shop.Model.PinDanOrderModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PingdanFragment extends Fragment {
    /**
     * The 1-based page number sent as "page". RefreshData sets it back to 1, and each load-more
     * adds 1.
     */
    private int page = 1;
    /**
     * The rows on screen, passed to adapter_1's constructor. Each place that clears it or appends
     * to it then calls adapter_1.notifyDataSetChanged().
     */
    private List<PinDanOrderModel> list_1 = new ArrayList<>();
    private PinDanOrderAdapter adapter_1;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.iv_no)
    ImageView ivNo;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    /**
     * The inflated layout, kept across onCreateView calls so one view tree is reused each time the
     * fragment's view is recreated.
     */
    private View mRootView;
    /**
     * Kept in a field so onDestroyView can unregister the same receiver object that onCreateView
     * registered.
     */
    private BroadcastReceiver receiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and only on the first call. Later calls reuse it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_pin_dan_order_list, null);
        }
        // A reused root can still be attached to the container it was last shown in. Android
        // throws if a view that already has a parent is added again, so it is detached first.
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);
        }
        // Binding fills the @BindView fields that initView and RefreshData read, so it must come
        // before both.
        ButterKnife.bind(this, mRootView);
        initView();
        ivBackLeft.setVisibility(View.GONE);
        // Loads page 1 as soon as the view is created.
        RefreshData();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_pin_dan_list");
        // A "refresh_pin_dan_list" broadcast reloads the list from page 1. This registration runs
        // on every onCreateView and is undone in onDestroyView.
        getActivity().registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("refresh_pin_dan_list")) {
                    RefreshData();
                }
            }
        }, intentFilter);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView, so each view creation registers exactly
        // one receiver.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        tvTitle.setText("拼单");
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RefreshData();
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page goes up before getData, so the request asks for the next page. After the
                // first load page is 1, so the first load-more fetches page 2 with limit 20.
                page++;
                getData();
                refreshLayout.finishLoadMore(500);
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager1);
        adapter_1 = new PinDanOrderAdapter(R.layout.item_pin_dan_order, list_1);
        recyclerview1.setAdapter(adapter_1);
    }

    /**
     * Called on view creation, on pull-to-refresh and on the broadcast. Clearing and notifying
     * before the request empties the screen at once. resetNoMoreData turns load-more back on after
     * an earlier finishLoadMoreWithNoMoreData.
     */
    public void RefreshData() {
        page = 1;
        list_1.clear();
        adapter_1.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        getData();
    }

    /**
     * Builds the parameter map (user_id from shared preferences, a seconds timestamp, page and a
     * limit of 20). RequestDataUtil turns that one map into both the request data and its sign.
     * The result is handled later in the Retrofit callback, and only errors thrown while building
     * or enqueuing the call reach the outer catch.
     */
    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(getActivity(), "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("page", String.valueOf(page));
            map.put("limit", "20");
            APIUtil.RetrofitDataRequest(getActivity())
                    .PinDanOrderList(RequestDataUtil.RequestData(map),RequestDataUtil.RequsetSign(map))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            try {
                                // Only errcode "0" takes the parsing path; any other value shows
                                // the not-logged-in toast. A null body throws inside this try, and
                                // the catch at the bottom then skips the visibility update.
                                if (response.body().getErrcode().equals("0")) {
                                    try {
                                        // msg is turned back into JSON with Gson, and its "data"
                                        // array is read. Each element is then parsed on its own
                                        // into a PinDanOrderModel. If "data" is missing, the
                                        // JSONException is caught, nothing is added, and the
                                        // visibility check below still runs.
                                        JSONArray array = new JSONObject(new Gson().toJson(response.body().getMsg())).getJSONArray("data");
                                        if (array.length() != 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                PinDanOrderModel bean = new Gson().fromJson(array.getString(i), new TypeToken<PinDanOrderModel>() {
                                                }.getType());
                                                list_1.add(bean);
                                            }
                                            adapter_1.notifyDataSetChanged();
                                        } else {
                                            // An empty array on page 1 just leaves the list empty,
                                            // and the placeholder appears below. On a later page,
                                            // the footer switches to no-more-data until
                                            // RefreshData resets it, and a toast tells the user.
                                            if (page != 1) {
                                                refreshLayout.finishLoadMoreWithNoMoreData();
                                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                                }
                                // Runs after both the success path and the errcode path. An empty
                                // list shows the ivNo placeholder in place of the RecyclerView.
                                if (list_1.size() == 0) {
                                    ivNo.setVisibility(View.VISIBLE);
                                    recyclerview1.setVisibility(View.GONE);
                                } else {
                                    ivNo.setVisibility(View.GONE);
                                    recyclerview1.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {
                            // Nothing is appended on failure, so the visibility follows what the
                            // list already holds. Rows from earlier pages stay visible.
                            if (list_1.size() == 0) {
                                ivNo.setVisibility(View.VISIBLE);
                                recyclerview1.setVisibility(View.GONE);
                            } else {
                                ivNo.setVisibility(View.GONE);
                                recyclerview1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
