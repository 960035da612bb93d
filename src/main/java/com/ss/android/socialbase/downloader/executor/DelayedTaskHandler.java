/*
 * Runs repeating tasks on one background looper that every instance shares, created once when the
 * holder class is first used. schedule posts a task as a delayed message. When that message fires,
 * handleMessage calls getDelay, which runs the task, and posts the task again if the returned
 * delay is positive. release stops an instance by clearing its handler and dropping its pending
 * messages.
 */
package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;

public final class DelayedTaskHandler implements Handler.Callback {
    /**
     * Volatile so that a release on one thread is seen by schedule on the looper thread; null
     * marks the instance as released.
     */
    private volatile Handler handler = new Handler(LooperHolder.looper, this);

    private static class LooperHolder {

        private static final Looper looper;

        static {
            HandlerThread holderThread = new HandlerThread(decrypt_string.decrypt(new int[]{17343, 251, 208, 200, 209, 211, 208, 222, 219, 232, 222, 203, 220, 215, 251, 208, 216}));
            holderThread.start();
            looper = holderThread.getLooper();
        }
    }

    public static Looper getLooper() {
        return LooperHolder.looper;
    }

    public void schedule(DelayedTask delayedTask, long delay) {
        Handler currentHandler = handler;
        if (currentHandler == null) return;
        Message message = Message.obtain();
        message.what = 0;
        message.obj = delayedTask;
        currentHandler.sendMessageDelayed(message,delay);
    }

    public void release() {
        Handler tempHandler = handler;
        if (tempHandler == null) return;
        // The handler is cleared before messages are removed so that a task running now finds no
        // handler and does not post itself again.
        handler = null;
        tempHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            try {
                DelayedTask task = (DelayedTask) msg.obj;
                long delay = task.getDelay();
                if (delay > 0) {
                    schedule(task, delay);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public interface DelayedTask {

        /**
         * Runs the task and returns the delay before it runs again.
         * @return the next delay; zero or less stops the task
         */
        long getDelay();
    }
}
