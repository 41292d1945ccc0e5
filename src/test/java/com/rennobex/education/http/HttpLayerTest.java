/*
 * Exercises the HTTP callbacks against a local BackendServer started fresh for each test, with
 * OkHttpUtils' base-URL property pointing at it. The tests cover four cases: a phone login parsed
 * into UserInfo and saved as the session, a status-filtered order list giving records and a
 * ListObject, an error code reaching onError with its code and message, and an expired access
 * token that is refreshed, with the request resent once. Every callback appends its data or
 * HttpError to answers, and await pumps the main looper until the expected count arrives.
 */
package com.rennobex.education.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.rennobex.backend.BackendServer;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.OrderStatusResult;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.httplib.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Data objects and HttpErrors in arrival order; the indexes used in the tests follow this
     * order.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * A fresh server per test, so rows added to a table and token lifetimes do not leak between
     * tests.
     */
    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
    }

    /** Runs the main looper until n answers (data or HttpError) have come in. */
    private void await(int n) throws InterruptedException {
        // Polls for up to 10 s; the final idle delivers anything still queued, and the assertion
        // message lists the answers collected.
        for (long end = System.currentTimeMillis() + 10_000; answers.size() < n && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answers.toString(), n, answers.size());
    }

    /**
     * On success the user is saved through SystemConfig and marked logged in; later requests
     * depend on these saved tokens.
     */
    private void login(String phone, String pwd) throws InterruptedException {
        OkHttpUtils.postString().url("https://api.app.example/v1/customer/login/by/phone")
                .content(new JsonBuilder().addParams("phone_number", phone).addParams("password", pwd).build())
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<UserInfo>(ctx) {
                    @Override
                    public void onResponse(UserInfo data, int code, String message) {
                        SystemConfig.save(data);
                        SystemConfig.setLogin(true);
                        answers.add(data);
                    }

                    @Override
                    public void onError(HttpError error) {
                        answers.add(error);
                    }
                });
        // Waits for one more answer than before, so login can follow earlier answers.
        await(answers.size() + 1);
    }

    @Test
    public void successAnswersAreParsedIntoObjectsAndPagedRecords() throws Exception {
        login("13800000001", "123456");
        UserInfo user = (UserInfo) answers.get(0);
        assertEquals(1, user.getUser_id());
        assertEquals("李老师", user.getNick_name());
        assertNotNull(user.getUser_sig());

        // Order 7 for user 1 with status 6; the assertions expect it to be the only match for the
        // filtered query.
        JsonObject order = new JsonObject();
        order.addProperty("id", 7);
        order.addProperty("user_id", 1);
        order.addProperty("order_status", 6);
        order.addProperty("title", "钢琴启蒙一对一");
        order.addProperty("single_price", 200.0);
        server.table("orders").add(order);
        // Asks for page 1 of up to 20 orders with status 6.
        OkHttpUtils.get().url("https://api.school-app.example/v1/order/status/list").addParams("page", "1")
                .addParams("count", "20").addParams("status", "6").build()
                .execute(new ListCallBack2<OrderStatusResult>(ctx) {
                    @Override
                    public void onResponse(List<OrderStatusResult> list, ListObject listObject, int code, String message) {
                        answers.add(list);
                        answers.add(listObject);
                    }

                    @Override
                    public void onError(HttpError error) {
                        answers.add(error);
                    }
                });
        // Three answers: the login user at index 0, then the list at 1 and the ListObject at 2.
        await(3);
        assertEquals(1, ((ListObject) answers.get(2)).getTotal());
        List<?> list = (List<?>) answers.get(1);
        OrderStatusResult row = (OrderStatusResult) list.get(0);
        assertEquals(7, row.getId());
        assertEquals("钢琴启蒙一对一", row.getTitle());
        assertEquals(200.0, row.getSingle_price(), 0);
    }

    @Test
    public void anErrorCodeReachesOnError() throws Exception {
        // A wrong password should come back as error code 20002 with the server's message.
        login("13800000001", "wrong");
        HttpError error = (HttpError) answers.get(0);
        assertEquals(20002, error.getCode());
        assertEquals("手机号或密码错误", error.getMessage());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestResentOnce() throws Exception {
        // A lifetime of 0 makes the token issued at login expire at once; it is set back to one
        // hour so the refreshed token stays valid.
        server.accessTokenMillis = 0;
        login("13800000002", "123456");
        server.accessTokenMillis = 3600_000L;
        // Kept to prove that the token is replaced.
        String expired = SystemConfig.getAccess_token();

        OkHttpUtils.get().url("https://api.school-app.example/v1/customer/info").addParams("user_id", "2").build()
                .execute(new ObjCallBack<UserInfo>(ctx) {
                    @Override
                    public void onResponse(UserInfo data, int code, String message) {
                        answers.add(data);
                    }

                    @Override
                    public void onError(HttpError error) {
                        answers.add(error);
                    }
                });
        // Two answers: the login and the single answer to the info request.
        await(2);
        // The extra wait and idle confirm that no second delivery follows the resend, so the
        // caller hears exactly once.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
        // The profile returned for user 2 after the refresh.
        assertEquals("王老师", ((UserInfo) answers.get(1)).getNick_name());
        assertNotEquals(expired, SystemConfig.getAccess_token());
    }
}
