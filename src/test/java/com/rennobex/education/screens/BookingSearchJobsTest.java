/*
 * Drives the booking, search, comment, video and sharing screens end to end under Robolectric,
 * against the in-memory server tables that ScreenTest exposes as server. The detail and confirm
 * helpers open a course detail and then its confirm screen the way the lists do, waiting until
 * their data has loaded. freeTime and booking seed teacher hours and orders. chooseTomorrow and
 * addSlot operate the time chooser. Each test seeds rows before building the screens that read
 * them, signs in, taps views, and then checks the started intents, toasts and server rows. Screens
 * started for a result are built by hand from the captured intent, and their result is passed back
 * with receiveResult.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennobex.education.R;
import com.rennobex.education.activity.course.ChooseStudyTimeActivity;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.activity.PhotoActivity;
import com.rennobex.education.activity.VideoPlayActivity;
import com.rennobex.education.activity.course.CourseCommentsActivity;
import com.rennobex.education.activity.course.PastedPublicClassListActivity;
import com.rennobex.education.activity.pay.PayActivity;
import com.rennobex.education.activity.pay.PayForVipActivity;
import com.rennobex.education.activity.search.SearchActivity;
import com.rennobex.education.activity.teacher.TeacherVideoActivity;
import com.rennobex.education.bean.ShareMsg;
import com.rennobex.education.event.StudentChangeEvent;
import com.rennobex.education.view.ShareDialog;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.rennobex.education.activity.pay.PayClassPreActivity;
import com.rennobex.education.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Robolectric simulates the activities, dialogs, toasts and main looper on the JVM, so the tests
 * run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingSearchJobsTest extends ScreenTest {

    /** The course detail of a seeded course, loaded, as the lists open it. */
    private static ClassDetailActivity detail(int courseId, int courseType) throws Exception {
        // The course type extra selects the screen's variant: in these tests 0 is the trial
        // course, 1 the online public class, 2 the offline public class and 3 the one-to-one
        // course.
        Intent i = new Intent().putExtra("course_id_extra", courseId).putExtra("course_type_extra", courseType);
        ClassDetailActivity a = Robolectric.buildActivity(ClassDetailActivity.class, i).setup().get();
        TextView title = a.findViewById(R.id.tv_class_title);
        // setup() returns before the detail has loaded, so callers would otherwise tap buttons
        // that have no course behind them.
        waitUntil(() -> !"课程名称".equals(title.getText().toString())); // the layout's placeholder until the detail is in
        return a;
    }

    /** Taps "buy" on the detail and opens the confirm screen it starts, students loaded. */
    private static PayClassPreActivity confirm(ClassDetailActivity d) throws Exception {
        // The buy button starts the confirm screen. Its intent is taken from the started queue and
        // built into a real activity, because Robolectric does not launch it.
        click(d.findViewById(R.id.tv_study_class));
        Intent next = nextStarted();
        assertEquals(PayClassPreActivity.class.getName(), next.getComponent().getClassName());
        PayClassPreActivity pre = Robolectric.buildActivity(PayClassPreActivity.class, next).setup().get();
        ViewGroup students = pre.findViewById(R.id.ll_students);
        // Student rows arrive asynchronously, and the tests select them by index, so the list must
        // be filled first.
        waitUntil(() -> students.getChildCount() > 0);
        return pre;
    }

    /**
     * Tomorrow's date, formatted by DateUtil in the same way the chooser and the booked-time rows
     * print dates, so that string comparisons line up.
     */
    private static String tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return DateUtil.getDateStr(c.getTime());
    }

    /**
     * Each teacher_times row is one working window for a teacher on a date, as HH:mm strings.
     * Slots outside every window are refused by the chooser, as the last test shows.
     */
    private void freeTime(int teacher, String date, String start, String end) {
        JsonObject t = new JsonObject();
        t.addProperty("user_id", teacher);
        t.addProperty("date", date);
        t.addProperty("start_time", start);
        t.addProperty("end_time", end);
        server.table("teacher_times").add(t);
    }

    /** On the time chooser: taps tomorrow in the month grid (next month first when needed), waits for its day. */
    private static void chooseTomorrow(ChooseStudyTimeActivity c) throws Exception {
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_MONTH, 1);
        // When tomorrow is the 1st, it falls in the next month, so the grid is paged forward
        // first. For example, on 31 January tomorrow is the 1st, and tv_next is tapped before the
        // cell "1" is looked up.
        if (t.get(Calendar.DAY_OF_MONTH) == 1) click(c.findViewById(R.id.tv_next));
        click(findText(c.findViewById(R.id.ll_days), String.valueOf(t.get(Calendar.DAY_OF_MONTH))));
        ViewGroup work = c.findViewById(R.id.rl_teacher_work_time);
        // The teacher's working hours for the chosen day load after the tap, and addSlot's checks
        // depend on them.
        waitUntil(() -> work.getChildCount() > 0);
    }

    /**
     * Opens the picker from the add button, sets hour:00 and confirms. The chooser turns this into
     * a one-hour slot, so hour 10 becomes 10:00~11:00.
     */
    private static void addSlot(ChooseStudyTimeActivity c, int hour) {
        click(c.findViewById(R.id.iv_add));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, 0);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aCourseIsBookedForAStudentAtTheTeachersFreeTimeAndGoesToPayment() throws Exception {
        // This phone number signs in as user 3, the same user_id that the membership row in the
        // next test is written for.
        login("13800000003");
        String day = tomorrow();
        // Teacher 2 is free from 09:00 to 12:00 tomorrow, so the 10:00 slot added below is
        // accepted.
        freeTime(2, day, "09:00", "12:00");
        PayClassPreActivity pre = confirm(detail(4, 0));
        // A student must be picked before times can be added; otherwise tv_add_time only shows a
        // toast, as the confirm-screen test shows.
        click(((ViewGroup) pre.findViewById(R.id.ll_students)).getChildAt(0));
        click(pre.findViewById(R.id.tv_add_time));
        // The request is kept because its intent both builds the chooser and is the key that
        // receiveResult matches.
        ShadowActivity.IntentForResult request = shadowOf(pre).getNextStartedActivityForResult();
        ChooseStudyTimeActivity choose = Robolectric.buildActivity(ChooseStudyTimeActivity.class, request.intent).setup().get();
        chooseTomorrow(choose);
        addSlot(choose, 10);
        click(choose.findViewById(R.id.tv_right));
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Hands the chooser's result intent back to the confirm screen, as the system would when
        // the chooser finishes.
        shadowOf(pre).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        // Each booked-time row reads "date weekday start~end", so the single 10:00 slot appears as
        // tomorrow's date, its weekday and 10:00~11:00.
        assertNotNull(findText(pre.findViewById(R.id.ll_book_times), day + " " + DateUtil.getWeekByDate(day) + " 10:00~11:00"));

        ((EditText) pre.findViewById(R.id.et_mark)).setText("想学静物");
        click(pre.findViewById(R.id.tv_commit));
        // Committing creates the order and then finishes the confirm screen, so the payment intent
        // can only be read after the finish.
        waitUntil(pre::isFinishing);
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // One lesson at a unit price of 39.0, which is also the total that the payment button
        // shows below.
        assertEquals(39.0, pay.getDoubleExtra("class_unit_price", 0), 0);
        assertEquals(1, pay.getIntExtra("class_buy_num", 0));
        assertEquals("张晓", pay.getStringExtra("class_student_name"));
        // The order_id extra identifies the row the commit created. A paid course's order is
        // stored with status 1, whereas the free booking in the next test is stored with status 2.
        JsonObject order = server.find("orders", "id", pay.getIntExtra("order_id", -1));
        assertEquals(1, order.get("order_status").getAsInt());
        assertEquals("10:00", order.getAsJsonArray("book_time").get(0).getAsJsonObject().get("start_time").getAsString());

        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertNotNull(findText(payScreen.getWindow().getDecorView(), "立即付款￥39.0"));
    }

    @Test
    public void anOfflinePublicClassIsBookedWithoutPaymentByAMember() throws Exception {
        login("13800000003");
        PayClassPreActivity pre = confirm(detail(2, 2));
        // An offline public class allows only one booking, so plus is refused with a toast.
        click(pre.findViewById(R.id.tv_plus));
        assertEquals("线下公开课预约数量只能是1", ShadowToast.getTextOfLatestToast());
        click(((ViewGroup) pre.findViewById(R.id.ll_students)).getChildAt(0));
        ((EditText) pre.findViewById(R.id.et_mark)).setText("第一次参加");
        click(pre.findViewById(R.id.tv_commit));
        // The time check comes after the student and remark are set, so this commit fails only
        // because no session has been picked.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        // Here the rows are the class's own sessions rather than chooser slots. The second row is
        // the session whose order, below, carries course_time_id 202.
        click(((ViewGroup) pre.findViewById(R.id.ll_book_times)).getChildAt(1));
        assertNotNull(findText(pre.findViewById(R.id.tv_count_price), "0/20"));
        click(pre.findViewById(R.id.tv_commit)); // not a member of the subject yet
        // Membership is checked through a server call, so the toast appears only after the call
        // returns.
        waitUntil(() -> "请购买公开课会员".equals(ShadowToast.getTextOfLatestToast()));
        Intent vip = nextStarted();
        assertEquals(PayForVipActivity.class.getName(), vip.getComponent().getClassName());
        // Course 2 belongs to subject 21, and the membership screen is opened for that subject.
        assertEquals(21, vip.getIntExtra("subject_id_key", -1));

        // Grants user 3 a membership for subject 21 with an end far in the future, written
        // straight into the table so that the next commit passes the check.
        JsonObject member = new JsonObject();
        member.addProperty("user_id", 3);
        member.addProperty("subject_id", 21);
        member.addProperty("end_time", "2099-01-01 00:00:00");
        server.table("vip_members").add(member);
        click(pre.findViewById(R.id.tv_commit));
        waitUntil(pre::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // A member's booking of a free class goes straight through, so no payment screen follows.
        assertEquals(null, nextStarted());
        JsonObject order = server.find("orders", "course_time_id", 202);
        assertEquals(2, order.get("order_status").getAsInt());
        // The free booking is stored with status 2 and a zero sum price.
        assertEquals(0.0, order.get("sum_price").getAsDouble(), 0);
    }

    @Test
    public void courseCommentsAndPastPublicClassesOfTheSubject() throws Exception {
        // Course 1 is the one-to-one course; its detail links to its comments and to the subject's
        // past public classes.
        ClassDetailActivity d = detail(1, 3);
        click(d.findViewById(R.id.tv_yonghu_pinlun));
        CourseCommentsActivity comments = Robolectric.buildActivity(CourseCommentsActivity.class, nextStarted()).setup().get();
        View root = comments.getWindow().getDecorView();
        // Comments load after the screen is built, so the test waits for the seeded comment before
        // checking its author.
        waitUntil(() -> findText(root, "老师很耐心，孩子很喜欢。") != null);
        assertNotNull(findText(root, "张同学"));

        click(d.findViewById(R.id.tv_wangqi_gongkaike));
        PastedPublicClassListActivity past = Robolectric.buildActivity(PastedPublicClassListActivity.class, nextStarted()).setup().get();
        ViewGroup list = past.findViewById(R.id.rv_list);
        // The subject has exactly one past public class, course 3 of type 1, which the tapped row
        // must open.
        waitUntil(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        Intent next = nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("course_id_extra", -1));
        assertEquals(1, next.getIntExtra("course_type_extra", -1));
    }

    @Test
    public void theFreeVideoPlaysFullScreenAndACoverOpensThePhotoViewer() throws Exception {
        ClassDetailActivity d = detail(4, 0);
        click(d.findViewById(R.id.iv_cover));
        Intent i = nextStarted();
        // The cover tap starts the player with the trial course's free video URL.
        assertEquals("http://edu-public.oss.example/video/experience_class/2_sketch.mp4", i.getStringExtra("video_url_extra"));
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, i).setup().get();
        GSYBaseVideoPlayer player = video.findViewById(R.id.video_player);
        // The player starts playing as soon as the screen is set up.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals("素描体验课", player.getTitleTextView().getText().toString());
        click(player.getFullscreenButton());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        click(player.getBackButton()); // landscape: back turns it upright first
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertTrue(!video.isFinishing());
        click(player.getBackButton());
        // Finishing after the second back tap is delayed, so the main looper is advanced 600 ms to
        // let the delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(video.isFinishing());
        // Closing also returns the player to its normal, stopped state.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());

        // Each cover image in ll_cover_urls opens the photo viewer, which must show the image as a
        // drawable.
        click(((ViewGroup) d.findViewById(R.id.ll_cover_urls)).getChildAt(0));
        Intent p = nextStarted();
        assertEquals(PhotoActivity.class.getName(), p.getComponent().getClassName());
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, p).setup().get();
        assertNotNull(((ImageView) photo.findViewById(R.id.photo_view)).getDrawable());
        click(photo.findViewById(R.id.photo_view_back));
        assertTrue(photo.isFinishing());
    }

    /**
     * Types the keyword and fires the search IME action, as the keyboard would. Idling the main
     * looper then runs the work that the action posts.
     */
    private static void search(SearchActivity a, String kw) {
        EditText box = a.findViewById(R.id.et_search_kw);
        box.setText(kw);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row that holds this view. */
    private static View row(View v) {
        while (((View) v.getParent()).getId() != R.id.rv_list) v = (View) v.getParent();
        return v;
    }

    /** The page of the search pager at that index (courses, teachers, users, works). */
    private static View tab(SearchActivity a, int index) {
        // Counts index down across the fragments in the manager's order and returns the index-th
        // fragment's view. It returns null when there are fewer fragments or when the view is not
        // created yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (index-- == 0) return f.getView();
        }
        return null;
    }

    @Test
    public void searchFindsCoursesTeachersUsersAndWorksAndKeepsHistory() throws Exception {
        login("13800000003");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View hot = a.findViewById(R.id.fl_search_hot);
        // Hot words load from the server, so the test waits for a known one before tapping it.
        waitUntil(() -> findText(hot, "素描") != null);
        clickText(hot, "素描");
        // Once a search runs, the history panel is hidden in favour of the result pager.
        assertEquals(View.GONE, a.findViewById(R.id.search_history_view).getVisibility());
        // Waits for both the courses tab (0) and the works tab (3) to fill, since each loads on
        // its own.
        waitUntil(() -> findText(tab(a, 0), "素描体验课【体验课】") != null && findText(tab(a, 3), "0") != null);
        assertNotNull(findText(tab(a, 0), "素描基础公开课【线下公开课】"));
        clickText(tab(a, 0), "素描体验课【体验课】");
        Intent course = nextStarted();
        assertEquals(4, course.getIntExtra("course_id_extra", -1));
        assertEquals(0, course.getIntExtra("course_type_extra", -1));
        // A work row opens the video player with type 2 and the work's title.
        click(((ViewGroup) tab(a, 3).findViewById(R.id.rv_list)).getChildAt(0));
        Intent work = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("静物素描过程", work.getStringExtra("video_title_extra"));
        assertEquals(2, work.getIntExtra("video_type_extra", -1));

        search(a, "老师");
        waitUntil(() -> findText(tab(a, 1), "王老师") != null);
        // The follow button belongs to the row that contains the teacher's name, which row()
        // finds.
        click(row(findText(tab(a, 1), "王老师")).findViewById(R.id.tv_follow));
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow is stored with the teacher as user_id 2 and the searcher as fans_id 3.
        assertTrue(server.table("follows").stream().anyMatch(o -> o.get("user_id").getAsInt() == 2 && o.get("fans_id").getAsInt() == 3));
        search(a, "张同学");
        waitUntil(() -> findText(tab(a, 2), "张同学") != null);
        // This user row has no follow button.
        assertEquals(View.GONE, row(findText(tab(a, 2), "张同学")).findViewById(R.id.tv_follow).getVisibility());

        // A fresh search screen reads the stored history, newest first: the three searches appear
        // in the reverse of the order they were run.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.fl_history);
        assertEquals("张同学", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("老师", ((TextView) history.getChildAt(1)).getText().toString());
        assertEquals("素描", ((TextView) history.getChildAt(2)).getText().toString());
        // Clearing the history empties the row at once.
        click(again.findViewById(R.id.iv_del_history));
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void aCourseIsSharedByItsLinkAndTheMissingAppsAnswer() throws Exception {
        ClassDetailActivity d = detail(4, 0);
        click(d.findViewById(R.id.iv_share));
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The share content is held only in the dialog's private shareMsg field, so it is read by
        // reflection. The same Field is reused for the teacher dialog below.
        Field f = ShareDialog.class.getDeclaredField("shareMsg");
        f.setAccessible(true);
        ShareMsg msg = (ShareMsg) f.get(dialog);
        // The shared link ends with today's date as DateUtil formats it.
        assertEquals("http://share.course-app.example/course/sharing/4/" + DateUtil.getDateStr(System.currentTimeMillis()), msg.share_url);
        assertEquals("素描体验课", msg.share_title);
        click(dialog.findViewById(R.id.ll_wx_friend));
        // A missing sharing app is reported with a toast once the dialog has checked for it.
        waitUntil(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        click(dialog.findViewById(R.id.ll_qq_friend));
        // A failed share also closes the dialog.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());

        Intent i = new Intent().putExtra("subject_id_key", 11).putExtra("subject_name_key", "钢琴");
        TeacherVideoActivity teachers = Robolectric.buildActivity(TeacherVideoActivity.class, i).setup().get();
        View[] page = new View[1];
        // The fragment that shows this teacher's page is found by scanning every page. The
        // one-element array lets the lambda pass the match out.
        waitUntil(() -> {
            for (Fragment g : teachers.getSupportFragmentManager().getFragments()) {
                if (g.getView() != null && findText(g.getView().findViewById(R.id.tv_name), "李老师") != null) page[0] = g.getView();
            }
            return page[0] != null;
        });
        click(page[0].findViewById(R.id.iv_share));
        ShareDialog teacherDialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://share.edu-platform.example/teacher/sharing/1/" + DateUtil.getDateStr(System.currentTimeMillis()),
                ((ShareMsg) f.get(teacherDialog)).share_url);
        click(teacherDialog.findViewById(R.id.ll_qq_qzone));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a chooser result with the same shape the chooser returns: each slot is a
     * "date&&start&&end" string under select_date_extra.
     */
    private static Intent times(String... slots) {
        return new Intent().putCharSequenceArrayListExtra("select_date_extra", new ArrayList<CharSequence>(Arrays.asList(slots)));
    }

    @Test
    public void confirmScreenChecksCountRemarkTimesAndStudent() throws Exception {
        login("13800000003");
        // A second student for user 3, so that switching students can be checked.
        JsonObject second = new JsonObject();
        second.addProperty("student_id", 603);
        second.addProperty("user_id", 3);
        second.addProperty("student_name", "张小");
        second.addProperty("birthday", "2015-01-01");
        server.table("students").add(second);
        String day = tomorrow();
        PayClassPreActivity pre = confirm(detail(4, 0));
        ViewGroup students = pre.findViewById(R.id.ll_students);
        // Adding times before a student is chosen is refused.
        click(pre.findViewById(R.id.tv_add_time));
        assertEquals("请选择上课学生", ShadowToast.getTextOfLatestToast());
        // Minus lowers the lesson count below what a commit accepts, so the first commit fails on
        // the count. The later commits then fail in turn on the remark and the time.
        click(pre.findViewById(R.id.tv_minus));
        click(pre.findViewById(R.id.tv_commit));
        assertEquals("请选择购买数量", ShadowToast.getTextOfLatestToast());
        click(pre.findViewById(R.id.tv_plus));
        click(pre.findViewById(R.id.tv_commit));
        assertEquals("请添加备注", ShadowToast.getTextOfLatestToast());
        ((EditText) pre.findViewById(R.id.et_mark)).setText("想学静物");
        click(pre.findViewById(R.id.tv_commit));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        click(students.getChildAt(0));
        click(pre.findViewById(R.id.tv_add_time));
        // Two one-hour slots for a count of one lesson, so the commit below fails on the mismatch.
        shadowOf(pre).receiveResult(shadowOf(pre).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                times(day + "&&09:00&&10:00", day + "&&10:00&&11:00"));
        click(pre.findViewById(R.id.tv_commit)); // two times for one lesson
        assertEquals("选择上课的时间数量与购买课时数量不符", ShadowToast.getTextOfLatestToast());
        click(students.getChildAt(1));
        // Switching students discards the chosen times, because the times were checked against the
        // previous student.
        assertEquals("已更改选择的学员，请重新选择授课时间", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) pre.findViewById(R.id.ll_book_times)).getChildCount());

        click(pre.findViewById(R.id.tv_add_time));
        shadowOf(pre).receiveResult(shadowOf(pre).getNextStartedActivityForResult().intent, Activity.RESULT_OK, times(day + "&&09:00&&10:00"));
        View before = students.getChildAt(0);
        EventBus.getDefault().post(new StudentChangeEvent()); // a student added elsewhere: the list reloads unselected
        // The reload replaces the row views, so waiting for a new first child shows that it has
        // happened.
        waitUntil(() -> students.getChildAt(0) != before);
        click(pre.findViewById(R.id.tv_commit));
        assertEquals("请选择上课学生", ShadowToast.getTextOfLatestToast());
        // The orders table still holds two rows, so none of the refused commits wrote an order.
        assertTrue(server.table("orders").size() == 2);

        PayClassPreActivity oneToOne = confirm(detail(1, 3));
        click(oneToOne.findViewById(R.id.tv_minus));
        // A one-to-one course starts at 20 lessons, so minus is refused and the count stays at 20.
        assertEquals("1V1课程购买20节起步", ShadowToast.getTextOfLatestToast());
        assertNotNull(findText(oneToOne.findViewById(R.id.tv_count), "20"));
    }

    /**
     * Seeds an order with status 2 at teacher 2, for the given booker and student, holding a
     * single booked slot on that day.
     */
    private void booking(int user, int student, String day, String start, String end) {
        JsonObject t = new JsonObject();
        t.addProperty("book_date", day);
        t.addProperty("start_time", start);
        t.addProperty("end_time", end);
        JsonArray bt = new JsonArray();
        bt.add(t);
        JsonObject o = new JsonObject();
        o.addProperty("teacher_customer_id", 2);
        o.addProperty("book_customer_id", user);
        o.addProperty("student_id", student);
        o.addProperty("order_status", 2);
        o.add("book_time", bt);
        server.table("orders").add(o);
    }

    @Test
    public void theTimeChooserRefusesTimesOutsideTheTeachersOrTakenAndAnEmptyChoice() throws Exception {
        login("13800000003");
        String day = tomorrow();
        // Teacher 2 works from 09:00 to 13:00. The 09:00 slot is booked by the signed-in user 3,
        // and the 11:00 slot by user 2.
        freeTime(2, day, "09:00", "13:00");
        booking(3, 601, day, "09:00", "10:00");
        booking(2, 602, day, "11:00", "12:00");
        PayClassPreActivity pre = confirm(detail(4, 0));
        click(((ViewGroup) pre.findViewById(R.id.ll_students)).getChildAt(0));
        click(pre.findViewById(R.id.tv_add_time));
        ChooseStudyTimeActivity c = Robolectric.buildActivity(ChooseStudyTimeActivity.class,
                shadowOf(pre).getNextStartedActivityForResult().intent).setup().get();
        // Confirming with no slot chosen is refused, and the chooser stays open.
        click(c.findViewById(R.id.tv_right));
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());
        chooseTomorrow(c);
        // Each refused slot gets its own toast: 08:00 is outside the working window, 11:00 is
        // taken by another booking, and 09:00 clashes with the user's own course.
        addSlot(c, 8);
        assertEquals("08:00~09:00此时段不在教师的工作时间", ShadowToast.getTextOfLatestToast());
        addSlot(c, 11);
        assertEquals("11:00~12:00此时段已被选用", ShadowToast.getTextOfLatestToast());
        addSlot(c, 9);
        assertEquals("09:00~10:00该时间你有其他课程", ShadowToast.getTextOfLatestToast());
        addSlot(c, 12);
        // Adding 12:00 a second time is refused as a duplicate, so only one chosen slot is left.
        addSlot(c, 12);
        assertEquals("12:00~13:00该时间选择", ShadowToast.getTextOfLatestToast());
        ViewGroup chosen = c.findViewById(R.id.rl_select_booked_time);
        assertEquals(1, chosen.getChildCount());
        // The second child of a chosen slot is its close mark, and tapping it removes the slot.
        click(((ViewGroup) chosen.getChildAt(0)).getChildAt(1)); // its close mark
        click(c.findViewById(R.id.tv_right));
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());
        // After the only slot is removed, confirming fails as it did when empty, and the chooser
        // does not finish.
        assertTrue(!c.isFinishing());
    }
}
