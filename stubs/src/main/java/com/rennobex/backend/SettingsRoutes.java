package com.rennobex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.rennobex.backend.BackendServer.ApiError;

/**
 * Part of the backend stand-in: feedback, from Settings (text and picture URLs) or as a report on a course
 * (type, content_id, the chosen complaint option), kept in "feedbacks".
 */
final class SettingsRoutes {

    static void register(BackendServer s) {
        s.route("POST", "v1/customer/feedback", q -> {
            int user = q.userId();
            String reason = q.str("reason");
            if (reason == null || reason.trim().isEmpty()) throw new ApiError(10002, "请填写反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("id", s.nextId());
            f.addProperty("user_id", user);
            for (String k : new String[]{"type", "content_id", "option", "img_urls"}) {
                JsonElement e = q.body().get(k);
                if (e != null) f.add(k, e);
            }
            f.addProperty("reason", reason);
            f.addProperty("create_time", s.now());
            s.table("feedbacks").add(f);
            return null;
        });
    }
}
