package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.LOG;

/** The SDK's start-up of its own services in the game's process (the command bus). */
public class SdkInitializer {

    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        CommandClient.getInstance().init(context);
        LOG.i("SdkInitializer", "initialized for " + context.getPackageName());
    }
}
