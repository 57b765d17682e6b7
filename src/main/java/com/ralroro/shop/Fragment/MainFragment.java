/*
 * Builds the shop home screen: a banner, group-buy and welfare sections, and a paged goods list
 * that a row of category tabs filters. onCreateView inflates the layout once, binds views with
 * ButterKnife, and calls initView. initView sets up the lists, adapters, click handlers and the
 * tab navigator. Four asynchronous requests then fill the lists that back the adapters. page and
 * category_id are shared state that getGoodsList reads, and pull-to-refresh, load-more, a tab
 * click and a category-grid pick all reset or change them. list_goods_type and mDataList stay
 * index-aligned, with the "首页" entry at index 0.
 */
package com.ralroro.shop.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.GoodsDetailActivity;
import com.ralroro.shop.Activity.GoodsSearchActivity;
import com.ralroro.shop.Activity.PinDan.Bgan;
import com.ralroro.shop.Activity.PinDan.PinDanStartingActivity;
import com.ralroro.shop.Adapter.MainGoodsAdapter;
import com.ralroro.shop.Adapter.MainGoodsAdapter1;
import com.ralroro.shop.Adapter.MainGoodsAdapter2;
import com.ralroro.shop.Adapter.MainGoodsTypeAdapter;
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.BannerUtil.CustomData;
import com.ralroro.shop.Tools.BannerUtil.CustomViewHolder11;
import com.ralroro.shop.Tools.CheckStatusUtil;
import com.ralroro.shop.Tools.GridSpacingItemDecoration;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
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

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 首页
 */
public class MainFragment extends Fragment {


    /**
     * Shown only when getBanner receives a non-empty list. Hidden when errcode is not "0" or the
     * request fails.
     */
    @BindView(R.id.banner)
    Banner banner;                               //轮播图
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;            //刷新
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;                  //拼团
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;                  //热门商品
    @BindView(R.id.recyclerview_3)
    RecyclerView recyclerview3;                  //福利专区
    @BindView(R.id.tv_pindan)
    TextView tvPindan;                           //助力好友
    @BindView(R.id.iv_search)
    ImageView ivSearch;                          //搜索图标
    @BindView(R.id.magicindicator)
    MagicIndicator magicindicator;               //tab
    @BindView(R.id.view_tuan_line)
    View viewTuanLine;                            //团购线条
    @BindView(R.id.view_c)
    View viewC;                                   //线条
    @BindView(R.id.view_center)
    View viewCenter;                              //线条
    @BindView(R.id.view_center_h)
    View viewCenterH;                             //线条
    @BindView(R.id.view_fl_line)
    View viewFlLine;                              //线条
    @BindView(R.id.ll_fenlei)
    RelativeLayout llFenlei;                      //分类点击
    /**
     * getGoodsList shows this in place of recyclerview2 whenever list_2 is empty after a response
     * is handled.
     */
    @BindView(R.id.iv_no)
    RelativeLayout ivNo;                          //没有数据
    /**
     * Container that receives the category overlay (view_type) when it opens and loses it when the
     * overlay closes or a category is picked.
     */
    @BindView(R.id.ll_fenlei_goods)
    RelativeLayout llFenleiGoods;                 //分类
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;                      //搜索点击
    @BindView(R.id.rl_pindan)
    RelativeLayout rlPindan;                      //好友助力
    @BindView(R.id.rl_top_content)
    RelativeLayout rlTopContent;                  //顶部背景透明度
    @BindView(R.id.rl_fl_top)
    RelativeLayout rlFlTop;                       //福利专区背景色
    @BindView(R.id.ll_fl)
    LinearLayout llFl;                            //福利专区整体
    @BindView(R.id.rl_top_back)
    RelativeLayout rlTopBack;                     //标题整体
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * getTuanData hides this group-buy section, together with viewTuanLine, when the TUAN data
     * list is empty.
     */
    @BindView(R.id.ll_tuan)
    LinearLayout llTuan;

    /**
     * 轮播图数据
     */
    List<CustomData> banner_list = new ArrayList<>();
    /**
     * 拼团数据
     */
    private List<Bgan.MsgBean.TUANBean.DataBean> list_1 = new ArrayList<>();
    /**
     * 商品数据
     */
    private List<MainGoodsModel> list_2 = new ArrayList<>();
    /**
     * 福利数据
     */
    private List<Bgan.MsgBean.FULIBean.DataBeanX> list_3 = new ArrayList<>();
    /**
     * 商品分类
     */
    private List<MainGoodsModel> list_goods_type = new ArrayList<>();

