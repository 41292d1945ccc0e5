package com.rennobex.httplib.callback;

import okhttp3.Response;

/** Stands in for the string callback of the app maker's HTTP helper (com.rennobex.httplib): the body as text. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
