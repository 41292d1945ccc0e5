/*
 * Runs the home tab, the map-guide dialog, a subject's teacher feed and sorted teacher list, the
 * public-class screens, the course detail, the watching of an online class, and the redirect of
 * signed-out visitors, all under Robolectric against ScreenTest's server tables. page() reaches a
 * pager's page through the tag that FragmentPagerAdapter gives its fragments. row() and has() seed
 * and query table rows. firsts() taps a set of sort tabs in turn and collects the first row of
 * each list into one string for a single comparison. Rows are seeded before sign-in and before the
 * screens that load them are built.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.activity.PhotoActivity;
import com.rennobex.education.activity.VideoPlayActivity;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.activity.course.CourseCommentsActivity;
import com.rennobex.education.activity.course.PublicClassCategoryActivity;
import com.rennobex.education.activity.course.PublicClassListActivity;
import com.rennobex.education.activity.course.PublicClassVideoActivity;
import com.rennobex.education.activity.pay.PayForVipActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.search.SearchActivity;
import com.rennobex.education.activity.settings.JuBaoActivity;
import com.rennobex.education.activity.teacher.SubjectListActivity;
import com.rennobex.education.activity.teacher.TeacherProductListActivity;
import com.rennobex.education.activity.teacher.TeacherVideoActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.LoginSuccessEvent;
import com.rennobex.education.util.EventBusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home tab, map guide, subject and teacher browsing, public classes, course detail, watching. */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseJobsTest extends ScreenTest {

    /**
     * The message makes a missing start fail clearly rather than with a NullPointerException on
     * getComponent.
     */
    private static void assertStarted(Class<?> screen, Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The view of the pager's page at pos (FragmentPagerAdapter tags its pages by pager id and position). */
    private static View page(FragmentActivity a, int pagerId, int pos) {
        // For example, pager id P at position 1 has the tag "android:switcher:P:1". This returns
        // null before the page fragment exists, which is why callers wait on it.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + pos);
        return f == null ? null : f.getView();
    }

    /**
     * JsonParser reads leniently, which is what lets the tests write rows with unquoted keys and
     * single-quoted strings.
     */
    private void row(String table, String json) {
        server.table(table).add(JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * True when some row has both integer columns equal to the given values. This is used to wait
     * for likes, follows and collects to appear or disappear.
     */
    private boolean has(String table, String k1, int v1, String k2, int v2) {
        return server.table(table).stream().anyMatch(r -> r.get(k1).getAsInt() == v1 && r.get(k2).getAsInt() == v2);
    }

    /** Taps each tab in turn; once its page lists n rows, takes the text (textId) of its first row. */
    private static String firsts(FragmentActivity a, View[] tabs, int n, int textId) throws InterruptedException {
        // Each tab's page loads on its own, so the test waits until that page's list holds exactly
        // n rows before reading the first one. With two tabs the result reads "[x, y]".
        String[] firsts = new String[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            // The lambda needs an effectively final copy of the loop index.
            int pos = i;
            waitUntil(() -> {
                View p = page(a, R.id.vp_viewpager, pos);
                RecyclerView rv = p == null ? null : p.findViewById(R.id.rv_list);
                return rv != null && rv.getChildCount() == n;
            });
            firsts[i] = text(((RecyclerView) page(a, R.id.vp_viewpager, i).findViewById(R.id.rv_list)).getChildAt(0), textId);
        }
        return java.util.Arrays.toString(firsts);
    }

    private View home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the loads that MainActivity posts, so the home views are filled before they
        // are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.ll_location).getRootView();
    }

    // ---- home tab ----

    @Test
    public void homeShowsTheSignedTeacherAndItsMenuOpensTheBrowsers() throws Exception {
        // Signs in as user 1, a signed teacher, so the home header shows the signed badge.
        login("13800000001");
        View home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_is_sign).getVisibility());
        RecyclerView menu = home.findViewById(R.id.rv_list);
        // The home menu loads two entries: the subject browser and the public-class categories.
        waitUntil(() -> menu.getChildCount() == 2);
        click(menu.getChildAt(0));
        assertStarted(SubjectListActivity.class, nextStarted());
        click(menu.getChildAt(1));
        assertStarted(PublicClassCategoryActivity.class, nextStarted());
        click(home.findViewById(R.id.ll_search));
        assertStarted(SearchActivity.class, nextStarted());
        click(home.findViewById(R.id.iv_head));
        Intent profile = nextStarted();
        assertStarted(UserInfoActivity.class, profile);
        // The avatar opens the signed-in user's own profile, here user 1.
        assertEquals(1, profile.getIntExtra("user_id_extra", -1));

        // the badge goes with signing out, and a teacher who is not signed has none
        SystemConfig.logout();
        // After logout the header must drop the badge once posted work has run, and the avatar
        // then leads to sign-in.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.tv_is_sign).getVisibility());
        click(home.findViewById(R.id.iv_head));
        assertStarted(LoginAndRegisterActivity.class, nextStarted());
        login("13800000002");
        // Posting the login event makes home reload for user 2, who is not signed, so the sign
        // mark stays hidden.
        EventBusUtils.post(new LoginSuccessEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.iv_is_sign).getVisibility());
    }

    // ---- map guide ----

    @Test
    public void theSchoolGuideOffersTheMapAppsAndOpensTheInstalledOne() {
        // Registers one map app's package with the shadow package manager. The dialog marks the
        // others as not installed.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        View home = home();
        click(home.findViewById(R.id.ll_location));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View list = dialog.getWindow().getDecorView();
        // Tapping an app that is not installed starts nothing and leaves the dialog open.
        clickText(list, "百度地图（未安装）");
        assertNull(nextStarted());
        assertTrue(dialog.isShowing());
        assertNotNull(findText(list, "腾讯地图（未安装）"));
        clickText(list, "高德地图");
        Intent guide = nextStarted();
        // The installed app gets a VIEW intent aimed at its package, carrying a route-plan URI
        // with the destination coordinates. Choosing it closes the dialog.
        assertEquals("com.autonavi.minimap", guide.getPackage());
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertTrue(guide.getDataString(), guide.getDataString().startsWith("amapuri://route/plan/"));
        assertTrue(guide.getDataString().contains("dlat=31.2304&dlon=121.4737"));
        assertFalse(dialog.isShowing());
    }

    // ---- teachers of a subject: video feed, then the list with its sort tabs ----

    @Test
    public void aSubjectsTeacherVideosLeadToTheSortedTeacherList() throws Exception {
        // Seeds a second signed teacher, user 4, with a one-to-one subject-11 course priced 300
        // with 5 sales and a 4.9 score, plus one work, so the sorted lists have two entries to
        // order.
        row("users", "{user_id:4, nick_name:'赵老师', is_teacher:true, is_sign:true, avatar_url:''}");
        row("courses", "{id:9, user_id:4, course_type:3, subject_id:11, subject_name:'钢琴', title:'钢琴进阶', price:300.0,"
                + " sales_nums:5, score:4.9, is_publish:true, cover_url:[]}");
        row("productions", "{id:309, user_id:4, title:'练习曲', video_url:'http://edu-public.oss.example/v/4.mp4',"
                + " cover_url:[{cover_url:'', width:'720', heigh:'1280'}], create_time:'2026-01-01 10:00:00'}");
        login("13800000003");
        // as the subject browser starts it (SubjectScreensTest)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherVideoActivity.class)
                .putExtra(TeacherVideoActivity.SUBJECT_ID_KEY, 11).putExtra(TeacherVideoActivity.SUBJECT_NAME_KEY, "钢琴");
        TeacherVideoActivity feed = Robolectric.buildActivity(TeacherVideoActivity.class, intent).setup().get();
        // Page 1 of the feed pager is the signed-teacher page that shows the first teacher's work.
        View signed = page(feed, R.id.viewPager, 1);
        waitUntil(() -> "李老师".equals(text(signed, R.id.tv_name)));
        assertEquals("视频名称：《致爱丽丝》示范演奏", text(signed, R.id.tv_video_name));
        // the student liked this work and follows its teacher (seed): both taps undo that
        click(signed.findViewById(R.id.iv_follow));
        waitUntil(() -> !has("production_likes", "user_id", 3, "production_id", 301));
        click(signed.findViewById(R.id.iv_attention));
        waitUntil(() -> !has("follows", "fans_id", 3, "user_id", 1));

        // The list button opens the signed-teacher list for the same subject, titled with the
        // subject's name.
        click(feed.findViewById(R.id.iv_sign_teacher_list));
        Intent next = nextStarted();
        assertStarted(TeacherProductListActivity.class, next);
        TeacherProductListActivity list = Robolectric.buildActivity(TeacherProductListActivity.class, next).setup().get();
        assertEquals("签约教师-钢琴", text(list.getWindow().getDecorView(), R.id.tv_subject_name));
        TabLayout tabs = list.findViewById(R.id.tab_collect);
        // There are four sort tabs: recommended, price, sales and score.
        View[] tabViews = {tabs.getTabAt(0).view, tabs.getTabAt(1).view, tabs.getTabAt(2).view, tabs.getTabAt(3).view};
        // recommended (as listed), price, sales, score: each highest first
        assertEquals("[钢琴李老师, 钢琴赵老师, 钢琴李老师, 钢琴赵老师]", firsts(list, tabViews, 2, R.id.tv_name));
        // On the score tab the top row is the seeded teacher 4, and tapping it plays that
        // teacher's work as video type 2.
        RecyclerView rv = page(list, R.id.vp_viewpager, 3).findViewById(R.id.rv_list);
        click(rv.getChildAt(0));
        Intent video = nextStarted();
        assertStarted(VideoPlayActivity.class, video);
        assertEquals("http://edu-public.oss.example/v/4.mp4", video.getStringExtra("video_url_extra"));
        assertEquals(2, video.getIntExtra("video_type_extra", -1));
    }

    // ---- public classes: categories, the video feed of a subject, the sorted list ----

    @Test
    public void publicClassesOfASubjectPlayLikeFollowAndListSorted() throws Exception {
        // Course 8 is an offline subject-12 public class with one seat. The comment and the order
        // on it, seeded below, feed the comment sort and fill its only seat.
        row("courses", "{id:8, user_id:2, course_type:2, subject_id:12, subject_name:'声乐', title:'合唱公开课', watch_nums:10,"
                + " student_max:1, score:4.0, is_publish:true, cover_url:[], book_time:[]}");
        row("comments", "{id:480, course_id:8, user_id:3, score:8, content:'好', create_time:'2026-06-02 10:00:00'}");
        row("orders", "{id:790, course_id:8, order_status:1}");
        login("13800000003");
        PublicClassCategoryActivity categories = Robolectric.buildActivity(PublicClassCategoryActivity.class).setup().get();
        View grid = categories.getWindow().getDecorView();
        // The category grid loads from the server, and a subject also appears under its parent
        // category.
        waitUntil(() -> findText(grid, "声乐") != null);
        assertNotNull(findText(grid, "音乐"));
        clickText(grid, "声乐");
        Intent next = nextStarted();
        assertEquals(12, next.getIntExtra(PublicClassVideoActivity.SUBJECT_ID_EXTRA, -1));
        PublicClassVideoActivity feed = Robolectric.buildActivity(PublicClassVideoActivity.class, next).setup().get();
        View offline = page(feed, R.id.viewPager, 1);
        waitUntil(() -> findText(offline, "声乐入门公开课") != null);
        assertEquals("李老师", text(offline, R.id.tv_name));
        click(offline.findViewById(R.id.iv_follow));
        // Liking adds a course_likes row for course 5, the seeded offline class that the page
        // shows.
        waitUntil(() -> has("course_likes", "user_id", 3, "course_id", 5));
        click(offline.findViewById(R.id.tv_follow));
        // the student follows this teacher (seed): the tap undoes it
        waitUntil(() -> "+关注".equals(text(offline, R.id.tv_follow)));
        assertFalse(has("follows", "fans_id", 3, "user_id", 1));
        // On this page the avatar opens the teacher's profile, the open button opens the course
        // detail, and the message button opens its comments.
        click(offline.findViewById(R.id.iv_head));
        assertEquals(1, nextStarted().getIntExtra("user_id_extra", -1));
        click(offline.findViewById(R.id.iv_open_user_info));
        Intent detail = nextStarted();
        assertStarted(ClassDetailActivity.class, detail);
        assertEquals(5, detail.getIntExtra("course_id_extra", -1));
        assertEquals(2, detail.getIntExtra("course_type_extra", -1));
        click(offline.findViewById(R.id.iv_send_msg));
        Intent comments = nextStarted();
        assertStarted(CourseCommentsActivity.class, comments);
        assertEquals(5, comments.getIntExtra("course_id_extra", -1));

        click(feed.findViewById(R.id.tv_online));
        View online = page(feed, R.id.viewPager, 0);
        // The online tab of subject 12 has no classes, so its empty view shows.
        waitUntil(() -> online != null && online.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        click(feed.findViewById(R.id.tv_offline));
        // The list screen is opened for course type 2, the offline public classes.
        click(feed.findViewById(R.id.iv_public_class_list));
        next = nextStarted();
        assertEquals(2, next.getIntExtra("course_type_extra", -1));
        PublicClassListActivity list = Robolectric.buildActivity(PublicClassListActivity.class, next).setup().get();
        View[] tabs = {list.findViewById(R.id.tv_tuijian), list.findViewById(R.id.tv_baomin), list.findViewById(R.id.tv_comment)};
        // views, sign-ups, comments: each most first
        assertEquals("[声乐李老师, 声乐王老师, 声乐王老师]", firsts(list, tabs, 2, R.id.tv_name));
        RecyclerView rv = page(list, R.id.vp_viewpager, 0).findViewById(R.id.rv_list);
        // The tip shows sign-ups over the seat limit. Course 8's one order against one seat shows
        // the full label instead.
        assertEquals("0/30", text(rv.getChildAt(0), R.id.tv_tip));
        assertEquals("已满座", text(rv.getChildAt(1), R.id.tv_tip));
        click(rv.getChildAt(1));
        assertEquals(8, nextStarted().getIntExtra("course_id_extra", -1));
    }

    @Test
    public void publicClassScreensComeBackWhenRecreated() throws Exception {
        login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicClassVideoActivity.class)
                .putExtra(PublicClassVideoActivity.SUBJECT_ID_EXTRA, 12);
        // recreate() destroys the activity and builds it again, so the pages have to load again
        // after the fragments are restored.
        View offline = page(Robolectric.buildActivity(PublicClassVideoActivity.class, intent).setup().recreate().get(), R.id.viewPager, 1);
        waitUntil(() -> findText(offline, "声乐入门公开课") != null);
        PublicClassListActivity list = Robolectric.buildActivity(PublicClassListActivity.class, new Intent()
                .putExtra(PublicClassListActivity.COURSE_TYPE_EXTRA, 2).putExtra(PublicClassListActivity.SUBJECT_ID_EXTRA, 12)).setup().recreate().get();
        waitUntil(() -> findText(root(list), "声乐李老师") != null);
    }

    // ---- course detail ----

    private ClassDetailActivity detail(int type, int id, String title) throws InterruptedException {
        // Waits until the detail shows the expected title, which means the course has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra(ClassDetailActivity.COURSE_TYPE_EXTRA, type).putExtra(ClassDetailActivity.COURSE_ID_EXTRA, id);
        ClassDetailActivity a = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        waitUntil(() -> title.equals(text(a.getWindow().getDecorView(), R.id.tv_class_title)));
        return a;
    }

    @Test
    public void aCourseDetailShowsItsPartsAndTakesLikesCollectionsAndReports() throws Exception {
        // Gives course 1 a video URL, so the cover tap below starts the player with it.
        server.find("courses", "id", 1).addProperty("video_url", "http://edu-public.oss.example/video/1v1/1_piano.mp4");
        login("13800000003");
        ClassDetailActivity a = detail(3, 1, "钢琴启蒙一对一");
        View root = a.getWindow().getDecorView();
        assertEquals("1V1课程", text(root, R.id.tv_type_name));
        assertEquals("购买课程", text(root, R.id.tv_study_class));
        LinearLayout days = a.findViewById(R.id.ll_dates);
        // The one-to-one detail shows seven date columns once its schedule has loaded.
        waitUntil(() -> days.getChildCount() == 7);
        // comments preview and past public classes of the subject
        waitUntil(() -> findText(root, "老师很耐心，孩子很喜欢。") != null && a.findViewById(R.id.ll_wangqi_gongkaike).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.iv_gongkaike1));
        assertEquals(3, nextStarted().getIntExtra(ClassDetailActivity.COURSE_ID_EXTRA, -1));
        click(a.findViewById(R.id.tv_wangqi_gongkaike));
        // The past-classes link passes the course's subject, 11.
        assertEquals(11, nextStarted().getIntExtra("subject_id_extra", -1));
        click(a.findViewById(R.id.tv_yonghu_pinlun));
        assertStarted(CourseCommentsActivity.class, nextStarted());
        click(((LinearLayout) a.findViewById(R.id.ll_cover_urls)).getChildAt(0));
        assertStarted(PhotoActivity.class, nextStarted());
        click(a.findViewById(R.id.iv_cover));
        Intent video = nextStarted();
        assertStarted(VideoPlayActivity.class, video);
        assertEquals("http://edu-public.oss.example/video/1v1/1_piano.mp4", video.getStringExtra("video_url_extra"));
        click(a.findViewById(R.id.tv_tousu_jubao));
        Intent report = nextStarted();
        assertStarted(JuBaoActivity.class, report);
        // A report is filed against the course itself, so the content id is the course id, 1.
        assertEquals(1, report.getIntExtra("content_id_extra", -1));
        click(a.findViewById(R.id.iv_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the student liked this course already (seed): the tap undoes it; collecting adds it
        click(a.findViewById(R.id.iv_like));
        waitUntil(() -> !has("course_likes", "user_id", 3, "course_id", 1));
        // Collecting, unlike liking, adds a row, because the seed has no collect for this user and
        // course.
        click(a.findViewById(R.id.iv_collect));
        waitUntil(() -> has("course_collects", "user_id", 3, "course_id", 1));
    }

    @Test
    public void theOwnerTakesACourseOffSaleAndBack() throws Exception {
        // User 1 owns course 1, so the detail hides the buy button and offers the off-sale toggle
        // instead.
        login("13800000001");
        ClassDetailActivity a = detail(3, 1, "钢琴启蒙一对一");
        TextView del = a.findViewById(R.id.tv_del_class);
        assertEquals(View.GONE, a.findViewById(R.id.tv_study_class).getVisibility());
        assertEquals("下架课程", del.getText().toString());
        click(del);
        // Each tap flips is_publish on the server, and the label follows once the call returns.
        waitUntil(() -> "恢复上架".equals(del.getText().toString()));
        assertFalse(server.find("courses", "id", 1).get("is_publish").getAsBoolean());
        click(del);
        waitUntil(() -> "下架课程".equals(del.getText().toString()));
        assertTrue(server.find("courses", "id", 1).get("is_publish").getAsBoolean());
    }

    // ---- watch an online public class ----

    @Test
    public void anOnlinePublicClassNeedsAMembershipThenPlaysSigned() throws Exception {
        login("13800000003");
        ClassDetailActivity a = detail(1, 3, "钢琴公开课：认识五线谱");
        TextView watch = a.findViewById(R.id.tv_study_class);
        assertEquals("观看课程", watch.getText().toString());
        click(watch);
        // The membership check goes through the server, so the test waits until some screen has
        // been started.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent vip = nextStarted();
        assertStarted(PayForVipActivity.class, vip);
        assertEquals(11, vip.getIntExtra("subject_id_key", -1));
        assertEquals("钢琴", vip.getStringExtra("subject_name_key"));
        assertEquals("请购买公开课会员", ShadowToast.getTextOfLatestToast());

        // a running membership (only a test can grant one: buying it pays)
        row("vip_members", "{user_id:3, subject_id:11, end_time:'2999-01-01 00:00:00'}");
        click(watch);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = nextStarted();
        assertStarted(VideoPlayActivity.class, play);
        String url = play.getStringExtra("video_url_extra");
        // Playback uses a signed URL: the stored path followed by a query that carries a Signature
        // parameter.
        assertTrue(url, url.contains("video/open_class/online/long/1_staff.mp4?") && url.contains("Signature="));
        assertEquals("钢琴公开课：认识五线谱", play.getStringExtra("video_title_extra"));
    }

    // ---- rules: liking, collecting, following and studying need a signed-in user ----

    @Test
    public void aSignedOutVisitorIsSentToSignIn() throws Exception {
        // No sign-in here. Each protected tap on the detail, the offline feed and the teacher feed
        // starts the sign-in screen instead.
        ClassDetailActivity a = detail(1, 3, "钢琴公开课：认识五线谱");
        for (int id : new int[]{R.id.iv_like, R.id.iv_collect, R.id.tv_study_class}) {
            click(a.findViewById(id));
            assertStarted(LoginAndRegisterActivity.class, nextStarted());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicClassVideoActivity.class)
                .putExtra(PublicClassVideoActivity.SUBJECT_ID_EXTRA, 12);
        View offline = page(Robolectric.buildActivity(PublicClassVideoActivity.class, intent).setup().get(), R.id.viewPager, 1);
        waitUntil(() -> findText(offline, "声乐入门公开课") != null);
        for (int id : new int[]{R.id.iv_follow, R.id.tv_follow}) {
            click(offline.findViewById(id));
            assertStarted(LoginAndRegisterActivity.class, nextStarted());
        }
        intent = new Intent(RuntimeEnvironment.getApplication(), TeacherVideoActivity.class).putExtra(TeacherVideoActivity.SUBJECT_ID_KEY, 11);
        View signed = page(Robolectric.buildActivity(TeacherVideoActivity.class, intent).setup().get(), R.id.viewPager, 1);
        waitUntil(() -> "李老师".equals(text(signed, R.id.tv_name)));
        for (int id : new int[]{R.id.iv_follow, R.id.iv_attention, R.id.iv_send_msg}) {
            click(signed.findViewById(id));
            assertStarted(LoginAndRegisterActivity.class, nextStarted());
        }
        // The like and follow tables keep their seeded sizes, so no redirected tap wrote a row.
        assertTrue(server.table("course_likes").size() == 2 && server.table("follows").size() == 3);
    }
}
