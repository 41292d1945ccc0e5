package com.rennobex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.CourseRoutes.*;

/**
 * Part of the backend stand-in: search. v1/search finds, by a keyword contained in their texts, published courses,
 * teachers, other users or works (q_type course|teacher|user|production); the hot keywords are the words searched
 * most often here, then the seed's "hot_keywords".
 */
final class SearchRoutes {

    static void register(BackendServer s) {
        Map<String, Integer> searched = new HashMap<>();
        s.route("GET", "v1/search", q -> {
            String kw = q.str("kw") == null ? "" : q.str("kw").trim();
            Integer me = viewer(q);
            String type = String.valueOf(q.str("q_type"));
            List<JsonObject> list = new ArrayList<>();
            // The app asks for the four kinds at once; the course query counts the word once.
            if (type.equals("course") && !kw.isEmpty()) searched.merge(kw, 1, Integer::sum);
            if (type.equals("course")) {
                for (JsonObject c : newest(courses(s, c -> hit(kw, c, "title", "teaching_content", "subject_name")
                        || hit(kw, teacher(s, c), "nick_name")))) {
                    JsonObject o = listed(s, c);
                    o.addProperty("nick_name", str(teacher(s, c), "nick_name"));
                    o.addProperty("view_nums", num(c, "watch_nums"));
                    list.add(o);
                }
            } else if (type.equals("teacher") || type.equals("user")) {
                for (JsonObject u : rows(s, "users", u -> bool(u, "is_teacher") == type.equals("teacher")
                        && hit(kw, u, "nick_name", "personal_signature", "dd_id"))) {
                    int id = num(u, "user_id");
                    JsonObject o = pick(u, "user_id", "nick_name", "avatar_url", "personal_signature");
                    o.addProperty("is_sign", bool(u, "is_sign"));
                    o.addProperty("is_vip", vip(s, id, -1) != null);
                    o.addProperty("is_follow", me != null && SocialRoutes.follows(s, me, id));
                    list.add(o);
                }
            } else if (type.equals("production")) {
                for (JsonObject w : newest(rows(s, "productions", w -> hit(kw, w, "title", "description")))) {
                    JsonObject o = pick(w, "title", "cover_url", "video_url");
                    o.addProperty("like_nums", count(s, "production_likes", "production_id", num(w, "id")));
                    list.add(o);
                }
            } else {
                throw new ApiError(10002, "参数错误: q_type");
            }
            return s.page(list, q);
        });
        s.route("GET", "v1/search/hot-keyword", q -> {
            List<Map.Entry<String, Integer>> top = new ArrayList<>(searched.entrySet());
            top.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            Set<String> words = new LinkedHashSet<>();
            for (Map.Entry<String, Integer> e : top) words.add(e.getKey());
            if (s.seed("hot_keywords") != null) for (JsonElement e : s.seed("hot_keywords").getAsJsonArray()) words.add(e.getAsString());
            return new ArrayList<>(words).subList(0, Math.min(10, words.size()));
        });
    }

    /** An empty keyword finds everything; otherwise one of the texts contains it (case ignored). */
    private static boolean hit(String kw, JsonObject o, String... keys) {
        if (kw.isEmpty()) return true;
        for (String k : keys) if (str(o, k).toLowerCase().contains(kw.toLowerCase())) return true;
        return false;
    }
}
