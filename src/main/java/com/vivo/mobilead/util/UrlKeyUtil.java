package com.vivo.mobilead.util;

import java.security.MessageDigest;

/**
 * The index key of a URL in the material cache: the hex MD5 of the URL.
 */
public class UrlKeyUtil {

    public static String getKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }
}
