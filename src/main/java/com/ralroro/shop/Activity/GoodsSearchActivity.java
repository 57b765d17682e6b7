/*
 * Searches goods by name and keeps a search history shown as tags. The screen switches between two
 * panels: rl1 with the history tags, shown whenever the search field gains focus, and rl2 with the
 * paged results. Running a search from the search button or from a tag moves the term to the end
 * of list_history, saves that list under "search_history" through SharePreferenceUtil, switches to
 * rl2, and reloads from page 1 through getGoodsList, which appends results to goodsList. The
 * delete icon toggles a delete mode in which tag taps collect terms in list_select, and the next
 * tap on the icon removes them from the history.
 */
package com.ralroro.shop.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.MainGoodsAdapter1;
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GridSpacingItemDecoration;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsSearchActivity extends BaseDarkActivity {

    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.bt_clear)
    Button btClear;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.iv_no)
    RelativeLayout ivNo;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;

    /**
     * Results for the current term, appended page by page; the adapter is built on this list.
     */
    private List<MainGoodsModel> goodsList = new ArrayList<>();
    private MainGoodsAdapter1 goodsAdapter;
    /**
     * Saved search terms, oldest first and newest last; replaced in initView by the list read from
     * preferences before the tag adapter is given it.
     */
    private List<String> list_history = new ArrayList<>();
    /**
     * Terms picked while in delete mode, matched against the history by text.
     */
    private List<String> list_select = new ArrayList<>();
    /**
     * Page sent with the next request; page 1 is treated as the first page by the empty-result
     * checks.
     */
    private int page = 1;
    /**
     * True between the first and second tap on ivDelete; it decides whether a tag tap searches or
     * selects.
     */
    private boolean is_delete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs a search with the typed text: removes earlier copies of the term from the history
        // and appends it so the newest is last, then saves and redraws the tags. Example: history
        // [a, b] and searching "a" gives [b, a].
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                for (int i = 0; i < list_history.size(); i++) {
                    if (etSearch.getText().toString().equals(list_history.get(i))) {
                        list_history.remove(i);
                    }
                }
                list_history.add(etSearch.getText().toString());
                SharePreferenceUtil.setDataList(GoodsSearchActivity.this, "search_history", list_history);
                flowlayout.onChanged();
                // Clearing focus lets the next tap on the field gain focus again, which is what
                // brings the history panel back.
                etSearch.clearFocus();

                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);

                // A new term restarts paging at 1 with an empty list before the request.
                page=1;
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                getGoodsList();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                page = 1;
                refreshLayout.resetNoMoreData();
                getGoodsList();
                // Closes the header after 500 ms, not when the response arrives.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; onFailure lowers it again, while an empty page leaves
                // it raised.
                page++;
                getGoodsList();
                refreshLayout.finishLoadMore(500);
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus switches to the history panel; losing focus changes nothing,
                // and the results panel returns only when a search runs.
                if (hasFocus) {
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are consumed by returning true, other editor actions return
                // false; this listener starts no search, so searching goes only through tvSearch
                // or a tag.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // One span, so results form a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerview2.setLayoutManager(layoutManager);
        recyclerview2.addItemDecoration(new GridSpacingItemDecoration(1, 0, false));
        goodsAdapter = new MainGoodsAdapter1(R.layout.item_main_goods111, goodsList);
        recyclerview2.setAdapter(goodsAdapter);

        // Opens GoodsDetailActivity for the tapped result with its id, its thumbnail as "image"
        // and type "0".
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("id", goodsList.get(position).getId());
                intent.setClass(GoodsSearchActivity.this, GoodsDetailActivity.class);
                intent.putExtra("image", goodsList.get(position).getThumb());
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });

        // Loaded before the TagAdapter is built on it; the listeners above read the list_history
        // field only when they run, so they see this loaded list too.
        list_history = SharePreferenceUtil.getDataList(this, "search_history", String.class);
        final LayoutInflater mInflater = LayoutInflater.from(GoodsSearchActivity.this);
        flowlayout.setAdapter(new TagAdapter<String>(list_history) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a TextView inflated from item_search_history with the term as its
                // text.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_history,
                        flowlayout, false);
                tv.setText(s);
                return tv;
            }
        });

        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {

                // Outside delete mode a tap runs the same search steps as tvSearch using the tag's
                // text, and only that: the selection logic below is for delete mode.
                if (!is_delete) {
                    etSearch.setText(list_history.get(position));
                    hideKeyboard();
                    for (int i = 0; i < list_history.size(); i++) {
                        if (etSearch.getText().toString().equals(list_history.get(i))) {
                            list_history.remove(i);
                        }
                    }
                    list_history.add(etSearch.getText().toString());
                    SharePreferenceUtil.setDataList(GoodsSearchActivity.this, "search_history", list_history);
                    flowlayout.onChanged();
                    etSearch.clearFocus();

                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.VISIBLE);

                    page=1;
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    getGoodsList();
                    return true;
                }

                // In delete mode a tap toggles the tapped term in list_select: a term not yet
                // there is added, one already there is removed.
                if (list_select.size() == 0) {
                    list_select.add(list_history.get(position));
                } else {
                    boolean is_cont = false;   // true：已选中，本次点击取消选中
                    for (int i = 0; i < list_select.size(); i++) {
                        if (list_select.get(i).equals(list_history.get(position))) {
                            list_select.remove(i);
                            is_cont = true;
                        }
                    }
                    if (!is_cont) {
                        list_select.add(list_history.get(position));
                    }
                }

                return true;
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                etSearch.clearFocus();

                // First tap enters delete mode and lets the tag layout select up to every tag at
                // once.
                if (!is_delete) {
                    is_delete = true;
                    flowlayout.setMaxSelectCount(list_history.size());
                } else {
                    // Second tap leaves delete mode and removes each selected term from the
                    // history, saving and redrawing after each removal; the selection is then
                    // emptied.
                    is_delete = false;
                    for (int i = 0; i < list_select.size(); i++) {
                        for (int j = 0; j < list_history.size(); j++) {
                            if (list_select.get(i).equals(list_history.get(j))) {
                                list_history.remove(j);
                                SharePreferenceUtil.setDataList(GoodsSearchActivity.this, "search_history", list_history);
                                flowlayout.onChanged();
                            }
                        }
                    }
                    list_select.clear();
                }
            }
        });

        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field and the whole history, and saves the empty list so it stays
                // empty after restarting.
                etSearch.setText("");
                list_history.clear();
                SharePreferenceUtil.setDataList(GoodsSearchActivity.this, "search_history", list_history);
                flowlayout.onChanged();
            }
        });
    }

    /**
     * Requests one page of goods matching the field text for the stored user_id and the current
     * page. The name sent has all whitespace removed by replaceSpecialStr, while the history keeps
     * the raw text. The four fields are put before RequsetSign so all are passed to it, and sign
     * is added last.
     */
    private void getGoodsList() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("name", replaceSpecialStr(etSearch.getText().toString()));
            map.put("page", String.valueOf(page));

            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);

            APIUtil.RetrofitDataRequest(this).GoodsList(map).enqueue(new Callback<ResultData>() {

                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // Unlike a nested "data" field, msg here is itself the array of
                                // goods; it is re-serialized with Gson and each element parsed
                                // into a MainGoodsModel.
                                JSONArray jsonArray_list = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                if (jsonArray_list.length() != 0) {
                                    for (int j = 0; j < jsonArray_list.length(); j++) {
                                        MainGoodsModel mainGoodsModel = new Gson().fromJson(jsonArray_list.getString(j), new TypeToken<MainGoodsModel>() {
                                        }.getType());
                                        goodsList.add(mainGoodsModel);
                                    }
                                    goodsAdapter.notifyDataSetChanged();
                                }else {
                                    // An empty array on page 1 shows no toast and leads to the
                                    // empty view below; on a later page it stops load-more and
                                    // shows a toast.
                                    if (page!=1){
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        Toast.makeText(GoodsSearchActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSONException, such as msg not being an array, is handled the
                                // same as an empty page.
                                e.printStackTrace();
                                if (page!=1){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    Toast.makeText(GoodsSearchActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A non-"0" errcode shows msg as a toast and adds nothing.
                            Toast.makeText(GoodsSearchActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after every parsed response, error codes included: ivNo replaces
                        // the list while goodsList is empty, and the list returns once it has
                        // rows.
                        if (goodsList.size() == 0) {
                            ivNo.setVisibility(View.VISIBLE);
                            recyclerview2.setVisibility(View.GONE);
                        } else {
                            ivNo.setVisibility(View.GONE);
                            recyclerview2.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A null body makes getErrcode throw; it is logged here and the panel
                        // visibility is left as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (page!=1){
                        page--;
                    }
                    // On failure the empty view is only ever shown, never hidden, so a failed
                    // load-more keeps the results already on screen.
                    if (goodsList.size() == 0) {
                        ivNo.setVisibility(View.VISIBLE);
                        recyclerview2.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void hideKeyboard() {
        // Hides the soft keyboard only when the input method is active and a focused view with a
        // window token exists; otherwise it does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Removes every whitespace character, and null gives "". Example: "red  shoe\n" becomes
     * "redshoe". The \t, \r and \n alternatives are already covered by \s*, whose empty matches
     * are replaced with nothing and so change nothing.
     */
    public static String replaceSpecialStr(String str) {
        String repl = "";
        if (null != str) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            repl = m.replaceAll("");
        }
        return repl;
    }
}
