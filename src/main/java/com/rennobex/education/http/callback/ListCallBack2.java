/*
 * Handles a data node that is an object holding a records list. It extracts that list, converts it
 * to a List of T, and passes it on along with the whole ListObject so the caller can read the
 * object's other fields.
 */
package com.rennobex.education.http.callback;

import android.content.Context;

import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.util.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ListCallBack2<T> extends BaseCallBack {

    public ListCallBack2(Context context) {
        super(context);
    }

    public ListCallBack2(Context context, boolean showErrorMsg, boolean showWaitingDialog) {
        super(context, showErrorMsg, showWaitingDialog);
    }

    /**
     * Resolves T from the subclass's declared superclass type argument, falling back to
     * Object.class when no concrete argument is present.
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
        // The records are serialized back to JSON and parsed again so the untyped List from
        // ListObject becomes a typed List of T.
        ListObject listObject = JsonUtil.toObj(data, ListObject.class);
        List records = listObject.getRecords();
        String data_list_json = JsonUtil.toJson(records);
        List<T> ts = JsonUtil.toList(data_list_json, getTClass());
        onResponse(ts, listObject, code, message);
    }

    public abstract void onResponse(List<T> ts,ListObject listObject, int code, String message);
}
