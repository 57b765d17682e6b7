/*
 * Shows the details of one points-shop item and lets the user exchange points for it. onCreate
 * calls getData, which requests the details for the goods id passed in the "gooedid" intent extra.
 * On success it fills the views, records is_exchange and saves the user's balance to preferences.
 * Tapping duihuanLin runs exchangeGoods only while is_exchange is "0". On success, exchangeGoods
 * shows the ShowDialog popup and calls getData again. Both requests carry user_id from
 * preferences, a seconds timestamp, the goods id and a signature from RequestDataUtil.
 */
package com.ralroro.shop.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.Jifendes;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.utils.UtilBox;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JIfenShopDesActivity2 extends BaseDarkActivity {


    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    TextView btTitleSave;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.duihuan_lin)
    TextView duihuanLin;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.jifenlin)
    TextView jifenlin;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.dizhi)
    TextView dizhi;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.yue)
    TextView yue;

    /**
     * Exchange flag from the latest successful details load. It stays null until then, so taps on
     * duihuanLin before the details arrive do nothing, and any value other than "0" also blocks
     * the exchange.
     */
    private String is_exchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifenshop_view2);
        ButterKnife.bind(this);
        setTitle("商品详情");
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btTitleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts EditShopDesActivty without extras, so that screen gets no goods id from
                // here.
                startActivity(new Intent(getBaseContext(),EditShopDesActivty.class));
            }
        });
        duihuanLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant sits on the left of equals, so a null is_exchange fails the test
                // instead of throwing.
                if ("0".equals(is_exchange)){
                    exchangeGoods();
                }
            }
        });
        // The details are requested once here; after that, only a successful exchange reloads
        // them.
        getData();
    }

    private void getData() {
        try {

            Map<String,String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // Concatenating with "" turns a missing "gooedid" extra into the text "null" rather
            // than a null map value.
            map.put("goods_id",""+getIntent().getStringExtra("gooedid"));
            // The signature is computed before "sign" is put into the map, so it covers only
            // user_id, sendtime and goods_id; adding sign first would change what gets signed.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign",sign);
            APIUtil.RetrofitDataRequest(this)
                    .Getshopdes(map)
                    .enqueue(new Callback<Jifendes>() {
                        @Override
                        public void onResponse(Call<Jifendes> call, Response<Jifendes> response) {
                            // Only errcode 0 updates the screen; any other code, an empty body and
                            // onFailure leave the views and is_exchange unchanged.
                            if (response.body() != null && response.body().getErrcode()==0){
                                // Glide loads the thumbnail URL into img asynchronously, after the
                                // text fields below are already set.
                                Glide.with(getBaseContext()).load(response.body().getMsg().getGoods_thumb()).into(img);
                                jifenlin.setText(response.body().getMsg().getPoint());
                                shuliang.setText(response.body().getMsg().getStock());
                                name.setText(response.body().getMsg().getGoods_name());
                                endTime.setText(""+response.body().getMsg().getEnd_time());
                                // Province, city, area and street address are joined into one line
                                // with no separator between them.
                                dizhi.setText(response.body().getMsg().getProvince()+response.body().getMsg().getCity()+response.body().getMsg().getArea()+response.body().getMsg().getAddress());
                                yue.setText("余额："+response.body().getMsg().getMy_point());
                                jifen.setText(""+response.body().getMsg().getPoint());
                                is_exchange=response.body().getMsg().getIs_exchange();
                                // Stores my_point under the "point" preference key, so later reads
                                // of that key get the balance from the latest successful load.
                                SharePreferenceUtil.putStringValue(JIfenShopDesActivity2.this,"point",response.body().getMsg().getMy_point());
                            }
                        }

                        @Override
                        public void onFailure(Call<Jifendes> call, Throwable t) {

                        }
                    });

        }catch (Exception e){
            // Exceptions while building or enqueueing the request are only printed; the views keep
            // their layout defaults.
            e.printStackTrace();
        }

    }


    /**
     * Sends the exchange request; the progress dialog opens before the call and is closed in
     * onResponse and in onFailure.
     */
    private void exchangeGoods(){
        UtilBox.showDialog(this,"兑换中");
        try {

            Map<String,String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // Unlike getData, no "sign" entry is added; the encoded data and the signature go to
            // GetShopDuihuang as two separate arguments, both built from the same three fields.
            map.put("goods_id",""+getIntent().getStringExtra("gooedid"));
            APIUtil.RetrofitDataRequest(this)
                    .GetShopDuihuang(RequestDataUtil.RequestData(map),RequestDataUtil.RequsetSign(map))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            // Dismissed ahead of the try block, so the progress dialog closes even
                            // when reading the body throws.
                            UtilBox.dismissDialog();
                            try {
                                // ResultData's errcode is compared as the text "0", whereas
                                // getData's model compares a number.
                                if (response.body().getErrcode().equals("0")){
                                    ShowDialog();
                                    // Reloads details so the balance, stock and is_exchange reflect the
                                    // exchange just made.
                                    getData();
                                }else {
                                    // Any other code shows the body's msg as a short toast and
                                    // leaves the details untouched.
                                    Toast.makeText(getBaseContext(),response.body().getMsg().toString(),Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {
                            // A transport failure only closes the progress dialog; no message is
                            // shown.
                            UtilBox.dismissDialog();
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }

    }








    /**
     * Builds and shows a centred, full-width popup from diolog_mingsay_view7. The popup closes on
     * a touch outside it or on its guanbi image.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.diolog_mingsay_view7, null);
        dialog.setContentView(root);
        ImageView guanbi = root.findViewById(R.id.guanbi);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);// 设置显示在中间
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        root.measure(0, 0);
        lp.alpha = 9f; //设置本身透明度
        lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        // setAttributes applies the width and height set above to the dialog window.
        dialogWindow.setAttributes(lp);
        dialog.show();

        // The listener is attached after show(); dialog is final so the anonymous listener can
        // reach it.
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
