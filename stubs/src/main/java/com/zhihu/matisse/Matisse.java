// Stand-in for the (forked) Matisse media picker (not served here): opens the system picker and reads back the
// chosen items as file paths (content is copied into the cache folder); a crop request gives a centred square
// JPEG of the picked image.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    private static Context context;
    private static boolean crop;

    private Matisse() {
    }

    public static SelectionCreator from(Activity activity) {
        return new SelectionCreator(activity);
    }

    static void request(Activity activity, boolean cropAsked) {
        context = activity.getApplicationContext();
        crop = cropAsked;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else {
            addPath(paths, data.getData());
        }
        return paths;
    }

    /** The cropped image of a picker opened with isCrop(true), else null. */
    public static Uri obtainCropResult(Intent data) {
        List<String> paths = obtainPathResult(data);
        if (!crop || paths.isEmpty()) {
            return null;
        }
        Bitmap src;
        try (InputStream in = new BufferedInputStream(new FileInputStream(paths.get(0)))) {
            src = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        if (src == null) {
            return null;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        File out;
        try (OutputStream os = new FileOutputStream(out = File.createTempFile("crop_", ".jpg", context.getCacheDir()))) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(out);
    }

    /** There is no video editor here, so there is never an edited video. */
    public static String obtainEditVideoPathResult(Intent data) {
        return null;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File copy;
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy = File.createTempFile("pick_", ext == null ? "" : "." + ext, context.getCacheDir()))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            paths.add(copy.getAbsolutePath());
        } catch (Exception ignored) {
            // unreadable: nothing picked
        }
    }
}
