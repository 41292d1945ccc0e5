/*
 * Exercises the app's start-up and main shell under Robolectric, using a test server and an IM
 * stub whose state these tests set up before the activity is built. The splash test follows the
 * launcher intent through to MainActivity. The shell tests seed newer version rows and unread C2C
 * messages, then wait on several asynchronous results at once: the badge, the upgrade dialog and
 * the token refresh. The jump tests build MainActivity from notification extras or an offline-push
 * "ext" payload and check when a ChatActivity is started, which depends on being signed in and on
 * the IM login succeeding.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennobex.backend.ImUserSig;
import com.rennobex.education.BuildConfig;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.activity.SplashActivity;
import com.rennobex.education.activity.im.ChatActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.view.MainViewPager;
import com.rennobex.education.view.UpgradeDialog;
import com.rennobex.httplib.OkHttpUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The splash, the main shell (tabs, unread badge, update check, token refresh), a chat opened from a push. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends ScreenTest {

    @Test
    public void launcherSplashPlaysItsCloudsThenOpensMain() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry of the manifest must be the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the clouds' animations run on the main looper's frames
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity must start with FLAG_ACTIVITY_CLEAR_TASK set, so the splash does not stay
        // behind it in the task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInShellSwitchesTabsByIconOnlyShowsUnreadOffersUpgradeAndRefreshesToken() throws Exception {
        // Copies the first version row and raises version_code by one above the build's own, so
        // the update check sees a newer release named 9.9.9.
        JsonObject newer = server.table("app_versions").get(0).deepCopy();
        newer.addProperty("version_code", BuildConfig.VERSION_CODE + 1);
        newer.addProperty("version_name", "9.9.9");
        server.table("app_versions").add(newer);
        // the teacher (IM id "1") writes twice to the student (IM id "3")
        V2TIMManager.getInstance().login("1", ImUserSig.issue("1"), null);
        V2TIMManager.getInstance().sendC2CTextMessage("明天上课吗？", "3", null);
        V2TIMManager.getInstance().sendC2CTextMessage("七点见", "3", null);
        // The messages are sent before the student logs in, so they are already waiting as unread
        // when the shell starts.
        login("13800000003");
        String token = SystemConfig.getAccess_token();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_unread_msg_count);
        // Waits for all three asynchronous results together: the badge shown, the access token
        // changed from the one stored at login, and an UpgradeDialog as the latest dialog.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && !token.equals(SystemConfig.getAccess_token())
                && ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows the version name with a V in front, so 9.9.9 appears as V9.9.9.
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "版本：V9.9.9") != null);
        int unread = Integer.parseInt(badge.getText().toString());
        assertTrue(unread >= 2);
        V2TIMManager.getInstance().markC2CMessageAsRead("1", null);
        // other tests may have left messages from "1" unread in the IM store: reading them lowers the badge by at least 2
        waitUntil(() -> unread - 2 >= (badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0));

        MainViewPager pager = main.findViewById(R.id.main_vp_select);
        // Icons are tapped in the order msg, mine, home, which must select pages 1, 2 and 0 ((i +
        // 1) % 3), with only the tapped icon marked selected.
        int[] icons = {R.id.main_iv_msg, R.id.main_iv_mine, R.id.main_iv_home};
        for (int i = 0; i < 3; i++) {
            click(main.findViewById(icons[i]));
            assertEquals((i + 1) % 3, pager.getCurrentItem());
            for (int id : icons) assertEquals(id == icons[i], main.findViewById(id).isSelected());
        }
        // a swipe to the left leaves the Home page
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        // After the loop the pager is on page 0; the drag runs from 10px inside the right edge to
        // x = 10 at mid-height, over 150 ms of event time.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pager.getWidth() / 2f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y, 0));
        // An always-true condition, used so that waitUntil runs once before the page is checked.
        waitUntil(() -> true);
        // The drag must leave the pager on page 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void signedOutStartOffersNoUpgradeWhenNotNewerAndIgnoresJumpExtras() throws Exception {
        // Precondition: the seeded version equals the build's own, so no upgrade may be offered.
        assertEquals(BuildConfig.VERSION_CODE, server.table("app_versions").get(0).get("version_code").getAsInt());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, chatIntent()).setup();
        // the version check has been answered
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(ShadowDialog.getLatestDialog());
        // Without a signed-in user the chat jump extras must not start anything, and the pager
        // stays on page 0.
        assertNull(nextStarted());
        assertEquals(0, ((MainViewPager) c.get().findViewById(R.id.main_vp_select)).getCurrentItem());
    }

    @Test
    public void notificationExtrasAndOfflinePushOpenTheChatAfterImLogin() throws Exception {
        login("13800000003");
        // Logging the IM client out makes MainActivity perform the IM login itself before the chat
        // may open.
        V2TIMManager.getInstance().logout(null);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, chatIntent()).setup();
        waitUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("chat_type", -1));
        assertEquals("1", chat.getStringExtra("chat_target_id"));
        assertEquals("李老师", chat.getStringExtra("chat_name"));
        // The IM client must end up logged in as the student, whose IM id is "3".
        assertEquals("3", V2TIMManager.getInstance().getLoginUser());
        // Handling the jump also switches the pager to page 1, the page the message icon selects.
        assertEquals(1, ((MainViewPager) c.get().findViewById(R.id.main_vp_select)).getCurrentItem());

        // The offline-push form carries a JSON "ext" string whose sender and nickname become
        // chat_target_id and chat_name.
        c.newIntent(new Intent().putExtra("ext", "{\"chatType\":1,\"sender\":\"2\",\"nickname\":\"王老师\"}"));
        waitUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("chat_target_id"));
        assertEquals("王老师", chat.getStringExtra("chat_name"));

        // no payload, or an IM login that fails: no chat
        c.newIntent(new Intent().putExtra("ext", "{\"chatType\":1}"));
        V2TIMManager.getInstance().logout(null);
        // Storing a signature issued for IM id "1" while the user is "3" makes the next IM login
        // fail, so the notification intent after it must open no chat.
        SystemConfig.setIMUser_Sig(ImUserSig.issue("1"));
        c.newIntent(chatIntent());
        waitUntil(() -> true);
        assertNull(nextStarted());
    }

    /**
     * Notification-style intent asking MainActivity to jump to the message tab and open a
     * one-to-one chat (chat_type 1) with IM user "1".
     */
    private static Intent chatIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.NOTIFICATION_JUMP_TYPE, MainActivity.NOTIFICATION_JUMP_TO_MSG)
                .putExtra("chat_type", 1).putExtra("chat_target_id", "1").putExtra("chat_name", "李老师");
    }
}
