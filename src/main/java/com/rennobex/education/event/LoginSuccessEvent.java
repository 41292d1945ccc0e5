package com.rennobex.education.event;

/**
 * @ClassName LoginSuccessEvent
 * @Description 登录成功
 */
public class LoginSuccessEvent {
}
