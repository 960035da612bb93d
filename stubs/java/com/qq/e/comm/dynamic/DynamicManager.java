package com.qq.e.comm.dynamic;

/**
 * Stand-in for the SDK shell's loader of its script engine, which the host app hands to the
 * plugin and which is not part of the project. The engine never loads here: isLoaded stays false
 * and load never reports ready, so edge-analytics requests stop before any script runs.
 */
public class DynamicManager {
    private static final DynamicManager instance = new DynamicManager();

    public interface InitCallback {
        void onReady();
    }

    public static DynamicManager getInstance() {
        return instance;
    }

    public boolean isLoaded() {
        return false;
    }

    public void init(boolean force) {
    }

    public void load(InitCallback callback, boolean force) {
    }
}
