/*
 * Edits an existing goods item: it loads the item named by the "goodsid" intent extra, fills the
 * form, and lets the user pick an end date and a province, city and district before checking the
 * fields and sending the update. The region tree comes from a SharedPreferences cache or the
 * server. It is flattened into raw rows (regionList) and three parallel name lists that feed the
 * options picker. SharedPreferences keys "name", "des", "img" and "xuan" are cleared in onCreate,
 * written by getGoodsDes or the add screen, and read by onResume and submitGoods. The fields
 * province_id, city_id and area_id are set by getGoodsDes or a picker choice and sent by
 * submitGoods.
 */
package com.ralroro.shop.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIService;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.Jifendes;
import com.ralroro.shop.Model.JsonBean;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EditShopDesActivty extends BaseDarkActivity {


    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.add_view)
    ImageView addView;
    @BindView(R.id.add_view2)
    LinearLayout addView2;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.zhifu_pay)
    TextView zhifuPay;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.view_1)
    LinearLayout goodsView;
    @BindView(R.id.xiuzheng_lin)
    LinearLayout xiuzhengLin;
    @BindView(R.id.img_zhu)
    ImageView imgZhu;
    /**
     * jifen is sent as "point" and shuliang as "stock". Both are sent exactly as typed, with only
     * an emptiness check in onViewClicked.
     */
    @BindView(R.id.jifen)
    EditText jifen;
    @BindView(R.id.shulaing)
    EditText shuliang;
    /**
     * Holds the end date text, either the server's end_time or a picker choice formatted by
     * getTime, and is sent unchanged as "end_time".
     */
    @BindView(R.id.time)
    TextView time;
    /**
     * Shows only the joined region names. The codes the server needs are kept separately in
     * province_id, city_id and area_id.
     */
    @BindView(R.id.adress)
    TextView address;
    @BindView(R.id.adressdes)
    EditText addressdes;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.time_view)
    LinearLayout timeView;
    @BindView(R.id.adress_lin)
    LinearLayout addressLin;
    /**
     * Created with the activity but usable only after init(this) and setConfig in onCreate.
     */
    CityPickerView mPicker = new CityPickerView();
    /**
     * Three parallel lists indexed by picker position: options1Items.get(i) is province i,
     * options2Items.get(i).get(c) is the name of city c in that province, and
     * options3Items.get(i).get(c) lists that city's district names.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Raw list of JSONObject region rows, each with area_level, area_name, area_code and
     * area_parent_code. It is filled from the server response or replaced by the cached copy in
     * getCityData.
     */
    private ArrayList regionList = new ArrayList<JSONObject>();
    /**
     * These stay empty until getGoodsDes or a picker choice sets them, and submitGoods sends
     * whatever they hold at that moment.
     */
    private String province_id = "";
    private String city_id = "";
    private String area_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        setContentView(R.layout.activity_editshop_review);

        ButterKnife.bind(this);
        initTitle("添加商品");
        addView2.setVisibility(View.VISIBLE);
        goodsView.setVisibility(View.GONE);
        // init must come before setConfig and the listener below, because the picker needs a
        // context to build its views.
        mPicker.init(this);

        // Clearing these keys stops values left by an earlier screen from reaching onResume or
        // submitGoods. With "xuan" empty, submitGoods takes the non-multipart path unless another
        // screen writes that key.
        SharePreferenceUtil.putStringValue(EditShopDesActivty.this, "name", "");
        SharePreferenceUtil.putStringValue(EditShopDesActivty.this, "xuan", "");
        SharePreferenceUtil.putStringValue(EditShopDesActivty.this, "des", "");
        SharePreferenceUtil.putStringValue(EditShopDesActivty.this, "img", "");

        xiuzhengLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods selection screen. When it returns, onResume reads the keys that
                // screen may have written.
                Intent intent = new Intent(getBaseContext(), AddJifenShopActivty.class);
                startActivity(intent);
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the row above, so the image and the row both lead to the
                // goods selection screen.
                Intent intent = new Intent(getBaseContext(), AddJifenShopActivty.class);
                startActivity(intent);
            }
        });

        //添加城市选择器
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#ffffff")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(7)
                .province("浙江省")
                .city("杭州市")
                .district("滨江区")
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(false)
                .setLineColor("#1FAB89")
                .setLineHeigh(1)
                .setShowGAT(true)
                .build();
        // Applies the wheel settings, including a default province, city and district and cyclic
        // wheels at all three levels.
        mPicker.setConfig(cityConfig);
        //获取选择地址
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the joined names are written here. province_id, city_id and area_id are
                // left unchanged by this listener.
                address.setText(province.getName() + city.getName() + district.getName());
            }

            @Override
            public void onCancel() {

            }
        });


        // getCityData loads the region tree used by the address picker. getGoodsDes loads the goods being
        // edited. Both are asynchronous, so their responses can arrive in either order.
        getCityData();
        getGoodsDes();

        // These lines run as soon as both requests are queued, not when they finish, so the goods
        // view is shown with empty fields until getGoodsDes fills them.
        addView2.setVisibility(View.GONE);
        goodsView.setVisibility(View.VISIBLE);


    }

    /**
     * Fetches the goods being edited and copies its fields into the form, the id fields and the
     * SharedPreferences keys. A non-zero errcode, a null body or a network failure leaves the form
     * unchanged and shows nothing.
     */
    private void getGoodsDes() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", SharePreferenceUtil.getStringValue(EditShopDesActivty.this, "user_id"));
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // Appending the extra to "" means that a missing extra is sent as the text null rather
            // than as a null map value.
            params.put("goods_id", "" + getIntent().getStringExtra("goodsid"));

            // The signature is computed over the parameters before "sign" is added, so the order
            // of these two steps matters: the sign never covers itself.
            String sign = RequestDataUtil.RequsetSign(params);

            params.put("sign", sign);
            APIUtil.RetrofitDataRequest(EditShopDesActivty.this)
                    .EditGetshopdes(params)
                    .enqueue(new Callback<Jifendes>() {
                        @Override
                        public void onResponse(Call<Jifendes> call, Response<Jifendes> response) {
                            // Here errcode is compared as a number, whereas the ResultData
                            // responses below compare it as the string "0".
                            if (response.body() != null && response.body().getErrcode() == 0) {

                                jifen.setText(response.body().getMsg().getPoint());
                                shuliang.setText(response.body().getMsg().getStock());
                                name.setText(response.body().getMsg().getGoods_name());
                                time.setText("" + response.body().getMsg().getEnd_time());
                                address.setText(response.body().getMsg().getProvince() + response.body().getMsg().getCity() + response.body().getMsg().getArea());
                                addressdes.setText("" + response.body().getMsg().getAddress());
                                // Seeding the codes from the server lets submitGoods send a valid
                                // address even when the user never opens the region picker.
                                province_id = response.body().getMsg().getProvince_id();
                                city_id = response.body().getMsg().getCity_id();
                                area_id = response.body().getMsg().getArea_id();

                                // onResume has already run by the time this response arrives, so
                                // the form is filled directly above. These keys serve the next
                                // onResume, for example after returning from the add screen.
                                SharePreferenceUtil.putStringValue(EditShopDesActivty.this, "name", "" + response.body().getMsg().getGoods_name());
                                SharePreferenceUtil.putStringValue(EditShopDesActivty.this, "des", "" + response.body().getMsg().getGoods_desc());
                                SharePreferenceUtil.putStringValue(EditShopDesActivty.this, "img", "" + response.body().getMsg().getGoods_thumb());
                                jianjie.setText(response.body().getMsg().getGoods_desc());
                                Glide.with(getBaseContext())
                                        .load(response.body().getMsg().getGoods_thumb())
                                        .into(imgZhu);

                            }

                        }

                        @Override
                        public void onFailure(Call<Jifendes> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ButterKnife routes clicks on the three listed views here. The goods-image clicks are wired
     * separately in onCreate.
     */
    @OnClick({R.id.adress_lin, R.id.zhifu_pay, R.id.time_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhifu_pay:
                // The checks run in screen order, and only the first empty field is reported.
                // submitGoods runs only when all six fields are non-empty. No other check is made on
                // the point or stock values.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Toast.makeText(getBaseContext(), "请添加商品", Toast.LENGTH_LONG).show();
                } else {
                    if (TextUtils.isEmpty(jifen.getText().toString())) {
                        Toast.makeText(getBaseContext(), "请输入兑换积分", Toast.LENGTH_LONG).show();
                    } else {
                        if (TextUtils.isEmpty(shuliang.getText().toString())) {
                            Toast.makeText(getBaseContext(), "请输入兑换数量", Toast.LENGTH_LONG).show();
                        } else {
                            if (TextUtils.isEmpty(time.getText().toString())) {
                                Toast.makeText(getBaseContext(), "请选择兑换截止时间", Toast.LENGTH_LONG).show();
                            } else {
                                if (TextUtils.isEmpty(address.getText().toString())) {
                                    Toast.makeText(getBaseContext(), "请选择自提地址", Toast.LENGTH_LONG).show();
                                } else {
                                    if (TextUtils.isEmpty(addressdes.getText().toString())) {
                                        Toast.makeText(getBaseContext(), "请输入详细地址", Toast.LENGTH_LONG).show();
                                    } else {
                                        submitGoods();
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.adress_lin:
                showPickerView();
                break;
            case R.id.time_view:
                // selectedDate is the current time and becomes the picker's starting position.
                // startDate and endDate are overwritten next to bound the year wheel.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();


                // Calendar months are zero-based, so month 0 with day 1 is the first day of the
                // first year, and month 11 with day 31 is the last day of the last year.
                startDate.set(1900, 0, 1);
                endDate.set(2099, 11, 31);

                // The boolean array shows only the year, month and day wheels. The chosen Date is
                // passed through getTime before it reaches the time field.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        time.setText(getTime(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确认")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("请选择兑换截止时间")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setTitleBgColor(0xFFFFFFFF)//标题背景颜色 Night mode
                        .setBgColor(0xFFFFFFFF)//滚轮背景颜色 Night mode
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("", "", "", "时", "分", "")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime.show();
                break;
        }
    }

    //选择时间
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call, using the default locale. The result is always ten
        // characters: a four-digit year, a two-digit month and a two-digit day joined by dashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Collects the form fields and the region codes and sends them to one of two endpoints.
     * Exceptions thrown while the request is built are only printed, and nothing is sent.
     */
    private void submitGoods() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", SharePreferenceUtil.getStringValue(EditShopDesActivty.this, "user_id"));
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            params.put("goods_name", name.getText().toString());
            params.put("point", jifen.getText().toString());
            params.put("goods_desc", jianjie.getText().toString());
            // Unlike getGoodsDes, the extra is put into the map directly, so a missing extra
            // becomes a null map value here.
            params.put("goods_id", getIntent().getStringExtra("goodsid"));
            params.put("stock", shuliang.getText().toString());
            params.put("end_time", time.getText().toString());
            params.put("province_id", province_id);
            params.put("city_id", city_id);
            params.put("area_id", area_id);
            params.put("address", addressdes.getText().toString());

            // An empty "xuan" means no other screen has written that key since onCreate cleared
            // it. That case sends plain fields, and any other value sends the multipart request
            // with the image file.
            if (SharePreferenceUtil.getStringValue(getBaseContext(), "xuan").equals("")) {
                // RequestDataUtil builds both the data argument and the signature from the same
                // map, so the map must not change between the two calls.
                APIUtil.RetrofitDataRequest(getApplicationContext())
                        .Xiufaides(RequestDataUtil.RequestData(params), RequestDataUtil.RequsetSign(params))
                        .enqueue(new Callback<ResultData>() {
                            @Override
                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                // On success the activity is closed. finish only schedules the
                                // close, so the toast on the next line still shows.
                                if (response.body() != null && response.body().getErrcode().equals("0")) {
                                    finish();
                                }
                                // The toast shows the server's msg whether or not the call
                                // succeeded. The fallback text is used only when there is no body,
                                // and a network failure shows nothing.
                                Toast.makeText(EditShopDesActivty.this, response.body() != null ? response.body().getMsg().toString() : "提交失败，请重试！", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onFailure(Call<ResultData> call, Throwable t) {

                            }
                        });
            } else {
                // In the multipart request the serialized data and the signature each travel as a
                // text/plain part under the keys "data" and "sign".
                Map<String, RequestBody> paramsnet = new HashMap<>();
                paramsnet.put("data", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(params)));
                paramsnet.put("sign", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(params)));
                //请求数据的逻辑；
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(APIUtil.HOST_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                APIService apiServers = retrofit.create(APIService.class);


                // The "img" value is used here as a local file path. getGoodsDes stores the thumbnail
                // value from the server under the same key, so it only points at a real file once
                // another screen has replaced it.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(SharePreferenceUtil.getStringValue(getBaseContext(), "img")));

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("goods_thumb", new File(SharePreferenceUtil.getStringValue(getBaseContext(), "img")).getName(), requestFile);

                // add another part within the multipart request
                RequestBody description =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"), "This is a description");

                // ChangeHeader3 takes the map of text parts, the description part and the file
                // part in that order.
                Call<ResultData> call = apiServers.ChangeHeader3(paramsnet, description, body);
                call.enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {

                        // Unlike the plain path, this path shows the success toast only on errcode
                        // "0", and otherwise shows the server's message or a fallback.
                        if (response.body() != null && response.body().getErrcode().equals("0")) {
                            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body() != null ? response.body().getMsg().toString() : "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {
                        // A network failure on this path shows the fallback toast, whereas the
                        // plain path ignores failures.
                        Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads the region tree from the SharedPreferences cache if one exists. Otherwise it fetches
     * the tree, builds the nested lists, caches both forms and passes the nested list to
     * initJsonData.
     */
    private void getCityData() {
        try {
            // A null or empty cached list both count as no cache. The list is read twice in this
            // condition.
            if (SharePreferenceUtil.getDataList(EditShopDesActivty.this, "city_message", JsonBean.class) == null || SharePreferenceUtil.getDataList(EditShopDesActivty.this, "city_message", JsonBean.class).size() == 0) {
                //设置进度条
                final ProgressDialog dialog;
                // The dialog is dismissed on every outcome below: success, JSON error, error
                // response and network failure.
                dialog = new ProgressDialog(this);
                dialog.setTitle("正在加载数据....");
                dialog.show();

                APIUtil.RetrofitDataRequest(EditShopDesActivty.this)
                        .getCityData()
                        .enqueue(new Callback<ResultData>() {
                            @Override
                            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                                if (response.body() != null && response.body().getErrcode().equals("0")) {
                                    //数据重新拼装之后获得所有的二级地址；
                                    try {
                                        // msg is turned back into JSON text with Gson and parsed
                                        // as a JSONObject. Its keys are not used for anything
                                        // except reaching each region row.
                                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                        //所有一级地址，和其存在的下级地址
                                        List<JsonBean> provinceList = new ArrayList<>();

                                        //遍历出所有地区数据
                                        Iterator<String> iterator = jsonObject.keys();
                                        while (iterator.hasNext()) {
                                            JSONObject region = jsonObject.getJSONObject(String.valueOf(iterator.next()));
                                            // regionList keeps every row of every level.
                                            // showPickerView later uses it to turn a picked name
                                            // back into its area_code.
                                            regionList.add(region);
                                        }
                                        //符合对应一级地址
                                        for (int i = 0; i < regionList.size(); i++) {
                                            JSONObject provinceRow = (JSONObject) regionList.get(i);
                                            if (provinceRow.getString("area_level").equals("1")) {
                                                JsonBean jsonBean = new JsonBean();
                                                jsonBean.setName(provinceRow.getString("area_name"));
                                                String p_code = provinceRow.getString("area_code");

                                                //遍历所有二级地址
                                                List<JsonBean.CityBean> cityBeanList = new ArrayList<>();
                                                for (int j = 0; j < regionList.size(); j++) {
                                                    JSONObject cityRow = (JSONObject) regionList.get(j);
                                                    // City rows are matched by parent code only, not by
                                                    // area_level, so any row whose parent is the
                                                    // province code becomes a city here.
                                                    if (cityRow.getString("area_parent_code").equals(p_code)) {
                                                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                                                        cityBean.setName(cityRow.getString("area_name"));
                                                        String c_code = cityRow.getString("area_code");

                                                        List<String> area_list = new ArrayList<>();
                                                        for (int k = 0; k < regionList.size(); k++) {
                                                            JSONObject districtRow = (JSONObject) regionList.get(k);
                                                            if (districtRow.getString("area_parent_code").equals(c_code)) {
                                                                area_list.add(districtRow.getString("area_name"));
                                                            }
                                                        }
                                                        cityBean.setArea(area_list);
                                                        cityBeanList.add(cityBean);
                                                    }


                                                }
                                                jsonBean.setCityList(cityBeanList);
                                                provinceList.add(jsonBean);

                                            }
                                        }
                                        // Both the nested list and the raw rows are cached. The
                                        // raw rows are what lets showPickerView map names back to
                                        // codes on later openings without a network call.
                                        SharePreferenceUtil.setDataList(EditShopDesActivty.this, "city_message", provinceList);
                                        SharePreferenceUtil.setDataList(EditShopDesActivty.this, "city_message_all", regionList);


                                        // initJsonData runs before the dialog is dismissed, so the
                                        // picker lists are ready once the dialog closes.
                                        initJsonData(provinceList);
                                        dialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dialog.dismiss();
                                    }

                                } else {
                                    // An error response without a body closes the dialog silently.
                                    // Only a non-null body produces a toast.
                                    if (response.body() != null) {
                                        Toast.makeText(EditShopDesActivty.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultData> call, Throwable t) {
                                dialog.dismiss();
                            }
                        });
            } else {
                // The cached path replaces regionList with the stored rows, read as JSONObject
                // items, and builds the picker lists from the stored nested list.
                regionList = (ArrayList) SharePreferenceUtil.getDataList(EditShopDesActivty.this, "city_message_all", JSONObject.class);
                initJsonData(SharePreferenceUtil.getDataList(EditShopDesActivty.this, "city_message", JsonBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // This runs after onCreate and again each time the user returns from the goods selection
        // screen.
        super.onResume();
        // A non-empty "name" means either getGoodsDes has loaded the goods or the add screen has
        // written a selection. In both cases the stored name, description and image replace what
        // is on screen, and the empty placeholder view is hidden.
        if (!SharePreferenceUtil.getStringValue(getBaseContext(), "name").equals("")) {
            name.setText(SharePreferenceUtil.getStringValue(getBaseContext(), "name"));
            jianjie.setText(SharePreferenceUtil.getStringValue(getBaseContext(), "des"));
            Glide.with(getBaseContext())
                    .load(SharePreferenceUtil.getStringValue(getBaseContext(), "img"))
                    .into(imgZhu);
            addView2.setVisibility(View.GONE);
            goodsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flattens the nested province list into the three parallel picker lists. options2Items and
     * options3Items are appended to, not reset, on each call. Example: province 0 with cities A
     * (districts a1, a2) and B (no districts) yields options2Items.get(0) = [A, B] and
     * options3Items.get(0) = [[a1, a2], []].
     */
    private void initJsonData(List<JsonBean> jsonBean) {//解析数据

        // options1Items refers to the same list that was passed in, not to a copy.
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }


    }

    /**
     * Opens the three-wheel region picker. If getCityData has not yet filled the lists, the wheels
     * are empty.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                // Example: picking positions 0, 1, 0 shows options1Items.get(0) text, then
                // options2Items.get(0).get(1), then options3Items.get(0).get(1).get(0), joined
                // with no separator.
                address.setText(opt1tx + opt2tx + opt3tx);
                //获取所选择地址对应的编码
                for (int i = 0; i < regionList.size(); i++) {
                    JSONObject jsonObject = (JSONObject) regionList.get(i);
                    try {
                        // Names are compared exactly, so a province name that differs from every
                        // row's area_name leaves province_id unchanged.
                        if (jsonObject.getString("area_level").equals("1") && jsonObject.getString("area_name").equals(opt1tx)) {
                            province_id = jsonObject.getString("area_code");
                        }
                        if (jsonObject.getString("area_level").equals("2") && jsonObject.getString("area_parent_code").equals(province_id) && jsonObject.getString("area_name").equals(opt2tx)) {
                            city_id = jsonObject.getString("area_code");
                        }
                        // A district row is tied to city_id the same way. If no district name
                        // matches, for example when opt3tx is "", area_id keeps its earlier value
                        // from getGoodsDes or a previous pick.
                        if (jsonObject.getString("area_level").equals("3") && jsonObject.getString("area_parent_code").equals(city_id) && jsonObject.getString("area_name").equals(opt3tx)) {
                            area_id = jsonObject.getString("area_code");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        })

                .setTitleText("")
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitText("确认")
                .setSubmitColor(Color.parseColor("#E01212"))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setContentTextSize(16)
                .build();


        // The three lists must stay parallel here. The picker passes back positions that index
        // into all three at once.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


}
