package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/** Reads a device id: the Android id, or the build's serial as the second source. */
public final class Cherry {

    private Cherry() {
    }

    public static Cantaloupe read(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(id) ? new Cantaloupe(-1, null) : new Cantaloupe(0, id);
        } catch (Throwable e) {
            return new Cantaloupe(-2, null);
        }
    }

    @SuppressWarnings("deprecation")
    public static Cantaloupe readFallback() {
        String serial = Build.SERIAL;
        return TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial) ? new Cantaloupe(-1, null) : new Cantaloupe(0, serial);
    }
}
