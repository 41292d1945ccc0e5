/*
 * Routes that edit the signed-in user's own rows, found through q.user() or q.userId() and changed
 * in place. Handlers check their inputs and throw ApiError before any row is changed. Student
 * update and delete go through own(), which requires the student to belong to the caller. Adding a
 * student counts the caller's existing rows first. A phone change checks the captcha of the old
 * phone and then of the new one. Closing an account drops the user row and every token mapped to
 * its id. Both certification routes share certify(). It requires real-name verification and a
 * subject known to WalletRoutes.subject, gives the user a teacher_id only once, and reuses an
 * existing teachers row on a repeat request.
 */
package com.rennobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.BackendServer.Reply;
import static com.rennobex.backend.BackendServer.Req;
import static com.rennobex.backend.CourseRoutes.*;

/**
 * Part of the backend stand-in: the signed-in user's own data. Students are rows {student_id, user_id, student_name,
 * gender, birthday, avatar_url} of "students" (three at most per user); profile, real name, emergency contact, phone
 * and password are kept in the user's row; a teacher certification (online or offline) is kept in "teachers"
 * (SocialRoutes reads it) and makes the user a teacher at once, as no reviewer works here.
 */
final class UserRoutes {

    static void register(BackendServer s) {
        s.route("GET", "v1/student/show", q -> {
            int me = q.userId();
            return s.page(rows(s, "students", st -> num(st, "user_id") == me), q);
        });
        s.route("POST", "v1/student/add", q -> {
            int me = q.userId();
            if (rows(s, "students", st -> num(st, "user_id") == me).size() >= 3) throw new ApiError(20401, "最多只能添加3个学员");
            JsonObject st = new JsonObject();
            st.addProperty("student_id", s.nextId());
            st.addProperty("user_id", me);
            student(q, st);
            s.table("students").add(st);
            return Reply.ok(null, "添加成功");
        });
        s.route("PUT", "v1/student/update", q -> {
            student(q, own(s, q));
            return Reply.ok(null, "修改成功");
        });
        s.route("DELETE", "v1/student/delete", q -> {
            s.table("students").remove(own(s, q));
            return Reply.ok(null, "删除成功");
        });
        s.route("PUT", "v1/customer/info/modify", q -> {
            JsonObject u = q.user();
            if (blank(q.str("nick_name"))) throw new ApiError(10002, "请输入昵称");
            for (String k : new String[]{"nick_name", "birthday", "native_place", "home_address", "avatar_url", "personal_signature"})
                if (q.str(k) != null) u.addProperty(k, q.str(k));
            u.addProperty("gender", q.integer("gender", num(u, "gender")));
            u.addProperty("is_info_complete", true);
            return Reply.ok(null, "修改成功");
        });
        s.route("POST", "v1/customer/real_name", q -> {
            JsonObject u = q.user();
            if (blank(q.str("real_name"))) throw new ApiError(10002, "请输入真实姓名");
            if (q.str("id_card_num") == null || !q.str("id_card_num").matches("\\d{17}[\\dXx]")) throw new ApiError(10002, "请输入正确的身份证号");
            u.addProperty("real_name", q.str("real_name").trim());
            u.addProperty("id_card_num", q.str("id_card_num"));
            u.addProperty("is_real_name", true);
            return Reply.ok(null, "认证成功");
        });
        s.route("POST", "v1/customer/emergency", q -> {
            JsonObject u = q.user();
            if (blank(q.str("emergency_contact_name"))) throw new ApiError(10002, "请输入紧急联系人");
            if (q.str("emergency_contact_phone") == null || !q.str("emergency_contact_phone").matches("\\d{11}"))
                throw new ApiError(10002, "请输入正确的手机号");
            u.addProperty("emergency_contact", q.str("emergency_contact_name"));
            u.addProperty("emergency_contact_phone", q.str("emergency_contact_phone"));
            return null;
        });
        s.route("PUT", "v1/customer/pwd/modify", q -> {
            JsonObject u = s.find("users", "bind_phone_num", q.str("phone_number"));
            if (u == null) throw new ApiError(20003, "该手机号未注册");
            if (blank(q.str("password"))) throw new ApiError(10002, "请输入密码");
            s.checkCaptcha(q.str("phone_number"), q.str("captcha"));
            u.addProperty("password", q.str("password"));
            return Reply.ok(null, "密码修改成功");
        });
        s.route("PUT", "v1/customer/phone/modify", q -> {
            JsonObject u = q.user();
            String phone = q.str("new_phone");
            if (phone == null || !phone.matches("\\d{11}")) throw new ApiError(10002, "请输入正确的手机号");
            if (s.find("users", "bind_phone_num", phone) != null) throw new ApiError(20001, "该手机号已注册");
            s.checkCaptcha(str(u, "bind_phone_num"), q.str("old_phone_captcha"));
            s.checkCaptcha(phone, q.str("new_phone_captcha"));
            u.addProperty("bind_phone_num", phone);
            return Reply.ok(null, "手机号修改成功");
        });
        s.route("POST", "v1/customer/close/account", q -> {
            JsonObject u = q.user();
            int id = num(u, "user_id");
            s.checkCaptcha(str(u, "bind_phone_num"), q.str("captcha"));
            s.table("users").remove(u);
            s.accessTokens.values().removeIf(t -> t[0] == id);
            s.refreshTokens.values().removeIf(v -> v == id);
            return Reply.ok(null, "账号已注销");
        });
        s.route("POST", "v1/teacher/certification/online", q -> {
            JsonObject t = certify(s, q, "graduate_school", "certification_url");
            for (String k : new String[]{"certification_url", "graduation_cert_url", "degree_cert_url", "teacher_cert_url", "id_card_front_url", "id_card_back_url"})
                t.addProperty(k, q.str(k));
            // the profile lists the certificates by name (TeacherDetailInfoActivity shows them as text)
            JsonArray certs = new JsonArray();
            for (String[] k : new String[][]{{"graduation_cert_url", "毕业证书"}, {"degree_cert_url", "学位证书"}, {"teacher_cert_url", "教师资格证"}})
                if (!blank(q.str(k[0]))) certs.add(k[1]);
            JsonElement related = q.body().get("related_cert_url");
            if (related != null && related.isJsonArray()) {
                t.add("related_cert_url", related);
                for (JsonElement e : related.getAsJsonArray()) if (!blank(str(e.getAsJsonObject(), "url"))) certs.add(str(e.getAsJsonObject(), "name"));
            }
            t.add("certificates", certs);
            return null;
        });
        s.route("POST", "v1/teacher/certification/offline", q -> {
            JsonObject t = certify(s, q, "university", "appointment_time", "appointment_addr");
            t.addProperty("appointment_time", q.str("appointment_time"));
            t.addProperty("appointment_addr", q.str("appointment_addr"));
            return null;
        });
    }

