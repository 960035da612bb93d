/*
 * Thread subclass whose run lowers its own OS priority to background before running its target,
 * when the static priorityEnabled flag is set. ThreadManager's pool creates its workers from this
 * class.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

public class BackgroundThread extends Thread {
    private static final String TAG = "BackgroundThread";

    /**
     * Shared by every instance and by BackgroundHandlerThread; run reads it at thread start, so a
     * change only affects threads that start afterwards.
     */
    public static boolean priorityEnabled;

    public BackgroundThread() {
    }

    public BackgroundThread(Runnable target) {
        super(target);
    }

    public BackgroundThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public BackgroundThread(String name) {
        super(name);
    }

    public BackgroundThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public BackgroundThread(Runnable target, String name) {
        super(target, name);
    }

    public BackgroundThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public BackgroundThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (priorityEnabled) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String text = decrypt_string.decrypt(new int[]{49496, 43, 61, 44, 12, 48, 42, 61, 57, 60, 8, 42, 49, 55, 42, 49, 44, 33, 120, 30, 57, 49, 52, 120}) + e.getMessage();
                VLog.i(decrypt_string.decrypt(new int[]{39630, 140, 175, 173, 165, 169, 188, 161, 187, 160, 170, 154, 166, 188, 171, 175, 170}), text);
            }
        }
        // Runs the Runnable passed to the constructor, or does nothing if none was given.
        super.run();
    }
}
