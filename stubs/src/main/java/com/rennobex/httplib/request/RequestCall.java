/*
 * Parsing runs on OkHttp's thread, and the response is closed after it; a cancelled call or a
 * non-2xx status goes to onError, and id is always 0.
 */
package com.rennobex.httplib.request;

import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for the request handle of the app maker's HTTP helper (com.rennobex.httplib): sends the built
 * okhttp3 Request asynchronously and calls onBefore, onResponse or onError, then onAfter, on the main thread.
 */
public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final int id = 0;
        call = utils.getOkHttpClient().newCall(request);
        utils.runOnMain(() -> callback.onBefore(request, id));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(utils, c, e, callback, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) throw new IOException("Canceled");
                    if (!response.isSuccessful()) throw new IOException("request failed, response code: " + response.code());
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(utils, c, e, callback, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(OkHttpUtils utils, Call c, Exception e, Callback<?> callback, int id) {
        utils.runOnMain(() -> {
            callback.onError(c, e, id);
            callback.onAfter(id);
        });
    }

    public void cancel() {
        if (call != null) call.cancel();
    }
}
