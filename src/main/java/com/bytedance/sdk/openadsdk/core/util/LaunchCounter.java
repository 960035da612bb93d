/*
 * Keeps a persisted launch tally in a key-value store and reports it after repeated launches that
 * carry a particular intent flag. countLaunch reads the flag on the caller's thread and does every
 * store read and write on the main handler, so updates from successive calls run one after
 * another. Every tenth flagged launch sends the accumulated total through EventReporter2 and
 * zeroes both counters. Callers go through getInstance, and the store opens lazily on first use.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Intent;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.common.decrypt_string;

import org.json.JSONObject;

public class LaunchCounter {
    private KeyValueStore counterStore;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile LaunchCounter instance;

    public static LaunchCounter getInstance() {
        if (instance == null) {
            synchronized (LaunchCounter.class) {
                if (instance == null) {
                    instance = new LaunchCounter();
                }
            }
        }
        return instance;
    }

    public void countLaunch(Intent intent) {
        // True only when FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS is set. It is computed before posting,
        // so the runnable sees the flags as they were at call time. intent must be non-null.
        final boolean isResetLaunchCount = ((intent.getFlags()
                & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) == Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Every call adds one to the total, whether or not it is flagged.
                int launchCount = getCounterStore().getInt(decrypt_string.decrypt(new int[]{
                        24144, 49, 60, 60, 15, 49, 51, 36, 57, 38, 57, 36, 41, 15, 51, 63, 37, 62, 36
                }), 0) + 1;
                if (isResetLaunchCount) {
                    int resetLaunchCount = getCounterStore().getInt(decrypt_string.decrypt(new int[]{
                            49571, 203, 202, 199, 198, 252, 194, 192, 215, 202, 213, 202, 215, 218, 252, 192, 204, 214, 205, 215
                    }), 0) + 1;
                    // Example: with a stored total of 24 and a flagged count of 9, a flagged
                    // launch makes them 25 and 10, reports 25, then stores 0 for both.
                    if (resetLaunchCount >= 10) {
                        reportCount(launchCount);
                        launchCount = 0;
                        resetLaunchCount = 0;
                    }
                    getCounterStore().putInt(decrypt_string.decrypt(new int[]{
                            49571, 203, 202, 199, 198, 252, 194, 192, 215, 202, 213, 202, 215, 218, 252, 192, 204, 214, 205, 215
                    }), resetLaunchCount);
                }
                // Written after the branch so that a reset stores 0 rather than the incremented
                // total.
                getCounterStore().putInt(decrypt_string.decrypt(new int[]{
                        24144, 49, 60, 60, 15, 49, 51, 36, 57, 38, 57, 36, 41, 15, 51, 63, 37, 62, 36
                }), launchCount);
            }
        });
    }

    /**
     * Only reached from runnables on the main handler, so the lazy assignment happens on one
     * thread.
     */
    private KeyValueStore getCounterStore() {
        if (counterStore == null) {
            counterStore = CacheFactory.getStore(decrypt_string.decrypt(new int[]{
                    43494, 142, 143, 130, 131, 185, 148, 131, 133, 131, 136, 146, 185, 135, 133, 146, 143, 144, 143, 146, 159, 185, 148, 131, 133, 137, 148, 130, 131, 148
            }));
        }
        return counterStore;
    }

    /**
     * The payload is built later, in build(), with the count under a decoded key; its JSON text
     * goes through setIpAddress, and the task is sent under a decoded name. Failures while sending
     * are swallowed, so a lost report still leaves both counters zeroed.
     */
    private void reportCount(final int count) {
        try {
            EventReporter2.getInstance().sendWithKey(new NetTask() {
                        @Override
                        public ReportCallback build() throws Exception {
                            JSONObject object = new JSONObject();
                            object.put(decrypt_string.decrypt(new int[]{
                                    49031, 230, 228
                            }), count);
                            return ReportPayload.create().setType(decrypt_string.decrypt(new int[]{
                                    56907, 35, 34, 47, 46, 20, 42, 40, 63, 34, 61, 34, 63, 50, 20, 57, 46, 40, 36, 57, 47
                            })).setIpAddress(object.toString());
                        }
                    }, decrypt_string.decrypt(new int[]{
                            17236, 60, 61, 48, 49, 11, 53, 55, 32, 61, 34, 61, 32, 45, 11, 38, 49, 55, 59, 38, 48
                    }));
        } catch (Throwable ignored) {
        }

    }
}
