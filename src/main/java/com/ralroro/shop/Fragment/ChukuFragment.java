/*
 * Shows a paged, pull-to-refresh list of JivhukuBean rows, ten per request, for the goods id that
 * the host activity was started with. Three triggers drive the same shared state: the refresh
 * header, the load-more footer and the adapter's delete callback. Each one resets or advances
 * page, may clear beanList, and then calls getData. getData sends one asynchronous request,
 * converts the reply element by element, and appends the rows to beanList in the order the replies
 * arrive. The root view is inflated once and reused, so beanList and page survive when the view is
 * created again.
 */
package com.ralroro.shop.Fragment;

import android.os.Bundle;
import android.util.Log;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Adapter.RukuminxiAdpater;
import com.ralroro.shop.Model.JivhukuBean;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.view.OnStickerOperateListener2;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with the adapter as its OnStickerOperateListener2, so the adapter's delete
 * action lands in onDeleteClicked.
 */
public class ChukuFragment extends Fragment implements OnStickerOperateListener2{

    /**
     * Inflated only on the first onCreateView and kept afterwards, so later calls return the same
     * view tree with its rows.
     */
    private View mRootView;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RukuminxiAdpater adapter;
    public List<String> list_3 = new ArrayList<>();
    /**
     * One-based page number sent with each request. Refresh and delete reset it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    public int page = 1;
    /**
     * Holds the rows of every page loaded since the last reset. The adapter is built over this
     * list and is told to redraw after each change.
     */
    private List<JivhukuBean> beanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.layout_chuku_order, null);

        }
        // A reused view can still sit inside the container of an earlier view, and Android refuses
        // to add a view that already has a parent, so it is detached first.
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);

        }
        // Binding runs on every call, so recyclerview2 and refreshLayout always refer to views
        // inside mRootView.
        ButterKnife.bind(this, mRootView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();//恢复上拉状态
                // The header closes after 500 ms whether or not the request has answered.
                refreshLayout.finishRefresh(500);
                // Clearing before the request keeps the new page 1 from being appended after the
                // old rows.
                beanList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With pages 1 and 2 shown (20 rows), page becomes 3 and the next ten rows are
                // appended. The footer closes after 500 ms either way.
                refreshLayout.finishLoadMore(500);
                page++;
                getData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview2.setLayoutManager(layoutManager);

        adapter = new RukuminxiAdpater(R.layout.item_ruzhu_taizhan2,beanList,getActivity());
        adapter.setOnStickerOperateListener2(this);
        recyclerview2.setAdapter(adapter);
        // First load of page one; because the view is reused, a re-creation keeps the rows
        // already held and loads only when there are none.
        if (beanList.isEmpty()) {
            getData();
        }
        return mRootView;
    }

    /**
     * Builds the query for the current page and sends it asynchronously. It clears nothing, so the
     * caller decides whether the reply replaces beanList or extends it. Any exception while
     * building or sending is only printed.
     */
    private void getData(){
        try {

            Map<String,String> map = new HashMap<>();

            map.put("user_id", SharePreferenceUtil.getStringValue(getActivity(),"user_id"));//用户id
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));//用户时间戳
            map.put("limit", "10");
            // A missing goodsid extra is sent as the text "null", because concatenating a null
            // String with "" yields that text.
            map.put("goods_id", getActivity().getIntent().getStringExtra("goodsid")+"");
            map.put("page", page + "");//页数
            // Without arguments the type is "1". With arguments that lack a type key,
            // Bundle.getString returns null, and null is what goes into the map.
            map.put("type", getArguments() == null ? "1" : getArguments().getString("type"));

            // RequestData and RequsetSign both read the same six-field map.
            APIUtil.RetrofitDataRequest(getActivity())
                    .GetjilvInfo(RequestDataUtil.RequestData(map),RequestDataUtil.RequsetSign(map))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            // An empty body leaves both the list and the adapter untouched.
                            if (response.body() == null) {
                                return;
                            }
                            Log.i("www",response.body().getMsg().toString()+"");
                            Log.i("www",response.toString()+"");
                            try {
                                // The msg value is written back to JSON text with Gson and parsed
                                // as a JSONArray, so each element can be read as its own JSON
                                // string. A msg that is not an array raises JSONException and adds
                                // no rows.
                                JSONArray array = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                if (array.length()!=0){
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each element is deserialized on its own and appended, so
                                        // a ten-item reply for page 2 takes the list from 10 to 20
                                        // rows.
                                        JivhukuBean bean = new Gson().fromJson(array.getString(i),new TypeToken<JivhukuBean>(){}.getType());
                                        beanList.add(bean);

                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even after a JSONException, redrawing whatever the list holds.
                            adapter.notifyDataSetChanged();



                        }

                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {
                            // The page that failed is asked for again by the next load-more.
                            if (page > 1) {
                                // A failed page 3 sets page back to 2, so the next load-more
                                // raises it to 3 again. Page 1 is never lowered to 0.
                                page--;
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called by the adapter through OnStickerOperateListener2. It reloads from page 1 like a
     * pull-to-refresh, but leaves the footer's no-more-data state as it is.
     */
    @Override
    public void onDeleteClicked() {
        beanList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData();
    }
}
