/*
 * Shows a paged, pull-to-refresh list of FenjiBean.MsgBean rows, ten per request, with state 2 and
 * the current phone text. Pull-to-refresh, load-more and invalidate share page and list_3. Each
 * one changes them and then calls getData, which sends one asynchronous request and appends the
 * rows of a reply whose errcode is 0. invalidate raises generation as well, and a request whose
 * generation no longer matches has its reply or failure ignored. The root view is inflated once
 * and reused, which keeps list_3 and page across view re-creation.
 */
package com.ralroro.shop.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Adapter.JiFenJiLvAdpater3;
import com.ralroro.shop.Model.FenjiBean;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged list fragment for records with state 2, filtered by the phone text set through invalidate.
 */
public class FragmentJifenjilv3 extends Fragment {

    /**
     * Created on the first onCreateView only, then returned again by every later call.
     */
    private View mRootView;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private JiFenJiLvAdpater3 adapter;
    /**
     * Holds the rows of all pages loaded since the last reset, in the order replies arrived. The
     * adapter is built over this list.
     */
    public List<FenjiBean.MsgBean> list_3 = new ArrayList<>();
    /**
     * One-based page number. Set to 1 by refresh and invalidate, raised by load-more, and lowered
     * after a failed load-more that is still current.
     */
    public int page = 1;
    /**
     * Raised by invalidate, so the answer to a request sent before it is dropped.
     */
    private int generation;
    /**
     * Null until invalidate is called, and the concatenation on the request sends it as the text
     * "null" on first load.
     */
    private String phone;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.layout_chuku_order, null);

        }
        // The reused view can still belong to a previous container, and a view with a parent
        // cannot be added again, so it is detached first.
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);

        }
        ButterKnife.bind(this, mRootView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();//恢复上拉状态
                refreshLayout.finishRefresh(500);
                // Reset happens before the request, so page 1's reply is not appended after old
                // rows.
                page = 1;
                list_3.clear();
                adapter.notifyDataSetChanged();
                getData();

            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                // Going from page 2 to 3 appends up to ten more rows after the 20 shown. The
                // footer closes after 500 ms regardless.
                page++;
                adapter.notifyDataSetChanged();
                getData();

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview2.setLayoutManager(layoutManager);
        adapter = new JiFenJiLvAdpater3(list_3, getActivity());
        recyclerview2.setAdapter(adapter);

        // A re-created view keeps the rows already held, so it loads only when there are none.
        if (list_3.isEmpty()) {
            getData();
        }
        return mRootView;
    }

    /**
     * Requests the current page for state 2 and the current phone text. Callers clear list_3 and
     * reset page first when a fresh list is wanted. Exceptions while building or sending are only
     * printed.
     */
    private void getData() {
        try {

            Map<String, String> map = new HashMap<>();

            map.put("user_id", SharePreferenceUtil.getStringValue(getActivity(), "user_id"));//用户id
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));//用户时间戳
            map.put("limit", "10");
            map.put("page", page + "");//页数
            map.put("state", 2 + "");
            map.put("phone", phone + "");
            // The sign is computed before the sign field is added, so it covers only the six
            // fields above.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            // Holds the generation the request was sent under, so the callbacks can detect a later
            // invalidate.
            final int sent = generation;
            APIUtil.RetrofitDataRequest(getActivity())
                    .GetdingdanInfo(map)
                    .enqueue(new Callback<FenjiBean>() {
                        @Override
                        public void onResponse(Call<FenjiBean> call, Response<FenjiBean> response) {
                            // If invalidate raised generation from 1 to 2 after this request was
                            // sent, the reply is ignored and old-filter rows stay out of the new
                            // list. A body with a non-zero errcode is skipped as well.
                            if (sent == generation && response.body() != null && response.body().getErrcode() == 0) {
                                list_3.addAll(response.body().getMsg());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<FenjiBean> call, Throwable t) {
                            // The page that failed is asked for again by the next load-more.
                            if (sent == generation && page > 1) {
                                page--;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must only run after onCreateView, since it uses adapter. It raises generation before
     * sending, so pending replies for the old phone text are dropped.
     */
    public void invalidate(String phone) {
        this.phone = phone;
        generation++;
        page = 1;
        list_3.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
}
