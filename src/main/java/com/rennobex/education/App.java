package com.rennobex.education;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocache.HttpProxyCacheServer;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.upload.OSSConfig;
import com.rennobex.httplib.OkHttpUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: holds the context, a main-looper handler and the screen size for the rest of the code,
 * and starts the helpers that the screens take as ready.
 */
public class App extends Application {

    private static Context context;
    private static Handler handler;
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        TUIKit.init(this, BuildConfig.IM_SDK_APPID);
        // The access token goes on each request as it is sent, so a request that TokenUtils resends
        // after a refresh carries the new token.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request r = chain.request();
            String token = SystemConfig.isLogin() ? SystemConfig.getAccess_token() : null;
            return chain.proceed(token == null ? r : r.newBuilder().header("access_token", "duodian " + token).build());
        }).build());
        OkHttpUtils.setCommParmCallBack(() -> Collections.singletonMap("system_type", 1));
        // Fetches the OSS token at once for a signed-in user, so uploads find a client ready.
        OSSConfig.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /** The video cache proxy, made on first use. */
    public static synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context);
        }
        return proxy;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
