/*
 * Sets up the shared chat screen as a one-to-one chat whose target id and display name come from
 * service_account, with empty strings used while that field is null.
 */
package com.rennobex.education.activity.im;

public class KefuMsgActivity extends BaseChatActivity {


    @Override
    protected int getChatType() {
        // 单聊
        return 1;
    }

    @Override
    protected String getChatTargetId() {
        if (service_account == null) {
            return "";
        } else {
            return service_account.getAccount();
        }
    }

    @Override
    protected String getChatTargetName() {
        if (service_account == null) {
            return "";
        } else {
            return service_account.getNick_name();
        }
    }

}
