package com.vivo.mobilead.util;

import java.util.UUID;

/**
 * Fresh ids for ad requests: the request id that ties a request's reports together, and the
 * loader's token.
 */
public class RequestIds {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateToken() {
        return Long.toHexString(System.currentTimeMillis()) + generateId().substring(0, 16);
    }
}
