// Stand-in for the app's TUIKit fork's BottomMenuInfo (TUIKit, Tencent's IM UI kit, is not served): one button of
// the chat's bottom menu; a tap hands name, tag and url to InputLayout.OnBottomMenuClickListener.
package com.tencent.qcloud.tim.uikit.bean;

public class BottomMenuInfo {
    private String name, tag, url;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
