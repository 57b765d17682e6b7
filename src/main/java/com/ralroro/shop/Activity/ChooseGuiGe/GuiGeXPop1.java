/*
 * A bottom sheet that lets the user pick one option per product spec and a quantity, then sends
 * them to the server and opens the purchase screen with the server's reply. The constructor stores
 * the product JSON and goods id. onCreate binds the views and wires the listeners, fills the
 * price, stock and spec text, and turns the "attr" array into a GuigeModel for the selector. The
 * selector listener records the chosen id in attr_id, and the plus and minus buttons keep the
 * quantity only as the text of tvCount. addCar reads both, posts them with Retrofit, and on
 * success starts GoodsBuyActivity1 and closes the sheet.
 */
package com.ralroro.shop.Activity.ChooseGuiGe;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.GoodsBuyActivity1;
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

public class GuiGeXPop1 extends BottomPopupView {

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
     * Product data read in onCreate under the keys "price", "stock", "guige", "attr" and "lunbo".
     */
    private JSONObject jsonObject;
    private ShoppingSelectView goodsSelect;
    private GuigeModel model;
    /**
     * Stays empty until the selector reports a choice, and is sent empty when the product has no
     * specs.
     */
    private String attr_id="";
    private String goods_id="";
    private Context mcontext;
    public GuiGeXPop1(@NonNull Context context, JSONObject jsonObject,String goods_id) {
        super(context);
        this.mcontext=context;
        this.jsonObject=jsonObject;
        this.goods_id=goods_id;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_guige;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivPhoto=findViewById(R.id.iv_photo);
        ivClose=findViewById(R.id.iv_close);
        tvPrice=findViewById(R.id.tv_price);
        tvGuige=findViewById(R.id.tv_guige);
        tvPrice=findViewById(R.id.tv_price);
        tvKucun=findViewById(R.id.tv_kucun);
        tvCount=findViewById(R.id.tv_count);
        tvJia=findViewById(R.id.tv_jia);
        tvJian=findViewById(R.id.tv_jian);
        btSure=findViewById(R.id.bt_sure);
        goodsSelect=findViewById(R.id.goods_select);
        goodsSelect.setOnSelectedListener(new OnSelectedListener() {
            @Override
            public void onSelected(String title, String smallTitle, int id, List<GuigeModel.SkuInfoBean.ValueListBean> list) {
                for (int i=0;i<list.size();i++){
                    if (list.get(i).getValue_name().equals(smallTitle)){
                        tvKucun.setText(list.get(i).getStock());
                    }
                }
                attr_id=String.valueOf(id);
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
                // The quantity lives only in the TextView, so it is parsed back from the displayed
                // text on every tap; the text must be a plain integer or parseInt throws.
                int count=Integer.parseInt(tvCount.getText().toString());
                count=count+1;
                tvCount.setText(String.valueOf(count));
            }
        });
        tvJian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int count=Integer.parseInt(tvCount.getText().toString());
                count=count-1;
                // Going from 1 down to 0 resets the text to "1" and shows a toast, so a count that
                // starts at 1 or more never drops below 1.
                if (count==0){
                    Toast.makeText(mcontext,"不能再减了",Toast.LENGTH_SHORT).show();
                    tvCount.setText("1");
                }else {
                    tvCount.setText(String.valueOf(count));
                }
            }
        });

        btSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addCar();
            }
        });
        // A missing "price", "stock" or "guige" key throws here, which skips everything after it
        // in this block, including the image load.
        try {
            tvPrice.setText(jsonObject.getString("price"));
            tvKucun.setText(jsonObject.getString("stock"));
            tvGuige.setText(jsonObject.getString("guige"));
            // The nested try keeps a malformed "attr" array from stopping the image load that
            // follows.
            try {
                JSONArray attrArray=jsonObject.getJSONArray("attr");
                // An empty array leaves model null, which is what lets addCar skip the spec check.
                if (attrArray.length()!=0) {
                    model = new GuigeModel();
                    List<GuigeModel.SkuInfoBean> list = new ArrayList<>();
                    for (int j = 0; j < attrArray.length(); j++) {
                        GuigeModel.SkuInfoBean skuInfoBean=new GuigeModel.SkuInfoBean();
                        JSONObject attr=attrArray.getJSONObject(j);
                        skuInfoBean.setSku_name(attr.getString("name"));
                        JSONArray subAttrArray=attr.getJSONArray("sub_attr");
                        // A spec with an empty "sub_attr" array is still added to the list, just
                        // without a value list.
                        if (subAttrArray.length()!=0){
                            List<GuigeModel.SkuInfoBean.ValueListBean> listBeans=new ArrayList<>();
                            for (int k=0;k<subAttrArray.length();k++){
                                GuigeModel.SkuInfoBean.ValueListBean valueListBean=new GuigeModel.SkuInfoBean.ValueListBean();
                                JSONObject subAttr=subAttrArray.getJSONObject(k);
                                    valueListBean.setValue_id(subAttr.getInt("id"));
                                    valueListBean.setValue_name(subAttr.getString("name"));
                                    valueListBean.setStock(subAttr.getString("stock"));
                                listBeans.add(valueListBean);
                            }
                            skuInfoBean.setValue_list(listBeans);
                        }
                        list.add(skuInfoBean);
                    }
                    model.setSku_info(list);
                    goodsSelect.setData(model);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Loads the first URL of the "lunbo" array and shows the placeholder drawable until it
            // arrives.
            Glide.with(mcontext).load(jsonObject.getJSONArray("lunbo").getString(0)).placeholder(R.drawable.icon_no_photo).into(ivPhoto);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 加入购物车
     */
    private void addCar(){
        try {
            // A choice is required only when the selector got specs, that is when model was built
            // from a non-empty "attr" array.
            if (model != null) {
                if (attr_id.equals("")) {
                    Toast.makeText(mcontext, "请选择规格", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Both the request body and its signature are built from this same map, so every
            // parameter must be in it before the call. "sendtime" is a seconds timestamp, "type"
            // is fixed at "0", and "package" is the quantity text.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(getContext(), "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("type", "0");
            map.put("goods_id", goods_id);
            map.put("attr_id", attr_id);
            map.put("package", tvCount.getText().toString());
            APIUtil.RetrofitDataRequest(getContext()).ConfirmCar(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // An errcode of "0" means success. The msg payload is serialised to JSON
                        // and passed twice, under "data" and "result_data", together with the same
                        // goods id, attr id and quantity that were sent.
                        if (response.body().getErrcode().equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), GoodsBuyActivity1.class);
                            intent.putExtra("data", new Gson().toJson(response.body().getMsg()));
                            intent.putExtra("goods_id", goods_id);
                            intent.putExtra("attr_id", attr_id);
                            intent.putExtra("package", tvCount.getText().toString());
                            intent.putExtra("result_data",new Gson().toJson(response.body().getMsg()));
                            getContext().startActivity(intent);
                            dismiss();
                        } else {
                            // On any other errcode the msg payload's string form is shown as the
                            // toast text.
                            Toast.makeText(getContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A null response body makes the getErrcode call throw, and that exception
                        // ends here without any feedback to the user.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // On a network failure only a log line is written, and the sheet stays open.
                    Log.e("1111111","1111111");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
