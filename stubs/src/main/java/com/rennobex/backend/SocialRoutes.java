package com.rennobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.CourseRoutes.*;

/**
 * Part of the backend stand-in: people. Follows are rows {user_id (followed), fans_id, create_time} of "follows";
 * teachers' certification details are rows of "teachers" (teacher_id, user_id, subject_id, graduate_school,
 * academic_career, profession, graduate_time, certificates); works are rows of "productions" (id, user_id,
 * subject_id, p_type, title, description, video_url, cover_url, is_top, create_time) and their likes rows
 * {user_id, production_id} of "production_likes". Profiles, teacher feeds and evaluations are computed from these,
 * the courses, the comments on a teacher's courses and the orders.
 */
final class SocialRoutes {

    static void register(BackendServer s) {
        s.route("POST", "v1/customer/follow", q -> {
            int me = q.userId(), other = q.integer("user_id", -1);
            if (other == me) throw new ApiError(10002, "不能关注自己");
            user(s, other);
            s.table("follows").removeIf(f -> num(f, "user_id") == other && num(f, "fans_id") == me);
            if (q.integer("is_follow", 0) == 1) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", other);
                f.addProperty("fans_id", me);
                f.addProperty("create_time", s.now());
                s.table("follows").add(f);
            }
            return null;
        });
        s.route("GET", "v1/customer/fans/show", q -> s.page(people(s, q.integer("user_id", -1), "user_id", "fans_id"), q));
        s.route("GET", "v1/customer/followee/show", q -> s.page(people(s, q.integer("user_id", -1), "fans_id", "user_id"), q));
        s.route("GET", "v1/customer/home", q -> home(s, user(s, q.integer("user_id", -1)), viewer(q)));
        // Teachers of a subject (is_sign 1 signed, 0 professional), each with the work they show first; price_up,
        // sales_up or score_up order them ("0" descending, else ascending).
        s.route("GET", "v1/teacher/search", q -> {
            Integer me = viewer(q);
            int subject = q.integer("subject_id", -1);
            boolean signed = q.integer("is_sign", 0) == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : rows(s, "users", u -> bool(u, "is_teacher") && bool(u, "is_sign") == signed)) {
                int id = num(u, "user_id");
                JsonObject t = s.find("teachers", "user_id", id);
                List<JsonObject> own = courses(s, c -> num(c, "user_id") == id);
                boolean teaches = subject < 0 || t != null && num(t, "subject_id") == subject || own.stream().anyMatch(c -> inSubject(s, c, subject));
                List<JsonObject> works = works(s, id);
                if (!teaches || works.isEmpty()) continue;
                JsonObject w = works.get(0);
                JsonObject o = pick(u, "user_id", "nick_name", "avatar_url");
                o.addProperty("is_sign", signed);
                o.addProperty("production_id", num(w, "id"));
                for (String k : new String[]{"title", "video_url", "cover_url"}) o.add(k, w.get(k));
                o.addProperty("is_like", me != null && has(s, "production_likes", me, "production_id", num(w, "id")));
                o.addProperty("is_attention", me != null && follows(s, me, id));
                o.addProperty("follow_count", rows(s, "follows", f -> num(f, "user_id") == id).size());
                o.addProperty("sales", sales(own));
                o.addProperty("score", score(own));
                double price = Double.MAX_VALUE;
                for (JsonObject c : own) price = Math.min(price, c.get("price").getAsDouble());
                o.addProperty("price", price == Double.MAX_VALUE ? 0 : price);
                list.add(o);
            }
            for (String k : new String[]{"price", "sales", "score"}) {
                String up = q.str(k + "_up");
                if (up == null) continue;
                Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(k).getAsDouble());
                list.sort(up.equals("0") ? by.reversed() : by);
            }
            return s.page(list, q);
        });
        s.route("GET", "v1/teacher/info/get", q -> {
            JsonObject t = s.find("teachers", "teacher_id", q.integer("teacher_id", -1));
            if (t == null) return null;
            int id = num(t, "user_id");
            List<JsonObject> own = courses(s, c -> num(c, "user_id") == id);
            JsonObject o = t.deepCopy();
            o.addProperty("avatar_url", str(user(s, id), "avatar_url"));
            o.addProperty("sales", sales(own));
            o.addProperty("student_num", students(s, id));
            o.addProperty("score", score(own));
            if (!o.has("certificates")) o.add("certificates", new JsonArray());
            return o;
        });
        s.route("GET", "v1/teacher/course/show", q -> {
            int id = q.integer("user_id", -1);
            return s.page(map(newest(courses(s, c -> num(c, "user_id") == id)), c -> listed(s, c)), q);
        });
        // Evaluations of a teacher: the comments on the teacher's courses.
        s.route("GET", "v1/comment/teacher", q -> {
            int id = q.integer("user_id", -1);
            List<JsonObject> list = newest(rows(s, "comments", r -> {
                JsonObject c = s.find("courses", "id", num(r, "course_id"));
                return c != null && num(c, "user_id") == id;
            }));
            return s.page(map(list, r -> comment(s, r)), q);
        });
        s.route("GET", "v1/production/show", q -> s.page(map(works(s, q.integer("user_id", -1)), w -> work(s, w)), q));
        s.route("GET", "v1/customer/production/like", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : newest(rows(s, "production_likes", m -> num(m, "user_id") == q.integer("user_id", -1)))) {
                JsonObject w = s.find("productions", "id", num(m, "production_id"));
                if (w != null) list.add(work(s, w));
            }
            return s.page(list, q);
        });
        s.route("POST", "v1/customer/production/like", q -> {
            int id = q.integer("production_id", -1);
            if (s.find("productions", "id", id) == null) throw new ApiError(20007, "作品不存在");
            toggle(s, "production_likes", q.userId(), "production_id", id, "true".equals(q.str("is_like")) || "1".equals(q.str("is_like")));
            return null;
        });
        s.route("POST", "v1/production/add", q -> {
            JsonObject me = q.user();
            if (!bool(me, "is_teacher")) throw new ApiError(20006, "请先完成教师认证");
            if (q.str("title") == null || q.str("title").trim().isEmpty() || q.str("video_url") == null) throw new ApiError(10002, "参数错误");
            JsonObject w = new JsonObject();
            w.addProperty("id", s.nextId());
            w.addProperty("user_id", num(me, "user_id"));
            w.addProperty("subject_id", q.integer("subject_id", -1));
            w.addProperty("p_type", q.integer("p_type", 0));
            for (String k : new String[]{"title", "description", "video_url"}) w.addProperty(k, q.str(k));
            w.add("cover_url", q.body().has("cover_url") ? q.body().get("cover_url") : new JsonArray());
            w.addProperty("is_top", bool(q.body(), "is_top"));
            w.addProperty("create_time", s.now());
            s.table("productions").add(w);
            return null;
        });
    }

    static boolean follows(BackendServer s, int fan, int user) {
        return !rows(s, "follows", f -> num(f, "fans_id") == fan && num(f, "user_id") == user).isEmpty();
    }

    /** The people on the other side of the user's follows (whose side: key), latest first. */
    private static List<JsonObject> people(BackendServer s, int user, String key, String other) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : newest(rows(s, "follows", f -> num(f, key) == user))) {
            int id = num(f, other);
            JsonObject u = s.find("users", "user_id", id);
            if (u == null) continue;
            JsonObject o = pick(u, "user_id", "nick_name", "avatar_url");
            o.addProperty("is_vip", vip(s, id, -1) != null);
            o.addProperty("is_each_other", follows(s, user, id) && follows(s, id, user));
            list.add(o);
        }
        return list;
    }

    private static JsonObject home(BackendServer s, JsonObject u, Integer me) {
        int id = num(u, "user_id");
        JsonObject o = pick(u, "user_id", "teacher_id", "avatar_url", "nick_name", "dd_id", "real_name", "birthday", "native_place",
                "personal_signature", "gender");
        o.addProperty("is_teacher", bool(u, "is_teacher"));
        o.addProperty("is_sign", bool(u, "is_sign"));
        o.addProperty("is_vip", vip(s, id, -1) != null);
        o.addProperty("is_attention", me != null && follows(s, me, id));
        o.addProperty("phone_number", str(u, "bind_phone_num"));
        String since = str(u, "create_time");
        o.addProperty("dage", since.length() < 4 ? 0 : Math.max(0, Integer.parseInt(s.now().substring(0, 4)) - Integer.parseInt(since.substring(0, 4))));
        o.addProperty("fans_num", rows(s, "follows", f -> num(f, "user_id") == id).size());
        o.addProperty("follow_num", rows(s, "follows", f -> num(f, "fans_id") == id).size());
        o.addProperty("friends_num", rows(s, "follows", f -> num(f, "fans_id") == id && follows(s, num(f, "user_id"), id)).size());
        List<JsonObject> own = courses(s, c -> num(c, "user_id") == id);
        o.addProperty("student_num", students(s, id));
        o.addProperty("sales", sales(own));
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject c : own) names.add(str(c, "subject_name"));
        JsonArray cats = new JsonArray();
        for (String n : names) {
            JsonObject c = new JsonObject();
            c.addProperty("name", n);
            cats.add(c);
        }
        o.add("categories", cats);
        return o;
    }

    private static JsonObject user(BackendServer s, int id) {
        JsonObject u = s.find("users", "user_id", id);
        if (u == null) throw new ApiError(20003, "用户不存在");
        return u;
    }

    /** A user's works: the top one first, then the latest. */
    private static List<JsonObject> works(BackendServer s, int user) {
        List<JsonObject> list = newest(rows(s, "productions", w -> num(w, "user_id") == user));
        list.sort(Comparator.comparing((JsonObject w) -> !bool(w, "is_top")));
        return list;
    }

    private static JsonObject work(BackendServer s, JsonObject w) {
        JsonObject o = pick(w, "title", "cover_url", "video_url");
        o.addProperty("is_top", bool(w, "is_top"));
        o.addProperty("like_nums", count(s, "production_likes", "production_id", num(w, "id")));
        return o;
    }

    /** Distinct students of a teacher's orders that are not refunded or cancelled. */
    private static int students(BackendServer s, int teacher) {
        Set<String> set = new LinkedHashSet<>();
        for (JsonObject o : rows(s, "orders", o -> num(o, "teacher_customer_id") == teacher && num(o, "order_status") != 3 && num(o, "order_status") != 4))
            set.add(str(o, "student_id"));
        return set.size();
    }

    private static int sales(List<JsonObject> courses) {
        int n = 0;
        for (JsonObject c : courses) n += Math.max(0, num(c, "sales_nums"));
        return n;
    }

    /** The mean score of the courses, one decimal. */
    private static double score(List<JsonObject> courses) {
        double sum = 0;
        for (JsonObject c : courses) sum += c.get("score").getAsDouble();
        return courses.isEmpty() ? 0 : Math.round(sum / courses.size() * 10) / 10.0;
    }
}
