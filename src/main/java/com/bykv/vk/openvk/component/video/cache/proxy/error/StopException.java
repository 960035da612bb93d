package com.bykv.vk.openvk.component.video.cache.proxy.error;

/**
 * The cached length and the server's length differ, so no other URL is tried.
 */
public class StopException extends Exception {

    public StopException() {
    }

    public StopException(String message) {
        super(message);
    }
}
