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

public class CourseRoutesTest {

    private BackendServer server;
    private String token;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0);
        token = call("POST", "v1/customer/login/by/phone", "{\"phone_number\":\"13800000003\",\"password\":\"123456\"}")
                .getAsJsonObject("data").get("access_token").getAsString();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("access_token", BackendServer.TOKEN_PREFIX + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private JsonObject detail() throws Exception {
        return call("GET", "v1/course/detail/id/3", null).getAsJsonObject("data");
    }

    @Test
    public void aLikeTogglesAndTheCountFollows() throws Exception {
        int before = detail().get("favor_nums").getAsInt();
        call("POST", "v1/customer/course/like", "{\"user_id\":3,\"course_id\":3,\"is_like\":1}");
        assertEquals(true, detail().get("is_like").getAsBoolean());
        assertEquals(before + 1, detail().get("favor_nums").getAsInt());
        call("POST", "v1/customer/course/like", "{\"user_id\":3,\"course_id\":3,\"is_like\":0}");
        assertEquals(false, detail().get("is_like").getAsBoolean());
        assertEquals(before, detail().get("favor_nums").getAsInt());
    }

    @Test
    public void watchingAPublicClassNeedsARunningMembership() throws Exception {
        assertEquals(60000, call("GET", "v1/vip/member", null).get("code").getAsInt());
        JsonObject vip = new JsonObject();
        vip.addProperty("user_id", 3);
        vip.addProperty("subject_id", 11);
        vip.addProperty("end_time", "2000-01-01 00:00:00");
        server.table("vip_members").add(vip);
        assertEquals(60000, call("GET", "v1/vip/member", null).get("code").getAsInt());
        vip.addProperty("end_time", "2999-01-01 00:00:00");
        assertEquals(0, call("GET", "v1/vip/member", null).get("code").getAsInt());
    }
}
