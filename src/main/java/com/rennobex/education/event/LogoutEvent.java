package com.rennobex.education.event;

/**
 * @Desc: 退出登录
 */
public class LogoutEvent {
}
