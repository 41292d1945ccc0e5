package com.rennobex.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HexFormat;
import java.util.UUID;

import static com.rennobex.backend.BackendServer.ApiError;
import static com.rennobex.backend.BackendServer.Req;
import static com.rennobex.backend.CourseRoutes.*;
import static com.rennobex.backend.OrderRoutes.dbl;

/**
 * Part of the backend stand-in: money. The user's wallet and the teacher's earnings are rows {user_id, balance,
 * accumulated_earnings, accumulated_outlay} of "wallets" and "earnings"; their movements are rows of "money_records"
 * {user_id, kind (credit, outlay, earning, cash), amount, create_time, pay_methods, goods_type, order_id, status,
 * mark}. Membership and top-up orders are rows of "pay_orders" {id, order_no, user_id, goods_type (会员, 充值), title,
 * sum_price, order_status, ...}; memberships bought are rows of "vip_members". WeChat Pay and Alipay prepay orders
 * are rows of "prepays" {order_id, pay_way, prepay_id, paid}: no payment service confirms them here, so they stay
 * unpaid and the status update refuses; the wallet balance pays for real, with the SMS code sent to the bound phone.
 */
final class WalletRoutes {

    static void register(BackendServer s) {
        s.route("GET", "v1/customer/wallet", q -> account(s, "wallets", q.userId()));
        s.route("GET", "v1/order/credit/records", q -> s.page(records(s, q.userId(), "credit"), q));
        s.route("GET", "v1/order/outlay/records", q -> s.page(records(s, q.userId(), "outlay"), q));
        s.route("POST", "v1/order/credit", q -> {
            double sum = r2(q.num("sum_price", 0));
            if (sum <= 0) throw new ApiError(10002, "输入金额有误");
            return payOrder(s, q.userId(), "充值", "余额充值", sum);
        });
        s.route("GET", "v1/order/discount/activity", q -> s.table("vip_discounts"));
        s.route("POST", "v1/order/purchase/vip/member", q -> {
            int me = q.userId();
            JsonObject d = s.find("vip_discounts", "id", q.integer("member_id", -1));
            JsonObject st = s.find("students", "student_id", q.integer("student_id", -1));
            if (d == null) throw new ApiError(10002, "请选择套餐");
            if (st == null || num(st, "user_id") != me) throw new ApiError(10002, "请选择学员");
            if (!subject(s, q.integer("subject_id", -1))) throw new ApiError(10002, "请选择科目");
            JsonObject o = payOrder(s, me, "会员", str(d, "title"), dbl(d, "price"));
            o.addProperty("member_id", num(d, "id"));
            o.addProperty("student_id", num(st, "student_id"));
            o.addProperty("subject_id", q.integer("subject_id", -1));
            return o;
        });
        // A WeChat Pay (pay_way 1) or Alipay (2) prepay order for an unpaid order.
        s.route("POST", "v1/payment/pay/order", q -> {
            int way = q.integer("pay_way", 0);
            if (way != 1 && way != 2) throw new ApiError(10002, "请选择付款方式");
            JsonObject o = payable(s, q.userId(), q.integer("order_id", -1));
            JsonObject p = new JsonObject();
            p.addProperty("order_id", num(o, "id"));
            p.addProperty("pay_way", way);
            p.addProperty("prepay_id", "prepay" + UUID.randomUUID().toString().replace("-", ""));
            p.addProperty("paid", false);
            p.addProperty("create_time", s.now());
            s.table("prepays").add(p);
            JsonObject info = new JsonObject();
            if (way == 1) {
                JsonObject w = new JsonObject();
                w.addProperty("app_id", "YOUR_WECHAT_APP_ID");
                w.addProperty("partner_id", "1900000000");
                w.addProperty("prepay_id", str(p, "prepay_id"));
                w.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                w.addProperty("packages", "Sign=WXPay");
                w.addProperty("sign", sign(w.toString()));
                info.add("wx_sign", w);
            } else {
                String biz = "out_trade_no=" + str(o, "order_no") + "&total_amount=" + dbl(o, "sum_price") + "&subject=" + str(o, "title");
                info.addProperty("ali_sign", biz + "&sign=" + sign(biz));
            }
            return info;
        });
        // The app reports a payment done; only a prepay that the payment service confirmed (paid) pays the order.
        s.route("PUT", "v1/payment/update/order/status", q -> {
            int me = q.userId(), id = q.integer("order_id", -1);
            JsonObject p = null;
            for (JsonObject x : s.table("prepays"))
                if (num(x, "order_id") == id && num(x, "pay_way") == q.integer("pay_way", 0)) p = x;
            if (p == null) throw new ApiError(30002, "支付单不存在");
            if (!bool(p, "paid")) throw new ApiError(30003, "未查询到支付结果");
            JsonObject o = find(s, me, id);
            if (num(o, "order_status") == 1) markPaid(s, o, num(p, "pay_way") == 1 ? "微信支付" : "支付宝支付");
            return null;
        });
        s.route("POST", "v1/payment/balance/pay", q -> {
            JsonObject u = q.user();
            int me = num(u, "user_id");
            JsonObject o = payable(s, me, q.integer("order_id", -1));
            if (str(o, "goods_type").equals("充值")) throw new ApiError(30005, "充值不能使用余额支付");
            double sum = dbl(o, "sum_price");
            if (dbl(account(s, "wallets", me), "balance") < sum) throw new ApiError(30004, "余额不足");
            s.checkCaptcha(str(u, "bind_phone_num"), q.str("captcha"));
            move(s, "wallets", me, -sum);
            JsonObject r = record(s, me, "outlay", sum);
            r.addProperty("pay_methods", "余额支付");
            r.addProperty("goods_type", str(o, "goods_type"));
            markPaid(s, o, "余额支付");
            return null;
        });
        s.route("GET", "v1/teacher/earnings", q -> account(s, "earnings", q.userId()));
        s.route("GET", "v1/teacher/earnings/records", q -> s.page(records(s, q.userId(), "earning"), q));
        s.route("GET", "v1/teacher/earnings/cash/records", q -> s.page(records(s, q.userId(), "cash"), q));
        // A withdrawal: the amount within the config's limits, amount plus fee within the balance; then reviewed (status 1).
        s.route("POST", "v1/teacher/earnings/cash/apply", q -> cash(s, q));
    }

