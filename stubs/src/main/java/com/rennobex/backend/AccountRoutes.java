package com.rennobex.backend;

import com.google.gson.JsonObject;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.BackendServer.Req;

/**
 * Part of the backend stand-in: accounts. SMS codes are made and logged, not sent; users live in the
 * "users" table with their password; tokens are held by the server (access token valid for
 * {@code server.accessTokenMillis}, then code 10004 and the refresh below).
 */
final class AccountRoutes {

    static void register(BackendServer s) {
        s.route("POST", "v1/customer/captcha/send", q -> sendCaptcha(s, q));
        s.route("GET", "v1/customer/captcha/send", q -> sendCaptcha(s, q));
        s.route("POST", "v1/customer/register/by/phone", q -> {
            String phone = phone(q);
            if (q.str("password") == null || q.str("password").isEmpty()) throw new ApiError(10002, "请输入密码");
            if (q.str("re_password") != null && !q.str("password").equals(q.str("re_password")))
                throw new ApiError(10002, "两次输入的密码不一致");
            if (s.find("users", "bind_phone_num", phone) != null) throw new ApiError(20001, "该手机号已注册");
            s.checkCaptcha(phone, q.str("captcha"));
            JsonObject u = newUser(s, phone);
            u.addProperty("password", q.str("password"));
            return BackendServer.Reply.ok(signIn(s, u), "注册成功");
        });
        s.route("POST", "v1/customer/login/by/phone", q -> {
            JsonObject u = s.find("users", "bind_phone_num", phone(q));
            if (u == null || !u.has("password") || !u.get("password").getAsString().equals(q.str("password")))
                throw new ApiError(20002, "手机号或密码错误");
            return signIn(s, u);
        });
        s.route("POST", "v1/customer/login/by/captcha", q -> {
            String phone = phone(q);
            JsonObject u = s.find("users", "bind_phone_num", phone);
            if (u == null) throw new ApiError(20003, "该手机号未注册");
            s.checkCaptcha(phone, q.str("captcha"));
            return signIn(s, u);
        });
        s.route("GET", "v1/customer/token/refresh", q -> {
            String h = q.header("refresh_token");
            String token = h == null ? "" : h.replaceFirst("^" + BackendServer.TOKEN_PREFIX, "");
            Integer id = s.refreshTokens.get(token);
            if (id == null || id != q.integer("user_id", -1)) throw new ApiError(10006, "刷新令牌无效");
            JsonObject u = s.issueTokens(s.find("users", "user_id", id), false);
            JsonObject data = new JsonObject();
            for (String k : new String[]{"access_token", "refresh_token", "user_sig"}) data.add(k, u.get(k));
            return data;
        });
        s.route("GET", "v1/customer/info", q -> view(q.user(), false));
        BackendServer.Route logout = q -> {
            int id = q.userId();
            s.accessTokens.values().removeIf(t -> t[0] == id);
            s.refreshTokens.values().removeIf(v -> v == id);
            return null;
        };
        s.route("POST", "v1/customer/logout", logout);
        s.route("GET", "v1/customer/logout", logout);
    }

    private static Object sendCaptcha(BackendServer s, Req q) {
        s.sendCaptcha(phone(q), q.str("type"));
        return BackendServer.Reply.ok(null, "验证码已发送");
    }

    /** A new account for this phone, with an incomplete profile. */
    static JsonObject newUser(BackendServer s, String phone) {
        int id = s.nextId();
        JsonObject u = new JsonObject();
        u.addProperty("user_id", id);
        u.addProperty("dd_id", "DD" + id);
        u.addProperty("nick_name", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("bind_phone_num", phone);
        u.addProperty("gender", 0);
        u.addProperty("is_info_complete", false);
        u.addProperty("create_time", s.now());
        s.table("users").add(u);
        return u;
    }

    static String phone(Req q) {
        String phone = q.str("phone_number");
        if (phone == null || !phone.matches("\\d{11}")) throw new ApiError(10002, "请输入正确的手机号");
        return phone;
    }

    static JsonObject signIn(BackendServer s, JsonObject u) {
        return view(s.issueTokens(u), true);
    }

    /** The user as UserInfo reads it: never the password; the tokens only when just issued. */
    static JsonObject view(JsonObject u, boolean withTokens) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        if (!withTokens) {
            for (String k : new String[]{"access_token", "access_token_expiration", "refresh_token", "refresh_token_expiration", "user_sig"})
                o.remove(k);
        }
        return o;
    }
}
