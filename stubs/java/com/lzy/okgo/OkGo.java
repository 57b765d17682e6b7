// Stand-in for the unserved OkGo 3.x library: only the members this app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

/** Entry point for requests. */
public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
