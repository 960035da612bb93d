/*
 * Formats a byte count as kilobytes or megabytes, dividing by 1024 or 1048576, with Locale.ENGLISH
 * so the output doesn't depend on the device locale.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.util.Locale;

public class SizeFormatter {
    public static String formatSize(long size) {
        // Exactly 1048576 bytes is not above the threshold, so it prints as 1024 kilobytes.
        return size > 1048576L ? formatMegabytes(size) : formatKilobytes(size);
    }

    public static String formatKilobytes(long bytes) {
        return String.format(Locale.ENGLISH, decrypt_string.decrypt(new int[]{49154, 39, 44, 48, 100, 34, 73}), (float) bytes / 1024.0F);
    }

    public static String formatMegabytes(long bytes) {
        return String.format(Locale.ENGLISH, decrypt_string.decrypt(new int[]{45578, 47, 36, 56, 108, 42, 71}), (float) bytes / 1048576.0F);
    }
}
