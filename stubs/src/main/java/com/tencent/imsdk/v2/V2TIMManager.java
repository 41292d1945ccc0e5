// Stand-in for Tencent IM SDK's V2TIMManager. The real SDK is native Android code talking to Tencent's servers; this
// one keeps every user's one-to-one messages, read marks, pins and profiles in one in-process store, keyed by sender
// and receiver, so what one user sends shows in the other user's conversations once signed in as them. Login needs
// the user sig the app server issued for that user id (com.rennobex.backend.ImUserSig), not past its expiry. Each
// instance is one device (getInstance() is this one): the same user signing in on another device kicks this one off
// (onKickedOffline), and the first call after the sig's expiry ends the session (onUserSigExpired). Callbacks and
// listeners run later on the main thread, as the real SDK's do.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.rennobex.backend.ImUserSig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int ERR_USER_SIG_INVALID = 70001;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    /** A user's state in one conversation: read up to, cleared (deleted) up to, pinned. */
    private static class ConvState {
        long readSeq, clearedSeq;
        boolean pinned;
    }

    // what the IM service keeps, shared by all devices
    private static final List<V2TIMMessage> messages = new ArrayList<>();
    private static final Map<String, ConvState> states = new HashMap<>(); // key: user + "\n" + peer
    private static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private static final Map<String, V2TIMManager> sessions = new HashMap<>(); // the device each user is signed in on
    private static long seq;

    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;
    private long sigExpiry;

    /** Another device's SDK. */
    public V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    /** The signed-in user, or null after cb has been failed with ERR_SDK_NOT_LOGGED_IN. */
    private String signedIn(V2TIMCallback cb) {
        String me = getLoginUser();
        if (me == null) fail(cb, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return me;
    }

    private static void ok(V2TIMCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    private static <T> void value(V2TIMValueCallback<T> cb, T v) {
        if (cb != null) post(() -> cb.onSuccess(v));
    }

    private static <T> void fail(V2TIMValueCallback<T> cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!ImUserSig.verify(userID, userSig) || ImUserSig.expiresAt(userSig) <= System.currentTimeMillis()) {
            fail(callback, ERR_USER_SIG_INVALID, "user sig is invalid or expired for " + userID);
            return;
        }
        V2TIMManager other;
        synchronized (V2TIMManager.class) {
            if (loginUser != null) sessions.remove(loginUser, this);
            other = sessions.put(userID, this);
        }
        loginUser = userID;
        sigExpiry = ImUserSig.expiresAt(userSig);
        ok(callback);
        changed();
        if (other != null && other != this && userID.equals(other.loginUser)) {
            other.loginUser = null;
            other.changed();
            for (V2TIMSDKListener l : other.sdkListeners) post(l::onKickedOffline);
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (V2TIMManager.class) {
            if (loginUser != null) sessions.remove(loginUser, this);
        }
        loginUser = null;
        ok(callback);
        changed();
    }

    /** The signed-in user id, or null; a session whose sig has expired ends here. */
    public String getLoginUser() {
        String me = loginUser;
        if (me != null && System.currentTimeMillis() >= sigExpiry) {
            logout(null);
            for (V2TIMSDKListener l : sdkListeners) post(l::onUserSigExpired);
            return null;
        }
        return me;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    private void changed() {
        if (listeners.isEmpty()) return;
        post(() -> {
            List<V2TIMConversation> list = loginUser == null ? new ArrayList<>() : conversations(loginUser);
            for (V2TIMConversationListener l : listeners) l.onConversationChanged(list);
        });
    }

    public void sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        send(text, null, userID, callback);
    }

    public void sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        send(null, customData, userID, callback);
    }

    private void send(String text, byte[] custom, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        String me = getLoginUser();
        if (me == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (userID == null || userID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "no receiver");
            return;
        }
        V2TIMMessage msg;
        synchronized (V2TIMManager.class) {
            msg = new V2TIMMessage(++seq, me, userID, text, custom);
            messages.add(msg);
            state(me, userID).readSeq = msg.seq; // what one sends is read by oneself
        }
        value(callback, msg);
        changed();
        V2TIMManager peer;
        synchronized (V2TIMManager.class) {
            peer = sessions.get(userID);
        }
        if (peer != null && peer != this) peer.changed(); // the receiver's device hears of it
    }

    private static ConvState state(String user, String peer) {
        return states.computeIfAbsent(user + "\n" + peer, k -> new ConvState());
    }

    private static String peerOf(V2TIMMessage m, String user) {
        if (user.equals(m.getSender())) return m.getUserID();
        if (user.equals(m.getUserID())) return m.getSender();
        return null;
    }

    private static synchronized List<V2TIMMessage> history(String user, String peer) {
        List<V2TIMMessage> out = new ArrayList<>();
        long cleared = state(user, peer).clearedSeq;
        for (V2TIMMessage m : messages) {
            if (m.seq > cleared && peer.equals(peerOf(m, user))) out.add(m);
        }
        return out;
    }

    private static synchronized List<V2TIMConversation> conversations(String user) {
        Set<String> peers = new LinkedHashSet<>();
        for (int i = messages.size() - 1; i >= 0; i--) { // newest first
            String peer = peerOf(messages.get(i), user);
            if (peer != null) peers.add(peer);
        }
        List<V2TIMConversation> out = new ArrayList<>();
        for (String peer : peers) {
            List<V2TIMMessage> h = history(user, peer);
            if (h.isEmpty()) continue;
            ConvState st = state(user, peer);
            int unread = 0;
            for (V2TIMMessage m : h) if (m.seq > st.readSeq && !user.equals(m.getSender())) unread++;
            V2TIMUserFullInfo p = profiles.get(peer);
            String name = p != null && p.getNickName() != null && !p.getNickName().isEmpty() ? p.getNickName() : peer;
            out.add(new V2TIMConversation(peer, name, p == null ? null : p.getFaceUrl(), unread, st.pinned,
                    h.get(h.size() - 1)));
        }
        out.sort((a, b) -> Boolean.compare(b.isPinned(), a.isPinned())); // stable: pinned first, then newest
        return out;
    }

    /** The signed-in user's conversations, pinned ones first, then the most recent. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        String me = getLoginUser();
        if (me == null) fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        else value(callback, conversations(me));
    }

    /** The messages between the signed-in user and userID, oldest first. */
    public void getC2CHistoryMessageList(String userID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = getLoginUser();
        if (me == null) fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        else value(callback, history(me, userID));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = signedIn(callback);
        if (me == null) return;
        boolean moved;
        synchronized (V2TIMManager.class) {
            ConvState st = state(me, userID);
            moved = st.readSeq != seq;
            st.readSeq = seq;
        }
        ok(callback);
        if (moved) changed(); // only a real change is told, so a chat that marks on each change settles
    }

    /** Hides the conversation "c2c_&lt;peer&gt;" and its messages so far; a newer message brings it back. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = signedIn(callback);
        if (me == null) return;
        synchronized (V2TIMManager.class) {
            ConvState st = state(me, conversationID.replaceFirst("^c2c_", ""));
            st.clearedSeq = st.readSeq = seq;
            st.pinned = false;
        }
        ok(callback);
        changed();
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String me = signedIn(callback);
        if (me == null) return;
        synchronized (V2TIMManager.class) {
            state(me, conversationID.replaceFirst("^c2c_", "")).pinned = isPinned;
        }
        ok(callback);
        changed();
    }

    /** Profiles of the given users that have set one (setSelfInfo). */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> out = new ArrayList<>();
        synchronized (V2TIMManager.class) {
            for (String id : userIDList) if (profiles.containsKey(id)) out.add(profiles.get(id));
        }
        value(callback, out);
    }

    /** Sets the fields of info that are not null in userID's profile; the app server uses it as the IM admin side. */
    public static synchronized void setUserProfile(String userID, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo p = profiles.computeIfAbsent(userID, k -> new V2TIMUserFullInfo());
        if (info.getNickName() != null) p.setNickname(info.getNickName());
        if (info.getFaceUrl() != null) p.setFaceUrl(info.getFaceUrl());
        if (info.getSelfSignature() != null) p.setSelfSignature(info.getSelfSignature());
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = signedIn(callback);
        if (me == null) return;
        setUserProfile(me, info);
        ok(callback);
        changed();
    }
}
