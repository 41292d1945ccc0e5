/*
 * Runs a picked photo through the image chooser, upload and signed-URL helpers against a local
 * backend. The test signs in a teacher so the helpers have a user, writes a large noise PNG, feeds
 * it back as the picker's result and uploads it. Finally it fetches the object through its signed
 * URL and checks the stored bytes equal the compressed upload. startServer and stopServer bracket
 * each test and point OkHttpUtils at the backend through a system property.
 */
package com.rennobex.education.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rennobex.backend.BackendServer;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.util.ImageUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.httplib.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OssUploadTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(0);
        // The backend's base URL goes into the property OkHttpUtils reads, so the test's requests
        // reach this backend.
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the property so later tests don't reach a stopped server.
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
    }

    /**
     * Polls cond for up to 20 seconds, idling the main looper between checks so work posted to the
     * main thread, such as HTTP callbacks, can run; fails with "timed out" if cond never holds.
     */
    private static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !cond.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    @Test
    public void pickedImageIsCompressedUploadedAndReadBackThroughItsSignedUrl() throws Exception {
        // a teacher signs in, as LoginActivity does
        OkHttpUtils.postString().url("https://api.app.example/v1/customer/login/by/phone")
                .content(new JsonBuilder().addParams("phone_number", "13800000001").addParams("password", "123456").build())
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<UserInfo>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(UserInfo data, int code, String message) {
                        SystemConfig.save(data);
                        SystemConfig.setLogin(true);
                    }

                    @Override
                    public void onError(HttpError error) {
                    }
                });
        // isLogin turns true only in onResponse and onError does nothing, so a failed login ends
        // here in a timeout.
        waitUntil(SystemConfig::isLogin);

        // a photo well over Luban's 100 KB threshold, picked through the system picker
        int[] pixels = new int[900 * 700];
        Random r = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // 900 × 700 = 630,000 pixels, each with a full alpha byte and random low 24 bits,
            // which PNG cannot shrink much; seed 1 gives the same image on every run.
            pixels[i] = 0xff000000 | r.nextInt(0x1000000);
        }
        Bitmap noise = Bitmap.createBitmap(pixels, 900, 700, Bitmap.Config.ARGB_8888);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            // Quality 100 with PNG keeps the file lossless and large.
            noise.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for a single image with request code 7; the test checks the picker intent it
        // started instead of answering through the activity.
        ImageUtils.chooseSigleImg(activity, 7);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, asked.requestCode);
        assertEquals("image/*", asked.intent.getType());
        // Hands back a file URI as the picker's result; the helper must map it to the plain file
        // path.
        String path = ImageUtils.onSigleImgActivityResult(new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), path);

        // done[0] gets the path actually uploaded and done[1] the object URL, or on failure
        // done[1] gets the message, so waiting on done[1] covers both outcomes.
        String[] done = new String[2];
        OSSHelper.uploadTeacherCertificationImg(path, new OSSHelper.UplaodCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void uploadTask(OSSAsyncTask ossAsyncTask) {
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                done[0] = request.getUploadFilePath();
                done[1] = url;
            }

            @Override
            public void onFailure(String msg) {
                done[1] = msg;
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        waitUntil(() -> done[1] != null);
        // On failure done[0] stays null and the message in done[1] becomes the assertion text.
        assertNotNull(done[1], done[0]);
        byte[] uploaded = Files.readAllBytes(new File(done[0]).toPath());
        // The uploaded file is a different one from the picked photo; its smaller size shows
        // compression happened.
        assertTrue("compressed", uploaded.length < photo.length());

        String[] signed = new String[1];
        // Exchanges the stored object URL for a signed one through the callback.
        OSSHelper.getOssSignUrl(done[1], url -> signed[0] = url);
        waitUntil(() -> signed[0] != null);
        // A plain OkHttpClient fetches the signed URL, which must answer 200 with the compressed
        // file's exact bytes.
        try (Response res = new OkHttpClient().newCall(new Request.Builder().url(signed[0]).build()).execute()) {
            assertEquals(signed[0], 200, res.code());
            assertArrayEquals(uploaded, res.body().bytes());
        }
    }
}
