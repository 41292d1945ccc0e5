/*
 * Drives the messaging screens under Robolectric against the backend from ScreenTest and the IM
 * SDK. The send helper signs a separate V2TIMManager in as another user to seed messages.
 * messagesTab opens the conversation list, and row, position and menu find and act on rows by the
 * text they show. Each test signs the app user in with login, clicks through screens and checks
 * the started intents via nextStarted, waiting with waitUntil for IM and HTTP answers. Chats built
 * through next go into opened so the @After hook can destroy them, and the @Before hook logs the
 * shared IM instance out.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.backend.ImUserSig;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.activity.WebActivity;
import com.rennobex.education.activity.im.ChatActivity;
import com.rennobex.education.activity.im.ConversationActivity;
import com.rennobex.education.activity.im.ImContactActivity;
import com.rennobex.education.activity.im.KefuMsgActivity;
import com.rennobex.education.activity.im.SystemMsgActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.settings.AccountManagerActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.fragment.MsgFragment;
import com.rennobex.education.util.IMUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Messages: the IM session, the conversation list, chats, customer service, system notices, contacts. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest extends ScreenTest {

    /** Another device: signs in as user and sends these texts ("{...}" as custom messages) to the receiver. */
    private static void send(String user, String to, String... texts) {
        // A separate instance, not the V2TIMManager.getInstance() that the app and the @Before
        // hook use, so it can act as the sender's own device.
        V2TIMManager device = new V2TIMManager();
        device.login(user, ImUserSig.issue(user), null);
        for (String t : texts) {
            // A text starting with "{" goes out as the UTF-8 bytes of a custom message, which is
            // how the JSON notice cards of later tests arrive; a plain sentence goes out as a text
            // message.
            if (t.startsWith("{")) device.sendC2CCustomMessage(t.getBytes(StandardCharsets.UTF_8), to, null);
            else device.sendC2CTextMessage(t, to, null);
        }
        device.logout(null);
    }

    /** MainActivity switched to its Messages tab; the conversation list. */
    private static RecyclerView messagesTab() {
        // Each call builds and sets up a fresh MainActivity, then clicks its Messages icon so that
        // MsgFragment is attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_iv_msg));
        // The list is the root view of MsgFragment's child fragment tagged "conversation", so that
        // view is cast straight to RecyclerView.
        for (Object f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MsgFragment)
                return (RecyclerView) ((MsgFragment) f).getChildFragmentManager().findFragmentByTag("conversation").getView();
        throw new AssertionError("no Messages tab");
    }

    /** Chats opened here; closed after each test so that they stop reading the IM store's messages. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void noImSession() {
        V2TIMManager.getInstance().logout(null); // the app starts with none
    }

    /**
     * Activities built directly with Robolectric.buildActivity are not in opened, so only screens
     * reached through next are torn down here; JUnit runs this before ScreenTest stops the server.
     */
    @After
    public void closeChats() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * Takes the next intent the application started, checks that it targets screen, then builds
     * the activity from that same intent so its extras (such as chat_target_id) reach it, and
     * records the controller for closeChats.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The list row showing this text (its last message). */
    private static View row(RecyclerView list, String text) {
        // Only children currently attached to the RecyclerView are searched, so a row that is not
        // yet laid out gives null; waitUntil's idling lets new rows be laid out.
        for (int i = 0; i < list.getChildCount(); i++)
            if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    private static int position(RecyclerView list, String text) {
        View r = row(list, text);
        // Gives -1 when no row shows the text. The header is child 0, so conversation rows start
        // at position 1; pinning a row gives it a smaller position than the unpinned ones.
        return r == null ? -1 : list.getChildAdapterPosition(r);
    }

    /** Long-presses the row and picks item i of its menu (0 pin or unpin, 1 delete). */
    private static void menu(RecyclerView list, String text, int i) {
        // Throws NullPointerException when no row shows the text, which is why callers wait for
        // the row first.
        row(list, text).performLongClick();
        // Robolectric keeps the popup windows the application shows; the latest one is the menu
        // the long press opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.pop_menu_list);
        // Clicking through the ListView runs its item listener with position i, and the menu must
        // dismiss itself, which the assertion checks.
        items.performItemClick(items.getChildAt(i), i, i);
        assertFalse(popup.isShowing());
    }

    private static void typeAndSend(ChatLayout chat, String text) {
        // The second child of the input layout is taken as the text bar: its first child is the
        // EditText and its last the send button, so this depends on ChatLayout's view order.
        ViewGroup bar = (ViewGroup) chat.getInputLayout().getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText(text);
        click(bar.getChildAt(bar.getChildCount() - 1));
    }

    // ---- IM session

    @Test
    public void theImSessionFollowsAppLoginAndTellsOfAnotherDeviceAndAnExpiredSig() throws Exception {
        // The seeded user with this phone is IM id "3", as the second login below shows; building
        // MainActivity makes the app sign into IM itself.
        login("13800000003");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(IMUtils::isIMLogin);

        // A second login of id "3" ends the app's session, and the app answers with a toast and by
        // clearing its IM login flag.
        new V2TIMManager().login("3", ImUserSig.issue("3"), null); // the same user on another phone
        waitUntil(() -> ShadowToast.showedToast("您的帐号已在其它终端登录"));
        assertFalse(IMUtils.isIMLogin());

        SystemConfig.setIMUser_Sig(ImUserSig.issue("3", 2)); // a sig that lasts a second or two
        Robolectric.buildActivity(ConversationActivity.class).setup(); // the next screen signs in again
        waitUntil(IMUtils::isIMLogin);
        // A real sleep rather than idleFor, so wall-clock time passes beyond the short sig's life
        // before the next screen signs in again.
        Thread.sleep(2000);
        Robolectric.buildActivity(ConversationActivity.class).setup();
        // This time the sign-in is refused, so the app shows the expiry toast and stays signed out
        // of IM.
        waitUntil(() -> ShadowToast.showedToast("账号已过期，请重新登录"));
        assertFalse(IMUtils.isIMLogin());
    }

    // ---- conversation list

    @Test
    public void theListShowsUnreadCountsAndTheServiceHeaderAndPinsAndDeletes() throws Exception {
        // Three senders seed the store before login: user 1 sends one text, user 2 sends two
        // (hence an unread count of 2), and the customer-service id sends one, which belongs to
        // the header and not to a list row.
        send("1", "3", "下周一上课");
        send("2", "3", "作业记得交", "明天见");
        send("kefu_10000", "3", "您好，有什么可以帮您");
        login("13800000003");
        RecyclerView list = messagesTab();
        waitUntil(() -> row(list, "明天见") != null && row(list, "下周一上课") != null);
        // User 2's row counts both unread texts, and its title shows the sender's name rather than
        // the IM id.
        assertEquals("2", ((TextView) row(list, "明天见").findViewById(R.id.tv_unread_msg)).getText().toString());
        assertNotNull(findText(row(list, "明天见"), "王老师"));
        // With nothing pinned, user 2's conversation, which was sent later, sorts above user 1's.
        assertTrue(position(list, "明天见") < position(list, "下周一上课"));
        // Child 0 is the header with the customer-service, system-notice and contacts entries; it
        // is kept for the clicks further down.
        View head = list.getChildAt(0);
        assertNull(row(list, "您好，有什么可以帮您")); // the service chat is in the header, not the list

        // Item 0 pins user 1's conversation, so it moves above user 2's and shows the pin mark.
        menu(list, "下周一上课", 0);
        waitUntil(() -> position(list, "下周一上课") < position(list, "明天见"));
        assertEquals(View.VISIBLE, row(list, "下周一上课").findViewById(R.id.iv_is_top).getVisibility());
        // Item 1 deletes user 2's conversation, and its row goes once the list refreshes.
        menu(list, "明天见", 1);
        waitUntil(() -> row(list, "明天见") == null);

        // A row click starts ChatActivity with the peer's IM id as chat_target_id; the chat is
        // only started here, not built.
        click(row(list, "下周一上课"));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("chat_target_id"));
        click(head.findViewById(R.id.ll_menu_1));
        assertEquals(KefuMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(head.findViewById(R.id.ll_menu_2));
        assertEquals(SystemMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(head.findViewById(R.id.ll_menu_3));
        assertEquals(ImContactActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The unread badge is on the main screen outside the list, hence the lookup from the root
        // view; user 1's message is still unread, so the badge shows.
        TextView badge = list.getRootView().findViewById(R.id.tv_unread_msg_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Signing out through the account screen's confirm dialog must empty this list, down to
        // the header alone, and hide the badge, although the list belongs to another activity.
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        click(account.findViewById(R.id.tv_logout));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        waitUntil(() -> list.getChildCount() == 1 && badge.getVisibility() == View.GONE); // the header alone
    }

    @Test
    public void signedOutTheMessagesHeaderAsksToSignIn() throws Exception {
        // No login: the user is a guest.
        RecyclerView list = messagesTab();
        waitUntil(() -> list.getChildCount() > 0);
        // Each of the three header entries sends a guest to LoginAndRegisterActivity instead of
        // its own screen.
        for (int id : new int[]{R.id.ll_menu_1, R.id.ll_menu_2, R.id.ll_menu_3}) {
            click(list.getChildAt(0).findViewById(id));
            assertEquals(LoginAndRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // Only the header remains, since a guest has no conversations.
        assertEquals(1, list.getChildCount());
    }

    // ---- chat one to one

    @Test
    public void aChatShowsTextHintAndNoticeMessagesOpensTheirLinksAndSendsAReply() throws Exception {
        // User 2 sends a plain text and two custom messages: business_id "02" is a card with one
        // menu link, and "01" is a notice with a title, content and an empty icon URL.
        send("2", "3", "周末有空吗",
                "{\"business_id\":\"02\",\"title\":\"课程已预约\",\"menu\":[{\"name\":\"查看订单\",\"url\":\"https://www.example.com/order\"}]}",
                "{\"business_id\":\"01\",\"title\":\"上课提醒\",\"content\":\"明天9点上课\",\"icon_url\":\"\"}");
        login("13800000003");
        RecyclerView list = messagesTab();
        // The list row shows the last message, here the notice's content.
        waitUntil(() -> row(list, "明天9点上课") != null);
        click(row(list, "明天9点上课"));
        ChatActivity chat = next(ChatActivity.class);
        View root = chat.getWindow().getDecorView();
        // Waits until the card's menu label is drawn, then checks that all three messages are
        // shown.
        waitUntil(() -> findText(root, "查看订单") != null);
        assertNotNull(findText(root, "周末有空吗"));
        assertNotNull(findText(root, "课程已预约"));
        assertNotNull(findText(root, "明天9点上课"));

        // The card's menu entry opens WebActivity with that entry's url in the "url" extra.
        click(findText(root, "查看订单"));
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/order", web.getStringExtra("url"));

        // The reply shows in the chat once the IM send completes.
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        typeAndSend(layout, "有空");
        waitUntil(() -> findText(root, "有空") != null);
        // Climbs three parents from the text bubble to the message row and takes that row's first
        // child, so this depends on the message item layout.
        click(((ViewGroup) findText(root, "周末有空吗").getParent().getParent().getParent()).getChildAt(0)); // the sender's avatar
        Intent profile = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the sender as the int 2, matching IM id "2".
        assertEquals(2, profile.getIntExtra("user_id_extra", -1));
    }

    // ---- customer service, system notices, contacts

    @Test
    public void customerServiceChatsSystemNoticesAreReadOnlyAndContactsOpenAChat() throws Exception {
        send("system_10001", "3", "{\"business_id\":\"01\",\"title\":\"系统维护\",\"content\":\"今晚10点维护\",\"icon_url\":\"\"}");
        login("13800000003");
        RecyclerView list = messagesTab();
        View head = list.getChildAt(0);
        // The header's system counter reads 1 for the single notice.
        waitUntil(() -> "1".equals(((TextView) head.findViewById(R.id.tv_system_unread_msg)).getText().toString()));

        click(head.findViewById(R.id.ll_menu_2));
        SystemMsgActivity system = next(SystemMsgActivity.class);
        waitUntil(() -> findText(system.getWindow().getDecorView(), "今晚10点维护") != null);
        ChatLayout notices = system.findViewById(R.id.chat_layout);
        // The notices screen hides the ChatLayout's input, so nothing can be sent from it.
        assertEquals(View.GONE, notices.getInputLayout().getVisibility());

        click(head.findViewById(R.id.ll_menu_1));
        KefuMsgActivity kefu = next(KefuMsgActivity.class);
        waitUntil(() -> findText(kefu.getWindow().getDecorView(), "在线客服") != null);
        typeAndSend(kefu.findViewById(R.id.chat_layout), "怎么退款");
        // A separate instance signs in as the service account and reads its history with user 3,
        // so the message is checked on the receiving side.
        V2TIMManager service = new V2TIMManager();
        service.login("kefu_10000", ImUserSig.issue("kefu_10000"), null);
        String[] got = {null};
        service.getC2CHistoryMessageList("3", new com.tencent.imsdk.v2.V2TIMValueCallback<List<com.tencent.imsdk.v2.V2TIMMessage>>() {
            @Override
            public void onSuccess(List<com.tencent.imsdk.v2.V2TIMMessage> m) {
                // The last element is taken as the newest message; onError leaves got[0] null, so
                // a failed fetch ends in waitUntil's timeout.
                got[0] = m.get(m.size() - 1).getTextElem().getText();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitUntil(() -> got[0] != null);
        assertEquals("怎么退款", got[0]);

        click(head.findViewById(R.id.ll_menu_3));
        ImContactActivity contacts = next(ImContactActivity.class);
        View root = contacts.getWindow().getDecorView();
        waitUntil(() -> findText(root, "李老师") != null);
        clickText(root, "李老师");
        // The chat is started only after the contact click's own asynchronous step, so the test
        // waits on the activity's start queue before reading it.
        waitUntil(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chosen contact is IM user "1", so the chat opens with that target.
        assertEquals("1", chat.getStringExtra("chat_target_id"));
    }
}
