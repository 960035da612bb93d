package com.bytedance.sdk.component.utils;

import com.bytedance.sdk.component.imageloader.image.format.ImageFormatChecker;

/**
 * Tells an image's MIME type by its first bytes.
 */
public class MimeUtils {

    /** How many leading bytes detect needs. */
    public static int headerLength() {
        return 12;
    }

    /** The MIME type of the image whose header this is, or null when it is not a known one. */
    public static String detect(byte[] header) {
        if (ImageFormatChecker.isGif(header)) {
            return "image/gif";
        }
        if (ImageFormatChecker.isWebp(header)) {
            return "image/webp";
        }
        return null;
    }
}
