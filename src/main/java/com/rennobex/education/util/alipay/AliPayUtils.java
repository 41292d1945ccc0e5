/*
 * Runs an Alipay payment for one order in three steps: it posts the order id with pay_way 2 to get
 * signed payment data, hands the Alipay signature to the Alipay SDK on a background thread, and on
 * status "9000" goes back through App.getHandler() to mark the order paid with a PUT request. The
 * caller's CallBack hears success only after that status update succeeds. Each failure step
 * reports a fixed Chinese message. Every use of CallBack is null-checked, so passing null is
 * allowed.
 */
package com.rennobex.education.util.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.rennobex.education.App;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.PayInfo;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.httplib.OkHttpUtils;

import java.util.Map;

public class AliPayUtils {

    /**
     * onSuccess fires only after the server accepts the status update. onError gets a
     * ready-to-show message, not the HTTP error.
     */
    public interface CallBack {
        void onSuccess();

        void onError(String error);
    }

    /**
     * 支付宝
     */
    public static void pay(final Activity activity, int order_id, final CallBack callBack) {
        // pay_way 2 selects Alipay; WeChatPayUtils posts the same body with pay_way 1 to the same
        // endpoint.
        String json = new JsonBuilder()
                .addParams("order_id", order_id)
                .addParams("pay_way", 2)
                .build();
        OkHttpUtils.postString().url("https://pay.learning-platform.example/v1/payment/pay/order")
                .content(json).mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<PayInfo>(activity) {
            @Override
            public void onResponse(PayInfo data, int code, String msg) {
                // The returned PayInfo must carry the Alipay order string that aliPay reads with
                // getAli_sign().
                aliPay(activity, data, order_id, callBack);
            }

            @Override
            public void onError(HttpError error) {
                if (callBack != null) {
                    callBack.onError("获取服务端订单信息失败");
                }
            }
        });
    }

    private static void aliPay(final Activity activity, final PayInfo payInfo, final int order_id, final CallBack callBack) {
        // PayTask.payV2 blocks until the user finishes in the Alipay UI, so it runs on its own
        // thread. Each outcome is then posted to App.getHandler() before any callback runs.
        Thread payThread = new Thread() {
            @Override
            public void run() {
                super.run();
                PayTask alipay = new PayTask(activity);
                // The second argument asks the SDK to show its loading indicator while it starts.
                Map<String, String> result = alipay.payV2(payInfo.getAli_sign(), true);
                PayResult payResult = new PayResult(result);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                payResult.getResult();// 同步返回需要验证的信息
                // Only the exact string "9000" takes the success branch. Any other status,
                // including null, falls through to the "支付失败" error, because TextUtils.equals
                // treats null as unequal.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The server update starts from the handler post rather than from the
                            // pay thread.
                            updateOrderStatus(activity, order_id, callBack);
                        }
                    });
                } else {
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onError("支付失败");
                            }
                        }
                    });
                }
            }
        };
        payThread.start();
    }

    private static void updateOrderStatus(final Activity activity, int order_id, final CallBack callBack) {
        String json = new JsonBuilder()
                .addParams("order_id", order_id)
                .addParams("pay_way", 2)
                .build();
        // The PUT reuses the same order_id/pay_way body. Any successful response, whatever its
        // content, counts as success.
        OkHttpUtils.put().url("https://pay.learning-platform.example/v1/payment/update/order/status")
                .requestBody(json)
                .build()
                .execute(new ObjCallBack<PayInfo>(activity) {
                    @Override
                    public void onResponse(PayInfo data, int code, String msg) {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        if (callBack != null) {
                            callBack.onError("更新订单状态失败");
                        }
                    }
                });
    }

}
