/*
 * Keeps the signed-in user as one UserInfo, stored as JSON through SpTools and read back lazily on
 * first use. Every setter changes the in-memory object and then writes the whole object back, so
 * memory and storage stay matched. The login flag is stored under its own key, apart from the
 * user. The app config is asked for once per process and kept in memory; a copy is also stored,
 * and that copy is used when the request fails.
 */
package com.rennobex.education.comm;

import android.app.Activity;
import android.text.TextUtils;

import com.rennobex.education.event.LogoutEvent;
import com.rennobex.education.http.API;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.JsonUtil;
import com.rennobex.education.util.SpTools;
import com.rennobex.httplib.OkHttpUtils;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The signed-in user (kept as one UserInfo through SpTools) and the app config from v1/config.
 */
public class SystemConfig {

    private static final String SP_USER = "sp_user_info";
    /**
     * This flag is separate from the user data, so a stored user with tokens does not by itself
     * count as signed in; only setLogin changes it.
     */
    private static final String SP_LOGIN = "sp_is_login";
    private static final String SP_APP_CONFIG = "sp_app_config";

    /**
     * Starts null and is filled by user(); after the first user() call it is never null.
     */
    private static UserInfo user;
    private static AppConfigInfo appConfig;

    public interface AppConfigCallBack {
        void onResult(AppConfigInfo conf);

        void onError(String msg);
    }

    /**
     * The first call parses the stored JSON. If JsonUtil.toObj gives null, an empty UserInfo
     * stands in, so callers of user() always get an object.
     */
    private static UserInfo user() {
        if (user == null) {
            user = JsonUtil.toObj(SpTools.getString(SP_USER, null), UserInfo.class);
            if (user == null) user = new UserInfo();
        }
        return user;
    }

    /**
     * Serialises the whole user each time, not just the field that changed; each setter below
     * calls it after changing one field.
     */
    private static void store() {
        SpTools.setString(SP_USER, JsonUtil.toJson(user()));
    }

    /** Keeps the user's data; tokens and the IM sig are kept from before when the data carries none. */
    public static void save(UserInfo info) {
        // The old user is read before it is replaced, so its tokens can be carried over.
        UserInfo old = user();
        // Only null counts as missing. A profile reply without tokens keeps the stored access,
        // refresh and IM values, while an empty string would overwrite them.
        if (info.getAccess_token() == null) info.setAccess_token(old.getAccess_token());
        if (info.getRefresh_token() == null) info.setRefresh_token(old.getRefresh_token());
        if (info.getUser_sig() == null) info.setUser_sig(old.getUser_sig());
        // The passed object itself becomes the current user, so later changes to it by the caller
        // also change what the getters return.
        user = info;
        store();
    }

    public static boolean isLogin() {
        return SpTools.getBoolean(SP_LOGIN, false);
    }

    public static void setLogin(boolean login) {
        SpTools.setBoolean(SP_LOGIN, login);
    }

    /** Forgets the user, ends the IM session and tells the screens (LogoutEvent). */
    public static void logout() {
        // The user is cleared and stored before the event is posted, so screens that react to
        // LogoutEvent already read an empty user.
        user = new UserInfo();
        store();
        setLogin(false);
        // No callback is passed, so the result of the IM logout is not checked.
        V2TIMManager.getInstance().logout(null);
        EventBusUtils.post(new LogoutEvent());
    }

    public static int getUser_id() {
        return user().getUser_id();
    }

    public static int getTeacher_id() {
        return user().getTeacher_id();
    }

    public static String getBindPhoneNum() {
        return user().getBind_phone_num();
    }

    public static void setBindPhoneNum(String v) {
        user().setBind_phone_num(v);
        store();
    }

    public static String getDD_id() {
        return user().getDd_id();
    }

    public static boolean isTeacher() {
        return user().isIs_teacher();
    }

    public static boolean isSign() {
        return user().isIs_sign();
    }

    public static String getNick_name() {
        return user().getNick_name();
    }

    public static void setNick_name(String v) {
        user().setNick_name(v);
        store();
    }

    public static int getGender() {
        return user().getGender();
    }

    public static void setGender(int v) {
        user().setGender(v);
        store();
    }

    public static String getBirthday() {
        return user().getBirthday();
    }

    public static void setBirthday(String v) {
        user().setBirthday(v);
        store();
    }

    public static String getNative_place() {
        return user().getNative_place();
    }

    public static void setNative_place(String v) {
        user().setNative_place(v);
        store();
    }

    public static String getHome_address() {
        return user().getHome_address();
    }

    public static void setHome_address(String v) {
        user().setHome_address(v);
        store();
    }

    public static String getPersonal_signature() {
        return user().getPersonal_signature();
    }

    public static void setPersonal_signature(String v) {
        user().setPersonal_signature(v);
        store();
    }

    public static String getUser_head() {
        return user().getAvatar_url();
    }

    public static void setUser_head(String v) {
        user().setAvatar_url(v);
        store();
    }

    public static boolean isIs_real_name() {
        return user().isIs_real_name();
    }

    public static void setIs_real_name(boolean v) {
        user().setIs_real_name(v);
        store();
    }

    public static boolean isInfo_complete() {
        return user().isIs_info_complete();
    }

    public static void setInfo_complete(boolean v) {
        user().setIs_info_complete(v);
        store();
    }

    public static String getEmergency_contact() {
        return user().getEmergency_contact();
    }

    public static void setEmergency_contact(String v) {
        user().setEmergency_contact(v);
        store();
    }

    public static String getEmergency_contact_phone() {
        return user().getEmergency_contact_phone();
    }

    public static void setEmergency_contact_phone(String v) {
        user().setEmergency_contact_phone(v);
        store();
    }

    public static String getAccess_token() {
        return user().getAccess_token();
    }

    public static void setAccess_token(String v) {
        user().setAccess_token(v);
        store();
    }

    public static String getRefresh_token() {
        return user().getRefresh_token();
    }

    public static void setRefresh_token(String v) {
        user().setRefresh_token(v);
        store();
    }

    public static String getIMUser_Sig() {
        return user().getUser_sig();
    }

    public static void setIMUser_Sig(String v) {
        user().setUser_sig(v);
        store();
    }

    /**
     * The app config: loaded from the server once per run; the last one kept is used when the server
     * can't be reached.
     */
    public static void getAppConfig(Activity activity, AppConfigCallBack callBack) {
        // The in-memory copy lasts only for this process; after a restart the server is asked
        // again.
        if (appConfig != null) {
            callBack.onResult(appConfig);
            return;
        }
        OkHttpUtils.get().url(API.app_config).build().execute(new ObjCallBack<AppConfigInfo>(activity, false, false) {
            @Override
            public void onResponse(AppConfigInfo data, int code, String message) {
                // The config is kept in two places: in memory for this run, and as JSON for the
                // fallback in onError.
                appConfig = data;
                SpTools.setString(SP_APP_CONFIG, JsonUtil.toJson(data));
                callBack.onResult(data);
            }

            @Override
            public void onError(HttpError error) {
                // The stored copy is handed over but not put into appConfig, so the next call
                // still tries the server.
                String kept = SpTools.getString(SP_APP_CONFIG, null);
                // isEmpty covers both null and "", so a missing copy reports the request's error
                // instead.
                if (!TextUtils.isEmpty(kept)) callBack.onResult(JsonUtil.toObj(kept, AppConfigInfo.class));
                else callBack.onError(error.getMessage());
            }
        });
    }
}
