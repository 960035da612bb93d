package com.vivo.mobilead.util;

/**
 * System facts sent with ad requests.
 */
public class SystemInfoManager {

    private static final SystemInfoManager INSTANCE = new SystemInfoManager();

    public static SystemInfoManager getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    /**
     * Whether the device ids may be sent: only when the system hands them out.
     */
    public boolean isIdEnabled() {
        return !IdProvider.getInstance().getIdMap(0).isEmpty();
    }
}
