/*
 * Thread helpers that detect the main thread by comparing loopers and run work there either at
 * once or by posting to a shared handler. They also forward NamedRunnable registration to
 * ExecutorConfig. runWithLog reads a setting that can force the work to run on the calling thread.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.os.Looper;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.common.decrypt_string;

public class ThreadUtils2 {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(Runnable action) {
        // On the main thread the action runs synchronously before this method returns; on any
        // other thread it is queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            MainThreadHandler.getHandler().post(action);
        }
    }


    public static void registerCallback(NamedRunnable command) {
        ExecutorConfig.execute(command);
    }

    public static void unregisterCallback(NamedRunnable command) {
        ExecutorConfig.unregister(command);
    }

    /**
     * When the setting is true, the command runs on whichever thread calls this, even a background
     * one; otherwise it ends up on the main thread. The setting's value is logged at debug level
     * on each call.
     */
    public static void runWithLog(Runnable command) {
        boolean disableOpt = AdSdkContext.getSettings().shouldRunOnCurrentThread();
        String logMsg = decrypt_string.decrypt(new int[]{53833, 42, 59, 44, 40, 61, 44, 105, 40, 45, 105, 0, 6, 105, 116, 105}) + disableOpt;
        LogUtils.debug(decrypt_string.decrypt(new int[]{2263, 163, 191, 165, 178, 182, 179, 250, 167, 175, 165}), logMsg);
        if(disableOpt || isMainThread()) {
            command.run();
        } else {
            runOnMainThread(command);
        }
    }
}
