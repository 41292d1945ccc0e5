/*
 * Maps a Uri to a readable file path, copying the content into the cache directory when no
 * readable file path is available. It also offers helpers for suffixes, MD5 digests, saving
 * bitmaps and telling video files apart by suffix; isVideo builds on getFileSuffix. Read and write
 * failures come back as null or an empty string.
 */
package com.rennobex.education.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 文件工具：Uri 转路径、后缀、MD5、保存图片、是否视频。
 */
public class FileUtils {

    /**
     * Path of a file or content Uri. A content Uri whose provider gives no file path is copied into
     * the cache directory and that copy's path is returned; null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is treated like a file Uri, and its path is returned as is.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The DATA path is used only when that file can actually be read; otherwise the
                // content is copied.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // the provider has no DATA column: fall back to a copy
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // The copy's name comes from the hash of the Uri string, so the same Uri maps to the same
        // cache file and a later call overwrites it.
        File out = new File(context.getCacheDir(), "uri_" + Math.abs(uri.toString().hashCode()) + (ext == null ? "" : "." + ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // A null stream from openInputStream fails here and is caught, so the method returns
            // null.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 文件后缀（不含点），没有时为空串
     */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts and case is kept: archive.tar.gz gives gz, photo.JPG gives JPG.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 文件内容的 MD5（32 位小写），读不了时为空串
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Saves the bitmap into dir/name (PNG for a .png name, JPEG otherwise); null on failure.
     */
    public static File saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        // The result of mkdirs is ignored. An existing folder is fine, and a folder that cannot be
        // made shows up as a failure when the file is opened.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap.CompressFormat format = name.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, os);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按后缀判断是否视频文件
     */
    public static boolean isVideo(String path) {
        // The suffix is lower-cased before lookup, so clip.MP4 still maps to video/mp4.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileSuffix(path).toLowerCase(Locale.ROOT));
        return type != null && type.startsWith("video/");
    }
}
