// Stand-in for the app's fork of TUIKit's ConversationManagerKit (TUIKit, Tencent's IM UI kit, is not served):
// loads the signed-in user's conversations from the IM stand-in, pins and deletes them, and keeps the unread
// watchers up to date: the total, and (as the fork adds) the customer-service and system-notice accounts' counts,
// whose conversations the header shows instead of the list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    public interface KeFuUnreadWatcher {
        void updateKeFuUnread(int unread);
    }

    public interface SystemUnreadWatcher {
        void updateSystemUnread(int unread);
    }

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    private final List<KeFuUnreadWatcher> keFuWatchers = new CopyOnWriteArrayList<>();
    private final List<SystemUnreadWatcher> systemWatchers = new CopyOnWriteArrayList<>();
    private String keFuAccount, systemAccount;

    private ConversationManagerKit() {
        V2TIMManager.getInstance().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                notifyUnread(conversationList);
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** The customer-service and system-notice IM accounts (from the app config); either may be null. */
    public void setServiceAccounts(String keFuAccount, String systemAccount) {
        this.keFuAccount = keFuAccount;
        this.systemAccount = systemAccount;
        refreshUnread();
    }

    /**
     * onSuccess gets a ConversationProvider with the conversations other than the two service accounts'; with nobody
     * signed in to IM, an empty one.
     */
    public void loadConversation(final IUIKitCallBack callBack) {
        V2TIMManager.getInstance().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> list) {
                List<ConversationInfo> out = new ArrayList<>();
                for (V2TIMConversation c : list) {
                    if (!c.getUserID().equals(keFuAccount) && !c.getUserID().equals(systemAccount)) {
                        out.add(new ConversationInfo(c));
                    }
                }
                notifyUnread(list);
                if (callBack != null) callBack.onSuccess(new ConversationProvider(out));
            }

            @Override
            public void onError(int code, String desc) {
                if (code == V2TIMManager.ERR_SDK_NOT_LOGGED_IN) onSuccess(new ArrayList<>()); // nobody's: none
                else if (callBack != null) callBack.onError("ConversationManagerKit", code, desc);
            }
        });
    }

    public void deleteConversation(int index, ConversationInfo conversation) {
        V2TIMManager.getInstance().deleteConversation(conversation.getConversationId(), null);
    }

    /** Pins the conversation, or unpins it when it is pinned. */
    public void setConversationTop(int index, ConversationInfo conversation) {
        V2TIMManager.getInstance().pinConversation(conversation.getConversationId(), !conversation.isTop(), null);
    }

    private void refreshUnread() {
        loadConversation(null); // a load tells the watchers its counts
    }

    private void notifyUnread(List<V2TIMConversation> list) {
        int total = 0, keFu = 0, system = 0;
        for (V2TIMConversation c : list) {
            total += c.getUnreadCount();
            if (c.getUserID().equals(keFuAccount)) keFu = c.getUnreadCount();
            if (c.getUserID().equals(systemAccount)) system = c.getUnreadCount();
        }
        for (MessageUnreadWatcher w : unreadWatchers) w.updateUnread(total);
        for (KeFuUnreadWatcher w : keFuWatchers) w.updateKeFuUnread(keFu);
        for (SystemUnreadWatcher w : systemWatchers) w.updateSystemUnread(system);
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) unreadWatchers.add(watcher);
        refreshUnread();
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public void addKeFuUnreadWatcher(KeFuUnreadWatcher watcher) {
        if (!keFuWatchers.contains(watcher)) keFuWatchers.add(watcher);
        refreshUnread();
    }

    public void removeKeFuUnreadWatcher(KeFuUnreadWatcher watcher) {
        keFuWatchers.remove(watcher);
    }

    public void addSystemUnreadWatcher(SystemUnreadWatcher watcher) {
        if (!systemWatchers.contains(watcher)) systemWatchers.add(watcher);
        refreshUnread();
    }

    public void removeSystemUnreadWatcher(SystemUnreadWatcher watcher) {
        systemWatchers.remove(watcher);
    }
}
