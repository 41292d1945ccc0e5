package com.rennobex.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend stand-in: app config, version and its apk download, and the fixed lists of the seed
 * file (subjects, campuses, refund and complaint reasons), plus the user's orders by status.
 */
final class ConfigRoutes {

    static void register(BackendServer s) {
        s.route("GET", "v1/config", q -> s.seed("app_config"));
        s.route("GET", "v1/config/app/version", q -> {
            JsonObject newest = null;
            for (JsonObject v : s.table("app_versions")) {
                if (v.get("system_type").getAsInt() == q.integer("system_type", 1)
                        && (newest == null || v.get("version_code").getAsInt() > newest.get("version_code").getAsInt()))
                    newest = v;
            }
            return newest;
        });
        // The apk a version's download_link names: a zip that carries the version record.
        s.route("GET", "v1/config/app/download/*", q -> {
            for (JsonObject v : s.table("app_versions")) {
                if (!v.get("download_link").getAsString().endsWith("/" + q.path())) continue;
                ByteArrayOutputStream apk = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                    zip.putNextEntry(new ZipEntry("version.json"));
                    zip.write(v.toString().getBytes(StandardCharsets.UTF_8));
                }
                return BackendServer.Reply.raw(200, "application/vnd.android.package-archive", apk.toByteArray());
            }
            return BackendServer.Reply.raw(404, "text/plain", "no such apk".getBytes(StandardCharsets.UTF_8));
        });
        // is_public=1: only the subject groups that have public classes.
        s.route("GET", "v1/category", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.table("categories")) {
                if (q.integer("is_public", 0) == 0 || c.get("is_public").getAsBoolean()) list.add(c);
            }
            return list;
        });
        s.route("GET", "v1/campus", q -> s.table("campuses"));
        s.route("GET", "v1/refund/option/list", q -> s.table("refund_options"));
        s.route("GET", "v1/complaint/option/list", q -> s.table("complaint_options"));
        // The signed-in user's orders (rows of "orders" with user_id and order_status) in one status, paged, as
        // OrderRoutes lists them.
        s.route("GET", "v1/order/status/list", q -> {
            int user = q.userId();
            OrderRoutes.settle(s);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.table("orders")) {
                if (o.get("user_id").getAsInt() == user
                        && (q.str("status") == null || o.get("order_status").getAsInt() == q.integer("status", 0)))
                    list.add(OrderRoutes.row(s, o, false));
            }
            return s.page(list, q);
        });
    }
}
