/*
 * Provides a shared Handler that runs posted work on one background HandlerThread. The thread is
 * started when the class loads. getHandler replaces it with a new, higher-priority thread if it
 * has died, and creates the Handler lazily under the class lock.
 */
package com.bytedance.sdk.component.handler;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;

public class BackgroundHandler {
    private static volatile Handler handler;
    /**
     * The second argument is the Android thread priority; 10 is the background level.
     */
    private static volatile HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{26547, 208, 192, 217, 236, 210, 215, 236, 223, 220, 212}), 10);
    private static int timeout = 3000;

    static {
        thread.start();
    }

    public static Handler getHandler() {
        // A dead thread is replaced together with its handler, because a Handler stays bound to
        // the looper of the thread it was built on.
        if (thread == null || !thread.isAlive()) {
            synchronized (BackgroundHandler.class) {
                if (thread == null || !thread.isAlive()) {
                    // The replacement thread uses priority -1, which is more favourable than the
                    // original thread's 10.
                    thread = new HandlerThread(decrypt_string.decrypt(new int[]{15812, 167, 183, 174, 155, 173, 170, 173, 176, 155, 172, 165, 170, 160, 168, 161}), -1);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        } else if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    public static int getTimeout() {
        // A non-positive value is reset to 3000, so callers always get a positive timeout.
        if (timeout <= 0) {
            timeout = 3000;
        }
        return timeout;
    }
}
