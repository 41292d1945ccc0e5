/*
 * Asks the server for the latest app version and shows an upgrade dialog when the returned code
 * exceeds the built-in one. autoUpdate limits this to one check per five minutes using a timestamp
 * kept in SpTools. It then goes through checkUpgrade, which sends a GET with system_type=1 and
 * turns both responses and errors into a single onResult call.
 */
package com.rennobex.education.util;

import android.app.Activity;

import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.DDVersionInfo;
import com.rennobex.education.view.UpgradeDialog;
import com.rennobex.httplib.OkHttpUtils;

/**
 * 说明：检测升级工具类
 */
public class UpdateManager {

    /**
     * 过多久进行一次时间检测 300000 = 5*60*1000 默认值 5分钟
     */
    private static final long time = 300000L;
    private static final String TAG = "UpdateManager";
    private static final String AUTO_UPDATE_TIME_SAVE = "auto_update_time_save";

    /**
     * 自动升级检测
     *
     * @param activity
     */
    public static void autoUpdate (final BaseActivity activity) {
        // Defaults to 0, so the very first call always checks. Example: a last check at 1,000,000
        // ms and a current time of 1,200,000 ms give 200,000 < 300,000, so the method returns.
        long last_upload_check_time = SpTools.getLong(AUTO_UPDATE_TIME_SAVE, 0L);
        final long current_time = System.currentTimeMillis();
        //与上次更新相差时间小于 time
        if (current_time - last_upload_check_time < time) {
            return;
        }
        // The timestamp is saved before the request, so a failed check also blocks another attempt
        // for five minutes.
        SpTools.setLong(AUTO_UPDATE_TIME_SAVE, current_time);
        checkUpgrade(activity, false, false, new UpgradeCallBack() {
            @Override
            public void onResult (DDVersionInfo ddVersionInfo) {
                if (ddVersionInfo == null) {
                    return;
                }
                //比较版本号，当前版本号为 6
                if (ddVersionInfo.getVersion_code() > 6) {
                    // The dialog is built on the activity passed to autoUpdate, so that activity
                    // must still be showing when the response arrives.
                    final UpgradeDialog upgradeDialog = new UpgradeDialog(activity, ddVersionInfo);
                    upgradeDialog.show();
                }
            }
        });
    }


    /**
     * 检测更新渠道地址
     *
     * @param activity activity上下文
     * @param isShow   是否显示等待弹框
     * @param callBack 结果回调监听器
     */
    public static void checkUpgrade (Activity activity, boolean isShow, boolean isCancelable, final UpgradeCallBack callBack) {
        OkHttpUtils.get().url("https://api.example/v1/config/app/version").addParams("system_type", "1").build().execute(new ObjCallBack<DDVersionInfo>(activity, isShow, isCancelable) {
            @Override
            public void onResponse (DDVersionInfo object, int errno, String errstr) {
                if (callBack != null) {
                    callBack.onResult(object);
                }
            }

            @Override
            public void onError (HttpError error) {
                // Errors arrive as null, which autoUpdate treats as nothing to show.
                if (callBack != null) {
                    callBack.onResult(null);
                }
            }
        });
    }


    public interface UpgradeCallBack {
        void onResult (DDVersionInfo ddVersionInfo);
    }
}
