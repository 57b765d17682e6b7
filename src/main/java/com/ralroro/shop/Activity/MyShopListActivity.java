/*
 * Shows the current user's shop list in pages of 20, with pull-to-refresh and load-more. The
 * refresh and load-more listeners set page, and getShopList sends that page, signed, with the user
 * id and a timestamp. A successful reply appends the parsed rows to shopList and notifies the
 * adapter. An empty or unparsable page after the first turns load-more off. Failed or non-zero
 * replies step page back, so the next load-more asks for the same page again.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.MyShopListAdapter;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.Model.ShopListModel;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyShopListActivity extends BaseDarkActivity {

    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.iv_no)
    ImageView ivNo;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MyShopListAdapter adapter;
    /**
     * A one-based page number sent with each request. Refresh resets it, load-more raises it, and
     * a failed request lowers it again. For example, load-more on page 1 asks for page 2; if that
     * fails, page returns to 1, and the next load-more asks for page 2 again.
     */
    private int page = 1;
    /**
     * Backs the adapter directly. The response callback appends rows to it, and only a refresh
     * clears it.
     */
    private List<ShopListModel> shopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop_list);
        ButterKnife.bind(this);
        // initView must run first, because it creates the adapter that the response callback
        // notifies.
        initView();
        getShopList();

    }


    private void initView(){
        initTitle("我的店铺人员");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the list before requesting, so the refreshed rows
                // replace the old ones instead of being appended to them.
                page = 1;
                shopList.clear();
                adapter.notifyDataSetChanged();
                getShopList();
                // Closes the header after a fixed 500 ms delay, whether or not the request has
                // answered by then.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. A failed load takes it back; an empty
                // load still leaves it advanced.
                page++;
                getShopList();
                // Like the refresh, load-more ends on a timer rather than when the response
                // arrives.
                refreshLayout.finishLoadMore(500);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        adapter = new MyShopListAdapter(R.layout.item_my_shop_list,shopList);
        recyclerview1.setAdapter(adapter);



    }

    private void getShopList(){
        try{
            Map<String,String> params = new HashMap<String, String>();
            // The user id is read from shared preferences stored by another screen.
            params.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            params.put("page",String.valueOf(page));
            // The page size is fixed at 20.
            params.put("limit","20");
            // The request data and its signature are both built from the same params map, so any
            // new parameter must be put into the map before these calls.
            APIUtil.RetrofitDataRequest(this).getShopList(
                    RequestDataUtil.RequestData(params),
                    RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try{
                        // Rows are only added when errcode is "0". Other codes, error replies and
                        // network failures take the page back and show nothing.
                        if(response.body() != null && response.body().getErrcode().equals("0")){
                            try{
                                // Re-serializes msg with Gson and parses the result as an array. A
                                // msg that is not an array throws JSONException, and the catch
                                // below treats that like an empty page.
                                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                if(jsonArray.length()!=0){
                                    for(int i = 0;i<jsonArray.length();i++){
                                        // Each element is parsed through its string form into one
                                        // ShopListModel and appended in server order.
                                        ShopListModel model = new Gson().fromJson(jsonArray.getString(i), new TypeToken<ShopListModel>() {}.getType());
                                        shopList.add(model);
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
                                    // An empty first page just shows nothing. Only a later page
                                    // stops load-more. For example, if page 3 comes back empty,
                                    // load-more is marked finished, a toast appears, and page
                                    // stays 3.
                                    if(page != 1){
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        Toast.makeText(MyShopListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                if(page != 1){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    Toast.makeText(MyShopListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            page--;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    page--;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
