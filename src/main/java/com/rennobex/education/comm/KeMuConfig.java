package com.rennobex.education.comm;

import android.content.Context;

import com.rennobex.education.http.API;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.http.entity.KeMuInfo;
import com.rennobex.httplib.OkHttpUtils;

import java.util.List;

/**
 * The subject trees of v1/category (top categories, each with its sub_category subjects): every subject
 * (teachers, subject browser), or with is_public=1 only the subjects that have public classes. Each list is
 * kept after its first answer.
 */
public class KeMuConfig {

    private static List<KeMuInfo> kemuList;
    private static List<KeMuInfo> gongKaiKeKemuList;

    public interface CallBack {
        void onResult(List<KeMuInfo> data);

        void onError(String msg);
    }

    /** Every subject. */
    public static void getKemuList(Context context, CallBack callBack) {
        load(context, false, callBack);
    }

    /** The subjects that have public classes. */
    public static void getGongKaiKeKemuList(Context context, CallBack callBack) {
        load(context, true, callBack);
    }

    private static void load(Context context, final boolean gongKaiKe, final CallBack callBack) {
        List<KeMuInfo> kept = gongKaiKe ? gongKaiKeKemuList : kemuList;
        if (kept != null) {
            callBack.onResult(kept);
            return;
        }
        OkHttpUtils.get().url(API.category).addParams("is_public", gongKaiKe ? "1" : "0").build()
                .execute(new ListCallBack<KeMuInfo>(context, true, false) {
                    @Override
                    public void onResponse(List<KeMuInfo> list, int code, String message) {
                        if (gongKaiKe) gongKaiKeKemuList = list;
                        else kemuList = list;
                        callBack.onResult(list);
                    }

                    @Override
                    public void onError(HttpError error) {
                        callBack.onError(error.getMessage());
                    }
                });
    }
}
