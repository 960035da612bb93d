package com.vivo.mobilead.util;

import android.content.Context;
import android.provider.Settings;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Device facts sent with ad requests.
 */
public class DeviceUtil {

    private static volatile long recordedTime;

    /**
     * The Android id, or empty text without a context.
     */
    public static String getDeviceId() {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A new id for one ad request. */
    public static String createRequestId() {
        return RequestIds.generateId();
    }

    /**
     * When the SDK first ran in this process (ms), 0 before.
     */
    public static long getRecordedTime() {
        return recordedTime;
    }
}
