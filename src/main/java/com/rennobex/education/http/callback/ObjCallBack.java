/*
 * Parses the data node JSON into a single object of the subclass's declared type T and passes it
 * on with the code and message.
 */
package com.rennobex.education.http.callback;

import android.content.Context;

import com.rennobex.education.util.JsonUtil;

import java.lang.reflect.ParameterizedType;

public abstract class ObjCallBack<T> extends BaseCallBack  {

    public ObjCallBack(Context context) {
        super(context);
    }

    public ObjCallBack(Context context, boolean showErrorMsg, boolean showWaitingDialog) {
        super(context, showErrorMsg, showWaitingDialog);
    }
    /**
     * The type comes from the generic superclass, so a subclass must fix T as a concrete class;
     * otherwise it falls back to Object.class.
     */
    private Class<T> getTClass() {
        try {
            return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            return (Class<T>) Object.class;
        }
    }

    @Override
    public void onResponse(String data,int code, String message) {

        // The data string here has already been stripped of the code and message envelope by
        // BaseCallBack.
        T t = JsonUtil.toObj(data, getTClass());
        onResponse(t, code, message);
    }
    public abstract void onResponse(T data, int code, String message);

}