    private static Object cash(BackendServer s, Req q) {
        JsonObject u = q.user();
        int me = num(u, "user_id");
        if (!bool(u, "is_teacher") || num(u, "teacher_id") != q.integer("teacher_id", -1)) throw new ApiError(20301, "您还不是认证教师");
        int way = q.integer("cash_way", 0);
        if (way != 1 && way != 2) throw new ApiError(10002, "请选择提现方式");
        if (q.str("real_name") == null || q.str("real_name").isEmpty()) throw new ApiError(10002, "请选择提现账号姓名");
        if (q.str("account") == null || q.str("account").isEmpty()) throw new ApiError(10002, "请选择提现账号");
        JsonObject conf = s.seed("app_config").getAsJsonObject();
        double amount = r2(q.num("amount", 0)), min = dbl(conf, "cash_min_amount_times"), max = dbl(conf, "cash_max_amount_times");
        if (amount < min) throw new ApiError(20302, "单次最少提现" + plain(min) + "元");
        if (amount > max) throw new ApiError(20303, "单次最大提现" + plain(max) + "元");
        double today = amount;
        for (JsonObject r : records(s, me, "cash"))
            if (str(r, "create_time").startsWith(s.now().substring(0, 10)) && num(r, "status") != 3) today += dbl(r, "amount");
        if (today > dbl(conf, "cash_max_amount_day")) throw new ApiError(20304, "超出单日最大提现金额" + plain(dbl(conf, "cash_max_amount_day")) + "元");
        double fee = r2(amount * Double.parseDouble(str(conf, "cash_service_charge_percent")));
        if (amount + fee > dbl(account(s, "earnings", me), "balance")) throw new ApiError(20305, "可提现金额不足");
        s.checkCaptcha(str(u, "bind_phone_num"), q.str("captcha"));
        move(s, "earnings", me, -(amount + fee));
        JsonObject r = record(s, me, "cash", amount);
        r.addProperty("service_charge", fee);
        r.addProperty("cash_way", way);
        r.addProperty("account", q.str("account"));
        r.addProperty("real_name", q.str("real_name"));
        r.addProperty("status", 1);
        r.addProperty("mark", "");
        return null;
    }

