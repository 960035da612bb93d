/*
 * Creates handler threads whose OS priority is chosen from the shared
 * BackgroundThread.priorityEnabled flag, unless a priority is passed in.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

public class BackgroundHandlerThread extends HandlerThread {
    private static final String TAG = "BackgroundHandlerThread";

    public BackgroundHandlerThread(String name) {
        // 10 is Process.THREAD_PRIORITY_BACKGROUND and 0 the default priority; the flag is read
        // once, at construction.
        super(name, isHighPriority(name) ? 10 : 0);
    }

    public BackgroundHandlerThread(String name, int priority) {
        super(name, priority);
    }

    private static boolean isHighPriority(String name) {
        // The result depends only on the static flag; the name appears only in the log line.
        boolean isHigh = BackgroundThread.priorityEnabled;
        String text = decrypt_string.decrypt(new int[]{45996, 217, 223, 201, 238, 205, 207, 199, 203, 222, 195, 217, 194, 200, 252, 222, 197, 195, 222, 197, 216, 213, 150}) +
                isHigh + decrypt_string.decrypt(new int[]{42907, 183, 245, 250, 246, 254, 166}) + name;
        VLog.d(decrypt_string.decrypt(new int[]{64311, 117, 86, 84, 92, 80, 69, 88, 66, 89, 83, 127, 86, 89, 83, 91, 82, 69, 99, 95, 69, 82, 86, 83}), text);
        return isHigh;
    }
}
