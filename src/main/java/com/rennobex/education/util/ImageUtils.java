/*
 * Wraps two media libraries: Glide decodes a remote URL or a drawable resource into a 120×120
 * Bitmap and hands it to a Callback, and Matisse opens a picker limited to one image or one video.
 * A picker call starts an activity for result with the caller's request code, so the Intent that
 * reaches that activity's onActivityResult must be passed to the matching on...ActivityResult
 * method. Both result readers turn that Intent into a file path string, and return an empty string
 * when their own checks find nothing.
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class ImageUtils {

    /**
     * Decodes the image at iconUrl, scaled to 120×120, and reports it through callback. The
     * callback gets the Bitmap only when Glide delivers a BitmapDrawable, and null for any other
     * drawable type, a failed load or a cleared target. If Glide clears the target after a
     * success, the callback can run a second time with null. A null callback is allowed.
     */
    public static void loadShareImage(Context context, String iconUrl, Callback callback) {

        Glide.with(context)
                .load(iconUrl)
                .override(120,120)
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Only a BitmapDrawable exposes its Bitmap directly, so any other drawable
                        // type goes to the null branch.
                        if (resource instanceof BitmapDrawable) {
                            BitmapDrawable bd = (BitmapDrawable) resource;
                            Bitmap bitmap = bd.getBitmap();
                            if (callback != null) {
                                callback.onResult(bitmap);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load is reported the same way as a clear: the callback gets
                        // null.
                        onLoadCleared(errorDrawable);
                    }

                });
    }


    /**
     * Works like loadShareImage but loads a drawable resource id. Here any non-null resource is
     * cast to BitmapDrawable, so the resource must decode to a bitmap.
     */
    public static void localShareImage(Context context, int defaultImg_res_id, Callback callback) {

        Glide.with(context)
                .load(defaultImg_res_id)
                .override(120,120)
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null) {
                            BitmapDrawable bd = (BitmapDrawable) resource;
                            Bitmap bitmap = bd.getBitmap();
                            if (callback != null) {
                                callback.onResult(bitmap);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                });
    }

    /**
     * Receives the decoded bitmap, or null when none is available. Glide delivers target callbacks
     * on the main thread.
     */
    public interface Callback {
        void onResult(Bitmap bitmap);
    }

    /**
     * Opens the one-video picker without the edit step.
     */
    public static void chooseSigleVideo(Activity activity,int request_code){
        ImageUtils.chooseSigleVideo(activity,request_code,false);
    }

    /**
     * Builds a Matisse picker for exactly one video, and the result arrives in
     * activity.onActivityResult under request_code. isEdit goes to the picker's isEditVideo
     * option, and an edited file it returns is preferred by onSigleVideoActivityResult. The
     * CaptureStrategy authority must match a FileProvider declared by the app, and ShareUtil uses
     * the same authority string.
     */
    public static void chooseSigleVideo(Activity activity,int request_code,boolean isEdit){
        Matisse.from(activity)
                .choose(MimeType.ofVideo())//视频类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .showSingleMediaType(true)//只显示单一媒体类型
                .maxSelectable(1)//可选的最大数
                .selectType(1)
                .isEditVideo(isEdit)//是否需要编辑视频
                .captureStrategy(new CaptureStrategy(true, "com.rennobex.education.fileProvider"))//存储到哪里
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载引擎
                .forResult(request_code);
    }

    /**
     * Opens the one-image picker without cropping.
     */
    public static void chooseSigleImg(Activity activity,int request_code){
        ImageUtils.chooseSigleImg(activity,request_code,false);
    }

    /**
     * Builds a one-image picker that also offers the camera. With isCrop set, the picker can
     * return a crop Uri, which onSigleImgActivityResult checks before the plain selection.
     */
    public static void chooseSigleImg(Activity activity,int request_code,boolean isCrop){
        Matisse.from(activity)
                .choose(MimeType.ofImage(), true)//图片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//需要拍照功能
                .selectType(2)
                .captureStrategy(new CaptureStrategy(true, "com.rennobex.education.fileProvider"))//存储到哪里
                .maxSelectable(1)//可选的最大数
                .showSingleMediaType(true)//只显示单一媒体类型
                .isCrop(isCrop)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载引擎
                .forResult(request_code);
    }

    /**
     * A crop result wins over the plain selection. A crop Uri is turned into a path by
     * Utils.getPath; otherwise the first selected path is returned. Null data or an empty
     * selection yields "".
     */
    public static String onSigleImgActivityResult(Intent data){
        if (data != null) {
            Uri crop_result = Matisse.obtainCropResult(data);
            if (crop_result != null) {
                return Utils.getPath(crop_result);
            }else {
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && paths.size() != 0) {
                    return paths.get(0);
                }
            }
        }
        return "";
    }

    /**
     * Order of preference: a non-empty edited-video path first, then the first picked path, and
     * otherwise "".
     */
    public static String onSigleVideoActivityResult(Intent data){
        if (data != null) {
            String path = Matisse.obtainEditVideoPathResult(data);
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() != 0) {
                return paths.get(0);
            }
        }
        return "";
    }

}
