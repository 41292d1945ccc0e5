/*
 * Runs two blocking OkHttp calls, each on a newly started background thread, and reports every
 * outcome by posting a callback to App's handler, so callbacks run on that handler's thread rather
 * than on the worker. refreshToken asks the server for new credentials using the user id and
 * refresh token held in SystemConfig. It writes the returned access token, refresh token and IM
 * signature back into SystemConfig, then logs into IM again before reporting success.
 * resendRequest replays a Request exactly as the caller built it and returns the body text with
 * the caller's id. It adds no token itself, so a request replayed after a refresh must already
 * carry the new token.
 */
package com.rennobex.education.util;

import android.text.TextUtils;
import android.util.Log;

import com.rennobex.education.App;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.entity.RefreshTokenResult;
import com.rennobex.httplib.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 说明：token过期刷新操作
 */
public class TokenUtils {
    public final static String TAG = "HttpRequlst";

    /**
     * 刷新token
     */
    public static void refreshToken (RefreshTokenCallBack callBack) {
        // Each call starts its own thread and request because execute() blocks; if two refreshes
        // overlap, the last to finish leaves its tokens in SystemConfig.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String url = "https://api.example/v1/customer/token/refresh?user_id=" + SystemConfig.getUser_id();
                    Request request = new Request.Builder().url(url).get().header("refresh_token", "duodian " + SystemConfig.getRefresh_token()).build();
                    Log.d(TAG, "刷新Token url  =   " + url);
                    // Synchronous call; an IOException here jumps to the catch below and is
                    // reported as onNetError with code -1.
                    Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
                    final String res = response.body().string();
                    Log.d(TAG, "刷新Token 结果 Refresh Token res length  =   " + res.length());

                    // An empty body is reported as a refresh failure, not as a network error.
                    if (TextUtils.isEmpty(res)) {
                        Log.e(TAG, "刷新Token 结果 失败" + res);
                        App.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callBack) {
                                    callBack.onRefreshTokenFail();
                                }
                            }
                        });
                        return;
                    }
                    // Only a parsed result with code 0 is accepted; a parse that yields null, or
                    // any other code, goes to the failure branch.
                    final RefreshTokenResult token_result = JsonUtil.toObj(res, RefreshTokenResult.class);
                    if (token_result != null && token_result.getCode() == 0) {
                        // All three values are stored on the worker thread before posting, so
                        // SystemConfig already holds them when IMUtils.login and onSuccess run.
                        SystemConfig.setAccess_token(token_result.getData().getAccess_token());
                        SystemConfig.setRefresh_token(token_result.getData().getRefresh_token());
                        SystemConfig.setIMUser_Sig(token_result.getData().getUser_sig());
                        App.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                //腾讯云再登录 使用新的token登录
                                IMUtils.login();
                                if (null != callBack) {
                                    callBack.onSuccess();
                                }
                            }
                        });
                    } else {
                        Log.e(TAG, "刷新Token 结果 失败" + res);
                        App.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callBack) {
                                    callBack.onRefreshTokenFail();
                                }
                            }
                        });
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callBack) {
                                callBack.onNetError(-1, e.getMessage());
                            }
                        }
                    });

                }
            }
        }.start();
    }

    /**
     * For each refreshToken call exactly one of these methods is posted, unless the callback is
     * null.
     */
    public interface RefreshTokenCallBack {
        void onSuccess ();

        void onRefreshTokenFail ();

        void onNetError (int code, String message);
    }


    /**
     * 重新发送请求
     */
    public static void resendRequest (final Request request, final int id, final ResendRequestCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The id is handed back unchanged in onSuccess, so a caller that shares one
                    // callback across several requests can tell them apart.
                    final int index = id;
                    Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
                    Response rep = call.execute();
                    // Only status 200 counts as success; 201 or 204, for example, reach onError
                    // with that status code.
                    if (rep.code() == 200) {//状态码
                        final String res2 = rep.body().string();
                        Log.d(TAG, "刷新Token成功  重新发送目标请求   res2  =   " + res2);
                        App.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callBack) {
                                    callBack.onSuccess(res2, index);
                                }
                            }
                        });
                    } else {
                        final int code = rep.code();
                        // Closes the unread response so its connection is released.
                        rep.close();
                        App.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callBack) {
                                    callBack.onError(code, "网络连接失败");
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callBack) {
                                callBack.onError(-1, "网络连接失败");
                            }
                        }
                    });
                }
            }
        }.start();

    }

    public interface ResendRequestCallBack {
        void onSuccess (String response, int id);

        void onError (int code, String message);
    }

}
