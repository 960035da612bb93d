package com.bytedance.sdk.component.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A connection to another app's service, as the refresh probes use it: {@link #connect()} binds
 * the service that the intent names with the given bind flags and answers whether the system
 * accepted the bind; the callback hears when the service is connected (at once where it already
 * is); {@link #disconnect()} unbinds. Without a context or an intent nothing is bound.
 */
public class ServiceConnector {
    private final Context context;
    private final int flags;
    private final Intent intent;
    private volatile Callback callback;
    private volatile boolean bound;
    private volatile boolean connected;

    public interface Callback {
        void onConnected();
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected = true;
            Callback current = callback;
            if (current != null) {
                current.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
        }
    };

    public ServiceConnector(Context context, int flags, Intent intent) {
        this.context = context;
        this.flags = flags;
        this.intent = intent;
    }

    public boolean connect() {
        if (context == null || intent == null) {
            return false;
        }
        try {
            bound = context.bindService(intent, connection, flags);
        } catch (Throwable e) {
            bound = false;
        }
        return bound;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        if (callback != null && connected) {
            callback.onConnected();
        }
    }

    public void disconnect() {
        if (!bound) {
            return;
        }
        bound = false;
        connected = false;
        try {
            context.unbindService(connection);
        } catch (Throwable ignored) {
            // The system dropped the binding already.
        }
    }
}
