/*
 * Shows the signed-in user's instant-messaging conversation list, built on the IM UI kit, with
 * header shortcuts to customer service, system messages and contacts. Data flows from
 * ConversationManagerKit.loadConversation into the shared datas list that the adapter renders.
 * loadData runs from initData, after a pin or delete action, and whenever the IM listener reports
 * a new message or a conversation refresh. onResume first makes sure the IM session is logged in
 * and then calls initData, and initData removes the previous IM listener before adding a new one.
 * A long press opens a popup menu to pin, unpin or delete a conversation, and the popup is
 * dismissed after ten seconds if it is still showing.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.im.ChatActivity;
import com.rennobex.education.activity.im.ImContactActivity;
import com.rennobex.education.activity.im.KefuMsgActivity;
import com.rennobex.education.activity.im.SystemMsgActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.adapter.ConversationAdapter;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.LoginSuccessEvent;
import com.rennobex.education.event.LogoutEvent;
import com.rennobex.education.event.MsgScrllTopEvent;
import com.rennobex.education.event.UserInfoChangeEvent;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.IMUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends BaseFragment {
    private static final String TAG = "ConversationActivity";
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private ConversationAdapter adapter;
    /**
     * loadData refills this same instance instead of assigning a new list, then notifies the
     * adapter that was given it in initView.
     */
    private LinkedList<ConversationInfo> datas = new LinkedList<>();

    private PopupWindow mConversationPopWindow;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;
    /**
     * Entries for the long-press popup, built by initPopMenuAction; showItemPopMenu renames the
     * pin entry in place to match the conversation that was pressed.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    /**
     * The listener currently added to TUIKitImpl, kept so that initData and onDestroy can remove
     * it again.
     */
    private IMEventListener mIMEventListener;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_conversation;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber methods below get
        // events for the fragment's whole lifetime.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Teardown runs in this order: the adapter, then the IM listener added in initData,
            // then the event-bus registration.
            adapter.onDestroy();
        }
        if (mIMEventListener != null) {
            TUIKitImpl.removeIMEventListener(mIMEventListener);
        }
        EventBusUtils.unregister(this);
    }

    /**
     * Login, logout and user-info changes all go through initData, which reloads the conversations
     * and replaces the IM listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccessEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoChangeEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgScrllTopEvent event) {
        rv_list.smoothScrollToPosition(0);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter wraps datas. A row tap opens a chat and a long press opens the pin/delete
        // popup. The header callbacks send a logged-out user to the login screen instead of the
        // target page.
        adapter = new ConversationAdapter(getActivity(), datas);
        adapter.setOnItemClickListener(new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ConversationInfo info) {
                startChatActivity(info);
            }
        });
        adapter.setOnItemLongClickListener(new ConversationAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int pos, ConversationInfo info) {
                Log.d(TAG, "onItemLongClick");
                startPopShow(view, pos, info);
            }
        });
        adapter.setOnHeadClickListener(new ConversationAdapter.OnHeadClickListener() {
            @Override
            public void onCustomerServiceClick() {
                if (SystemConfig.isLogin()) {
                    Intent intent = new Intent(getActivity(), KefuMsgActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                }
            }

            @Override
            public void onSystemMsgClick() {
                if (SystemConfig.isLogin()) {
                    Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                }
            }

            @Override
            public void onContactlick() {
                if (SystemConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), ImContactActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
        // The menu actions are built here, before any long press can open the popup.
        initPopMenuAction();


    }

    private void startPopShow(View view, int position, ConversationInfo info) {
        // The popup is placed at the row's left edge and vertical middle; a row at y=300 with
        // height 120 puts it at y=360.
        showItemPopMenu(position, info, view.getX(), view.getY() + view.getHeight() / 2);
    }

    private void initPopMenuAction() {
        // Builds a pin action and then a delete action; when an entry is tapped, its position in
        // the popup list picks the action in this same order.
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                setConversationTop(position, (ConversationInfo) data);
            }
        });
        conversationPopActions.add(action);

        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                deleteConversation(position, (ConversationInfo) data);
            }
        });
        action.setActionName(getResources().getString(R.string.chat_delete));
        conversationPopActions.add(action);
        // Clearing before adding means a repeat call still leaves exactly two entries rather than
        // duplicates.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);

    }

    private void deleteConversation(int position, ConversationInfo conversation) {
        // After the kit deletes the conversation, the whole list is reloaded from the kit rather
        // than the row being removed locally.
        ConversationManagerKit.getInstance().deleteConversation(position, conversation);
        loadData();
    }

    private void setConversationTop(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().setConversationTop(position, conversation);
        loadData();
    }

    private void showItemPopMenu(final int index, final ConversationInfo conversationInfo, float locationX, float locationY) {
        // Without actions there is nothing to show; after initView the list holds the two entries
        // from initPopMenuAction.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = itemPop.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // index and conversationInfo are captured from this call, so the chosen action
                // applies to the row that was long-pressed, not to the menu position.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, conversationInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });
        // Sets the pin entry's label to match the conversation: a pinned conversation shows the
        // unpin text and an unpinned one the pin text. The match is on the current label, so it
        // works whichever label the entry kept from the previous popup.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);

            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {

                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {

                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);

        // On dismissal the pending auto-close is cancelled, so an old runnable cannot close a
        // popup opened later, since the runnable checks whichever window is current.
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, mBaseView, (int) locationX, (int) locationY);
        mConversationPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                App.getHandler().removeCallbacks(mPopWindowDismissRunnable);
            }
        });
        // Closes the popup after 10000 ms if no entry has been picked by then.
        App.getHandler().postDelayed(mPopWindowDismissRunnable, 10000);

    }

    private Runnable mPopWindowDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConversationPopWindow != null && mConversationPopWindow.isShowing()) {
                mConversationPopWindow.dismiss();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user gets no load here, so the list is then loaded only through the event
        // handlers. When the user is logged in but has no IM session, initData waits for
        // IMUtils.login to succeed, and a login error leaves the list as it was.
        if (SystemConfig.isLogin()) {
            //登录成功后，判断未登录IM先登录IM
            if (IMUtils.isIMLogin()) {
                initData();
            } else {
                IMUtils.login(new IMUtils.IMLoginCallBack() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess() {
                        initData();
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
        // initData runs on every resume and on each event, so the earlier listener must be removed
        // first; otherwise several listeners would each trigger loadData.
        if (mIMEventListener != null) {
            TUIKitImpl.removeIMEventListener(mIMEventListener);
        }
        mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage v2TIMMessage) {
                super.onNewMessage(v2TIMMessage);
                loadData();
            }

            @Override
            public void onRefreshConversation(List<V2TIMConversation> conversations) {
                super.onRefreshConversation(conversations);
                loadData();
            }
        };
        TUIKitImpl.addIMEventListener(mIMEventListener);
    }

    /**
     * 加载消息列表数据
     */
    private void loadData() {
        // Each success replaces the whole contents of datas with the kit's current data source.
        // The adapter null check covers a result that arrives before initView has created the
        // adapter.
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ConversationProvider data1 = (ConversationProvider) data;
                List<ConversationInfo> dataSource = data1.getDataSource();
                datas.clear();
                datas.addAll(dataSource);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the rows already shown are kept and only a long toast appears.
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });
    }


    private void startChatActivity(ConversationInfo conversationInfo) {
        int type;
        // Chat type 2 marks a group conversation and 1 any other conversation, and the
        // conversation id is sent as the chat target.
        if (conversationInfo.isGroup()) {
            type = 2;
        } else {
            type = 1;
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chat_type", type);
        intent.putExtra("chat_name", conversationInfo.getTitle());
        intent.putExtra("chat_target_id", conversationInfo.getId());
        startActivity(intent);
    }
}
