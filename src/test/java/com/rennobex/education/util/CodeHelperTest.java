/*
 * Checks CodeHelper end to end: it asks the backend to send a register code to a phone, reports
 * the answer, and turns its button into a countdown. The backend prints each code it makes to
 * standard output, so the test captures System.out before starting it and restores it afterwards.
 * The code read from that log is confirmed with the backend to be the one sent.
 */
package com.rennobex.education.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.rennobex.backend.BackendServer;
import com.rennobex.education.http.HttpError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CodeHelperTest {
    private BackendServer server;
    /**
     * Kept so stop() can put back the real stream.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void start() throws Exception {
        // the backend logs the code it made instead of sending an SMS
        System.setOut(new PrintStream(log, true, "UTF-8"));
        server = new BackendServer().start(0);
        System.setProperty("rennobex.baseUrl", server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("rennobex.baseUrl");
        System.setOut(out);
    }

    @Test
    public void sendsCodeTheBackendAcceptsAndCountsDown() throws Exception {
        Button button = new Button(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        final String[] answer = new String[1];
        // time(3) sets a three-second countdown; the label passed with the button is the text it
        // gets back afterwards.
        new CodeHelper().context(RuntimeEnvironment.getApplication()).button(button, "获取验证码")
                .phone("13800001234").time(3).type("register")
                .sendCode(new CodeHelper.CallBack() {
                    @Override
                    public void onSuccess(String data, int code, String message) {
                        answer[0] = message;
                    }

                    @Override
                    public void onError(HttpError error) {
                        answer[0] = "error " + error.getMessage();
                    }
                });
        // Polls for up to 10 seconds, idling the main looper so the callback can run; a timeout
        // leaves answer null and fails the next check.
        for (long end = System.currentTimeMillis() + 10_000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("验证码已发送", answer[0]);

        // Extracts the digits the backend logged for this phone and the register type.
        Matcher m = Pattern.compile("captcha for 13800001234 \\(register\\): (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(log.toString("UTF-8"), m.find());
        server.checkCaptcha("13800001234", m.group(1)); // throws unless this is the code sent

        // With time(3) the button reads 3s just after the send, 1s two seconds later, and at three
        // seconds its original text returns and it is enabled again.
        assertEquals("3s", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
