package com.qq.e.comm.plugin.util.startup;

/**
 * A start-up step that util.SdkInitializer's module start-up runs once. Nothing in the tree tells
 * what the step does, so run does nothing.
 */
public class StartupTask {
    private static final StartupTask INSTANCE = new StartupTask();

    public static StartupTask getInstance() {
        return INSTANCE;
    }

    public void run() {
    }
}
