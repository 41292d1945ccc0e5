package com.rennobex.education.activity.im.fragment;

/**
 * 客服
 */
public class KeFuChatFragment extends ChatFragment {
}
