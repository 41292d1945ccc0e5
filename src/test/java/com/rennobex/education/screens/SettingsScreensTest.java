/*
 * Drives the settings screens end to end under Robolectric, starting each test from a freshly
 * built SettingsActivity. Each test taps a settings row and uses open to confirm which screen the
 * tap launches, then builds that screen from the launching intent so its extras arrive as they
 * would on a device. The tests cover three flows: signing out clears the stored session, About
 * shows the version and opens the agreement page in WebActivity, and a feedback with one picture
 * ends up as a row in the test server's feedbacks table.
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennobex.education.R;
import com.rennobex.education.activity.WebActivity;
import com.rennobex.education.activity.settings.AboutUsActivity;
import com.rennobex.education.activity.settings.AccountManagerActivity;
import com.rennobex.education.activity.settings.FeedBackActivity;
import com.rennobex.education.activity.settings.SettingsActivity;
import com.rennobex.education.comm.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends ScreenTest {

    /**
     * Taps the given row, checks that the intent it started targets the expected screen class, and
     * builds that screen from that same intent; a tap that starts a different screen fails on the
     * class-name assertion.
     */
    private <T extends Activity> T open(SettingsActivity settings, int row, Class<T> screen) {
        click(settings.findViewById(row));
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void signingOutClearsTheSessionAndClosesSettings() throws Exception {
        login("13800000002");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AccountManagerActivity account = open(settings, R.id.ll_zhanghao, AccountManagerActivity.class);
        // The number used to log in, 13800000002, is expected as 138****0002, which keeps the
        // first three and last four digits and masks the middle four.
        assertEquals("138****0002", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
        click(account.findViewById(R.id.tv_logout));
        // The logout tap only opens a confirmation dialog; the session is cleared only after its
        // "退出" button is pressed.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        // Signing out is expected to close SettingsActivity as well as the account screen, so the
        // test waits on settings before checking account.
        waitUntil(settings::isFinishing);
        assertTrue(account.isFinishing());
        assertFalse(SystemConfig.isLogin());
        assertNull(SystemConfig.getAccess_token());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreementPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AboutUsActivity about = open(settings, R.id.ll_about, AboutUsActivity.class);
        // The version label must read exactly V1.0_BetaV1.0.6.
        assertEquals("V1.0_BetaV1.0.6", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about.findViewById(R.id.ll_xieyi));
        Intent intent = nextStarted();
        // The agreement row starts WebActivity, and its intent is replayed here so the page loads
        // the URL that intent carries.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://share.example/agreement", shadow.getLastLoadedUrl());
        // Fires a received-title callback on the page's chrome client by hand, because the shadow
        // WebView loads no real page; the activity is expected to copy that title into its header.
        shadow.getWebChromeClient().onReceivedTitle(webView, "用户协议");
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() throws Exception {
        login("13800000002");
        // Both permissions are granted up front so the add-image tap goes straight to an activity
        // started for a result, which the next lines pick up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        FeedBackActivity feedBack = open(settings, R.id.ll_feed_back, FeedBackActivity.class);

        click(feedBack.findViewById(R.id.iv_add));
        ShadowActivity.IntentForResult pick = shadowOf(feedBack).getNextStartedActivityForResult();
        // A real 40x30 JPEG in the cache directory gives the returned file URI something the
        // screen can actually read.
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the picker request with RESULT_OK and the file URI, as a gallery would.
        shadowOf(feedBack).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        LinearLayout imgs = feedBack.findViewById(R.id.ll_imgs);
        // Adding one picture is expected to leave two children in the image strip.
        waitUntil(() -> imgs.getChildCount() == 2);

        ((EditText) feedBack.findViewById(R.id.et_msg)).setText("希望增加夜间模式");
        click(feedBack.findViewById(R.id.tv_commit));
        waitUntil(feedBack::isFinishing);
        // The submitted feedback is read back from the test server, so this checks the request
        // body and not just the screen state.
        JsonObject sent = server.table("feedbacks").get(0);
        assertEquals(2, sent.get("user_id").getAsInt());
        assertEquals("希望增加夜间模式", sent.get("reason").getAsString());
        // A single picked image must produce exactly one uploaded image URL.
        assertEquals(1, sent.getAsJsonArray("img_urls").size());
    }
}
