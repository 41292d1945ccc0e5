// Stand-in for TUIKit's TUIKit entry point (TUIKit, Tencent's IM UI kit, is not served).
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;

public class TUIKit {
    public static void init(Context context, int sdkAppID) {
        TUIKitImpl.init(context, sdkAppID);
    }

    public static void addIMEventListener(IMEventListener listener) {
        TUIKitImpl.addIMEventListener(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        TUIKitImpl.removeIMEventListener(listener);
    }
}
