package com.rennobex.education.cache;

import android.content.Context;

import com.rennobex.education.http.API;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.http.entity.RefundOption;
import com.rennobex.httplib.OkHttpUtils;

import java.util.List;

/**
 * The refund (and cancel) reasons of v1/refund/option/list. Asked for once; after the first answer the list
 * is kept and handed out without a request. A failed request gives null and is asked again next time.
 */
public class RefundOptionCache {

    private static List<RefundOption> options;

    public interface OptionCallBack {
        void onResult(List<RefundOption> list);
    }

    public static void getOptions(Context context, final OptionCallBack callBack) {
        if (options != null) {
            callBack.onResult(options);
            return;
        }
        OkHttpUtils.get().url(API.refund_option_list).build().execute(new ListCallBack<RefundOption>(context) {
            @Override
            public void onResponse(List<RefundOption> list, int code, String message) {
                options = list;
                callBack.onResult(list);
            }

            @Override
            public void onError(HttpError error) {
                callBack.onResult(null);
            }
        });
    }
}
