package com.rennobex.education.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennobex.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WalletRoutesTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String login(String phone) throws Exception {
        String body = "{\"phone_number\":\"" + phone + "\",\"password\":\"123456\"}";
        return call(null, "POST", "v1/customer/login/by/phone", body).getAsJsonObject("data").get("access_token").getAsString();
    }

    private JsonObject call(String token, String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("access_token", BackendServer.TOKEN_PREFIX + token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private double balance(String token, String path) throws Exception {
        return call(token, "GET", path, null).getAsJsonObject("data").get("balance").getAsDouble();
    }

    @Test
    public void theWalletPaysOnlyWithTheSmsCodeAndEnoughBalance() throws Exception {
        String teacher = login("13800000001"), user = login("13800000003");
        call(teacher, "POST", "v1/time/teacher", "{\"date\":\"2031-03-03\",\"time_line\":[{\"start_time\":\"09:00\",\"end_time\":\"10:00\"}]}");
        int big = call(user, "POST", "v1/order", "{\"course_id\":1,\"book_nums\":\"20\",\"remark\":\"r\",\"book_student\":{\"student_id\":601},"
                + "\"book_time\":[{\"start_time\":\"2031-03-03 09:00\",\"end_time\":\"2031-03-03 09:45\"}]}").getAsJsonObject("data").get("id").getAsInt();
        String code = server.sendCaptcha("13800000003", "pay");
        assertEquals(30004, call(user, "POST", "v1/payment/balance/pay", "{\"order_id\":" + big + ",\"captcha\":\"" + code + "\"}").get("code").getAsInt());

        int vip = call(user, "POST", "v1/order/purchase/vip/member", "{\"member_id\":2,\"student_id\":601,\"subject_id\":21}")
                .getAsJsonObject("data").get("id").getAsInt();
        assertEquals(10005, call(user, "POST", "v1/payment/balance/pay", "{\"order_id\":" + vip + ",\"captcha\":\"x\"}").get("code").getAsInt());
        assertEquals(961.0, balance(user, "v1/customer/wallet"), 0.001);
        assertEquals(60000, call(user, "GET", "v1/vip/member?subject_id=21", null).get("code").getAsInt());

        code = server.sendCaptcha("13800000003", "pay");
        assertEquals(0, call(user, "POST", "v1/payment/balance/pay", "{\"order_id\":" + vip + ",\"captcha\":\"" + code + "\"}").get("code").getAsInt());
        assertEquals(881.2, balance(user, "v1/customer/wallet"), 0.001);
        assertEquals(0, call(user, "GET", "v1/vip/member?subject_id=21", null).get("code").getAsInt());
        assertEquals(1, call(user, "GET", "v1/order/id/" + big, null).getAsJsonObject("data").get("order_status").getAsInt());
    }

    @Test
    public void aWithdrawalWithItsFeeMustStayWithinTheEarnings() throws Exception {
        String teacher = login("13800000001");
        String apply = "{\"teacher_id\":1,\"cash_way\":1,\"account\":\"a\",\"real_name\":\"李明\",\"amount\":%s,\"captcha\":\"%s\"}";
        String path = "v1/teacher/earnings/cash/apply";
        assertEquals(0, call(teacher, "POST", path, String.format(apply, 1990, server.sendCaptcha("13800000001", "cash"))).get("code").getAsInt());
        assertEquals(2597.6 - 1990 - 11.94, balance(teacher, "v1/teacher/earnings"), 0.001);
        assertEquals(20305, call(teacher, "POST", path, String.format(apply, 595, server.sendCaptcha("13800000001", "cash"))).get("code").getAsInt());
        assertEquals(595.66, balance(teacher, "v1/teacher/earnings"), 0.001);
    }
}
