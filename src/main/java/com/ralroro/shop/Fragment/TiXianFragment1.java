/*
 * Shows one tab of a withdrawal history list, loaded 20 entries at a time from the MyTiXianList
 * request and filtered by the value getState returns. onCreateView inflates the layout once and
 * reuses it, initView wires pull-to-refresh and load-more, RefreshData resets to page 1, and
 * getData appends the next page's entries to list_1, which the adapter renders directly. page and
 * list_1 are shared between the refresh path and the asynchronous response callback. After each
 * response, the size of list_1 decides whether the empty placeholder ivNo or the list is shown.
 */
package com.ralroro.shop.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Adapter.MyTiXianAdapter;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.Model.YongJinModel;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdrawal history tab 全部: every withdrawal from MyTiXianList, 20 a page. TiXianFragment2 to 4
 * are the same list for one state each; the tab titles come from MyTiXianListActivity.
 */
public class TiXianFragment1 extends Fragment {

    private ImageView ivNo;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview1;
    private MyTiXianAdapter adapter_1;
    /**
     * Backing list shared with adapter_1, which renders it in place, so each change to it must be
     * followed by a notify call.
     */
    private List<YongJinModel> list_1 = new ArrayList<>();
    /**
     * 1-based page number sent as "page"; RefreshData resets it to 1, and each load-more
     * increments it before fetching.
     */
    private int page = 1;
    /**
     * Cached root view, kept across view re-creation so the loaded list and page survive.
     */
    private View mRootView;

    /**
     * The "state" sent with the request: "" for all, "0" under review, "1" succeeded, "2" failed.
     */
    protected String getState() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and loads data; later calls reuse the cached view without
        // fetching again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_ti_xian, null);
            initView();
            RefreshData();
        }
        // A cached view may still be attached to its old parent; detaching it avoids the exception
        // Android throws when a view that already has a parent is added to a new container.
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        ivNo = mRootView.findViewById(R.id.iv_no);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        recyclerview1 = mRootView.findViewById(R.id.recyclerview_1);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RefreshData();
                // Ends the header animation after 500 ms whether or not the request has returned
                // yet.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request is sent, and the response handler appends
                // whatever that page returns.
                page++;
                getData();
                refreshLayout.finishLoadMore(500);
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager1);
        adapter_1 = new MyTiXianAdapter(R.layout.item_yong_jin, list_1);
        recyclerview1.setAdapter(adapter_1);
    }

    public void RefreshData() {
        // Clears the list and the no-more-data flag before fetching, so a refresh after reaching
        // the end enables load-more again and starts from page 1.
        page = 1;
        list_1.clear();
        adapter_1.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        getData();
    }

    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(getActivity(), "user_id"));
            // sendtime is a timestamp in seconds; the encoded data and its signature are both
            // built from this map, so every parameter has to be put before the call.
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("page", String.valueOf(page));
            map.put("limit", "20");
            // Empty in this class; subclasses override getState to filter the list by one state.
            map.put("state", getState());
            APIUtil.RetrofitDataRequest(getActivity())
                    .MyTiXianList(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            try {
                                // errcode "0" marks success; msg is then a list of withdrawal
                                // records, turned back into JSON text with Gson so each element
                                // can be parsed as a YongJinModel.
                                if (response.body().getErrcode().equals("0")) {
                                    JSONArray array = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                    if (array.length() != 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            YongJinModel bean = new Gson().fromJson(array.getString(i), new TypeToken<YongJinModel>() {
                                            }.getType());
                                            list_1.add(bean);
                                        }
                                        adapter_1.notifyDataSetChanged();
                                    } else if (page != 1) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // On a non-zero errcode, msg holds the message text, which is
                                    // shown as a toast.
                                    Toast.makeText(getActivity(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                }
                                // Runs after both success and error responses, so the placeholder
                                // shows whenever nothing has been loaded so far.
                                if (list_1.size() == 0) {
                                    ivNo.setVisibility(View.VISIBLE);
                                    recyclerview1.setVisibility(View.GONE);
                                } else {
                                    ivNo.setVisibility(View.GONE);
                                    recyclerview1.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // A parse failure, or a null body, ends up here and is only
                                // logged; the list keeps what it already had.
                                e.printStackTrace();
                            }
                        }

                        // Network failures do nothing here: no toast is shown, and the placeholder
                        // state is not updated.
                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
