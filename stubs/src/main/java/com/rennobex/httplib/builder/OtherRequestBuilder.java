package com.rennobex.httplib.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stands in for the PUT/DELETE builder of the app maker's HTTP helper (com.rennobex.httplib): a string body
 * (sent as text/plain) and query parameters.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private String body;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(String body) {
        this.body = body;
        return this;
    }

    public OtherRequestBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    protected Request request() {
        RequestBody rb = body == null ? (method.equals("DELETE") ? null : RequestBody.create(null, new byte[0]))
                : RequestBody.create(MediaType.get("text/plain;charset=utf-8"), body);
        return new Request.Builder().url(urlWithParams()).method(method, rb).build();
    }
}
