package com.vivo.mobilead.util;

import java.util.UUID;

/**
 * Ids that tie the reports of one app download together.
 */
public class TraceIdUtils {

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
