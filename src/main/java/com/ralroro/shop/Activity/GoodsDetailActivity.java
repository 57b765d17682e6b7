/*
 * Shows one product's detail page for the "id" and "type" extras of the launching intent. onCreate
 * binds the views, registers a receiver for the "get_goods_data" broadcast and starts two
 * independent Retrofit requests. getGoodsDetail fills prices, stock, the HTML description and the
 * media banner, and stores the parsed response in jsonObject. getPJList shows a one-review
 * preview. jsonObject is the state that the cart and buy popups, sharing and the write-review
 * screen read later, so until the detail response arrives those actions see an empty object.
 * Scrolling and the three title tabs stay in step through check1, check2 and check3, each of which
 * highlights exactly one tab.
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
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.ms.banner.listener.OnBannerClickListener;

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
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseDarkActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.rl_back_left1)
    RelativeLayout rlBackLeft1;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_xl)
    TextView tvXl;
    @BindView(R.id.tv_market_money)
    TextView tvMarketMoney;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ns_scroll)
    NestedScrollView nsScroll;
    @BindView(R.id.ll_pj)
    LinearLayout llPj;
    @BindView(R.id.ll_xq)
    LinearLayout llXq;
    @BindView(R.id.tv_gg)
    TextView tvGg;
    @BindView(R.id.tv_gg1)
    TextView tvGg1;
    @BindView(R.id.tv_js)
    TextView tvJs;
    @BindView(R.id.tv_kc)
    TextView tvKc;
    @BindView(R.id.tv_kc1)
    TextView tvKc1;
    @BindView(R.id.tenX5_webView)
    X5WebView tenX5WebView;
    @BindView(R.id.rl_pingjia)
    RelativeLayout rlPingjia;
    @BindView(R.id.tv_photo_count)
    TextView tvPhotoCount;
    @BindView(R.id.iv_pingjia)
    ImageView ivPingjia;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.rl_pin_huo)
    RelativeLayout rlPinHuo;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_pj_1)
    LinearLayout llPj1;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;
    @BindView(R.id.rl_kefu)
    RelativeLayout rlKefu;
    @BindView(R.id.bt_buy_car)
    Button btBuyCar;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.bt_kefu)
    Button btKefu;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_title1)
    ImageView ivTitle1;
    @BindView(R.id.iv_title2)
    ImageView ivTitle2;
    @BindView(R.id.iv_title3)
    ImageView ivTitle3;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.rl_title1)
    RelativeLayout rlTitle1;
    @BindView(R.id.rl_title2)
    RelativeLayout rlTitle2;
    @BindView(R.id.rl_title3)
    RelativeLayout rlTitle3;
    @BindView(R.id.ll_no_buy)
    LinearLayout llNoBuy;
    @BindView(R.id.tv_pin_jia)
    TextView tvPinJia;
    @BindView(R.id.tv_pin_1)
    TextView tvPin1;
    @BindView(R.id.tv_pin_2)
    TextView tvPin2;
    @BindView(R.id.tv_guige_desc)
    TextView tvGuigeDesc;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;

    /**
     * Share helper fetched once in onCreate; only ShareImage uses it.
     */
    private WechatShareManager mShareManager;
    /**
     * Holder that renders the banner pages; getGoodsDetail creates a new one on every successful
     * response. Its mVideoView is what page changes and onResume start or pause.
     */
    private CustomViewHolder view_holder;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver goodsDataReceiver;
    private List<android.view.View> views = new ArrayList<>();
    /**
     * Starts as an empty object, not null, and is replaced on each successful detail response.
     * Every getString on it before then throws JSONException, which the callers catch.
     */
    private JSONObject jsonObject = new JSONObject();

    /**
     * Media pages for the banner: an optional video first, then the "lunbo" images. It is cleared
     * and rebuilt on each detail response, so a refresh does not append duplicates.
     */
    List<CustomData> banner_list = new ArrayList<CustomData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT); // 只要求半透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status bar flag exists only from API 19, hence the version guard.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_goods_detail);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mShareManager = WechatShareManager.getInstance(GoodsDetailActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("get_goods_data");
        // Another screen can send the "get_goods_data" broadcast to make this page reload both the
        // detail and the review preview, for example after the popups change something. The
        // receiver stays registered until onDestroy.
        registerReceiver(goodsDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("get_goods_data")) {
                    getGoodsDetail();
                    getPJList();
                }
            }
        }, filter);
        // Listeners are attached before the requests start, and every handler reads jsonObject at
        // click time, so clicks made before the data arrives still work against the empty object.
        initView();
        getGoodsDetail();
        getPJList();
    }

    private void initView() {
        rlBackLeft.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish();
            }
        });
        rlBackLeft1.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish();
            }
        });
        // Keeps the sticky title bar and tab highlight in step with the scroll position; 150 px is
        // the offset used for every section boundary. Example: if llPj.getTop() is 1200 and
        // llXq.getTop() is 2000, scrollY 900 highlights tab 1, 1300 highlights tab 2 and 1900
        // highlights tab 3. At exactly 1050 or 1850 no branch matches and the previous highlight
        // stays.
        nsScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getId() == nsScroll.getId()) {
                    // The title bar appears only after more than 40 px of scroll and is hidden
                    // again near the top.
                    if (scrollY > 40) {
                        rlTitle.setVisibility(View.VISIBLE);
                    } else {
                        rlTitle.setVisibility(View.GONE);
                    }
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


        // Opens the spec-selection popup anchored on rlBack and hands it the current jsonObject
        // and product id. Guests only get a toast asking them to log in.
        btAdd.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (CheckStatusUtil.CheckIsLogin(getApplicationContext())) {
                    GuiGeXPop xPop = new GuiGeXPop(GoodsDetailActivity.this, jsonObject, getIntent().getStringExtra("id"));
                    new XPopup.Builder(GoodsDetailActivity.this).atView(rlBack).asCustom(xPop).show();
                } else {
                    Toast.makeText(GoodsDetailActivity.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as btAdd but with GuiGeXPop1, the popup variant used for buying directly.
        btBuy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (CheckStatusUtil.CheckIsLogin(getApplicationContext())) {
                    GuiGeXPop1 xPop1 = new GuiGeXPop1(GoodsDetailActivity.this, jsonObject, getIntent().getStringExtra("id"));
                    new XPopup.Builder(GoodsDetailActivity.this).atView(rlBack).asCustom(xPop1).show();
                } else {
                    Toast.makeText(GoodsDetailActivity.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Unlike the cart and buy buttons, guests here are sent to the login screen instead of
        // getting a toast.
        rlKefu.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity.this)) {
                    startActivity(new Intent(GoodsDetailActivity.this, CustomerServiceActivity.class));
                } else {
                    startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                }
            }
        });


        rlCar.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity.this)) {
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK wipes the current task, this page
                    // included, and starts MainActivity fresh. The "select" extra of "3" is read
                    // by MainActivity to pick its initial tab.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("select", "3");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                }
            }
        });

        ivShare.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity.this)) {
                    // jsonObject is never null, so this check always passes. Before the detail
                    // loads, ShareImage falls into its JSONException path.
                    if (jsonObject != null) {
                        try {
                            ShareImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    Toast.makeText(GoodsDetailActivity.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });


        rlTitle1.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The tab is highlighted first, and the scroll then moves to 150 px above the
                // title bar's top, back toward the start of the page.
                check1();
                nsScroll.scrollTo(0, rlTitle.getTop() - 150);
            }
        });

        rlTitle2.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                check2();
                // Scrolls so the review section sits 150 px below the top, which is the same
                // offset the scroll listener uses to highlight tab 2.
                nsScroll.scrollTo(0, llPj.getTop() - 150);
            }
        });

        rlTitle3.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                check3();
                nsScroll.scrollTo(0, llXq.getTop() - 150);
            }
        });

        // Tapping the review section opens the full review list for this product id.
        llPj.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, GoodsReviewListActivity.class);
                intent.putExtra("goods_id", getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        });

        // Opens the write-review screen. The product name comes from jsonObject and the image from
        // the launching intent's "image" extra. If the detail has not loaded, getString("name")
        // throws, the exception is printed and nothing opens.
        rlPingjia.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity.this)) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(GoodsDetailActivity.this, MyOrderReviewActivity2.class);
                        intent.putExtra("name", jsonObject.getString("name"));
                        intent.putExtra("image", getIntent().getStringExtra("image"));
                        intent.putExtra("goods_id", getIntent().getStringExtra("id"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(GoodsDetailActivity.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rlPinHuo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                CheckPinDan();
            }
        });
    }

    /**
     * Shares a product web page built from the id and type extras, showing a progress dialog while
     * it prepares. If "lunbo" has at least one image, the first is downloaded as the thumbnail. If
     * it is empty or cannot be read, the launcher icon is used instead.
     */
    private void ShareImage() {
        final ProgressDialog dialog = new ProgressDialog(GoodsDetailActivity.this);
        dialog.setTitle("正在加载....");
        dialog.show();
        try {
            // "lunbo" holds a JSON array in string form, so it is parsed a second time with Gson's
            // JsonParser.
            JsonArray lunboArray = new JsonParser().parse(jsonObject.getString("lunbo")).getAsJsonArray();
            if (lunboArray.size() != 0) {
                String share_image = lunboArray.get(0).getAsString();
                // Glide loads the image asynchronously. The dialog is dismissed and the share
                // fired only inside onResourceReady, after the bitmap exists.
                Glide.with(this).asBitmap().load(share_image).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        dialog.dismiss();
                        try {
                            mShareManager.shareWebPage(APIUtil.HOST_URL +
                                            "/app/share/shareProduct?goods_id=" + getIntent().getStringExtra("id") + "&type=" + getIntent().getStringExtra("type"),
                                    jsonObject.getString("name"), "分享地道特产\n品尝友爱真情", 0, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // No carousel images, so the launcher icon is used as the thumbnail right away.
                dialog.dismiss();
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher);
                    mShareManager.shareWebPage(APIUtil.HOST_URL +
                                    "/app/share/shareProduct?goods_id=" + getIntent().getStringExtra("id") + "&type=" + getIntent().getStringExtra("type"),
                            jsonObject.getString("name"), "分享地道特产\n品尝友爱真情", 0, bitmap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // Reached when jsonObject has no "lunbo", for example before the detail response. The
            // fallback still calls getString("name"), which throws again in that state and is only
            // printed.
            e.printStackTrace();
            dialog.dismiss();
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);
                mShareManager.shareWebPage(APIUtil.HOST_URL +
                                "/app/share/shareProduct?goods_id=" + getIntent().getStringExtra("id") + "&type=" + getIntent().getStringExtra("type"),
                        jsonObject.getString("name"), "分享地道特产\n品尝友爱真情", 0, bitmap);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    //商品详情
    private void getGoodsDetail() {
        // Requests the product detail and fills most of the page from it. On success it replaces
        // jsonObject, shows or hides the group-buy row, fills prices and stock, toggles the buy
        // buttons from is_can_buy, loads the HTML description and rebuilds the media banner. Any
        // exception, including a null body or a malformed price, is caught and printed, which
        // leaves the page partly filled.
        try {
            Map<String, String> map = new HashMap<>();
            // Read from shared preferences; it may be empty for guests, and the request is sent
            // either way.
            map.put("user_id", SharePreferenceUtil.getStringValue(GoodsDetailActivity.this, "user_id"));
            // The request time in seconds is sent and included in the signature.
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("id", getIntent().getStringExtra("id"));
            String type = getIntent().getStringExtra("type");
            // The "type" extra is sent only when it is "1" or "2". If the extra is missing, type
            // is null, equals throws, the outer catch prints it and no request is made.
            if (!type.equals("")) {
                if (type.equals("1") || type.equals("2")) {
                    map.put("type", getIntent().getStringExtra("type"));
                }
            }
            // The signature is computed over every parameter collected so far, so "sign" must be
            // added last. Adding a field after this line would leave it out of the signature.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            // Retrofit enqueue delivers onResponse and onFailure on the main thread on Android,
            // which is why the callbacks update views directly.
            Call<ResultData> call = APIUtil.RetrofitDataRequest(GoodsDetailActivity.this).GoodsDetail(map);
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // An errcode of "0" means success. Any other code shows msg as a toast
                        // instead.
                        if (response.body().getErrcode().equals("0")) {
                            Log.i("eee", "" + response.body().getMsg());

                            try {
                                // msg arrives as a Gson-deserialized object, so it is serialized
                                // back to JSON and reparsed as org.json for keyed access.
                                jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));

                                String huojia = jsonObject.getString("activity_price");
                                String pinjia = jsonObject.getString("join_price");
                                // The group-buy row shows activity_price when it is non-empty and
                                // non-zero. join_price is tried only when activity_price is an
                                // empty string. Example: activity_price "12.5" shows 12.5.
                                // activity_price "" with join_price "9.9" shows 9.9.
                                // activity_price "0" shows nothing, whatever join_price is. A
                                // non-numeric value throws NumberFormatException, which the outer
                                // catch handles, and the rest of the page is then left unfilled.
                                if (!huojia.equals("")) {
                                    if (Double.valueOf(huojia) != 0) {
                                        tvPinJia.setText(huojia);
                                        rlPinHuo.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!pinjia.equals("")) {
                                        if (Double.valueOf(pinjia) != 0) {
                                            tvPinJia.setText(pinjia);
                                            rlPinHuo.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }


                                tvMoney.setText(SetPriceText.SetPriceText(jsonObject.getString("price")));
                                tvMarketMoney.setText("¥" + jsonObject.getString("retail_price"));
                                // The strike-through flag makes retail_price read as the
                                // crossed-out original price beside the current one.
                                tvMarketMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tvXl.setText(jsonObject.getString("sales"));
                                tvName.setText(jsonObject.getString("name"));
                                tvGg.setText(jsonObject.getString("guige"));
                                tvGuigeDesc.setText(jsonObject.getString("guige_desc"));
                                tvKc.setText(jsonObject.getString("stock"));
                                tvPingjia.setText("商品评价(" + jsonObject.getString("pingjia_total") + ")");
                                tvName1.setText(jsonObject.getString("title"));

                                // is_can_buy is read as an int, so it must be numeric in the
                                // response. Only the value 1 shows the cart and buy buttons;
                                // anything else shows the not-for-sale bar.
                                if (String.valueOf(jsonObject.getInt("is_can_buy")).equals("1")) {
                                    btAdd.setVisibility(View.VISIBLE);
                                    btBuy.setVisibility(View.VISIBLE);
                                    llNoBuy.setVisibility(View.GONE);
                                } else {
                                    btAdd.setVisibility(View.GONE);
                                    btBuy.setVisibility(View.GONE);
                                    llNoBuy.setVisibility(View.VISIBLE);
                                }


                                // The description HTML is wrapped so every image scales to the
                                // WebView width while keeping its aspect ratio.
                                String html = "<html><head><style>img {width:100%;height:auto;margin:auto;}</style></head><body>" + jsonObject.getString("content") + "</body></html>";
                                // HOST_URL as the base URL lets relative image and link paths in
                                // the content resolve against the server.
                                tenX5WebView.loadDataWithBaseURL(APIUtil.HOST_URL, "" + html, "text/html", "utf-8", null);


                                //轮播大图 如果有视频 展示的是视频----
                                banner_list.clear();
                                // When a "video" key is present, it becomes page 0 and the images
                                // follow it, so the page count includes the video.
                                if (jsonObject.has("video")) {
                                    banner_list.add(new CustomData(jsonObject.getString("video"), "", true));
                                }


                                JsonArray lunboArray = new JsonParser().parse(jsonObject.getString("lunbo")).getAsJsonArray();
                                if (lunboArray.size() != 0) {
                                    for (JsonElement jsonElement : lunboArray) {
                                        banner_list.add(new CustomData(new Gson().fromJson(jsonElement, String.class), "", false));
                                    }
                                    // The counter is based on banner_list, so the video counts
                                    // too. Example: one video and three images give "1/4". With no
                                    // images the counter text is left unchanged.
                                    tvPhotoCount.setText("1/" + banner_list.size());
                                }


                                view_holder = new CustomViewHolder();
                                banner.setOnBannerClickListener(new OnBannerClickListener() {
                                    @Override
                                    public void onBannerClick(List data, int position) {
                                    }
                                });
                                // Autoplay and looping are off, so pages change only by swiping,
                                // and index 0 is always the first item in banner_list.
                                banner.setAutoPlay(false).setPages(banner_list, view_holder).setLoop(false).start();
                                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // The position is saved so onResume can tell whether the
                                        // video page is the one showing.
                                        select_position = position;
                                        // Page 0 plays the video and any other page pauses it.
                                        // When there is no video, page 0 is an image and
                                        // mVideoView is expected to be null, so the null checks
                                        // skip the call.
                                        if (position == 0) {
                                            if (view_holder.mVideoView != null) {
                                                view_holder.mVideoView.start();
                                            }
                                        } else {
                                            if (view_holder.mVideoView != null) {
                                                view_holder.mVideoView.pause();
                                            }
                                        }

                                        // Example: moving to index 2 of four pages shows "3/4".
                                        tvPhotoCount.setText(String.valueOf(position + 1) + "/" + String.valueOf(banner_list.size()));
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(GoodsDetailActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Index of the banner page last selected; it starts at 0 and is updated only by
     * onPageSelected.
     */
    private int select_position = 0;

    /**
     * 商品评价
     */
    private void getPJList() {
        try {
            Map<String, String> map = new HashMap<>();
            // Only the first page of reviews is requested, and only its first entry is shown as a
            // preview. If "data" is empty, the preview stays hidden.
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id", getIntent().getStringExtra("id"));
            map.put("page", "1");
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            Call<ResultData> call = APIUtil.RetrofitDataRequest(GoodsDetailActivity.this).GoodsPJ(map);
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // Only a success code updates the preview. Other codes and failures leave
                        // it as it was.
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // Same Gson round trip as in getGoodsDetail, so the paged result
                                // can be read with org.json.
                                JSONObject object = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                JSONArray jsonArray = object.getJSONArray("data");
                                // An empty "data" array makes the next getJSONObject(0) throw
                                // JSONException, which is caught, so the name, content and avatar
                                // are left unchanged.
                                llPj1.setVisibility(jsonArray.length() != 0 ? View.VISIBLE : View.GONE);
                                tvNickName.setText(jsonArray.getJSONObject(0).getString("realname"));
                                tvContent.setText(jsonArray.getJSONObject(0).getString("content"));
                                // The avatar is cropped to a circle, with the default header icon
                                // shown while it loads.
                                Glide.with(GoodsDetailActivity.this).load(jsonArray.getJSONObject(0).getString("avatar")).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.icon_my_header).into(ivHeader);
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


    /**
     * Highlights the first title tab: darker 17 sp text and its indicator visible, the other two
     * at 15 sp with hidden indicators. check2 and check3 follow the same pattern for their own
     * tab.
     */
    private void check1() {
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
     * Highlights the review tab; shares its styling with check1 and check3.
     */
    private void check2() {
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
     * Highlights the detail tab; shares its styling with check1 and check2.
     */
    private void check3() {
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
        // Pairs with registerReceiver in onCreate. The receiver must be unregistered before the
        // activity goes away so it no longer receives broadcasts.
        unregisterReceiver(goodsDataReceiver);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The holder's video reference is cleared on a separate thread after the activity
                // is destroyed.
                if (view_holder != null && view_holder.mVideoView != null) {
                    view_holder.mVideoView = null;
                }
            }
        }).start();

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (view_holder != null && view_holder.mVideoView != null) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video resumes only when the banner is still on page 0, the video page. Other pages
        // stay silent.
        if (view_holder != null && view_holder.mVideoView != null && select_position == 0) {
            view_holder.mVideoView.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles the configuration change itself;
        // otherwise the activity is recreated. The toast reports landscape or portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(getApplicationContext(), "横屏", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "竖屏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the group-buy detail screen for this product id when the user is logged in; otherwise
     * shows the login toast and makes the group-buy row clickable again.
     */
    private void CheckPinDan() {
        if (CheckStatusUtil.CheckIsLogin(GoodsDetailActivity.this)) {
            Intent intent = new Intent();
            intent.setClass(GoodsDetailActivity.this, PinDanDetailActivity.class);
            intent.putExtra("goods_id", getIntent().getStringExtra("id"));
            startActivity(intent);
        } else {
            Toast.makeText(GoodsDetailActivity.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
            rlPinHuo.setClickable(true);
        }
    }
}
