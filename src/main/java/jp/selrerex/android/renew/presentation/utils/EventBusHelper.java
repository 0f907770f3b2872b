package jp.selrerex.android.renew.presentation.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the screens that subscribe what changed.
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
