/*
 * Starts driving directions in one of three map apps. Each guide method builds that app's own URI,
 * with the destination name URI-encoded and the coordinates placed latitude first, then longitude.
 * It hands the URI to open, which checks that the package is installed and then sends an
 * ACTION_VIEW intent pinned to that package. A false return means no map app was opened.
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 地图导航：检查地图 App 是否安装，并用各自的 URI 打开到目的地的路线规划。
 * location is {latitude, longitude} (GCJ-02).
 */
public class MapUtils {

    /**
     * Flags 0 ask for no extra package data. A NameNotFoundException is the only sign that the
     * package is absent.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean baiduGuide(Activity activity, String name, double[] location) {
        // coord_type=gcj02 tells this app that the latlng pair is already in GCJ-02, the system
        // the location array is documented to use.
        return open(activity, "com.baidu.BaiduMap", "baidumap://map/direction?destination=name:" + Uri.encode(name)
                + "|latlng:" + location[0] + "," + location[1] + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName());
    }

    public static boolean gaodeGuide(Activity activity, String name, double[] location) {
        return open(activity, "com.autonavi.minimap", "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + location[0] + "&dlon=" + location[1] + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    public static boolean tencentGuide(Activity activity, String name, double[] location) {
        return open(activity, "com.tencent.map", "qqmap://map/routeplan?type=drive&to=" + Uri.encode(name)
                + "&tocoord=" + location[0] + "," + location[1] + "&referer=" + activity.getPackageName());
    }

    /**
     * False when the app is missing or will not take the intent.
     */
    private static boolean open(Activity activity, String packageName, String uri) {
        if (!isAvilible(activity, packageName)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Pinning the package keeps another app that claims the same scheme from taking the
            // intent, and no chooser is shown.
            intent.setPackage(packageName);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
