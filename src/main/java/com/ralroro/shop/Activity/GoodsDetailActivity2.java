/*
 * Shows one product's detail page: it requests the product record and the first page of its
 * reviews by the "id" intent extra, fills in prices, specs, stock, a rich-text body and a
 * swipeable banner, and routes header and bottom-bar taps to the cart, buy, service, share and
 * review screens. The product record is kept in one JSONObject that the purchase popups, the share
 * action and the review entry all read, so those taps use whatever the last successful load
 * stored. The zhuangtai text view also works as a gate: the load writes a status message into it
 * for deleted or delisted products, and the add, buy, service, cart and share handlers return
 * early while it is non-empty. A "get_goods_data" broadcast repeats both loads. The banner's
 * video, reached through the view holder, is started, paused and stopped as pages change and as
 * the page resumes or is destroyed.
 */
package com.ralroro.shop.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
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

public class GoodsDetailActivity2 extends BaseDarkActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.rl_back_left1)
    RelativeLayout rlBackLeft1;
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_pin_1)
    TextView tvPin1;
    @BindView(R.id.tv_pin_2)
    TextView tvPin2;
    @BindView(R.id.tv_pin_jia)
    TextView tvPinJia;
    @BindView(R.id.rl_pin_huo)
    RelativeLayout rlPinHuo;
    @BindView(R.id.ns_scroll)
    NestedScrollView nsScroll;
    @BindView(R.id.tv_photo_count)
    TextView tvPhotoCount;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_market_money)
    TextView tvMarketMoney;
    @BindView(R.id.tv_xl)
    TextView tvXl;
    @BindView(R.id.tv_js)
    TextView tvJs;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gg)
    TextView tvGg;
    @BindView(R.id.tv_guige_desc)
    TextView tvGuigeDesc;
    @BindView(R.id.tv_kc)
    TextView tvKc;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.iv_pingjia)
    ImageView ivPingjia;
    @BindView(R.id.rl_pingjia)
    RelativeLayout rlPingjia;
    @BindView(R.id.tv_gg1)
    TextView tvGg1;
    @BindView(R.id.tv_kc1)
    TextView tvKc1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tenX5_webView)
    X5WebView tenX5WebView;
    @BindView(R.id.rl_title1)
    RelativeLayout rlTitle1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_title1)
    ImageView ivTitle1;
    @BindView(R.id.rl_title2)
    RelativeLayout rlTitle2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_title2)
    ImageView ivTitle2;
    @BindView(R.id.rl_title3)
    RelativeLayout rlTitle3;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.iv_title3)
    ImageView ivTitle3;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_pj)
    LinearLayout llPj;
    @BindView(R.id.ll_xq)
    LinearLayout llXq;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_kefu)
    RelativeLayout rlKefu;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.bt_kefu)
    Button btKefu;
    @BindView(R.id.zhuangtai)
    TextView zhuangtai;
    /**
     * Holder built anew on each successful detail load. Its mVideoView is the only handle that the
     * page-change, resume and destroy code use to start, pause or stop the banner video.
     */
    private CustomViewHolder view_holder;
    /**
     * Kept in a field so onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    private BroadcastReceiver goodsDataReceiver;
    @BindView(R.id.bt_buy_car)
    Button btBuyCar;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.ll_no_buy)
    LinearLayout llNoBuy;
    @BindView(R.id.ll_pj_1)
    LinearLayout llPj1;

    /**
     * Obtained once in onCreate; ShareImage uses it for every share.
     */
    private WechatShareManager mShareManager;
    private List<View> views = new ArrayList<>();
    /**
     * Starts empty and is replaced only by a detail response with errcode "0". Before that,
     * getString calls on it throw JSONException, which the share and review handlers catch, so
     * those taps open nothing.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * Banner pages in display order: the video entry (flagged true) first when there is one, then
     * each lunbo image. The page counter divides by this list's size.
     */
    List<CustomData> banner_list = new ArrayList<>();
    /**
     * Index of the banner page selected last. onResume restarts the video only when this is 0, the
     * slot the video occupies.
     */
    private int select_position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail2);
        // Binding has to follow setContentView so every @BindView field resolves from this layout;
        // initView dereferences them right away.
        ButterKnife.bind(this);
        //初始化
        mShareManager = WechatShareManager.getInstance(this);
        // 注册recevier
        IntentFilter intentFilter = new IntentFilter();
        // onReceive checks the same action string, so the filter and the check must change
        // together.
        intentFilter.addAction("get_goods_data");
        registerReceiver(goodsDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("get_goods_data")) {
                    // Any such broadcast repeats both requests, so another screen can refresh this
                    // page's product and review data.
                    getGoodsDetail();
                    getPJList();
                }
            }
        }, intentFilter);
        initView();
        // Listeners are wired before the first requests go out. The two loads run independently,
        // and each one fills its own views when its response arrives.
        getGoodsDetail();
        getPJList();
    }

    private void initView() {
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlBackLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /**
         * 监听滚动距离的改变
         */
        nsScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getId() == nsScroll.getId()) {
                    // The sticky title bar with the three tabs appears once the content has
                    // scrolled more than 40 px, and is hidden at 40 or less.
                    if (scrollY > 40) {
                        rlTitle.setVisibility(View.VISIBLE);
                    } else {
                        rlTitle.setVisibility(View.GONE);
                    }
                    // Each tab takes over 150 px before its section reaches the top. Example: if
                    // llPj's top is 800 and llXq's top is 2000, the thresholds are 650 and 1850;
                    // scrollY 600 selects tab 1, 700 selects tab 2 and 1900 selects tab 3. At
                    // exactly 650 or 1850 no branch matches, so the previous highlight stays.
                    if (scrollY < llPj.getTop() - 150) {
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
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty zhuangtai means the last load flagged the product as deleted or
                // delisted, so add-to-cart does nothing. The same guard opens the buy, service,
                // cart and share handlers.
                if (!zhuangtai.getText().equals("")) {
                    return;
                }
                if (CheckStatusUtil.CheckIsLogin(getApplicationContext())) {
                    // The spec popup receives the current product JSON and the goods id, and is
                    // anchored to rlBack. A logged-out user only gets a toast here; there is no
                    // redirect.
                    GuiGeXPop layoutAttachPopup = new GuiGeXPop(GoodsDetailActivity2.this, jsonObject, getIntent().getStringExtra("id"));
                    new XPopup.Builder(GoodsDetailActivity2.this)
                            .atView(rlBack)
                            .asCustom(layoutAttachPopup)
                            .show();
                } else {
                    Toast.makeText(GoodsDetailActivity2.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!zhuangtai.getText().equals("")) {
                    return;
                }
                // 立即购买
                if (CheckStatusUtil.CheckIsLogin(getApplicationContext())) {
                    // Buy-now uses GuiGeXPop1 with the same inputs and anchor as the add-to-cart
                    // popup above.
                    GuiGeXPop1 layoutAttachPopup = new GuiGeXPop1(GoodsDetailActivity2.this, jsonObject, getIntent().getStringExtra("id"));
                    new XPopup.Builder(GoodsDetailActivity2.this)
                            .atView(rlBack)
                            .asCustom(layoutAttachPopup)
                            .show();
                } else {
                    Toast.makeText(GoodsDetailActivity2.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!zhuangtai.getText().equals("")) {
                    return;
                }
                //客服
                if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity2.this)) {
                    startActivity(new Intent(GoodsDetailActivity2.this, CustomerServiceActivity.class));
                } else {
                    startActivity(new Intent(GoodsDetailActivity2.this, LoginActivity.class));
                }
            }
        });
        rlCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!zhuangtai.getText().equals("")) {
                    return;
                }
                //点击购物车
                if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity2.this)) {
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity2.this, MainActivity.class);
                    // NEW_TASK combined with CLEAR_TASK drops the whole back stack, this page
                    // included, and starts MainActivity fresh, with "3" passed as the "select"
                    // extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("select", "3");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(GoodsDetailActivity2.this, LoginActivity.class));
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!zhuangtai.getText().equals("")) {
                    return;
                }
                if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity2.this)) {
                    if (jsonObject != null) {
                        try {
                            // ShareImage catches its own JSONExceptions. Any other exception it
                            // throws, such as a malformed lunbo string, is caught here so the tap
                            // does not crash the page.
                            ShareImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(GoodsDetailActivity2.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab is highlighted before scrolling, and the scroll then fires the listener
                // above. The scroll targets use the same 150 px offset as the listener, so scrollY
                // lands exactly on a threshold where the listener changes nothing, and this
                // highlight stays unless the scroll is clamped at the content's end.
                check1();
                nsScroll.scrollTo(0, rlTitle.getTop() - 150);
            }
        });
        rlTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check2();
                // Lands on llPj's top minus 150, the second tab's threshold in the scroll
                // listener.
                nsScroll.scrollTo(0, llPj.getTop() - 150);
            }
        });
        rlTitle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check3();
                // Lands on llXq's top minus 150, the third tab's threshold in the scroll listener.
                nsScroll.scrollTo(0, llXq.getTop() - 150);
            }
        });
        llPj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the review block opens the full review list for this goods id. Unlike
                // the actions above, it has no login check and no status guard.
                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity2.this, GoodsReviewListActivity.class);
                intent.putExtra("goods_id", getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        });
        rlPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity2.this)) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(GoodsDetailActivity2.this, MyOrderReviewActivity2.class);
                        // The product name comes from the loaded JSON, while the image is passed
                        // through from this page's own "image" extra. Before a load,
                        // getString("name") throws, and the catch leaves the tap without effect.
                        intent.putExtra("name", jsonObject.getString("name"));
                        intent.putExtra("image", getIntent().getStringExtra("image"));
                        intent.putExtra("goods_id", getIntent().getStringExtra("id"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(GoodsDetailActivity2.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlPinHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckPinDan();
            }
        });

    }

    /**
     * 分享
     */
    private void ShareImage() {
        // The dialog is dismissed once the first banner image is ready, or at once on either
        // fallback that uses the launcher icon.
        final ProgressDialog dialog = new ProgressDialog(this); // 创建ProgressDialog对象
        dialog.setTitle("正在加载....");
        dialog.show();
        try {
            // lunbo holds a JSON array of image sources as a string. It is parsed with Gson's
            // parser, and only element 0 is used as the share thumbnail.
            JsonArray lunboArray = new JsonParser().parse(jsonObject.getString("lunbo")).getAsJsonArray();
            if (lunboArray.size() != 0) {
                String share_image = lunboArray.get(0).getAsString();
                Glide.with(this)
                        .asBitmap()
                        .load(share_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                dialog.dismiss();
                                try {
                                    // Shares HOST_URL plus /app/share/shareProduct, with goods_id
                                    // and type taken from the intent extras. The title is the
                                    // name, a newline, then ￥ and retail_price; for example, name
                                    // "Tea" with retail_price "12.5" gives "Tea\n￥12.5".
                                    mShareManager.shareWebPage(APIUtil.HOST_URL+"/app/share/shareProduct?goods_id="
                                            + getIntent().getStringExtra("id")+"&type="+getIntent().getStringExtra("type"),
                                            jsonObject.getString("name") + "\n￥" + jsonObject.getString("retail_price"),
                                            "分享地道特产，品尝友爱真情", 0,
                                            resource);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                // An empty lunbo array falls back to the app's launcher icon as the thumbnail.
                dialog.dismiss();
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    mShareManager.shareWebPage(APIUtil.HOST_URL+"/app/share/shareProduct?goods_id="
                                    + getIntent().getStringExtra("id")+"&type="+getIntent().getStringExtra("type"),
                            jsonObject.getString("name") + "\n￥" + jsonObject.getString("retail_price"),
                            "分享地道特产，品尝友爱真情", 0,
                            bitmap);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // Reached when jsonObject has no lunbo key, as before any load. The share still goes
            // out with the launcher icon unless name or retail_price is also missing; in that case
            // it stops at the inner catch.
            e.printStackTrace();
            dialog.dismiss();
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                mShareManager.shareWebPage(APIUtil.HOST_URL+"/app/share/shareProduct?goods_id="
                                + getIntent().getStringExtra("id")+"&type="+getIntent().getStringExtra("type"),
                        jsonObject.getString("name") + "\n￥" + jsonObject.getString("retail_price"),
                        "分享地道特产，品尝友爱真情", 0,
                        bitmap);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        try {
            Map<String, String> map = new HashMap<>();
            // The request carries the saved user id, a send time from TimeDateUtils and the goods
            // id from the "id" extra.
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("id", getIntent().getStringExtra("id"));
            String type = getIntent().getStringExtra("type");
            // type is forwarded only when it is "1" or "2". Any other value is left out of both
            // the request and the signature.
            if (type.equals("1")||type.equals("2")){
                map.put("type",getIntent().getStringExtra("type"));
            }
            // The signature is computed over the map before "sign" is added, so it covers every
            // other parameter. A parameter put into the map after this line would not be signed.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            Call<ResultData> call = APIUtil.RetrofitDataRequest(GoodsDetailActivity2.this).GoodsDetail(map);
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // Errcodes "20" and "21" write a deleted or delisted message into
                        // zhuangtai, and the action handlers check that non-empty text. Both codes
                        // also reach the else branch below, so their msg is toasted as well.
                        if (response.body().getErrcode().equals("20")) {
                            zhuangtai.setText("商品已删除");
                        }
                        if (response.body().getErrcode().equals("21")) {
                            zhuangtai.setText("商品已下架");
                        }
                        if (response.body().getErrcode().equals("0")) {
                            // A successful response hides the status view and empties its text,
                            // which reopens the action handlers after a reload that follows an
                            // earlier failure.
                            zhuangtai.setVisibility(View.GONE);
                            zhuangtai.setText("");
                            try {
                                // msg is re-serialized with Gson and parsed into org.json so the
                                // rest of the page can read it by key. The result replaces the
                                // shared jsonObject.
                                jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                String huojia = jsonObject.getString("activity_price");
                                String pinjia = jsonObject.getString("join_price");
                                // activity_price wins whenever it is non-empty; join_price is read
                                // only when activity_price is empty. Example: activity "0" with
                                // join "19.9" shows nothing here, while activity "" with join
                                // "19.9" shows 19.9. A non-numeric price makes Double.valueOf
                                // throw, and the outer catch skips the rest of the fill.
                                if (!huojia.equals("")){
                                    if (Double.valueOf(huojia)!=0){
                                        tvPinJia.setText(huojia);
                                        rlPinHuo.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    if (!pinjia.equals("")){
                                        if (Double.valueOf(pinjia)!=0){
                                            tvPinJia.setText(pinjia);
                                            rlPinHuo.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                // price goes through SetPriceText for display, while retail_price
                                // is shown with a ¥ prefix and struck through as the reference
                                // price.
                                tvMoney.setText(SetPriceText.SetPriceText(jsonObject.getString("price")));
                                tvMarketMoney.setText("¥" + jsonObject.getString("retail_price"));
                                tvMarketMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
                                tvXl.setText(jsonObject.getString("sales"));
                                tvName.setText(jsonObject.getString("name"));
                                tvGg.setText(jsonObject.getString("guige"));
                                tvGuigeDesc.setText(jsonObject.getString("guige_desc"));
                                tvKc.setText(jsonObject.getString("stock"));
                                tvPingjia.setText("商品评价(" + jsonObject.getString("pingjia_total") + ")");
                                tvName1.setText(jsonObject.getString("title"));

                                // is_can_buy is read as an int and compared as text. Only 1 shows
                                // the add and buy buttons; any other value swaps them for the
                                // not-buyable block.
                                if (String.valueOf(jsonObject.getInt("is_can_buy")).equals("1")){
                                    btAdd.setVisibility(View.VISIBLE);
                                    btBuy.setVisibility(View.VISIBLE);
                                    llNoBuy.setVisibility(View.GONE);
                                }else{
                                    btAdd.setVisibility(View.GONE);
                                    btBuy.setVisibility(View.GONE);
                                    llNoBuy.setVisibility(View.VISIBLE);
                                }
                                //富文本
                                String html = "<html><head><style>img {width:100%;height:auto;margin:auto;}</style></head><body>" + jsonObject.getString("content") + "</body></html>";
                                // The content is wrapped in a style that stretches every image to
                                // full width. HOST_URL as the base URL lets relative paths inside
                                // it resolve against the server.
                                tenX5WebView.loadDataWithBaseURL(APIUtil.HOST_URL, "" + html, "text/html", "utf-8", null);

                                // 重新加载时不重复添加轮播项
                                banner_list.clear();
                                // When present, the video is added first so it sits at page 0,
                                // which the page listener and onResume treat as the video page.
                                if (jsonObject.has("video")){
                                    banner_list.add(new CustomData(jsonObject.getString("video"), "", true));
                                }
                                //轮播图
                                JsonArray lunboArray = new JsonParser().parse(jsonObject.getString("lunbo")).getAsJsonArray();
                                if (lunboArray.size() != 0) {
                                    for (JsonElement object : lunboArray) {
                                        banner_list.add(new CustomData(new Gson().fromJson(object, String.class), "", false));
                                    }
                                    // The counter starts at 1/total, where total includes the
                                    // video page; a video plus 3 images gives "1/4". With no
                                    // images it is not set here, even if there is a video.
                                    tvPhotoCount.setText("1/"+banner_list.size());
                                }
                                // A fresh holder is created for each load. The banner starts
                                // without autoplay or looping, so paging stops at the last item.
                                view_holder = new CustomViewHolder();
                                banner.setAutoPlay(false).setPages(banner_list, view_holder).setLoop(false).start();

                                //设置滑动监听
                                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Page 0 plays the video and any other page pauses it; the
                                        // null checks cover a holder with no video view. The
                                        // counter is 1-based, so position 2 of 4 items reads
                                        // "3/4".
                                        select_position = position;
                                        if (position == 0) {
                                            if (view_holder.mVideoView != null) {
                                                view_holder.mVideoView.start();
                                            }
                                        } else {
                                            if (view_holder.mVideoView != null) {
                                                view_holder.mVideoView.pause();
                                            }
                                        }
                                        tvPhotoCount.setText(String.valueOf(position+1)+"/"+String.valueOf(banner_list.size()));
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) { }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any errcode other than "0", including 20 and 21, shows the server's
                            // msg as a toast.
                            Toast.makeText(GoodsDetailActivity2.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A null body, or a runtime error while filling the views, ends up here
                        // and leaves the views filled so far as they are.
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
     * 获取商品评价
     */
    private void getPJList() {
        try {
            Map<String, String> map = new HashMap<>();
            // This request carries no user id. It is signed over sendtime, goods_id and page, and
            // it always asks for page 1.
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id", getIntent().getStringExtra("id"));
            map.put("page", "1");
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            Call<ResultData> call = APIUtil.RetrofitDataRequest(GoodsDetailActivity2.this).GoodsPJ(map);
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // Only the first review of page 1 is shown in the preview. An
                                // empty data array makes getJSONObject(0) throw JSONException,
                                // which is caught below.
                                JSONArray jsonArray = new JSONObject(new Gson().toJson(response.body().getMsg())).getJSONArray("data");
                                llPj1.setVisibility(View.VISIBLE);
                                tvNickName.setText(jsonArray.getJSONObject(0).getString("realname"));
                                tvContent.setText(jsonArray.getJSONObject(0).getString("content"));
                                // The reviewer's avatar is cropped to a circle, and icon_my_header
                                // is shown while it loads.
                                Glide.with(GoodsDetailActivity2.this)
                                        .load(jsonArray.getJSONObject(0).getString("avatar"))
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .placeholder(R.drawable.icon_my_header)
                                        .into(ivHeader);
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void check1() {
        // Marks tab 1 as current with the text1 color, 17 sp text and a visible arrow. The other
        // two tabs get text2, 15 sp and hidden arrows.
        tvTitle1.setTextColor(getResources().getColor(R.color.text1));// 字体颜色
        tvTitle2.setTextColor(getResources().getColor(R.color.text2));
        tvTitle3.setTextColor(getResources().getColor(R.color.text2));
        tvTitle1.setTextSize(17);// 字号
        tvTitle2.setTextSize(15);
        tvTitle3.setTextSize(15);
        ivTitle1.setVisibility(View.VISIBLE);// 箭头
        ivTitle2.setVisibility(View.GONE);
        ivTitle3.setVisibility(View.GONE);
    }

    private void check2() {
        // Same styling as check1, with tab 2 as the current one.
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

    private void check3() {
        // Same styling as check1, with tab 3 as the current one.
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
        // Paired with the registration in onCreate, so the receiver stops calling into this
        // finished activity.
        unregisterReceiver(goodsDataReceiver);
        ///要停止并清空
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stopping playback and clearing the reference releases the banner video. The null
                // check covers a page where no successful load built a holder, or where the holder
                // has no video view.
                if (view_holder != null && view_holder.mVideoView != null) {
                    view_holder.mVideoView.stopPlayback();
                    view_holder.mVideoView = null;
                }

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the group-buy page, its row answers taps again.
        rlPinHuo.setClickable(true);
        // The video restarts only when the banner was last on page 0, the video's slot; a banner
        // left on an image page keeps the video paused.
        if (view_holder != null && view_holder.mVideoView != null) {
            if (select_position == 0){
                view_holder.mVideoView.start();
            }
        }
    }

    /**
     * 打开拼单详情
     */
    private void CheckPinDan(){
        // The group-buy row is made unclickable before the login check, so repeated taps are
        // ignored until this page resumes, whether or not the user is logged in.
        rlPinHuo.setClickable(false);
        // The group-buy detail page receives only the goods id. A logged-out user gets no toast
        // and no login redirect.
        if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity2.this)) {
            Intent intent = new Intent();
            intent.setClass(GoodsDetailActivity2.this, PinDanDetailActivity.class);
            intent.putExtra("goods_id", this.getIntent().getStringExtra("id"));
            startActivity(intent);
        }
    }
}
