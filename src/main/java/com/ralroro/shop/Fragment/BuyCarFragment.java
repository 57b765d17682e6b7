/*
 * Shows the user's shopping cart as a pull-to-refresh list where rows can be selected, with a
 * select-all checkbox, a running total, and checkout and delete actions. getData fetches the cart
 * through a signed Retrofit request and fills list_1. The select-all handler, CheckPrice,
 * setSelect and both button handlers all read or change that list, and a row whose is_select is
 * "1" counts as selected. Checkout and delete join the selected ids into one comma-separated
 * string. After a successful delete the cart is reloaded; after a successful checkout the purchase
 * screen opens with the server's reply.
 */
package com.ralroro.shop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.GoodsBuyActivity;
import com.ralroro.shop.Adapter.BuyCarAdapter;
import com.ralroro.shop.Model.BuyCarModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.CheckStatusUtil;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyCarFragment extends Fragment {


    /**
     * 本地缓存
     */


    private View mRootView;

    /**
     * Every change to this list is made in place with clear or add and is followed by
     * notifyDataSetChanged on adapter_1. Selection state is kept as the is_select string on each
     * model.
     */
    public List<BuyCarModel> list_1 = new ArrayList<>();
    /**
     * Created in initView, so it is null until the first onCreateView; clearIfLoggedOut checks for
     * this.
     */
    private BuyCarAdapter adapter_1;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView through
     * BuyCarFragment_ViewBinding.
     */
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_no_goods)
    ImageView ivNoGoods;
    @BindView(R.id.iv_no)
    RelativeLayout ivNo;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.check_all)
    CheckBox checkAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_z_price)
    TextView tvZPrice;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_no_goods)
    TextView tvNoGoods;
    @BindView(R.id.bt_guang)
    Button btGuang;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and reused on later onCreateView calls, so its views
        // keep their state while this fragment instance lives.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_buy_car, null);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);
        }
        // Binding, initView (listeners, a new adapter_1) and the login-gated fetch are all
        // repeated on every onCreateView, not just the first.
        ButterKnife.bind(this, mRootView);
        initView();

        return mRootView;


    }

    private void initView() {

        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied at once so old rows disappear, even though getData clears it
                // again.
                list_1.clear();
                adapter_1.notifyDataSetChanged();
                getData();
                // Ends the refresh animation after a 500 ms delay without waiting for getData's
                // asynchronous reply.
                refreshLayout.finishRefresh(500);
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager1);
        adapter_1 = new BuyCarAdapter(R.layout.item_buy_car, list_1,this);
        recyclerview1.setAdapter(adapter_1);

        /**
         * 全选
         */
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the box marks every row as selected.
                if (checkAll.isChecked()) {
                    for (int i = 0; i < list_1.size(); i++) {
                        list_1.get(i).setIs_select("1");
                    }
                } else {
                    // Unchecking clears the selections only when every row was selected. For
                    // example, with 3 rows all "1", jihe reaches 3 and all become "0". With 2 of 3
                    // selected nothing changes, and CheckPrice then leaves the box unchecked
                    // because not all rows are selected.
                    int jihe = 0;

                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getIs_select() != null) {
                            if (list_1.get(i).getIs_select().equals("1")) {
                                jihe++;

                            }
                        }

                    }

                    if (jihe == list_1.size()) {
                        for (int i = 0; i < list_1.size(); i++) {
                            list_1.get(i).setIs_select("0");
                        }

                    }
                }
                adapter_1.notifyDataSetChanged();
                // Recomputes the total and resyncs the checkbox with the rows' actual state.
                CheckPrice();
            }
        });
        /**
         * 去结算
         */

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String id = "";

                    // Joins the ids of the selected rows in list order, for example ids 12 and 15
                    // give "12,15".
                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getIs_select() != null && list_1.get(i).getIs_select().equals("1")) {
                            if (id.equals("")) {
                                id = list_1.get(i).getId();
                            } else {
                                id = id + "," + list_1.get(i).getId();
                            }


                        }
                    }
                    // An empty string means no row is selected, so only a toast is shown and no
                    // request is sent.
                    if (id.equals("")) {
                        Toast.makeText(getContext(), "请选择要结算的商品", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    Map<String, String> map = new HashMap<>();

                    // The request carries the stored user_id, a timestamp from TimeDateUtils, type
                    // "1" and the joined cart ids. RequestData and RequsetSign are both built from
                    // this same map.
                    map.put("user_id", SharePreferenceUtil.getStringValue(getContext(), "user_id"));
                    map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));

                    map.put("type", "1");
                    map.put("cartid", id);
                    // A copy is needed because the anonymous callback can only capture an
                    // effectively final variable.
                    String finalId = id;
                    APIUtil.RetrofitDataRequest(getContext()).ConfirmCar(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            try {


                                // Errcode "0" means success. The msg payload is serialized back to
                                // JSON for the "data" extra, and the joined ids go along as
                                // "car_id". Any other code shows msg as a toast, and any exception
                                // in this handling is only printed.
                                if (response.body().getErrcode().equals("0")) {


                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), GoodsBuyActivity.class);
                                    intent.putExtra("data", new Gson().toJson(response.body().getMsg()));
                                    intent.putExtra("car_id", finalId);

                                    getContext().startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
        });
        /**
         * 删除
         */
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String id = "";

                    for (int i = 0; i < list_1.size(); i++) {
                        if (list_1.get(i).getIs_select() != null && list_1.get(i).getIs_select().equals("1")) {
                            if (id.equals("")) {
                                id = list_1.get(i).getId();
                            } else {
                                id = id + "," + list_1.get(i).getId();
                            }


                        }
                    }
                    if (id.equals("")) {
                        Toast.makeText(getContext(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    Map<String, String> map = new HashMap<>();

                    map.put("user_id", SharePreferenceUtil.getStringValue(getContext(), "user_id"));
                    map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
                    // Deletion sends the joined ids under the key "id" and sends no type field.
                    map.put("id", id);

                    APIUtil.RetrofitDataRequest(getContext()).DeleteCar(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            try {
                                // On success the list, checkbox and total are reset before getData
                                // reloads the cart from the server.
                                if (response.body().getErrcode().equals("0")) {
                                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                    list_1.clear();
                                    adapter_1.notifyDataSetChanged();
                                    checkAll.setChecked(false);
                                    tvZPrice.setText("0.0");
                                    getData();
                                } else {
                                    Toast.makeText(getContext(), response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
        });
        /**
         * 去逛逛
         */
        btGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only sends a broadcast with action "select_main". This fragment does not change
                // screens itself.
                intent.setAction("select_main");
                getActivity().sendBroadcast(intent);
            }
        });

        // Only a logged-in user's cart is fetched. In the other branch the empty-state and
        // bottom-bar visibility stay as the layout sets them, because only getData's reply changes
        // them.
        if (CheckStatusUtil.CheckIsLogin(getContext())) {
            getData();
        }else{
            list_1.clear();
            adapter_1.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();



    }
    /**
     * Empties the list when the user is no longer logged in. The null check skips this before
     * initView has created the adapter. The total text and the checkbox are not reset here.
     */
    public void clearIfLoggedOut() {
        if (!CheckStatusUtil.CheckIsLogin(getContext())) {

            if (adapter_1 != null) {
                list_1.clear();

                adapter_1.notifyDataSetChanged();
            }
        }


    }


    /**
     * 购物车列表
     */
    private void getData() {
        // Selection, total and list are reset before the request, so nothing stale shows while the
        // reply is pending.
        try {
            list_1.clear();
            adapter_1.notifyDataSetChanged();
            checkAll.setChecked(false);
            tvZPrice.setText("0.0");
            Map<String, String> map = new HashMap<>();

            map.put("user_id", SharePreferenceUtil.getStringValue(getContext(), "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));

            APIUtil.RetrofitDataRequest(getContext()).getCarList(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // Msg is turned back into JSON text and parsed as an array, and
                                // each element is decoded by Gson into a BuyCarModel. If msg is
                                // not an array, the JSONException is caught and the list stays
                                // empty.
                                JSONArray array = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                if (array.length() != 0) {
                                    for (int i = 0; i < array.length(); i++) {

                                        BuyCarModel bean = new Gson().fromJson(array.getString(i), new TypeToken<BuyCarModel>() {
                                        }.getType());
                                        list_1.add(bean);
                                    }
                                    adapter_1.notifyDataSetChanged();


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for any reply whose body could be read, including a non-zero
                        // errcode. An empty list shows the empty-state view and hides the list and
                        // the bottom bar.
                        if (list_1.size() == 0) {
                            ivNo.setVisibility(View.VISIBLE);
                            recyclerview1.setVisibility(View.GONE);
                            rlBottom.setVisibility(View.GONE);
                        } else {
                            ivNo.setVisibility(View.GONE);
                            recyclerview1.setVisibility(View.VISIBLE);
                            rlBottom.setVisibility(View.VISIBLE);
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
     * Sets one row's flag and recomputes the total. A position outside list_1 throws, and the
     * exception is caught and printed.
     */
    public void setSelect(int position, String check) {
        try {
            list_1.get(position).setIs_select(check);
            CheckPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 计算价格
     */
    public void CheckPrice() {
        try {

            // Each selected row adds price × min_nums × package. For example, price "2.50",
            // min_nums "4" and package "3" give 2.5 × 4 = 10, then × 3 = 30.0. A second selected
            // row worth 5 brings the total to 35.0.
            double price = 0.00;
            int jihe = 0;
            if (list_1.size() == 0) {
                checkAll.setChecked(false);
            }
            for (int i = 0; i < list_1.size(); i++) {
                if (list_1.get(i).getIs_select() != null) {
                    if (list_1.get(i).getIs_select().equals("1")) {
                        jihe++;

                        // A null or non-numeric price, min_nums or package throws here. The catch
                        // then skips the setText and the checkbox update below, so the old total
                        // stays on screen.
                        double p = Double.valueOf(list_1.get(i).getPrice());
                        int min_nums = Integer.valueOf(list_1.get(i).getMin_nums());
                        double price_min_nums = (p * min_nums);
                        int package_n = Integer.valueOf(list_1.get(i).getPackageX());
                        price += (price_min_nums * package_n);
                    }
                }

            }

            String totalPrice;
            // Always two decimals, so 35.0 shows as "35.00" and no selection shows as "0.00".
            DecimalFormat df = new DecimalFormat("#####0.00");
            totalPrice = df.format(price);// 返回的是String类型的
            tvZPrice.setText(totalPrice);


            // The box is checked only when the list is non-empty and every row is selected, so an
            // empty cart never shows as all selected.
            if (list_1.size() != 0 && jihe == list_1.size()) {
                checkAll.setChecked(true);

            } else {
                checkAll.setChecked(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
