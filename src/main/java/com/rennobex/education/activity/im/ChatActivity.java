/*
 * Concrete chat screen that reads the chat type, target id and display name from the starting
 * Intent in init and hands them to BaseChatActivity through the three abstract getters.
 */
package com.rennobex.education.activity.im;

import android.os.Bundle;

public class ChatActivity extends BaseChatActivity {
    private static final String TAG = "ChatActivity";

    public static final String
            CHAT_TYPE = "chat_type",//int
            CHAT_TARGET_ID = "chat_target_id",//String
            CHAT_NAME = "chat_name";//String

    private int chat_type;
    private String chat_target_id, chat_name;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The type defaults to -1 when the extra is missing, and the two strings are null when
        // their extras are missing.
        chat_type = getIntent().getIntExtra(CHAT_TYPE, -1);
        chat_target_id = getIntent().getStringExtra(CHAT_TARGET_ID);
        chat_name = getIntent().getStringExtra(CHAT_NAME);
    }

    @Override
    protected int getChatType() {
        return chat_type;
    }

    @Override
    protected String getChatTargetId() {
        return chat_target_id;
    }

    @Override
    protected String getChatTargetName() {
        return chat_name;
    }
}
