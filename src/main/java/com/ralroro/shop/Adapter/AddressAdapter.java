/*
 * Binds each saved address into a row and turns the row's three controls into server calls. Every
 * request is built the same way: a map of user_id from SharePreferenceUtil, sendtime from
 * TimeDateUtils and any ids, which RequestDataUtil turns into both the request data and its
 * signature. Setting a default is followed by getData, which clears and refills list_data from the
 * address list; a delete instead removes just that item. Both paths end in notifyDataSetChanged,
 * so the rows are redrawn from list_data.
 */
package com.ralroro.shop.Adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.MyAddressAddActivity;
import com.ralroro.shop.Model.AddressModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One saved address per row: set it as the default, edit it on the add screen (extra "id"), or
 * delete it. The list is the host's own list, reloaded here after a change.
 */
public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

    /**
     * The same list object the base adapter shows, so clearing, adding to or removing from it
     * changes the visible rows once notifyDataSetChanged is called.
     */
    private List<AddressModel> list_data;

    public AddressAdapter(int layoutResId, @Nullable List<AddressModel> data) {
        super(layoutResId, data);
        list_data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddressModel item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        // District and street are joined with no separator, and a null part shows as the text
        // "null".
        helper.setText(R.id.tv_address, item.getDistrict() + item.getAddress());

        ImageView iv_default = helper.getView(R.id.iv_default);
        // Only the string "1" marks the default; any other value, including null, shows the
        // unchecked icon and the "设为默认" label. Both branches set the icon and the label, because a
        // recycled row keeps whatever the previous item set.
        if ("1".equals(item.getIs_default())) {
            iv_default.setImageResource(R.drawable.icon_address_check);
            helper.setText(R.id.tv_default, "默认地址");
        } else {
            iv_default.setImageResource(R.drawable.icon_address_nocheck);
            helper.setText(R.id.tv_default, "设为默认");
        }

        helper.setOnClickListener(R.id.ll_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already the default sends nothing.
                if (!"1".equals(item.getIs_default())) {
                    SetDefault(item.getId());
                }
            }
        });
        helper.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The add screen gets only the address id, and nothing here reloads the rows when
                // it returns.
                intent.setClass(mContext, MyAddressAddActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete runs only from the confirm button; the cancel handler is empty and only
                // lets the dialog close.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                        .setTitle("温馨提示")
                        .setMessage("确定要删除该地址吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Delete(item);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                builder.create().show();
            }
        });
    }

    /**
     * 设为默认地址
     */
    private void SetDefault(String id) {
        try {
            // The same map feeds both RequestData and RequsetSign, so every key has to be in it
            // before those two calls.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("id", id);
            APIUtil.RetrofitDataRequest(mContext).DefaultAddress(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // Errcode "0" means success. The whole list is then reloaded rather than
                        // one row flipped, because the address that was the default until now
                        // loses its flag too. Any other code shows the server's msg, and an
                        // exception here, such as one from a missing body, is only printed.
                        if (response.body().getErrcode().equals("0")) {
                            Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                            getData();
                        } else {
                            Toast.makeText(mContext, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A network failure shows nothing and leaves the rows unchanged.
                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除地址
     */
    private void Delete(final AddressModel item) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("id", item.getId());
            APIUtil.RetrofitDataRequest(mContext).DeleteAddress(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            // Only the deleted item leaves list_data, found through
                            // remove(Object), so the other rows stay as they are without a reload.
                            list_data.remove(item);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
     * Reloads the addresses into the host's list, so every row shows its new default flag.
     */
    private void getData() {
        try {
            // The list request carries only user_id and sendtime, with no address id.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            APIUtil.RetrofitDataRequest(mContext).AddressList(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            // msg arrives as an already parsed object, so it is written back to
                            // JSON text and read as an array. If it is not an array, this throws
                            // before the clear and the old rows stay.
                            JSONArray array = new JSONArray(new Gson().toJson(response.body().getMsg()));
                            // The list is cleared only after the array has parsed, then refilled
                            // in server order. For example, a 3-element array leaves list_data
                            // holding exactly those 3 addresses.
                            list_data.clear();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is parsed on its own. A failure part way through
                                // leaves the rows parsed so far in list_data, with no
                                // notifyDataSetChanged.
                                AddressModel bean = new Gson().fromJson(array.getString(i), new TypeToken<AddressModel>() {
                                }.getType());
                                list_data.add(bean);
                            }
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
}
