package com.rennobex.education.event;

/**
 * @Desc: 用户信息发生变化
 */
public class UserInfoChangeEvent {
}
