// Stand-in for TUIKit's TUIKitImpl (TUIKit, Tencent's IM UI kit, is not served): holds the app context and the
// IMEventListeners, and hands the IM stand-in's conversation changes and session events on to them.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKitImpl {
    private static final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();
    private static Context appContext;

    static {
        // Only conversation changes and session events are forwarded, so onNewMessage is never
        // called here, while TUIKit reports each received message through it.
        V2TIMManager.getInstance().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                for (IMEventListener l : listeners) l.onRefreshConversation(conversationList);
            }
        });
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                for (IMEventListener l : listeners) l.onForceOffline();
            }

            @Override
            public void onUserSigExpired() {
                for (IMEventListener l : listeners) l.onUserSigExpired();
            }
        });
    }

    /**
     * appId is ignored in this stub, unlike TUIKit, whose init also starts the IM SDK with it.
     */
    public static void init(Context context, int appId) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        listeners.remove(listener);
    }
}
