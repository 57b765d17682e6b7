/*
 * Lists the store's goods page by page and, when one is tapped, downloads its picture into the
 * cache directory before handing the pick back and closing. onCreate wires the load-more footer to
 * advance page and call getGoodsList. getGoodsList signs each request and appends the returned
 * items to list, the same list the adapter renders and the click handler indexes. choose downloads
 * on OkHttp's background thread, then returns to the UI thread. The preferences are written only
 * after the file has been saved, so a failed download leaves them untouched.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the goods item a points item offers, from the store's goods (the goods list, page by page).
 * The pick goes back to EditShopDesActivty / EditShopDesActivty2 through preferences: "name" and
 * "des" are the goods' name and description, "img" the path of a local copy of its picture (the
 * edit screens upload that file), and "xuan" is set to mark that a new picture was chosen.
 */
public class AddJifenShopActivty extends BaseDarkActivity {

    /**
     * Kept as a field so the asynchronous response can call finishLoadMoreWithNoMoreData on it.
     */
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<MainGoodsModel, BaseViewHolder> adapter;
    /**
     * Shared with the adapter and only ever appended to, so a tapped position always matches its
     * row.
     */
    private List<MainGoodsModel> list = new ArrayList<>();
    /**
     * 1-based page number sent as "page". It starts at 1, goes up on each load-more and is never
     * reset.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jifen_shop);
        initTitle("选择商品");
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerview2 = findViewById(R.id.recyclerview_2);
        // Pull-to-refresh is off, so the list only grows from the bottom and is never reloaded
        // from page 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends the footer's loading animation after 500 ms, whether or not the request has
                // answered by then.
                refreshLayout.finishLoadMore(500);
                // Incremented before the request, so the first load-more asks for page 2.
                page++;
                getGoodsList();
            }
        });
        adapter = new BaseQuickAdapter<MainGoodsModel, BaseViewHolder>(R.layout.item_add_jifen_goods, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, MainGoodsModel item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_descreb, item.getDescription());
                Glide.with(mContext).load(item.getThumb()).into((ImageView) helper.getView(R.id.iv_photo));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes straight into list, the adapter's own data.
                choose(list.get(position));
            }
        });
        recyclerview2.setLayoutManager(new LinearLayoutManager(this));
        recyclerview2.setAdapter(adapter);
        getGoodsList();
    }

    /**
     * Signs user_id, sendtime in seconds and page. sign is added only after RequsetSign has run,
     * so the signature covers those three fields and not itself.
     */
    private void getGoodsList() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("page", String.valueOf(page));
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            APIUtil.RetrofitDataRequest(this).GoodsList(map).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            // msg arrives as an untyped Object. Gson turns it back into JSON text
                            // so that a JSONArray can split it and each element can be parsed as a
                            // MainGoodsModel.
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body().getMsg()));
                            // An empty page after the first means the end has been reached, and
                            // the footer switches to no-more-data. An empty page 1 just leaves the
                            // list empty.
                            if (jsonArray.length() == 0 && page != 1) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Rows are appended and list is never cleared: page 3's items follow
                            // page 2's.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MainGoodsModel model = new Gson().fromJson(jsonArray.getString(i), new TypeToken<MainGoodsModel>() {
                                }.getType());
                                list.add(model);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a non-zero errcode, msg carries the server's text, which is shown
                            // as is.
                            Toast.makeText(AddJifenShopActivty.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse error or a null body ends up here and is only printed, so list
                        // keeps what it already had.
                        e.printStackTrace();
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
     * Saves a copy of the goods' picture in the cache directory, then hands the pick back and
     * closes. The edit screens upload "img" as a file, so the picture must be local first.
     */
    private void choose(final MainGoodsModel goods) {
        String url = goods.getThumb();
        // The cache name combines the goods id with the last path segment of the thumb. For
        // example, id 12 and a thumb ending in /p7.jpg give jifen_goods_12_p7.jpg. With no '/' in
        // the URL, lastIndexOf returns -1 and the whole string is used.
        final File file = new File(getCacheDir(), "jifen_goods_" + goods.getId() + "_" + url.substring(url.lastIndexOf('/') + 1));
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                boolean saved = false;
                try {
                    // Only a successful HTTP status writes the file. Any other status leaves saved
                    // false and leads to the retry toast.
                    if (response.isSuccessful()) {
                        FileOutputStream out = new FileOutputStream(file);
                        // bytes() reads the whole body into memory before it is written in one
                        // call.
                        out.write(response.body().bytes());
                        out.close();
                        saved = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection whether the write succeeded,
                    // failed or was skipped.
                    response.close();
                }
                // The result is copied into a final local so the Runnable below can capture it.
                final boolean ok = saved;
                // OkHttp runs this callback off the main thread, and both the toast and finish
                // need the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            SharePreferenceUtil.putStringValue(AddJifenShopActivty.this, "name", goods.getName());
                            SharePreferenceUtil.putStringValue(AddJifenShopActivty.this, "des", goods.getDescription());
                            SharePreferenceUtil.putStringValue(AddJifenShopActivty.this, "img", file.getAbsolutePath());
                            SharePreferenceUtil.putStringValue(AddJifenShopActivty.this, "xuan", "1");
                            finish();
                        } else {
                            Toast.makeText(AddJifenShopActivty.this, "商品图片获取失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Fires when no response arrives at all. The same toast is shown and the screen
                // stays open so another item or the same one can be tapped.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AddJifenShopActivty.this, "商品图片获取失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
