/*
 * Drives the "me" screen: it shows the signed-in user's profile and role, and links to the order,
 * address, shop, commission, video and points screens. onCreateView inflates the root view only
 * once and keeps it, binds the views with ButterKnife, and lets initView attach the fixed click
 * handlers and show the app version. Each time the fragment resumes or is shown again, getMyInfo
 * asks the server for the profile and stores the fields in shared preferences. showMyInfo then
 * redraws from those preferences, so the preferences are the one state that the request, the login
 * check and the logout button share.
 */
package com.ralroro.shop.Fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.JifenShopActivity;
import com.ralroro.shop.Activity.LicenseActivity;
import com.ralroro.shop.Activity.LoginActivity;
import com.ralroro.shop.Activity.MineJiFenShopAdpater;
import com.ralroro.shop.Activity.MyAddressActivity;
import com.ralroro.shop.Activity.MyInfoActivity;
import com.ralroro.shop.Activity.MyOrderActivity;
import com.ralroro.shop.Activity.MyShopActivity;
import com.ralroro.shop.Activity.MyShopActivity1;
import com.ralroro.shop.Activity.MyShopListActivity;
import com.ralroro.shop.Activity.MyVideoActivity;
import com.ralroro.shop.Activity.MyYongJinActivity;
import com.ralroro.shop.Activity.PinDan.PinDanOrderListActivity;
import com.ralroro.shop.Activity.TaizhangActivit;
import com.ralroro.shop.Activity.TuiJianActivity;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.CheckStatusUtil;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment  我的
 */
public class PersonalCenterFragment extends Fragment {

