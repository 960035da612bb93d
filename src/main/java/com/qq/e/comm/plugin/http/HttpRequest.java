package com.qq.e.comm.plugin.http;

/**
 * An HTTP request of the plugin's network layer.
 */
public interface HttpRequest {
}
