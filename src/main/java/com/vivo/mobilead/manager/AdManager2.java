package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.VADLog;

/**
 * Keeps track of failures inside the ad SDK.
 */
public class AdManager2 {

    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Logs an exception with the slot, token and package of the request it broke.
     */
    public void reportException(Throwable e, boolean fatal, String slotId, String token, String pkg) {
        VADLog.e("AdManager2", (fatal ? "fatal " : "") + slotId + " " + token + " " + pkg, e);
    }
}
