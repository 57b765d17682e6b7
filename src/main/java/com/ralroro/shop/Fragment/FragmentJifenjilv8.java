/*
 * Shows a paged list of records fetched from GetdingdanInfo with state "3", ten per page, in a
 * pull-to-refresh list backed by list_3. A pull down resets page to 1, clears the rows and loads
 * again, while a pull up raises page and appends the next page. invalidate does the same reset
 * when called from outside. onCreateView sends no request, so the first rows arrive only through
 * invalidate or a pull.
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
import com.ralroro.shop.Adapter.JiFenJiLvAdpater4;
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
 * The "兑换取消" page of my redemption records: a paged list from GetdingdanInfo with state "3",
 * shown through JiFenJiLvAdpater4; rows live in list_3.
 */
public class FragmentJifenjilv8 extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView, and null before that.
     */
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private JiFenJiLvAdpater4 adapter_2;
    /**
     * The same list object the adapter shows: the response callback appends to it and the resets
     * clear it.
     */
    public List<FenjiBean.MsgBean> list_3 = new ArrayList<FenjiBean.MsgBean>();
    /**
     * One-based page index sent with each request; refresh and invalidate reset it to 1, load-more
     * raises it by one.
     */
    public int page = 1;
    /**
     * Inflated once and returned again on later onCreateView calls.
     */
    private View mRootView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        if (mRootView == null) {
            // No parent is passed, so the root's layout params from the XML are not applied here.
            mRootView = inflater.inflate(R.layout.layout_chuku_order, null);
        }
        // The root view is reused, so detach it from its previous parent first
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);
        }
        ButterKnife.bind(this, mRootView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();
                // finishRefresh(500) ends the header animation after 500 ms whatever the request
                // does. The rows are cleared before the new request, so page 1 replaces them
                // instead of being appended.
                refreshLayout.finishRefresh(500);
                page = 1;
                list_3.clear();
                adapter_2.notifyDataSetChanged();
                getData();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer closes after 500 ms. page is raised before the request, so after page
                // 1 the next call asks for page 2.
                refreshLayout.finishLoadMore(500);

                page++;
                getData();
            }
        });


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerview2.setLayoutManager(layoutManager2);
        // A new adapter is made each time the view is created, always over the same list_3.
        adapter_2 = new JiFenJiLvAdpater4(list_3, FragmentJifenjilv8.this.getActivity());
        recyclerview2.setAdapter(adapter_2);
        // No load here: this is never the first page, and the host calls invalidate() each time it
        // is selected, right after its view is created. Loading here as well would add every row
        // twice.
        return mRootView;
    }


    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(getActivity(), "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // limit 10 with a one-based page, so page 3 asks for rows 21 to 30.
            map.put("limit", "10");
            map.put("page", page + "");
            map.put("state", "3");
            // The sign is computed over the map before sign itself is added, and is then sent in
            // the same map.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);


            APIUtil.RetrofitDataRequest(getActivity()).GetdingdanInfo(
                    map
            ).enqueue(new Callback<FenjiBean>() {
                @Override
                public void onResponse(Call<FenjiBean> call, Response<FenjiBean> response) {
                    // A null body or any errcode other than 0 adds nothing. On success the page's
                    // rows are appended, so paging relies on page going back to 1 whenever list_3
                    // is cleared.
                    if (response.body() != null && response.body().getErrcode() == 0) {
                        list_3.addAll(response.body().getMsg());
                        adapter_2.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<FenjiBean> call, Throwable t) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs onCreateView to have run first, since it uses adapter_2. It resets to page 1 and
     * clears the rows before loading, so repeated calls do not stack copies of the same page.
     */
    public void invalidate() {
        page = 1;
        list_3.clear();
        adapter_2.notifyDataSetChanged();
        getData();
    }
}
