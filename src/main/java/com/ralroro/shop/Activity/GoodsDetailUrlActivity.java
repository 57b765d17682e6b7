/*
 * Shows one product's detail page: it fetches the product and its first review from the server
 * with signed Retrofit requests, then fills a banner (optional video plus images), price, spec,
 * stock and rich-text description. getGoodsDetail replaces the shared jsonObject field with each
 * successful response, and the cart, buy, review and share handlers read that field, so before the
 * first response they work on the initial empty object. The goods id is read from the launch URI's
 * "id" query parameter, with the "id" extra used only by the two spec popups when no URI is
 * present. A "get_goods_data" broadcast reruns both requests. onPause, onResume and onDestroy
 * drive the banner's video player through the shared view_holder, and the scroll position picks
 * which of three title tabs check1, check2 and check3 highlight.
 */
package com.ralroro.shop.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Activity.ChooseGuiGe.GuiGeXPop;
import com.ralroro.shop.Activity.ChooseGuiGe.GuiGeXPop1;
import com.ralroro.shop.Activity.PinDan.PinDanDetailActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.BannerUtil.CustomData;
import com.ralroro.shop.Tools.BannerUtil.CustomViewHolder;
import com.ralroro.shop.Tools.CheckStatusUtil;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SetPriceText;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.WechatShareManager;
import com.ralroro.shop.Tools.XPop.XPopup;
import com.ralroro.shop.Tools.x5.X5WebView;
import com.ms.banner.Banner;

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

