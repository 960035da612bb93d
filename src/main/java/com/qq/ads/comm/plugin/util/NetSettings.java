package com.qq.ads.comm.plugin.util;

/**
 * Whether downloads may use their alternate network path, and which kind of link a URL is.
 * The alternate path is the QUIC client, which is not part of the project, so it is never
 * enabled; every URL is a plain link (type 1).
 */
public class NetSettings {
    private static final NetSettings instance = new NetSettings();

    public static NetSettings getInstance() {
        return instance;
    }

    public boolean isNetworkEnabled() {
        return false;
    }

    /** 1 for a link that can be fetched, 0 for none. */
    public int resolveSourceType(String url) {
        return url == null || url.isEmpty() ? 0 : 1;
    }
}
