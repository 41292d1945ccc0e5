// Stand-in for TUIKit's InputMoreActionUnit (TUIKit, Tencent's IM UI kit, is not served): an extra action button of
// the chat input.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore;

import android.view.View;

public class InputMoreActionUnit {
    private View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
