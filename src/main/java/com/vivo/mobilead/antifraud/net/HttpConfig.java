package com.vivo.mobilead.antifraud.net;

/**
 * Where the antifraud requests of one app go: the server's host followed by the api path.
 */
public class HttpConfig {

    final String appId;
    final String url;

    private HttpConfig(String appId, String url) {
        this.appId = appId;
        this.url = url;
    }

    public static HttpConfig create(String appId, String host, String path) {
        return new HttpConfig(appId, String.valueOf(host) + (path == null ? "" : path));
    }
}
