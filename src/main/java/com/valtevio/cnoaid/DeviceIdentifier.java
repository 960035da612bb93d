package com.valtevio.cnoaid;

import android.app.Application;

/**
 * Keeps the application that the OAID lookups run in.
 */
public class DeviceIdentifier {
    private static Application application;

    public static void register(Application app) {
        application = app;
    }

    static Application getApplication() {
        return application;
    }
}
