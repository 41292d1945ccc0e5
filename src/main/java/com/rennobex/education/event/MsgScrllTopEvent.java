package com.rennobex.education.event;

/**
 * @ClassName MsgScrllTopEvent
 * @Description message列表滑动到顶部
 */
public class MsgScrllTopEvent {
}
