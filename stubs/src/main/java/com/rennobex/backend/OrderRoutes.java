package com.rennobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.BackendServer.Req;
import static com.rennobex.backend.CourseRoutes.*;

/**
 * Part of the backend stand-in: course orders, their reviews, the study plan and the teacher's orders and students.
 * An order is a row of "orders": id, order_no, user_id (= book_customer_id, the buyer), teacher_customer_id,
 * course_id, course_type, course_time_id, title, subject_name, book_address, remark, book_nums, single_price,
 * sum_price, goods_type, student_id, student_name, avatar_url (the student's), book_time [{id, book_date, week_day,
 * start_time, end_time}], order_status (1 unpaid, 2 paid, 3 refunded, 4 cancelled, 5 time changed, 6 to review,
 * 7 reviewed), create_time, pay_time. {@link #settle} cancels orders left unpaid for 30 minutes and closes paid ones
 * whose lessons are all over (the teacher then earns the price).
 */
final class OrderRoutes {

    static void register(BackendServer s) {
        s.route("POST", "v1/order", q -> create(s, q));
        s.route("GET", "v1/order/id/*", q -> {
            JsonObject o = own(s, q, q.tail(), true);
            JsonObject d = row(s, o, false);
            JsonObject t = s.find("users", "user_id", num(o, "teacher_customer_id"));
            JsonObject st = s.find("students", "student_id", str(o, "student_id"));
            for (String k : new String[]{"course_id", "teacher_customer_id", "book_customer_id", "student_id", "remark", "book_address",
                    "book_time", "pay_time"}) d.add(k, o.get(k));
            d.addProperty("avatar_url", str(o, "avatar_url"));
            d.addProperty("teacher_avatar_url", str(t, "avatar_url"));
            d.addProperty("teacher_gender", num(t, "gender"));
            d.addProperty("student_gender", st == null ? 0 : num(st, "gender"));
            d.addProperty("minute", str(s.find("courses", "id", num(o, "course_id")), "minute"));
            d.addProperty("current_time", s.now());
            return d;
        });
        // course_type 4: every type; the open orders (not yet finished).
        s.route("GET", "v1/order/learn/list", q -> {
            int me = q.userId(), type = q.integer("course_type", 4), student = q.integer("student_id", -1);
            return s.page(map(newest(orders(s, o -> num(o, "user_id") == me && num(o, "order_status") < 6
                    && (type == 4 || num(o, "course_type") == type) && (student <= 0 || num(o, "student_id") == student))), o -> row(s, o, false)), q);
        });
        s.route("GET", "v1/order/finish/list", q -> {
            int me = q.userId();
            return s.page(map(newest(orders(s, o -> num(o, "user_id") == me && num(o, "order_status") >= 6)), o -> row(s, o, false)), q);
        });
        // status 6: the finished orders (6 and 7); without it the open ones.
        s.route("GET", "v1/order/teaching/list", q -> {
            int me = q.userId(), type = q.integer("course_type", 4);
            boolean done = q.integer("status", -1) == 6;
            return s.page(map(newest(orders(s, o -> num(o, "teacher_customer_id") == me && num(o, "order_status") >= 6 == done
                    && (type == 4 || num(o, "course_type") == type))), o -> row(s, o, true)), q);
        });
        s.route("POST", "v1/order/add/time", q -> {
            JsonObject o = own(s, q, q.str("order_id"), false);
            if (num(o, "order_status") != 2 && num(o, "order_status") != 5) throw new ApiError(20201, "订单未支付或已结束");
            JsonElement bt = q.body().get("book_time");
            if (bt == null || !bt.isJsonArray()) throw new ApiError(10002, "请选择上课时间");
            JsonArray before = o.getAsJsonArray("book_time").deepCopy();
            try {
                for (JsonElement e : bt.getAsJsonArray()) addTime(s, o, e.getAsJsonObject(), -1);
            } catch (ApiError e) {
                o.add("book_time", before);
                throw e;
            }
            return null;
        });
        // type 1 cancels a booking (a paid price goes back to the wallet); type 2 moves one lesson (book_time_id)
        // to book_time. Both only until 24 hours before the lesson.
        s.route("POST", "v1/order/cancel", q -> {
            JsonObject o = own(s, q, q.str("order_id"), false);
            int status = num(o, "order_status");
            if (status != 1 && status != 2 && status != 5) throw new ApiError(20201, "订单当前状态不能修改");
            JsonObject slot = null;
            for (JsonElement e : o.getAsJsonArray("book_time"))
                if (str(e.getAsJsonObject(), "id").equals(q.str("book_time_id"))) slot = e.getAsJsonObject();
            String limit = minutesFromNow(24 * 60);
            if (slot != null && (str(slot, "book_date") + " " + str(slot, "start_time")).compareTo(limit) < 0)
                throw new ApiError(20202, "上课前24小时内不能" + (q.integer("type", 1) == 1 ? "取消" : "更改"));
            o.addProperty("reason", q.str("reason"));
            o.addProperty("refund_option_id", q.integer("refund_option_id", 0));
            if (q.integer("type", 1) == 1) {
                o.addProperty("order_status", 4);
                if (status != 1) WalletRoutes.refund(s, num(o, "user_id"), dbl(o, "sum_price"));
                return null;
            }
            if (slot == null) throw new ApiError(10002, "请选择需要更改的时间");
            JsonArray before = o.getAsJsonArray("book_time").deepCopy();
            o.getAsJsonArray("book_time").remove(slot);
            try {
                addTime(s, o, q.body().getAsJsonObject("book_time"), num(slot, "id"));
            } catch (ApiError e) {
                o.add("book_time", before);
                throw e;
            }
            o.addProperty("order_status", 5);
            return null;
        });
        s.route("GET", "v1/order/refund/id/*", q -> refundInfo(s, own(s, q, q.tail(), false)));
        s.route("POST", "v1/order/refund", q -> {
            JsonObject o = own(s, q, q.str("order_id"), false);
            JsonObject r = refundInfo(s, o);
            double money = dbl(r, "refund_price");
            if (money <= 0) throw new ApiError(20203, "您此订单没有可退的金额");
            if (Math.abs(money - q.num("refund_money", 0)) > 0.005) throw new ApiError(20204, "退款金额有误");
            o.addProperty("order_status", 3);
            o.addProperty("reason", q.str("reason"));
            o.addProperty("refund_option_id", q.integer("refund_option_id", 0));
            o.addProperty("refund_price", money);
            WalletRoutes.refund(s, num(o, "user_id"), money);
            WalletRoutes.earn(s, num(o, "teacher_customer_id"), WalletRoutes.r2(num(r, "learned_nums") * dbl(o, "single_price")), num(o, "id"));
            return null;
        });
        // A review (score 0-10) of an order waiting for one; kept in "comments", the order becomes reviewed.
        s.route("POST", "v1/comment/course", q -> {
            JsonObject o = own(s, q, q.str("order_id"), false);
            if (num(o, "order_status") != 6) throw new ApiError(20205, "该订单不能评价");
            double score = q.num("score", 0);
            if (score <= 0 || score > 10) throw new ApiError(10002, "请评分");
            String content = q.str("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError(10002, "请填写评价内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId());
            c.addProperty("order_id", num(o, "id"));
            c.addProperty("course_id", num(o, "course_id"));
            c.addProperty("user_id", num(o, "user_id"));
            c.addProperty("score", score);
            c.addProperty("content", content);
            c.addProperty("create_time", s.now());
            s.table("comments").add(c);
            o.addProperty("order_status", 7);
            return null;
        });
        // One student's paid lessons of a day (a plain list).
        s.route("GET", "v1/time/student/learn/plan", q -> {
            int me = q.userId();
            String date = q.str("date"), student = q.str("studentId");
            List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject o : orders(s, o -> num(o, "user_id") == me && str(o, "student_id").equals(student) && paid(o))) {
                JsonObject t = s.find("users", "user_id", num(o, "teacher_customer_id"));
                for (JsonElement e : o.getAsJsonArray("book_time")) {
                    JsonObject b = e.getAsJsonObject();
                    if (!str(b, "book_date").equals(date)) continue;
                    JsonObject p = pick(b, "start_time", "end_time");
                    for (String k : new String[]{"title", "course_type", "teacher_customer_id"}) p.add(k, o.get(k));
                    p.addProperty("teacher_name", str(t, "nick_name"));
                    p.addProperty("teacher_avatar", str(t, "avatar_url"));
                    list.add(p);
                }
            }
            list.sort(java.util.Comparator.comparing(p -> str(p, "start_time")));
            return list;
        });
        // The teacher's students: one row per student of the orders that were not refunded or cancelled.
        s.route("GET", "v1/teacher/students", q -> {
            int teacher = q.integer("user_id", -1);
            JsonObject seen = new JsonObject();
            for (JsonObject o : newest(orders(s, o -> num(o, "teacher_customer_id") == teacher && num(o, "order_status") != 3 && num(o, "order_status") != 4))) {
                if (seen.has(str(o, "student_id"))) continue;
                JsonObject r = pick(o, "student_name", "avatar_url");
                r.addProperty("user_id", num(o, "user_id"));
                seen.add(str(o, "student_id"), r);
            }
            return s.page(new java.util.ArrayList<>(seen.asMap().values()), q);
        });
    }

    private static JsonObject create(BackendServer s, Req q) throws Exception {
        JsonObject me = q.user();
        settle(s);
        JsonObject c = course(s, q.str("course_id"));
        int type = num(c, "course_type"), nums = q.integer("book_nums", 0);
        JsonElement bs = q.body().get("book_student");
        JsonObject student = bs != null && bs.isJsonObject() ? s.find("students", "student_id", str(bs.getAsJsonObject(), "student_id")) : null;
        if (student == null || num(student, "user_id") != num(me, "user_id")) throw new ApiError(10002, "请选择上课学生");
        if (nums <= 0) throw new ApiError(10002, "请选择购买数量");
        JsonObject o = new JsonObject();
        int id = s.nextId();
        o.addProperty("id", id);
        o.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new java.util.Date()) + id);
        o.addProperty("user_id", num(me, "user_id"));
        o.addProperty("book_customer_id", num(me, "user_id"));
        o.addProperty("teacher_customer_id", num(c, "user_id"));
        o.addProperty("course_id", num(c, "id"));
        o.addProperty("course_type", type);
        for (String k : new String[]{"title", "subject_name"}) o.addProperty(k, str(c, k));
        o.addProperty("book_address", str(c, "teaching_address"));
        o.addProperty("remark", q.str("remark"));
        o.addProperty("goods_type", "课程");
        o.addProperty("student_id", num(student, "student_id"));
        o.addProperty("student_name", str(student, "student_name"));
        o.addProperty("avatar_url", str(student, "avatar_url"));
        o.add("book_time", new JsonArray());
        o.addProperty("create_time", s.now());
        if (type == 2) {
            // An offline public class: one free seat of one session, for members of the subject only.
            if (vip(s, num(me, "user_id"), num(c, "subject_id")) == null) throw new ApiError(60002, "请购买公开课会员");
            JsonObject slot = null;
            for (JsonElement e : c.getAsJsonArray("book_time"))
                if (str(e.getAsJsonObject(), "id").equals(q.str("course_time_id"))) slot = e.getAsJsonObject();
            if (slot == null) throw new ApiError(10002, "请选择预约时间");
            if ((str(slot, "book_date") + " " + str(slot, "start_time")).compareTo(s.now()) < 0) throw new ApiError(20206, "该场次已开始");
            String sid = str(slot, "id");
            List<JsonObject> taken = orders(s, x -> str(x, "course_time_id").equals(sid) && num(x, "order_status") != 3 && num(x, "order_status") != 4);
            for (JsonObject x : taken) if (num(x, "student_id") == num(student, "student_id")) throw new ApiError(20207, "该学员已预约此场次");
            if (taken.size() >= Math.max(num(slot, "student_max"), num(c, "student_max"))) throw new ApiError(20208, "该场次预约人数已满");
            o.addProperty("course_time_id", num(slot, "id"));
            o.addProperty("book_nums", 1);
            o.addProperty("single_price", 0.0);
            o.addProperty("sum_price", 0.0);
            o.getAsJsonArray("book_time").add(pick(slot, "id", "book_date", "week_day", "start_time", "end_time"));
            o.addProperty("order_status", 2);
            o.addProperty("pay_time", s.now());
            s.table("orders").add(o);
        } else {
            double price = dbl(c, "price");
            o.addProperty("course_time_id", 0);
            o.addProperty("book_nums", nums);
            o.addProperty("single_price", price);
            o.addProperty("sum_price", WalletRoutes.r2(price * nums));
            o.addProperty("order_status", 1);
            JsonElement bt = q.body().get("book_time");
            if (bt == null || !bt.isJsonArray() || bt.getAsJsonArray().size() == 0) throw new ApiError(10002, "请选择预约时间");
            if (bt.getAsJsonArray().size() > nums) throw new ApiError(10002, "选择上课的时间数量与购买课时数量不符");
            s.table("orders").add(o);
            try {
                for (JsonElement e : bt.getAsJsonArray()) addTime(s, o, e.getAsJsonObject(), -1);
            } catch (ApiError e) {
                s.table("orders").remove(o);
                throw e;
            }
        }
        JsonObject r = pick(o, "id", "course_type", "order_no", "title", "book_nums", "sum_price", "single_price");
        JsonObject b = new JsonObject();
        b.addProperty("real_name", str(o, "student_name"));
        b.addProperty("avatar_url", str(o, "avatar_url"));
        b.addProperty("student_id", num(o, "student_id"));
        r.add("book_student", b);
        return r;
    }

    /**
     * Adds the lesson {start_time, end_time} ("yyyy-MM-dd HH:mm", one day) to the order when it lies in the teacher's
     * free time of that day, in the future, and clear of every other booking; the new lesson keeps keepId when >= 0.
     */
    private static void addTime(BackendServer s, JsonObject order, JsonObject t, int keepId) throws Exception {
        String start = str(t, "start_time"), end = str(t, "end_time");
        if (!start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") || !end.startsWith(start.substring(0, 11)) || end.compareTo(start) <= 0)
            throw new ApiError(10002, "上课时间有误");
        if (order.getAsJsonArray("book_time").size() >= num(order, "book_nums")) throw new ApiError(20209, "上课时间数量超过购买课时数量");
        if (start.compareTo(s.now()) < 0) throw new ApiError(20210, "上课时间已过");
        String date = start.substring(0, 10), from = start.substring(11), to = end.substring(11);
        int teacher = num(order, "teacher_customer_id");
        boolean free = false;
        for (JsonObject r : s.table("teacher_times"))
            free |= num(r, "user_id") == teacher && str(r, "date").equals(date) && str(r, "start_time").compareTo(from) <= 0 && to.compareTo(str(r, "end_time")) <= 0;
        if (!free) throw new ApiError(20211, "所选时间不在老师的授课时间内");
        for (JsonObject o : orders(s, o -> num(o, "teacher_customer_id") == teacher && num(o, "order_status") != 3 && num(o, "order_status") != 4))
            for (JsonElement e : o.getAsJsonArray("book_time")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "book_date").equals(date) && from.compareTo(str(b, "end_time")) < 0 && str(b, "start_time").compareTo(to) < 0)
                    throw new ApiError(20212, "所选时间已被预约");
            }
        JsonObject b = new JsonObject();
        b.addProperty("id", keepId >= 0 ? keepId : s.nextId());
        b.addProperty("book_date", date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        b.addProperty("week_day", "周" + "日一二三四五六".charAt(cal.get(Calendar.DAY_OF_WEEK) - 1));
        b.addProperty("start_time", from);
        b.addProperty("end_time", to);
        order.getAsJsonArray("book_time").add(b);
    }

    /** What a refund gives back: the lessons not yet over, at refund_percent of their price (paid orders only). */
    private static JsonObject refundInfo(BackendServer s, JsonObject o) {
        int learned = 0;
        for (JsonElement e : o.getAsJsonArray("book_time")) if (ended(s, e.getAsJsonObject())) learned++;
        int left = num(o, "order_status") == 2 || num(o, "order_status") == 5 ? Math.max(0, num(o, "book_nums") - learned) : 0;
        double percent = Double.parseDouble(str(s.seed("app_config").getAsJsonObject(), "refund_percent"));
        JsonObject r = pick(o, "id", "title", "course_type", "book_nums", "single_price");
        r.addProperty("learned_nums", learned);
        r.addProperty("refund_course_nums", left);
        r.addProperty("refund_price", WalletRoutes.r2(left * dbl(o, "single_price") * percent));
        return r;
    }

    /** An order as the lists read it (OrderClassInfo); avatar_url is the other side's: the student's for the teacher. */
    static JsonObject row(BackendServer s, JsonObject o, boolean forTeacher) {
        JsonObject c = s.find("courses", "id", num(o, "course_id"));
        JsonObject t = s.find("users", "user_id", num(o, "teacher_customer_id"));
        JsonObject r = pick(o, "id", "course_id", "title", "create_time", "order_no", "sum_price", "single_price", "book_nums", "order_status",
                "student_name", "course_type", "subject_name");
        r.addProperty("teacher_name", str(t, "nick_name"));
        r.addProperty("avatar_url", forTeacher ? str(o, "avatar_url") : str(t, "avatar_url"));
        r.addProperty("sign_up_nums", c == null ? 0 : students(s, c));
        r.addProperty("student_max", Math.max(0, num(c, "student_max")));
        r.add("cover", c != null && c.has("cover_url") ? c.get("cover_url") : new JsonArray());
        return r;
    }

    /** Cancels course, membership and top-up orders unpaid for 30 minutes; closes paid orders whose lessons are all over. */
    static void settle(BackendServer s) {
        String cutoff = minutesFromNow(-30);
        for (String table : new String[]{"orders", "pay_orders"})
            for (JsonObject o : s.table(table)) {
                int status = num(o, "order_status");
                if (status == 1 && str(o, "create_time").compareTo(cutoff) < 0) o.addProperty("order_status", 4);
                if ((status == 2 || status == 5) && o.has("book_time") && o.getAsJsonArray("book_time").size() >= num(o, "book_nums")) {
                    boolean over = true;
                    for (JsonElement e : o.getAsJsonArray("book_time")) over &= ended(s, e.getAsJsonObject());
                    if (!over) continue;
                    o.addProperty("order_status", 6);
                    WalletRoutes.earn(s, num(o, "teacher_customer_id"), dbl(o, "sum_price"), num(o, "id"));
                }
            }
    }

    private static boolean ended(BackendServer s, JsonObject b) {
        return (str(b, "book_date") + " " + str(b, "end_time")).compareTo(s.now()) <= 0;
    }

    private static boolean paid(JsonObject o) {
        int st = num(o, "order_status");
        return st == 2 || st >= 5;
    }

    /** The order with that id, of the signed-in buyer (or, when the teacher may see it, of its teacher). */
    private static JsonObject own(BackendServer s, Req q, String id, boolean teacherToo) {
        int me = q.userId();
        settle(s);
        JsonObject o = id == null ? null : s.find("orders", "id", id);
        if (o == null || num(o, "user_id") != me && !(teacherToo && num(o, "teacher_customer_id") == me))
            throw new ApiError(20200, "订单不存在");
        return o;
    }

    private static List<JsonObject> orders(BackendServer s, java.util.function.Predicate<JsonObject> test) {
        settle(s);
        return rows(s, "orders", test);
    }

    static String minutesFromNow(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + minutes * 60_000L));
    }

    static double dbl(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }
}
