/*
 * Static wrappers over EventBus.getDefault(), so every caller shares one bus. A subscriber
 * registered here receives events sent through post until it is unregistered.
 */
package com.yd.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 默认实例的简单封装
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
