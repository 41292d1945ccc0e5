/*
 * Hosts the IM chat screen: it binds a ChatLayout, shifts it above the soft keyboard, then loads
 * the app config to learn the customer-service, system-notify and other special accounts before
 * building the chat UI. The chat target's type, id and name come from the host activity's intent
 * extras and are applied last through ChatInfo. Custom messages are drawn by CustomMessageDraw,
 * the system-notify conversation has its input hidden, and tapping an avatar opens
 * UserInfoActivity unless the sender is a special account. Subclasses can override the getChat*
 * and customize* hooks.
 */
package com.rennobex.education.activity.im.fragment;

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
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.util.SoftKeyBoardListener;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.callback.StringCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.bean.BottomMenuInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import okhttp3.Call;

public class ChatFragment extends BaseFragment {

    private final static String TAG = "ChatFragment";
    @BindView(R.id.chat_layout)
    protected ChatLayout chat_layout;
    /**
     * These three fields are filled from the app config callback and stay null if loading fails,
     * in which case no account gets special handling.
     */
    protected ImAccount service_account;
    protected ImAccount system_notify_account;
    protected List<ImAccount> im_accounts;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d(TAG, "setListener 输入法打开 height = " + height);
                Log.d(TAG, "输入法打开 keyboardHeight = " + height);
                // The cast requires chat_layout to sit inside a RelativeLayout; setting the bottom
                // margin to the keyboard height lifts the whole chat layout above the keyboard.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chat_layout.getLayoutParams();
                params.bottomMargin = height;
                chat_layout.requestLayout();
                chat_layout.forceLayout();
            }

            @Override
            public void keyBoardHide(int height) {
                Log.d(TAG, "setListener 键盘隐藏 height = " + height);
                Log.d(TAG, "输入法关闭");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chat_layout.getLayoutParams();
                params.bottomMargin = 0;
                chat_layout.requestLayout();
                chat_layout.forceLayout();
            }
        });

        // initIMUI runs from both callbacks so the chat is built whether or not the config
        // arrives; because it waits for the result, the account fields are already set when
        // customizeInputLayout and isSystemAccount read them.
        SystemConfig.getAppConfig(getActivity(), new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo conf) {
                service_account = conf.getIm_customer_service_account();
                system_notify_account = conf.getIm_service_notify_account();
                im_accounts = conf.getIm_accounts();
                initIMUI();
            }

            @Override
            public void onError(String msg) {
                initIMUI();
            }
        });
    }

    protected int getChatType(){
        // Defaults to a one-to-one (C2C) conversation when the intent carries no chat_type extra.
        return getActivity().getIntent().getIntExtra("chat_type", V2TIMConversation.V2TIM_C2C);
    }

    protected String getChatTargetId(){
        // May be null when the extra is missing; the account comparisons in customizeInputLayout
        // then never match.
        return getActivity().getIntent().getStringExtra("chat_target_id");
    }

    protected String getChatTargetName(){
        return getActivity().getIntent().getStringExtra("chat_name");
    }

    private void initIMUI(){
        // 基本界面
        chat_layout.initDefault();
        chat_layout.getTitleBar().setVisibility(View.GONE);

        // 定制消息列表与输入框
        customizeChatLayout(chat_layout);

        // 响应消息点击
        chat_layout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // 列表位置比消息下标大1
                chat_layout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                String id = messageInfo.getFromUser();
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                try {
                    // The sender id must parse as an int; a non-numeric id throws and the empty
                    // catch leaves the tap without effect. Tapping one's own avatar always opens
                    // the profile, while another sender's opens it only when not a special
                    // account. Example: sender "1024" while the current user is 7 and 1024 is not
                    // configured opens UserInfoActivity with user_id_extra 1024.
                    int user_id = Integer.parseInt(id);
                    if (SystemConfig.getUser_id() != user_id) {
                        if (!isSystemAccount(id)) {
                            Intent userinfo = new Intent(getActivity(), UserInfoActivity.class);
                            userinfo.putExtra("user_id_extra", user_id);
                            startActivity(userinfo);
                        }
                    } else {
                        Intent userinfo = new Intent(getActivity(), UserInfoActivity.class);
                        userinfo.putExtra("user_id_extra", user_id);
                        startActivity(userinfo);
                    }
                }catch (Exception e){

                }
            }
        });

        // 这里需要传入正在聊天的用户id，群id和聊天名称
        ChatInfo chatInfo = new ChatInfo();
        // Type, id and name come from the intent hooks above, so a subclass can change the
        // conversation by overriding them.
        chatInfo.setType(getChatType());
        chatInfo.setId(getChatTargetId());
        chatInfo.setChatName(getChatTargetName());
        chat_layout.setChatInfo(chatInfo);
    }

    /**
     * 定义聊天界面样式与设置Message、Input两个模块的监听等操作，详情请参考 {@link ChatLayout}
     */
    private void customizeChatLayout(ChatLayout layout) {
        /**
         * 消息列表
         */
        MessageLayout messageLayout = layout.getMessageLayout();
        customizeMessageLayout(messageLayout);

        /**
         * 输入框
         */
        InputLayout inputLayout = layout.getInputLayout();
        customizeInputLayout(inputLayout);
    }

    protected void customizeMessageLayout(MessageLayout messageLayout){
        // Every custom-element message in the list goes through CustomMessageDraw, which falls
        // back to an unknown-message view for unrecognised payloads.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw(getActivity()));
    }

    protected void customizeInputLayout(InputLayout inputLayout){
        //输入框 客服账号。
        if(service_account != null && service_account.getAccount().equals(getChatTargetId())){
            // 客服会话保持默认输入框
        }

        //输入框 系统通知账号。
        if(system_notify_account != null && system_notify_account.getAccount().equals(getChatTargetId())){ //系统通知账号，不允许发送消息
            inputLayout.hideBottomInput();
        }
    }

    /**
     * Installs the bottom menu entries and routes clicks by action_tag: "web" opens WebActivity on
     * action_url, "server" sends a GET request to action_url, and any other tag shows a toast
     * naming it.
     */
    private void setInputMenu(InputLayout inputLayout, List<BottomMenuInfo> menu) {
        inputLayout.disableMenuInput(false);
        inputLayout.setBottomMenus(menu);
        inputLayout.setOnBottomMenuClickListener(new InputLayout.OnBottomMenuClickListener() {
            @Override
            public void onMenuClick(String action_title, String action_tag, String action_url) {
                if("web".equals(action_tag)){
                    Intent webView = new Intent(getActivity(),WebActivity.class);
                    webView.putExtra("url",action_url);
                    startActivity(webView);
                } else if("server".equals(action_tag)){
                    OkHttpUtils.get().url(action_url).build().execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
                } else {
                    toastShort("unknow action tag = " + action_tag);
                }
            }
        });
        inputLayout.showMenu();
    }

    /**
     * 是否为客服、系统通知或配置中的特殊账号
     */
    private boolean isSystemAccount(String user_id) {
        // Matching is exact string equality against the customer-service account, then the
        // system-notify account, then each entry of im_accounts; null entries are skipped and a
        // null or empty id is never treated as special.
        if (TextUtils.isEmpty(user_id)) {
            return false;
        }
        if(service_account != null && user_id.equals(service_account.getAccount())){
            return true;
        }

        if(system_notify_account != null && user_id.equals(system_notify_account.getAccount())){
            return true;
        }

        if(im_accounts != null && im_accounts.size() != 0){
            for (int i = 0; i < im_accounts.size(); i++){
                ImAccount imAccount = im_accounts.get(i);
                if(imAccount == null){
                    continue;
                }
                if(user_id.equals(imAccount.getAccount())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // 暂停时停止播放语音消息
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("exit_Chat","Activity onDestroyView");
        // The null check guards against a layout that is no longer bound at this point, so
        // exitChat is only called on a live ChatLayout.
        if (chat_layout != null) {
            chat_layout.exitChat();
        }
    }
}
