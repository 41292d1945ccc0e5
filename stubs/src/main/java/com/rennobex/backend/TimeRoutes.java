/*
 * Serves a teacher's day of free and booked time slots. Every route reads its date through date(),
 * which accepts only the yyyy-MM-dd shape, and builds its replies from booked() and free(); both
 * sort by start_time. Times are compared as strings, which orders correctly because they are
 * zero-padded "HH:mm". The POST route checks every range for a valid time, a start before its end
 * and no overlap with the others, then checks that each booked range fits inside one new range.
 * Only then does it replace the day's teacher_times rows, so a rejected request leaves the table
 * unchanged. Touching ranges such as 09:00–10:00 and 10:00–11:00 are accepted.
 */
package com.rennobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.BackendServer.Req;

/**
 * Part of the backend stand-in: teaching times. A teacher's free ranges of a day ("HH:mm") are rows of
 * "teacher_times" {user_id, date, start_time, end_time}; the booked ranges come from the rows of "orders"
 * (teacher_customer_id, book_customer_id, student_id, book_time [{book_date, start_time, end_time}]) that are
 * not refunded (3) or cancelled (4).
 */
final class TimeRoutes {

    static void register(BackendServer s) {
        // The signed-in teacher's ranges of one day, replaced as a whole; a booked range must stay covered.
        s.route("POST", "v1/time/teacher", q -> {
            int teacher = q.userId();
            String date = date(q);
            List<JsonObject> ranges = new ArrayList<>();
            JsonElement lines = q.body().get("time_line");
            if (lines != null && lines.isJsonArray()) {
                for (JsonElement e : lines.getAsJsonArray()) {
                    JsonObject r = e.getAsJsonObject();
                    String start = time(r, "start_time"), end = time(r, "end_time");
                    if (start.compareTo(end) >= 0) throw new ApiError(10002, "结束时间应晚于开始时间");
                    if (overlaps(ranges, start, end)) throw new ApiError(10002, "时间段不能重复");
                    ranges.add(range(start, end));
                }
            }
            for (JsonObject b : booked(s, teacher, date)) {
                if (!covered(ranges, b)) throw new ApiError(20101, "已被预约的时间段不能取消");
            }
            s.table("teacher_times").removeIf(t -> t.get("user_id").getAsInt() == teacher && t.get("date").getAsString().equals(date));
            for (JsonObject r : ranges) {
                r.addProperty("user_id", teacher);
                r.addProperty("date", date);
                s.table("teacher_times").add(r);
            }
            return null;
        });
        s.route("GET", "v1/time/teacher/teaching/plane", q -> {
            int teacher = q.userId();
            String date = date(q);
            JsonObject o = new JsonObject();
            o.add("teacher_time_line", free(s, teacher, date));
            JsonArray students = new JsonArray();
            for (JsonObject b : booked(s, teacher, date)) students.add(b);
            o.add("student_detail_list", students);
            return o;
        });
        s.route("GET", "v1/time/booked", q -> ranges(booked(s, q.userId(), date(q))));
        // A teacher's day as a student sees it: the bookings of the signed-in user (or of studentId) and the others'.
        s.route("GET", "v1/time/student/teacher", q -> {
            int teacher = q.integer("id", -1);
            String date = date(q);
            Integer me = q.header("access_token") == null ? null : q.userId();
            String student = q.str("studentId");
            List<JsonObject> mine = new ArrayList<>(), others = new ArrayList<>();
            for (JsonObject b : booked(s, teacher, date)) {
                boolean own = student != null ? b.has("student_id") && student.equals(b.get("student_id").getAsString())
                        : me != null && b.has("book_customer_id") && me == b.get("book_customer_id").getAsInt();
                (own ? mine : others).add(b);
            }
            JsonObject o = new JsonObject();
            o.add("teacher_time_line", free(s, teacher, date));
            o.add("my_booked_time", ranges(mine));
            o.add("others_booked_time", ranges(others));
            return o;
        });
        // The teacher's next seven days, from today.
        s.route("GET", "v1/time/week/book", q -> {
            int teacher = q.integer("userId", -1);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            JsonArray days = new JsonArray();
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonObject d = new JsonObject();
                d.addProperty("book_date", f.format(c.getTime()));
                d.add("teacher_time_list", free(s, teacher, f.format(c.getTime())));
                days.add(d);
            }
            return days;
        });
    }

    /** The bookings of the teacher on that date, one object per booked range, with the order's details. */
    private static List<JsonObject> booked(BackendServer s, int teacher, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.table("orders")) {
            int status = o.has("order_status") ? o.get("order_status").getAsInt() : 1;
            if (!o.has("teacher_customer_id") || o.get("teacher_customer_id").getAsInt() != teacher
                    || !o.has("book_time") || status == 3 || status == 4) continue;
            for (JsonElement e : o.getAsJsonArray("book_time")) {
                JsonObject t = e.getAsJsonObject();
                if (!date.equals(t.get("book_date").getAsString())) continue;
                JsonObject b = range(t.get("start_time").getAsString(), t.get("end_time").getAsString());
                for (String k : new String[]{"title", "course_type", "student_id", "student_name", "avatar_url", "book_customer_id"}) {
                    if (o.has(k)) b.add(k, o.get(k));
                }
                list.add(b);
            }
        }
        list.sort((a, b) -> a.get("start_time").getAsString().compareTo(b.get("start_time").getAsString()));
        return list;
    }

    private static JsonArray free(BackendServer s, int teacher, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s.table("teacher_times")) {
            if (t.get("user_id").getAsInt() == teacher && t.get("date").getAsString().equals(date)) list.add(t);
        }
        list.sort((a, b) -> a.get("start_time").getAsString().compareTo(b.get("start_time").getAsString()));
        return ranges(list);
    }

    private static JsonArray ranges(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(range(o.get("start_time").getAsString(), o.get("end_time").getAsString()));
        return a;
    }

    private static JsonObject range(String start, String end) {
        JsonObject r = new JsonObject();
        r.addProperty("start_time", start);
        r.addProperty("end_time", end);
        return r;
    }

    private static boolean overlaps(List<JsonObject> ranges, String start, String end) {
        for (JsonObject r : ranges) {
            if (start.compareTo(r.get("end_time").getAsString()) < 0 && r.get("start_time").getAsString().compareTo(end) < 0) return true;
        }
        return false;
    }

    private static boolean covered(List<JsonObject> ranges, JsonObject b) {
        for (JsonObject r : ranges) {
            if (r.get("start_time").getAsString().compareTo(b.get("start_time").getAsString()) <= 0
                    && b.get("end_time").getAsString().compareTo(r.get("end_time").getAsString()) <= 0) return true;
        }
        return false;
    }

    private static String date(Req q) {
        String d = q.str("date");
        if (d == null || !d.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError(10002, "参数错误: date");
        return d;
    }

    private static String time(JsonObject r, String key) {
        String t = r.has(key) && !r.get(key).isJsonNull() ? r.get(key).getAsString() : "";
        if (!t.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new ApiError(10002, "参数错误: " + key);
        return t;
    }
}
