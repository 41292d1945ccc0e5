/*
 * Abstract chat screen built on the Tencent IM UIKit ChatLayout; subclasses supply the chat type,
 * target id and display name. initView first makes the layout follow the soft keyboard, then
 * fetches the app config for the customer service, system notify and other IM accounts. Only after
 * that callback returns, with nulls on error, does initIMUI set up the layout, the title, avatar
 * clicks and the ChatInfo. The accounts hide the input bar in chats with the notify account and
 * stop avatar taps on system accounts from opening a profile. destroy_2 exits the chat once,
 * either from onPause while finishing or from onDestroy.
 */
package com.rennobex.education.activity.im;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.activity.WebActivity;
import com.rennobex.education.activity.im.bean.ImAccount;
import com.rennobex.education.activity.im.custommsg.draw.CustomMessageDraw;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.util.SoftKeyBoardListener;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.callback.StringCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.bean.BottomMenuInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class BaseChatActivity extends BaseTitleActivity {
    private static final String TAG = "BaseChatActivity";

    @BindView(R.id.chat_layout)
    protected ChatLayout chat_layout;
    /**
     * Null until the config callback runs, and left null if loading the config fails.
     */
    protected ImAccount service_account, system_notify_account;
    protected List<ImAccount> im_accounts;
    /**
     * Makes sure exitChat runs once even though both onPause and onDestroy call destroy_2.
     */
    private boolean isDestroyed = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_start_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        SoftKeyBoardListener.setListener(BaseChatActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d(TAG, "setListener 输入法打开 height = " + height);
                Log.d(TAG, "输入法打开 keyboardHeight = " + height);
                // The cast requires chat_layout's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chat_layout.getLayoutParams();
                // A bottom margin equal to the keyboard height lifts the chat layout, input bar
                // included, above the keyboard.
                lp.bottomMargin = height;
                chat_layout.requestLayout();
                chat_layout.forceLayout();
            }

            @Override
            public void keyBoardHide(int height) {
                Log.d(TAG, "setListener 键盘隐藏 height = " + height);
                Log.d(TAG, "输入法关闭");
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chat_layout.getLayoutParams();
                lp.bottomMargin = 0;
                chat_layout.requestLayout();
                chat_layout.forceLayout();
            }
        });

        getImSystemAccount(new ImSystemAccountCallBack() {
            @Override
            public void onResult(ImAccount ser_account, ImAccount sys_account, List<ImAccount> accounts) {
                service_account = ser_account;
                system_notify_account = sys_account;
                im_accounts = accounts;
                // The UI is built only here, so the account fields are already set when
                // customizeInputLayout reads them; on error they are null and the UI is still
                // built.
                initIMUI();
            }
        });
    }

    private void initIMUI() {
        // The passed-in name is shown first; the nickname lookup below may replace it later.
        setTitle(getChatTargetName());

        chat_layout.initDefault();
        // The activity's own title bar is used, so the ChatLayout's built-in one is hidden.
        chat_layout.getTitleBar().setVisibility(View.GONE);

        // 自定义消息渲染视图
        customizeChatLayout(chat_layout);

        chat_layout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                chat_layout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (null == messageInfo) return;
                String from_user = messageInfo.getFromUser();
                if (TextUtils.isEmpty(from_user)) return;

                try {
                    // A sender id that is not a number throws NumberFormatException, which the
                    // empty catch swallows, so the tap does nothing.
                    int user_id = Integer.parseInt(from_user);
                    // The user's own avatar always opens the profile; any other sender opens it
                    // only if the id matches no service, notify or listed IM account.
                    if (SystemConfig.getUser_id() != user_id) {
                        if (!isSystemAccount(from_user)) {
                            Intent it = new Intent(BaseChatActivity.this, UserInfoActivity.class);
                            it.putExtra("user_id_extra", user_id);
                            startActivity(it);
                        }
                    } else {
                        Intent it = new Intent(BaseChatActivity.this, UserInfoActivity.class);
                        it.putExtra("user_id_extra", user_id);
                        startActivity(it);
                    }
                } catch (Exception e) {

                }
            }
        });

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(getChatType());
        chatInfo.setId(getChatTargetId());

        ArrayList<String> strings = new ArrayList<>();
        strings.add(getChatTargetId());
        // Runs asynchronously; on success the first result's nickname replaces the title, and on
        // error the passed-in name stays.
        V2TIMManager.getInstance().getUsersInfo(strings, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (null != v2TIMUserFullInfos && v2TIMUserFullInfos.size() != 0) {
                    V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                    setTitle(v2TIMUserFullInfo.getNickName());
                }
            }
        });
        // The chat name comes from the subclass value, not from the nickname lookup, which may
        // finish later.
        chatInfo.setChatName(getChatTargetName());

        chat_layout.setChatInfo(chatInfo);
    }

    /**
     * 获取客服账号、系统消息账号
     */
    protected void getImSystemAccount(ImSystemAccountCallBack callBack) {
        // Both paths call the callback, and an error passes three nulls, so the caller always goes
        // on to build the UI.
        SystemConfig.getAppConfig(this, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo conf) {
                ImAccount re_service_account = conf.getIm_customer_service_account();
                ImAccount re_system_notify_account = conf.getIm_service_notify_account();
                List<ImAccount> re_im_accounts = conf.getIm_accounts();
                if (null != callBack)
                    callBack.onResult(re_service_account, re_system_notify_account, re_im_accounts);
            }

            @Override
            public void onError(String msg) {
                if (null != callBack) callBack.onResult(null, null, null);
            }
        });
    }

    /**
     * 对ChatLayout进行自定义设置
     */
    private void customizeChatLayout(ChatLayout layout) {
        // 获取消息区域控制类
        MessageLayout messageLayout = layout.getMessageLayout();
        // 自定义消息渲染布局
        customizeMessageLayout(messageLayout);

        // 获取输入区域
        InputLayout inputLayout = layout.getInputLayout();
        // 自定义输入区域样式
        customizeInputLayout(inputLayout);
    }

    /**
     * 对MessageLayout进行自定义设置
     */
    protected void customizeMessageLayout(MessageLayout messageLayout) {
        // Custom message types are drawn by CustomMessageDraw.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw(this));
    }

    /**
     * 对InputLayout进行自定义设置
     */
    protected void customizeInputLayout(InputLayout inputLayout) {
        if (null != service_account) {
            service_account.getAccount().equals(getChatTargetId());
        }

        if (null != system_notify_account) {
            // In a chat with the system notify account the bottom input is hidden, so the user
            // cannot reply.
            if (system_notify_account.getAccount().equals(getChatTargetId())) {
                inputLayout.hideBottomInput();
            }
        }
    }

    /**
     * Sets the given bottom menu and its clicks: tag "web" opens the url in WebActivity, tag
     * "server" sends a GET to the url, and any other tag shows a toast with the tag.
     */
    private void setInputMenu(InputLayout inputLayout, List<BottomMenuInfo> menu) {
        inputLayout.disableMenuInput(false);
        inputLayout.setBottomMenus(menu);
        inputLayout.setOnBottomMenuClickListener(new InputLayout.OnBottomMenuClickListener() {
            @Override
            public void onMenuClick(String name, String tag, String url) {
                if ("web".equals(tag)) {
                    Intent it = new Intent(BaseChatActivity.this, WebActivity.class);
                    it.putExtra("url", url);
                    startActivity(it);
                } else if ("server".equals(tag)) {
                    // Both callbacks are empty, so the response and any error are discarded.
                    OkHttpUtils.get()
                            .url(url)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {

                                }
                            });
                } else {
                    toastShort("unknow action tag = " + tag);
                }
            }
        });
        inputLayout.showMenu();
    }

    /**
     * Passed to ChatInfo.setType to pick the conversation type.
     */
    protected abstract int getChatType();

    /**
     * Used as the ChatInfo id, for the nickname lookup and in the comparison with the notify
     * account.
     */
    protected abstract String getChatTargetId();

    protected abstract String getChatTargetName();

    //客服账号、系统消息账号回调
    public interface ImSystemAccountCallBack {
        void onResult(ImAccount service_account, ImAccount system_notify_account, List<ImAccount> im_accounts);
    }

    //判断用户是否为系统账号
    private boolean isSystemAccount(String user_id) {
        // Returns true when the id equals the service account, the notify account or any non-null
        // entry in im_accounts; null holders are skipped, and an empty id is never a system
        // account.
        if (TextUtils.isEmpty(user_id)) return false;

        if (null != service_account) {
            if (user_id.equals(service_account.getAccount())) return true;
        }

        if (null != system_notify_account) {
            if (user_id.equals(system_notify_account.getAccount())) return true;
        }

        if (null != im_accounts && im_accounts.size() != 0) {
            for (int i = 0; i < im_accounts.size(); i++) {
                ImAccount imAccountsBean = im_accounts.get(i);
                if (null != imAccountsBean) {
                    if (user_id.equals(imAccountsBean.getAccount())) return true;
                }
            }
        }

        return false;
    }

    private void destroy_2() {
        if (isDestroyed) return;

        if (null != chat_layout) {
            chat_layout.exitChat();
        }
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        //关闭播放
        AudioPlayer.getInstance().stopPlay();
        // Leaving the screen exits the chat early at pause; onDestroy then finds isDestroyed set
        // and does nothing.
        if (isFinishing()) destroy_2();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while chat_layout is still set.
        destroy_2();
        super.onDestroy();
    }
}