public class GoodsDetailUrlActivity extends BaseDarkActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_photo_count)
    TextView tvPhotoCount;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_xl)
    TextView tvXl;
    @BindView(R.id.tenX5_webView)
    X5WebView tenX5WebView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_gg)
    TextView tvGg;
    @BindView(R.id.tv_guige_desc)
    TextView tvGuigeDesc;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.ll_pj)
    LinearLayout llPj;
    @BindView(R.id.rl_pingjia)
    RelativeLayout rlPingjia;
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.rl_kefu)
    RelativeLayout rlKefu;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.bt_buy_car)
    Button btBuyCar;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Recreated on every successful detail response and handed to the banner; its mVideoView is
     * the player that onPageSelected, onPause, onResume and onDestroy start, pause or release.
     */
    private CustomViewHolder view_holder;

    private List<View> views = new ArrayList<>();
    @BindView(R.id.ns_scroll)
    NestedScrollView nsScroll;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_kc)
    TextView tvKc;
    @BindView(R.id.iv_pingjia)
    ImageView ivPingjia;
    @BindView(R.id.ll_pj_1)
    LinearLayout llPj1;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_title1)
    RelativeLayout rlTitle1;
    @BindView(R.id.rl_title2)
    RelativeLayout rlTitle2;
    @BindView(R.id.rl_title3)
    RelativeLayout rlTitle3;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.iv_title1)
    ImageView ivTitle1;
    @BindView(R.id.iv_title2)
    ImageView ivTitle2;
    @BindView(R.id.iv_title3)
    ImageView ivTitle3;
    @BindView(R.id.ll_xq)
    LinearLayout llXq;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.rl_back_left1)
    RelativeLayout rlBackLeft1;

    /**
     * Obtained once in onCreate and used only by ShareImage to send the product link with a
     * thumbnail.
     */
    private WechatShareManager mShareManager;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.tv_market_money)
    TextView tvMarketMoney;
    @BindView(R.id.ll_no_buy)
    LinearLayout llNoBuy;
    @BindView(R.id.bt_kefu)
    Button btKefu;
    @BindView(R.id.tv_kc1)
    TextView tvKc1;
    @BindView(R.id.tv_gg1)
    TextView tvGg1;
    @BindView(R.id.tv_js)
    TextView tvJs;
    @BindView(R.id.tv_pin_jia)
    TextView tvPinJia;
    @BindView(R.id.tv_pin_1)
    TextView tvPin1;
    @BindView(R.id.tv_pin_2)
    TextView tvPin2;
    @BindView(R.id.rl_pin_huo)
    RelativeLayout rlPinHuo;

    //创建商品数据实例
    private JSONObject jsonObject = new JSONObject();

    //轮播图数据
    List<CustomData> banner_list = new ArrayList<>();
    //当前选中的轮播页
    private int select_position = 0;
    //刷新商品的广播接受器
    private BroadcastReceiver goodsDataReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind, because binding looks the views up in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the status bar becomes translucent, so the page content,
            // including the banner, draws underneath it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //绑定组件
        ButterKnife.bind(this);
        //实例化分享类
        mShareManager = WechatShareManager.getInstance(this);

        //广播接受器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_goods_data");
        // The "get_goods_data" broadcast refetches both the detail and the reviews, so another
        // screen can refresh this page. The receiver is registered here and unregistered in
        // onDestroy.
        goodsDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter holds only this action, so the check matches every delivered intent;
                // it keeps the receiver from acting on anything else added to the filter later.
                if(intent.getAction().equals("get_goods_data")){
                    //请求商品
                    getGoodsDetail();
                    getPJList();
                }
            }
        };
        //注册广播
        registerReceiver(goodsDataReceiver,intentFilter);

        //初始化页面组件
        initView();

        //请求商品
        getGoodsDetail();
        // Both requests run asynchronously and their callbacks land in either order. getPJList
        // always reads the id from the launch URI, while getGoodsDetail adds id and type only when
        // a URI is present.
        getPJList();
    }

    /**
     * Called once from onCreate after binding. It wires every click listener and the scroll
     * listener that keeps the title tabs in step with the visible section.
     */
    private void initView(){
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This back button reopens MainActivity before finishing, whereas rlBackLeft1 only
                // finishes and returns to whatever lies beneath this page.
                startActivity(new Intent(GoodsDetailUrlActivity.this,MainActivity.class));
                finish();
            }
        });
        //点击返回按钮销毁页面
        rlBackLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //滑动位置切换
        nsScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The listener is registered only on nsScroll, so this id comparison always passes
                // here.
                if(v.getId() == nsScroll.getId()){
                    // The floating title bar appears once the page has scrolled more than 40 px
                    // and hides again at 40 or less.
                    if (scrollY > 40) {
                        rlTitle.setVisibility(View.VISIBLE);
                    } else {
                        rlTitle.setVisibility(View.GONE);
                    }
                    // Each section switches 150 px before its top reaches the top of the view.
                    // With llPj at 1200 and llXq at 2400, scrollY 1049 picks tab 1, 1051 to 2249
                    // picks tab 2, and 2251 or more picks tab 3. Exactly 1050 or 2250 matches no
                    // branch, so the current highlight stays.
                    if (scrollY < llPj.getTop() - 150){
                        check1();
                    }

                    if (scrollY > llPj.getTop() - 150 && scrollY < llXq.getTop() - 150) {
                        check2();
                    }
                    if (scrollY > llXq.getTop() - 150) {
                        check3();
                    }
                }
            }
        });

        //加入购物车操作
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是不是登录状态
                if(CheckStatusUtil.CheckIsLogin(getApplicationContext())){
                    //已登录则弹出规格选择
                    Uri uri = getIntent().getData();
                    // When launched from a URI the id comes from its query parameter.
                    // Concatenating "" turns a missing parameter (null) into the text "null";
                    // otherwise the "id" extra is passed unchanged.
                    if(uri != null){
                        // The popup receives the jsonObject held at tap time, which is the empty
                        // initial object if the detail request has not yet succeeded.
                        GuiGeXPop xPop = new GuiGeXPop(GoodsDetailUrlActivity.this,jsonObject,uri.getQueryParameter("id") + "");
                        new XPopup.Builder(GoodsDetailUrlActivity.this).atView(rlBack).asCustom(xPop).show();
                    }else{
                        GuiGeXPop xPop = new GuiGeXPop(GoodsDetailUrlActivity.this,jsonObject,getIntent().getStringExtra("id"));
                        new XPopup.Builder(GoodsDetailUrlActivity.this).atView(rlBack).asCustom(xPop).show();
                    }
                }else{
                    //提示用户还没登录
                    Toast.makeText(GoodsDetailUrlActivity.this,"您还没登录，请先登录哦！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //立即购买操作
        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是不是登录状态
                if(CheckStatusUtil.CheckIsLogin(getApplicationContext())){
                    //已登录则弹出规格选择
                    Uri uri = getIntent().getData();
                    if(uri != null){
                        // Same id selection as the cart button, but the purchase path opens
                        // GuiGeXPop1 instead of GuiGeXPop.
                        GuiGeXPop1 xPop = new GuiGeXPop1(GoodsDetailUrlActivity.this,jsonObject,uri.getQueryParameter("id") + "");
                        new XPopup.Builder(GoodsDetailUrlActivity.this).atView(rlBack).asCustom(xPop).show();
                    }else{
                        GuiGeXPop1 xPop = new GuiGeXPop1(GoodsDetailUrlActivity.this,jsonObject,getIntent().getStringExtra("id"));
                        new XPopup.Builder(GoodsDetailUrlActivity.this).atView(rlBack).asCustom(xPop).show();
                    }
                }else{
                    //提示用户还没登录
                    Toast.makeText(GoodsDetailUrlActivity.this,"您还没登录，请先登录哦！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //联系客服
        rlKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证用户是或不是登录状态
                if(CheckStatusUtil.CheckIsLogin(GoodsDetailUrlActivity.this)){
                    //已登录则跳转至客服页面
                    startActivity(new Intent(GoodsDetailUrlActivity.this,CustomerServiceActivity.class));
                }else{
                    //前去登录
                    startActivity(new Intent(GoodsDetailUrlActivity.this,LoginActivity.class));
                }
            }
        });

        //购物车操作
        rlCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证用户是或不是登录状态
                if(CheckStatusUtil.CheckIsLogin(GoodsDetailUrlActivity.this)){
                    //已登录则跳转至购物车
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailUrlActivity.this,MainActivity.class);
                    // Clearing the task rebuilds MainActivity from scratch. The "select" extra of
                    // "3" picks the cart tab it opens on, and this page is discarded along with
                    // the rest of the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("select","3");
                    startActivity(intent);
                }else{
                    //前去登录
                    startActivity(new Intent(GoodsDetailUrlActivity.this,LoginActivity.class));
                }
            }
        });

        //分享商品操作
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否为登录状态
                if(CheckStatusUtil.CheckIsLogin(GoodsDetailUrlActivity.this)){
                    //如果为真则已经登录，否则未登录状态
                    ShareImage();
                }else{
                    //提示用户还没登录
                    Toast.makeText(GoodsDetailUrlActivity.this,"您还没登录，请先登录哦！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //查看商品详情
        rlTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check1();
                // The check1 set here can be replaced at once, because scrollTo fires the scroll
                // listener, which picks the tab again from the new position.
                nsScroll.scrollTo(0, rlTitle.getTop() - 150);
            }
        });

        //查看商品评价信息
        rlTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check2();
                // The target is exactly llPj.getTop() - 150, the boundary where the listener's
                // range checks all fail, so the check2 set here survives that callback as long as
                // the view can scroll that far.
                nsScroll.scrollTo(0, llPj.getTop() - 150);
            }
        });

        //查看商品详情
        rlTitle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check3();
                // Scrolling to llXq.getTop() - 150 also lands on a boundary. There scrollY is
                // neither above nor below the tab 3 threshold, so the listener leaves the check3
                // set here in place.
                nsScroll.scrollTo(0, llXq.getTop() - 150);
            }
        });

        //查看商品评价详情
        llPj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GoodsDetailUrlActivity.this,GoodsReviewListActivity.class);
                // The review list receives the id from the launch URI's query parameter, not from
                // the "id" extra.
                intent.putExtra("goods_id",getIntent().getData().getQueryParameter("id"));
                startActivity(intent);
            }
        });

        //评价商品操作
        rlPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查用户是或不是登录状态
                if(CheckStatusUtil.CheckIsLogin(GoodsDetailUrlActivity.this)){
                    //如果为真则为登录状态，否则动作都为零
                    try {
                        //获取商品的封面图
                        JsonArray lunboArray = new JsonParser().parse(jsonObject.getString("lunbo")).getAsJsonArray();
                        String image = "";
                        if(lunboArray.size() != 0){
                            for (JsonElement element:lunboArray) {
                                image = element.getAsString();
                                break;
                            }
                        }
                        //前去评价商品
                        Intent intent = new Intent();
                        intent.setClass(GoodsDetailUrlActivity.this,MyOrderReviewActivity2.class);
                        intent.putExtra("name",jsonObject.getString("name"));
                        intent.putExtra("image",image);
                        intent.putExtra("goods_id",getIntent().getData().getQueryParameter("id"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(GoodsDetailUrlActivity.this,"您还没登录，请先登录哦！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //拼单操作
        rlPinHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckPinDan handles the login check and disables this row while navigating.
                CheckPinDan();
            }
        });
    }

    /*
    * 分享
    * */
    private void ShareImage(){
        // The progress dialog is dismissed on each path. The first "lunbo" image is loaded through
        // Glide as the share thumbnail. If the array is empty, or reading "lunbo" throws, the
        // launcher icon is used instead. The link, title and description are the same on every
        // path.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("正在加载....");
        dialog.show();
        try {
            JsonArray lunboArray = new JsonParser().parse(jsonObject.getString("lunbo")).getAsJsonArray();
            if(lunboArray.size() != 0){
                String share_image = "";
                for (JsonElement element:lunboArray) {
                    share_image = element.getAsString();
                    break;
                }
                // Glide loads asynchronously, so the share starts only once onResourceReady
                // delivers the bitmap, and the dialog stays up until then.
                Glide.with(GoodsDetailUrlActivity.this)
                        .asBitmap()
                        .load(share_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                dialog.dismiss();
                                try {
                                    // The shared link is HOST_URL plus the share path with
                                    // goods_id and type copied from the launch URI. The title is
                                    // the product name, and the description carries the stored
                                    // "phone" value.
                                    mShareManager.shareWebPage(APIUtil.HOST_URL + "app/share/shareProduct?goods_id=" + getIntent().getData().getQueryParameter("id") + "&type=" + getIntent().getData().getQueryParameter("type"),jsonObject.getString("name"),"推荐人手机号:" + SharePreferenceUtil.getStringValue(GoodsDetailUrlActivity.this,"phone"),0,resource);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }else{
                dialog.dismiss();
                try {
                    // When there is no product image, the app's launcher icon is decoded from
                    // resources and shared in its place.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
                    mShareManager.shareWebPage(APIUtil.HOST_URL + "app/share/shareProduct?goods_id=" + getIntent().getData().getQueryParameter("id") + "&type=" + getIntent().getData().getQueryParameter("type"), jsonObject.getString("name"), "推荐人手机号:" + SharePreferenceUtil.getStringValue(GoodsDetailUrlActivity.this, "phone"), 0, bitmap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // Reading "lunbo" failed, so this falls back to the launcher icon. The nested try
            // still needs "name" and gives up silently if that key is missing too.
            e.printStackTrace();
            dialog.dismiss();
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
                mShareManager.shareWebPage(APIUtil.HOST_URL + "app/share/shareProduct?goods_id=" + getIntent().getData().getQueryParameter("id") + "&type=" + getIntent().getData().getQueryParameter("type"), jsonObject.getString("name"), "推荐人手机号:" + SharePreferenceUtil.getStringValue(GoodsDetailUrlActivity.this, "phone"), 0, bitmap);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /*
    * 该函数的功能：请求商品详情
    * */
    private void getGoodsDetail() {
        // The request map always has user_id and a seconds timestamp, plus id and type only when
        // launched from a URI. The signature is computed before "sign" is added, so it covers only
        // the other entries.
        try{
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            map.put("sendtime",String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            Uri uri = getIntent().getData();
            if(uri != null){
                // Taps on the share row are turned off for URI launches; the share icon itself
                // keeps its own listener.
                rlShare.setClickable(false);
                map.put("id",uri.getQueryParameter("id"));
                map.put("type",uri.getQueryParameter("type"));
            }
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign",sign);
            APIUtil.RetrofitDataRequest(this).GoodsDetail(map).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try{
                        // Errcode "0" means success. A null body makes this line throw, and the
                        // outer catch then drops the response.
                        if(response.body().getErrcode().equals("0")){
                            //加载数据
                            try{
                                //加载商品数据到json里面
                                jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                String huojia = jsonObject.getString("activity_price");
                                String pinjia = jsonObject.getString("join_price");
                                // activity_price takes priority. If it is non-empty, join_price is
                                // never consulted, so "0" with join_price "9.9" keeps the row
                                // hidden, while "" with "9.9" shows 9.9. Text that is not a number
                                // throws outside the inner JSONException catch, so the rest of the
                                // page is left unfilled.
                                if(!huojia.equals("")){
                                    if(Double.valueOf(huojia) != 0){
                                        tvPinJia.setText(huojia);
                                        rlPinHuo.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    if(!pinjia.equals("") && Double.valueOf(pinjia) != 0) {
                                        tvPinJia.setText(pinjia);
                                        rlPinHuo.setVisibility(View.VISIBLE);
                                    }
                                }

                                //商品价格
                                tvMoney.setText(SetPriceText.SetPriceText(jsonObject.getString("price")));
                                //商品划线价格
                                tvMarketMoney.setText("¥" + jsonObject.getString("retail_price"));
                                //添加删除线
                                tvMarketMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                //商品销量
                                tvXl.setText(jsonObject.getString("sales"));
                                //商品名称
                                tvName.setText(jsonObject.getString("name"));
                                //商品描述信息
                                tvName1.setText(jsonObject.getString("title"));
                                //商品规格
                                tvGg.setText(jsonObject.getString("guige"));
                                //商品简单的规格描述
                                tvGuigeDesc.setText(jsonObject.getString("guige_desc"));
                                //库存
                                tvKc.setText(jsonObject.getString("stock"));
                                //商品总评价
                                tvPingjia.setText("商品评价(" + jsonObject.getString("pingjia_total") + ")");
                                //该商品是否可以购买
                                if(String.valueOf(jsonObject.getInt("is_can_buy")).equals("1")){
                                    //可购买
                                    btAdd.setVisibility(View.VISIBLE);
                                    btBuy.setVisibility(View.VISIBLE);
                                    llNoBuy.setVisibility(View.GONE);
                                }else{
                                    //已下架
                                    btAdd.setVisibility(View.GONE);
                                    // Any is_can_buy other than 1, for example 0, hides both
                                    // purchase buttons and shows the no-buy notice with its own
                                    // service button.
                                    btBuy.setVisibility(View.GONE);
                                    llNoBuy.setVisibility(View.VISIBLE);
                                }

                                //富文本
                                String html = "<html><head><style>img {width:100%;height:auto;margin:auto;}</style></head><body>"+jsonObject.getString("content") +"</body></html>";
                                //加载富文本
                                tenX5WebView.loadDataWithBaseURL(APIUtil.HOST_URL,html+"","text/html","utf-8",null);
                                //重新加载时不重复添加轮播项
                                banner_list.clear();
                                //判断是否有视频
                                if(jsonObject.has("video")){
                                    //有视频设置视频
                                    banner_list.add(new CustomData(jsonObject.getString("video"),"",true));
                                }
                                //商品封面图
                                JsonArray lunboArray = new JsonParser().parse(jsonObject.getString("lunbo")).getAsJsonArray();
                                // The video, when present, is added first so it sits at page 0,
                                // which onPageSelected and onResume treat as the video page. The
                                // counter counts it, so a video plus 3 images reads "1/4". With an
                                // empty "lunbo" the counter text is not updated, even when there
                                // is a video.
                                if(lunboArray.size() != 0){
                                    for (JsonElement ele:lunboArray) {
                                        // Each array element goes through Gson to a plain String
                                        // URL, and its entry is flagged false (not a video).
                                        banner_list.add(new CustomData(new Gson().fromJson(ele,String.class),"",false));
                                    }
                                    tvPhotoCount.setText("1/" + banner_list.size());
                                }

                                //实例化自定义的viewHolder
                                view_holder = new CustomViewHolder();
                                //设置banner样式
                                banner
                                        // 关闭自动轮播
                                        .setAutoPlay(false)
                                        // 数据
                                        .setPages(banner_list, view_holder)
                                        // 不循环
                                        .setLoop(false)
                                        .start();
                                //监听banner的ViewPager的滑动
                                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    private boolean fullscreen = true;
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // The selected page is stored so onResume can restart
                                        // playback only when the video page is showing.
                                        select_position = position;
                                        // Page 0 starts the player if one exists and any other
                                        // page pauses it. Without a video, page 0 is an image and
                                        // only the null check stands between the call and the
                                        // player.
                                        if (position == 0) {
                                            if(view_holder.mVideoView != null){
                                                view_holder.mVideoView.start();
                                            }
                                        }else{
                                            if(view_holder.mVideoView != null){
                                                view_holder.mVideoView.pause();
                                            }
                                        }
                                        // Positions are zero-based, so page index 2 of 4 entries
                                        // reads "3/4".
                                        tvPhotoCount.setText(String.valueOf((position + 1)) + "/" + String.valueOf(banner_list.size()));
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }else{
                            //提示出错
                            Toast.makeText(GoodsDetailUrlActivity.this,response.body().getMsg().toString(),Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // A network failure is ignored, and the page keeps whatever it showed before.
                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //检测是或不是横屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android delivers this callback only when the activity handles orientation changes itself
        // instead of being recreated. All it does is toast the new orientation.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(getApplicationContext(),"横屏",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(),"竖屏",Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * 该函数的功能，获取该商品的评论
    * */
    private void getPJList() {
        // Only page 1 of the reviews is requested, and only its first entry is shown in the
        // preview row.
        try{
            Map<String, String> map = new HashMap<>();
            map.put("sendtime",String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id",getIntent().getData().getQueryParameter("id"));
            map.put("page","1");
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign",sign);
            APIUtil.RetrofitDataRequest(this).GoodsPJ(map).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try{
                        if(response.body().getErrcode().equals("0")) {
                            //加载数据
                            try {
                                JSONArray jsonArray = new JSONObject(new Gson().toJson(response.body().getMsg())).getJSONArray("data");
                                // The row is made visible before index 0 is read. With an empty
                                // data array the JSONException skips filling it, and the row keeps
                                // its layout defaults.
                                llPj1.setVisibility(View.VISIBLE);
                                tvNickName.setText(jsonArray.getJSONObject(0).getString("realname"));
                                tvContent.setText(jsonArray.getJSONObject(0).getString("content"));
                                // The avatar is circle-cropped, and the default header icon shows
                                // until it loads.
                                Glide.with(GoodsDetailUrlActivity.this)
                                        .load(jsonArray.getJSONObject(0).getString("avatar"))
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .placeholder(R.drawable.icon_my_header)
                                        .into(ivHeader);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks tab 1 as active: text1 colour, 17 sp text and a visible indicator, while the other two
     * revert to text2, 15 sp and hidden. check2 and check3 apply the same pattern to their own
     * tab.
     */
    private void check1(){
        tvTitle1.setTextColor(getResources().getColor(R.color.text1));
        tvTitle2.setTextColor(getResources().getColor(R.color.text2));
        tvTitle3.setTextColor(getResources().getColor(R.color.text2));
        tvTitle1.setTextSize(17);
        tvTitle2.setTextSize(15);
        tvTitle3.setTextSize(15);
        ivTitle1.setVisibility(View.VISIBLE);
        ivTitle2.setVisibility(View.GONE);
        ivTitle3.setVisibility(View.GONE);
    }

    /**
     * Marks tab 2 (reviews) as active, with the same styling rules as check1.
     */
    private void check2(){
        tvTitle1.setTextColor(getResources().getColor(R.color.text2));
        tvTitle2.setTextColor(getResources().getColor(R.color.text1));
        tvTitle3.setTextColor(getResources().getColor(R.color.text2));
        tvTitle1.setTextSize(15);
        tvTitle2.setTextSize(17);
        tvTitle3.setTextSize(15);
        ivTitle1.setVisibility(View.GONE);
        ivTitle2.setVisibility(View.VISIBLE);
        ivTitle3.setVisibility(View.GONE);
    }

    /**
     * Marks tab 3 (detail section) as active, with the same styling rules as check1.
     */
    private void check3(){
        tvTitle1.setTextColor(getResources().getColor(R.color.text2));
        tvTitle2.setTextColor(getResources().getColor(R.color.text2));
        tvTitle3.setTextColor(getResources().getColor(R.color.text1));
        tvTitle1.setTextSize(15);
        tvTitle2.setTextSize(15);
        tvTitle3.setTextSize(17);
        ivTitle1.setVisibility(View.GONE);
        ivTitle2.setVisibility(View.GONE);
        ivTitle3.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so refresh broadcasts stop reaching a
        // destroyed page.
        unregisterReceiver(goodsDataReceiver);
        //在主线程释放视频资源
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread after super.onDestroy. mVideoView is cleared there
                // so a later null check skips it. view_holder is assigned only after a successful
                // detail response.
                if(view_holder != null && view_holder.mVideoView != null){
                    // releaseAllVideos is a static call on the player class that releases every
                    // player, and then this holder's player is stopped as well.
                    JzvdStd.releaseAllVideos();
                    view_holder.mVideoView.stopPlayback();
                    view_holder.mVideoView = null;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Pausing releases all players, not merely pausing this one, whenever the current banner
        // holds a video.
        super.onPause();
        //在暂停时停止播放视频
        if(view_holder != null && view_holder.mVideoView != null){
            JzvdStd.releaseAllVideos();
        }
    }

    @Override
    protected void onResume() {
        // The pin row disabled by CheckPinDan becomes tappable again here, once the user returns
        // from the group-buy page.
        super.onResume();
        //从拼单页返回后拼单行可再次点击
        rlPinHuo.setClickable(true);
        //恢复时若停留在视频页则继续播放
        if(view_holder != null && view_holder.mVideoView != null){
            // Playback restarts only when the last selected banner page was 0, the video slot, and
            // not when an image page was showing.
            if(select_position == 0){
                view_holder.mVideoView.start();
            }
        }
    }

    /*
    * 该函数功能，检测拼单
    * */
    private void CheckPinDan() {
        // The row is disabled before navigating, which blocks repeated taps. It is re-enabled on
        // the not-logged-in path, and by onResume once the user comes back from the group-buy
        // page.
        rlPinHuo.setClickable(false);
        //验证用户是或不是登录状态
        if(CheckStatusUtil.CheckIsLogin(GoodsDetailUrlActivity.this)){
            //如果为真则为登录状态，否则动作都为零
            //跳转至拼单详情
            Intent intent = new Intent();
            // The group-buy detail page receives the goods id taken from the launch URI's "id"
            // query parameter.
            intent.setClass(GoodsDetailUrlActivity.this, PinDanDetailActivity.class);
            intent.putExtra("goods_id",getIntent().getData().getQueryParameter("id"));
            startActivity(intent);
        }else{
            Toast.makeText(GoodsDetailUrlActivity.this,"您还没登录，请先登录哦！",Toast.LENGTH_SHORT).show();
            // Re-enabled straight away, because no other page opens and onResume would not run to
            // restore it.
            rlPinHuo.setClickable(true);
        }
    }
}
