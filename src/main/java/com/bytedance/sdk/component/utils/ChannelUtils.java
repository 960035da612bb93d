package com.bytedance.sdk.component.utils;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * The channel that the app's package was built for, written as its archive's comment; null where
 * the package has none or cannot be read.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            return apk.getComment();
        } catch (Exception e) {
            return null;
        }
    }
}