    /**
     * Every view field below is null until ButterKnife.bind runs in onCreateView, and each later
     * bind assigns it again from the same cached root.
     */
    @BindView(R.id.iv_1_1)
    ImageView iv11;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_my)
    RelativeLayout rlMy;
    @BindView(R.id.ll_all_order)
    LinearLayout llAllOrder;
    @BindView(R.id.tv_dianzhang)
    TextView tvDianzhang;
    /**
     * showMyInfo sets this button's label and click target on each redraw, by role: shop owners go
     * to MyShopActivity1 and everyone else to MyShopActivity.
     */
    @BindView(R.id.bt_new)
    Button btNew;
    /**
     * The text of this button doubles as the login state, because its click handler checks the
     * label rather than the preferences to choose between logout and login.
     */
    @BindView(R.id.bt_quit)
    Button btQuit;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.ll_dianzhang)
    LinearLayout llDianzhang;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_license)
    RelativeLayout rlLicense;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.rl_order_1)
    RelativeLayout rlOrder1;
    @BindView(R.id.rl_order_2)
    RelativeLayout rlOrder2;
    @BindView(R.id.rl_order_3)
    RelativeLayout rlOrder3;
    @BindView(R.id.rl_order_4)
    RelativeLayout rlOrder4;
    @BindView(R.id.rl_order_5)
    RelativeLayout rlOrder5;
    @BindView(R.id.iv_biaozhi)
    ImageView ivBiaozhi;
    @BindView(R.id.iv_order1)
    ImageView ivOrder1;
    @BindView(R.id.iv_order2)
    ImageView ivOrder2;
    @BindView(R.id.iv_order3)
    ImageView ivOrder3;
    @BindView(R.id.iv_order4)
    ImageView ivOrder4;
    @BindView(R.id.iv_order5)
    ImageView ivOrder5;
    @BindView(R.id.rl_tixian)
    RelativeLayout rlTixian;
    @BindView(R.id.iv_tx)
    ImageView ivTx;
    @BindView(R.id.ll_tuijian)
    LinearLayout llTuijian;
    @BindView(R.id.rl_pepole_count)
    RelativeLayout rlPepoleCount;
    /**
     * Holds the my_store_person text. Only the shop-owner branch of showMyInfo writes it.
     */
    @BindView(R.id.tv_pepole_count)
    TextView tvPepoleCount;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_taizhang)
    RelativeLayout rlTaizhang;
    @BindView(R.id.iv_taizhang)
    ImageView ivTaizhang;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.jifenlin1)
    ImageView jifenlin1;
    @BindView(R.id.jifenlin)
    RelativeLayout jifenlin;
    @BindView(R.id.jifenlin_order1)
    ImageView jifenlinOrder1;
    /**
     * This entry is hidden for shop owners and shown for other signed-in users.
     */
    @BindView(R.id.jifenlin_order)
    RelativeLayout jifenlinOrder;
    private View mRootView;//缓存Fragment view

    /**
     * The same view object comes back from every call, so views bound earlier and their listeners
     * stay on it across view recreation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //1、缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        if (mRootView == null) {
            // Inflating with no parent lets one instance be reused later. The fragment manager
            // attaches it to the container after it is returned.
            mRootView = inflater.inflate(R.layout.fragment_personal_center1, null);
        }
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);
        }
        // Binding and initView run on every call, not only the first. setOnClickListener replaces
        // the earlier handlers, so each view still has a single listener.
        ButterKnife.bind(this, mRootView);
        initView();

        return mRootView;
    }

    /**
     * The server profile is fetched every time the fragment resumes, for example when the user
     * comes back from the login or profile-edit screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMyInfo();
    }

    /**
     * A fragment switched with show/hide gets no onResume, so the profile is also fetched here
     * when it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            getMyInfo();
        }
    }

    /**
     * Sets up the handlers that do not depend on the user's role. The role-dependent ones are
     * attached in showMyInfo.
     */
    private void initView() {
        llAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each protected entry runs the same check. A signed-in user goes on to the target
                // screen, and anyone else gets a toast and stays here.
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    Intent intent = new Intent();
                    // The order tab is passed as text, not a number. Here "0" stands for all
                    // orders, and the rl_order_n rows pass "1", "3", "4" and "5".
                    intent.putExtra("type", "0");
                    intent.setClass(getContext(), MyOrderActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlOrder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    intent.setClass(getContext(), MyOrderActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The second order row opens PinDanOrderListActivity with no type extra, so no "2" is ever
        // sent to MyOrderActivity.
        rlOrder2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PinDanOrderListActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rlTaizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), TaizhangActivit.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rlOrder3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "3");
                    intent.setClass(getContext(), MyOrderActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlOrder4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "4");
                    intent.setClass(getContext(), MyOrderActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlOrder5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "5");
                    intent.setClass(getContext(), MyOrderActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rlMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyInfoActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    startActivity(new Intent(getContext(), MyAddressActivity.class));
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The license screen opens without a login check.
        rlLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), LicenseActivity.class));
            }
        });
        rlPepoleCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    startActivity(new Intent(getContext(), MyShopListActivity.class));
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    startActivity(new Intent(getContext(), MyYongJinActivity.class));
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    startActivity(new Intent(getContext(), MyVideoActivity.class));
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens JifenShopActivity once the login check passes.
        jifenlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    startActivity(new Intent(getContext(), JifenShopActivity.class));
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Passes MineJiFenShopAdpater to startActivity as the target class, like the other
        // entries.
        jifenlinOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckStatusUtil.CheckIsLogin(getContext())) {
                    startActivity(new Intent(getContext(), MineJiFenShopAdpater.class));
                } else {
                    Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // getPackageInfo throws if the package name is not found. The catch logs it and leaves
        // tvVersion with its layout text. getContext is non-null here because this runs from
        // onCreateView.
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            tvVersion.setText(pi.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        llTuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The referral entry has no login check. It is only made visible for logged-in
                // shop owners in showMyInfo().
                startActivity(new Intent(getActivity(), TuiJianActivity.class));
            }
        });
    }

    /**
     * Builds the screen state only from the cached preferences and the login check. It is called
     * from both the success and failure callbacks of getMyInfo().
     */
    private void showMyInfo() {
        // The profile may answer after the fragment has left its activity; there is nothing to
        // draw then.
        if (getContext() == null) {
            return;
        }
        // Only the login check decides which branch runs. Fields inside it come from preferences,
        // which can be from before the last request if that request failed.
        if (CheckStatusUtil.CheckIsLogin(getActivity())) {
            btQuit.setText("退出登录");
            // The avatar is loaded only when a URL is cached. If none is cached, ivHeader keeps
            // whatever it showed before.
            if (!SharePreferenceUtil.getStringValue(getContext(), "avatar").equals("") && SharePreferenceUtil.getStringValue(getContext(), "avatar") != null) {
                Glide.with(getContext()).load(SharePreferenceUtil.getStringValue(getContext(), "avatar")).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.icon_my_header).into(ivHeader);
            }
            if (!SharePreferenceUtil.getStringValue(getContext(), "realname").equals("") && SharePreferenceUtil.getStringValue(getContext(), "realname") != null) {
                tvName.setText(SharePreferenceUtil.getStringValue(getContext(), "realname"));
            } else {
                tvName.setText("暂无");
            }
            if (!SharePreferenceUtil.getStringValue(getContext(), "phone").equals("") && SharePreferenceUtil.getStringValue(getContext(), "phone") != null) {
                tvPhone.setText(SharePreferenceUtil.getStringValue(getContext(), "phone"));
            } else {
                tvPhone.setText("暂无");

            }
            // This is a substring test on the cached group_id, so "5", "15" and "5,7" all take the
            // shop-owner branch.
            if (SharePreferenceUtil.getStringValue(getContext(), "group_id").contains("5")) {
                tvDianzhang.setText("你已成为店长");
                btNew.setText("修改资料");
                // A new listener replaces the old one on each redraw, so btNew always matches the
                // branch taken most recently.
                btNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheckStatusUtil.CheckIsLogin(getContext())) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), MyShopActivity1.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                jifenlinOrder.setVisibility(View.GONE);

                llTuijian.setVisibility(View.VISIBLE);
                rlPepoleCount.setVisibility(View.VISIBLE);
                rlTixian.setVisibility(View.VISIBLE);
                llDianzhang.setVisibility(View.VISIBLE);
                ivBiaozhi.setVisibility(View.VISIBLE);
                // Shows the member count cached by getMyInfo(), without any conversion.
                tvPepoleCount.setText(SharePreferenceUtil.getStringValue(getContext(), "my_store_person"));
            } else {
                tvDianzhang.setText("申请店长");
                btNew.setText("立即申请");
                btNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheckStatusUtil.CheckIsLogin(getContext())) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), MyShopActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getContext(), "您还没登录，请先登录哦！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Non-owners see the points-order entry and the apply button. The owner-only rows
                // for count, withdrawal, shop-owner badge and referral are hidden.
                rlPepoleCount.setVisibility(View.GONE);
                rlTixian.setVisibility(View.GONE);
                llDianzhang.setVisibility(View.GONE);
                ivBiaozhi.setVisibility(View.GONE);
                jifenlinOrder.setVisibility(View.VISIBLE);
                llTuijian.setVisibility(View.GONE);
            }
        } else {
            // When signed out, the owner-only rows are hidden and the button offers login. The
            // name and phone texts are left as they were.
            btQuit.setText("登录");
            llTuijian.setVisibility(View.GONE);
            ivBiaozhi.setVisibility(View.GONE);
            llDianzhang.setVisibility(View.GONE);
            rlPepoleCount.setVisibility(View.GONE);
            rlTixian.setVisibility(View.GONE);
        }
        // The listener is attached again on every redraw, after either branch, so it reads the
        // label that is current when the user taps.
        btQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "退出登录" showing, the tap logs out in place. With any other label, the tap
                // opens LoginActivity.
                if (btQuit.getText().toString().equals("退出登录")) {
                    // Clearing user_id here means the next getMyInfo sends an empty user_id. point
                    // and my_store_person stay stored.
                    SharePreferenceUtil.putStringValue(getContext(), "phone", "");
                    SharePreferenceUtil.putStringValue(getContext(), "user_id", "");
                    SharePreferenceUtil.putStringValue(getContext(), "realname", "");
                    SharePreferenceUtil.putStringValue(getContext(), "avatar", "");
                    SharePreferenceUtil.putStringValue(getContext(), "group_id", "");
                    ivBiaozhi.setVisibility(View.GONE);
                    llTuijian.setVisibility(View.GONE);
                    rlPepoleCount.setVisibility(View.GONE);
                    rlTixian.setVisibility(View.GONE);
                    btQuit.setText("登录");
                    tvName.setText("未登录");
                    tvPhone.setText("");
                    tvDianzhang.setText("申请店长");
                    btNew.setText("立即申请");
                    // The default header image is loaded on purpose so the old avatar does not
                    // stay on screen after logout.
                    Glide.with(getContext()).load(R.drawable.icon_my_header).into(ivHeader);

                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }


    /**
     * Refreshes the profile from the server, then always redraws through showMyInfo(), on success,
     * on error code or on network failure. The screen therefore falls back to whatever is already
     * cached in shared preferences when the request gives nothing new.
     */
    private void getMyInfo() {
        // This catch covers only building and enqueueing the request. Failures after that arrive
        // through the callback.
        try {
            Map<String, String> params = new HashMap<>();
            // After logout, or before any login, this sends the empty user_id that is in
            // preferences.
            params.put("user_id", SharePreferenceUtil.getStringValue(getContext(), "user_id"));
            // A send time is added to every request. params is passed to both RequestDataUtil
            // calls, so any key added here goes into both the data and the signature.
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            APIUtil
                    .RetrofitDataRequest(getContext())
                    .GetMyInfo(RequestDataUtil.RequestData(params), RequestDataUtil.RequsetSign(params))
                    .enqueue(new Callback<ResultData>() {
                        @Override
                        public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                            try {
                                // errcode is compared as the text "0". If body() is null, for
                                // example on an HTTP error status, the call throws, the outer
                                // catch logs it, and the redraw below still runs.
                                if (response.body().getErrcode().equals("0")) {
                                    try {
                                        // msg is turned back into JSON with Gson and then read
                                        // with org.json. This works whatever shape Gson gave it
                                        // when parsing the response.
                                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                        // The keys are written one at a time, so a missing key
                                        // stops the rest. For example, if "phone" is absent,
                                        // realname, point and avatar are saved, but phone,
                                        // group_id and my_store_person keep their old values.
                                        SharePreferenceUtil.putStringValue(getContext(), "realname", jsonObject.getString("realname"));
                                        SharePreferenceUtil.putStringValue(getContext(), "point", jsonObject.getString("point"));
                                        SharePreferenceUtil.putStringValue(getContext(), "avatar", jsonObject.getString("avatar"));
                                        SharePreferenceUtil.putStringValue(getContext(), "phone", jsonObject.getString("phone"));
                                        SharePreferenceUtil.putStringValue(getContext(), "group_id", jsonObject.getString("group_id"));
                                        // my_store_person is read as an int and stored as its
                                        // decimal text, for example 12 becomes "12". showMyInfo()
                                        // later shows it as is in tvPepoleCount.
                                        SharePreferenceUtil.putStringValue(getContext(), "my_store_person", String.valueOf(jsonObject.getInt("my_store_person")));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The redraw runs whether the parse worked or not, so the screen
                            // always shows whatever preferences hold at that point.
                            showMyInfo();

                        }

                        @Override
                        public void onFailure(Call<ResultData> call, Throwable t) {
                            // On a network failure the screen is still redrawn from the cached
                            // preferences, so the login and role state stay visible without the
                            // server.
                            showMyInfo();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
