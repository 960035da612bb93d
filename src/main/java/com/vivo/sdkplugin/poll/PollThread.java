/*
 * Owns a background thread, named by the key, on which a PollHandler ticks. start launches the
 * thread and then attaches and starts the handler; quitSafely stops the ticks and ends the
 * thread's looper.
 */
package com.vivo.sdkplugin.poll;

import android.os.HandlerThread;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

public class PollThread extends HandlerThread {
    private final PollCallback callback;
    private final String key;
    private final long intervalMillis;
    private PollHandler pollHandler = null;
    private final int maxRuns;

    public PollThread(String key, long intervalMillis, int maxRuns, PollCallback pollCallback) {
        super(key);
        this.key = key;
        this.intervalMillis = intervalMillis;
        this.maxRuns = maxRuns;
        this.callback = pollCallback;
    }

    @Override
    public boolean quitSafely() {
        LOG.d(decrypt_string.decrypt(new int[]{56125, 112, 82, 83, 84, 73, 82, 79, 105, 85, 79, 88, 92, 89}), decrypt_string.decrypt(new int[]{50661, 180, 176, 172, 177}));
        // Pending ticks are removed before the looper is asked to quit, so no further tick is
        // queued from this point.
        this.pollHandler.stopPolling();
        this.pollHandler = null;
        return super.quitSafely();
    }

    @Override
    public void start() {
        synchronized (this) {
            LOG.d(decrypt_string.decrypt(new int[]{58019, 238, 204, 205, 202, 215, 204, 209, 247, 203, 209, 198, 194, 199}), decrypt_string.decrypt(new int[]{5180, 103, 113, 115, 114, 117, 104, 115, 110, 99, 122, 112, 115, 125, 104, 97, 111, 104, 125, 110, 104, 6, 72, 93, 79, 87, 114, 93, 81, 89, 28, 1, 28}) + this.key);
            super.start();
            // getLooper blocks until the new thread has prepared its looper, so the handler runs
            // on this thread rather than the caller's.
            this.pollHandler = new PollHandler(getLooper(), this.key, this.intervalMillis, this.maxRuns, this.callback);
            this.pollHandler.startPolling();
        }
    }
}
