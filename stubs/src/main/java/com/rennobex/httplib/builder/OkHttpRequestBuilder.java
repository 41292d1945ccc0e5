package com.rennobex.httplib.builder;

import com.rennobex.httplib.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stands in for the request-builder base of the app maker's HTTP helper (com.rennobex.httplib): the URL and
 * the query parameters, built into a real okhttp3 Request.
 */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    protected HttpUrl urlWithParams() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
        return b.build();
    }

    protected abstract Request request();

    public RequestCall build() {
        return new RequestCall(request());
    }
}
