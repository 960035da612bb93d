package com.qq.e.comm.plugin.proxy;

/**
 * A failure of the local video proxy: a bad request, a cache file that can't be read, or a wait
 * for download data that gave up.
 */
public class ProxyException extends Exception {
    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
