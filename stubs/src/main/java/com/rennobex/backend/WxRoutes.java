package com.rennobex.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.BackendServer.Reply;

/**
 * Part of the backend stand-in: WeChat's OAuth sign-in service (sns/oauth2/access_token, sns/userinfo, in
 * WeChat's own JSON without the envelope), answered plainly: each code stands for one WeChat identity, the
 * openid "wx_" + code. And the app's v1/customer/login/by/wx, which signs in the user whose record holds
 * that openid, or answers the identity without a bind_phone_num when no account has it yet; v1/customer/phone/bind
 * then ties that openid to a phone (its account, or a new one) and signs in.
 */
final class WxRoutes {

    static void register(BackendServer s) {
        Map<String, String> tokens = new HashMap<>();
        s.route("GET", "sns/oauth2/access_token", q -> {
            String code = q.str("code");
            if (code == null || code.isEmpty()) return wx("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, "wx_" + code);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 7200);
            o.addProperty("openid", "wx_" + code);
            o.addProperty("scope", "snsapi_userinfo");
            return wx(o.toString());
        });
        s.route("GET", "sns/userinfo", q -> {
            String openid = tokens.get(String.valueOf(q.str("access_token")));
            if (openid == null || !openid.equals(q.str("openid"))) return wx("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
            JsonObject o = new JsonObject();
            o.addProperty("openid", openid);
            o.addProperty("nickname", "微信用户" + openid.substring(Math.max(3, openid.length() - 4)));
            o.addProperty("headimgurl", "");
            return wx(o.toString());
        });
        s.route("POST", "v1/customer/login/by/wx", q -> {
            String openid = q.str("openid");
            if (openid == null || openid.isEmpty()) throw new ApiError(10002, "参数错误: openid");
            JsonObject u = s.find("users", "openid", openid);
            if (u != null) return AccountRoutes.view(s.issueTokens(u), true);
            JsonObject o = new JsonObject();
            o.addProperty("openid", openid);
            return o;
        });
        s.route("POST", "v1/customer/phone/bind", q -> {
            String phone = AccountRoutes.phone(q), openid = q.str("openid");
            if (openid == null || openid.isEmpty()) throw new ApiError(10002, "参数错误: openid");
            if (s.find("users", "openid", openid) != null) throw new ApiError(20004, "该微信已绑定手机号");
            JsonObject u = s.find("users", "bind_phone_num", phone);
            if (u != null && u.has("openid")) throw new ApiError(20004, "该手机号已绑定其他微信");
            s.checkCaptcha(phone, q.str("captcha"));
            if (u == null) {
                u = AccountRoutes.newUser(s, phone);
                if (q.str("nick_name") != null && !q.str("nick_name").isEmpty()) u.addProperty("nick_name", q.str("nick_name"));
                if (q.str("avatar_url") != null) u.addProperty("avatar_url", q.str("avatar_url"));
            }
            u.addProperty("openid", openid);
            return AccountRoutes.signIn(s, u);
        });
    }

    private static Reply wx(String json) {
        return Reply.raw(200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
