package com.rennobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.BackendServer.Req;

/**
 * Part of the backend stand-in: the course catalogue. Courses are rows of "courses" (ClassDetail's keys; course_type
 * 0 experience, 1 online public, 2 offline public, 3 1V1; user_id is the teacher); likes and collections are rows
 * {user_id, course_id} of "course_likes" / "course_collects"; comments are rows {id, order_id, course_id, user_id,
 * score, content, create_time} of "comments"; public-class memberships are rows {user_id, subject_id, end_time} of
 * "vip_members". favor_nums and comment_nums are counted from those tables, curr_student_num from the course's
 * "orders" rows that are not refunded (3) or cancelled (4).
 */
final class CourseRoutes {

    static void register(BackendServer s) {
        s.route("GET", "v1/course/detail/id/*", q -> {
            JsonObject c = course(s, q.tail());
            c.addProperty("watch_nums", num(c, "watch_nums") + 1);
            return detail(s, c, viewer(q));
        });
        // Public classes of one type and subject; orderBy "student" (sign-ups), "comment" (comments), else popularity.
        s.route("GET", "v1/course/open/class/list", q -> {
            int type = q.integer("courseType", 1);
            Integer me = viewer(q);
            List<JsonObject> list = courses(s, c -> num(c, "course_type") == type && inSubject(s, c, q.integer("subjectId", -1)));
            String by = q.str("orderBy") == null ? "" : q.str("orderBy");
            list.sort(Comparator.comparingInt((JsonObject c) -> by.equals("student") ? students(s, c)
                    : by.equals("comment") ? count(s, "comments", "course_id", num(c, "id")) : num(c, "watch_nums")).reversed());
            return s.page(map(list, c -> openClass(s, c, me)), q);
        });
        // Past public classes: the recorded online ones and the offline ones whose last session is before today.
        s.route("GET", "v1/course/past/class/list", q -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date());
            List<JsonObject> list = courses(s, c -> inSubject(s, c, q.integer("subjectId", -1))
                    && (num(c, "course_type") == 1 || num(c, "course_type") == 2 && lastDate(c).compareTo(today) < 0));
            list.sort(Comparator.comparingInt((JsonObject c) -> num(c, "id")).reversed());
            return s.page(map(list, c -> pick(c, "id", "course_type", "title", "cover_url")), q);
        });
        s.route("GET", "v1/comment/courses/id/*", q -> {
            int id = num(course(s, q.tail()), "id");
            return s.page(map(newest(rows(s, "comments", r -> num(r, "course_id") == id)), r -> comment(s, r)), q);
        });
        s.route("POST", "v1/customer/course/like", q -> {
            int id = num(course(s, q.str("course_id")), "id");
            toggle(s, "course_likes", q.userId(), "course_id", id, q.integer("is_like", 0) == 1);
            return null;
        });
        s.route("POST", "v1/customer/course/collect", q -> {
            int id = num(course(s, q.str("course_id")), "id");
            toggle(s, "course_collects", q.userId(), "course_id", id, "true".equals(q.str("is_collect")) || "1".equals(q.str("is_collect")));
            return null;
        });
        s.route("GET", "v1/customer/course/like", q -> s.page(marked(s, "course_likes", q, true), q));
        s.route("GET", "v1/customer/course/collect", q -> s.page(marked(s, "course_collects", q, false), q));
        // The owner takes a course off sale (status 0) or puts it back (1).
        s.route("POST", "v1/course/update/status", q -> {
            JsonObject c = course(s, q.str("id"));
            if (num(c, "user_id") != q.userId()) throw new ApiError(20005, "只能修改自己的课程");
            boolean on = q.integer("status", 0) == 1;
            c.addProperty("is_publish", on);
            return BackendServer.Reply.ok(null, on ? "课程已恢复上架" : "课程已下架");
        });
        // The signed-in user's membership (optionally for subject_id); none that is still running answers 60000.
        s.route("GET", "v1/vip/member", q -> {
            JsonObject vip = vip(s, q.userId(), q.integer("subject_id", -1));
            if (vip == null) throw new ApiError(60000, "请购买公开课会员");
            return pick(vip, "subject_id", "end_time");
        });
        // What the upload forms offer: tags of the class kind (1 experience/1V1, 2 public), subjects, campuses.
        s.route("GET", "v1/course/pre/info", q -> {
            int kind = q.integer("course_type", 1);
            JsonObject o = new JsonObject();
            o.add("course_tag", BackendServer.GSON.toJsonTree(map(rows(s, "course_tags", t -> num(t, "course_type") == kind), t -> pick(t, "name"))));
            JsonArray cats = new JsonArray();
            for (JsonObject c : s.table("categories")) {
                if (kind == 2 && !c.get("is_public").getAsBoolean()) continue;
                for (JsonElement e : c.getAsJsonArray("sub_category")) cats.add(pick(e.getAsJsonObject(), "subject_id", "subject"));
            }
            o.add("category", cats);
            o.add("school", BackendServer.GSON.toJsonTree(map(s.table("campuses"), c -> pick(c, "id", "name"))));
            return o;
        });
        s.route("POST", "v1/course", q -> upload(s, q));
        // The signed-in teacher's classes of one type, published or not, newest first.
        s.route("GET", "v1/course/teacher/list", q -> {
            int me = q.userId(), type = q.integer("type", 0);
            List<JsonObject> list = rows(s, "courses", c -> num(c, "user_id") == me && num(c, "course_type") == type);
            list.sort(Comparator.comparingInt((JsonObject c) -> num(c, "id")).reversed());
            return s.page(map(list, c -> pick(c, "id", "title", "course_type", "minute", "student_max", "create_time", "cover_url")), q);
        });
    }

    /** A teacher's new class; offline public classes get their sessions (school_id, "yyyy-MM-dd HH:mm" start and end). */
    private static Object upload(BackendServer s, Req q) throws Exception {
        JsonObject me = q.user();
        if (!me.has("is_teacher") || !me.get("is_teacher").getAsBoolean()) throw new ApiError(20006, "请先完成教师认证");
        int type = q.integer("course_type", -1);
        if (type < 0 || type > 3 || q.str("title") == null || q.str("title").trim().isEmpty() || q.integer("subject_id", -1) < 0)
            throw new ApiError(10002, "参数错误");
        JsonObject c = new JsonObject();
        int id = s.nextId();
        c.addProperty("id", id);
        c.addProperty("user_id", num(me, "user_id"));
        c.addProperty("course_type", type);
        for (String k : new String[]{"subject_name", "title", "teaching_features", "teaching_content", "suitable_age", "course_mark",
                "minute", "video_url", "course_video_url"})
            c.addProperty(k, q.str(k));
        c.addProperty("subject_id", q.integer("subject_id", -1));
        c.addProperty("price", q.num("price", 0));
        c.addProperty("student_max", q.integer("student_max", 1));
        c.add("cover_url", q.body().has("cover_url") ? q.body().get("cover_url") : new JsonArray());
        JsonArray times = new JsonArray();
        String address = type == 1 ? "线上" : s.seed("app_config").getAsJsonObject().get("default_address").getAsString();
        JsonElement bt = q.body().get("book_time");
        if (type == 2) {
            if (bt == null || !bt.isJsonArray() || bt.getAsJsonArray().size() == 0) throw new ApiError(10002, "请添加授课时间");
            for (JsonElement e : bt.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                String start = str(t, "start_time"), end = str(t, "end_time");
                if (!start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") || !end.startsWith(start.substring(0, 11)) || end.compareTo(start) <= 0)
                    throw new ApiError(10002, "授课时间有误");
                JsonObject campus = s.find("campuses", "id", num(t, "school_id"));
                if (campus == null) throw new ApiError(10002, "授课校区不存在");
                if (times.size() == 0) address = str(campus, "name");
                JsonObject r = new JsonObject();
                r.addProperty("id", s.nextId());
                r.addProperty("school_id", num(t, "school_id"));
                r.addProperty("book_date", start.substring(0, 10));
                r.addProperty("week_day", weekDay(start.substring(0, 10)));
                r.addProperty("start_time", start.substring(11));
                r.addProperty("end_time", end.substring(11));
                r.addProperty("student_max", num(c, "student_max"));
                times.add(r);
            }
        }
        c.add("book_time", times);
        c.addProperty("teaching_address", address);
        c.addProperty("sales_nums", 0);
        c.addProperty("watch_nums", 0);
        c.addProperty("score", 5.0);
        c.addProperty("is_publish", true);
        c.addProperty("create_time", s.now());
        s.table("courses").add(c);
        return null;
    }

    // ---- views ----

    static JsonObject detail(BackendServer s, JsonObject c, Integer me) {
        JsonObject o = c.deepCopy();
        JsonObject t = teacher(s, c);
        o.addProperty("teacher_avatar", str(t, "avatar_url"));
        o.addProperty("is_sign", bool(t, "is_sign") ? 1 : 0);
        o.addProperty("favor_nums", count(s, "course_likes", "course_id", num(c, "id")));
        o.addProperty("comment_nums", count(s, "comments", "course_id", num(c, "id")));
        o.addProperty("is_like", me != null && has(s, "course_likes", me, "course_id", num(c, "id")));
        o.addProperty("is_collect", me != null && has(s, "course_collects", me, "course_id", num(c, "id")));
        if (!o.has("book_time")) o.add("book_time", new JsonArray());
        for (JsonElement e : o.getAsJsonArray("book_time")) { // seats of each session, as the booking counts them
            JsonObject b = e.getAsJsonObject();
            b.addProperty("current_student", rows(s, "orders", x -> num(x, "course_id") == num(c, "id") && num(x, "course_time_id") == num(b, "id")
                    && num(x, "order_status") != 3 && num(x, "order_status") != 4).size());
            b.addProperty("student_max", Math.max(num(b, "student_max"), num(c, "student_max")));
        }
        return o;
    }

    private static JsonObject openClass(BackendServer s, JsonObject c, Integer me) {
        JsonObject d = detail(s, c, me);
        JsonObject o = pick(d, "id", "user_id", "title", "subject_name", "teacher_avatar", "video_url", "is_sign", "favor_nums",
                "comment_nums", "score", "student_max", "is_like", "cover_url");
        o.addProperty("teacher_name", str(teacher(s, c), "nick_name"));
        o.addProperty("curr_student_num", students(s, c));
        o.addProperty("is_attention", me != null && SocialRoutes.follows(s, me, num(c, "user_id")));
        return o;
    }

    /** A course row as the profile, liked and collected lists read it. */
    static JsonObject listed(BackendServer s, JsonObject c) {
        JsonObject o = pick(c, "cover_url", "title", "course_type", "minute", "price", "score");
        o.addProperty("course_id", num(c, "id"));
        o.addProperty("favor_nums", count(s, "course_likes", "course_id", num(c, "id")));
        o.addProperty("teacher_name", str(teacher(s, c), "nick_name"));
        return o;
    }

    /** The courses the user_id of the query liked or collected, latest first. */
    private static List<JsonObject> marked(BackendServer s, String table, Req q, boolean liked) {
        int user = q.integer("user_id", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : newest(rows(s, table, m -> num(m, "user_id") == user))) {
            JsonObject c = s.find("courses", "id", num(m, "course_id"));
            if (c != null) list.add(listed(s, c));
        }
        return list;
    }

    static JsonObject comment(BackendServer s, JsonObject r) {
        JsonObject u = s.find("users", "user_id", num(r, "user_id"));
        JsonObject o = pick(r, "user_id", "content", "create_time");
        o.addProperty("score", str(r, "score"));
        o.addProperty("nick_name", str(u, "nick_name"));
        o.addProperty("avatar_url", str(u, "avatar_url"));
        o.addProperty("is_sign", bool(u, "is_sign"));
        o.addProperty("is_vip", vip(s, num(r, "user_id"), -1) != null);
        return o;
    }

    // ---- state helpers ----

    static JsonObject course(BackendServer s, String id) {
        JsonObject c = id == null ? null : s.find("courses", "id", id);
        if (c == null) throw new ApiError(20004, "课程不存在");
        return c;
    }

    /** Published courses that pass the test. */
    static List<JsonObject> courses(BackendServer s, Predicate<JsonObject> test) {
        return rows(s, "courses", c -> bool(c, "is_publish") && test.test(c));
    }

    /** The course's subject is the one asked (-1: any) or lies in the asked category. */
    static boolean inSubject(BackendServer s, JsonObject c, int subject) {
        int own = num(c, "subject_id");
        if (subject < 0 || own == subject) return true;
        JsonObject cat = s.find("categories", "subject_id", subject);
        if (cat != null) {
            for (JsonElement e : cat.getAsJsonArray("sub_category")) if (num(e.getAsJsonObject(), "subject_id") == own) return true;
        }
        return false;
    }

    static JsonObject teacher(BackendServer s, JsonObject c) {
        return s.find("users", "user_id", num(c, "user_id"));
    }

    /** Students signed up: the course's orders not refunded or cancelled. */
    static int students(BackendServer s, JsonObject c) {
        return rows(s, "orders", o -> num(o, "course_id") == num(c, "id") && num(o, "order_status") != 3 && num(o, "order_status") != 4).size();
    }

    static JsonObject vip(BackendServer s, int user, int subject) {
        JsonObject best = null;
        for (JsonObject v : s.table("vip_members")) {
            if (num(v, "user_id") == user && (subject < 0 || num(v, "subject_id") == subject) && str(v, "end_time").compareTo(s.now()) > 0
                    && (best == null || str(v, "end_time").compareTo(str(best, "end_time")) > 0)) best = v;
        }
        return best;
    }

    private static String lastDate(JsonObject c) {
        String last = "";
        if (c.has("book_time")) for (JsonElement e : c.getAsJsonArray("book_time")) last = max(last, str(e.getAsJsonObject(), "book_date"));
        return last;
    }

    private static String max(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    private static String weekDay(String date) throws Exception {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        return "周" + "日一二三四五六".charAt(cal.get(java.util.Calendar.DAY_OF_WEEK) - 1);
    }

    /** The signed-in user when the request carries a token, else null. */
    static Integer viewer(Req q) {
        return q.header("access_token") == null ? null : q.userId();
    }

    static List<JsonObject> rows(BackendServer s, String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.table(table)) if (test.test(o)) list.add(o);
        return list;
    }

    static int count(BackendServer s, String table, String key, int value) {
        return rows(s, table, o -> num(o, key) == value).size();
    }

    /** Whether the user has a mark {user_id, key: value} in the table. */
    static boolean has(BackendServer s, String table, int user, String key, int value) {
        return !rows(s, table, o -> num(o, "user_id") == user && num(o, key) == value).isEmpty();
    }

    /** Sets or clears the user's mark {user_id, key: value, create_time}. */
    static void toggle(BackendServer s, String table, int user, String key, int value, boolean on) {
        s.table(table).removeIf(o -> num(o, "user_id") == user && num(o, key) == value);
        if (!on) return;
        JsonObject m = new JsonObject();
        m.addProperty("user_id", user);
        m.addProperty(key, value);
        m.addProperty("create_time", s.now());
        s.table(table).add(m);
    }

    /** Latest first by create_time (rows without one last, in table order). */
    static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed());
        return out;
    }

    static List<JsonObject> map(List<JsonObject> list, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(f.apply(o));
        return out;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src != null && src.has(k)) o.add(k, src.get(k));
        return o;
    }

    static int num(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : -1;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static boolean bool(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return false;
        String v = o.get(k).getAsString();
        return v.equals("true") || v.equals("1");
    }
}
