// Stand-in for the unserved OkGo 3.x library: only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Delivers the response body as a String. A failure is printed unless onError is overridden. */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
