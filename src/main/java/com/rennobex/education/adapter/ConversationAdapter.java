package com.rennobex.education.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.R;
import com.rennobex.education.activity.im.custommsg.util.CustomMessageUtils;
import com.rennobex.education.util.Utils;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.List;

/**
 * Conversation list with one header row at adapter position 0 and one row per conversation after
 * it. Adapter positions are offset by HEAD_COUNT from indexes in datas.
 */
public class ConversationAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    public static final int VIEW_TYPE_HEAD = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    /**
     * Must agree with getItemViewType, which treats only position 0 as the header.
     */
    public static final int HEAD_COUNT = 1;

    private final List<ConversationInfo> datas;
    private final Context context;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;


    public ConversationAdapter(Context context, List<ConversationInfo> data) {
        this.context = context;
        this.datas = data;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_conversation_head, parent, false);
            // The header holder is kept so onDestroy can unregister the unread watchers added in
            // its constructor. Only the most recently created header is tracked.
            menuHolder = new MenuHolder(view);
            return menuHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_conversation_item, parent, false);

            // The adapter itself handles item clicks. It reads the row position from the tag set
            // in onBindViewHolder.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag holds the adapter position including the header, and click handlers subtract
        // HEAD_COUNT. For example, adapter position 3 is datas index 2. The tag is refreshed on
        // every bind, so recycled views carry their current position.
        holder.itemView.setTag(position);
        if (getItemViewType(position) == VIEW_TYPE_HEAD) {
            //head
            MenuHolder menuHolder = (MenuHolder) holder;

        } else {
            //item
            int real_pos = position - HEAD_COUNT;
            ConversationInfo conversationInfo = datas.get(real_pos);
            ItemHolder h = (ItemHolder) holder;
            h.layoutViews(conversationInfo, real_pos);
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the header.
        if (datas != null) return datas.size() + HEAD_COUNT;
        return HEAD_COUNT;
    }

    @Override
    public void onClick(View view) {
        Object o = view.getTag();
        // Views without a tag are ignored.
        if (o != null) {
            int pos = (int) o;
            int real_pos = pos - HEAD_COUNT;
            ConversationInfo conversationInfo = datas.get(real_pos);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(real_pos, conversationInfo);
            }
        }

    }

    @Override
    public boolean onLongClick(View view) {
        Object o = view.getTag();
        if (o != null) {
            int pos = (int) o;
            int real_pos = pos - HEAD_COUNT;
            ConversationInfo conversationInfo = datas.get(real_pos);
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(view, real_pos, conversationInfo);
            }
            // Returns true for any tagged row, so the long click is consumed even when no listener
            // is set.
            return true;
        }
        return false;
    }

    /**
     * The owner must call this to remove the header's watchers from ConversationManagerKit. Until
     * then the manager holds references to the header views.
     */
    public void onDestroy() {
        if (menuHolder != null) menuHolder.onDestroy();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        ConversationIconView conversation_icon;
        TextView tv_name;
        TextView tv_msg;
        TextView tv_unread_msg;
        ImageView iv_is_top;

        public ItemHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            conversation_icon = itemView.findViewById(R.id.conversation_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            tv_unread_msg = itemView.findViewById(R.id.tv_unread_msg);
            iv_is_top = itemView.findViewById(R.id.iv_is_top);
        }

        /**
         * Rewrites the last message's extra text before display. Revoked messages get a revoke
         * notice, and custom messages get CustomMessageUtils text. The custom check runs second,
         * so for a revoked custom message the custom text wins.
         */
        public void layoutViews(ConversationInfo conversation, int position) {
            MessageInfo lastMsg = conversation.getLastMessage();
            if (lastMsg != null && lastMsg.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
                if (lastMsg.isSelf()) {
                    lastMsg.setExtra("您撤回了一条消息");
                } else {
                    if (lastMsg.isGroup()) {
                        // In groups the group name card is used, falling back to the sender id
                        // when it is empty. The name goes through covert2HTMLString because tv_msg
                        // renders the extra with Html.fromHtml.
                        String message = TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(lastMsg.getGroupNameCard()) ? lastMsg.getFromUser() : lastMsg.getGroupNameCard()) + "撤回了一条消息";
                        lastMsg.setExtra(message);
                    } else {
                        lastMsg.setExtra("对方撤回了一条消息");
                    }
                }
            }
            if (lastMsg != null && lastMsg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                String extra = CustomMessageUtils.getCustomMessageExtra(lastMsg);
                lastMsg.setExtra(extra);
            }

            if (conversation.isTop()) {
                iv_is_top.setVisibility(View.VISIBLE);
            } else {
                iv_is_top.setVisibility(View.GONE);
            }
            tv_name.setText(conversation.getTitle()); //会话名称
            // Cleared first because holders are recycled. A message-less row would otherwise keep
            // the previous row's text.
            tv_msg.setText("");
            if (lastMsg != null && lastMsg.getExtra() != null) {
                tv_msg.setText(Html.fromHtml(lastMsg.getExtra().toString()));
            }

            // Zero or negative hides the badge. Counts above 99 show as "99+", for example 150
            // shows "99+" and 42 shows "42".
            if (conversation.getUnRead() > 0) {
                tv_unread_msg.setVisibility(View.VISIBLE);
                if (conversation.getUnRead() > 99) {
                    tv_unread_msg.setText("99+");
                } else {
                    tv_unread_msg.setText(conversation.getUnRead() + "");
                }
            } else {
                tv_unread_msg.setVisibility(View.GONE);
            }

            // Corner radius of 22dp, converted to pixels.
            conversation_icon.setRadius(Utils.dip2px(22.0F));

            //支持两种类型头像设置,据个人头像或者群组九宫格头像
            if(conversation.getIconUrlList() != null){
                if(conversation.isGroup()){
                    iv_head.setVisibility(View.GONE);
                    conversation_icon.setVisibility(View.VISIBLE);
                    conversation_icon.setConversation(conversation);
                }else {
                    String head_url = "";
                    // head_url stays "" when the list is empty or its first element is not a
                    // String (the cast failure is caught).
                    if(conversation.getIconUrlList() != null && conversation.getIconUrlList().size() != 0){
                        try {
                            head_url = (String) conversation.getIconUrlList().get(0);
                        }catch (Exception e){
                            
                        }
                    }
                    iv_head.setVisibility(View.VISIBLE);
                    conversation_icon.setVisibility(View.GONE);

                    Utils.loadAvatar(context, head_url, iv_head);
                }
            }

        }
    }


    class MenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_menu_1;
        LinearLayout ll_menu_2;
        LinearLayout ll_menu_3;
        TextView tv_system_unread_msg;
        TextView tv_kefu_unread_msg;

        public MenuHolder(View itemView) {
            super(itemView);
            ll_menu_1 = itemView.findViewById(R.id.ll_menu_1);
            ll_menu_2 = itemView.findViewById(R.id.ll_menu_2);
            ll_menu_3 = itemView.findViewById(R.id.ll_menu_3);
            tv_system_unread_msg = itemView.findViewById(R.id.tv_system_unread_msg);
            tv_kefu_unread_msg = itemView.findViewById(R.id.tv_kefu_unread_msg);

            ll_menu_1.setOnClickListener(this);
            ll_menu_2.setOnClickListener(this);
            ll_menu_3.setOnClickListener(this);

            // Registered once per header holder and removed only through onDestroy.
            ConversationManagerKit.getInstance().addKeFuUnreadWatcher(keFuUnreadWatcher);
            ConversationManagerKit.getInstance().addSystemUnreadWatcher(systemUnreadWatcher);

        }

        @Override
        public void onClick(View view) {
            // Any click that is not menu 1 or menu 2 is treated as the contacts entry.
            if (view.getId() == R.id.ll_menu_1) {
                //1.客服
                if (onHeadClickListener != null) {
                    onHeadClickListener.onCustomerServiceClick();
                }
            } else if (view.getId() == R.id.ll_menu_2) {
                //2.系统消息
                if (onHeadClickListener != null) {
                    onHeadClickListener.onSystemMsgClick();
                }

            } else {
                //3.通讯录
                if (onHeadClickListener != null) {
                    onHeadClickListener.onContactlick();
                }
            }
        }

        /**
         * Field initializers run before the constructor body, so both watchers exist when the
         * constructor registers them.
         */
        ConversationManagerKit.SystemUnreadWatcher systemUnreadWatcher = new ConversationManagerKit.SystemUnreadWatcher() {
            @Override
            public void updateSystemUnread(int unread) {
                // The count is set even when it is 0, but then the badge is hidden.
                tv_system_unread_msg.setText(String.valueOf(unread));
                if (unread > 0) {
                    tv_system_unread_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_system_unread_msg.setVisibility(View.GONE);
                }

            }
        };

        ConversationManagerKit.KeFuUnreadWatcher keFuUnreadWatcher = new ConversationManagerKit.KeFuUnreadWatcher() {
            @Override
            public void updateKeFuUnread(int unread) {
                // Same rule as the system badge: the text is always updated, and the badge is
                // visible only for a positive count.
                tv_kefu_unread_msg.setText(String.valueOf(unread));
                if (unread > 0) {
                    tv_kefu_unread_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_kefu_unread_msg.setVisibility(View.GONE);
                }

            }
        };


        public void onDestroy() {
            ConversationManagerKit.getInstance().removeKeFuUnreadWatcher(keFuUnreadWatcher);
            ConversationManagerKit.getInstance().removeSystemUnreadWatcher(systemUnreadWatcher);
        }
    }

    private MenuHolder menuHolder;


    public interface OnItemClickListener {
        void onItemClick(int pos, ConversationInfo conversationInfo);
    }

    public interface OnHeadClickListener{
        void onCustomerServiceClick();
        void onSystemMsgClick();
        void onContactlick();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int pos, ConversationInfo conversationInfo);
    }

    private OnHeadClickListener onHeadClickListener;
    
    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener){
        this.onHeadClickListener = onHeadClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

}
