// Stand-in for the unserved OkGo 3.x library: only the members this app calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A GET whose params are appended to the URL's query. execute sends it through one OkHttp client
 * shared by all requests and calls the callback on the main looper: onSuccess for a 2xx answer,
 * onError otherwise.
 */
public class GetRequest<T> {

    /**
     * Every request goes through this one default OkHttpClient, whereas OkGo uses the client set
     * up through OkGo.getInstance().init.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Map<String, List<String>> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        this.url = url;
    }

    /** Adds the params; a key already present is replaced unless isReplace is false. */
    public GetRequest<T> params(Map<String, String> params, boolean... isReplace) {
        boolean replace = isReplace.length == 0 || isReplace[0];
        for (Map.Entry<String, String> entry : params.entrySet()) {
            List<String> values = this.params.get(entry.getKey());
            if (values == null || replace) {
                values = new ArrayList<>();
                this.params.put(entry.getKey(), values);
            }
            values.add(entry.getValue());
        }
        return this;
    }

    /**
     * Only onSuccess or onError is ever called here; OkGo also calls onStart before the request
     * and onFinish after it.
     */
    public void execute(final Callback<T> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    if (!rawResponse.isSuccessful()) {
                        deliverError(new IOException("HTTP " + rawResponse.code() + " " + rawResponse.message()));
                        return;
                    }
                    final T body = callback.convertResponse(rawResponse);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.success(body));
                        }
                    });
                } catch (Throwable t) {
                    deliverError(t);
                } finally {
                    rawResponse.close();
                }
            }

            private void deliverError(final Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(Response.<T>error(t));
                    }
                });
            }
        });
    }
}
