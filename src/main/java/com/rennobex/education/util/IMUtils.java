package com.rennobex.education.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rennobex.education.activity.im.ChatActivity;
import com.rennobex.education.activity.im.KefuMsgActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Tencent IM session of the signed-in user: the IM identity is the app's user id as a String,
 * signed in with the user sig the server handed out (SystemConfig.getIMUser_Sig()).
 */
public class IMUtils {
    private static final String TAG = "IMUtils";

    public interface IMLoginCallBack {
        void onSuccess();

        void onError(String errorInfo);
    }

    public static void login() {
        login(null);
    }

    /** Signs the app's user in to IM; the callback runs later on the main thread. */
    public static void login(final IMLoginCallBack callBack) {
        if (!SystemConfig.isLogin()) {
            if (callBack != null) callBack.onError("未登录");
            return;
        }
        final String userId = String.valueOf(SystemConfig.getUser_id());
        V2TIMManager.getInstance().login(userId, SystemConfig.getIMUser_Sig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "IM login ok: " + userId);
                loadServiceAccounts();
                if (callBack != null) callBack.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "IM login failed: " + code + " " + desc);
                if (callBack != null) callBack.onError(desc);
            }
        });
    }

    /** True when IM is signed in as the app's current user. */
    public static boolean isIMLogin() {
        return SystemConfig.isLogin()
                && String.valueOf(SystemConfig.getUser_id()).equals(V2TIMManager.getInstance().getLoginUser());
    }

    /** Tells the conversation kit which IM accounts are the customer service and the system notices. */
    private static void loadServiceAccounts() {
        SystemConfig.getAppConfig(null, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo conf) {
                if (conf == null) return;
                ConversationManagerKit.getInstance().setServiceAccounts(
                        conf.getIm_customer_service_account() == null ? null : conf.getIm_customer_service_account().getAccount(),
                        conf.getIm_service_notify_account() == null ? null : conf.getIm_service_notify_account().getAccount());
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /** Opens a one-to-one chat with the user whose IM id is userId. */
    public static void c2cChat(Context context, String userId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_type", 1);
        intent.putExtra("chat_target_id", userId);
        intent.putExtra("chat_name", userId);
        open(context, intent);
    }

    /** Opens the customer-service chat. */
    public static void openKeFu(Context context) {
        open(context, new Intent(context, KefuMsgActivity.class));
    }

    /** A guest is sent to sign in; a user's chat opens once IM is signed in. */
    private static void open(final Context context, final Intent chat) {
        if (!SystemConfig.isLogin()) {
            context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
        } else if (isIMLogin()) {
            context.startActivity(chat);
        } else {
            login(new IMLoginCallBack() {
                @Override
                public void onSuccess() {
                    context.startActivity(chat);
                }

                @Override
                public void onError(String errorInfo) {
                    ToastUtil.toastLongMessage(errorInfo);
                }
            });
        }
    }
}
