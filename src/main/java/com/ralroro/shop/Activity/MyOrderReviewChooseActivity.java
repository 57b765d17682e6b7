/*
 * Shows the goods of one order as a vertical list so each can be reviewed. The order arrives as a
 * serializable intent extra named "data". initView reads that order's details list and hands both
 * the list and the whole order to the adapter, which uses the review-item layout. The views must
 * be bound before initView runs, because it uses the recycler view.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.OrderGoodsAdapter1;
import com.ralroro.shop.Model.MyOrderModel;
import com.ralroro.shop.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderReviewChooseActivity extends BaseDarkActivity {

    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private OrderGoodsAdapter1 adapter;
    /**
     * Starts empty, then initView replaces it with the order's own details list rather than
     * copying into it.
     */
    private List<MyOrderModel.DetailsBean> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_review_choose);
        // Must come before initView, which reads recyclerview1 and would otherwise find it null.
        ButterKnife.bind(this);
        initView();
    }


    private void initView(){
        initTitle("评价商品");
        // Expects the caller to put a MyOrderModel under the "data" key. No null check is made
        // before getDetails is called on it.
        MyOrderModel myOrderModel = (MyOrderModel) getIntent().getSerializableExtra("data");
        goodsList = myOrderModel.getDetails();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        // Passes the whole order as well as its details, so each row can refer back to the order
        // it belongs to.
        adapter = new OrderGoodsAdapter1(R.layout.item_review_goods,goodsList,myOrderModel);
        recyclerview1.setAdapter(adapter);
    }

}
