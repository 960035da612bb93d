package com.qq.e.comm.plugin.request2;

/**
 * A page request that PluginUrlFactory builds for an ad: the URL to open.
 */
public interface UrlRequest {
    String getUrl();
}
