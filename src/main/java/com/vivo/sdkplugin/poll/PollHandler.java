/*
 * Runs a callback at a fixed interval on the thread that owns the given Looper, optionally
 * stopping after a set number of runs. Each delayed message with what 1 triggers one tick, and
 * each tick posts the next, so one message chain is kept pending. startPolling removes any pending
 * message before posting the first one.
 */
package com.vivo.sdkplugin.poll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

public class PollHandler extends Handler {
    private final PollCallback callback;
    private final String key;
    private final long intervalMillis;
    private final int maxRuns;
    /**
     * Counts the callbacks made and is never reset, so once maxRuns is reached a later
     * startPolling yields a tick that returns at once.
     */
    private int runCount = 0;

    public PollHandler(Looper looper, String key, long intervalMillis, int maxRuns, PollCallback pollCallback) {
        super(looper);
        this.key = key;
        this.intervalMillis = intervalMillis;
        this.maxRuns = maxRuns;
        this.callback = pollCallback;
    }

    private void executeTick() {
        String message = decrypt_string.decrypt(new int[]{49065, 242, 228, 230, 231, 224, 253, 230, 251, 246, 239, 229, 230, 232, 253, 244, 204, 209, 204, 202, 220, 221, 204, 228, 198, 199, 192, 221, 198, 219, 147, 202, 220, 219, 219, 204, 199, 221, 148}) + this.runCount + decrypt_string.decrypt(new int[]{24891, 23, 27, 86, 90, 67, 27, 6, 27}) + this.maxRuns + decrypt_string.decrypt(new int[]{13952, 172, 160, 244, 225, 243, 235, 206, 225, 237, 229, 160, 189, 160}) + this.key + decrypt_string.decrypt(new int[]{45048, 212, 216, 140, 145, 149, 157, 216, 197, 216}) + this.intervalMillis;
        LOG.d(decrypt_string.decrypt(new int[]{23023, 162, 128, 129, 134, 155, 128, 157, 167, 142, 129, 139, 131, 138, 157}), message);
        // a limit below 1 means polling never stops on its own
        int limit = this.maxRuns;
        // Example: maxRuns 3 gives callbacks on the first three ticks; the fourth returns before
        // rescheduling, which ends the chain.
        if (limit >= 1 && limit <= this.runCount) {
            return;
        }
        this.runCount++;
        PollCallback pollCallback = this.callback;
        if (pollCallback != null) {
            pollCallback.onPoll(this.key);
        }
        // Rescheduling after the callback means each interval is measured from the end of one
        // callback to the next tick.
        sendMessageDelayed(createPollMessage(), this.intervalMillis);
    }

    private Message createPollMessage() {
        Message message = new Message();
        message.what = 1;
        return message;
    }

    public void startPolling() {
        if (hasMessages(1)) {
            removeMessages(1);
        }
        sendMessageDelayed(createPollMessage(), this.intervalMillis);
    }

    public void stopPolling() {
        removeMessages(1);
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        if (message.what == 1) {
            executeTick();
        }
    }
}