    /**
     * Kept on the fragment instance, so a view recreation reuses the same views and the data
     * already loaded.
     */
    private View mRootView;                     //缓存Fragment view
    private MainGoodsAdapter adapter_1;            //拼团adapter
    private MainGoodsAdapter1 adapter_2;            //商品adapter
    private MainGoodsAdapter2 adapter_3;            //福利adapter
    private MainGoodsTypeAdapter adapter_type;            //商品分类adapter
    /**
     * getGoodsList sends this value. Refresh, a tab click and a category pick reset it to 1, and
     * load-more increments it before requesting, so request N asks for page N.
     */
    private int page = 1;                         //分页加载
    /**
     * Sent as category_id by getGoodsList. It is the empty id of the "首页" entry until a tab or
     * grid item sets it from list_goods_type.
     */
    private String category_id = "";                  //商品分类
    private boolean sele;                             //判断分类
    /**
     * Replaced by a freshly inflated overlay on each open. The refresh handler and the overlay's
     * own handlers use this reference to detach it again.
     */
    private View view_type;                           //分类布局
    private CommonNavigator commonNavigator;
    /**
     * Tab titles. Index i holds the name of list_goods_type[i], which is why getGoodsType copies
     * names starting at index 1.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Holds no ViewPager. The selected tab is driven entirely by explicit handlePageSelected calls
     * from the refresh handler, tab clicks and category picks.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated, so list
        // and adapter state survive. A recreation only rebinds; initView and the four requests run
        // once.
        boolean reused = mRootView != null;
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_main, null);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);
        }
        ButterKnife.bind(this, mRootView);
        if (reused) {
            return mRootView;
        }
        // initView must run before the requests, because their callbacks notify adapter_1,
        // adapter_2, adapter_3 and commonNavigator, which initView creates.
        initView();
        getBanner();
        getTuanData();
        getGoodsList();
        getGoodsType();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置监听事件
     */
    private void initView() {
        //设置刷新头
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // A full reload. The three section lists are emptied and their adapters notified, then
        // banner, group-buy and goods are fetched again. Categories are not refetched, so the tabs
        // stay as loaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                list_1.clear();
                list_2.clear();
                list_3.clear();
                adapter_1.notifyDataSetChanged();
                adapter_2.notifyDataSetChanged();
                adapter_3.notifyDataSetChanged();
                // Re-enables load-more if a previous empty page had switched the footer to its
                // no-more-data state.
                refreshLayout.resetNoMoreData();
                page = 1;

                // getBanner appends to banner_list, so without this clear each refresh would
                // duplicate every banner image.
                banner_list.clear();
                getBanner();
                getTuanData();
                // Returns to the "首页" category and moves the indicator to tab 0 without animation,
                // so the list below matches the highlighted tab.
                category_id = "";
                mFragmentContainerHelper.handlePageSelected(0, false);
                // Closes the category overlay if it was opened, since view_type stays non-null
                // after the first open.
                if (view_type != null) {
                    llFenleiGoods.removeView(view_type);
                }
                getGoodsList();
                // Ends the refresh animation after a fixed 500 ms, whatever the state of the
                // requests. The lists fill in whenever the callbacks arrive.
                refreshLayout.finishRefresh(500);
            }
        });
        //设置加载尾
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. For example, after pages 1 and 2 have loaded, a
                // pull-up requests page 3. An empty page 3 stops further load-more until the next
                // resetNoMoreData.
                page++;
                getGoodsList();
                refreshLayout.finishLoadMore(500);
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview2.setLayoutManager(layoutManager2);
        recyclerview2.addItemDecoration(new GridSpacingItemDecoration(1, 0, false));
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview3.setLayoutManager(layoutManager3);
        //绑定adapter
        adapter_1 = new MainGoodsAdapter(R.layout.item_main_goods11, list_1);
        adapter_2 = new MainGoodsAdapter1(R.layout.item_main_goods111, list_2);
        adapter_3 = new MainGoodsAdapter2(R.layout.item_main_goods22, list_3);

        recyclerview1.setAdapter(adapter_1);
        recyclerview2.setAdapter(adapter_2);
        recyclerview3.setAdapter(adapter_3);
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), GoodsSearchActivity.class));
            }
        });

        //拼团
        adapter_1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // All three sections open GoodsDetailActivity with the item id and thumbnail. The
                // "type" extra tells the sections apart: "1" group-buy, "0" hot goods, "2"
                // welfare.
                intent.putExtra("id", list_1.get(position).getId());
                intent.putExtra("type", "1");
                intent.putExtra("image", list_1.get(position).getThumb());
                intent.setClass(getContext(), GoodsDetailActivity.class);
                startActivity(intent);
            }
        });

        //热门商品
        adapter_2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("id", list_2.get(position).getId());
                intent.putExtra("type", "0");
                intent.putExtra("image", list_2.get(position).getThumb());
                intent.setClass(getContext(), GoodsDetailActivity.class);
                startActivity(intent);
            }
        });

        //福利专区
        adapter_3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("id", list_3.get(position).getId());
                intent.putExtra("type", "2");
                intent.putExtra("image", list_3.get(position).getThumb());
                intent.setClass(getContext(), GoodsDetailActivity.class);
                startActivity(intent);
            }
        });

        // The first tab title and its matching list_goods_type entry are added together, so both
        // lists start with one element at index 0.
        mDataList.add("首页");

        MainGoodsModel bean = new MainGoodsModel();
        // An empty id, so choosing this entry sends an empty category_id.
        bean.setId("");
        bean.setName("首页");
        list_goods_type.add(bean);

        magicindicator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //自适应
                DisplayMetrics outMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tab_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tab_select));

                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Animates the indicator to this tab, then reloads the goods list from
                        // page 1 for the tab's category. list_2 is emptied now, and getGoodsList
                        // redraws or hides the list when its response arrives.
                        mFragmentContainerHelper.handlePageSelected(index);
                        category_id = list_goods_type.get(index).getId();
                        list_2.clear();
                        page = 1;
                        // A tab switch must re-enable load-more, because the previous category may
                        // have reached its last page.
                        refreshLayout.resetNoMoreData();
                        getGoodsList();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.line_bottom1));
                return linePagerIndicator;
            }
        });
        magicindicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicindicator);
        mFragmentContainerHelper.handlePageSelected(0, false);

        llFenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sele = true;
                if (sele) {
                    sele = false;

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // A new overlay is inflated and added on every open, and view_type now points
                    // at it.
                    view_type = inflater.inflate(R.layout.goods_fen_lei, null, false);
                    llFenleiGoods.addView(view_type);

                    RelativeLayout rl_close = view_type.findViewById(R.id.rl_close);
                    rl_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Detaches only the overlay currently held in view_type.
                            llFenleiGoods.removeView(view_type);
                            sele = true;
                        }
                    });
                    RecyclerView recyclerView = view_type.findViewById(R.id.recyclerview_2);
                    // Three-column grid of categories. It includes "首页" at position 0, since it
                    // shows list_goods_type directly.
                    GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 3);
                    recyclerView.setLayoutManager(layoutManager2);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
                    // The grid shows list_goods_type itself, not a copy, so it includes "首页" at
                    // position 0 and positions match tab indexes.
                    adapter_type = new MainGoodsTypeAdapter(R.layout.item_goods_type, list_goods_type);
                    recyclerView.setAdapter(adapter_type);
                    adapter_type.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            llFenleiGoods.removeView(view_type);
                            // The grid position doubles as the tab index, because the grid and the
                            // tabs are both built from list_goods_type in the same order. The
                            // reload then matches a tab click, except that the indicator moves
                            // without animation.
                            mFragmentContainerHelper.handlePageSelected(position, false);
                            category_id = list_goods_type.get(position).getId();
                            list_2.clear();
                            page = 1;
                            refreshLayout.resetNoMoreData();
                            getGoodsList();
                            sele = true;
                        }
                    });
                }

            }
        });
    }

    /**
     * 获取轮播图数据
     */
    private void getBanner() {
        // An errcode of "0" marks success. Any other code hides the banner. A failed request also
        // hides it.
        APIUtil.RetrofitDataRequest(getContext()).getBanner().enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    // When the response has no body, the NullPointerException here is caught by
                    // the outer catch and the banner is left as it is.
                    if (response.body().getErrcode().equals("0")) {
                        try {
                            // msg is re-serialised with Gson and parsed as a JSONArray, so a msg
                            // that is not an array ends in the JSONException branch.
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body().getMsg()));
                            //代表有数据
                            if (jsonArray.length() != 0) {
                                banner.setVisibility(View.VISIBLE);
                                //获取数据
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Only each entry's "thumb" string is used, and it is appended
                                    // to banner_list, which the refresh handler empties first.
                                    banner_list.add(new CustomData(jsonArray.getJSONObject(i).getString("thumb"), "", false));
                                }
                                // Autoplays and loops, with a scale transition and 7000 ms between
                                // pages.
                                banner.setAutoPlay(true)
                                        .setPages(banner_list, new CustomViewHolder11())
                                        .setLoop(true)
                                        .setBannerAnimation(Transformer.Scale)
                                        .setDelayTime(7000)
                                        .start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {

                        banner.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                banner.setVisibility(View.GONE);
            }
        });

        // This registers the friend-help handler on each getBanner call, once at creation and
        // again on each refresh. Each call replaces the earlier listener.
        rlPindan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否登录
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    startActivity(new Intent(getContext(), PinDanStartingActivity.class));
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 获取拼团数据
     */
    private void getTuanData() {
        Map<String, String> map = new HashMap<>();
        map.put("", "");

        // Fetches the group-buy (TUAN) and welfare (FULI) lists in a single GET and parses the
        // body into Bgan.
        OkGo.<String>get(APIUtil.HOST_URL + "/app/goods/getTuanFuliGoods")
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // An error payload carries no group-buy or welfare data; it is only logged and
                        // the sections stay as they are.
                        try {
                            String json = response.body();
                            Bgan m = new Gson().fromJson(json, Bgan.class);
                            Log.i("e2222ee", json + "");
                            // A non-empty TUAN list shows the section and its divider and appends
                            // to list_1. An empty one hides both. The refresh handler has already
                            // emptied list_1.
                            if (m.getMsg().getTUAN().getData().size() > 0) {
                                llTuan.setVisibility(View.VISIBLE);
                                viewTuanLine.setVisibility(View.VISIBLE);
                                list_1.addAll(m.getMsg().getTUAN().getData());
                                adapter_1.notifyDataSetChanged();
                            } else {
                                llTuan.setVisibility(View.GONE);
                                viewTuanLine.setVisibility(View.GONE);
                            }
                            // Welfare data works the same way, using list_3, llFl and viewFlLine.
                            if (m.getMsg().getFULI().getData().size() > 0) {
                                llFl.setVisibility(View.VISIBLE);
                                viewFlLine.setVisibility(View.VISIBLE);
                                list_3.addAll(m.getMsg().getFULI().getData());
                                adapter_3.notifyDataSetChanged();
                            } else {
                                llFl.setVisibility(View.GONE);
                                viewFlLine.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A body that does not fit Bgan, or a missing msg, TUAN or FULI part,
                            // ends here and leaves the section visibility unchanged.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // An error only runs the base callback, so both sections keep their
                        // current state.
                        super.onError(response);
                    }
                });
    }


    /**
     * 获取商品分类
     */
    private void getGoodsType() {
        // Appends the server's categories after the "首页" entry and rebuilds the tab titles. It
        // runs only from the first onCreateView.
        APIUtil.RetrofitDataRequest(getContext()).getGoodsType().enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    if (response.body().getErrcode().equals("0")) {
                        try {
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body().getMsg()));
                            //代表有数据
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each array element is deserialised into a MainGoodsModel and
                                    // appended to list_goods_type.
                                    MainGoodsModel bean = new Gson().fromJson(jsonArray.getString(i), new TypeToken<MainGoodsModel>() {
                                    }.getType());
                                    list_goods_type.add(bean);
                                }
                                // Starts at 1 because index 0 already holds "首页". For example, 3
                                // fetched categories give list_goods_type a size of 4, this loop
                                // adds 3 names, and mDataList reaches 4, aligned by index.
                                for (int i = 1; i < list_goods_type.size(); i++) {
                                    mDataList.add(list_goods_type.get(i).getName());
                                }
                                // Rebuilds the indicator so the new titles appear. getCount reads
                                // mDataList.size().
                                commonNavigator.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {

            }
        });
    }


    /**
     * 获取商品数据
     */
    private void getGoodsList() {
        try {
            Map<String, String> map = new HashMap<>();
            // The request fields are user_id, a timestamp in seconds, page and category_id. The
            // sign is computed from those four before "sign" itself is added, so it covers only
            // them.
            map.put("user_id", SharePreferenceUtil.getStringValue(getContext(), "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("page", String.valueOf(page));
            map.put("category_id", category_id);
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            APIUtil.RetrofitDataRequest(getContext()).GoodsList(map).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // Responses with a non-"0" errcode are ignored, so list_2 and the
                        // empty-state views keep their current state.
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                //代表有数据
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        MainGoodsModel bean = new Gson().fromJson(jsonArray.getString(i), new TypeToken<MainGoodsModel>() {
                                        }.getType());
                                        list_2.add(bean);
                                    }
                                    adapter_2.notifyDataSetChanged();
                                } else {
                                    // An empty page 1 is no error. It falls through to the
                                    // empty-state check below. A later empty page marks the end of
                                    // the data with the footer's no-more-data state and a toast.
                                    if (page != 1) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // This check runs after every successful array parse, so a
                                // category with no goods shows ivNo instead of an empty list.
                                if (list_2.size() == 0) {
                                    ivNo.setVisibility(View.VISIBLE);
                                    recyclerview2.setVisibility(View.GONE);
                                } else {
                                    ivNo.setVisibility(View.GONE);
                                    recyclerview2.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A msg that is not an array gets the same end-of-data treatment
                                // on later pages. On page 1 the views are left as they were.
                                if (page != 1) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Catches failures while the signed request is being built, for example from reading
            // the stored user_id or computing the sign.
            e.printStackTrace();
        }

    }
}
