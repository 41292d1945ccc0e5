package com.rennobex.education.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennobex.backend.BackendServer;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.httplib.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The backend stand-in on a free port for each screen test, and the waiting the screens' requests need. */
abstract class ScreenTest {
    BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
    }

    /** Runs the main looper until cond holds (10 s at most). */
    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !cond.getAsBoolean() && System.currentTimeMillis() < end; ) {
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
}
