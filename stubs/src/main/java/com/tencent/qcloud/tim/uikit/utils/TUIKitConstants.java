// Stand-in for TUIKit's TUIKitConstants (TUIKit, Tencent's IM UI kit, is not served).
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

public class TUIKitConstants {
    /** Plain text made safe to show through Html.fromHtml. */
    public static String covert2HTMLString(String original) {
        return original == null ? "" : TextUtils.htmlEncode(original);
    }
}
