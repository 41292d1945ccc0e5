/*
 * Starts a WeChat payment for one order by posting the order id with pay_way 1 to the shared pay
 * endpoint. It then builds a PayReq from the returned wx_sign fields and sends it through the
 * WeChat SDK. The caller's callback only ever hears errors here. The WeChat result is delivered
 * through the SDK outside these methods. The order id is saved under WX_PAY_ORDER_ID before the
 * request goes out.
 */
package com.rennobex.education.util.wxpay;

import android.app.Activity;

import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.PayInfo;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.SpTools;
import com.rennobex.education.util.alipay.AliPayUtils;
import com.rennobex.httplib.OkHttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayUtils {

    /**
     * SpTools key under which wxPay stores the id of the order being paid.
     */
    public static final String WX_PAY_ORDER_ID = "wx_pay_order_id";

    public interface CallBack {
        void onSuccess();

        void onError(String error);
    }


    /**
     * Callers pass an AliPayUtils.CallBack. Only its onError is called on this path.
     */
    public static void pay(final Activity activity, int order_id, final AliPayUtils.CallBack callBack) {
        String json = new JsonBuilder()
                .addParams("order_id", order_id)
                .addParams("pay_way", 1)
                .build();
        OkHttpUtils.postString().url("https://pay.learning-platform.example/v1/payment/pay/order")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<PayInfo>(activity) {
                    @Override
                    public void onResponse(PayInfo data, int code, String msg) {
                        wxPay(activity, data, order_id, callBack);
                    }

                    @Override
                    public void onError(HttpError error) {
                        if (callBack != null){
                            callBack.onError("获取服务端订单信息失败");
                        }
                    }
                });
    }

    private static void wxPay(final Activity activity, final PayInfo payInfo, final int orderId, final AliPayUtils.CallBack callBack) {
        // The id is stored before the null check, so it is overwritten even when wx_sign turns out
        // to be missing.
        SpTools.setInt(WX_PAY_ORDER_ID, orderId);
        PayInfo.WxSignBean wxSign = payInfo.getWx_sign();
        if (wxSign == null) {
            if (callBack != null) {
                callBack.onError("wx_sign null");
            }
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = wxSign.getApp_id();
        payReq.partnerId = wxSign.getPartner_id();
        payReq.prepayId = wxSign.getPrepay_id();
        payReq.nonceStr = wxSign.getNonce_str();
        payReq.timeStamp = wxSign.getTimestamp();
        payReq.packageValue = wxSign.getPackages();
        payReq.sign = wxSign.getSign();
        // The sign type is fixed here and must match the algorithm used to produce
        // wxSign.getSign().
        payReq.signType = "HMAC-SHA256";
        // The third argument turns on the SDK's signature check. The app must be registered with
        // the same id before sendReq.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        wxapi.sendReq(payReq);
    }

}
