/*
 * Builds an APIService that sends requests to HOST_URL with 30-second connect and read timeouts
 * and parses replies with Gson.
 */
package com.ralroro.shop.API_KEY;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIUtil {


    /**
     * Public and non-final, so a change affects later builds. Retrofit requires the trailing
     * slash.
     */
    public static String HOST_URL = "https://www.shop-api.example/";

    /**
     * Each call builds a new client and Retrofit instance.
     */
    public static APIService RetrofitDataRequest(Context context) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()

                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)

                .build();


        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(HOST_URL)//设置服务器路径
                .addConverterFactory(GsonConverterFactory.create())//设置数据解析器
                .client(okHttpClient)
                .build();
        //创建访问API的网络请求的接口实例
        return retrofit.create(APIService.class);
    }


}
