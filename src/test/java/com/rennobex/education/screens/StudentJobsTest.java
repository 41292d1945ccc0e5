/*
 * Robolectric tests that drive the student-facing screens end to end: the Mine tab, study and
 * history order lists, order detail with payment, time changes, cancellation and refund, the
 * students list and form, reviews, the study plan and user profiles. Each test signs in a seeded
 * phone number, opens a screen, taps views and waits until the screen reflects what the test
 * server returns. They then assert on the started intents, toasts, dialogs and the server's JSON
 * tables, which screens read and write. Tests that change a table do it before the screen that
 * reads it is built, since each screen loads its data when set up. The IM session opened by some
 * tests is logged out after every test.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.activity.course.ChooseStudyTimeActivity;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.activity.im.ChatActivity;
import com.rennobex.education.activity.pay.PayActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.user.AddStudentActivity;
import com.rennobex.education.activity.user.CancelOrderActivity;
import com.rennobex.education.activity.user.ChangeOrderTimeActivity;
import com.rennobex.education.activity.user.CommentOrderListActivity;
import com.rennobex.education.activity.user.CommitCommentOrderActivity;
import com.rennobex.education.activity.user.EditStudentActivity;
import com.rennobex.education.activity.user.EditUserInfoActivity;
import com.rennobex.education.activity.user.HistoryOrderActivity;
import com.rennobex.education.activity.user.MyFansActivity;
import com.rennobex.education.activity.user.MyFollowListActivity;
import com.rennobex.education.activity.user.MyStudyPlaneActivity;
import com.rennobex.education.activity.user.OrderDetailActivity;
import com.rennobex.education.activity.user.OrderRefundActivity;
import com.rennobex.education.activity.user.StudentsListActivity;
import com.rennobex.education.activity.user.UserDetailInfoActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.activity.user.UserStudyOrderListActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.fragment.MineFragment;
import com.rennobex.education.fragment.UserInfoProductionFragment;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.IMUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

/** Student side: Mine tab, study orders, order detail and after-sales, students, reviews, study plan, profiles. */
@RunWith(RobolectricTestRunner.class)
public class StudentJobsTest extends ScreenTest {

    /**
     * Runs after every test so the next one starts without an IM user; tests that wait on
     * IMUtils::isIMLogin would otherwise pass on a stale session. The null argument means no
     * callback is passed.
     */
    @After
    public void imLogout() {
        V2TIMManager.getInstance().logout(null);
    }

    /** MainActivity switched to its Mine tab; the tab's view. */

