/*
 * Shows a paged list of TaizhanMoudle.MsgBean rows fetched ten at a time, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. onCreate installs both listeners, builds the RecyclerView
 * around a TaizhangAdapter that shares the taizhangList instance, and loads page 1. Every load
 * goes through getData, which builds and signs a request from a field map and appends successful
 * results to the shared list. Refresh and row deletion both clear the list and set page to 1
 * before loading. page is shared mutable state: load-more raises it, and getData's callbacks lower
 * it when a request fails.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.TaizhangAdapter;
import com.ralroro.shop.Model.TaizhanMoudle;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaizhangActivit extends BaseDarkActivity implements OnStickerOperateListener2 {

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

    public List<String> list_3 = new ArrayList<> ();
    private TaizhangAdapter adapter;

    /**
     * The adapter holds this same instance. The list must therefore be changed in place and
     * followed by notifyDataSetChanged, never replaced by a new list.
     */
    private List<com.ralroro.shop.Model.TaizhanMoudle.MsgBean> taizhangList = new ArrayList<> ();
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * A 1-based page number, sent to the server as the "page" field.
     */
    public int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_taizhang_review);
        ButterKnife.bind (this);
        initTitle ("我的台账");



        refreshLayout.setRefreshHeader (new ClassicsHeader (this));
        refreshLayout.setOnRefreshListener (new OnRefreshListener () {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // resetNoMoreData re-enables load-more after a refresh. The header is closed after
                // 500 ms whether or not the request has answered.
                refreshlayout.resetNoMoreData ();
                refreshlayout.finishRefresh (500);
                // The list is emptied first so the reloaded page replaces the rows instead of
                // appending to them. For example, 25 rows from pages 1–3 become at most 10 rows
                // from page 1.
                taizhangList.clear ();
                adapter.notifyDataSetChanged ();
                page=1;
                getData ();


            }
        });

        refreshLayout.setRefreshFooter (new ClassicsFooter (this));
        refreshLayout.setOnLoadMoreListener (new OnLoadMoreListener () {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer is closed after 500 ms, independently of the request result.
                refreshlayout.finishLoadMore (500);

                // The page is advanced before the request, and a failed request takes it back, so
                // the next load-more asks for that page again.
                page++;
                getData ();

            }
        });


        for (int i = 0; i < 5; i++) {
            list_3.add ("");
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager (this);
        layoutManager.setOrientation (LinearLayoutManager.VERTICAL);
        recyclerview2.setLayoutManager (layoutManager);
        // Registering this activity as the listener lets the adapter call onDeleteClicked after a
        // row is removed.
        adapter = new TaizhangAdapter (R.layout.item_my_taizhan, taizhangList, this);
        adapter.setOnStickerOperateListener2 (this);
        recyclerview2.setAdapter (adapter);


       // The first load runs with page still at 1.
       getData();



    }

    /**
     * Requests the current page and appends its rows; nothing is shown when errcode is nonzero or
     * the call fails, and the page goes back by one.
     */
    private void getData() {
        // Using page and the shared list: example, page is 2, load-more makes it 3, and the server
        // answers with a nonzero errcode. page falls back to 2, the list is unchanged, and the
        // next load-more requests 3 again.
        try {

            Map<String, String> map = new HashMap<> ();
            // The payload and the signature are both derived from this map, so every field must be
            // put before the call is built.
            map.put ("user_id", SharePreferenceUtil.getStringValue (this, "user_id"));
            map.put ("sendtime", String.valueOf (TimeDateUtils.getSecondTimestampTwo ()));
            // Each page asks for 10 rows.
            map.put ("limit","10");
            map.put ("page",""+page);

            Call<TaizhanMoudle> call = APIUtil.RetrofitDataRequest (getApplicationContext ()).GetTaiInfo
                    (RequestDataUtil.RequestData (map), RequestDataUtil.RequsetSign (map));
            // The call runs asynchronously, and Retrofit on Android delivers these callbacks on
            // the main thread, where the adapter can be notified.
            call.enqueue (new Callback<TaizhanMoudle> () {
                @Override
                public void onResponse(Call<TaizhanMoudle> call, Response<TaizhanMoudle> response) {

                    // A missing body and a nonzero errcode are both treated as failure.
                    if (response.body () != null && response.body ().getErrcode () == 0) {
                        taizhangList.addAll (response.body ().getMsg ());
                        adapter.notifyDataSetChanged ();
                    } else {
                        page--;
                    }
                }

                @Override
                public void onFailure(Call<TaizhanMoudle> call, Throwable t) {
                    // Network or parse failures also roll the page number back.
                    page--;
                }
            });


        } catch (Exception e) {
            // Only exceptions from building or enqueuing the request end up here.
            e.printStackTrace ();
        }
    }

    @Override
    public void onDeleteClicked() {
        // After a deletion the whole list is reloaded from page 1, rather than the row being
        // removed locally.
        taizhangList.clear ();
        adapter.notifyDataSetChanged ();
        page=1;
        getData ();
    }
}
