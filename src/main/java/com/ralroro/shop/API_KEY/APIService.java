/*
 * Declares the Retrofit HTTP endpoints of the shop backend: login and user data, goods, cart,
 * addresses, orders and payments, group-buy, chat, stock records, points goods and orders, video
 * uploads, withdrawals and commissions. APIUtil.RetrofitDataRequest turns this interface into a
 * working implementation bound to HOST_URL. Each method returns a Call that sends nothing until it
 * is executed or enqueued. Most POST methods share one form body with two fields, data and sign,
 * whose contents the callers build. Multipart methods take a map of text parts, a part named
 * description and a file part, while GET methods take a query map or nothing. Gson parses each
 * reply into ResultData or into the model type named in the method's Call.
 */
package com.ralroro.shop.API_KEY;

import com.ralroro.shop.Activity.PinDan.Bgan;
import com.ralroro.shop.Model.Chanbean;
import com.ralroro.shop.Model.FenjiBean;
import com.ralroro.shop.Model.JiFenShopBean;
import com.ralroro.shop.Model.JifenShiBean;
import com.ralroro.shop.Model.Jifendes;
import com.ralroro.shop.Model.MinxiBean;
import com.ralroro.shop.Model.REda;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.Model.TaizhanMoudle;
import com.ralroro.shop.Model.TaizhanMoudle2;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface APIService {



    /**
     * Posts the login form to app/user/login. The data and sign fields make up the whole body, and
     * Retrofit leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @POST("app/user/login")
    Call<ResultData> UserLogin(@Field("data") String data, @Field("sign") String sign);

    /**
     * Posts to app/user/editUserInfo, which is a different path from ChangeMyInfo's
     * app/user/editUser, using the same data/sign form.
     */
    @FormUrlEncoded
    @POST("app/user/editUserInfo")
    Call<ResultData> ChangeMyWX(@Field("data") String data, @Field("sign") String sign);

    /**
     * Uses the same data/sign form shape as UserLogin, sent to app/user/register.
     */
    @FormUrlEncoded
    @POST("app/user/register")
    Call<ResultData> UserRegister(@Field("data") String data, @Field("sign") String sign);

    // 注册 获取验证码
    @FormUrlEncoded
    @POST("app/sendSmsCode")
    Call<ResultData> getSmsCode(@Field("data") String data, @Field("sign") String sign);

    /**
     * Takes no parameters and the path segment "all" is fixed, so every call requests the same
     * resource.
     */
    @GET("api/get_area/all")
    Call<ResultData> getCityData();

    /**
     * Multipart upload: each params entry becomes a text part named by its key, description is
     * sent as the part named "description", and file is added as given, so it must already carry
     * its own form name and filename.
     */
    @Multipart
    @POST("app/user/setAvatar")
    Call<ResultData> ChangeHeader( @PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);
    /**
     * Uses the same three-part shape as ChangeHeader, posted to app/pointGoods/add.
     */
    @Multipart
    @POST("app/pointGoods/add")
    Call<ResultData> ChangeHeader2(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * Multipart counterpart of Xiufaides: both post to app/pointGoods/edit, this one with a file
     * part and Xiufaides with only the data/sign form.
     */
    @Multipart
    @POST("app/pointGoods/edit")
    Call<ResultData> ChangeHeader3(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * Posts to app/video/uploadVideo. ChangeHeader33 has the same signature and path, so the two
     * send the same request.
     */
    @Multipart
    @POST("app/video/uploadVideo")
    Call<ResultData> ChangeHeader31(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);
    /**
     * Same path and parameters as ChangeHeader31.
     */
    @Multipart
    @POST("app/video/uploadVideo")
    Call<ResultData> ChangeHeader33(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);
    /**
     * Form post to app/goodsCart/delete, the delete counterpart of AddCar's app/goodsCart/add.
     */
    @FormUrlEncoded
    @POST("app/goodsCart/delete")
    Call<ResultData> DeleteCar(@Field("data") String data, @Field("sign") String sign);
    /**
     * Form post to app/adBlock/play. Its GET counterpart getGuideList2 reads from
     * app/adBlock/getPlayAd.
     */
    @FormUrlEncoded
    @POST("app/adBlock/play")
    Call<ResultData> DeleteDOrde2r(@Field("data") String data, @Field("sign") String sign);

    /**
     * Form post to app/pointGoods/del, next to the add and edit calls on the same resource
     * (ChangeHeader2, ChangeHeader3, Xiufaides).
     */
    @FormUrlEncoded
    @POST("app/pointGoods/del")
    Call<ResultData> Dfelectatore(@Field("data") String data, @Field("sign") String sign);
    /**
     * Form-only call to app/video/editVideo. dasd posts to the same path as multipart with a file.
     */
    @FormUrlEncoded
    @POST("app/video/editVideo")
    Call<ResultData> Dfelectatore33(@Field("data") String data, @Field("sign") String sign);
    /**
     * Text-only edit on app/pointGoods/edit. Use ChangeHeader3 when a file has to be sent with the
     * edit.
     */
    @FormUrlEncoded
    @POST("app/pointGoods/edit")
    Call<ResultData> Xiufaides(@Field("data") String data, @Field("sign") String sign);


    /**
     * Takes a list of file parts, and Retrofit adds each part to the body in list order, so
     * several files go in one request. An empty list sends only the map and description parts.
     */
    @Multipart
    @POST("app/user/openStore")
    Call<ResultData> ChangeStore(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part List<MultipartBody.Part> file);

    /**
     * Form-only variant of the same app/user/openStore path, for a request that carries no files.
     */
    @FormUrlEncoded
    @POST("app/user/openStore")
    Call<ResultData> ChangeStore1(@Field("data") String data, @Field("sign") String sign);

    // 修改用户信息
    @FormUrlEncoded
    @POST("app/user/editUser")
    Call<ResultData> ChangeMyInfo(@Field("data") String data, @Field("sign") String sign);

    // 获取用户信息
    @FormUrlEncoded
    @POST("app/user/getUser")
    Call<ResultData> GetMyInfo(@Field("data") String data, @Field("sign") String sign);

    // 获取轮播图列表
    @GET("app/banner/getList?type=1")
    Call<ResultData> getBanner();

    /**
     * Plain GET with no parameters on app/startApp/getList. Unlike getBanner, its path has no
     * fixed query string.
     */
    @GET("app/startApp/getList")
    Call<ResultData> GetStartImage();

    //获取商品类型
    @GET("app/goods/getCategory")
    Call<ResultData> getGoodsType();

    //获取商品列表
    @GET("app/goods/goodsList")
    Call<ResultData> GoodsList(@QueryMap Map<String, String> query);


    // 获取商品详情
    @GET("app/goods/details")
    Call<ResultData> GoodsDetail(@QueryMap Map<String, String> query);

    // 添加到购物车
    @FormUrlEncoded
    @POST("app/goodsCart/add")
    Call<ResultData> AddCar(@Field("data") String data, @Field("sign") String sign);

    // 确认购物车数据
    @FormUrlEncoded
    @POST("app/order/confirm")
    Call<ResultData> ConfirmCar(@Field("data") String data, @Field("sign") String sign);


    // 获取购物车列表
    @FormUrlEncoded
    @POST("app/goodsCart/cartList")
    Call<ResultData> getCarList(@Field("data") String data, @Field("sign") String sign);

    // 修改购物车商品数量
    @FormUrlEncoded
    @POST("app/goodsCart/numsMore")
    Call<ResultData> ChangeCount(@Field("data") String data, @Field("sign") String sign);


    // 添加收货地址
    @FormUrlEncoded
    @POST("app/address/add")
    Call<ResultData> AddAddress(@Field("data") String data, @Field("sign") String sign);

    // 收货地址详情
    @FormUrlEncoded
    @POST("app/address/getAddress")
    Call<ResultData> AddressDetail(@Field("data") String data, @Field("sign") String sign);

    // 修改收货地址
    @FormUrlEncoded
    @POST("app/address/edit")
    Call<ResultData> ChangeAddress(@Field("data") String data, @Field("sign") String sign);

    // 获取地址列表
    @FormUrlEncoded
    @POST("app/address/addressList")
    Call<ResultData> AddressList(@Field("data") String data, @Field("sign") String sign);

    // 设置默认地址
    @FormUrlEncoded
    @POST("app/address/setDefault")
    Call<ResultData> DefaultAddress(@Field("data") String data, @Field("sign") String sign);


    // 删除地址
    @FormUrlEncoded
    @POST("app/address/delete")
    Call<ResultData> DeleteAddress(@Field("data") String data, @Field("sign") String sign);


    // 提交订单
    @FormUrlEncoded
    @POST("app/order/add")
    Call<ResultData> SureBuy(@Field("data") String data, @Field("sign") String sign);

    // 微信支付
    @FormUrlEncoded
    @POST("app/order/WeiXinPay")
    Call<ResultData> PayOrderInfo(@Field("data") String data, @Field("sign") String sign);


    /**
     * Same form as PayOrderInfo, but it targets app/video/WeiXinPay instead of the app/order
     * payment path.
     */
    @FormUrlEncoded
    @POST("app/video/WeiXinPay")
    Call<ResultData> PayOrderInfo2(@Field("data") String data, @Field("sign") String sign);

    // 支付宝支付
    @FormUrlEncoded
    @POST("app/order/getOrderPayInfo")
    Call<ResultData> ZFBPayOrderInfo(@Field("data") String data, @Field("sign") String sign);

    /**
     * Video-side counterpart of ZFBPayOrderInfo, posting to app/video/beforeAliPay.
     */
    @FormUrlEncoded
    @POST("app/video/beforeAliPay")
    Call<ResultData> ZFBPayOrderInfo2(@Field("data") String data, @Field("sign") String sign);


    // 获取用户协议
    @GET("app/news/userAgreeMent")
    Call<ResultData> getLicense();

    // 获取指导页面
    @GET("app/guide/getList")
    Call<ResultData> getGuideList();


    /**
     * Query-map GET: each map entry becomes a URL query parameter. Retrofit throws when building
     * the request if a key or value is null, so absent values have to be removed from the map
     * first.
     */
    @GET("app/adBlock/getPlayAd")
    Call<ResultData> getGuideList2(@QueryMap Map<String, String> query);

    // 聊天记录
    @FormUrlEncoded
    @POST("app/chat/chatMessageLog")
    Call<ResultData> GetHistoryMessage(@Field("data") String data, @Field("sign") String sign);


    // 获取聊天记录
    @FormUrlEncoded
    @POST("app/chat/getMessage")
    Call<ResultData> KeFuMessage(@Field("data") String data, @Field("sign") String sign);

    //获取店铺信息
    @FormUrlEncoded
    @POST("app/user/getStore")
    Call<ResultData> GetStore(@Field("data") String data, @Field("sign") String sign);


    // 发送聊天消息
    @FormUrlEncoded
    @POST("app/chat/sendMessage")
    Call<ResultData> SendMessage(@Field("data") String data, @Field("sign") String sign);

    // 发送聊天图片
    @Multipart
    @POST("app/chat/sendImage")
    Call<ResultData> SendImage(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);

    // 商品评论
    @FormUrlEncoded
    @POST("app/goods/addPingJia")
    Call<ResultData> GoodsDetailReview(@Field("data") String data, @Field("sign") String sign);

    //商品评价列表
    @GET("app/goods/getPingJia")
    Call<ResultData> GoodsPJ(@QueryMap Map<String, String> query);

    //获取店铺员工
    @FormUrlEncoded
    @POST("app/user/getStoreUserList")
    Call<ResultData> getShopList(@Field("data") String data, @Field("sign") String sign);

    // 订单评论
    @FormUrlEncoded
    @POST("app/order/addPingJia")
    Call<ResultData> GoodsReview(@Field("data") String data, @Field("sign") String sign);


    // 上传评论图片
    @Multipart
    @POST("app/goods/uploadImage")
    Call<ResultData> UpReviewImage(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * Same path (app/order/addPingJia) and same parameters as GoodsReview, so the two methods send
     * identical requests.
     */
    @FormUrlEncoded
    @POST("app/order/addPingJia")
    Call<ResultData> OrderGoodsDetailReview(@Field("data") String data, @Field("sign") String sign);

    // 订单详情
    @FormUrlEncoded
    @POST("app/order/details")
    Call<ResultData> OrderDetail(@Field("data") String data, @Field("sign") String sign);

    // 上传评论图片
    @Multipart
    @POST("app/order/uploadImage")
    Call<ResultData> UpOrderReviewImage(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);


    // 提交拼单预定
    @FormUrlEncoded
    @POST("app/joinTuan/add")
    Call<REda> SureYuDing(@Field("data") String data, @Field("sign") String sign);


    // 获取拼单预定信息
    @FormUrlEncoded
    @POST("app/joinTuan/beforeJoin")
    Call<ResultData> GetPinDanYuDing(@Field("data") String data, @Field("sign") String sign);

    // 获取拼单订单列表
    @FormUrlEncoded
    @POST("app/orderJoin/getOrderList")
    Call<ResultData> PinDanOrderList(@Field("data") String data, @Field("sign") String sign);

    // 获取拼单活动
    @FormUrlEncoded
    @POST("app/JoinShopping/getJoinShopping")
    Call<ResultData> PinDanList(@Field("data") String data, @Field("sign") String sign);

    //获取分享信息

    @FormUrlEncoded
    @POST("app/joinTuan/shareTuan")
    Call<ResultData> PinDdasanDetail(@Field("data") String data, @Field("sign") String sign);

    // 获取拼单活动
    @FormUrlEncoded
    @POST("app/JoinShopping/myStoreJoinShopping")
    Call<ResultData> StorePinDanList(@Field("data") String data, @Field("sign") String sign);


    // 开团详情
    @FormUrlEncoded
    @POST("app/joinTuan/details")
    Call<ResultData> PinDanDetail(@Field("data") String data, @Field("sign") String sign);

    // 获取团队信息

    @FormUrlEncoded
    @POST("app/joinTuan/getJoinList")
    Call<ResultData> PinreDanList(@Field("data") String data, @Field("sign") String sign);
    /**
     * The reply is parsed into TaizhanMoudle2 instead of ResultData. Gson ignores JSON keys the
     * model lacks and leaves model fields missing from the reply at their Java defaults.
     */
    @FormUrlEncoded
    @POST("app/video/ListVideo")
    Call<TaizhanMoudle2> PinreDanList2(@Field("data") String data, @Field("sign") String sign);

    /**
     * Uses the same TaizhanMoudle2 reply type as PinreDanList2, but posts to
     * app/video/publicVideo.
     */
    @FormUrlEncoded
    @POST("app/video/publicVideo")
    Call<TaizhanMoudle2> PinreDanList21(@Field("data") String data, @Field("sign") String sign);
    /**
     * Posts to app/video/delete and returns the generic ResultData, unlike the two video list
     * calls above it.
     */
    @FormUrlEncoded
    @POST("app/video/delete")
    Call<ResultData> shanPinreDanList2(@Field("data") String data, @Field("sign") String sign);


    // 拼单详情
    @FormUrlEncoded
    @POST("app/orderJoin/details")
    Call<ResultData> PinDanOrderDetail(@Field("data") String data, @Field("sign") String sign);

    // 取消拼单
    @FormUrlEncoded
    @POST("app/orderJoin/cancel")
    Call<ResultData> PinDanCancel(@Field("data") String data, @Field("sign") String sign);


    // 拼单检测
    @FormUrlEncoded
    @POST("app/JoinShopping/getOrderOpen")
    Call<ResultData> CheckGoodsPin(@Field("data") String data, @Field("sign") String sign);



    // 取消订单
    @FormUrlEncoded
    @POST("app/order/cancel")
    Call<ResultData> DeleteOrder(@Field("data") String data, @Field("sign") String sign);


    // 删除订单
    @FormUrlEncoded
    @POST("app/order/delete")
    Call<ResultData> DeleteDOrder(@Field("data") String data, @Field("sign") String sign);


    // 获取我的订单
    @FormUrlEncoded
    @POST("app/order/orderList")
    Call<ResultData> MyOrderList(@Field("data") String data, @Field("sign") String sign);
    //获取台账
    @FormUrlEncoded
    @POST("app/storeStock/stockList")
    Call<TaizhanMoudle> GetTaiInfo(@Field("data") String data, @Field("sign") String sign);
    //获取入库单
    @FormUrlEncoded
    @POST("app/storeStock/stockInPut")
    Call<ResultData> GetruInfo(@Field("data") String data, @Field("sign") String sign);
    //获取出库单
    @FormUrlEncoded
    @POST("app/storeStock/stockOutPut")
    Call<ResultData> GetchuInfo(@Field("data") String data, @Field("sign") String sign);

    //获取修改转让单
    @FormUrlEncoded
    @POST("app/storeStock/repair")
    Call<ResultData> GetxiuInfo(@Field("data") String data, @Field("sign") String sign);

    //获取库存记录
    @FormUrlEncoded
    @POST("app/storeStock/logList")
    Call<ResultData> GetjilvInfo(@Field("data") String data, @Field("sign") String sign);

    //获取积分详情
    @GET("app/pointGoods/getGoods")
    Call<Jifendes> EditGetshopdes(@QueryMap Map<String, String> query);

    //获取积分记录
    @GET("app/pointLog/getList")
    Call<MinxiBean> getGoodsJifenjlv(@QueryMap Map<String, String> query);


    //获取积分商品详情
    @GET("app/pointGoods/getPointGoodsDetails")
    Call<Jifendes> Getshopdes(@QueryMap Map<String, String> query);

    //获取积分商品列表
    @GET("app/pointGoods/getPointGoodsList")
    Call<JiFenShopBean> GetShoplistInfo(@QueryMap Map<String, String> query);

    //获取视频配置
    @GET("app/video/configure")
    Call<JifenShiBean> GetShoplist(@QueryMap Map<String, String> query);

    //获取视频商品列表
    @GET("app/video/getGoodsList")
    Call<Chanbean> GetdingdanInfo2(@QueryMap Map<String, String> query);
    //获取兑换订单
    @GET("app/pointOrder/getOrderList")
    Call<FenjiBean> GetdingdanInfo(@QueryMap Map<String, String> query);

    //积分兑换
    @FormUrlEncoded
    @POST("app/pointOrder/add")
    Call<ResultData> GetShopDuihuang(@Field("data") String data, @Field("sign") String sign);

    //积分同意
    @FormUrlEncoded
    @POST("app/pointOrder/agree")
    Call<ResultData> Gettongyio(@Field("data") String data, @Field("sign") String sign);
    //积分拒绝
    @FormUrlEncoded
    @POST("app/pointOrder/fail")
    Call<ResultData> Getbutong(@Field("data") String data, @Field("sign") String sign);
    //积分取消
    @FormUrlEncoded
    @POST("app/pointOrder/cancel")
    Call<ResultData> Getquxiao(@Field("data") String data, @Field("sign") String sign);


    // 获取优惠信息
    @GET("app/goods/getTuanFuliGoods")
    Call<Bgan> getTuanData();

    // 申请提现
    @FormUrlEncoded
    @POST("app/withdraw/add")
    Call<ResultData> RequestTX(@Field("data") String data, @Field("sign") String sign);


    // 提现记录
    @FormUrlEncoded
    @POST("app/withdraw/myWithdrawLog")
    Call<ResultData> MyTiXianList(@Field("data") String data, @Field("sign") String sign);

    //获取佣金

    @FormUrlEncoded
    @POST("app/commission/myCommission")
    Call<ResultData> GetYongJin(@Field("data") String data, @Field("sign") String sign);


    /**
     * Posts to app/commission/getMyCommission, a different path from GetYongJin's
     * app/commission/myCommission. Both use the data/sign form.
     */
    @FormUrlEncoded
    @POST("app/commission/getMyCommission")
    Call<ResultData> MyYongJinList(@Field("data") String data, @Field("sign") String sign);


    // 获取物流信息
    @FormUrlEncoded
    @POST("app/logistics/getLogistics")
    Call<ResultData> SearchWuLiu(@Field("data") String data, @Field("sign") String sign);

    // 新版本
    @GET("app/download/getVersion")
    Call<ResultData> GetVersion();

    /**
     * Sends the usual data/sign form to app/share/tuiJianYouLi2.
     */
    @FormUrlEncoded
    @POST("app/share/tuiJianYouLi2")
    Call<ResultData> GetTuiJian(@Field("data") String data, @Field("sign") String sign);



    /**
     * Multipart post to app/video/editVideo with ChangeHeader's three-part shape. Dfelectatore33
     * reaches the same path without a file.
     */
    @Multipart
    @POST("app/video/editVideo")
    Call<ResultData> dasd(@PartMap Map<String, RequestBody> params, @Part("description") RequestBody description, @Part MultipartBody.Part file);
}
