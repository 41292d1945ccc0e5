/*
 * Uploads images and videos to Alibaba Cloud OSS, signs stored object URLs for reading, and
 * extracts video thumbnails. Each public upload method fixes only a module path segment and
 * whether the public or private bucket is used. It then goes through checkOssToken, which makes
 * sure OSSConfig holds a client with a valid token, before uploadImg or uploadVideo builds the
 * object key. Images are first compressed with Luban, and upload2 performs the put and reports to
 * UplaodCallback. getOssSignUrl reverses the stored URL format into bucket and key, and
 * getVideoThumb grabs a frame on a background thread.
 */
package com.rennobex.education.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rennobex.education.App;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.util.FileUtils;
import com.rennobex.education.util.Utils;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class OSSHelper {

    private static final String TAG = "OSSHelper";
    private static OSSClient ossClient;

    /**
     * A file uploaded here ends up in the public bucket under
     * image/avatar/android/<userId>_<md5>.<suffix>. The sibling methods differ only in the module
     * segment and the bucket.
     */
    public static void uploadHead(String filepath, final UplaodCallback callback) {
        uploadPublicImg(filepath, "avatar", callback);
    }


    public static void uploadExperienceClassImg(String filepath, final UplaodCallback callback) {
        uploadPublicImg(filepath, "experience_class", callback);
    }

    public static void uploadOpenClassImg(String filepath, final UplaodCallback callback) {
        uploadPublicImg(filepath, "open_class", callback);
    }

    public static void upload1V1ClassImg(String filepath, final UplaodCallback callback) {
        uploadPublicImg(filepath, "series_class", callback);
    }

    public static void uploadFeedBackImg(String filepath, final UplaodCallback callback) {
        uploadPublicImg(filepath, "feed_back", callback);
    }

    public static void uploadWorkClassImg(String filepath, final UplaodCallback callback) {
        uploadPublicImg(filepath, "work", callback);
    }

    public static void uploadTeacherCertificationImg(String filepath, final UplaodCallback callback) {
        uploadPrivateImg(filepath, "teacher_certification", callback);
    }

    /**
     * Video thumbnails share the certification module and private bucket with certification
     * images, so they also pass through compression.
     */
    public static void uploadTeacherCertificationVideoThumb(String filepath, final UplaodCallback callback) {
        uploadPrivateImg(filepath, "teacher_certification", callback);
    }

    public static void upload1V1ClassVideo(String filepath, final UplaodCallback callback) {
        uploadPublicVideo(filepath, "series_class", callback);
    }

    public static void uploadWorkVideo(String filepath, final UplaodCallback callback) {
        uploadPublicVideo(filepath, "work", callback);
    }

    public static void uploadOpenClassVideo(String filepath, final UplaodCallback callback) {
        // The slash in the module yields a nested key, e.g.
        // video/open_class/deline/android/<name>.
        uploadPublicVideo(filepath, "open_class/deline", callback);
    }

    public static void uploadOnlineOpenClassVideo(String filepath, final UplaodCallback callback) {
        // The long online open class video goes to the private bucket, while the short version
        // below goes to the public bucket under a sibling path.
        uploadPrivateVideo(filepath, "open_class/online/long", callback);
    }

    public static void uploadOnlineOpenClassThumbVideo(String filepath, final UplaodCallback callback) {
        uploadPublicVideo(filepath, "open_class/online/short", callback);
    }

    public static void uploadExperienceClassVideo(String filepath, final UplaodCallback callback) {
        uploadPublicVideo(filepath, "experience_class", callback);
    }

    public static void uploadTeacherCertificationVideo(String filepath, final UplaodCallback callback) {
        uploadPrivateVideo(filepath, "teacher_certification", callback);
    }

    /**
     * upload2 is the only caller of onStart, so when the token check fails the callback receives
     * onFailure without a preceding onStart.
     */
    private static void uploadPublicVideo(final String filepath, final String module, final UplaodCallback callback) {
        checkOssToken(new OssTokenCallBack() {
            @Override
            public void onSucceed() {
                String bucket_name = OSSConfig.getBucket_public_name();
                uploadVideo(filepath, module, bucket_name, callback);
            }

            @Override
            public void onError(String message) {
                // The failure is shown to the user as a toast in addition to being passed to the
                // callback, with the same "onError " prefix.
                Toast.makeText(App.getContext(), "onError " + message, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailure("onError " + message);
                }
            }
        });
    }

    private static void uploadPrivateVideo(final String filepath, final String module, final UplaodCallback callback) {
        checkOssToken(new OssTokenCallBack() {
            @Override
            public void onSucceed() {
                // The private bucket is chosen only here and in uploadPrivateImg, so these objects
                // are later readable through getOssSignUrl's presigned URLs.
                String bucket_name = OSSConfig.getBucket_private_name();
                uploadVideo(filepath, module, bucket_name, callback);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), "onError " + message, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailure("onError " + message);
                }
            }
        });
    }


    private static void uploadPublicImg(String filepath, final String module, final UplaodCallback callback) {
        checkOssToken(new OssTokenCallBack() {
            @Override
            public void onSucceed() {
                String bucket_name = OSSConfig.getBucket_public_name();
                uploadImg(filepath, module, bucket_name, callback);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), "onError " + message, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailure("onError " + message);
                }
            }
        });
    }

    private static void uploadPrivateImg(String filepath, final String module, final UplaodCallback callback) {
        checkOssToken(new OssTokenCallBack() {
            @Override
            public void onSucceed() {
                String bucket_name = OSSConfig.getBucket_private_name();
                uploadImg(filepath, module, bucket_name, callback);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), "onError " + message, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailure("onError " + message);
                }
            }
        });
    }


    /**
     * Videos are uploaded unchanged, without compression. For example, module "work", user 42, MD5
     * abc and suffix mp4 give the key video/work/android/42_abc.mp4.
     */
    private static void uploadVideo(String filepath, String module, String bucket_name, final UplaodCallback callback) {
        String fileName = getFileName(filepath);
        String object_key = String.format("video/%s/android/%s", module, fileName);
        Log.d(TAG, "object_key: " + object_key);
        upload2(filepath, bucket_name, object_key, callback);
    }


    /**
     * The key is derived from the original file's MD5 and suffix before compression, so the
     * compressed output is stored under the original's name. The same user uploading the same file
     * twice maps to the same key.
     */
    private static void uploadImg(String filepath, String module, String bucket_name, final UplaodCallback callback) {
        String fileName = getFileName(filepath);
        String object_key = String.format("image/%s/android/%s", module, fileName);
        Log.d(TAG, "object_key: " + object_key);
        // If compression fails or yields no file, the original file is uploaded instead.
        yasuo(filepath, new YaSuoCallback() {
            @Override
            public void onSuccess(String absolutePath) {
                // absolutePath is either Luban's compressed output or the original path, so both
                // outcomes continue into the same upload.
                upload2(absolutePath, bucket_name, object_key, callback);
            }
        });
    }


    /**
     * There is no failure method, because yasuo reports every outcome through onSuccess and falls
     * back to the original path.
     */
    public interface YaSuoCallback {
        void onSuccess(String absolutePath);
    }

    private static void yasuo(String origin_path, final YaSuoCallback yaSuoCallback) {
        // The target directory is created before Luban is told to write its output there.
        File file = new File(Constants.IMAGE_HIDE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Compression runs asynchronously after launch(), so the upload starts from the listener
        // rather than from this method.
        Luban.with(App.getContext())
                .load(origin_path)
                .ignoreBy(100) // 原图大小小于100KB，不压缩
                .setTargetDir(Constants.IMAGE_HIDE_PATH)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null or missing output file is treated like a failure, and the
                        // original path is passed on so the upload still happens.
                        if (file != null && file.exists()) {
                            if (yaSuoCallback != null) {
                                yaSuoCallback.onSuccess(file.getAbsolutePath());
                            }
                        } else if (yaSuoCallback != null) {
                            yaSuoCallback.onSuccess(origin_path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("OSSHelper", "图片压缩失败  " + e.getMessage());
                        if (yaSuoCallback != null) {
                            yaSuoCallback.onSuccess(origin_path);
                        }
                        //  压缩过程出现问题时调用
                    }
                }).launch();
    }


    private interface OssTokenCallBack {
        void onSucceed();

        void onError(String message);
    }


    /**
     * The check refreshes through OSSConfig when there is no client or the token is no longer
     * valid. Otherwise onSucceed runs synchronously on the caller's thread. After a refresh, the
     * upload continues on whatever thread OSSConfig's callback arrives on.
     */
    private static void checkOssToken(final OssTokenCallBack callBack) {
        if (OSSConfig.getOssClient() == null || !OSSConfig.isTokenValid()) {
            OSSConfig.refreshOssToken(new OSSConfig.OssTokenCallBack() {
                @Override
                public void onSucceed() {
                    if (callBack != null) {
                        callBack.onSucceed();
                    }
                }

                @Override
                public void onError(String message) {
                    if (callBack != null) {
                        callBack.onError(message);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onSucceed();
            }
        }
    }


    /**
     * onStart fires first, even when no client is available; in that case it is followed directly
     * by onFailure("oss = null").
     */
    private static void upload2(String filepath, String bucket_name, String object_key, final UplaodCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // SDK logging is switched on for every upload, not once.
        OSSLog.enableLog();
        OSSClient oss = OSSConfig.getOssClient();
        final PutObjectRequest put = new PutObjectRequest(bucket_name, object_key, filepath);
        // Progress events are forwarded by posting to App.getHandler(), so the callback runs on
        // that handler's thread rather than the SDK's worker thread.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest request, final long currentSize, final long totalSize) {
                if (callback != null) {
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onProgress(request, currentSize, totalSize);
                            }
                        }
                    });
                }
            }
        });

        // Without a client, the method returns before creating a task, so uploadTask is never
        // called on this path.
        if (oss == null) {
            if (callback != null) {
                callback.onFailure("oss = null");
            }
            return;
        }
        // asyncPutObject returns immediately with a task. The result arrives later through this
        // completion callback.
        OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            String end_point = OSSConfig.getEnd_point();
                            String url = String.format("http://%s.%s/%s", bucket_name, end_point, object_key);
                            callback.onSuccess(request, result, url);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null, so the message is assembled piecewise. Unlike
                // success and progress, this failure is delivered directly on the SDK's callback
                // thread, without going through the handler.
                String msg = "";
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    msg = "clientExcepion   =  " + clientExcepion.getMessage();
                }
                if (serviceException != null) {
                    msg += "  serviceException  = " + serviceException.getRawMessage();
                }
                if (callback != null) {
                    callback.onFailure("上传失败  msg = " + msg);
                }
            }
        });
        // The task is handed over after the upload is scheduled, so the caller can keep a handle
        // on the running upload.
        if (callback != null) {
            callback.uploadTask(task);
        }
    }

    /**
     * The whole file is read to compute its MD5, so this cost grows with file size. The resulting
     * name has the form <userId>_<md5>.<suffix>.
     */
    private static String getFileName(String filepath) {
        String suffix = FileUtils.getFileSuffix(filepath);
        String fileMD5 = FileUtils.getFileMD5(new File(filepath));
        String user_id = String.valueOf(SystemConfig.getUser_id());
        // 格式 (用户Id)_(文件md5).(文件原本的类型)
        String fileName = String.format("%s_%s.%s", user_id, fileMD5, suffix);
        return fileName;
    }



    /**
     * Calls arrive in this order: onStart, then either onFailure alone, or uploadTask followed by
     * onProgress events and a final onSuccess or onFailure.
     */
    public interface UplaodCallback {
        void onStart();

        void uploadTask(OSSAsyncTask ossAsyncTask);

        void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

        void onFailure(String msg);

        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

    }


    /**
     * The original URL is returned unchanged when the user is not logged in, the URL is empty, it
     * matches neither bucket name, or obtaining the client or signing fails. Otherwise the result
     * is a presigned URL.
     */
    public static void getOssSignUrl(String url, OssSignUrlCallBack back) {
        if (!SystemConfig.isLogin()) {
            if (back != null) {
                back.onResult(url);
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (back != null) {
                back.onResult(url);
            }
            return;
        }
        String bucket_name = "";
        OSSConfig.getBucket_private_name();
        // The bucket is recognised by a substring match, and the private name is checked first, so
        // a URL containing both names is signed against the private bucket.
        if (url.contains(OSSConfig.getBucket_private_name())) {
            bucket_name = OSSConfig.getBucket_private_name();
        } else if (url.contains(OSSConfig.getBucket_public_name())) {
            bucket_name = OSSConfig.getBucket_public_name();
        } else {
            if (back != null) {
                back.onResult(url);
            }
            return;
        }

        String object_key = getObjectKeyFromUrl(url);
        // A final copy is needed because bucket_name is reassigned above and cannot be captured by
        // the anonymous callback.
        final String final_bucket_name = bucket_name;
        Log.d("upload", "upload  object_key  = " + object_key);
        OSSConfig.getOssClient(new OSSConfig.OSSClientCallBack() {
            @Override
            public void onSucceed(OSSClient oss) {
                try {
                    // The signature expires after 30 * 60 = 1800 seconds, i.e. 30 minutes.
                    String sign_url = oss.presignConstrainedObjectURL(final_bucket_name, object_key, 30 * 60);
                    if (back != null) {
                        back.onResult(sign_url);
                    }
                } catch (ClientException e) {
                    e.printStackTrace();
                    // After a signing failure the original URL is returned, so callers can always
                    // display something.
                    ossClient = null;
                    if (back != null) {
                        back.onResult(url);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (back != null) {
                    back.onResult(url);
                }
            }
        });
    }

    private static String getObjectKeyFromUrl(String url) {
        if (url.contains("?")) {
            // The question mark is escaped because String.split takes a regular expression.
            String[] split = url.split("\\?");
            if (split != null && split.length != 0) {
                url = split[0];
            }
        }
        String end_point = OSSConfig.getEnd_point();
        String bucket_name1 = OSSConfig.getBucket_private_name();
        String bucket_name2 = OSSConfig.getBucket_public_name();
        String _url1 = String.format("http://%s.%s/", bucket_name1, end_point);
        String _url2 = String.format("http://%s.%s/", bucket_name2, end_point);
        // Both bucket prefixes are removed, so the same code serves URLs from either bucket.
        String object_key = url.replaceAll(_url1, "").replaceAll(_url2, "");
        return object_key;
    }


    public interface OssSignUrlCallBack {
        void onResult(String signUrl);
    }



    public interface VideoThumbCallBack {
        void onResult(File file);
    }

    /**
     * Each call starts a new thread, and the callback is invoked on that background thread, not
     * posted to a handler. The frame is saved as a UUID-named PNG under IMAGE_HIDE_PATH.
     */
    public static void getVideoThumb(String path, VideoThumbCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(path);
                    Bitmap bm = media.getFrameAtTime();
                    String fileName = Utils.getUUID() + ".png";
                    File file = FileUtils.saveBitmap(Constants.IMAGE_HIDE_PATH, fileName, bm);
                    // If the bitmap could not be saved, the FFmpeg-based retriever gets a second
                    // try before any result is reported.
                    if (file == null || !file.exists()) {
                        getVideoThumbByFFmpeg(path, callBack);
                        return;
                    }
                    if (callBack != null) {
                        callBack.onResult(file);
                    }
                } catch (Exception e) {
                    // Any exception from the platform retriever, including one from setDataSource
                    // on an unsupported file, also routes to the FFmpeg fallback.
                    getVideoThumbByFFmpeg(path, callBack);
                } finally {
                    // release() is wrapped separately so that an error while releasing cannot
                    // escape the thread after a result has already been delivered.
                    try {
                        media.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }.start();
    }


    /**
     * This runs on the thread started by getVideoThumb. Unlike the first attempt, the saved file
     * is passed on without an existence check.
     */
    private static void getVideoThumbByFFmpeg(String path, VideoThumbCallBack callBack) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap bmp = retriever.getFrameAtTime();
            String fileName = Utils.getUUID() + ".png";
            File file = FileUtils.saveBitmap(Constants.IMAGE_HIDE_PATH, fileName, bmp);
            if (callBack != null) {
                callBack.onResult(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                // When extraction fails, the callback receives null, so callers must handle a
                // missing thumbnail.
                callBack.onResult(null);
            }
        } finally {
            retriever.release();
        }
    }

}
