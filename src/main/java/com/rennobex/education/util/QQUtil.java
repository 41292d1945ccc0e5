/*
 * QQ helpers. They detect the QQ app among installed packages, read the QQ app id from the
 * application's manifest meta-data and cache it, and build the Bundles the Tencent SDK expects
 * when sharing a link card to QQ or to Qzone. Both share methods cast context to Activity, so
 * callers must pass an Activity, and the share outcome comes back through the given IUiListener.
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.bean.ShareMsg;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class QQUtil {

    /**
     * Cache for getQQAppId. It stays null until a non-empty meta-data value is found, so a missing
     * value is looked up again on every call.
     */
    private static String qq_app_id;

    /**
     * Scans the installed packages linearly for an exact match on com.tencent.mobileqq. On newer
     * Android releases this list holds only the packages the app is allowed to see.
     */
    public static boolean isQQInstalled() {
        List<PackageInfo> pinfo = App.getContext().getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq"))
                    return true;
            }
        }
        return false;
    }

    public static String getQQAppId() {
        if(!TextUtils.isEmpty(qq_app_id)){
            return qq_app_id;
        }
        try {
            ApplicationInfo appInfo = App.getContext().getPackageManager().getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // The manifest value may carry a "tencent" prefix. Every occurrence of that word is
            // removed to leave the bare id, so "tencent123" becomes "123".
            String value = appInfo.metaData.getString("qq_app_id");
            if (!TextUtils.isEmpty(value)) {
                qq_app_id = value.replace("tencent", "");
            }
            // When the meta-data value is empty, this returns the previous cache, which may be
            // null.
            return qq_app_id;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Puts the title, link, summary, image URL and this app's display name into the Bundle keys
     * that Tencent.shareToQQ reads.
     */
    public static void share2QQ(Context context, Tencent tencent, ShareMsg shareMsg, IUiListener l) {
        Bundle params = new Bundle();
        params.putString("title", shareMsg.share_title);
        params.putString("targetUrl", shareMsg.share_url);
        params.putString("summary", shareMsg.share_desc);
        params.putString("imageUrl", shareMsg.share_image_url);
        params.putString("appName", context.getString(R.string.app_name));
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        tencent.shareToQQ((Activity) context, params, l);
    }

    /**
     * Qzone takes the image as a one-element string list under "imageUrl" rather than a single
     * string. It also receives an extMap bundle holding two fixed extra entries.
     */
    public static void share2Qzone(Context context, Tencent tencent, ShareMsg shareMsg, IUiListener l) {
        final Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        params.putString("title", shareMsg.share_title);
        params.putString("summary", shareMsg.share_desc);
        params.putString("targetUrl", shareMsg.share_url);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareMsg.share_image_url);
        params.putStringArrayList("imageUrl", imageUrls);
        Bundle bundle2 = new Bundle();
        bundle2.putString("hulian_extra_scene", "分享场景");
        bundle2.putString("hulian_call_back", "回调信息");
        params.putBundle("extMap", bundle2);
        tencent.shareToQzone((Activity) context, params, l);
    }

}
