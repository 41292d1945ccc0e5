// Stand-in for Tencent IM SDK's V2TIMSDKListener: the session events of the IM stand-in (V2TIMManager).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    /** The same user signed in on another device. */
    public void onKickedOffline() {
    }

    /** The user sig passed its expiry. */
    public void onUserSigExpired() {
    }
}
