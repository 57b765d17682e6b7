// Stand-in for the shop's API server: one decoded request as handlers see it.
package com.ralroro.shop.server;

import java.util.Map;

public class Request {

    private final ShopServer server;
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, ShopState.Upload> files;

    Request(ShopServer server, String method, String path, Map<String, String> params, Map<String, ShopState.Upload> files) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
    }

    public String method() {
        return method;
    }

    /** The path without leading slash, e.g. "app/user/login". */
    public String path() {
        return path;
    }

    /** Decrypted "data" params of a POST, or the query params of a GET (without "sign"). */
    public Map<String, String> params() {
        return params;
    }

    /** A param's value, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The user named by the user_id param, or null. */
    public ShopState.User user() {
        return state().user(param("user_id"));
    }

    /** Uploaded file parts by part name; each is already stored and served at its path. */
    public Map<String, ShopState.Upload> files() {
        return files;
    }

    public ShopState state() {
        return server.state();
    }

    /** Absolute URL for a stored path such as "/static/a.png"; "" and absolute URLs stay as they are. */
    public String url(String stored) {
        return server.url(stored);
    }

    /** The "page" param, from 1. */
    public int page() {
        String p = param("page");
        return p.isEmpty() ? 1 : Integer.parseInt(p);
    }

    /** The "limit" param, 10 when not sent. */
    public int limit() {
        String l = param("limit");
        return l.isEmpty() ? 10 : Integer.parseInt(l);
    }
}
