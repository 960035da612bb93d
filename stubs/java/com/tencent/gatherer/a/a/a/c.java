package com.tencent.gatherer.a.a.a;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the Tencent device-info gatherer's entry point (not part of the project, not served
 * by a registry). It returns the device's ANDROID_ID as the gathered id.
 */
public class c {
    public static String a(Context context, b options) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