    /** A membership or top-up order waiting for payment. */
    private static JsonObject payOrder(BackendServer s, int user, String goods, String title, double sum) {
        JsonObject o = new JsonObject();
        int id = s.nextId();
        o.addProperty("id", id);
        o.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id);
        o.addProperty("user_id", user);
        o.addProperty("goods_type", goods);
        o.addProperty("title", title);
        o.addProperty("sum_price", r2(sum));
        o.addProperty("order_status", 1);
        o.addProperty("create_time", s.now());
        s.table("pay_orders").add(o);
        return o;
    }

    private static JsonObject find(BackendServer s, int user, int id) {
        OrderRoutes.settle(s);
        JsonObject o = s.find("orders", "id", id);
        if (o == null) o = s.find("pay_orders", "id", id);
        if (o == null || num(o, "user_id") != user) throw new ApiError(20200, "订单不存在");
        return o;
    }

    private static JsonObject payable(BackendServer s, int user, int id) {
        JsonObject o = find(s, user, id);
        if (num(o, "order_status") != 1) throw new ApiError(30001, "订单已支付或已失效");
        return o;
    }

    /** The order is paid: a course order opens, a membership starts or grows, a top-up fills the wallet. */
    private static void markPaid(BackendServer s, JsonObject o, String way) throws Exception {
        o.addProperty("order_status", 2);
        o.addProperty("pay_time", s.now());
        o.addProperty("pay_methods", way);
        int user = num(o, "user_id");
        String goods = str(o, "goods_type");
        if (goods.equals("充值")) {
            move(s, "wallets", user, dbl(o, "sum_price"));
            record(s, user, "credit", dbl(o, "sum_price")).addProperty("pay_methods", way);
        } else if (goods.equals("会员")) {
            JsonObject old = vip(s, user, num(o, "subject_id"));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar end = Calendar.getInstance();
            end.setTime(f.parse(old == null ? s.now() : str(old, "end_time")));
            end.add(Calendar.MONTH, Math.max(1, num(s.find("vip_discounts", "id", num(o, "member_id")), "months")));
            JsonObject v = pick(o, "user_id", "student_id", "subject_id");
            v.addProperty("end_time", f.format(end.getTime()));
            s.table("vip_members").add(v);
        } else {
            JsonObject c = s.find("courses", "id", num(o, "course_id"));
            if (c != null) c.addProperty("sales_nums", Math.max(0, num(c, "sales_nums")) + 1);
        }
    }

    /** A paid price given back into the user's wallet. */
    static void refund(BackendServer s, int user, double amount) {
        if (amount <= 0) return;
        move(s, "wallets", user, amount);
        record(s, user, "credit", amount).addProperty("pay_methods", "订单退款");
    }

    /** The teacher's earning from an order. */
    static void earn(BackendServer s, int teacher, double amount, int order) {
        if (amount <= 0) return;
        move(s, "earnings", teacher, amount);
        record(s, teacher, "earning", amount).addProperty("order_id", order);
    }

    private static JsonObject account(BackendServer s, String table, int user) {
        JsonObject a = s.find(table, "user_id", user);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("user_id", user);
            for (String k : new String[]{"balance", "accumulated_earnings", "accumulated_outlay"}) a.addProperty(k, 0.0);
            s.table(table).add(a);
        }
        return a;
    }

    /** Adds delta to the balance and its size to the total in (accumulated_earnings) or out (accumulated_outlay). */
    private static void move(BackendServer s, String table, int user, double delta) {
        JsonObject a = account(s, table, user);
        String total = delta >= 0 ? "accumulated_earnings" : "accumulated_outlay";
        a.addProperty("balance", r2(dbl(a, "balance") + delta));
        a.addProperty(total, r2(dbl(a, total) + Math.abs(delta)));
    }

    private static JsonObject record(BackendServer s, int user, String kind, double amount) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", user);
        r.addProperty("kind", kind);
        r.addProperty("amount", r2(amount));
        r.addProperty("create_time", s.now());
        s.table("money_records").add(r);
        return r;
    }

    private static java.util.List<JsonObject> records(BackendServer s, int user, String kind) {
        return newest(rows(s, "money_records", r -> num(r, "user_id") == user && str(r, "kind").equals(kind)));
    }

    /** A subject group or a subject of one. */
    static boolean subject(BackendServer s, int id) {
        for (JsonObject c : s.table("categories")) {
            if (num(c, "subject_id") == id) return true;
            for (com.google.gson.JsonElement e : c.getAsJsonArray("sub_category")) if (num(e.getAsJsonObject(), "subject_id") == id) return true;
        }
        return false;
    }

    private static String sign(String text) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String plain(double v) {
        return java.math.BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }
}
