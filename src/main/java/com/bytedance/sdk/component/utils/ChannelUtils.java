package com.bytedance.sdk.component.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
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

    /**
     * The channels that the package carries as marker files: for each entry of its archive's
     * META-INF folder whose name starts with prefix, the rest of the name. Empty where there is
     * none; null where the package cannot be read.
     */
    public static ArrayList<String> getChannelList(Context context, String prefix) {
        if (context == null || prefix == null) {
            return null;
        }
        String start = "META-INF/" + prefix;
        ArrayList<String> channels = new ArrayList<>();
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start) && name.length() > start.length()) {
                    channels.add(name.substring(start.length()));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return channels;
    }
}
