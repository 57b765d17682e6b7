// Stand-in for the unserved OkGo 3.x library: only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Turns the HTTP response into T and is told the outcome on the main thread. */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
