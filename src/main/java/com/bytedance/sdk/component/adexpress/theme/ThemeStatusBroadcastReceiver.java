package com.bytedance.sdk.component.adexpress.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The host's receiver for day and night theme changes, handed to the views it themes; the views
 * register with it.
 */
public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    private final Set<ThemeStatusListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<ThemeStatusListener, Boolean>());

    public void register(ThemeStatusListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
