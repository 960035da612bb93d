package com.vivo.sdkplugin.poll;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the SDK's pollers (a PollThread per key) and starts the forced-client check: check()
 * sets RefreshPoller up for the game and runs its first check; the poller then polls by key.
 */
public class PollManager {

    private static final PollManager INSTANCE = new PollManager();

    private final Map<String, PollThread> threads = new HashMap<>();
    private volatile boolean ready;

    public static PollManager getInstance() {
        return INSTANCE;
    }

    public void check(Context context) {
        RefreshPoller.getInstance().init(context, context.getPackageName());
        ready = true;
        RefreshPoller.getInstance().checkAndStart(context.getPackageName());
    }

    /** True once check() has run for the game. */
    public boolean isReady() {
        return ready;
    }

    /** Polls the callback every intervalMillis under the key (maxRuns 0: until stopped); a running poll of the key is replaced. */
    public synchronized void startPolling(String key, long intervalMillis, int maxRuns, PollCallback callback) {
        stopPolling(key);
        PollThread thread = new PollThread(key, intervalMillis, maxRuns, callback);
        threads.put(key, thread);
        thread.start();
    }

    public synchronized void stopPolling(String key) {
        PollThread thread = threads.remove(key);
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
