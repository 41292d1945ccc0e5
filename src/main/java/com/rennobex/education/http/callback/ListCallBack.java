/*
 * Turns the data node JSON, expected to be an array, into a List of T and passes it on with the
 * code and message.
 */
package com.rennobex.education.http.callback;

import android.content.Context;

import com.rennobex.education.util.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ListCallBack<T> extends BaseCallBack {

    public ListCallBack(Context context) {
        super(context);
    }

    public ListCallBack(Context context, boolean showErrorMsg, boolean showWaitingDialog) {
        super(context, showErrorMsg, showWaitingDialog);
    }

    /**
     * Reads T from the generic superclass, so it resolves only when a subclass extends
     * ListCallBack with a concrete type; otherwise the cast fails and Object.class is used.
     */
    private Class<T> getTClass() {
        try {
            return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            return (Class<T>) Object.class;
        }
    }

    @Override
    public void onResponse(String data, int code, String message) {
        // With the Object fallback, the list holds whatever JsonUtil makes of untyped elements,
        // not instances of T.
        List<T> ts = JsonUtil.toList(data, getTClass());
        onResponse(ts, code, message);
    }

    public abstract void onResponse(List<T> ts, int code, String message);
}
