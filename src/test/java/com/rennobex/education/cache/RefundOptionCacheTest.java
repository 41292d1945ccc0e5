/*
 * Checks that RefundOptionCache.getOptions fetches the refund options from the local backend the
 * first time, parsed to match the server's refund_options table. It then stops the server and
 * checks that a second call is still answered, with the very same list object, so the answer comes
 * from memory.
 */
package com.rennobex.education.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.rennobex.backend.BackendServer;
import com.rennobex.education.http.entity.RefundOption;
import com.rennobex.httplib.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefundOptionCacheTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Each answer the cache gives is appended in order; index 0 is the server answer and index 1
     * the cached one.
     */
    private final List<List<RefundOption>> answers = new ArrayList<>();

    /**
     * Waits up to 10 s for the nth answer, failing if the count differs.
     */
    private void ask(int n) throws InterruptedException {
        RefundOptionCache.getOptions(ctx, answers::add);
        for (long end = System.currentTimeMillis() + 10_000; answers.size() < n && System.currentTimeMillis() < end; ) {
            // Answers arrive on the main looper, so it is run until empty; the sleep gives the
            // HTTP thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(n, answers.size());
    }

    @Test
    public void asksTheServerOnceThenAnswersFromTheCache() throws Exception {
        BackendServer server = new BackendServer().start(0);
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            ask(1);
            List<RefundOption> first = answers.get(0);
            assertEquals(server.table("refund_options").size(), first.size());
            assertEquals(server.table("refund_options").get(0).get("name").getAsString(), first.get(0).getName());
            assertEquals(server.table("refund_options").get(0).get("id").getAsInt(), first.get(0).getId());
        } finally {
            // Stopped before the second ask, so any network request could no longer succeed.
            server.stop();
        }
        // The server is gone: only the kept list can answer, and at once.
        ask(2);
        // assertSame checks that it is the same list instance, not an equal list parsed again.
        assertSame(answers.get(0), answers.get(1));
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
    }
}
