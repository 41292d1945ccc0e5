package com.rennobex.httplib.builder;

import okhttp3.Request;

/** Stands in for the GET builder of the app maker's HTTP helper (com.rennobex.httplib): params go in the query. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    protected Request request() {
        return new Request.Builder().url(urlWithParams()).get().build();
    }
}
