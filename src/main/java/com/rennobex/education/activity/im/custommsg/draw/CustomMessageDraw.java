/*
 * Renders custom IM messages in the chat list by reading the custom element's bytes as JSON and
 * picking a controller from the business id. The JSON is first parsed into BaseCustomMessage only
 * to read business_id, then parsed again into the concrete notice or hint class that the matching
 * controller draws. A parse failure, a null result or an unrecognised id all end in
 * UnknowMessageController, so each custom message still gets a view.
 */
package com.rennobex.education.activity.im.custommsg.draw;

import android.content.Context;
import android.util.Log;

import com.rennobex.education.activity.im.custommsg.CustomSystemHintMessage;
import com.rennobex.education.activity.im.custommsg.CustomSystemNoticeMessage;
import com.rennobex.education.activity.im.custommsg.base.BaseCustomMessage;
import com.rennobex.education.activity.im.custommsg.controller.CustomSystemHintMessageController;
import com.rennobex.education.activity.im.custommsg.controller.CustomSystemNoticeMessageController;
import com.rennobex.education.activity.im.custommsg.controller.UnknowMessageController;
import com.rennobex.education.util.JsonUtil;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomMessageDraw implements IOnCustomMessageDrawListener {

    private static final String TAG = "CustomMessageDraw";
    /**
     * Context passed on to each controller's onDraw; supplied by the owning screen at
     * construction.
     */
    private final Context mContext;

    public CustomMessageDraw(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onDraw(MessageCustomHolder holder, MessageInfo msgInfo, int position) {
        //消息对象
        V2TIMMessage v2TIMMessage = msgInfo.getTimMessage();
        if (v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {//如果不是自定义消息，直接return退出
            return;
        }

        //自定义的内容
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem(); //自定义消息中的内容
        try {
            byte[] data = customElem.getData();
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String jsonData = new String(data);

            BaseCustomMessage baseCustomMsg = JsonUtil.toObj(jsonData, BaseCustomMessage.class);
            if (baseCustomMsg == null) {
                UnknowMessageController.onDraw(mContext, holder, position);
                return;
            }

            // The literal sits on the left so a missing business_id (null) does not throw and
            // falls to the unknown branch instead; for example a payload with "business_id":"02"
            // is parsed a second time as CustomSystemHintMessage.
            if ("01".equals(baseCustomMsg.getBusiness_id())) {
                CustomSystemNoticeMessage noticeMsg = JsonUtil.toObj(jsonData, CustomSystemNoticeMessage.class);
                CustomSystemNoticeMessageController.onDraw(mContext, holder, noticeMsg, msgInfo, position);
            } else if ("02".equals(baseCustomMsg.getBusiness_id())) {
                CustomSystemHintMessage systemHint = JsonUtil.toObj(jsonData, CustomSystemHintMessage.class);
                CustomSystemHintMessageController.onDraw(mContext, holder, systemHint, msgInfo, position);
            } else {
                UnknowMessageController.onDraw(mContext, holder, position);
            }
        } catch (Exception e) {
            // Exceptions from parsing or from a controller both land here; the raw payload is
            // logged for inspection and the unknown-message view is drawn in place of the failed
            // one.
            Log.w(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
            UnknowMessageController.onDraw(mContext, holder, position);
        }
    }
}
