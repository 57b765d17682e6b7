/*
 * Shows one group order: the goods photo, name and price, the joined members' avatars, a countdown
 * of the time left, and buttons to join or share. onResume picks one of two loaders on every
 * return. A launch with a data URI goes to getDataByJoinId, which sends the URI's join_id. Any
 * other launch goes to getData, which sends the goods_id extra. Both loaders clear the avatar
 * list, post a signed request, keep the parsed response in jsonObject, fill the views and replace
 * the shared CountDownTimer. The join button's handler and ShareImage later read that stored
 * response.
 */
package com.ralroro.shop.Activity.PinDan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Activity.GoodsDetailActivity;
import com.ralroro.shop.Adapter.PinDanPersonAdapter;
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.CheckStatusUtil;
import com.ralroro.shop.Tools.GridSpacingItemDecoration;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.WechatShareManager;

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
 * Views are bound by ButterKnife in onCreate, and initTitle comes from BaseDarkActivity, so no
 * bound field is usable before bind runs.
 */
public class PinDanDetailActivity extends BaseDarkActivity {
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;


    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sheng_time)
    TextView tvShengTime;
    @BindView(R.id.tv_pin_price)
    TextView tvPinPrice;
    @BindView(R.id.tv_qian_t)
    TextView tvQianT;
    @BindView(R.id.tv_pin_t)
    TextView tvPinT;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.tv_pin_count)
    TextView tvPinCount;
    @BindView(R.id.zhauintaidasd)
    TextView tvPinMembers;
    @BindView(R.id.bt_pin)
    Button btPin;
    @BindView(R.id.bt_bottom)
    Button btBottom;
    /**
     * Replaced on every successful load, which first cancels the earlier instance. onDestroy
     * cancels the latest one.
     */
    private CountDownTimer timer;
    private long timezong = 0l;
    /**
     * Parsed msg object of the last successful response from either loader. The share click checks
     * it for null, and the join button handlers read it when clicked, so they always see the
     * latest load.
     */
    JSONObject jsonObject;
    private PinDanPersonAdapter adapter_1;
    /**
     * The adapter holds this same list instance. The loaders change it in place and then call
     * notifyDataSetChanged instead of building a new adapter.
     */
    private List<MainGoodsModel> list_1 = new ArrayList<>();
    /**
     * Set after initView. The listeners that use it only run on later clicks, so it is assigned by
     * the time ShareImage runs.
     */
    private WechatShareManager mShareManager;

    /**
     * ButterKnife.bind must come before initView, because initView sets the layout manager,
     * adapter and listeners on the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_dan_detail);
        ButterKnife.bind(this);
        initView();
        mShareManager = WechatShareManager.getInstance(this);
    }

    /**
     * The request is made here, not in onCreate, so the page reloads each time the activity comes
     * back to the front, for example after returning from the join screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Uri mUri = getIntent().getData();
        if (mUri != null) {
            getDataByJoinId();
            // The share button stays hidden on the URI path, and getDataByJoinId never makes it
            // visible again.
            btBottom.setVisibility(View.GONE);
        } else {
            getData();
            // This only sets the starting state. getData may hide the button again once the
            // response's is_share is "0".
            btBottom.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        initTitle("拼单详情");
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Five avatars per row. With this span count a list of n items fills ceil(n/5) rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PinDanDetailActivity.this, 5);
        recyclerview1.setLayoutManager(gridLayoutManager);
        recyclerview1.addItemDecoration(new GridSpacingItemDecoration(5, 0, false));
        // The adapter gets list_1 itself, so the add and clear calls in the loaders show up after
        // notifyDataSetChanged.
        adapter_1 = new PinDanPersonAdapter(R.layout.item_pin_dan_person, list_1);
        recyclerview1.setAdapter(adapter_1);
        // Sharing needs a logged-in user and a loaded response. A click made before the first
        // successful load does nothing. Any exception from ShareImage, including the JSONException
        // it declares, is caught and printed here.
        btBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("eee", "goods_id" + getIntent().getStringExtra("goods_id"));
                if (CheckStatusUtil.CheckIsLogin(PinDanDetailActivity.this)) {
                    if (jsonObject != null) {
                        try {
                            ShareImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(PinDanDetailActivity.this, "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shares the join link with the goods thumbnail as the preview image. This reads the goods
     * field, which only getData assigns. The URI path keeps the share button hidden, so it should
     * not reach this method. A progress dialog covers the asynchronous image download and is
     * dismissed on every path that gets to a share call.
     */
    private void ShareImage() throws JSONException {
        ProgressDialog dialog = new ProgressDialog(PinDanDetailActivity.this);
        dialog.setTitle("正在加载....");
        dialog.show();
        try {
            // A missing "thumb" throws JSONException before any download starts, and control jumps
            // to the catch below, which shares with the launcher icon instead.
            String share_image = goods.getString("thumb");
            Glide.with(PinDanDetailActivity.this)
                    .asBitmap()
                    .load(share_image)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            dialog.dismiss();
                            try {
                                // The link is HOST_URL plus the share path, with join_id set to
                                // the response's order_id. The title is the goods name, and the
                                // downloaded thumbnail is the preview image.
                                mShareManager.shareWebPage(APIUtil.HOST_URL + "/app/share/shareJoinShopping?join_id=" + jsonObject.getString("order_id"), "" + goods.getString("goods_name"), "链接天下名优特产\n服务大众美好生活", 0, resource);
                            } catch (JSONException e1) {
                                // If building the share text fails, the same share is tried again
                                // with the bundled launcher icon as the preview.
                                Bitmap bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher);
                                try {
                                    mShareManager.shareWebPage(APIUtil.HOST_URL + "/app/share/shareJoinShopping?join_id=" + jsonObject.getString("order_id"), "" + goods.getString("goods_name"), "链接天下名优特产\n服务大众美好生活", 0, bitmap);
                                } catch (JSONException e11) {
                                    e11.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            // The dialog is dismissed here because no download callback will run on this path.
            e.printStackTrace();
            dialog.dismiss();
            Bitmap bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher);
            // This share uses a different description line from the download path. A JSONException
            // thrown here leaves ShareImage and is caught by the share button's handler.
            mShareManager.shareWebPage(APIUtil.HOST_URL + "/app/share/shareJoinShopping?join_id=" + jsonObject.getString("order_id"), "" + goods.getString("goods_name"), "分享地道特产\n品尝友爱真情", 0, bitmap);

        }
    }

    /**
     * Goods object of the last getData response. getDataByJoinId uses its own local variable, so
     * this field is never set on the URI path.
     */
    private JSONObject goods;

    /**
     * Loads the order for the goods_id passed as an intent extra and fills every section of the
     * page. It also stores the response in jsonObject and the goods in the goods field for later
     * clicks.
     */
    private void getData() {
        // Clearing first keeps avatars from an earlier onResume from adding up in the grid while
        // the new request is pending.
        list_1.clear();
        adapter_1.notifyDataSetChanged();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(PinDanDetailActivity.this, "user_id"));
            // The map is signed by RequsetSign and encoded by RequestData. Any key added here
            // becomes part of both.
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id", getIntent().getStringExtra("goods_id"));
            // Retrofit's enqueue runs onResponse and onFailure on the main thread on Android, so
            // the callbacks can touch views directly.
            APIUtil.RetrofitDataRequest(getApplicationContext()).PinDanDetail(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // errcode is compared as a string. "0" is a loaded order, "1" and "2" only
                        // relabel the join button, and any other value shows msg as a toast. A
                        // null body throws here and is swallowed by the outer catch.
                        if (response.body().getErrcode().equals("0")) {

                            try {
                                // msg is turned back into JSON text with Gson and reparsed, so its
                                // nested fields can be read with org.json getters.
                                jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                goods = jsonObject.getJSONObject("goods");
                                btPin.setClickable(true);

                                // setOnClickListener also makes the view clickable. That is why
                                // the is_join check further down must run after this call, or a
                                // non-joinable order would end up clickable.
                                btPin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // getData only runs when the intent has no data URI, so
                                        // the else branch is the one taken here. It forwards the
                                        // goods_id and pin_id extras to PinDanYuDingActivity.
                                        Uri mUri = getIntent().getData();
                                        if (mUri != null) {
                                            Intent intent = new Intent();
                                            intent.setClass(PinDanDetailActivity.this, PinDanYuDingActivity.class);
                                            intent.putExtra("goods_id", mUri.getQueryParameter("goods_id"));
                                            intent.putExtra("pin_id", mUri.getQueryParameter("join_id"));
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setClass(PinDanDetailActivity.this, PinDanYuDingActivity.class);
                                            intent.putExtra("goods_id", getIntent().getStringExtra("goods_id"));
                                            intent.putExtra("pin_id", getIntent().getStringExtra("pin_id"));
                                            startActivity(intent);
                                        }
                                    }
                                });

                                // The "N人已团" count is the number of entries in the "user" array,
                                // not a field of the response.
                                JSONArray users = jsonObject.getJSONArray("user");
                                tvPinCount.setText(users.length() + "人已团");
                                tvPinPrice.setText(goods.getString("price"));
                                tvName.setText(goods.getString("goods_name"));
                                Glide.with(PinDanDetailActivity.this)
                                        .load(goods.getString("thumb"))
                                        .placeholder(R.drawable.icon_no_photo).into(ivPhoto);
                                // When members exist, four items with an empty thumb are added
                                // after the real avatars. For example, 3 users give 7 grid items.
                                // With no users the list stays empty and the grid stays blank.
                                if (users.length() != 0) {
                                    for (int i = 0; i < users.length(); i++) {
                                        MainGoodsModel item = new MainGoodsModel();
                                        item.setThumb(users.getJSONObject(i).getString("avatar"));
                                        list_1.add(item);

                                    }

                                    for (int i = 0; i < 4; i++) {
                                        MainGoodsModel item = new MainGoodsModel();
                                        item.setThumb("");
                                        list_1.add(item);
                                    }
                                    adapter_1.notifyDataSetChanged();
                                }

                                // is_join is read with getString, so a numeric 0 in the JSON also
                                // matches "0". Zero greys the button and turns clicks off. Any
                                // other value restores the active look.
                                if (jsonObject.getString("is_join").equals("0")) {
                                    btPin.setClickable(false);
                                    btPin.setBackgroundResource(R.drawable.shape_pin_dan_bt);
                                    btPin.setTextColor(Color.parseColor("#999999"));
                                } else {
                                    btPin.setClickable(true);
                                    btPin.setBackgroundResource(R.drawable.icon_pin_dan_now_bt);
                                    btPin.setTextColor(Color.parseColor("#FFFFFF"));
                                }


                                if (jsonObject.getString("is_share").equals("0")) {//0表示不显示分享
                                    btBottom.setVisibility(View.GONE);
                                } else {
                                    btBottom.setVisibility(View.VISIBLE);
                                }

                                // onResume reloads on every return. Without this cancel, an older
                                // timer would keep writing to tvShengTime and could grey out the
                                // button on its own schedule.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                // remaining_time is in seconds. getLong turns it into a long
                                // before the multiply, so large values don't overflow int.
                                timer = new CountDownTimer(jsonObject.getLong("remaining_time") * 1000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // The day count is worked out only so it can be
                                        // subtracted, so the text shows hours within the current
                                        // day. For example, 3,725,000 ms gives 0 days, 1 h, 2 min
                                        // and 5 s, which shows as "01:02:05".
                                        long day = millisUntilFinished / (1000 * 60 * 60 * 24);//天数
                                        long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//小时
                                        long minute = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);//分钟
                                        long second = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;//秒
                                        String hour_s = String.valueOf(hour);
                                        String minute_s = String.valueOf(minute);
                                        String second_s = String.valueOf(second);
                                        // Each field is padded to two digits, so 5 seconds shows
                                        // as "05". A value of 10 or more is left as it is.
                                        if (hour_s.length() == 1) {
                                            hour_s = "0" + hour_s;
                                        }
                                        if (minute_s.length() == 1) {
                                            minute_s = "0" + minute_s;
                                        }
                                        if (second_s.length() == 1) {
                                            second_s = "0" + second_s;
                                        }
                                        tvShengTime.setText(hour_s + ":" + minute_s + ":" + second_s);
                                        // Only reached through onFinish's onTick(0), because the
                                        // ticks during the countdown always have a remaining time
                                        // above zero.
                                        if (millisUntilFinished == 0) {
                                            btPin.setClickable(false);
                                            btPin.setBackgroundResource(R.drawable.shape_pin_dan_bt);
                                            btPin.setTextColor(Color.parseColor("#999999"));
                                        }

                                    }

                                    // The last tick comes before zero, so the end shows zero and
                                    // greys out the join button.
                                    public void onFinish() {
                                        onTick(0);
                                    }
                                };
                                timer.start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (response.body().getErrcode().equals("1")) {
                            btPin.setClickable(false);
                            btPin.setText("拼单完成");
                        } else if (response.body().getErrcode().equals("2")) {
                            btPin.setClickable(false);
                            btPin.setClickable(false);
                            btPin.setText("拼单失败");
                        } else {
                            Toast.makeText(PinDanDetailActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A network failure gives no message. The avatar list stays as it was cleared at
                // the start of getData.
                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转详情
     */
    private void getDataByJoinId() {
        // Loads the order named by the data URI's join_id. Unlike getData, it leaves the goods
        // field unset and never shows the share button.
        list_1.clear();
        adapter_1.notifyDataSetChanged();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(PinDanDetailActivity.this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            Uri mUri = getIntent().getData();
            // Without a URI the request goes out with no join_id at all. onResume only calls this
            // method when a URI exists.
            if (mUri != null) {
                map.put("join_id", mUri.getQueryParameter("join_id"));
            }
            // PinDdasanDetail is a different endpoint from getData's PinDanDetail, but it is
            // signed and encoded the same way.
            APIUtil.RetrofitDataRequest(getApplicationContext()).PinDdasanDetail(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // Only "0" is treated as success here. Every other errcode goes to the msg
                        // check in the else branch.
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                // Local variable that shadows the field goods. ShareImage never
                                // sees this value.
                                JSONObject goods = jsonObject.getJSONObject("goods");
                                JSONArray users = jsonObject.getJSONArray("user");
                                tvPinCount.setText(users.length() + "人已团");
                                tvPinPrice.setText(goods.getString("price"));
                                tvName.setText(goods.getString("goods_name"));
                                Glide.with(PinDanDetailActivity.this)
                                        .load(goods.getString("thumb"))
                                        .placeholder(R.drawable.icon_no_photo).into(ivPhoto);
                                // "remaining_time" is read as a string and parsed as seconds. The
                                // multiplication by 1000 is done in long arithmetic.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = new CountDownTimer(Integer.valueOf(jsonObject.getString("remaining_time")) * 1000L, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Same breakdown as in getData. Hours shown are those left
                                        // after whole days are taken off.
                                        long day = millisUntilFinished / (1000 * 60 * 60 * 24);//天数
                                        long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//小时
                                        long minute = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);//分钟
                                        long second = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;//秒
                                        String hour_s = String.valueOf(hour);
                                        String minute_s = String.valueOf(minute);
                                        String second_s = String.valueOf(second);
                                        if (hour_s.length() == 1) {
                                            hour_s = "0" + hour_s;
                                        }
                                        if (minute_s.length() == 1) {
                                            minute_s = "0" + minute_s;
                                        }
                                        if (second_s.length() == 1) {
                                            second_s = "0" + second_s;
                                        }
                                        tvShengTime.setText(hour_s + ":" + minute_s + ":" + second_s);
                                        if (millisUntilFinished == 0) {
                                            btPin.setClickable(false);
                                            btPin.setBackgroundResource(R.drawable.shape_pin_dan_bt);
                                            btPin.setTextColor(Color.parseColor("#999999"));
                                        }

                                    }

                                    // The final call with zero greys out the join button once the
                                    // order time runs out.
                                    public void onFinish() {
                                        onTick(0);
                                    }
                                };

                                timer.start();
                                // Same avatar filling as getData: the real avatars plus four blank
                                // items when at least one user exists.
                                if (users.length() != 0) {
                                    for (int i = 0; i < users.length(); i++) {
                                        MainGoodsModel item = new MainGoodsModel();
                                        item.setThumb(users.getJSONObject(i).getString("avatar"));
                                        list_1.add(item);

                                    }

                                    for (int i = 0; i < 4; i++) {
                                        MainGoodsModel item = new MainGoodsModel();
                                        item.setThumb("");
                                        list_1.add(item);
                                    }
                                    adapter_1.notifyDataSetChanged();
                                }

                                // Both branches open PinDanYuDingActivity with only goods_id, read
                                // from the top level of the response, and send no pin_id. A
                                // missing goods_id is printed and the screen opens without it.
                                btPin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (getIntent().getData() != null) {
                                            Intent intent = new Intent();
                                            intent.setClass(PinDanDetailActivity.this, PinDanYuDingActivity.class);
                                            try {
                                                intent.putExtra("goods_id", jsonObject.getString("goods_id"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setClass(PinDanDetailActivity.this, PinDanYuDingActivity.class);
                                            try {
                                                intent.putExtra("goods_id", jsonObject.getString("goods_id"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            startActivity(intent);
                                        }
                                    }
                                });

                                // getInt accepts a number or a numeric string in org.json. A
                                // non-numeric is_join throws and skips the styling, leaving the
                                // button clickable from the listener set above.
                                if (jsonObject.getInt("is_join") == 0) {//0表示不参与  1 表示参与
                                    btPin.setClickable(false);
                                    btPin.setBackgroundResource(R.drawable.shape_pin_dan_bt);
                                    btPin.setTextColor(Color.parseColor("#999999"));
                                } else {
                                    btPin.setClickable(true);
                                    btPin.setBackgroundResource(R.drawable.icon_pin_dan_now_bt);
                                    btPin.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A msg made only of digits is taken as a goods id. The screen opens
                            // GoodsDetailActivity with that id and an empty type, then closes
                            // itself. Any other msg is shown as a toast.
                            if (isNumeric("" + response.body().getMsg())) {
                                startActivity(new Intent(getBaseContext(), GoodsDetailActivity.class).putExtra("id", "" + response.body().getMsg()).putExtra("type", ""));
                                finish();
                            } else {
                                Toast.makeText(PinDanDetailActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
     * Scans from the last character back to the first and returns false at the first non-digit.
     * "123" gives true, while "12a" gives false on its first check. An empty string returns true
     * at once. Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();

        do {
            --i;
            if (i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));

        return false;
    }

    /**
     * Cancelling here stops pending ticks from updating the views and button of a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
