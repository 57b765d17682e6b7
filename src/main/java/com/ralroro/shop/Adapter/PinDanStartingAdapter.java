/*
 * Binds each running group-buy deal into a row with name, joined count, price, image and a live
 * countdown of the time left. The timer is kept as a tag on the item view, keyed by the countdown
 * label's id, so it travels with the view when the view is recycled. Each tick rewrites the label
 * through the holder that was bound.
 */
package com.ralroro.shop.Adapter;

import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.PinDanStartingModel;
import com.ralroro.shop.R;

import java.util.List;

public class PinDanStartingAdapter extends BaseQuickAdapter<PinDanStartingModel, BaseViewHolder> {

    public PinDanStartingAdapter(int layoutResId, @Nullable List<PinDanStartingModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PinDanStartingModel item) {
        helper.setText(R.id.tv_name,item.getGoods_name());
        // The joined count is followed by a fixed suffix, so 5 becomes "5人已团".
        helper.setText(R.id.tv_pin_count,item.getTuan_nums()+"人已团");
        helper.setText(R.id.tv_pin_price,item.getPrice());

        //头部图片
        ImageView iv = helper.getView(R.id.iv_photo);
        Glide.with(mContext)
                .load(item.getThumb())
                .placeholder(R.drawable.icon_no_photo)
                .into(iv);

        //开团剩余时间
        // A recycled row's timer is cancelled first, so only this item's time is written here.
        CountDownTimer timer = (CountDownTimer) helper.itemView.getTag(R.id.tv_sheng_time);
        if (timer != null) {
            timer.cancel();
        }
        // Remaining time arrives in seconds, hence the ×1000 for a millisecond countdown that
        // ticks once per second.
        helper.itemView.setTag(R.id.tv_sheng_time, new CountDownTimer(Long.valueOf(item.getRemaining_time())*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Days are folded into hours: 90061000 ms gives day 1, hour 1, minute 1 and second
                // 1, which is shown as "剩余 25:01:01".
                long day = millisUntilFinished/(1000*24*60*60);
                long hour = ( millisUntilFinished - day*(24*60*60*1000) )/(1000*60*60);
                long minute = (millisUntilFinished - day*(24*60*60*1000) - hour*(60*60*1000) )/(1000*60);
                long second = (millisUntilFinished - day*(24*60*60*1000) - hour*(60*60*1000) - minute*(60*1000))/ 1000;

                String str_hour = String.valueOf(day*24+hour);
                String str_minute = String.valueOf(minute);
                String str_second = String.valueOf(second);

                // Single digits get a leading zero; hours of 100 or more simply show three digits.
                if(str_hour.length()==1){
                    str_hour = "0"+str_hour;
                }
                if(str_minute.length()==1){
                    str_minute = "0"+str_minute;
                }
                if(str_second.length()==1){
                    str_second = "0"+str_second;
                }

                helper.setText(R.id.tv_sheng_time,"剩余 "+str_hour+":"+str_minute+":"+str_second);
            }

            // onFinish leaves the label as the last tick wrote it.
            @Override
            public void onFinish() {
            }
        }.start());
    }
}
