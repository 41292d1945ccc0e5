package com.rennobex.education.thirdpush;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * Reads the chat an offline push notification leads to. The push puts its payload into the
 * launching intent as the String extra "ext", a JSON object:
 * {"chatType":1,"sender":"&lt;IM user id&gt;","nickname":"&lt;name&gt;"}.
 */
public class OfflineMessageDispatcher {
    private static final String TAG = "OfflineMessageDispatcher";
    public static final String EXT = "ext";

    /**
     * The payload's chat, or null when the intent carries no push payload, it doesn't parse or
     * names no sender.
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        String ext = intent == null ? null : intent.getStringExtra(EXT);
        if (TextUtils.isEmpty(ext)) return null;
        try {
            OfflineMessageBean bean = new Gson().fromJson(ext, OfflineMessageBean.class);
            if (bean == null || TextUtils.isEmpty(bean.sender)) return null;
            return bean;
        } catch (Exception e) {
            Log.w(TAG, "invalid push payload: " + ext);
            return null;
        }
    }
}
