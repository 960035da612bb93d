package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bytedance.sdk.component.network.util.NetworkUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells its listeners of each connectivity change, with the connection type that
 * NetworkUtils.getNetworkType2 gives then (0 none, 4 Wi-Fi, 2, 3 or 5 a mobile generation).
 */
public final class NetworkStateMonitor {
    public interface Listener {
        void onNetworkChanged(Context context, Intent intent, boolean isConnected, int connectionType);
    }

    private static final Map<Listener, Registration> RECEIVERS = new ConcurrentHashMap<>();

    private NetworkStateMonitor() {
    }

    /** Registers a receiver of connectivity changes for the listener on the app's context. */
    public static void register(final Listener listener, Context context) {
        if (listener == null || context == null) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int type = NetworkUtils.getNetworkType2(c);
                listener.onNetworkChanged(c, intent, type != 0, type);
            }
        };
        Context app = context.getApplicationContext();
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        RECEIVERS.put(listener, new Registration(app, receiver));
    }

    /** Stops telling the listener; nothing happens for one that is not registered. */
    public static void unregister(Listener listener) {
        Registration registration = listener == null ? null : RECEIVERS.remove(listener);
        if (registration != null) {
            registration.context.unregisterReceiver(registration.receiver);
        }
    }

    private static final class Registration {
        final Context context;
        final BroadcastReceiver receiver;

        Registration(Context context, BroadcastReceiver receiver) {
            this.context = context;
            this.receiver = receiver;
        }
    }
}
