// Stand-in for TUIKit's IMEventListener (TUIKit, Tencent's IM UI kit, is not served): IM events for the app's screens.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public class IMEventListener {
    /** The account signed in on another device. */
    public void onForceOffline() {
    }

    /** The user sig is no longer valid. */
    public void onUserSigExpired() {
    }

    public void onNewMessage(V2TIMMessage msg) {
    }

    public void onRefreshConversation(List<V2TIMConversation> conversations) {
    }
}
