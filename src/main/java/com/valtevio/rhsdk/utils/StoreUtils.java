package com.valtevio.rhsdk.utils;

import android.content.Context;

/**
 * Keeps what the player agreed to (the privacy choices) in the SDK's preferences.
 */
public class StoreUtils {

    public static void putString(Context context, String key, String value) {
        SimplePreference.putString(key, value, context);
    }
}
