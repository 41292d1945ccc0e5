package com.rennobex.httplib;

import android.os.Handler;
import android.os.Looper;

import com.rennobex.httplib.builder.GetBuilder;
import com.rennobex.httplib.builder.OtherRequestBuilder;
import com.rennobex.httplib.builder.PostStringBuilder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stands in for the app maker's own HTTP helper (com.rennobex.httplib, not published): request builders over
 * the real OkHttp client, with callbacks delivered on the Android main thread.
 * The setting that points the app at this machine: when the system property {@code rennobex.baseUrl}
 * (e.g. "http://127.0.0.1:8080/") is set, an interceptor replaces every request's scheme, host and port with
 * it, keeping path and query.
 */
public class OkHttpUtils {

    public static final String BASE_URL_PROPERTY = "rennobex.baseUrl";

    /** Parameters that JsonBuilder merges into every JSON body. */
    public interface CommParmCallBack {
        Map<String, ?> commParms();
    }

    private static volatile OkHttpUtils instance;
    private static CommParmCallBack commParmCallBack;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient base) {
        client = base.newBuilder().addInterceptor(chain -> chain.proceed(pointAtBaseUrl(chain.request()))).build();
    }

    /** Sets the client (with the caller's interceptors) that every request goes through. */
    public static OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils(new OkHttpClient());
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static void setCommParmCallBack(CommParmCallBack callBack) {
        commParmCallBack = callBack;
    }

    public static CommParmCallBack getCommParmCallBack() {
        return commParmCallBack;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    public void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    private static Request pointAtBaseUrl(Request request) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        HttpUrl to = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (to == null) return request;
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return request.newBuilder().url(url).build();
    }
}
