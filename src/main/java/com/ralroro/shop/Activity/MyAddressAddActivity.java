/*
 * Collects a name, a phone number, a three-level region and a street address, then saves them
 * through AddAddress or, when an id is present, ChangeAddress. The region data comes from
 * getCityData once and is cached in preferences. getData turns the flat records into a
 * province/city/area tree, initJsonData flattens that tree into the picker's three index-aligned
 * lists, and the picker callback maps the chosen names back to province_id, city_id and area_id
 * through areaRecords. When editing, getAddress fills the fields and all three codes from
 * AddressDetail, so saving works without reopening the picker.
 */
package com.ralroro.shop.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.JsonBean;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.ReplaceStringUtils;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a delivery address, or edits the one whose id comes in the "id" extra (from AddressAdapter).
 * The region is picked from the province/city/area data, as on the store screens.
 */
public class MyAddressAddActivity extends BaseDarkActivity {

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private TextView tvChoose;
    private RelativeLayout rlChoose;
    private Button btSave;

    /**
     * The address being edited; "" when adding a new one.
     */
    private String id = "";
    /**
     * Region codes sent on save; an empty area_id blocks SaveAddress. Each code is set either from
     * AddressDetail or by the name lookup after a pick.
     */
    private String province_id = "";
    private String city_id = "";
    private String area_id = "";

