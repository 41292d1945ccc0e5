/*
 * Sets up the shared chat screen as a one-to-one chat whose target id and display name come from
 * system_notify_account, falling back to empty strings while that field is null.
 */
package com.rennobex.education.activity.im;

public class SystemMsgActivity extends BaseChatActivity {

    @Override
    protected int getChatType() {
        // 单聊
        return 1;
    }

    @Override
    protected String getChatTargetId() {
        if (system_notify_account == null) {
            return "";
        } else {
            return system_notify_account.getAccount();
        }
    }

    @Override
    protected String getChatTargetName() {
        if (system_notify_account == null) {
            return "";
        } else {
            return system_notify_account.getNick_name();
        }
    }

}
