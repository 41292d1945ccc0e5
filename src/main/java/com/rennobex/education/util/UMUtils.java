/*
 * Reads the UMENG_CHANNEL meta-data entry from the app's own manifest and keeps it in a static
 * field for later calls.
 */
package com.rennobex.education.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.rennobex.education.App;

public class UMUtils {
    //获取渠道配置
    private static String channel = "";

    public static String getChannelByXML () {
        // Only a non-empty value counts as cached, so a missing or empty entry is looked up again
        // on every call.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        try {
            ApplicationInfo appInfo = App.getContext().getPackageManager()
                    .getApplicationInfo(App.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