    /**
     * Picker data: options1Items holds the provinces, options2Items.get(p) the city names of
     * province p, and options3Items.get(p).get(c) the area names of city c in that province.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * The flat region records (JSONObject) used to turn the picked names back into codes.
     */
    private ArrayList areaRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address_add);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        tvChoose = findViewById(R.id.tv_choose);
        rlChoose = findViewById(R.id.rl_choose);
        btSave = findViewById(R.id.bt_save);
        // Without the "id" extra, id stays "", which selects add mode in initView, SaveAddress and
        // the check below.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        // initView reads id to choose the title, so id must be set before it runs.
        initView();
        // getData runs in both modes because the picker needs region data even when an address is
        // being edited.
        getData();
        if (!id.equals("")) {
            getAddress();
        }
    }

    private void initView() {
        initTitle(id.equals("") ? "添加收货地址" : "编辑收货地址");
        rlChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                showPickerView();
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveAddress();
            }
        });
    }

    /**
     * 保存地址：新增用 AddAddress，编辑用 ChangeAddress
     */
    private void SaveAddress() {
        // The checks run in screen order and stop at the first empty one: name, phone, region,
        // then detailed address; only emptiness is tested.
        if (etName.getText().toString().equals("")) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (etPhone.getText().toString().equals("")) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The region check uses area_id, not the label, so text in tvChoose alone does not pass; a
        // code from AddressDetail or from the picker lookup is needed.
        if (area_id.equals("")) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (etAddress.getText().toString().equals("")) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every field is put in before RequestData and RequsetSign run, because both are computed
        // from this one map.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        // id is sent only when editing; the add request carries no id key.
        if (!id.equals("")) {
            map.put("id", id);
        }
        // The name and address pass through ReplaceStringUtils.replaceSpecialStr before sending;
        // the phone number and codes go as entered.
        map.put("name", ReplaceStringUtils.replaceSpecialStr(etName.getText().toString()));
        map.put("phone", etPhone.getText().toString());
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("area_id", area_id);
        map.put("address", ReplaceStringUtils.replaceSpecialStr(etAddress.getText().toString()));
        Call<ResultData> call;
        // Both modes send the same map and share one callback; only the endpoint differs.
        if (id.equals("")) {
            call = APIUtil.RetrofitDataRequest(this).AddAddress(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map));
        } else {
            call = APIUtil.RetrofitDataRequest(this).ChangeAddress(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map));
        }
        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    // errcode "0" means the address was saved, and the screen then finishes;
                    // otherwise msg is shown as the error.
                    if (response.body().getErrcode().equals("0")) {
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 编辑时读取原地址
     */
    private void getAddress() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("id", id);
            APIUtil.RetrofitDataRequest(this).AddressDetail(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            // The reply carries both names and codes: the codes are kept for
                            // saving and the names fill the region label.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                            etName.setText(jsonObject.getString("name"));
                            etPhone.setText(jsonObject.getString("phone"));
                            province_id = jsonObject.getString("province_id");
                            city_id = jsonObject.getString("city_id");
                            area_id = jsonObject.getString("area_id");
                            // The names are joined with no separator, the same way the picker
                            // writes the label; for example, the names A, B and C show as "ABC".
                            tvChoose.setText(jsonObject.getString("province") + jsonObject.getString("city") + jsonObject.getString("area"));
                            etAddress.setText(jsonObject.getString("address"));
                        } else {
                            Toast.makeText(MyAddressAddActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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

    //省市区
    private void getData() {
        try {
            // The region tree is cached in preferences under "city_message" (and the flat records
            // under "city_message_all"); it is downloaded only when the cache is empty.
            if (SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class) == null || SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class).size() == 0) {
                // A progress dialog covers the screen during the download; onResponse dismisses it
                // only after parsing and caching, even if parsing throws, and onFailure dismisses
                // it too.
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setTitle("正在加载数据....");
                dialog.show();
                APIUtil.RetrofitDataRequest(this).getCityData().enqueue(new Callback<ResultData>() {
                    @Override
                    public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                        try {
                            if (response.body().getErrcode().equals("0")) {
                                JSONObject j = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                List<JsonBean> provinceList = new ArrayList<>();
                                // The reply's keys are ignored; each value is one flat region
                                // record with area_code, area_name, area_level and
                                // area_parent_code.
                                Iterator<String> it = j.keys();
                                while (it.hasNext()) {
                                    areaRecords.add(j.getJSONObject(it.next()));
                                }
                                // Provinces are the level 1 records, a province's cities are the
                                // records whose parent is its code, and a city's areas likewise.
                                for (int i = 0; i < areaRecords.size(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) areaRecords.get(i);
                                    if (jsonObject1.getString("area_level").equals("1")) {
                                        JsonBean bean = new JsonBean();
                                        bean.setName(jsonObject1.getString("area_name"));
                                        String p_code = jsonObject1.getString("area_code");
                                        List<JsonBean.CityBean> cityBeanList = new ArrayList<>();
                                        // For example, records P (level 1), C (parent P) and X
                                        // (parent C) give one JsonBean for P whose city list holds
                                        // C with areas [X]; cities and areas are matched by parent
                                        // code alone, and only provinces are matched by level.
                                        for (int j_2 = 0; j_2 < areaRecords.size(); j_2++) {
                                            JSONObject jsonObject2 = (JSONObject) areaRecords.get(j_2);
                                            if (jsonObject2.getString("area_parent_code").equals(p_code)) {
                                                JsonBean.CityBean cityBean = new JsonBean.CityBean();
                                                cityBean.setName(jsonObject2.getString("area_name"));
                                                String c_code = jsonObject2.getString("area_code");
                                                List<String> area_list = new ArrayList<>();
                                                for (int k = 0; k < areaRecords.size(); k++) {
                                                    JSONObject jsonObject3 = (JSONObject) areaRecords.get(k);
                                                    if (jsonObject3.getString("area_parent_code").equals(c_code)) {
                                                        area_list.add(jsonObject3.getString("area_name"));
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
                                // Both lists are cached so later visits skip the download and read
                                // them back in the else branch below.
                                SharePreferenceUtil.setDataList(MyAddressAddActivity.this, "city_message", provinceList);
                                SharePreferenceUtil.setDataList(MyAddressAddActivity.this, "city_message_all", areaRecords);
                                // initJsonData runs only inside this callback, so the picker lists
                                // stay empty until the download has been parsed.
                                initJsonData(provinceList);
                            } else {
                                Toast.makeText(MyAddressAddActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResultData> call, Throwable t) {
                        // A failed download only dismisses the dialog; the cache stays empty, so
                        // the next visit tries again.
                        dialog.dismiss();
                    }
                });
            } else {
                // The flat records are read back for the name-to-code lookup, and the tree for the
                // picker lists.
                areaRecords = (ArrayList) SharePreferenceUtil.getDataList(this, "city_message_all", JSONObject.class);
                initJsonData(SharePreferenceUtil.getDataList(this, "city_message", JsonBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the picker's city and area levels from the tree, index-aligned with the provinces.
     */
    private void initJsonData(List<JsonBean> jsonBean) {
        // For example, a province with cities C1 (areas a, b) and C2 (area c) adds [C1, C2] to
        // options2Items and [[a, b], [c]] to options3Items, so indexes match the provinces in
        // options1Items.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                cityList.add(jsonBean.get(i).getCityList().get(c).getName());
                ArrayList<String> city_AreaList = new ArrayList<>();
                // The area names are copied into a new list rather than shared with the JsonBean.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Builds a new picker on each tap from the current lists; the listener receives the three
     * positions the user confirms.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Positions come straight from the picker and an empty level gives "". For
                // example, positions 0, 1, 2 read province 0, its city 1, and area 2 of that city.
                String opt1tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String opt2tx = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";
                String opt3tx = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3) : "";

                // The label is the three names joined without separators, as in getAddress.
                tvChoose.setText(opt1tx + opt2tx + opt3tx);
                // The picked names are turned back into codes: a city must sit under the picked
                // province and an area under the picked city.
                for (int i = 0; i < areaRecords.size(); i++) {
                    JSONObject jsonObject = (JSONObject) areaRecords.get(i);
                    try {
                        // A code changes only when a record matches; if none matches, the field
                        // keeps its earlier value.
                        if (jsonObject.getString("area_level").equals("1") && jsonObject.getString("area_name").equals(opt1tx)) {
                            province_id = jsonObject.getString("area_code");
                        }
                        // The city test reads province_id as it has been set so far in this same
                        // loop.
                        if (jsonObject.getString("area_level").equals("2") && jsonObject.getString("area_parent_code").equals(province_id) && jsonObject.getString("area_name").equals(opt2tx)) {
                            city_id = jsonObject.getString("area_code");
                        }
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
        // The three lists are passed as built; initJsonData must have filled them for any level to
        // show.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Hides the soft keyboard so it does not cover the picker.
     */
    private void hideKeyboard() {
        // Hiding needs the window token of the focused view, so nothing happens when no view has
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
