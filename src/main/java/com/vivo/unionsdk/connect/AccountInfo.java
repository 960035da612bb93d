package com.vivo.unionsdk.connect;

import android.content.Context;

/**
 * A session with the service app for one game: its context, app key and business mode, and the
 * listener told of the session's state (0 connected, 3 bind failed, 4 service app too old).
 * PluginServiceConnector binds to the current service app; LegacyTask stands for the ones that
 * can't serve this SDK.
 */
public abstract class AccountInfo {

    /** Told of the session's state. */
    public interface Listener {
        void onResult(int status);
    }

    protected final Context context;
    protected final String appKey;
    protected final int businessMode;
    protected final Listener listener;
    protected int orientation;

    protected AccountInfo(Context context, String appKey, int businessMode, Listener listener) {
        this.context = context;
        this.appKey = appKey;
        this.businessMode = businessMode;
        this.listener = listener;
        this.orientation = context.getResources().getConfiguration().orientation;
    }

    public abstract void connect();

    public void start() {
        connect();
    }

    /** Ends the session; a released session is not used again. */
    public void release() {
    }
}