    /** The activity the last tap started, checked to be of this class, opened with its intent. */
    private static <T extends Activity> T next(Class<T> screen) {
        // The intent comes from the last tap; the class-name check runs before the screen is
        // built, so a tap that opened the wrong screen fails here rather than later.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the tap's own intent,
        // so the new screen sees exactly the extras the previous screen put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Unlike next(), only checks which screen was started and does not build it, for taps whose
     * target screen is not tested further.
     */
    private static void assertStarted(Class<?> screen) {
        Intent intent = nextStarted();
        // Fails with a readable message when the tap started nothing, instead of a
        // NullPointerException on getComponent().
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Polls until a view showing exactly this text appears under the activity's root, covering
     * screens that fill their lists after an asynchronous load.
     */
    private static void waitText(Activity a, String text) throws InterruptedException {
        waitUntil(() -> findText(root(a), text) != null);
    }

    /** Picks item i of the list dialog (an option picker) that the last tap opened. */
    private static void pick(int i) {
        // The item click is queued; idling the main looper runs its handler, so the screen's
        // option text is updated before the caller asserts on it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Answers the chooser the screen started for a result with the lesson time "date&&start&&end". */
    private static void chooseTime(Activity a, String time) {
        // getNextStartedActivityForResult() consumes the pending request, so a caller that
        // inspected it first must have used peekNextStartedActivityForResult().
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseStudyTimeActivity.class.getName(), chooser.intent.getComponent().getClassName());
        ArrayList<CharSequence> times = new ArrayList<>();
        times.add(time);
        // The result carries a one-element CharSequence list under select_date_extra, e.g.
        // "2030-01-21&&10:00&&10:45" for a 45-minute lesson on that date.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putCharSequenceArrayListExtra("select_date_extra", times));
    }

    private JsonObject order(int id) {
        // Returns the live order row from the test server, so changes made to it are seen by
        // screens built afterwards.
        return server.find("orders", "id", id);
    }

    /** Teacher 1 is free all day on this date. */
    private void teacherFree(String date) {
        // Adds a 08:00 to 20:00 slot for user 1, wide enough that the 10:00~10:45 times chosen
        // later fall inside it.
        server.table("teacher_times").add(JsonParser.parseString(
                "{\"user_id\":1,\"date\":\"" + date + "\",\"start_time\":\"08:00\",\"end_time\":\"20:00\"}").getAsJsonObject());
    }

    private static OrderDetailActivity detail(int id) throws InterruptedException {
        // from=1 matches what the study order list puts in when it opens an order, as checked in
        // the study order test.
        Intent i = new Intent().putExtra("order_id_extra", id).putExtra("from", 1);
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        // Returns only once the teacher rows are shown, which happens after the order detail has
        // loaded; callers can then read the other fields straight away.
        waitUntil(() -> ((ViewGroup) d.findViewById(R.id.ll_objects)).getChildCount() > 0);
        return d;
    }

    // ---- Mine tab

    @Test
    public void mineTabShowsTheStudentHubWithVipBalanceAndUnreadDotAndOpensItsEntries() throws Exception {
        // User 1 signs into IM and sends a one-to-one message to user "3" first, so that when user
        // 3 signs in the Mine tab has an unread message to show.
        login("13800000001");
        IMUtils.login();
        waitUntil(() -> "1".equals(V2TIMManager.getInstance().getLoginUser()));
        V2TIMManager.getInstance().sendC2CTextMessage("明天上课吗？", "3", null);
        login("13800000003");
        IMUtils.login();
        waitUntil(IMUtils::isIMLogin);
        // A VIP row ending in 2031 makes the button read as renewal rather than first purchase; a
        // guest sees the other label, as the next test checks.
        server.table("vip_members").add(JsonParser.parseString(
                "{\"user_id\":3,\"subject_id\":11,\"end_time\":\"2031-01-01 00:00:00\"}").getAsJsonObject());

        View mine = mineTab();
        // Waits on both the wallet balance and the VIP button, since they fill in from separate
        // loads and either may arrive last.
        waitUntil(() -> "¥ 961.00".equals(text(mine, R.id.tv_wallet_money)) && "立即续费".equals(text(mine, R.id.tv_vip_button)));
        assertEquals("张同学", text(mine, R.id.tv_name));
        assertEquals("DD100003", text(mine, R.id.tv_desc));
        assertEquals("2031-01-01 00:00:00到期", text(mine, R.id.tv_vip_info));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.v_unread_msg).getVisibility());
        // A student gets four grid cells and no teacher wallet row, against eleven cells for a
        // teacher in the next test.
        assertEquals(4, ((ViewGroup) mine.findViewById(R.id.gl_layout)).getChildCount());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_is_teacher_wallet).getVisibility());

        click(mine.findViewById(R.id.ll_study_order));
        assertStarted(UserStudyOrderListActivity.class);
        click(mine.findViewById(R.id.ll_history_order));
        assertStarted(HistoryOrderActivity.class);
        click(mine.findViewById(R.id.ll_comment_order));
        assertStarted(CommentOrderListActivity.class);
        click(mine.findViewById(R.id.ll_student_wallet));
        assertStarted(com.rennobex.education.activity.wallet.MyWalletActivity.class);
        click(mine.findViewById(R.id.ll_pay_for_vip));
        assertStarted(com.rennobex.education.activity.pay.PayForVipActivity.class);
        clickText(mine, "学员信息");
        assertStarted(StudentsListActivity.class);
        clickText(mine, "我的学习安排");
        assertStarted(MyStudyPlaneActivity.class);
        clickText(mine, "教师认证");
        // The teacher-certification cell opens its target with is_teacher_auth set; the class is
        // not checked here, only the flag.
        Intent auth = nextStarted();
        assertTrue(auth.getBooleanExtra("is_teacher_auth", false));
        click(mine.findViewById(R.id.ll_user_info));
        // The profile row opens a profile for the signed-in user's own id, 3.
        assertEquals(3, nextStarted().getIntExtra("user_id_extra", -1));
        click(mine.findViewById(R.id.iv_msg));
        assertStarted(com.rennobex.education.activity.im.ConversationActivity.class);
    }

    @Test
    public void mineTabForAGuestSendsToSignInAndForATeacherShowsAllElevenEntries() throws Exception {
        View guest = mineTab();
        assertEquals("加入乐学", text(guest, R.id.tv_name));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.fl_bg).getVisibility());
        assertEquals("开通", text(guest, R.id.tv_vip_button));
        // Every entry that needs an account sends a guest to sign-in; each loop pass checks and
        // consumes exactly one started intent.
        for (int id : new int[]{R.id.ll_study_order, R.id.ll_history_order, R.id.ll_comment_order, R.id.ll_user_info, R.id.iv_msg, R.id.ll_pay_for_vip}) {
            click(guest.findViewById(id));
            assertStarted(LoginAndRegisterActivity.class);
        }
        for (String cell : new String[]{"学员信息", "实名认证", "教师认证", "我的学习安排"}) {
            clickText(guest, cell);
            assertStarted(LoginAndRegisterActivity.class);
        }

        login("13800000001");
        View teacher = mineTab();
        // The teacher grid is built after the profile loads, so the test waits until all eleven
        // cells are present.
        waitUntil(() -> ((ViewGroup) teacher.findViewById(R.id.gl_layout)).getChildCount() == 11);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.ll_is_teacher_wallet).getVisibility());
        clickText(teacher, "实名认证"); // already real-named: a notice instead of the form
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已完成实名认证"));
        // Proves the real-name cell only showed a dialog and started no screen.
        assertNull(nextStarted());
    }

    @Test
    public void anIncompleteProfileIsSentToTheProfileEditor() throws Exception {
        login("13800000003");
        // Clearing the flag on the server before the tab loads makes SystemConfig report an
        // incomplete profile once the tab's load has run.
        server.find("users", "user_id", 3).addProperty("is_info_complete", false);
        View mine = mineTab();
        waitUntil(() -> !SystemConfig.isInfo_complete());
        // Each of these three cells is gated on a complete profile, so each opens the profile
        // editor instead of its own screen.
        for (String cell : new String[]{"学员信息", "实名认证", "教师认证"}) {
            clickText(mine, cell);
            assertStarted(EditUserInfoActivity.class);
        }
    }

    // ---- study orders by student, history orders

    @Test
    public void studyOrdersShowByTabAndByStudentAndHistoryShowsTheFinishedOnes() throws Exception {
        login("13800000003");
        // A second student with no orders lets the student filter show an empty list for them.
        server.table("students").add(JsonParser.parseString(
                "{\"student_id\":603,\"user_id\":3,\"student_name\":\"张小弟\",\"gender\":1,\"birthday\":\"2016-01-01\",\"avatar_url\":\"\"}").getAsJsonObject());
        click(mineTab().findViewById(R.id.ll_study_order));
        UserStudyOrderListActivity list = next(UserStudyOrderListActivity.class);
        waitText(list, "钢琴启蒙一对一");
        assertNull(findText(root(list), "素描体验课")); // finished: in the history only

        click(list.findViewById(R.id.ll_title_right));
        // The filter is a PopupWindow, not a dialog, so it is reached through the application
        // shadow; its content's first child is the student list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView students = (ListView) ((LinearLayout) popup.getContentView()).getChildAt(0);
        assertEquals(3, students.getCount()); // two students and "所有学员"
        students.performItemClick(null, 1, 1); // 张小弟 has no orders
        // Choosing 张小弟 empties the list because all seeded orders belong to the other student.
        waitUntil(() -> findText(root(list), "钢琴启蒙一对一") == null);
        click(list.findViewById(R.id.ll_title_right));
        // Position 0 brings the piano order back; the test relies on that entry listing every
        // student's orders.
        students.performItemClick(null, 0, 0);
        waitText(list, "钢琴启蒙一对一");
        clickText(root(list), "钢琴启蒙一对一");
        Intent open = nextStarted();
        // Order 702 is the unfinished one; finished order 701 is reached only from the history
        // screen below.
        assertEquals(702, open.getIntExtra("order_id_extra", -1));
        assertEquals(1, open.getIntExtra("from", -1));

        // The history screen is built directly with no extras, so it lists the signed-in user's
        // finished orders.
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        waitText(history, "素描体验课");
        clickText(root(history), "素描体验课");
        assertEquals(701, nextStarted().getIntExtra("order_id_extra", -1));
    }

    // ---- order detail

    @Test
    public void orderDetailCountsDownAnUnpaidOrderAndOpensPayment() throws Exception {
        login("13800000003");
        // A deep copy keeps 702 untouched; the copy becomes a separate unpaid order 703 with
        // status 1.
        JsonObject unpaid = order(702).deepCopy();
        unpaid.addProperty("id", 703);
        unpaid.addProperty("order_status", 1);
        // Created five minutes ago, the order is still inside its payment window when the detail
        // opens.
        unpaid.addProperty("create_time", DateUtil.getDateStr(new Date(System.currentTimeMillis() - 5 * 60_000L), "yyyy-MM-dd HH:mm:ss"));
        server.table("orders").add(unpaid);

        OrderDetailActivity d = detail(703);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_weifukuan).getVisibility());
        String left = text(d, R.id.tv_order_pay_time);
        // Advancing the paused main looper by two seconds lets the countdown timer run, so the
        // shown remaining time must change.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(left.equals(text(d, R.id.tv_order_pay_time))); // it ticks
        click(d.findViewById(R.id.ll_weifukuan));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(703, pay.getIntExtra("order_id", -1));
        // The price and count come from the copied order 702: 200.0 per lesson for 20 lessons.
        assertEquals(200.0, pay.getDoubleExtra("class_unit_price", 0), 0.001);
        assertEquals(20, pay.getIntExtra("class_buy_num", 0));
        // Five minutes have passed, so this holds only when the payment window is longer than 25
        // minutes; the value is in milliseconds.
        assertTrue(pay.getLongExtra("pay_left_time", 0) > 20 * 60_000L);
    }

    @Test
    public void orderDetailAddsALessonTimeAndContactsTheTeacher() throws Exception {
        login("13800000003");
        teacherFree("2030-01-21");
        OrderDetailActivity d = detail(702);
        // Waiting for a known booked slot confirms the time list is drawn before the add button is
        // used.
        waitText(d, "2030-01-07 周一 16:00~16:45");
        click(d.findViewById(R.id.tv_add_time));
        // peek leaves the request pending so that chooseTime below can still consume and answer
        // it.
        Intent chooser = shadowOf(d).peekNextStartedActivityForResult().intent;
        assertEquals(1, chooser.getIntExtra("teacher_user_id_extra", -1));
        // The lesson length goes to the chooser as the string "45", matching 16:00~16:45.
        assertEquals("45", chooser.getStringExtra("class_minute_extra"));
        chooseTime(d, "2030-01-21&&10:00&&10:45");
        waitText(d, "2030-01-21 周一 10:00~10:45");
        // Order 702 starts with two booked times; the new slot is stored on the server, making
        // three.
        assertEquals(3, order(702).getAsJsonArray("book_time").size());

        click(d.findViewById(R.id.rl_left_img));
        Intent course = nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("course_id_extra", -1));
        ViewGroup teacher = d.findViewById(R.id.ll_objects);
        click(teacher.findViewById(R.id.iv_head));
        assertEquals(1, nextStarted().getIntExtra("user_id_extra", -1));
        click(teacher.findViewById(R.id.iv_phone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button only opens the dialer with the number, it does not call.
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
        click(teacher.findViewById(R.id.iv_msg));
        // Tapping message signs into IM first; the chat screen is started only after that.
        waitUntil(IMUtils::isIMLogin);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("chat_target_id"));
    }

    @Test
    public void addingTimesStopsAtTheBoughtNumberAndChangingNeedsABookedTime() throws Exception {
        login("13800000003");
        // Limiting the order to two lessons while two times are already booked leaves no room, so
        // adding is refused with a toast and no chooser.
        order(702).addProperty("book_nums", 2);
        OrderDetailActivity d = detail(702);
        click(d.findViewById(R.id.tv_add_time));
        toast("您购买课程的数量为2只能预约2个上课时间");
        assertNull(shadowOf(d).getNextStartedActivityForResult());

        // An empty book_time leaves nothing to move; a fresh detail screen is built because the
        // first one already holds the old times.
        order(702).add("book_time", new JsonArray());
        OrderDetailActivity empty = detail(702);
        click(empty.findViewById(R.id.tv_change_order));
        toast("没有可更改的时间");
        assertNull(nextStarted());
    }

    // ---- cancel, change time, refund

    @Test
    public void changingALessonTimeMovesItAndTheOrderShowsChanged() throws Exception {
        login("13800000003");
        teacherFree("2030-01-21");
        OrderDetailActivity d = detail(702);
        click(d.findViewById(R.id.tv_change_order));
        ChangeOrderTimeActivity change = next(ChangeOrderTimeActivity.class);
        // The rule text shows once the change screen has loaded, so the option pickers are used
        // only after that.
        waitText(change, "上课前24小时可修改上课时间。");
        click(change.findViewById(R.id.tv_options));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Reason item 0 fills the reason field with its label, asserted on the next line.
        pick(0);
        assertEquals("时间冲突", text(change, R.id.tv_options));
        click(change.findViewById(R.id.tv_need_change_time));
        pick(0);
        click(change.findViewById(R.id.tv_new_time));
        Intent chooser = shadowOf(change).peekNextStartedActivityForResult().intent;
        // The student id reaches the chooser as a string and only one new time may be chosen,
        // since one slot is being replaced.
        assertEquals("601", chooser.getStringExtra("student_id"));
        assertEquals(1, chooser.getIntExtra("select_count_extra", 0));
        chooseTime(change, "2030-01-21&&10:00&&10:45");
        click(change.findViewById(R.id.tv_commit));
        waitUntil(change::isFinishing);

        // A changed order moves to status 5.
        JsonObject o = order(702);
        assertEquals(5, o.get("order_status").getAsInt());
        // Index 1 is the second booked time, picked at the second pick(0)? No: the slot keeps its
        // id 721 and only its date changes, so the time is moved in place, not added.
        JsonObject moved = o.getAsJsonArray("book_time").get(1).getAsJsonObject();
        assertEquals(721, moved.get("id").getAsInt());
        assertEquals("2030-01-21", moved.get("book_date").getAsString());
        // A new detail screen shows the moved slot and no longer the old one.
        OrderDetailActivity again = detail(702);
        waitText(again, "2030-01-21 周一 10:00~10:45");
        assertNull(findText(root(again), "2030-01-07 周一 16:00~16:45"));
    }

    @Test
    public void refundingAnOrderGivesTheMoneyBackToTheWallet() throws Exception {
        login("13800000003");
        OrderDetailActivity d = detail(702);
        click(d.findViewById(R.id.tv_refund));
        OrderRefundActivity refund = next(OrderRefundActivity.class);
        // The refund screen shows 0 of 20 selected and 20 lessons refundable for order 702.
        waitText(refund, "0/20（当前可退20节课程）");
        click(refund.findViewById(R.id.tv_options));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the second refund reason; the screen then submits with no lessons chosen on the
        // counter.
        pick(1);
        click(refund.findViewById(R.id.tv_commit));
        waitUntil(refund::isFinishing);
        toast("退款成功");
        assertEquals(3, order(702).get("order_status").getAsInt());
        // 961.0 is the starting wallet balance also shown on the Mine tab; the refund adds 3200.0
        // to it.
        assertEquals(961.0 + 3200.0, server.find("wallets", "user_id", 3).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void cancellingAPublicClassBookingCancelsTheOrder() throws Exception {
        login("13800000003");
        // A free public-class booking (course_type 2, price 0) with one booked time, so the detail
        // offers cancelling instead of changing time.
        JsonObject booking = JsonParser.parseString("{\"id\":704,\"order_no\":\"704\",\"user_id\":3,\"book_customer_id\":3,"
                + "\"teacher_customer_id\":2,\"course_id\":2,\"course_type\":2,\"course_time_id\":201,\"title\":\"素描基础公开课\","
                + "\"book_nums\":1,\"single_price\":0.0,\"sum_price\":0.0,\"student_id\":601,\"student_name\":\"张晓\",\"avatar_url\":\"\","
                + "\"book_time\":[{\"id\":201,\"book_date\":\"2030-01-05\",\"week_day\":\"周六\",\"start_time\":\"10:00\",\"end_time\":\"10:30\"}],"
                + "\"order_status\":2,\"create_time\":\"2026-06-01 10:00:00\",\"pay_time\":\"2026-06-01 10:00:00\"}").getAsJsonObject();
        server.table("orders").add(booking);
        OrderDetailActivity d = detail(704);
        assertEquals("取消预约", text(d, R.id.tv_change_order));
        click(d.findViewById(R.id.tv_change_order));
        CancelOrderActivity cancel = next(CancelOrderActivity.class);
        // Submitting with no reason chosen is refused with a toast.
        click(cancel.findViewById(R.id.tv_commit));
        toast("请选择取消理由");
        click(cancel.findViewById(R.id.tv_options));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The third option is stored as refund_option_id 3, one more than its list position.
        pick(2);
        ((EditText) cancel.findViewById(R.id.et_change_desc)).setText("临时有事");
        click(cancel.findViewById(R.id.tv_commit));
        waitUntil(cancel::isFinishing);
        // A cancelled booking takes status 4.
        assertEquals(4, order(704).get("order_status").getAsInt());
        assertEquals(3, order(704).get("refund_option_id").getAsInt());
    }

    @Test
    public void changeAndRefundCheckTheirInputs() throws Exception {
        login("13800000003");
        // With the shared order detail cleared, the cancel screen has nothing to act on and
        // finishes itself as soon as it is set up.
        CancelOrderActivity.order_detail_Info = null; // as after the process was recreated
        assertTrue(Robolectric.buildActivity(CancelOrderActivity.class).setup().get().isFinishing());
        OrderDetailActivity d = detail(702);
        click(d.findViewById(R.id.tv_change_order));
        ChangeOrderTimeActivity change = next(ChangeOrderTimeActivity.class);
        // Each submit below checks one missing field in turn: reason, then the slot to change,
        // then the new time.
        click(change.findViewById(R.id.tv_commit));
        toast("请选择更改理由");
        click(change.findViewById(R.id.tv_options));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        pick(0);
        click(change.findViewById(R.id.tv_commit));
        toast("请选择需要更改的时间");
        // The new-time picker needs a slot to replace, so it refuses while none is chosen.
        click(change.findViewById(R.id.tv_new_time));
        toast("请选择需要更改的时间");
        click(change.findViewById(R.id.tv_need_change_time));
        pick(0);
        click(change.findViewById(R.id.tv_commit));
        toast("请选择更改后的时间");

        click(d.findViewById(R.id.tv_refund));
        OrderRefundActivity refund = next(OrderRefundActivity.class);
        waitText(refund, "0/20（当前可退20节课程）");
        click(refund.findViewById(R.id.tv_commit));
        // The refund screen's empty-reason toast reads the same as the change screen's.
        toast("请选择更改理由");

        // Status 4 leaves no lessons to refund, so the counter shows 0 refundable and submitting
        // is refused.
        order(702).addProperty("order_status", 4); // nothing left to give back
        // Built with no intent, yet it shows order 702, so the order comes from state left by the
        // earlier screens.
        OrderRefundActivity none = Robolectric.buildActivity(OrderRefundActivity.class).setup().get();
        waitText(none, "0/20（当前可退0节课程）");
        click(none.findViewById(R.id.tv_commit));
        toast("您此订单没有可退的金额");

        server.table("orders").remove(order(702)); // the detail can't be had
        OrderRefundActivity gone = Robolectric.buildActivity(OrderRefundActivity.class).setup().get();
        // Once the row is gone, loading fails and the screen shows a not-found toast; submitting
        // then reports the missing detail.
        waitUntil(() -> ShadowToast.shownToastCount() > 0 && "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(gone.findViewById(R.id.tv_commit));
        toast("获取订单详情失败");
    }

    // ---- students

    private static File picture() throws Exception {
        // Writes a small 40x40 JPEG at quality 90 to the cache directory and returns the file,
        // used as the picked avatar image.
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return img;
    }

    @Test
    public void studentsAreAddedWithAnUploadedAvatarEditedAndDeleted() throws Exception {
        login("13800000003");
        // Granting storage and camera up front keeps the avatar picker from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        clickText(mineTab(), "学员信息");
        StudentsListActivity list = next(StudentsListActivity.class);
        waitText(list, "姓名：张晓");

        click(list.findViewById(R.id.tv_add));
        AddStudentActivity add = next(AddStudentActivity.class);
        click(add.findViewById(R.id.ll_add_student));
        EditStudentActivity edit = next(EditStudentActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("张小弟");
        click(edit.findViewById(R.id.rb_sex_male));
        click(edit.findViewById(R.id.tv_birthday));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so (2016, 0, 2) is 2 January 2016, shown as
        // 2016-01-02.
        date.updateDate(2016, 0, 2);
        click(date.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("2016-01-02", text(edit, R.id.tv_birthday));
        click(edit.findViewById(R.id.iv_head));
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        // Answers the image picker with the file's Uri, which triggers the avatar upload.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Submitting requires an uploaded avatar, so the test waits until the upload log records
        // success.
        waitUntil(() -> ShadowLog.getLogsForTag("upload").stream().anyMatch(l -> l.msg.contains("onSuccess")));
        click(edit.findViewById(R.id.tv_commit));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加成功") != null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        assertTrue(edit.isFinishing());
        JsonObject added = server.find("students", "student_name", "张小弟");
        assertEquals(1, added.get("gender").getAsInt());
        // The stored avatar URL is non-empty, showing the upload's result was saved with the
        // student.
        assertTrue(added.get("avatar_url").getAsString().length() > 0);
        waitText(list, "姓名：张小弟"); // the list reloads on the change

        View row = findText(root(list), "姓名：张小弟");
        while (row.findViewById(R.id.tv_edit) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.tv_edit));
        EditStudentActivity change = next(EditStudentActivity.class);
        assertEquals("张小弟", text(change, R.id.et_name));
        ((EditText) change.findViewById(R.id.et_name)).setText("张小虎");
        click(change.findViewById(R.id.tv_commit));
        waitUntil(change::isFinishing);
        // The edit keeps the student_id from the add and only the name changes.
        assertEquals("张小虎", server.find("students", "student_id", added.get("student_id").getAsInt()).get("student_name").getAsString());
        waitText(list, "姓名：张小虎");

        View row2 = findText(root(list), "姓名：张小虎");
        while (row2.findViewById(R.id.iv_del) == null) row2 = (View) row2.getParent();
        click(row2.findViewById(R.id.iv_del));
        // Deleting asks for confirmation first; the row disappears and the server row is gone.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> findText(root(list), "姓名：张小虎") == null);
        assertNull(server.find("students", "student_name", "张小虎"));
    }

    @Test
    public void studentFormAndListCheckTheirInputs() throws Exception {
        login("13800000003");
        EditStudentActivity edit = Robolectric.buildActivity(EditStudentActivity.class).setup().get();
        // The form is checked field by field: name, then birthday, then avatar, one toast per
        // submit.
        click(edit.findViewById(R.id.tv_commit));
        toast("请输入用户名");
        ((EditText) edit.findViewById(R.id.et_name)).setText("张小弟");
        click(edit.findViewById(R.id.tv_commit));
        toast("请选择出生日期");
        ((TextView) edit.findViewById(R.id.tv_birthday)).setText("2016-01-02");
        click(edit.findViewById(R.id.tv_commit));
        toast("请点击上传学员头像");

        // Seeded student 601 plus these two make three, the most allowed, so the add button is
        // refused below.
        for (int i = 0; i < 2; i++)
            server.table("students").add(JsonParser.parseString("{\"student_id\":" + (610 + i) + ",\"user_id\":3,\"student_name\":\"学员" + i
                    + "\",\"gender\":1,\"birthday\":\"2016-01-01\",\"avatar_url\":\"x\"}").getAsJsonObject());
        StudentsListActivity list = Robolectric.buildActivity(StudentsListActivity.class).setup().get();
        waitText(list, "姓名：学员1");
        click(list.findViewById(R.id.tv_add));
        toast("最多只能添加3个学员");
        assertNull(nextStarted());
    }

    @Test
    public void aStudentIsPickedForTheStudyPlan() throws Exception {
        login("13800000003");
        MyStudyPlaneActivity plan = Robolectric.buildActivity(MyStudyPlaneActivity.class).setup().get();
        click(plan.findViewById(R.id.ll_title_right));
        ShadowActivity.IntentForResult pickIntent = shadowOf(plan).getNextStartedActivityForResult();
        // Built with the plan's request intent, the list runs in pick mode: edit buttons are
        // hidden and tapping a student returns it.
        StudentsListActivity list = Robolectric.buildActivity(StudentsListActivity.class, pickIntent.intent).setup().get();
        waitText(list, "姓名：张晓");
        assertEquals(View.GONE, list.findViewById(R.id.tv_edit).getVisibility());
        clickText(root(list), "姓名：张晓");
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        // The id is returned as a long, unlike the string student_id given to the time chooser.
        assertEquals(601L, result.getLongExtra("student_id", 0));
        assertEquals("张晓", result.getStringExtra("student_name"));
    }

    // ---- reviews

    @Test
    public void anOrderToReviewIsReviewedWithStarsAndMovesToReviewed() throws Exception {
        login("13800000003");
        click(mineTab().findViewById(R.id.ll_comment_order));
        CommentOrderListActivity list = next(CommentOrderListActivity.class);
        waitText(list, "去评价");
        clickText(root(list), "去评价");
        CommitCommentOrderActivity write = next(CommitCommentOrderActivity.class);
        assertNotNull(findText(root(write), "素描体验课"));
        click(write.findViewById(R.id.tv_right));
        toast("请评分");
        View stars = write.findViewById(R.id.ratingbar);
        // An ACTION_UP at x=10000, far past the bar's right end, sets the highest rating, which
        // the screen shows as 10.0.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10_000, 10, 0));
        assertEquals("10.0分", text(write, R.id.tv_score));
        click(write.findViewById(R.id.tv_right));
        toast("请填写评价内容");
        ((EditText) write.findViewById(R.id.et_msg)).setText("画得很开心");
        click(write.findViewById(R.id.tv_right));
        waitUntil(write::isFinishing);
        // The review is stored against finished order 701, the one listed as awaiting a review.
        JsonObject review = server.find("comments", "order_id", 701);
        assertEquals(10.0, review.get("score").getAsDouble(), 0.001);
        assertEquals("画得很开心", review.get("content").getAsString());

        CommentOrderListActivity after = Robolectric.buildActivity(CommentOrderListActivity.class).setup().get();
        ((TabLayout) after.findViewById(R.id.tab_collect)).getTabAt(1).view.performClick();
        waitText(after, "已评价");
        assertNull(findText(root(after), "去评价"));
    }

    // ---- study plan

    @Test
    public void theStudyPlanShowsTheDaysLessonsOfTheStudent() throws Exception {
        login("13800000003");
        // The plan shows today's lessons, so a slot dated today at 23:00 is added to order 702.
        String today = DateUtil.getDateStr(new Date());
        order(702).getAsJsonArray("book_time").add(JsonParser.parseString("{\"id\":729,\"book_date\":\"" + today
                + "\",\"week_day\":\"\",\"start_time\":\"23:00\",\"end_time\":\"23:45\"}"));
        clickText(mineTab(), "我的学习安排");
        MyStudyPlaneActivity plan = next(MyStudyPlaneActivity.class);
        waitText(plan, "23:00~23:45");
        assertNotNull(findText(root(plan), "钢琴启蒙一对一【1V1】"));
        assertNotNull(findText(root(plan), "授课教师：李老师"));
        // Tapping the teacher's head opens teacher 1's profile.
        click(plan.findViewById(R.id.iv_head));
        assertEquals(1, nextStarted().getIntExtra("user_id_extra", -1));
    }

    // ---- public profile

    @Test
    public void aTeachersProfileIsFollowedAndUnfollowedAndShowsClassesWorksAndFans() throws Exception {
        login("13800000003");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("user_id_extra", 1)).setup().get();
        // User 3 already follows teacher 1, who has two fans.
        waitUntil(() -> "已关注".equals(text(profile, R.id.tv_follow)));
        assertEquals("粉丝 2", text(profile, R.id.tv_fans_num));
        click(profile.findViewById(R.id.tv_follow));
        waitUntil(() -> "+关注".equals(text(profile, R.id.tv_follow)));
        // Unfollowing removes one of the two follow rows for user 1, leaving one; following again
        // brings it back to two.
        assertEquals(1, server.table("follows").stream().filter(f -> f.get("user_id").getAsInt() == 1).count());
        click(profile.findViewById(R.id.tv_follow));
        waitUntil(() -> "已关注".equals(text(profile, R.id.tv_follow)));
        assertEquals(2, server.table("follows").stream().filter(f -> f.get("user_id").getAsInt() == 1).count());

        waitText(profile, "钢琴公开课：认识五线谱【线上公开课】");
        ((TabLayout) profile.findViewById(R.id.tab_collect)).getTabAt(1).view.performClick();
        // The second tab's fragment loads its own list; the wait passes once its RecyclerView
        // holds one work.
        waitUntil(() -> profile.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserInfoProductionFragment
                && ((RecyclerView) f.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1));

        click(profile.findViewById(R.id.tv_fans_num));
        MyFansActivity fans = next(MyFansActivity.class);
        waitText(fans, "张同学");
        assertNotNull(findText(root(fans), "王老师"));
        // The profile's message button is tapped after the fans screen was started; it signs into
        // IM before opening the chat with user 1.
        click(profile.findViewById(R.id.tv_msg));
        waitUntil(IMUtils::isIMLogin);
        assertEquals("1", nextStarted().getStringExtra("chat_target_id"));
    }

    @Test
    public void ownProfileShowsLikedAndCollectedCoursesFollowingAndDetails() throws Exception {
        login("13800000003");
        click(mineTab().findViewById(R.id.ll_user_info));
        UserInfoActivity profile = next(UserInfoActivity.class);
        // On one's own profile the follow button is hidden and the following count is shown.
        waitUntil(() -> "关注 1".equals(text(profile, R.id.tv_follow_num)));
        assertEquals(View.GONE, profile.findViewById(R.id.tv_follow).getVisibility());
        waitText(profile, "授课教师：李老师");
        ((TabLayout) profile.findViewById(R.id.tab_collect)).getTabAt(2).view.performClick();
        waitText(profile, "钢琴公开课：认识五线谱【线上公开课】");

        click(profile.findViewById(R.id.tv_follow_num));
        MyFollowListActivity following = next(MyFollowListActivity.class);
        waitText(following, "李老师");

        click(profile.findViewById(R.id.tv_user_info));
        UserDetailInfoActivity info = next(UserDetailInfoActivity.class);
        waitText(info, "姓名：张晓");
        assertNotNull(findText(root(info), "性别：女"));
        assertNotNull(findText(root(info), "籍贯：广东省广州市"));
        // The phone number is shown masked, keeping its first three and last four digits.
        assertNotNull(findText(root(info), "电话：138****0003"));
        click(info.findViewById(R.id.tv_right));
        // The right-hand button opens a screen with open_type_extra 1.
        assertEquals(1, nextStarted().getIntExtra("open_type_extra", -1));
    }

    @Test
    public void aGuestMustSignInToFollowAndAnUnknownUserClosesTheProfile() throws Exception {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("user_id_extra", 1)).setup().get();
        // A guest sees teacher 1's profile unfollowed; tapping follow sends them to sign-in.
        waitUntil(() -> "+关注".equals(text(profile, R.id.tv_follow)));
        click(profile.findViewById(R.id.tv_follow));
        assertStarted(LoginAndRegisterActivity.class);

        // No user has id 99, so the profile shows a toast and finishes itself.
        UserInfoActivity unknown = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("user_id_extra", 99)).setup().get();
        waitUntil(unknown::isFinishing);
        toast("用户不存在");
    }

    // ---- a recreated screen (rotation, process restore) shows the same lists

    @Test
    public void studentListScreensComeBackWhenRecreated() throws Exception {
        login("13800000003");
        // recreate() destroys and rebuilds the activity, as on rotation; the list must load again
        // in the new instance.
        Activity orders = Robolectric.buildActivity(UserStudyOrderListActivity.class).setup().recreate().get();
        waitText(orders, "钢琴启蒙一对一");
        Activity reviews = Robolectric.buildActivity(CommentOrderListActivity.class).setup().recreate().get();
        waitText(reviews, "去评价");
        // each profile is recreated after it has loaded
        ActivityController<UserInfoActivity> own = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("user_id_extra", 3)).setup();
        waitText(own.get(), "授课教师：李老师");
        waitText(own.recreate().get(), "授课教师：李老师");
        ActivityController<UserInfoActivity> teacher = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("user_id_extra", 1)).setup();
        waitText(teacher.get(), "钢琴公开课：认识五线谱【线上公开课】");
        waitText(teacher.recreate().get(), "钢琴公开课：认识五线谱【线上公开课】");
    }
}
