/*
 * Checks chat sign-in and message delivery against a local backend that is started before each
 * test and stopped after it, with the HTTP client's base-URL property pointed at it. The helpers
 * signIn, imLogin and conversations each fire one asynchronous call and then block in idleUntil
 * until its callback has appended an entry to the shared results list. Each helper records the
 * list size before the call, so the entry at that index is the outcome of that call. signIn does
 * the app login first and then the chat login. The chat login uses the signature stored in
 * SystemConfig, so the app login must come before it.
 */
package com.rennobex.education.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.rennobex.backend.BackendServer;
import com.rennobex.backend.ImUserSig;
import com.rennobex.education.activity.im.custommsg.util.CustomMessageUtils;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.API;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.httplib.OkHttpUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Messages: IM login with the backend's user sig; messages reach the other user's list and chat. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /**
     * A new backend for each test, so users and messages from one test never reach another.
     */
    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One entry per finished callback, in arrival order: a UserInfo or HttpError from the app
     * login, "ok" or "error" from the chat login, and a conversation list or error message from
     * loading conversations.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0);
        // Set before any request is built, so every request in the test goes to this server's
        // baseUrl().
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so that a later test class does not inherit this server's address.
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
    }

    /**
     * Callbacks are delivered on the main looper, so this loop keeps running its pending tasks and
     * sleeps 5 ms between checks, for at most 10 s. A final idle flushes work posted in the last
     * round. The assertion message is the whole results list, so a timeout shows what did arrive.
     */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.toString(), done.getAsBoolean());
    }

    /** App login through the backend (which hands out the IM user sig), then IM login through IMUtils. */
    private void signIn(String phone) throws InterruptedException {
        // The size taken before the call makes the wait below end on this login's own entry, not
        // on one left by an earlier step.
        int n = results.size();
        OkHttpUtils.postString().url(API.login_by_code)
                .content(new JsonBuilder().addParams("phone_number", phone).addParams("password", "123456").build())
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<UserInfo>(ctx, false, false) {
                    @Override
                    public void onResponse(UserInfo data, int code, String message) {
                        // The user record and login flag must be stored before imLogin, because
                        // the chat login takes its signature from SystemConfig (the first test
                        // swaps that signature to make the login fail).
                        SystemConfig.save(data);
                        SystemConfig.setLogin(true);
                        results.add(data);
                    }

                    @Override
                    public void onError(HttpError error) {
                        results.add(error);
                    }
                });
        idleUntil(() -> results.size() > n);
        // Runs even if the app login failed; the failure is then visible as an HttpError entry in
        // results.
        imLogin();
    }

    private void imLogin() throws InterruptedException {
        int n = results.size();
        IMUtils.login(new IMUtils.IMLoginCallBack() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(String errorInfo) {
                results.add("error");
            }
        });
        idleUntil(() -> results.size() > n);
    }

    /**
     * Returns the data source of the loaded ConversationProvider. Index n is the first entry added
     * after the call, i.e. this load's result.
     */
    private List<ConversationInfo> conversations() throws InterruptedException {
        int n = results.size();
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                results.add(((ConversationProvider) data).getDataSource());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                results.add(errMsg);
            }
        });
        idleUntil(() -> results.size() > n);
        @SuppressWarnings("unchecked") List<ConversationInfo> list = (List<ConversationInfo>) results.get(n);
        return list;
    }

    @Test
    public void imLoginTakesOnlyTheSigTheBackendIssuedForTheUser() throws Exception {
        signIn("13800000001");
        assertEquals("ok", results.get(results.size() - 1));
        assertTrue(IMUtils.isIMLogin());

        // The chat session is dropped so that the next login really runs, this time with a
        // signature issued for user "2" while SystemConfig still holds user 1.
        V2TIMManager.getInstance().logout(null);
        SystemConfig.setIMUser_Sig(ImUserSig.issue("2"));
        imLogin();
        assertEquals("error", results.get(results.size() - 1));
        assertFalse(IMUtils.isIMLogin());
    }

    @Test
    public void messagesOfOneUserShowUnreadInTheOthersListUntilReadAndTheReplyGoesBack() throws Exception {
        // The sender signs in with phone ...0001, which the second half of this test finds as
        // conversation id "1". It sends a text and a custom message to user "2", and no send
        // callbacks are waited on.
        signIn("13800000001");
        V2TIMManager.getInstance().sendC2CTextMessage("明天上课吗？", "2", null);
        // The custom payload's "title" is what getCustomMessageExtra returns for the last message,
        // as asserted further down.
        String hint = "{\"business_id\":\"02\",\"title\":\"课程已预约\",\"menu\":[{\"name\":\"查看\",\"url\":\"https://www.example.com\"}]}";
        V2TIMManager.getInstance().sendC2CCustomMessage(hint.getBytes(StandardCharsets.UTF_8), "2", null);

        // signIn runs the chat login again, so from here on the session belongs to user 2.
        signIn("13800000002");
        // A one-element array so that the lambda can write the count. -1 means the watcher has not
        // fired yet.
        int[] unread = {-1};
        ConversationManagerKit.MessageUnreadWatcher watcher = count -> unread[0] = count;
        ConversationManagerKit.getInstance().addUnreadWatcher(watcher);
        ConversationInfo fromTeacher = conversations().get(0);
        assertEquals("1", fromTeacher.getId());
        // Both messages from user 1 are unread, and the watcher reports the same total of 2.
        assertEquals(2, fromTeacher.getUnRead());
        assertEquals("课程已预约", CustomMessageUtils.getCustomMessageExtra(fromTeacher.getLastMessage()));
        assertEquals(2, unread[0]);

        // opening the chat reads it; typing and sending replies
        ChatLayout chat = new ChatLayout(ctx);
        chat.initDefault();
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId("1");
        chat.setChatInfo(info);
        // Setting the chat info opens the conversation. The wait ends only when the watcher
        // reports 0, i.e. the two messages are marked read.
        idleUntil(() -> unread[0] == 0);
        // The input bar is taken by child position: child 1 of the input layout, the EditText at
        // its first index and the send button at its last index, so a change in that layout's
        // order breaks this step.
        ViewGroup inputBar = (ViewGroup) chat.getInputLayout().getChildAt(1);
        ((EditText) inputBar.getChildAt(0)).setText("上的");
        ((Button) inputBar.getChildAt(inputBar.getChildCount() - 1)).performClick();
        chat.exitChat();
        // Removed so that later unread updates no longer write into this test's array.
        ConversationManagerKit.getInstance().removeUnreadWatcher(watcher);

        // Back as user 1: the reply is its single unread message, and its last-message extra holds
        // the typed text.
        signIn("13800000001");
        ConversationInfo fromStudent = conversations().get(0);
        assertEquals("2", fromStudent.getId());
        assertEquals(1, fromStudent.getUnRead());
        assertEquals("上的", fromStudent.getLastMessage().getExtra());
    }
}
