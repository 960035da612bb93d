/*
 * Runs messages on a named handler thread and quits that thread once it has been idle. Every send
 * passes through sendMessageAtTime, which records the latest due time of ordinary messages and
 * cancels any pending finish. After each dispatch, scheduleFinish posts a finish message ten
 * seconds out, but only when no ordinary message is due later. When the finish message arrives,
 * ThreadManager removes this handler by name and quits its looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

class AutoFinishHandler extends Handler {
    private static final String TAG = "AutoFinishHandler";
    private static final boolean DEBUG = true;
    private static final int FINISH_DELAY_MS = 10000;
    private static final int FINISH_WHAT = -27;
    private final String threadName;
    private boolean finished = false;
    /**
     * Uptime at which the latest-due ordinary message was scheduled; it stays -1 until the first
     * ordinary send.
     */
    private long scheduledTime = -1;

    AutoFinishHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(decrypt_string.decrypt(new int[]{48800, 195, 210, 197, 193, 212, 197, 128, 200, 193, 206, 196, 204, 197, 210}));
    }

    // Once the last pending message has run, quits the thread after a period without new messages.
    private void scheduleFinish() {
        // Once the thread has been told to quit, no new finish is queued.
        if (finished) {
            return;
        }
        long wait = SystemClock.uptimeMillis() - scheduledTime;
        log(decrypt_string.decrypt(new int[]{10473, 136, 156, 157, 134, 187, 140, 132, 134, 159, 140, 186, 140, 133, 143, 201}) + wait + decrypt_string.decrypt(new int[]{12114, 63, 33}));
        // A negative wait means an ordinary message is still due later. For example, one sent for
        // uptime 8000 while this dispatch runs at 6000 gives -2000, so the finish is left to that
        // message's own dispatch.
        if (wait < 0) {
            return;
        }
        removeMessages(FINISH_WHAT);
        sendEmptyMessageDelayed(FINISH_WHAT, FINISH_DELAY_MS);
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(decrypt_string.decrypt(new int[]{64463, 171, 166, 188, 191, 174, 187, 172, 167, 130, 170, 188, 188, 174, 168, 170, 239, 162, 188, 168, 245}) + msg.what);
        super.dispatchMessage(msg);
        // Called after the message is handled, so the ten-second idle countdown starts when the
        // work completes.
        scheduleFinish();
    }

    @Override
    public void handleMessage(Message msg) {
        log(decrypt_string.decrypt(new int[]{54474, 162, 171, 164, 174, 166, 175, 135, 175, 185, 185, 171, 173, 175, 234, 167, 185, 173, 240}) + msg.what);
        if (msg.what == FINISH_WHAT) {
            ThreadManager.getInstance().quitHandlerThread(threadName);
            removeMessages(FINISH_WHAT);
            // Set last so that scheduleFinish, called next by dispatchMessage for this same
            // message, returns without posting again.
            finished = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(decrypt_string.decrypt(new int[]{48672, 83, 69, 78, 68, 109, 69, 83, 83, 65, 71, 69, 97, 84, 116, 73, 77, 69, 0, 77, 83, 71, 26}) + msg.what);
        // Finish messages are excluded so they don't move the deadline. Any ordinary send due
        // later than all earlier ones cancels a pending finish.
        if (msg.what != FINISH_WHAT && this.scheduledTime < uptimeMillis) {
            this.scheduledTime = uptimeMillis;
            removeMessages(FINISH_WHAT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String text) {
        String outPut = threadName + decrypt_string.decrypt(new int[]{55066, 58}) + text;
        VLog.d(decrypt_string.decrypt(new int[]{56981, 212, 224, 225, 250, 211, 252, 251, 252, 230, 253, 221, 244, 251, 241, 249, 240, 231}), outPut);
    }
}
