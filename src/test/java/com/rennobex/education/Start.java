package com.rennobex.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennobex.backend.BackendServer;
import com.rennobex.httplib.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): the backend stand-in on a loopback port, then the app from its launcher in Robolectric: the
 * splash plays out, the main screen shows the Home tab; prints its visible texts and writes a screenshot PNG
 * (-Dstart.png, default target/start.png). Run by `mvn test -Dtest=Start` only (its name escapes surefire's
 * default patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start(0);
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch);
            Intent next = null;
            // Frame by frame (16 ms) on the main looper until the clouds stop and the splash starts the next screen.
            for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) throw new IllegalStateException("the splash opened no screen");
            Activity main = open(next);
            // The screen is ready when the requests it made are answered and their answers shown.
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                        && shadowOf(Looper.getMainLooper()).isIdle()) break;
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + main.getClass().getName());
            List<String> texts = new ArrayList<>();
            texts(main.getWindow().getDecorView(), texts);
            System.out.println("visible texts: " + texts);
            File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                draw(main).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        } finally {
            server.stop();
            System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launching " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void texts(View v, List<String> out) {
        // Shown and on screen (the pager's other pages lie beside it).
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
