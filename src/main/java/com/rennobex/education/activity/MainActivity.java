/*
 * Hosts a three-page pager with home, messages and mine tabs, keeps an unread-message badge in
 * step with the IM conversation list, and routes notification intents into a chat screen. On
 * creation and on each new intent, jumpCheck reads either an explicit jump request or a parsed
 * offline push, and for a logged-in user logs into IM before switching to the message tab and
 * opening ChatActivity. initData starts the update check, refreshes the token for logged-in users
 * and registers the unread watcher, which onDestroy removes.
 */
package com.rennobex.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.im.ChatActivity;
import com.rennobex.education.adapter.pager.MainFragmentPagerAdapter;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.thirdpush.OfflineMessageDispatcher;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.TokenUtils;
import com.rennobex.education.util.UpdateManager;
import com.rennobex.education.view.MainViewPager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

public class MainActivity extends BaseActivity {

    private final static String TAG = "MainActivity";
    @BindView(R.id.main_vp_select)
    MainViewPager viewPager;

    @BindView(R.id.main_iv_home)
    ImageView main_iv_home;

    @BindView(R.id.main_iv_msg)
    ImageView main_iv_msg;

    @BindView(R.id.main_iv_mine)
    ImageView main_iv_mine;

    @BindView(R.id.tv_unread_msg_count)
    TextView tv_unread_msg_count;

    /**
     * Intent extra key and the value that mark an intent as a direct jump to a chat; any other
     * value falls through to offline-push parsing.
     */
    public static final String NOTIFICATION_JUMP_TYPE = "notification_jump_type";

    public static final int NOTIFICATION_JUMP_TO_MSG = 111;


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Handles the launching intent; onNewIntent covers intents delivered to an instance that
        // already exists.
        jumpCheck(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jumpCheck(intent);
    }

    @Override
    protected void initView() {
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        // Pages change through the three tab buttons, each calling setCurrentItem; selectHome
        // makes page 0 the first one shown.
        viewPager.setSlidable(false);
        selectHome();
    }

    private void jumpCheck(Intent intent) {

        // Jump requests are dropped entirely for a user who is not logged in.
        if (!SystemConfig.isLogin()) {
            return;
        }

        if (intent != null) {
            // A missing extra yields -1, so the intent is then tried as an offline push, and
            // nothing happens if that parse returns null.
            int type = intent.getIntExtra(NOTIFICATION_JUMP_TYPE, -1);
            if (type == NOTIFICATION_JUMP_TO_MSG) {
                // Absent extras give chat_type -1 and null strings; they are passed on to
                // ChatActivity unchanged.
                int chat_type = intent.getIntExtra("chat_type", -1);
                String chat_target_id = intent.getStringExtra("chat_target_id");
                String chat_name = intent.getStringExtra("chat_name");
                startChatActivity(chat_type, chat_target_id, chat_name);
            } else {
                OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
                if (bean != null) {
                    startChatActivity(bean.chatType, bean.sender, bean.nickname);
                }
            }
        }
    }

    private void startChatActivity(int chat_type, String chat_target_id, String chat_name) {
        // The chat opens only after IM login succeeds; onError does nothing, so a failed login
        // leaves the user on the current tab.
        IMUtils.login(new IMUtils.IMLoginCallBack() {
            @Override
            public void onSuccess() {
                // Switching to the message tab first means that closing the chat returns the user
                // to the message list.
                selectMsg();
                Intent chatIntent = new Intent(MainActivity.this, ChatActivity.class);
                chatIntent.putExtra("chat_type", chat_type);
                chatIntent.putExtra("chat_name", chat_name);
                chatIntent.putExtra("chat_target_id", chat_target_id);
                startActivity(chatIntent);
            }

            @Override
            public void onError(String errorInfo) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //检查版本更新
        UpdateManager.autoUpdate(MainActivity.this);
        //刷新用户token
        if (SystemConfig.isLogin()) {
            refreshToken();
        }

        // Registered here and removed in onDestroy so ConversationManagerKit stops calling into a
        // destroyed activity.
        ConversationManagerKit.getInstance().addUnreadWatcher(messageUnreadWatcher);
    }

    ConversationManagerKit.MessageUnreadWatcher messageUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
        @Override
        public void updateUnread(int count) {
            Log.d(TAG, "updateUnread count = " + count);
            // A count of 3 shows "3" on a visible badge; a count of 0 still sets "0" but hides the
            // badge.
            tv_unread_msg_count.setText(String.valueOf(count));
            if (count > 0) {
                tv_unread_msg_count.setVisibility(View.VISIBLE);
            } else {
                tv_unread_msg_count.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        ConversationManagerKit.getInstance().removeUnreadWatcher(messageUnreadWatcher);
        super.onDestroy();
    }

    private void refreshToken() {
        // Passing null means no callback is given, so the outcome of the refresh is not observed
        // here.
        TokenUtils.refreshToken(null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @OnClick(R.id.main_iv_home)
    void selectHome() {
        main_iv_home.setSelected(true);
        main_iv_msg.setSelected(false);
        main_iv_mine.setSelected(false);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.main_iv_msg)
    void selectMsg() {
        main_iv_msg.setSelected(true);
        main_iv_home.setSelected(false);
        main_iv_mine.setSelected(false);
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.main_iv_mine)
    void selectMine() {
        main_iv_home.setSelected(false);
        main_iv_msg.setSelected(false);
        main_iv_mine.setSelected(true);
        viewPager.setCurrentItem(2);
    }

}
