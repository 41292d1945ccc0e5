package com.rennobex.education.activity.im.custommsg;

import com.rennobex.education.activity.im.custommsg.base.BaseCustomMessage;

import java.util.List;

/**
 * Custom message with business_id "02": a hint title followed by links.
 * JSON: {"business_id":"02","title":"...","menu":[{"name":"...","url":"..."}]}
 */
public class CustomSystemHintMessage extends BaseCustomMessage {
    private String title;
    private List<MenuBean> menu;

    public String getTitle() {
        return title;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public static class MenuBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
