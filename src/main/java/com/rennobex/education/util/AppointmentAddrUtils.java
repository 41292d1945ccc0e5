package com.rennobex.education.util;

import android.app.Activity;

import com.rennobex.education.http.API;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.http.entity.AppointmentAddr;
import com.rennobex.httplib.OkHttpUtils;

import java.util.List;

/**
 * The interview places (campuses) of v1/campus for the offline teacher certification. The list is kept
 * after the first answer, so a call with a null callback fetches it ahead, quietly, for the picker.
 */
public class AppointmentAddrUtils {

    private static List<AppointmentAddr> addrs;

    public interface CallBack {
        void onResult(List<AppointmentAddr> list);

        void onError(HttpError e);
    }

    public static void getAppointmentAddrFromNet(Activity activity, final CallBack callBack) {
        if (addrs != null) {
            if (callBack != null) callBack.onResult(addrs);
            return;
        }
        boolean shown = callBack != null;
        OkHttpUtils.get().url(API.campus).build().execute(new ListCallBack<AppointmentAddr>(activity, shown, shown) {
            @Override
            public void onResponse(List<AppointmentAddr> list, int code, String message) {
                addrs = list;
                if (callBack != null) callBack.onResult(list);
            }

            @Override
            public void onError(HttpError error) {
                if (callBack != null) callBack.onError(error);
            }
        });
    }
}
