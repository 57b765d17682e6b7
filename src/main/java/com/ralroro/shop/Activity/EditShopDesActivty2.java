/*
 * Runs a form screen for adding one goods item: it opens AddJifenShopActivty to pick the item,
 * then shows what that screen left in the "name", "des" and "img" preferences once it resumes.
 * Region data is loaded from a preference cache, or fetched once and cached, and reshaped into the
 * three parallel lists behind a province/city/district options picker. Picking in that dialog
 * writes the joined names into the address view, then scans the flat region list to set
 * province_id, city_id and area_id. Submitting checks six fields in order and, when all are
 * filled, uploads a signed multipart request with the image file.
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

public class EditShopDesActivty2 extends BaseDarkActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.img_zhu)
    ImageView imgZhu;
    @BindView(R.id.xiuzheng_lin)
    LinearLayout xiuzhengLin;
    @BindView(R.id.view_1)
    LinearLayout goodsView;
    @BindView(R.id.add_view)
    ImageView addView;
    @BindView(R.id.add_view2)
    LinearLayout addView2;
    @BindView(R.id.jifen)
    EditText jifen;
    @BindView(R.id.shulaing)
    EditText shuliang;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_view)
    LinearLayout timeView;
    @BindView(R.id.adress)
    TextView address;
    @BindView(R.id.adress_lin)
    LinearLayout addressLin;
    @BindView(R.id.adressdes)
    EditText addressdes;
    @BindView(R.id.zhifu_pay)
    TextView zhifuPay;

    /**
     * Wheel-style city picker configured in onCreate; its selection listener only writes the
     * joined names into the address view and leaves province_id, city_id and area_id unchanged.
     */
    CityPickerView mPicker =new CityPickerView();

    /**
     * The three option lists are indexed together: options1Items[i] is a province,
     * options2Items[i][c] a city name and options3Items[i][c][k] a district name; initJsonData
     * replaces the first and appends to the other two.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Raw list of JSONObject rows, each with area_level, area_code, area_parent_code and
     * area_name; showPickerView scans it to turn picked names back into codes.
     */
    private ArrayList regionList =new ArrayList<>();

    /**
     * These stay empty until a picker selection matches a row, and submitGoods sends them as they
     * are.
     */
    private String province_id ="";
    private String city_id ="";
    private String area_id ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editshop_review);
        ButterKnife.bind(this);
        initTitle("添加商品");
        // Starts with the empty placeholder shown; onResume swaps it for the goods view once an
        // item name exists.
        addView2.setVisibility(View.VISIBLE);
        goodsView.setVisibility(View.GONE);
        mPicker.init(this);

        // Clearing these keys means onResume shows an item only after they are written again while
        // this screen is in the background.
        SharePreferenceUtil.putStringValue(this,"name","");
        SharePreferenceUtil.putStringValue(this,"des","");
        SharePreferenceUtil.putStringValue(this,"img","");
        // Both the edit row and the add placeholder open the same item screen.
        xiuzhengLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(),AddJifenShopActivty.class));
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(),AddJifenShopActivty.class));
            }
        });
        // The province, city and district set here are the wheels' preselected values.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题
                .titleTextSize(18)//标题文字大小
                .titleTextColor("#585858")//标题文字颜色
                .titleBackgroundColor("#ffffff")//标题栏背景色
                .confirTextColor("#585858")//确认按钮文字颜色
                .confirmText("确定")//确认按钮文字
                .confirmTextSize(16)//确认按钮文字大小
                .cancelTextColor("#585858")//取消按钮文字颜色
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(16)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示省市区三级
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(7)//显示item的数量
                .province("浙江省")
                .city("杭州市")
                .district("滨江区")
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(true)//城市滚轮是否可以循环滚动
                .districtCyclic(true)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(false)//滚轮不显示模糊效果
                .setLineColor("#1FAB89")//中间横线的颜色
                .setLineHeigh(1)//中间横线的高度
                .setShowGAT(true)
                .build();

        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Names are joined with no separator, the same way showPickerView builds the
                // address text.
                address.setText(province.getName()+city.getName()+district.getName());
            }

            @Override
            public void onCancel() {

            }
        });

        // The options picker only has rows once this has filled the lists; before that,
        // showPickerView opens with empty lists and a selection yields empty text.
        getCityData();
    }

    @OnClick({R.id.adress_lin, R.id.time_view, R.id.zhifu_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adress_lin:
                showPickerView();
                break;
            case R.id.time_view:
                // Only the year, month and day wheels are shown. The selectable range is fixed
                // from 1900-01-01 to 2099-12-31, and the current date is preselected.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so 0 is January and 11 is December.
                startDate.set(1900, 0, 1);
                endDate.set(2099, 11, 31);
                TimePickerView pvTime = new TimePickerBuilder(EditShopDesActivty2.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // A confirmed date replaces the text with the yyyy-MM-dd form that
                        // submitGoods sends as end_time.
                        time.setText(getTime(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确认")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("请选择兑换截止时间")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setBgColor(Color.WHITE)//滚轮背景颜色
                        .setDate(selectedDate)//默认选中当前时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("", "", "", "时", "分", "")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime.show();
                break;
            // Checks run top to bottom and the first empty field shows its message and stops; the
            // region codes are not checked, only the address text.
            case R.id.zhifu_pay:
                if (TextUtils.isEmpty(name.getText().toString())){
                    Toast.makeText(getBaseContext(),"请添加商品",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(jifen.getText().toString())){
                    Toast.makeText(getBaseContext(),"请输入兑换积分",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(shuliang.getText().toString())){
                    Toast.makeText(getBaseContext(),"请输入兑换数量",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(time.getText().toString())){
                    Toast.makeText(getBaseContext(),"请选择兑换截止时间",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(address.getText().toString())){
                    Toast.makeText(getBaseContext(),"请选择自提地址",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(addressdes.getText().toString())){
                    Toast.makeText(getBaseContext(),"请输入详细地址",Toast.LENGTH_LONG).show();
                    return;
                }
                submitGoods();
                break;
        }
    }
    /**
     * Formats with the default time zone and locale into a zero-padded year-month-day string.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds the field map, turns it into "data" and "sign" text parts, attaches the image file as
     * "goods_thumb", and sends the request asynchronously.
     */
    private void submitGoods(){
        try {

            // RequestDataUtil derives both "data" and "sign" from this one map, so a new field
            // must be added here before those two calls to be covered by both.
            Map<String, String> datas = new HashMap<String, String>();
            datas.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            datas.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            datas.put("goods_name", name.getText().toString());
            datas.put("point",jifen.getText().toString());
            // The description comes from the TextView filled in onResume, not from an input field.
            datas.put("goods_desc",jianjie.getText().toString());
            datas.put("stock",shuliang.getText().toString());
            datas.put("end_time",time.getText().toString());
            datas.put("province_id", province_id);
            datas.put("city_id",city_id);
            datas.put("area_id", area_id);
            datas.put("address", addressdes.getText().toString());

            Map<String, RequestBody> params = new HashMap<>();
            // Both parts are plain text and sit in the map that becomes the request's part map.
            params.put("data", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequestData(datas)));
            params.put("sign", RequestBody.create(MediaType.parse("text/plain"), RequestDataUtil.RequsetSign(datas)));
            // A separate Retrofit instance with the Gson converter is built for each submit,
            // unlike getCityData, which uses APIUtil.RetrofitDataRequest.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUtil.HOST_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIService apiServers = retrofit.create(APIService.class);

            // The path stored under "img" is read again here, so the file must still exist when
            // the request body is written; an I/O error at send time arrives in onFailure.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), new File(SharePreferenceUtil.getStringValue(getBaseContext(),"img")));
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("goods_thumb", new File(SharePreferenceUtil.getStringValue(getBaseContext(),"img")).getName(), requestFile);

            // A fixed text part passed as the second argument of ChangeHeader2.
            RequestBody description =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"), "This is a description");

            Call<ResultData> call = apiServers.ChangeHeader2( params, description, body);
            // Retrofit on Android runs these callbacks on the main thread, so the toasts and
            // finish() are called directly.
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, retrofit2.Response<ResultData> response) {

                    // response.body() is null for non-2xx replies, so an HTTP error status shows
                    // the failure message.
                    if (response.body() != null && response.body().getErrcode().equals("0")){
                        Toast.makeText(getApplicationContext(),"添加成功",Toast.LENGTH_SHORT).show();
                        // Closing the screen on success leaves the form values behind; the
                        // preference keys stay set until the next onCreate clears them.
                        finish();
                    }else {
                        Toast.makeText(getApplicationContext(),response.body() != null ? response.body().getMsg().toString() : "提交失败，请重试！",Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    Toast.makeText(getApplicationContext(),"提交失败，请重试！",Toast.LENGTH_SHORT).show();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses between the cached region lists and a network fetch, then fills the picker lists
     * through initJsonData.
     */
    private void getCityData(){
        try {
            // A null or empty "city_message" cache triggers the fetch; any non-empty cached list
            // is used as it is, with no freshness check.
            if (SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class) == null ||
                    SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class).size() == 0
            ) {
                // The progress dialog exists only on the fetch path and is dismissed in every
                // callback branch, including parse errors and failures.
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setTitle("正在加载数据....");
                dialog.show();
                APIUtil.RetrofitDataRequest(this).getCityData().enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                        if (response.body() != null && response.body().getErrcode().equals("0")) {
                            try {
                                // msg is serialized back to JSON with Gson so its entries can be
                                // walked as JSONObjects; each key's value is one region row, and
                                // the key itself is not used.
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));

                                List<JsonBean> provinceList = new ArrayList<>();

                                Iterator<String> iterator = jsonObject.keys();
                                // The entries are appended to regionList, which is not cleared
                                // first.
                                while (iterator.hasNext()) {
                                    JSONObject region = jsonObject.getJSONObject(String.valueOf(iterator.next()));
                                    regionList.add(region);
                                }

                                // Three nested scans build the tree: level-1 rows become
                                // provinces, rows whose parent code equals a province code become
                                // its cities, and rows whose parent code equals a city code become
                                // its districts. For example, province code P, a row with parent P
                                // and code C, and a row with parent C named D give province P →
                                // city C → districts [D]. The inner matches use parent codes only,
                                // not area_level, and the work grows with the cube of the row
                                // count.
                                for (int i=0 ; i <regionList.size();i++) {
                                    JSONObject provinceRow = (JSONObject) regionList.get(i);
                                    if (provinceRow.getString("area_level").equals("1")) {
                                        JsonBean bean = new JsonBean();
                                        bean.setName(provinceRow.getString("area_name"));
                                        String p_code = provinceRow.getString("area_code");

                                        List<JsonBean.CityBean> cityBeanList = new ArrayList<>();
                                        for (int j=0 ; j <regionList.size();j++) {
                                            JSONObject cityRow = (JSONObject) regionList.get(j);
                                            if (cityRow.getString("area_parent_code").equals(p_code)){
                                                JsonBean.CityBean cityBean = new JsonBean.CityBean();
                                                cityBean.setName(cityRow.getString("area_name"));
                                                String c_code = cityRow.getString("area_code");

                                                List<String> area_list = new ArrayList<>();
                                                for (int k=0 ; k <regionList.size();k++) {
                                                    JSONObject districtRow = (JSONObject) regionList.get(k);
                                                    if (districtRow.getString("area_parent_code").equals(c_code)){
                                                        area_list.add(districtRow.getString("area_name"));
                                                    }
                                                }
                                                cityBean.setArea(area_list);
                                                cityBeanList.add(cityBean);
                                            }
                                        }
                                        bean.setCityList(cityBeanList);
                                        provinceList.add(bean);
                                    }
                                }
                                // Both caches are written, the nested list and the flat rows, so
                                // the next call takes the cached branch and code lookup still has
                                // rows.
                                SharePreferenceUtil.setDataList(EditShopDesActivty2.this, "city_message", provinceList);
                                SharePreferenceUtil.setDataList(EditShopDesActivty2.this, "city_message_all", regionList);
                                initJsonData(provinceList);
                                dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                            }
                        } else {
                            // A reply with a non-zero errcode shows the server's msg; a null body
                            // closes the dialog with no message.
                            if (response.body() != null) {
                                Toast.makeText(EditShopDesActivty2.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
                // On the cached path regionList is replaced, not appended to, so code lookup uses
                // exactly the cached rows.
                regionList = (ArrayList) SharePreferenceUtil.getDataList(this, "city_message_all",JSONObject.class);
                initJsonData(SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty "name" is the signal that an item was picked; the description and image path
        // are read without their own checks.
        if (!SharePreferenceUtil.getStringValue(getBaseContext(),"name").equals("")){
            name.setText(SharePreferenceUtil.getStringValue(getBaseContext(),"name"));
            jianjie.setText(SharePreferenceUtil.getStringValue(getBaseContext(),"des"));
            // Glide loads the image from the stored path string into the main image view.
            Glide.with(getBaseContext()).load(SharePreferenceUtil.getStringValue(getBaseContext(),"img")).into(imgZhu);
            addView2.setVisibility(View.GONE);
            goodsView.setVisibility(View.VISIBLE);
        }
    }

    //JSON数据解析
    private void initJsonData(List<JsonBean> jsonBean) {

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Flattens the tree into the picker's parallel lists. For example, a province with cities
        // [X, Y], where X has districts [a, b] and Y has [c], appends [X, Y] to options2Items and
        // [[a, b], [c]] to options3Items at that province's index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copying into a new list keeps the picker's rows separate from the bean's own
                // list object.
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
     * Builds a new three-level options dialog on each tap from the lists filled by initJsonData.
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

                address.setText(opt1tx+opt2tx+opt3tx);

                // Names are compared exactly, and each match overwrites the previous one, so if
                // two rows share a name under the same parent, the later row's code wins.
                for (int i=0 ; i <regionList.size();i++) {
                    JSONObject jsonObject = (JSONObject) regionList.get(i);
                    try {
                        if (jsonObject.getString("area_level").equals("1")&&jsonObject.getString("area_name").equals(opt1tx)){
                            province_id = jsonObject.getString("area_code");
                        }
                        // Codes are resolved in list order, so a city only matches if its province
                        // was seen earlier in regionList. If the province entry comes after its
                        // cities, city_id and area_id keep their old values or stay empty.
                        if (jsonObject.getString("area_level").equals("2")&&jsonObject.getString("area_parent_code").equals(province_id)&&jsonObject.getString("area_name").equals(opt2tx)){
                            city_id = jsonObject.getString("area_code");
                        }
                        if (jsonObject.getString("area_level").equals("3")&&jsonObject.getString("area_parent_code").equals(city_id)&&jsonObject.getString("area_name").equals(opt3tx)){
                            area_id = jsonObject.getString("area_code");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        })
                .setTitleText("")
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setSubmitText("确认")//确认按钮文字
                .setSubmitColor(Color.parseColor("#E01212"))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setContentTextSize(16)
                .build();

        // The three lists must line up index by index; options2Items and options3Items need one
        // entry per province in options1Items.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
}
