/*
 * Drives the account screens end to end in Robolectric against the test backend, then checks both
 * what the screens show and what the server and SystemConfig stored. open builds a screen through
 * its full start-up. next asserts that the last tap started the expected screen and builds that
 * screen from the very intent, so one test can hop from screen to screen with extras intact.
 * typeCode waits until the backend records a new code for the phone before typing it. rejects taps
 * a button and compares the newest toast with the expected validation text. The validation tests
 * feed a form one field at a time, so the order of the assertions mirrors the order in which each
 * screen runs its checks.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.activity.registerlogin.LoginActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.registerlogin.RegisterActivity;
import com.rennobex.education.activity.registerlogin.RegisterSuccessActivity;
import com.rennobex.education.activity.registerlogin.ResetPwdActivity;
import com.rennobex.education.activity.registerlogin.WxRegisterActivity;
import com.rennobex.education.activity.teacher.TeacherAuthActivity;
import com.rennobex.education.activity.user.EditUserInfoActivity;
import com.rennobex.education.activity.user.UserAuthActivity;
import com.rennobex.education.comm.SystemConfig;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Sign-in hub, log in, register, bind WeChat to a phone, reset the password, profile and real name. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ScreenTest {

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static Intent assertNext(Class<?> screen) {
        Intent intent = nextStarted();
        // The started screen is compared by component class name, which holds even for explicit
        // intents built from other contexts.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the last tap started. */
    private static <T extends Activity> T next(Class<T> screen) {
        // Built from the started intent itself, so extras the previous screen put in reach the new
        // one.
        return Robolectric.buildActivity(screen, assertNext(screen)).setup().get();
    }

    /** Types the phone, taps "send code" and types the code the backend made. */
    private void typeCode(Activity a, String phone) throws Exception {
        type(a, R.id.et_phone, phone);
        // The code already on record is taken first, so the wait only ends once the tap has
        // produced a different one, even when an earlier test left a code for the same phone.
        String before = sentCode(phone);
        click(a.findViewById(R.id.bt_send_code));
        waitUntil(() -> !Objects.equals(sentCode(phone), before));
        type(a, R.id.et_code, sentCode(phone));
    }

    private static void logInByPassword(LoginActivity a, String phone, String password) throws Exception {
        // Switches the screen to password mode first; in code mode the password field is not what
        // the login checks.
        click(a.findViewById(R.id.tv_login_by_pwd));
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pwd, password);
        click(a.findViewById(R.id.tv_login));
        // The screen finishes only on a successful login, so this wait doubles as the success
        // check.
        waitUntil(a::isFinishing);
    }

    /** Taps the button and expects the check's toast. */
    private static void rejects(Activity a, int button, String toast) {
        // Cleared so that the toast read afterwards can only come from this tap; without a toast
        // the read gives null and the assertion fails.
        ShadowToast.reset();
        click(a.findViewById(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    // ---- sign-in hub ----

    @Test
    public void aGuestReachesTheSignInHubWhereWechatAnswersItIsNotInstalled() {
        MainActivity main = open(MainActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Consumes the start the main screen makes on its own, so the following checks see only
        // what the taps start.
        nextStarted(); // whatever the shell itself opened
        click(main.findViewById(R.id.iv_head));
        LoginAndRegisterActivity hub = next(LoginAndRegisterActivity.class);

        click(hub.findViewById(R.id.iv_wx_login));
        assertEquals("您未安裝微信!", ShadowToast.getTextOfLatestToast());
        // The missing-app toast is the only effect of that tap: no screen is started.
        assertNull(nextStarted());
        click(hub.findViewById(R.id.tv_register));
        assertNext(RegisterActivity.class);
        click(hub.findViewById(R.id.tv_login));
        assertNext(LoginActivity.class);
        click(hub.findViewById(R.id.iv_back));
        assertTrue(hub.isFinishing());
    }

    // ---- log in ----

    @Test
    public void logInBySmsCodeThenByPassword() throws Exception {
        // The hub is opened first so that its closing can show that a successful login closes it
        // too.
        LoginAndRegisterActivity hub = open(LoginAndRegisterActivity.class);
        click(hub.findViewById(R.id.tv_login));
        LoginActivity byCode = next(LoginActivity.class);
        typeCode(byCode, "13800000003");
        click(byCode.findViewById(R.id.tv_login));
        waitUntil(byCode::isFinishing);
        assertTrue("LoginSuccessEvent closes the hub", hub.isFinishing());
        assertTrue(SystemConfig.isLogin());
        // Phone ...0003 is user 3 on the backend, and the chat login uses the same id as a string.
        assertEquals(3, SystemConfig.getUser_id());
        assertEquals("3", V2TIMManager.getInstance().getLoginUser());
        assertNull("a complete profile opens no editor", nextStarted());

        // Signed out so that the password login below starts from a logged-out state; phone
        // ...0001 is user 1, a teacher.
        SystemConfig.logout();
        logInByPassword(open(LoginActivity.class), "13800000001", "123456");
        assertEquals(1, SystemConfig.getUser_id());
        assertTrue(SystemConfig.isTeacher());
    }

    @Test
    public void loginChecksItsInputAndTheServerRefusesAWrongPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Checks run in order: empty phone, a 10-digit phone, missing code; after switching to
        // password mode the missing password is what is reported.
        rejects(login, R.id.tv_login, "请输入手机号");
        type(login, R.id.et_phone, "1380000000");
        rejects(login, R.id.tv_login, "手机号格式不对");
        type(login, R.id.et_phone, "13800000003");
        rejects(login, R.id.tv_login, "请输入验证码");
        click(login.findViewById(R.id.tv_login_by_pwd));
        rejects(login, R.id.tv_login, "请输入密码");
        type(login, R.id.et_pwd, "654321");
        click(login.findViewById(R.id.tv_login));
        // The wrong-password message comes from the server, so the test waits for the toast; the
        // screen stays open and nobody is logged in.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SystemConfig.isLogin());
    }

    // ---- register ----

    @Test
    public void registerThenGoOnToTheProfile() throws Exception {
        // The hub is open so that registration closing it can be asserted.
        LoginAndRegisterActivity hub = open(LoginAndRegisterActivity.class);
        click(hub.findViewById(R.id.tv_register));
        RegisterActivity register = next(RegisterActivity.class);
        typeCode(register, "13900000009");
        type(register, R.id.et_pwd1, "abc123");
        type(register, R.id.et_pwd2, "abc123");
        // The agreement box must be ticked, or the commit stops with the terms toast seen in the
        // next test.
        click(register.findViewById(R.id.cb_xieyi));
        click(register.findViewById(R.id.tv_commit));
        waitUntil(register::isFinishing);
        assertTrue(hub.isFinishing());

        JsonObject user = server.find("users", "bind_phone_num", "13900000009");
        // The backend keeps the password exactly as it was typed.
        assertEquals("abc123", user.get("password").getAsString());
        assertTrue(SystemConfig.isLogin());
        assertEquals(user.get("user_id").getAsInt(), SystemConfig.getUser_id());
        RegisterSuccessActivity done = next(RegisterSuccessActivity.class);
        // The "complete profile" tap opens the profile editor and closes the success screen.
        click(done.findViewById(R.id.tv_wanshan));
        assertNext(EditUserInfoActivity.class);
        assertTrue(done.isFinishing());
    }

    @Test
    public void registerChecksEachFieldAndTheAgreement() {
        RegisterActivity r = open(RegisterActivity.class);
        rejects(r, R.id.tv_commit, "请输入手机号");
        // A 9-digit number fails the format check; the register screen words that message
        // differently from the login screen.
        type(r, R.id.et_phone, "139000000");
        rejects(r, R.id.tv_commit, "请输入正确的手机号");
        type(r, R.id.et_phone, "13900000009");
        rejects(r, R.id.tv_commit, "请输入验证码");
        type(r, R.id.et_code, "123456");
        rejects(r, R.id.tv_commit, "请输入密码");
        type(r, R.id.et_pwd1, "abc123");
        rejects(r, R.id.tv_commit, "请输入确认密码");
        type(r, R.id.et_pwd2, "abc124");
        rejects(r, R.id.tv_commit, "两次输入的密码不一致");
        type(r, R.id.et_pwd2, "abc123");
        rejects(r, R.id.tv_commit, "请阅读并同意相关条款和隐私政策");
        // No check passed, so no account was created for the phone.
        assertNull(server.find("users", "bind_phone_num", "13900000009"));
    }

    // ---- bind WeChat to a phone ----

    @Test
    public void aWechatIdentityIsBoundToANewPhone() throws Exception {
        // The hub is open so that binding closing it can be asserted.
        LoginAndRegisterActivity hub = open(LoginAndRegisterActivity.class);
        // as WXEntryActivity starts it for a WeChat identity no account has yet
        WxRegisterActivity bind = Robolectric.buildActivity(WxRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WxRegisterActivity.class)
                        .putExtra(WxRegisterActivity.NICK_NAME_EXTRA, "微信用户c9")
                        .putExtra(WxRegisterActivity.AVATAR_URL_EXTRA, "")
                        .putExtra(WxRegisterActivity.OPENID_EXTRA, "wx_c9")).setup().get();
        typeCode(bind, "13900000010");
        click(bind.findViewById(R.id.tv_commit));
        waitUntil(bind::isFinishing);
        assertTrue(hub.isFinishing());

        // The new account is keyed by the WeChat openid; it carries the bound phone and the
        // nickname from the intent extra.
        JsonObject user = server.find("users", "openid", "wx_c9");
        assertEquals("13900000010", user.get("bind_phone_num").getAsString());
        assertEquals("微信用户c9", user.get("nick_name").getAsString());
        assertTrue(SystemConfig.isLogin());
        assertEquals(user.get("user_id").getAsInt(), SystemConfig.getUser_id());
        assertNext(RegisterSuccessActivity.class);
    }

    @Test
    public void bindingChecksPhoneAndCode() {
        // Opened with no WeChat extras; the field checks run before those extras are used.
        WxRegisterActivity b = open(WxRegisterActivity.class);
        rejects(b, R.id.tv_commit, "请输入手机号");
        type(b, R.id.et_phone, "1390000001");
        rejects(b, R.id.tv_commit, "手机号格式不对");
        type(b, R.id.et_phone, "13900000010");
        rejects(b, R.id.tv_commit, "请输入验证码");
    }

    // ---- reset a forgotten password ----

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
        // The login screen stays open under the reset screen and is used again below to sign in
        // with the new password.
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.tv_forgot_pwd));
        ResetPwdActivity reset = next(ResetPwdActivity.class);
        // The reset screen opened from "forgot password" shows that mode in its title.
        assertEquals("忘记密码", text(reset, R.id.tv_reset_forgot));
        typeCode(reset, "13800000003");
        type(reset, R.id.et_pwd1, "new-pass");
        type(reset, R.id.et_pwd2, "new-pass");
        click(reset.findViewById(R.id.tv_commit));
        waitUntil(reset::isFinishing);
        // A reset only changes the password; it does not sign the user in.
        assertFalse(SystemConfig.isLogin());

        logInByPassword(login, "13800000003", "new-pass");
        assertEquals(3, SystemConfig.getUser_id());
    }

    @Test
    public void resetChecksEachField() {
        ResetPwdActivity r = open(ResetPwdActivity.class);
        rejects(r, R.id.tv_commit, "请输入手机号");
        type(r, R.id.et_phone, "1380000000");
        rejects(r, R.id.tv_commit, "请输入正确的手机号");
        type(r, R.id.et_phone, "13800000003");
        rejects(r, R.id.tv_commit, "请输入验证码");
        type(r, R.id.et_code, "123456");
        rejects(r, R.id.tv_commit, "请输入密码");
        type(r, R.id.et_pwd1, "new-pass");
        rejects(r, R.id.tv_commit, "请输入确认密码");
        // "new-pas" differs from "new-pass" by one letter, which is enough for the mismatch toast.
        type(r, R.id.et_pwd2, "new-pas");
        rejects(r, R.id.tv_commit, "两次输入的密码不一致");
    }

    // ---- onboarding profile, real name ----

    @Test
    public void anIncompleteProfileIsFilledInThenTheRealNameThenTeacherCertification() throws Exception {
        // Marking user 3's profile incomplete on the server before login makes the login open the
        // profile editor.
        server.find("users", "user_id", 3).addProperty("is_info_complete", false);
        logInByPassword(open(LoginActivity.class), "13800000003", "123456");
        EditUserInfoActivity edit = next(EditUserInfoActivity.class);
        // In onboarding the commit button reads "next"; the real-name screen opened on its own
        // reads differently, as the next test shows.
        assertEquals("下一步", text(edit, R.id.tv_commit));
        // The nickname field is prefilled from the account that just logged in.
        assertEquals("张同学", text(edit, R.id.et_nikname));

        // native place: province, then city
        waitUntil(() -> { // the places load in the background; until then a tap does nothing
            if (ShadowAlertDialog.getLatestAlertDialog() == null) edit.findViewById(R.id.tv_jiguan).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // The dialog's first item is picked twice: once for a province and, in the follow-up
        // dialog, once for a city. The final text must differ from the province alone and be
        // longer than 2 characters.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String province = text(edit, R.id.tv_jiguan);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String place = text(edit, R.id.tv_jiguan);
        assertTrue(place, place.length() > 2 && !place.equals(province));

        // avatar: picked, then uploaded to OSS
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Cleared so that the for-result intent read next is the one started by the avatar tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(edit.findViewById(R.id.iv_head));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            // A real 60×60 JPEG in the cache directory stands in for the picked photo, so decoding
            // and upload work on an actual image.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The upload ends by filling the screen's private head_avatar_url field, which is read
        // through reflection.
        waitUntil(() -> !TextUtils.isEmpty(ReflectionHelpers.getField(edit, "head_avatar_url")));

        type(edit, R.id.et_address, "北京市海淀区1号");
        // Choosing the teacher role is what leads from the real-name step on to teacher
        // certification at the end.
        click(edit.findViewById(R.id.rb_type_teacher));
        V2TIMManager.getInstance().logout(null); // the chat session has dropped: saving signs in to it again
        click(edit.findViewById(R.id.tv_commit));
        waitUntil(edit::isFinishing);

        // The server record holds the chosen place, the address, an uploaded avatar URL and the
        // complete flag; SystemConfig keeps the same avatar URL.
        JsonObject user = server.find("users", "user_id", 3);
        assertEquals(place, user.get("native_place").getAsString());
        assertEquals("北京市海淀区1号", user.get("home_address").getAsString());
        String avatar = user.get("avatar_url").getAsString();
        assertTrue(avatar, avatar.contains("/avatar/"));
        assertTrue(user.get("is_info_complete").getAsBoolean());
        assertEquals(avatar, SystemConfig.getUser_head());
        // A one-element array for the callback; onError leaves it null, so the wait below fails by
        // timeout.
        List<V2TIMUserFullInfo>[] im = new List[1];
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList("3"), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                im[0] = list;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitUntil(() -> im[0] != null);
        // The chat profile's face URL must match the uploaded avatar, which shows that saving also
        // updated the chat user.
        assertEquals(avatar, im[0].get(0).getFaceUrl());

        UserAuthActivity auth = next(UserAuthActivity.class);
        assertEquals("下一步", text(auth, R.id.tv_commit));
        type(auth, R.id.et_name, "张晓");
        // An 18-character ID number whose last character is X.
        type(auth, R.id.et_id, "11010120120308123X");
        click(auth.findViewById(R.id.tv_commit));
        waitUntil(auth::isFinishing);
        // The real-name flag is set both locally and on the server before certification opens.
        assertTrue(SystemConfig.isIs_real_name());
        assertTrue(server.find("users", "user_id", 3).get("is_real_name").getAsBoolean());
        assertNext(TeacherAuthActivity.class);
    }

    @Test
    public void profileAndRealNameCheckEachField() {
        // Signed out and every prefilled field emptied, so each check starts from an empty form.
        SystemConfig.logout();
        EditUserInfoActivity e = open(EditUserInfoActivity.class);
        for (int id : new int[]{R.id.et_nikname, R.id.tv_birthday, R.id.tv_jiguan, R.id.et_address, R.id.et_personal_signature}) {
            ((TextView) e.findViewById(id)).setText("");
        }
        rejects(e, R.id.tv_commit, "请输入昵称");
        type(e, R.id.et_nikname, "小张");
        rejects(e, R.id.tv_commit, "请选择出生日期");
        ((TextView) e.findViewById(R.id.tv_birthday)).setText("2012-03-08"); // as the date picker sets it
        rejects(e, R.id.tv_commit, "请选择籍贯");
        ((TextView) e.findViewById(R.id.tv_jiguan)).setText("北京市北京市"); // as the place picker sets it
        rejects(e, R.id.tv_commit, "请输入详细地址");
        type(e, R.id.et_address, "海淀区1号");
        rejects(e, R.id.tv_commit, "请输入个性签名");
        type(e, R.id.et_personal_signature, "爱画画");
        // With every text field filled, the avatar is the last required item.
        rejects(e, R.id.tv_commit, "请选择头像");

        UserAuthActivity a = open(UserAuthActivity.class);
        // Opened on its own, the real-name screen shows the finishing label rather than "next".
        assertEquals("完 成", text(a, R.id.tv_commit));
        rejects(a, R.id.tv_commit, "请输入真实姓名");
        type(a, R.id.et_name, "张晓");
        rejects(a, R.id.tv_commit, "请输入身份证号");
    }
}
