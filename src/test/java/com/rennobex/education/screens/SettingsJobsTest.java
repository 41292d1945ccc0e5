/*
 * Exercises the settings screens under Robolectric against the backend from ScreenTest, whose
 * tables (server.table, server.find) the tests read to confirm what was saved or left unchanged.
 * Screens are reached by clicking: open clicks a view, waits through started for the matching
 * intent and builds that activity from it, and course4 loads a course page for the report and
 * customer-service paths. Most flows come in pairs: one test runs the whole flow and checks the
 * stored result, and a companion checks each validation toast in order and that nothing was
 * stored. The update tests add app_versions rows with newVersion and check the installer intent
 * and the downloaded file with assertInstalls.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.activity.im.KefuMsgActivity;
import com.rennobex.education.activity.pay.PayClassPreActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.settings.AccountManagerActivity;
import com.rennobex.education.activity.settings.FeedBackActivity;
import com.rennobex.education.activity.settings.JuBaoActivity;
import com.rennobex.education.activity.settings.ResetPhoneActivity;
import com.rennobex.education.activity.settings.SetEmergencyContactActivity;
import com.rennobex.education.activity.settings.SettingsActivity;
import com.rennobex.education.activity.settings.VersionActivity;
import com.rennobex.education.activity.settings.ZhuXiaoActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.fragment.MineFragment;
import com.rennobex.education.view.UpgradeDialog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipFile;

/** Settings: the hub, emergency contact, bound phone, account closure, reports, updates, customer service. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends ScreenTest {

    /** The main screen on its Mine tab, whose gear opens Settings. */
    private static MainActivity mine() {
        // A fresh MainActivity switched to its Mine tab, which holds the settings gear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_iv_mine));
        return main;
    }

    /** Taps the view and builds the screen of that class it starts (waiting for it; other starts are skipped). */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        // It clicks before it waits, so a start that only happens after a request answers is still
        // caught.
        click(from.findViewById(id));
        return Robolectric.buildActivity(screen, started(screen.getName())).setup().get();
    }

    /**
     * Drains the application's queue of started activities inside waitUntil and matches either the
     * intent's action or its component class. Intents that do not match are consumed, so a later
     * nextStarted will not see them. For example, started(Intent.ACTION_VIEW) finds the installer
     * intent.
     */
    private static Intent started(String what) throws Exception {
        Intent[] found = {null};
        waitUntil(() -> {
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                // && binds tighter than ||, so an intent without a component, such as ACTION_DIAL,
                // is matched by its action alone and getClassName is never called on a null
                // component.
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) found[0] = i;
            }
            // The loop stops at the first match and leaves any later starts queued.
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Course 4 of type 0 from the seeded data; ll_content turns visible only after its details
     * load, so callers can click on the page straight away.
     */
    private static ClassDetailActivity course4() throws Exception {
        Intent i = new Intent().putExtra("course_id_extra", 4).putExtra("course_type_extra", 0);
        ClassDetailActivity a = Robolectric.buildActivity(ClassDetailActivity.class, i).setup().get();
        waitUntil(() -> a.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Taps the view; the screen answers with this toast. */
    private static void toast(Activity a, int id, String expected) {
        // click idles the main looper once before the toast is read, so a toast that waits on a
        // network answer would not be seen yet.
        click(a.findViewById(id));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Appends a copy of the first seeded app_versions row with code, name, force code and download
     * link set from the arguments. For example, newVersion(7, 0) gives name 1.0.7 with force code
     * 0 and an apk link named after 1.0.7.
     */
    private void newVersion(int code, int force) {
        // the apk folder is fixed when Constants loads; the storage of a device stays, Robolectric's moves per test
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.APK_DOWNLOAD_PATH).getParent().getParent());
        // deepCopy keeps the seeded row unchanged, and it stays first in the table.
        JsonObject v = server.table("app_versions").get(0).deepCopy();
        v.addProperty("version_code", code);
        v.addProperty("version_name", "1.0." + code);
        v.addProperty("force_code", force);
        v.addProperty("download_link", "https://api.example/v1/config/app/download/rennobex_v1.0." + code + ".apk");
        server.table("app_versions").add(v);
    }

    /** The installer intent: the downloaded apk through the app's FileProvider. */
    private static void assertInstalls(String apkName, int code) throws Exception {
        // Waits for the ACTION_VIEW start that follows the download.
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI comes from the app's FileProvider, so the installer reads the apk through a
        // content URI rather than a file path.
        assertEquals("com.rennobex.education.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/" + apkName));
        // The apk is a zip whose version.json must carry the expected version_code, which ties the
        // downloaded file to the version the backend served.
        try (ZipFile apk = new ZipFile(new File(Constants.APK_DOWNLOAD_PATH, apkName))) {
            assertTrue(new String(apk.getInputStream(apk.getEntry("version.json")).readAllBytes()).contains("\"version_code\":" + code));
        }
    }

    @Test
    public void theHubSendsAGuestToSignInAndFeedbackNeedsAText() throws Exception {
        // A guest: the account, emergency-contact and feedback rows each lead to
        // LoginAndRegisterActivity, while the version row opens without signing in.
        SettingsActivity settings = open(mine(), R.id.iv_settings, SettingsActivity.class);
        for (int row : new int[]{R.id.ll_zhanghao, R.id.ll_emergency_contact, R.id.ll_feed_back}) {
            click(settings.findViewById(row));
            assertEquals(LoginAndRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        open(settings, R.id.ll_version, VersionActivity.class);

        // Signing in while SettingsActivity stays open is enough for the feedback row to open its
        // own screen.
        login("13800000003");
        FeedBackActivity feedBack = open(settings, R.id.ll_feed_back, FeedBackActivity.class);
        // Text of only spaces counts as empty, so the toast asks for content and the feedbacks
        // table stays empty.
        type(feedBack, R.id.et_msg, "  ");
        toast(feedBack, R.id.tv_commit, "请填写反馈内容");
        assertTrue(server.table("feedbacks").isEmpty());
    }

    /** The system contacts as the picker's answer is read: the picked contact has one number. */
    public static class Contacts extends ContentProvider {
        /**
         * Phone queries under Phone.CONTENT_URI get one number only when the selection ends in "=
         * 7", the contact id the test picks; any other URI gets one contact whose _ID is the URI's
         * last segment, with a name and HAS_PHONE_NUMBER "1".
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // The trailing space checks that the screen trims the number, since the stored
                // phone is asserted without it.
                if (selection.endsWith("= 7")) phones.addRow(new Object[]{"13900000007 "});
                return phones;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[]{uri.getLastPathSegment(), "王芳", "1"});
            return c;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theEmergencyContactIsPickedFromTheContactsAndSaved() throws Exception {
        login("13800000003");
        SettingsActivity settings = open(mine(), R.id.iv_settings, SettingsActivity.class);
        SetEmergencyContactActivity contact = open(settings, R.id.ll_emergency_contact, SetEmergencyContactActivity.class);
        // Registers Contacts under the contacts authority so that the screen's lookups after the
        // pick are answered by it; the READ_CONTACTS grant lets the screen's permission check
        // pass.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(contact.findViewById(R.id.ll_contact));
        // Robolectric records the pick-for-result start instead of launching it, and receiveResult
        // hands back contact 7's URI as the picker's answer.
        ShadowActivity.IntentForResult pick = shadowOf(contact).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(contact).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        // The name comes from the Contacts row for the returned URI.
        assertEquals("王芳", text(contact.getWindow().getDecorView(), R.id.et_name));

        // Commit saves to the backend and finishes the screen; user 3 then holds the name and the
        // trimmed phone, and a reopened screen loads the saved phone.
        click(contact.findViewById(R.id.tv_commit));
        waitUntil(contact::isFinishing);
        JsonObject user = server.find("users", "user_id", 3);
        assertEquals("王芳", user.get("emergency_contact").getAsString());
        assertEquals("13900000007", user.get("emergency_contact_phone").getAsString());
        SetEmergencyContactActivity again = open(settings, R.id.ll_emergency_contact, SetEmergencyContactActivity.class);
        assertEquals("13900000007", text(again.getWindow().getDecorView(), R.id.et_contact_phone));
    }

    @Test
    public void emergencyContactChecks() throws Exception {
        login("13800000003");
        // Built directly, without going through Settings. Each commit toasts the first failing
        // check: an empty name (a single space counts), then a missing phone, then a ten-digit
        // number.
        SetEmergencyContactActivity contact = Robolectric.buildActivity(SetEmergencyContactActivity.class).setup().get();
        type(contact, R.id.et_name, " ");
        toast(contact, R.id.tv_commit, "请输入紧急联系人");
        type(contact, R.id.et_name, "王芳");
        toast(contact, R.id.tv_commit, "请输入紧急联系人手机号");
        type(contact, R.id.et_contact_phone, "1390000000");
        toast(contact, R.id.tv_commit, "请输入正确的手机号");
        // Nothing was stored for user 3.
        assertFalse(server.find("users", "user_id", 3).has("emergency_contact"));
    }

    @Test
    public void theBoundPhoneChangesWithCodesSentToTheOldAndTheNewNumber() throws Exception {
        login("13800000003");
        SettingsActivity settings = open(mine(), R.id.iv_settings, SettingsActivity.class);
        AccountManagerActivity account = open(settings, R.id.ll_zhanghao, AccountManagerActivity.class);
        // The prompt shows the old phone's last four digits.
        ResetPhoneActivity reset = open(account, R.id.ll_reset_phone, ResetPhoneActivity.class);
        assertEquals("将发送验证码至手机尾号为0003", text(reset.getWindow().getDecorView(), R.id.tv_old_phone));
        // Sends a code to the old number; sentCode reads it from the backend's log once it appears
        // there.
        click(reset.findViewById(R.id.bt_send_code));
        waitUntil(() -> sentCode("13800000003") != null);
        type(reset, R.id.et_code, sentCode("13800000003"));
        type(reset, R.id.et_phone_new, "13900000009");
        // A second code goes to the new number; the commit needs both codes and the ticked
        // agreement box.
        click(reset.findViewById(R.id.bt_send_code_new));
        waitUntil(() -> sentCode("13900000009") != null);
        type(reset, R.id.et_code_new, sentCode("13900000009"));
        ((CheckBox) reset.findViewById(R.id.cb_xieyi)).setChecked(true);
        click(reset.findViewById(R.id.tv_commit));
        waitUntil(reset::isFinishing);
        // After the screen finishes, both the backend and the local SystemConfig hold the new
        // number.
        assertEquals("13900000009", server.find("users", "user_id", 3).get("bind_phone_num").getAsString());
        assertEquals("13900000009", SystemConfig.getBindPhoneNum());
    }

    @Test
    public void resetPhoneChecks() throws Exception {
        login("13800000003");
        ResetPhoneActivity reset = Robolectric.buildActivity(ResetPhoneActivity.class).setup().get();
        // The checks run in order: old code, new phone, new code, agreement; the new-number send
        // button also refuses without a number. At the end the bound phone is still the old one.
        toast(reset, R.id.tv_commit, "请输入原手机验证码");
        type(reset, R.id.et_code, "123456");
        toast(reset, R.id.tv_commit, "请输入新手机号");
        toast(reset, R.id.bt_send_code_new, "请输入新手机号");
        type(reset, R.id.et_phone_new, "13900000009");
        toast(reset, R.id.tv_commit, "请输入新手机验证码");
        type(reset, R.id.et_code_new, "123456");
        toast(reset, R.id.tv_commit, "请阅读并同意相关条款和隐私政策");
        assertEquals("13800000003", server.find("users", "user_id", 3).get("bind_phone_num").getAsString());
    }

    @Test
    public void closingTheAccountEndsTheSessionOnEveryScreen() throws Exception {
        login("13800000003");
        // main is kept so that its Mine tab can be checked after the account is closed.
        MainActivity main = mine();
        SettingsActivity settings = open(main, R.id.iv_settings, SettingsActivity.class);
        AccountManagerActivity account = open(settings, R.id.ll_zhanghao, AccountManagerActivity.class);
        ZhuXiaoActivity close = open(account, R.id.ll_zhuxiao, ZhuXiaoActivity.class);
        // The phone is masked, keeping only the first three and the last four digits.
        assertEquals("138****0003", text(close.getWindow().getDecorView(), R.id.tv_phone));
        click(close.findViewById(R.id.bt_send_code));
        waitUntil(() -> sentCode("13800000003") != null);
        type(close, R.id.et_code, sentCode("13800000003"));
        ((CheckBox) close.findViewById(R.id.cb_xieyi)).setChecked(true);
        // A valid code and the ticked agreement delete user 3 on the backend and clear the local
        // login.
        click(close.findViewById(R.id.tv_commit));
        waitUntil(close::isFinishing);
        assertNull(server.find("users", "user_id", 3));
        assertFalse(SystemConfig.isLogin());
        // The Settings and account screens opened earlier finish too, not only the closing screen.
        assertTrue(settings.isFinishing());
        assertTrue(account.isFinishing());
        View mineTab = null;
        // The Mine fragment of the same main screen switches to its signed-out title.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mineTab = ((MineFragment) f).getView();
        assertEquals("加入乐学", text(mineTab, R.id.tv_name));
    }

    @Test
    public void closeAccountChecks() throws Exception {
        login("13800000003");
        // The code check comes before the agreement check, and with either failing the session
        // stays.
        ZhuXiaoActivity close = Robolectric.buildActivity(ZhuXiaoActivity.class).setup().get();
        toast(close, R.id.tv_commit, "请输入验证码");
        type(close, R.id.et_code, "123456");
        toast(close, R.id.tv_commit, "请阅读并同意相关条款和隐私政策");
        assertTrue(SystemConfig.isLogin());
    }

    @Test
    public void aCourseIsReportedWithTheChosenComplaintOption() throws Exception {
        login("13800000003");
        // Opened from course 4's page, which passes the course id to the report screen.
        JuBaoActivity report = open(course4(), R.id.tv_tousu_jubao, JuBaoActivity.class);
        ViewGroup grid = report.findViewById(R.id.gl_layout);
        // The complaint options load from the backend into the grid, and four are expected.
        waitUntil(() -> grid.getChildCount() == 4);
        click(findText(grid, "虚假宣传"));
        type(report, R.id.et_msg, "课程介绍与实际不符");
        click(report.findViewById(R.id.tv_commit));
        waitUntil(report::isFinishing);
        // The first feedback row holds type 0, the course id 4 as content_id, the chosen option's
        // label and the typed reason.
        JsonObject sent = server.table("feedbacks").get(0);
        assertEquals(0, sent.get("type").getAsInt());
        assertEquals(4, sent.get("content_id").getAsInt());
        assertEquals("虚假宣传", sent.get("option").getAsString());
        assertEquals("课程介绍与实际不符", sent.get("reason").getAsString());
    }

    @Test
    public void reportChecks() throws Exception {
        login("13800000003");
        // Given CONTENT_ID_EXTRA directly rather than reached from a course page.
        JuBaoActivity report = Robolectric.buildActivity(JuBaoActivity.class,
                new Intent().putExtra(JuBaoActivity.CONTENT_ID_EXTRA, 4)).setup().get();
        ViewGroup grid = report.findViewById(R.id.gl_layout);
        waitUntil(() -> grid.getChildCount() == 4);
        // An option must be chosen before the text is checked, and neither failed commit reaches
        // the feedbacks table.
        toast(report, R.id.tv_commit, "请选择意见类型");
        click(findText(grid, "侵权"));
        toast(report, R.id.tv_commit, "请填写反馈内容");
        assertTrue(server.table("feedbacks").isEmpty());
    }

    @Test
    public void theVersionPageFindsANewerVersionDownloadsItAndHandsItToTheInstaller() throws Exception {
        // A guest may check for updates. With only the seeded version on the backend, the check
        // relabels the button and shows the no-update text.
        SettingsActivity settings = open(mine(), R.id.iv_settings, SettingsActivity.class);
        VersionActivity version = open(settings, R.id.ll_version, VersionActivity.class);
        click(version.findViewById(R.id.tv_check_version));
        waitUntil(() -> "确 定".equals(text(version.getWindow().getDecorView(), R.id.tv_check_version)));
        assertEquals("暂无更新", text(version.getWindow().getDecorView(), R.id.tv_version_desc));

        // Adds version 7 with force code 0 and opens a new VersionActivity so that the check runs
        // again.
        newVersion(7, 0);
        VersionActivity newer = open(settings, R.id.ll_version, VersionActivity.class);
        View root = newer.getWindow().getDecorView();
        click(newer.findViewById(R.id.tv_check_version));
        waitUntil(() -> "立即更新".equals(text(root, R.id.tv_check_version)));
        // The description is built from the row's version code, date and change-log lines, one
        // item per line.
        assertTrue(text(root, R.id.tv_version_desc).contains("版本号：7\n更新日期：2026-01-05\n更新日志：\n修复已知问题\n优化体验"));
        // Both permissions are granted up front, so the second click downloads the apk and hands
        // it to the installer without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        click(newer.findViewById(R.id.tv_check_version));
        // The downloaded file name adds the version code after the version name.
        assertInstalls("rennobex_v1.0.7_7.apk", 7);
    }

    @Test
    public void theMainScreenOffersAForcedUpdateAtMostOnceInFiveMinutes() throws Exception {
        // Version 8 with force code 8 is added before the main screen is built, so its startup
        // check finds it.
        newVersion(8, 8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A forced update hides the cancel button.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("版本：V1.0.8", text(dialog, R.id.tv_version));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // installing from unknown sources isn't allowed yet (an earlier test may have allowed it): the system
        // refuses, the user turns it on in Settings
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        // With unknown-source installs not allowed, the upgrade click requests
        // REQUEST_INSTALL_PACKAGES. Denying it makes the screen open the unknown-app-sources
        // settings for a result, and an OK result from there goes on to download and install.
        click(dialog.findViewById(R.id.tv_upgrade));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.REQUEST_INSTALL_PACKAGES, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult unknownSources = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.intent.getAction());
        shadowOf(main).receiveResult(unknownSources.intent, Activity.RESULT_OK, null);
        assertInstalls("rennobex_v1.0.8_8.apk", 8);

        // A second main screen built moments later runs its startup, with looper time plus a short
        // real sleep for network answers, yet only one UpgradeDialog appears among all the dialogs
        // shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpgradeDialog) shown++;
        assertEquals(1, shown);
    }

    @Test
    public void customerServiceIsDialledOrMessagedFromACourse() throws Exception {
        login("13800000003");
        ClassDetailActivity detail = course4();
        // On the confirm screen of course 4's buy path, the right icon dials the service number
        // through ACTION_DIAL.
        PayClassPreActivity confirm = open(detail, R.id.tv_study_class, PayClassPreActivity.class);
        click(confirm.findViewById(R.id.iv_right));
        assertEquals("tel:400-000-0000", started(Intent.ACTION_DIAL).getDataString());

        // The detail page's own right icon opens the customer-service chat instead.
        KefuMsgActivity chat = open(detail, R.id.iv_right, KefuMsgActivity.class);
        waitUntil(() -> "在线客服".equals(text(chat.getWindow().getDecorView(), R.id.tv_title)));
        // The send button is found by its label, and the first child of its parent is the text
        // field.
        View send = findText(chat.findViewById(R.id.chat_layout), "发送");
        ((EditText) ((ViewGroup) send.getParent()).getChildAt(0)).setText("请问怎么退款");
        click(send);
        List<?>[] history = {null};
        // The app's own IM instance reads its history with the service id, where the last message
        // must be the one just sent; onError leaves history null, so a failed fetch ends in
        // waitUntil's timeout.
        V2TIMManager.getInstance().getC2CHistoryMessageList("kefu_10000", new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                history[0] = list;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitUntil(() -> history[0] != null);
        assertEquals("请问怎么退款", ((V2TIMMessage) history[0].get(history[0].size() - 1)).getTextElem().getText());
    }
}
