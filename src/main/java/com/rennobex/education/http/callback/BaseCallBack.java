/*
 * Turns each raw HTTP string reply into a result for the caller and drives the waiting dialog
 * around the request. onBefore stores the request and shows the dialog, and onAfter dismisses it.
 * onResponse reads the Result envelope and hands only the data node, re-serialized as JSON, to the
 * subclass. When the code is 10004, the token is refreshed and the stored request is resent, and
 * the reply goes back through the same parsing. Other codes and transport failures end up in the
 * abstract onError.
 */
package com.rennobex.education.http.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.entity.Result;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.JsonUtil;
import com.rennobex.education.util.TokenUtils;
import com.rennobex.httplib.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class BaseCallBack extends StringCallback {
    private static final String TAG = "HttpRequlst";

    /**
     * Starts empty so the error log still prints when onBefore received a null request.
     */
    private String request_url = "";

    private final Context context;
    /**
     * Controls the toasts for both transport failures and non-zero server codes.
     */
    private final boolean showErrorMsg;

    /**
     * 是否显示等待弹窗
     */
    private final boolean showWaitingDialog;

    /**
     * The single-argument form turns on both the error toasts and the waiting dialog.
     */
    public BaseCallBack(Context context) {
        this.context = context;
        this.showErrorMsg = true;
        this.showWaitingDialog = true;
    }

    public BaseCallBack(Context context, boolean showErrorMsg, boolean showWaitingDialog) {
        this.context = context;
        this.showErrorMsg = showErrorMsg;
        this.showWaitingDialog = showWaitingDialog;
    }

    /**
     * 弹窗实体
     */
    private Dialog mWaitingDialog;
    /**
     * The request and its id are kept so refreshToken can resend the same request after a new
     * token is obtained.
     */
    protected Request mRequest;
    protected int mRequest_id;

    /**
     * 请求开始前
     */
    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (request != null) {
            request_url = request.url().toString();  //请求地址
        }
        mRequest = request;
        mRequest_id = id;

        // A dialog needs an Activity window, so any other Context, such as an application context,
        // gets no dialog even when one is requested.
        if (context instanceof Activity && showWaitingDialog) {
            showWaitingDialog();
        }
    }

    /**
     * 显示等待弹窗
     */
    public Dialog showWaitingDialog() {
        // The dialog is created lazily once and reused across shows.
        if (mWaitingDialog == null) {
            mWaitingDialog = DialogUtil.createWaitingDialog(context);
        }
        // The isShowing check stops a second show when the dialog is already visible.
        if (mWaitingDialog.getContext() != null && !mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
        return mWaitingDialog;
    }

    /**
     * 关闭等待弹窗
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            // Any exception from dismiss is logged and swallowed, so onAfter always completes.
            try {
                mWaitingDialog.dismiss();
            } catch (Exception e) {
                Log.w(TAG, "Dismiss dialog error", e);
            }
        }
    }

    /**
     * 请求结束后
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        dismissWaitingDialog();
    }

    /**
     * 请求错误后
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(TAG,
                "http Exception " +
                        " onError =================================== " +
                        "\n url = " + request_url +
                        "\n Exception= " + e.getMessage());
        // Transport failures are reported with code 10004 and the exception message, but this path
        // never starts a token refresh.
        onError(new HttpError(10004, e.getMessage()));
        if (showErrorMsg) {
            toastError(e.getMessage());
        }
    }

    /**
     * OKHttp回调
     */
    @Override
    public void onResponse(String response, int id) {
        Log.d(TAG,
                "http onResponse " +
                        " =================================== " +
                        "\n url = " + request_url);

        Result result = JsonUtil.toObj(response, Result.class);
        // Only code 0 counts as success; for example, {"code":0,"data":{"id":1}} reaches the
        // subclass as the string {"id":1}.
        if (result.getCode() == 0) {
            Object data = result.getData();
            String json = JsonUtil.toJson(data);
            onResponse(json, result.getCode(), result.getMessage());
        } else {
            // The toast comes before the branch, so a 10004 message is shown even while the
            // refresh runs.
            if (showErrorMsg) {
                toastError(result.getMessage());
            }
            if (result.getCode() == 10004) {
                refreshToken();
            } else {
                onError(new HttpError(result.getCode(), result.getMessage()));
            }

        }
    }


    /**
     * On a successful refresh, the stored request is replayed and its raw reply goes through
     * onResponse(String, int) again, so another 10004 would start another refresh.
     */
    private void refreshToken() {
        TokenUtils.refreshToken(new TokenUtils.RefreshTokenCallBack() {
            @Override
            public void onSuccess() {
                //公共接口 返回原来接口
                TokenUtils.resendRequest(mRequest, mRequest_id, new TokenUtils.ResendRequestCallBack() {
                    @Override
                    public void onSuccess(String res, int request_id) //原来接口请求
                    {
                        BaseCallBack.this.onResponse(res, request_id);
                    }

                    @Override
                    public void onError(int code, String message) {
                        BaseCallBack.this.onError(new HttpError(code, message));
                    }
                });
            }

            @Override
            public void onRefreshTokenFail() {
                Log.e(TAG, "刷新Token失败 去登录");
                // A failed refresh logs the user out before reporting error 70000 to the subclass.
                SystemConfig.logout();
                BaseCallBack.this.onError(new HttpError(70000, "刷新Token失败,请重新登录"));
            }

            @Override
            public void onNetError(int code, String message) {
                // Network failures during the refresh pass their own code and message through.
                BaseCallBack.this.onError(new HttpError(code, message));
            }
        });
    }


    private void toastError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * 请求成功
     *
     * @param data 后台返回的 Data 节点json字符串
     */
    public abstract void onResponse(String data, int code, String msg);


    /**
     * Receives the server code, 10004 for transport failures, 70000 when the refresh failed, or
     * whatever code the refresh or resend supplies.
     */
    public abstract void onError(HttpError error);


}
