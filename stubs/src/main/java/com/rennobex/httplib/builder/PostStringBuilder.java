/*
 * POSTs the content string as text/plain unless mediaType sets another type.
 */
package com.rennobex.httplib.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Stands in for the POST-a-string builder of the app maker's HTTP helper (com.rennobex.httplib). */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";
    private MediaType mediaType = MediaType.get("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request request() {
        return new Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build();
    }
}
