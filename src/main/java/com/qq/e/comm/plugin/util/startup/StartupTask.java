package com.qq.e.comm.plugin.util.startup;

/**
 * A start-up step that util.SdkInitializer's module start-up runs once, after the leftover APK
 * tasks are cleaned up and before the local proxy starts.
 */
public class StartupTask {
    private static final StartupTask INSTANCE = new StartupTask();

    public static StartupTask getInstance() {
        return INSTANCE;
    }

    public void run() {
    }
}
