/*
 * Bottom popup that fills in price, stock, spec text and the first carousel image from the goods
 * JSON passed to the constructor. When "attr" is non-empty, it also builds a GuigeModel for
 * ShoppingSelectView. Picking a spec value records its id in attr_id and shows that value's stock,
 * while the plus and minus buttons change tvCount, which cannot go below 1. addCar demands a pick
 * only when model exists, then sends goods_id, attr_id and the count as "package" to AddCar. The
 * popup is dismissed when errcode is "0".
 */
package com.ralroro.shop.Activity.ChooseGuiGe;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Model.GuigeModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.Tools.XPop.core.BottomPopupView;
import com.ralroro.shop.Tools.guige.OnSelectedListener;
import com.ralroro.shop.Tools.guige.ShoppingSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom popup for choosing a product's spec and quantity, then adding them to the cart with
 * AddCar. The buy-now twin is GuiGeXPop1.
 */
public class GuiGeXPop extends BottomPopupView {

    private ImageView ivPhoto;
    private ImageView ivClose;
    private TextView tvPrice;
    private TextView tvGuige;
    private TextView tvKucun;
    private TextView tvCount;
    private TextView tvJia;
    private TextView tvJian;
    private Button btSure;
    /**
     * Held until onCreate parses it. The popup reads nothing else about the goods.
     */
    private JSONObject jsonObject;
    private ShoppingSelectView goodsSelect;
    /**
     * Stays null for goods without "attr". addCar relies on that null to skip the spec check.
     */
    private GuigeModel model;
    /**
     * An empty string means no spec value has been picked yet.
     */
    private String attr_id = "";
    private String goods_id = "";
    private Context mcontext;

    /**
     * jsonObject is the goods detail (price, stock, guige, attr, lunbo); goods_id is sent with the
     * request.
     */
    public GuiGeXPop(@NonNull Context context, JSONObject jsonObject, String goods_id) {
        super(context);
        this.mcontext = context;
        this.jsonObject = jsonObject;
        this.goods_id = goods_id;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_guige;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivPhoto = findViewById(R.id.iv_photo);
        ivClose = findViewById(R.id.iv_close);
        tvPrice = findViewById(R.id.tv_price);
        tvGuige = findViewById(R.id.tv_guige);
        tvKucun = findViewById(R.id.tv_kucun);
        tvCount = findViewById(R.id.tv_count);
        tvJia = findViewById(R.id.tv_jia);
        tvJian = findViewById(R.id.tv_jian);
        btSure = findViewById(R.id.bt_sure);
        btSure.setText("加入购物车");
        goodsSelect = findViewById(R.id.goods_select);
        goodsSelect.setOnSelectedListener(new OnSelectedListener() {
            @Override
            public void onSelected(String title, String smallTitle, int id, List<GuigeModel.SkuInfoBean.ValueListBean> list) {
                // 显示所选规格的库存
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getValue_id() == id) {
                        tvKucun.setText(list.get(i).getStock());
                    }
                }
                // Overwritten on every pick, so with several spec groups only the most recent
                // value's id is sent. For example, picking value 12 and then value 30 leaves "30".
                attr_id = String.valueOf(id);
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvJia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds one to whatever number the count text currently shows.
                int count = Integer.parseInt(tvCount.getText().toString());
                tvCount.setText(String.valueOf(count + 1));
            }
        });
        tvJian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.parseInt(tvCount.getText().toString());
                // The count cannot drop below 1. Going 3 → 2 → 1 works, and one more tap keeps "1"
                // and shows a toast.
                if (count <= 1) {
                    Toast.makeText(mcontext, "不能再减了", Toast.LENGTH_SHORT).show();
                    tvCount.setText("1");
                } else {
                    tvCount.setText(String.valueOf(count - 1));
                }
            }
        });
        btSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addCar();
            }
        });
        try {
            // getString throws if price, stock or guige is missing. The catch below then skips
            // everything after it, including the spec list and the photo.
            tvPrice.setText(jsonObject.getString("price"));
            tvKucun.setText(jsonObject.getString("stock"));
            tvGuige.setText(jsonObject.getString("guige"));
            // 只有带规格的商品才建规格数据，没有规格时不用选
            JSONArray attrArray = jsonObject.optJSONArray("attr");
            if (attrArray != null && attrArray.length() != 0) {
                model = new GuigeModel();
                List<GuigeModel.SkuInfoBean> list = new ArrayList<>();
                // Each attr entry becomes one SkuInfoBean named by "name", and its "sub_attr"
                // items become values carrying id, name and stock. For example, one attr with two
                // sub_attr items gives one group with two choices.
                for (int j = 0; j < attrArray.length(); j++) {
                    GuigeModel.SkuInfoBean skuInfoBean = new GuigeModel.SkuInfoBean();
                    JSONObject attr = attrArray.getJSONObject(j);
                    skuInfoBean.setSku_name(attr.getString("name"));
                    JSONArray subAttrArray = attr.getJSONArray("sub_attr");
                    List<GuigeModel.SkuInfoBean.ValueListBean> listBeans = new ArrayList<>();
                    for (int k = 0; k < subAttrArray.length(); k++) {
                        GuigeModel.SkuInfoBean.ValueListBean valueListBean = new GuigeModel.SkuInfoBean.ValueListBean();
                        JSONObject subAttr = subAttrArray.getJSONObject(k);
                        valueListBean.setValue_id(subAttr.getInt("id"));
                        valueListBean.setValue_name(subAttr.getString("name"));
                        valueListBean.setStock(subAttr.getString("stock"));
                        listBeans.add(valueListBean);
                    }
                    skuInfoBean.setValue_list(listBeans);
                    list.add(skuInfoBean);
                }
                model.setSku_info(list);
                // Handed to the selector only after every group is built.
                goodsSelect.setData(model);
            }
            // The first "lunbo" entry is used, with the placeholder shown while it loads.
            Glide.with(mcontext).load(jsonObject.getJSONArray("lunbo").getString(0)).placeholder(R.drawable.icon_no_photo).into(ivPhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入购物车
     */
    private void addCar() {
        try {
            // Blocks the request only when specs exist and none is picked. Goods without specs
            // send attr_id as "".
            if (model != null && attr_id.equals("")) {
                Toast.makeText(mcontext, "请选择规格", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(getContext(), "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("goods_id", goods_id);
            map.put("attr_id", attr_id);
            // The chosen quantity is sent under the key "package".
            map.put("package", tvCount.getText().toString());
            APIUtil.RetrofitDataRequest(getContext()).AddCar(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // The server's message is shown either way. Only errcode "0" closes the
                        // popup.
                        Toast.makeText(getContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        if (response.body().getErrcode().equals("0")) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // A network failure is only logged, and the popup stays open with its choices
                    // kept.
                    Log.e("GuiGeXPop", "AddCar", t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
