package com.rennobex.education.activity.im.fragment;

/**
 * 系统通知
 */
public class SystemChatFragment extends ChatFragment {
}
