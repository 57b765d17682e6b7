/*
 * Shows a goods item's reviews in a vertical list with pull-to-refresh and load-more. Every load
 * goes through getData, which signs a request carrying the goods id and the current page, then
 * appends each returned review to reviewList, the list the adapter was built on. onResume and
 * pull-to-refresh both reset to page 1 before calling it, so the first page is requested in
 * onResume and again each time the screen returns to the foreground, while load-more advances the
 * page. An empty or unparsable page past the first marks the footer as having no more data.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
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
import com.ralroro.shop.Adapter.ReviewAdapter;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.Model.ReviewModel;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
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

/**
 * Paged list of reviews for the goods whose id arrives as the "goods_id" intent extra; each page
 * is appended to reviewList.
 */
public class GoodsReviewListActivity extends BaseDarkActivity {

    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;

    /**
     * Built in initView on reviewList itself, so changes to that list show once
     * notifyDataSetChanged is called.
     */
    private ReviewAdapter reviewAdapter;
    /**
     * Holds every review loaded so far across pages; it is cleared only when paging restarts at 1.
     */
    private List<ReviewModel> reviewList=new ArrayList<>();
    /**
     * Page sent with the next request, 1-based: the empty-result checks treat page 1 as the first
     * page and only report "no more data" past it.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_review_list);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * onCreate has already run, so reviewAdapter exists here; this is where the first page is
     * requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without this reset, each return to the screen would append another page after the rows
        // already shown.
        reviewList.clear();
        page=1;
        reviewAdapter.notifyDataSetChanged();
        // Re-enables the footer after an earlier load ended with finishLoadMoreWithNoMoreData.
        refreshLayout.resetNoMoreData();
        getData();
    }

    private void initView() {
        initTitle("商品评价");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reviewList.clear();
                page=1;
                reviewAdapter.notifyDataSetChanged();
                refreshLayout.resetNoMoreData();
                getData();
                // Closes the header after a fixed 1000 ms, not when the response arrives, so a
                // slow response can land after the header has closed.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; an empty load-more keeps it raised, and a
                // failed one gives it back in onFailure.
                page++;
                getData();
                // Likewise closes the footer after 500 ms, whatever the request's outcome.
                refreshLayout.finishLoadMore(500);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);

        // Single-layout adapter drawing item_review rows from reviewList.
        reviewAdapter = new ReviewAdapter(R.layout.item_review, reviewList);
        recyclerview1.setAdapter(reviewAdapter);
    }

    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            // The three fields are put before RequsetSign so all of them are passed to it, and
            // sign is added last; any new request field must go above the RequsetSign call.
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id",getIntent().getStringExtra("goods_id"));
            map.put("page",String.valueOf(page));

            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);

            APIUtil.RetrofitDataRequest(this).GoodsPJ(map).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // msg is turned back into JSON text with Gson and read as an
                                // object whose "data" array holds the reviews; each element is
                                // parsed again into a ReviewModel.
                                JSONObject jsonObject_data = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                JSONArray jsonArray_list = jsonObject_data.getJSONArray("data");
                                if (jsonArray_list.length() != 0) {
                                    for (int j = 0; j < jsonArray_list.length(); j++) {
                                        ReviewModel reviewModel = new Gson().fromJson(jsonArray_list.getString(j), new TypeToken<ReviewModel>() {
                                        }.getType());
                                        reviewList.add(reviewModel);
                                    }
                                    reviewAdapter.notifyDataSetChanged();
                                }else {
                                    // An empty array on page 1 leaves the list empty with no
                                    // message; on a later page it stops load-more and shows a
                                    // toast.
                                    if (page!=1){
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        Toast.makeText(GoodsReviewListActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSONException, for example msg not being an object or lacking
                                // "data", is handled the same as an empty page.
                                e.printStackTrace();
                                if (page!=1){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    Toast.makeText(GoodsReviewListActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A non-"0" errcode shows msg as a toast and adds nothing.
                            Toast.makeText(GoodsReviewListActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A null body makes getErrcode throw; it lands here and is only logged.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // Example: load-more from page 2 sets page to 3; if that request fails page
                    // returns to 2, so the next load-more asks for 3 again. Page 1 is never
                    // lowered.
                    if (page!=1){
                        page--;
                    }
                }
            });
        } catch (Exception e) {
            // An error while building or signing the request is logged and no request is sent.
            e.printStackTrace();
        }
    }
}
