package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennobex.backend.BackendServer;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.fragment.MineFragment;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.httplib.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The backend stand-in on a free port for each screen test, and the waiting the screens' requests need. */
abstract class ScreenTest {
    BackendServer server;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        // the backend logs the SMS codes it makes (sentCode reads them); the log still reaches the console
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true, "UTF-8"));
        server = new BackendServer().start(0);
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.baseUrl());
        // ButterKnife's click guard is one static flag, set again by a main-looper task an earlier test may have left unrun
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        System.setOut(out);
    }

    /** The last SMS code the backend made for this phone, as its log tells it (null when none). */
    String sentCode(String phone) {
        Matcher m = Pattern.compile("captcha for " + phone + " \\(\\w+\\): (\\d+)").matcher(log.toString(StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** How often the backend's log holds this text so far (e.g. "PUT /edu-" for OSS uploads). */
    int logged(String text) {
        return log.toString(StandardCharsets.UTF_8).split(Pattern.quote(text), -1).length - 1;
    }

    /**
     * Runs the main looper until cond holds and no request of the app is in flight (10 s at most), so that
     * the answers a screen asked for together have all arrived.
     */
    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 10_000; !(cond.getAsBoolean() && requests.runningCallsCount() == 0)
                && System.currentTimeMillis() < end; ) {
            // idleFor also lets the view frames (layout of new list items) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Signs in a seeded user (password 123456) as LoginActivity does. */
    void login(String phone) throws InterruptedException {
        boolean[] done = {false};
        OkHttpUtils.postString().url("https://api.app.example/v1/customer/login/by/phone")
                .content(new JsonBuilder().addParams("phone_number", phone).addParams("password", "123456").build())
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<UserInfo>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(UserInfo data, int code, String message) {
                        SystemConfig.save(data);
                        SystemConfig.setLogin(true);
                        done[0] = true;
                    }

                    @Override
                    public void onError(HttpError error) {
                    }
                });
        waitUntil(() -> done[0]);
    }

    /** Clicks a view, then lets ButterKnife's click debounce end before the next click. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing this text, or the nearest parent that takes clicks. */
    static void clickText(View root, String text) {
        // the text may come with an answer still on its way, and a list shows its rows after a layout frame
        for (long end = System.currentTimeMillis() + 10_000; findText(root, text) == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            LockSupport.parkNanos(5_000_000);
        }
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first view under root that shows exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The Mine tab of a new main screen. */
    static View mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_iv_mine));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the grid out
        for (Object f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return ((MineFragment) f).getView();
        throw new AssertionError("no Mine tab");
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last toast shown is this one. */
    static void toast(String expected) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
