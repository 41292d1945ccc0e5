/*
 * Unwraps the records list from a ListObject data node and passes that list on still as JSON text,
 * together with the ListObject, the code and the message.
 */
package com.rennobex.education.http.callback;

import android.content.Context;

import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.util.JsonUtil;

import java.util.List;

//返回记录列表的json 不转换成对象
public abstract class ListJsonCallBack2 extends BaseCallBack {

    public ListJsonCallBack2(Context context) {
        super(context);
    }

    public ListJsonCallBack2(Context context, boolean showErrorMsg, boolean showWaitingDialog) {
        super(context, showErrorMsg, showWaitingDialog);
    }


    @Override
    public void onResponse(String data, int code, String message) {
        // The data node is parsed as a ListObject, and only its records are written back to JSON,
        // so the subclass does its own conversion of the elements.
        ListObject listObject = JsonUtil.toObj(data, ListObject.class);
        List records = listObject.getRecords();
        String data_list_json = JsonUtil.toJson(records);
        onResponse(data_list_json, listObject, code, message);
    }

    public abstract void onResponse(String json,ListObject listObject, int code, String message);
}
