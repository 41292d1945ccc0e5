package com.rennobex.education.activity.im.custommsg;

import com.rennobex.education.activity.im.custommsg.base.BaseCustomMessage;

/**
 * Custom message with business_id "01": a system notice card.
 * JSON: {"business_id":"01","title":"...","content":"...","icon_url":"..."}
 */
public class CustomSystemNoticeMessage extends BaseCustomMessage {
    private String title;
    private String content;
    private String icon_url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
