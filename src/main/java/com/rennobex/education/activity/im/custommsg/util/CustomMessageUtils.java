/*
 * Produces a one-line text for a custom IM message using the same business-id dispatch as the chat
 * list renderer. Id "01" yields the notice content, "02" yields the hint title, and anything else
 * yields the placeholder "[自定义消息]".
 */
package com.rennobex.education.activity.im.custommsg.util;

import com.rennobex.education.activity.im.custommsg.CustomSystemHintMessage;
import com.rennobex.education.activity.im.custommsg.CustomSystemNoticeMessage;
import com.rennobex.education.activity.im.custommsg.base.BaseCustomMessage;
import com.rennobex.education.util.JsonUtil;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomMessageUtils {
    public static String getCustomMessageExtra(MessageInfo msg) {
        // Only custom messages are summarised; other types give null rather than the placeholder.
        if(msg.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM){
            return null;
        }
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        return getCustomMessageExtra(v2TIMMessage);
    }

    public static String getCustomMessageExtra(V2TIMMessage v2TIMMessage){
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem(); //自定义消息中的内容
        // Any exception in here, including calling getContent or getTitle on a null second parse,
        // is caught and ends at the placeholder return below.
        try {
            byte[] data = customElem.getData();
            String jsonData = new String(data);

            BaseCustomMessage baseCustomMsg = JsonUtil.toObj(jsonData, BaseCustomMessage.class);
            if (baseCustomMsg == null) {
                return "[自定义消息]";
            }
            if ("01".equals(baseCustomMsg.getBusiness_id())) {
                CustomSystemNoticeMessage noticeMsg = JsonUtil.toObj(jsonData, CustomSystemNoticeMessage.class);
                return noticeMsg.getContent();
            } else if ("02".equals(baseCustomMsg.getBusiness_id())){
                CustomSystemHintMessage noticeMsg = JsonUtil.toObj(jsonData, CustomSystemHintMessage.class);
                return noticeMsg.getTitle();
            }
        } catch (Exception e) {
        }
        return "[自定义消息]";
    }
}
