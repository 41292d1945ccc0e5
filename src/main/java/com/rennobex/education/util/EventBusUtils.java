package com.rennobex.education.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 默认总线的注册、注销与发送。Registering twice is ignored, since some screens register
 * from code that runs on every view creation.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
