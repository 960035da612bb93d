/*
 * Wraps a task so that any Throwable from runTask is reported to CrashCapture before a config flag
 * decides whether it propagates.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public abstract class SafeRunnable implements Runnable {

    public abstract void runTask();

    private static volatile Boolean rethrowFlag;

    // 配置为 1 时吞掉异常，否则重新抛出
    private boolean shouldRethrow() {
        if (rethrowFlag == null) {
            boolean flag = 1 == PluginManager.getInstance().getDataCache()
                    .getInt(decrypt_string.decrypt(new int[]{50098, 209, 198, 192, 211, 215, 198}), 0);
            rethrowFlag = flag;
        }
        return rethrowFlag;
    }

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable t) {
            CrashCapture.reportThrowable(t);
            // shouldRethrow returns true only when the cached config value is 1, and the error is
            // then swallowed; any other value rethrows it.
            if (!shouldRethrow()) {
                throw t;
            }
        }
    }

}
