package com.vivo.mobilead.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connectivity checks of the ad SDK, and the monitor that tells its listeners of each change.
 */
public class NetworkUtils {

    private static final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver monitor;
    private static Context monitorContext;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when data saver keeps this app off the network in the background.
     */
    public static boolean isRestricted(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    public static boolean isNetworkUnavailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null || !info.isConnected();
    }

    /**
     * 0 without a connection, 1 on Wi-Fi, 2 on mobile data, 3 on any other network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * The first listener starts the monitor on the SDK's context; each connectivity change is
     * then told to every listener with the new network type.
     */
    public static synchronized void registerNetworkChangeListener(NetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        Context context = VivoAdHelper.from().getContext();
        if (monitor == null && context != null) {
            monitor = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int type = getNetworkType(context);
                    for (NetworkChangeListener l : listeners) {
                        l.onNetworkChanged(context, intent, type);
                    }
                }
            };
            monitorContext = context.getApplicationContext();
            monitorContext.registerReceiver(monitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregisterNetworkChangeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stops the monitor; the listeners stay, and the next registration starts it again.
     */
    public static synchronized void stopNetworkMonitor() {
        if (monitor != null) {
            monitorContext.unregisterReceiver(monitor);
            monitor = null;
        }
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(Context context, Intent intent, int type);
    }
}