    /** The user's teacher record, filled with the common fields (school under schoolKey); the user becomes a teacher. */
    private static JsonObject certify(BackendServer s, Req q, String schoolKey, String... required) {
        JsonObject u = q.user();
        if (!bool(u, "is_real_name")) throw new ApiError(20402, "请先完成实名认证");
        int subject = q.integer("subject_id", -1);
        if (!WalletRoutes.subject(s, subject)) throw new ApiError(10002, "请选择认证科目");
        for (String k : new String[]{"academic_career", "profession", "graduate_time"}) if (blank(q.str(k))) throw new ApiError(10002, "请填写完整信息");
        for (String k : required) if (blank(q.str(k))) throw new ApiError(10002, "请填写完整信息");
        if (num(u, "teacher_id") <= 0) u.addProperty("teacher_id", s.nextId());
        JsonObject t = s.find("teachers", "teacher_id", num(u, "teacher_id"));
        if (t == null) {
            t = new JsonObject();
            t.addProperty("teacher_id", num(u, "teacher_id"));
            t.addProperty("user_id", num(u, "user_id"));
            s.table("teachers").add(t);
        }
        t.addProperty("subject_id", subject);
        t.addProperty("graduate_school", q.str(schoolKey));
        for (String k : new String[]{"academic_career", "profession", "graduate_time"}) t.addProperty(k, q.str(k));
        t.addProperty("create_time", s.now());
        u.addProperty("is_teacher", true);
        return t;
    }

    private static void student(Req q, JsonObject st) {
        if (blank(q.str("student_name"))) throw new ApiError(10002, "请输入用户名");
        if (blank(q.str("birthday"))) throw new ApiError(10002, "请选择出生日期");
        if (blank(q.str("avatar_url"))) throw new ApiError(10002, "请点击上传学员头像");
        st.addProperty("student_name", q.str("student_name"));
        st.addProperty("gender", q.integer("gender", 1));
        st.addProperty("birthday", q.str("birthday"));
        st.addProperty("avatar_url", q.str("avatar_url"));
    }

    private static JsonObject own(BackendServer s, Req q) {
        JsonObject st = s.find("students", "student_id", q.str("student_id"));
        if (st == null || num(st, "user_id") != q.userId()) throw new ApiError(20403, "学员不存在");
        return st;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
