/*
 * Robolectric tests of a teacher's jobs reached from the main screen's Mine tab: certification,
 * class and work uploads, teaching orders, earnings and withdrawal, the teacher video feed,
 * recreated list screens, and each validation toast of the forms. Each test logs in with a seeded
 * phone number and drives screens with the ScreenTest helpers. It follows started intents by
 * building the named activity from each intent, then checks the rows written into the in-memory
 * backend's tables. Uploads answer the media picker with a generated cache file, and the test
 * waits until a counted "PUT /edu-" log entry appears and no dialog is still showing. JUnit builds
 * a fresh instance for each test, so the cached main screen and the upload counter start fresh
 * every time.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennobex.backend.BackendServer;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.activity.teacher.ChooseSubjectTypeActivity;
import com.rennobex.education.activity.teacher.ChooseUpClassTypeActivity;
import com.rennobex.education.activity.teacher.MyUplaodClassActivity;
import com.rennobex.education.activity.teacher.ProfitWithdrawalActivity;
import com.rennobex.education.activity.teacher.TeachOrderListActivity;
import com.rennobex.education.activity.teacher.TeachProfitActivity;
import com.rennobex.education.activity.teacher.TeachStudentsActivity;
import com.rennobex.education.activity.teacher.TeacherAuthActivity;
import com.rennobex.education.activity.teacher.TeacherAuthOfflineActivity;
import com.rennobex.education.activity.teacher.TeacherAuthOnlineActivity;
import com.rennobex.education.activity.teacher.TeacherCommentActivity;
import com.rennobex.education.activity.teacher.TeacherDetailInfoActivity;
import com.rennobex.education.activity.teacher.TeacherProductListActivity;
import com.rennobex.education.activity.teacher.TeacherVideoActivity;
import com.rennobex.education.activity.teacher.UpClassActivity;
import com.rennobex.education.activity.teacher.UpWorksActivity;
import com.rennobex.education.activity.user.UserAuthActivity;
import com.rennobex.education.activity.user.UserDetailInfoActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.comm.SystemConfig;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest extends ScreenTest {

    /**
     * Null until the first call to mine(); it then holds that test's single main screen.
     */
    private MainActivity main;

    /** The main screen on its Mine tab. */
    private MainActivity mine() {
        // The screen is built and its Mine tab tapped only once, so later fromMine calls reuse the
        // open tab instead of stacking new main screens.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main.findViewById(R.id.main_iv_mine));
        }
        return main;
    }

    /** Taps a cell of the Mine tab and opens the screen it starts. */
    private <T extends Activity> T fromMine(String cell, Class<T> screen) throws InterruptedException {
        View root = mine().getWindow().getDecorView();
        // The wait covers a cell whose text appears only after the tab has loaded its content.
        waitUntil(() -> findText(root, cell) != null);
        clickText(root, cell);
        // Skips any intents the tap started for other screens; see nextController.
        return next(screen);
    }

    /** Opens the screen that was started last (skipping others the app started meanwhile). */
    private static <T extends Activity> T next(Class<T> screen) {
        return nextController(screen).get();
    }

    /**
     * Takes queued started intents in order and drops each one for another class until one names
     * screen. When the queue runs out the intent is null, so the loop stops and the assertion
     * fails with the screen's simple name. The controller is returned after setup, so a caller can
     * drive its lifecycle later, as the earnings test does with pause and resume.
     */
    private static <T extends Activity> ActivityController<T> nextController(Class<T> screen) {
        Intent intent = nextStarted();
        while (intent != null && !intent.getComponent().getClassName().equals(screen.getName())) intent = nextStarted();
        assertNotNull(screen.getSimpleName(), intent);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * The file goes in the app's cache dir. A ".jpg" name gets a real 40x30 JPEG, so code that
     * decodes it gets valid image data. Any other name gets its own bytes, so "cert.mp4" holds the
     * 8 bytes of that string and only its extension marks it as a video.
     */
    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (name.endsWith(".jpg")) Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            else out.write(name.getBytes());
        }
        return f;
    }

    /** Taps a picker trigger and answers the media picker with this file. */
    private static void pick(Activity a, View trigger, File f) {
        // Storage and camera are granted before the click, so a permission check in the trigger's
        // handler passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(trigger);
        // Answers the exact request the click started, so its request code matches, with RESULT_OK
        // and the file's URI as data.
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /**
     * Counts the uploads made so far in this test; each upload waits until the log holds at least
     * that many matching PUTs.
     */
    private int uploads;

    /** Picks a file for the slot, then waits until it is in OSS and the screen's dialogs are closed. */
    private void upload(Activity a, int slot, String name) throws Exception {
        pick(a, a.findViewById(slot), file(name));
        // For example, the third upload waits for three logged PUTs, so the PUTs of earlier
        // uploads cannot satisfy a later wait. Waiting for every shown dialog to close keeps the
        // next step from tapping behind a dialog that is still open.
        int n = ++uploads;
        waitUntil(() -> logged("PUT /edu-") >= n && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * The latest dialog must be an AlertDialog with a list, and item is its zero-based index.
     */
    private static void chooseItem(int item) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /**
     * Takes a 1-based month and converts it to the picker's 0-based month, so 2016, 6, 30 sets
     * month index 5, June 30.
     */
    private static void date(View field, int y, int m, int d) {
        click(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m - 1, d);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Unlike date, it opens nothing. Its callers use it right after date() on a start field and
     * rely on that confirmation to leave a time picker as the latest dialog.
     */
    private static void time(int h, int min) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(h, min);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the button and expects this toast. */
    private static void refused(Activity a, int button, String toast) {
        click(a.findViewById(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The list row that holds v. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * The row added last; an empty table makes get(-1) throw IndexOutOfBoundsException.
     */
    private JsonObject last(String table) {
        List<JsonObject> rows = server.table(table);
        return rows.get(rows.size() - 1);
    }

    // ---- certification from the Mine tab, after the real-name step (offline) ----

    @Test
    public void certificationStartsAfterRealNameAndBooksAnInterview() throws Exception {
        // The later check that user_id is 3 ties this phone number to user 3 in the seeded data.
        login("13800000003");
        UserAuthActivity realName = fromMine("教师认证", UserAuthActivity.class);
        // Reached from the certification cell, the real-name form labels its button "下一步" and
        // leads on to certification.
        assertEquals("下一步", text(realName, R.id.tv_commit));
        type(realName, R.id.et_name, "张晓");
        type(realName, R.id.et_id, "11010120120308002X");
        click(realName.findViewById(R.id.tv_commit));
        waitUntil(realName::isFinishing);

        TeacherAuthActivity auth = next(TeacherAuthActivity.class); // "下一步" leads on to it
        click(auth.findViewById(R.id.ll_auth_offline));
        // Robolectric does not hand results between activities by itself. So the subject picker is
        // built from the captured request, and its result code and intent are passed back to the
        // auth screen by hand.
        Intent req = shadowOf(auth).getNextStartedActivityForResult().intent;
        ChooseSubjectTypeActivity subjects = Robolectric.buildActivity(ChooseSubjectTypeActivity.class, req).setup().get();
        View list = subjects.getWindow().getDecorView();
        waitUntil(() -> findText(list, "钢琴") != null);
        clickText(list, "钢琴");
        shadowOf(auth).receiveResult(req, shadowOf(subjects).getResultCode(), shadowOf(subjects).getResultIntent());
        TeacherAuthOfflineActivity form = next(TeacherAuthOfflineActivity.class);

        type(form, R.id.et_school, "示例师范大学");
        type(form, R.id.et_xueli, "本科");
        type(form, R.id.et_zhuanye, "音乐教育");
        date(form.findViewById(R.id.tv_biye_shijian), 2016, 6, 30);
        // The appointment date is set far ahead so it stays in the future.
        date(form.findViewById(R.id.tv_yuyue_shijian), 2030, 3, 1);
        click(form.findViewById(R.id.tv_yuyue_addr));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Item index 1 of the address list is the campus asserted next.
        chooseItem(1);
        assertEquals("滨江校区", text(form, R.id.tv_yuyue_addr));
        click(form.findViewById(R.id.tv_commit));
        // The commit's confirmation is a dialog holding tv_button; the wait stops only once the
        // latest dialog has that view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_button) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_button));
        assertTrue(form.isFinishing());

        JsonObject teacher = last("teachers");
        assertEquals(3, teacher.get("user_id").getAsInt());
        // 11 is the id the piano subject picked above carries.
        assertEquals(11, teacher.get("subject_id").getAsInt());
        assertEquals("滨江校区", teacher.get("appointment_addr").getAsString());
        // The new login reloads the profile with the teacher id, so a fresh offline form can load
        // the saved school back.
        login("13800000003"); // the profile now names the teacher id
        TeacherAuthOfflineActivity again = Robolectric.buildActivity(TeacherAuthOfflineActivity.class).setup().get();
        waitUntil(() -> "示例师范大学".equals(text(again, R.id.et_school)));
    }

    // ---- online certification: video and certificates to the private bucket ----

    @Test
    public void onlineCertificationUploadsPrivatelyAndIsReadBack() throws Exception {
        // Sets the real-name flag directly in the backend, so this test starts at the online form
        // without the real-name step.
        server.find("users", "user_id", 3).addProperty("is_real_name", true);
        login("13800000003");
        // as TeacherAuthActivity starts it with the subject picked (SubjectScreensTest)
        TeacherAuthOnlineActivity form = Robolectric.buildActivity(TeacherAuthOnlineActivity.class,
                new Intent().putExtra("extra_subject_id", 12)).setup().get();
        // These three uploads bring the counter to 1, 2 and 3 in turn.
        upload(form, R.id.rl_add_video, "cert.mp4");
        upload(form, R.id.rl_idcard_positive, "id.jpg");
        upload(form, R.id.rl_add, "prize.jpg"); // the first extra certificate row
        type(form, R.id.et_zhenshu_name, "声乐比赛一等奖");
        type(form, R.id.et_school, "示例音乐学院");
        type(form, R.id.et_xueli, "硕士");
        type(form, R.id.et_zhuanye, "声乐");
        date(form.findViewById(R.id.tv_biye_shijian), 2015, 7, 1);
        click(form.findViewById(R.id.tv_commit));
        // The dialog holding tv_finish is the success message; tapping it must close the form.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertTrue(form.isFinishing());

        JsonObject teacher = last("teachers");
        assertEquals(12, teacher.get("subject_id").getAsInt());
        // The certification video and the ID card image go to the private bucket paths checked
        // here.
        assertTrue(teacher.get("certification_url").getAsString().contains("edu-private"));
        assertTrue(teacher.get("id_card_front_url").getAsString().contains("/image/teacher_certification/"));
        login("13800000003");
        // The teacher id comes from the profile loaded by the login just above.
        TeacherDetailInfoActivity detail = Robolectric.buildActivity(TeacherDetailInfoActivity.class,
                new Intent().putExtra("teacher_id_extra", SystemConfig.getTeacher_id())).setup().get();
        waitUntil(() -> "毕业院校：示例音乐学院".equals(text(detail, R.id.tv_school)));
        assertNotNull(findText(detail.findViewById(R.id.ll_zhengshu), "声乐比赛一等奖"));
    }

    // ---- a class of each of the four types ----

    /** Fills what the form of this class type asks for, but the uploads (its config loaded first). */
    private static void fill(UpClassActivity up, int type) throws InterruptedException {
        View root = up.getWindow().getDecorView();
        waitUntil(() -> findText(root, "零基础") != null);
        click(findText(root, "零基础"));
        type(up, R.id.et_class_name, "课程" + type);
        type(up, R.id.et_teaching_content, "识谱");
        type(up, R.id.et_course_mark, "自带琴");
        if (type != 1) {
            click(up.findViewById(R.id.tv_minute));
            // Item index 1 is the 90-minute duration asserted after publishing.
            chooseItem(1);
        }
        if (type == 0 || type == 3) {
            type(up, R.id.et_price, "50");
            type(up, R.id.et_student_age_start, "5");
            type(up, R.id.et_student_age_end, "10");
        }
        if (type == 2) type(up, R.id.et_student_max, "20");
    }

    @Test
    public void aClassOfEachTypeIsUploaded() throws Exception {
        login("13800000001");
        ChooseUpClassTypeActivity kinds = fromMine("课程上传", ChooseUpClassTypeActivity.class);
        // The array index equals the course type asserted later: 0 trial, 1 online public, 2
        // offline public, 3 one-to-one.
        int[] rows = {R.id.rl_tiyanke, R.id.rl_online_public, R.id.rl_offline_public, R.id.rl_1v1};
        for (int type = 0; type < 4; type++) {
            click(kinds.findViewById(rows[type]));
            UpClassActivity up = next(UpClassActivity.class);
            fill(up, type);
            // The online type also needs a short video, so for it the upload counter rises by
            // three in this pass instead of two.
            if (type == 1) upload(up, R.id.iv_thumb_video_thumb, "short.mp4");
            if (type == 2) {
                date(up.findViewById(R.id.tv_start), 2030, 1, 5);
                time(10, 0);
                // The end is derived from the 90-minute duration picked in fill: 10:00 plus 90
                // minutes gives 11:30.
                assertEquals("2030-01-05 11:30", text(up, R.id.tv_end));
            }
            upload(up, R.id.iv_video_thumb, type == 1 ? "long.mp4" : "class.mp4");
            upload(up, R.id.iv_img1, "cover.jpg");
            click(up.findViewById(R.id.tv_publish));
            waitUntil(up::isFinishing);
            // Finishing is awaited first, so the toast read here is the publish result.
            assertEquals("课程发布成功", ShadowToast.getTextOfLatestToast());

            JsonObject c = last("courses");
            assertEquals("课程" + type, c.get("title").getAsString());
            assertEquals(type, c.get("course_type").getAsInt());
            assertEquals("零基础", c.get("teaching_features").getAsString());
            assertEquals(1, c.getAsJsonArray("cover_url").size());
            if (type != 1) assertEquals("90", c.get("minute").getAsString()); // type 1: the video's length, unread here
        }
        // The loop appended types 0 to 3 in order, so size-1 is the one-to-one course, size-2 the
        // offline one and size-3 the online one.
        List<JsonObject> courses = server.table("courses");
        // The ages 5 and 10 typed in fill are stored as one comma-joined string.
        assertEquals("5,10", courses.get(courses.size() - 1).get("suitable_age").getAsString());
        JsonObject online = courses.get(courses.size() - 3);
        assertTrue(online.get("course_video_url").getAsString().contains("edu-private"));
        assertTrue(online.get("video_url").getAsString().contains("/video/open_class/online/short/"));
        JsonObject offline = courses.get(courses.size() - 2);
        assertEquals(20, offline.get("student_max").getAsInt());
        // The first booking time keeps the 10:00 start picked for the offline class.
        assertEquals("10:00", offline.getAsJsonArray("book_time").get(0).getAsJsonObject().get("start_time").getAsString());
    }

    // ---- a work, then my uploaded classes ----

    @Test
    public void aWorkIsUploadedAndMyClassesAreListed() throws Exception {
        login("13800000001");
        UpWorksActivity works = fromMine("作品上传", UpWorksActivity.class);
        // Waits until the subject spinner has a selection, which needs the loaded config; the work
        // is then saved under subject 11, as asserted below.
        waitUntil(() -> ((android.widget.Spinner) works.findViewById(R.id.sp_kemu)).getSelectedItem() != null);
        type(works, R.id.et_work_name, "小星星变奏曲");
        type(works, R.id.et_work_desc, "示范演奏");
        upload(works, R.id.iv_video_thumb, "work.mp4");
        upload(works, R.id.iv_img1, "work.jpg");
        click(works.findViewById(R.id.tv_publish));
        waitUntil(works::isFinishing);
        JsonObject work = last("productions");
        assertEquals("小星星变奏曲", work.get("title").getAsString());
        assertEquals(1, work.get("p_type").getAsInt());
        assertEquals(11, work.get("subject_id").getAsInt());
        assertTrue(work.get("video_url").getAsString().contains("/video/work/android/1_"));

        // The same cached main screen is reused, so this taps another cell of the tab already
        // open.
        MyUplaodClassActivity classes = fromMine("已传课程", MyUplaodClassActivity.class);
        View root = classes.getWindow().getDecorView();
        // The tab label's parent is the view clicked to switch tabs.
        click((View) findText(root, "1V1课程").getParent()); // the tab
        waitUntil(() -> findText(root, "钢琴启蒙一对一") != null);
        assertNotNull(findText(root, "【1V1课程】"));
        clickText(root, "钢琴启蒙一对一");
        Intent detail = nextStarted();
        // The one-to-one tab opens its course detail with course type 3, matching the types in the
        // upload test.
        assertEquals(3, detail.getIntExtra("course_type_extra", -1));
        assertEquals(1, detail.getIntExtra("course_id_extra", -1));
    }

    // ---- teaching orders by status, my students ----

    @Test
    public void teachingOrdersByStatusAndMyStudents() throws Exception {
        login("13800000001");
        TeachOrderListActivity orders = fromMine("授课订单", TeachOrderListActivity.class);
        View root = orders.getWindow().getDecorView();
        waitUntil(() -> findText(root, "钢琴启蒙一对一") != null);
        clickText(root, "钢琴启蒙一对一");
        Intent detail = nextStarted();
        assertEquals(702, detail.getIntExtra("order_id_extra", -1));
        // The detail is opened with "from" set to 2 by this order list.
        assertEquals(2, detail.getIntExtra("from", -1));
        // A red drawable marks the cover this row's ImageView shows now. Later checks prove that
        // the view gets rebound rather than left with the old image.
        ImageView cover = row(findText(root, "钢琴启蒙一对一")).findViewById(R.id.iv_left_img);
        Drawable shown = new ColorDrawable(Color.RED); // the cover this row has loaded
        cover.setImageDrawable(shown);
        // tv_right switches the list to finished orders, and the unfinished order's row leaves the
        // list.
        click(orders.findViewById(R.id.tv_right));
        assertEquals("已完成", text(orders, R.id.tv_right));
        waitUntil(() -> findText(root, "钢琴启蒙一对一") == null);
        // the row comes back for the order, whose course now has no cover: the old cover goes
        server.find("courses", "id", 1).add("cover_url", new JsonArray());
        click(orders.findViewById(R.id.tv_right));
        waitUntil(() -> findText(root, "钢琴启蒙一对一") != null);
        // The same ImageView comes back in the row, so any change of drawable must come from
        // rebinding it.
        assertSame(cover, row(findText(root, "钢琴启蒙一对一")).findViewById(R.id.iv_left_img));
        assertNotSame(shown, cover.getDrawable());

        TeachStudentsActivity students = fromMine("我的学生", TeachStudentsActivity.class);
        waitUntil(() -> findText(students.getWindow().getDecorView(), "张晓") != null);
    }

    // ---- earnings, history, a withdrawal ----

    @Test
    public void earningsAndAWithdrawalLowerTheBalance() throws Exception {
        login("13800000001");
        click(mine().findViewById(R.id.iv_teach_profit));
        // The controller is kept so the screen can be paused and resumed after the withdrawal.
        ActivityController<TeachProfitActivity> earnings = nextController(TeachProfitActivity.class);
        TeachProfitActivity profit = earnings.get();
        View root = profit.getWindow().getDecorView();
        waitUntil(() -> findText(root, "+3000.0") != null);
        click((View) findText(root, "提现明细").getParent());
        waitUntil(() -> findText(root, "[已打款]") != null);
        // The balance is shown with a thousands separator and two decimals, so 2597.6 reads
        // "2,597.60", while the withdrawal screen below shows the raw "2597.6".
        assertEquals("2,597.60", text(profit, R.id.tv_balance));

        click(profit.findViewById(R.id.ll_tixian));
        ProfitWithdrawalActivity cash = next(ProfitWithdrawalActivity.class);
        assertEquals("2597.6", text(cash, R.id.tv_can_profit_money));
        click(cash.findViewById(R.id.tv_type));
        // Item index 1 of the payout methods is stored as cash_way 2, as the record check shows.
        chooseItem(1);
        type(cash, R.id.et_account_realname, "李明");
        type(cash, R.id.et_account, "13800000001");
        type(cash, R.id.et_profit_money, "100");
        // At the 0.6% rate, 100 gives a fee of 0.60 and a total cost of 100.60.
        assertEquals("0.60", text(cash, R.id.tv_shouxufei));
        assertEquals("100.60", text(cash, R.id.tv_heji_feiyong));
        click(cash.findViewById(R.id.bt_send_code));
        // The code is sent only after the confirmation dialog's "确定" is tapped; sentCode then
        // reads the code issued for that phone.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> sentCode("13800000001") != null);
        type(cash, R.id.et_code, sentCode("13800000001"));
        click(cash.findViewById(R.id.tv_commit));
        waitUntil(cash::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        JsonObject apply = last("money_records");
        assertEquals(2, apply.get("cash_way").getAsInt());
        assertEquals(100.0, apply.get("amount").getAsDouble(), 0);
        // Pausing and resuming makes the earnings screen reload: 2597.60 minus the 100.60 total
        // leaves 2,497.00.
        earnings.pause().resume(); // back on the earnings screen
        waitUntil(() -> "2,497.00".equals(text(profit, R.id.tv_balance)));
    }

    // ---- teacher feed, list, evaluations, details ----

    @Test
    public void teacherFeedLeadsToListEvaluationsAndDetails() throws Exception {
        login("13800000003");
        // 素描's signed page has no videos: its avatar and share icons start nothing
        TeacherVideoActivity sketch = Robolectric.buildActivity(TeacherVideoActivity.class, new Intent()
                .putExtra(TeacherVideoActivity.SUBJECT_ID_KEY, 21).putExtra(TeacherVideoActivity.SUBJECT_NAME_KEY, "素描")).setup().get();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this is
        // the page at position 1.
        View empty = sketch.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        // The bottom info bar hidden is how this test tells the page has no video.
        waitUntil(() -> empty.findViewById(R.id.rl_info_bottom).getVisibility() == View.GONE);
        click(empty.findViewById(R.id.iv_head));
        click(empty.findViewById(R.id.iv_share));
        // No intent queued and no dialog shown means both taps did nothing.
        assertNull(nextStarted());
        assertNull(ShadowDialog.getLatestDialog());

        // as the subject browser starts it (SubjectScreensTest)
        TeacherVideoActivity feed = Robolectric.buildActivity(TeacherVideoActivity.class, new Intent()
                .putExtra(TeacherVideoActivity.SUBJECT_ID_KEY, 11).putExtra(TeacherVideoActivity.SUBJECT_NAME_KEY, "钢琴")).setup().get();
        View[] page = new View[1];
        // The page shown by the feed is found by its text, because the fragment manager holds more
        // than one page.
        waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : feed.getSupportFragmentManager().getFragments())
                if (f.getView() != null && findText(f.getView(), "李老师") != null) page[0] = f.getView();
            return page[0] != null;
        });
        assertEquals("视频名称：《致爱丽丝》示范演奏", text(feed, R.id.tv_video_name));

        // The message icon on the teacher's page leads to the teacher's evaluations.
        click(page[0].findViewById(R.id.iv_send_msg));
        TeacherCommentActivity comments = next(TeacherCommentActivity.class);
        waitUntil(() -> findText(comments.getWindow().getDecorView(), "老师很耐心，孩子很喜欢。") != null);

        // The list button sits on the activity, not on the page, and its title joins the fixed
        // label with the subject name passed in.
        click(feed.findViewById(R.id.iv_sign_teacher_list));
        TeacherProductListActivity list = next(TeacherProductListActivity.class);
        assertEquals("签约教师-钢琴", text(list, R.id.tv_subject_name));
        waitUntil(() -> findText(list.getWindow().getDecorView(), "钢琴李老师") != null);

        // The avatar leads through the user profile and its detail to the teacher detail, one
        // screen opened from the last.
        click(page[0].findViewById(R.id.iv_head));
        UserInfoActivity profile = next(UserInfoActivity.class);
        click(profile.findViewById(R.id.tv_user_info));
        UserDetailInfoActivity about = next(UserDetailInfoActivity.class);
        waitUntil(() -> findText(about.getWindow().getDecorView(), "李老师") != null);
        click(about.findViewById(R.id.tv_teacher_info));
        TeacherDetailInfoActivity detail = next(TeacherDetailInfoActivity.class);
        waitUntil(() -> "毕业院校：示例音乐学院".equals(text(detail, R.id.tv_school)));
        assertNotNull(findText(detail.findViewById(R.id.ll_zhengshu), "钢琴十级证书"));
    }

    // ---- a recreated screen (rotation, process restore) shows the same lists ----

    @Test
    public void teacherListScreensComeBackWhenRecreated() throws Exception {
        login("13800000001");
        // setup().recreate() destroys and rebuilds the activity as a rotation does, so each list
        // must load again into the new instance.
        Activity orders = Robolectric.buildActivity(TeachOrderListActivity.class).setup().recreate().get();
        waitUntil(() -> findText(root(orders), "钢琴启蒙一对一") != null);
        Activity classes = Robolectric.buildActivity(MyUplaodClassActivity.class).setup().recreate().get();
        click((View) findText(root(classes), "1V1课程").getParent());
        waitUntil(() -> findText(root(classes), "钢琴启蒙一对一") != null);
        Activity comments = Robolectric.buildActivity(TeacherCommentActivity.class,
                new Intent().putExtra(TeacherCommentActivity.USER_ID, 1)).setup().recreate().get();
        waitUntil(() -> findText(root(comments), "老师很耐心，孩子很喜欢。") != null);
        Activity feed = Robolectric.buildActivity(TeacherVideoActivity.class, new Intent()
                .putExtra(TeacherVideoActivity.SUBJECT_ID_KEY, 11).putExtra(TeacherVideoActivity.SUBJECT_NAME_KEY, "钢琴")).setup().recreate().get();
        waitUntil(() -> findText(root(feed), "李老师") != null);
        Activity signed = Robolectric.buildActivity(TeacherProductListActivity.class, new Intent()
                .putExtra(TeacherProductListActivity.SUBJECT_ID_KEY, 11).putExtra(TeacherProductListActivity.SUBJECT_NAME_KEY, "钢琴")).setup().recreate().get();
        waitUntil(() -> findText(root(signed), "钢琴李老师") != null);
    }

    // ---- the rules these jobs rest on: each check of the forms ----

    @Test
    public void certificationFormsCheckEachField() throws Exception {
        login("13800000003");
        TeacherAuthOnlineActivity online = Robolectric.buildActivity(TeacherAuthOnlineActivity.class,
                new Intent().putExtra("extra_subject_id", 12)).setup().get();
        // Each refused call taps commit with one field still missing. Filling that field moves the
        // failure to the next check, so the order of these steps follows the form's order of
        // checks.
        refused(online, R.id.tv_commit, "请上传认证视频");
        // A non-video file is refused with a toast and logs no PUT; pick is used instead of upload
        // so the upload counter stays in step.
        pick(online, online.findViewById(R.id.rl_add_video), file("cert.txt"));
        assertEquals("请选择视频文件", ShadowToast.getTextOfLatestToast());
        upload(online, R.id.rl_add_video, "cert.mp4");
        refused(online, R.id.tv_commit, "请输入学校");
        type(online, R.id.et_school, "示例音乐学院");
        refused(online, R.id.tv_commit, "请输入最高学历");
        type(online, R.id.et_xueli, "硕士");
        refused(online, R.id.tv_commit, "请输入填写专业名称");
        type(online, R.id.et_zhuanye, "声乐");
        refused(online, R.id.tv_commit, "请选择毕业时间");
        date(online.findViewById(R.id.tv_biye_shijian), 2015, 7, 1);
        // An extra certificate image without a name blocks the commit.
        upload(online, R.id.rl_add, "prize.jpg");
        refused(online, R.id.tv_commit, "请输入证书名称");

        TeacherAuthOfflineActivity offline = Robolectric.buildActivity(TeacherAuthOfflineActivity.class,
                new Intent().putExtra("extra_subject_id", 11)).setup().get();
        refused(offline, R.id.tv_commit, "请填写学校完整名称");
        type(offline, R.id.et_school, "示例师范大学");
        refused(offline, R.id.tv_commit, "请填写最高学历");
        type(offline, R.id.et_xueli, "本科");
        refused(offline, R.id.tv_commit, "请填写学校专业完整名称");
        type(offline, R.id.et_zhuanye, "音乐教育");
        refused(offline, R.id.tv_commit, "请选择毕业时间");
        date(offline.findViewById(R.id.tv_biye_shijian), 2016, 6, 30);
        refused(offline, R.id.tv_commit, "请选择预约时间");
        date(offline.findViewById(R.id.tv_yuyue_shijian), 2030, 3, 1);
        refused(offline, R.id.tv_commit, "请选择预约地点");
        // None of the refused commits wrote a teacher row for user 3.
        assertTrue(server.table("teachers").stream().noneMatch(t -> t.get("user_id").getAsInt() == 3));

        // a teacher's own profile fills the form and locks what it holds; a field it lacks stays open
        server.find("teachers", "teacher_id", 2).addProperty("profession", "");
        login("13800000002");
        TeacherAuthOnlineActivity again = Robolectric.buildActivity(TeacherAuthOnlineActivity.class,
                new Intent().putExtra("extra_subject_id", 22)).setup().get();
        waitUntil(() -> "示例美术学院".equals(text(again, R.id.et_school)));
        assertFalse(again.findViewById(R.id.et_school).isEnabled());
        assertTrue(again.findViewById(R.id.et_zhuanye).isEnabled());
    }

    private static UpClassActivity classForm(int type) {
        return Robolectric.buildActivity(UpClassActivity.class, new Intent().putExtra("course_type_extra", type)).setup().get();
    }

    @Test
    public void classFormChecksEachField() throws Exception {
        login("13800000001");
        // The one-to-one type asks for every field the checks below step through.
        UpClassActivity one = classForm(3);
        View root = one.getWindow().getDecorView();
        waitUntil(() -> findText(root, "零基础") != null);
        refused(one, R.id.tv_publish, "请输入您的课程名称");
        type(one, R.id.et_class_name, "钢琴");
        refused(one, R.id.tv_publish, "请输入您的课程价格");
        type(one, R.id.et_price, "50");
        refused(one, R.id.tv_publish, "请选择您的课时");
        click(one.findViewById(R.id.tv_minute));
        chooseItem(0);
        refused(one, R.id.tv_publish, "请输入学生年龄");
        type(one, R.id.et_student_age_start, "12");
        // The start age alone is still refused. With start 12 and end 6 the order check fails, and
        // end 14 passes.
        refused(one, R.id.tv_publish, "请输入学生年龄");
        type(one, R.id.et_student_age_end, "6");
        refused(one, R.id.tv_publish, "学生起始年龄应小于结束年龄");
        type(one, R.id.et_student_age_end, "14");
        refused(one, R.id.tv_publish, "请选择课程特色");
        click(findText(root, "零基础"));
        refused(one, R.id.tv_publish, "请输入您的课程内容");
        type(one, R.id.et_teaching_content, "识谱");
        refused(one, R.id.tv_publish, "请输入您的课程备注");
        type(one, R.id.et_course_mark, "自带琴");
        refused(one, R.id.tv_publish, "请上传视频");
        // A text file is refused as a video with its own toast, and the form still has no video.
        pick(one, one.findViewById(R.id.iv_video_thumb), file("class.txt"));
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        upload(one, R.id.iv_video_thumb, "class.mp4");
        refused(one, R.id.tv_publish, "请至少上传一张课程图片");

        UpClassActivity online = classForm(1);
        fill(online, 1);
        upload(online, R.id.iv_video_thumb, "long.mp4");
        // The long video alone is not enough; the missing short one brings back "请上传视频".
        refused(online, R.id.tv_publish, "请上传视频"); // the short one

        UpClassActivity offline = classForm(2);
        // The offline form starts with one booking-time row.
        waitUntil(() -> ((android.view.ViewGroup) offline.findViewById(R.id.ll_book_content)).getChildCount() == 1);
        // A start time needs a duration first, since the end is derived from it.
        click(offline.findViewById(R.id.tv_start));
        assertEquals("请先选择课程时长", ShadowToast.getTextOfLatestToast());
        type(offline, R.id.et_class_name, "声乐");
        click(offline.findViewById(R.id.tv_minute));
        chooseItem(0);
        refused(offline, R.id.tv_publish, "请输入最大学生人数");
        // fill sets the duration again to item 1, 90 minutes, which the overlap check below relies
        // on.
        fill(offline, 2);
        upload(offline, R.id.iv_video_thumb, "class.mp4");
        upload(offline, R.id.iv_img1, "cover.jpg");
        refused(offline, R.id.tv_publish, "请选择起始授课时间");
        android.view.ViewGroup times = offline.findViewById(R.id.ll_book_content);
        // The first row covers 10:00–11:30 on that day. The second row, starting at 11:00, falls
        // inside it and is refused as a repeated period.
        date(times.getChildAt(0).findViewById(R.id.tv_start), 2030, 1, 5);
        time(10, 0);
        click(offline.findViewById(R.id.tv_add_book_time));
        date(times.getChildAt(1).findViewById(R.id.tv_start), 2030, 1, 5);
        time(11, 0);
        assertEquals("时间段不能重复", ShadowToast.getTextOfLatestToast());
        // The second row is closed first, so index 0 still points at the first row when it is
        // closed.
        click(times.getChildAt(1).findViewById(R.id.iv_close));
        click(times.getChildAt(0).findViewById(R.id.iv_close));
        refused(offline, R.id.tv_publish, "请添加授课时间");

        // Every config request now fails with 500, so the next form opens without categories or
        // booking rules.
        server.route("GET", "v1/course/pre/info", q -> { throw new BackendServer.ApiError(500, "配置错误"); });
        UpClassActivity bare = classForm(2);
        waitUntil(() -> "配置错误".equals(ShadowToast.getTextOfLatestToast()));
        refused(bare, R.id.tv_publish, "请选择课程类别");
        // Without config, adding a booking time is refused with the config error toast.
        refused(bare, R.id.tv_add_book_time, "配置获取错误，请退出app重试");
        // 5 is the table's expected size with nothing published in this test, so none of the
        // refused publishes added a course.
        assertEquals(5, server.table("courses").size());
    }

    @Test
    public void workFormChecksEachField() throws Exception {
        login("13800000001");
        UpWorksActivity works = Robolectric.buildActivity(UpWorksActivity.class).setup().get();
        waitUntil(() -> ((android.widget.Spinner) works.findViewById(R.id.sp_kemu)).getSelectedItem() != null);
        refused(works, R.id.tv_publish, "请输入您的作品名称");
        type(works, R.id.et_work_name, "小星星");
        refused(works, R.id.tv_publish, "请输入您的作品描述");
        type(works, R.id.et_work_desc, "示范");
        refused(works, R.id.tv_publish, "请上传视频");
        pick(works, works.findViewById(R.id.iv_video_thumb), file("work.txt"));
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        upload(works, R.id.iv_video_thumb, "work.mp4");
        refused(works, R.id.tv_publish, "请至少上传一张作品图片");

        // With config failing, the subject spinner has nothing to select, so publishing stops at
        // the subject check.
        server.route("GET", "v1/course/pre/info", q -> { throw new BackendServer.ApiError(500, "配置错误"); });
        UpWorksActivity bare = Robolectric.buildActivity(UpWorksActivity.class).setup().get();
        waitUntil(() -> "配置错误".equals(ShadowToast.getTextOfLatestToast()));
        refused(bare, R.id.tv_publish, "请选择科目");
        // The expected count of 2 shows that no refused publish here added a work.
        assertEquals(2, server.table("productions").size());
    }

    @Test
    public void withdrawalChecksEachFieldAndTheLimits() throws Exception {
        login("13800000002"); // earnings balance 39.0
        ProfitWithdrawalActivity cash = Robolectric.buildActivity(ProfitWithdrawalActivity.class,
                new Intent().putExtra(ProfitWithdrawalActivity.YU_ER, 39.0)).setup().get();
        // Waits until the 0.60% fee rate has loaded, because the limit checks below depend on it.
        waitUntil(() -> text(cash, R.id.tv_refund_percent).equals("0.60%"));
        refused(cash, R.id.tv_commit, "请选择提现方式");
        click(cash.findViewById(R.id.tv_type));
        chooseItem(0);
        refused(cash, R.id.tv_commit, "请选择提现账号姓名");
        type(cash, R.id.et_account_realname, "王芳");
        refused(cash, R.id.tv_commit, "请选择提现账号");
        type(cash, R.id.et_account, "wx_wangfang");
        refused(cash, R.id.tv_commit, "请选择提现金额");
        // A malformed amount is refused and cleared from the field.
        type(cash, R.id.et_profit_money, "1.2.3");
        assertEquals("输入的金额有误", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(cash, R.id.et_profit_money));
        // 5 is below the 10.00 minimum and 2500 above the 2000.00 maximum. 40 exceeds the 39.0
        // balance, and 39 plus its 0.23 fee does too. 30 plus its 0.18 fee fits, so that amount
        // fails only at the next check, the missing code.
        String[][] limits = {{"5", "单次最少提现10.00元"}, {"2500", "单次最大提现2000.00元"}, {"40", "可提现金额不足"},
                {"39", "可提现金额不足"} /* 39 + 0.23 fee */, {"30", "请输入手机验证码"}};
        for (String[] l : limits) {
            type(cash, R.id.et_profit_money, l[0]);
            refused(cash, R.id.tv_commit, l[1]);
        }
        // A wrong code must keep the screen open and leave the backend balance at 39.0.
        type(cash, R.id.et_code, "000000");
        click(cash.findViewById(R.id.tv_commit));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cash.isFinishing());
        assertEquals(39.0, server.find("earnings", "user_id", 2).get("balance").getAsDouble(), 0);
    }
}
