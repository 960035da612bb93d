package com.valtevio.ydtxcore.thread;

/**
 * Public entry to the package's thread service.
 */
public class ThreadServiceUtil {

    public static ThreadService get() {
        return AppThreadService.getService();
    }
}
