/*
 * Runs AliPayUtils.pay under Robolectric against an in-process BackendServer and checks that the
 * payment ends in the callback's onError with the message 支付失败. The server answers the
 * order-signing request with an ali_sign built from the posted order_id. The base URL system
 * property points the app's HTTP layer at that server and is cleared after each test.
 */
package com.rennobex.education.util.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rennobex.backend.BackendServer;
import com.rennobex.httplib.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AliPayUtilsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server with
     * fresh in-memory state.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
    }

    @Test
    public void alipayPaymentReportsUnpaid() throws Exception {
        // the server signs the order for Alipay (a paid answer would go on to confirm the order status)
        server.route("POST", "v1/payment/pay/order", q -> Collections.singletonMap("ali_sign",
                "biz_content={\"out_trade_no\":\"" + q.str("order_id") + "\"}&method=alipay.trade.app.pay"));
        // start(0) binds a free loopback port, and the property is set to that address before pay
        // is called.
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.start(0).baseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        String[] outcome = new String[1];
        AliPayUtils.pay(activity, 42, new AliPayUtils.CallBack() {
            @Override
            public void onSuccess() {
                outcome[0] = "paid";
            }

            @Override
            public void onError(String error) {
                outcome[0] = error;
            }
        });
        // Polls for up to 10 seconds, idling the paused main looper so that work posted to it
        // runs. If time runs out, outcome stays null and the assertion fails.
        for (long end = System.currentTimeMillis() + 10_000; outcome[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("支付失败", outcome[0]);
    }
}
