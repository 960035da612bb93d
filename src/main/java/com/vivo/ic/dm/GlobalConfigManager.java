package com.vivo.ic.dm;

/**
 * Settings shared by every download: how many may run at once.
 */
public class GlobalConfigManager {

    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();

    private volatile int concurrentDownloadsAllowed = 1;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        concurrentDownloadsAllowed = Math.max(1, count);
    }

    int getConcurrentDownloadsAllowed() {
        return concurrentDownloadsAllowed;
    }
}
