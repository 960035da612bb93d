package com.bykv.vk.openvk.component.video.cache.proxy.error;

import java.io.IOException;

/**
 * The server's answer can not be cached (status, type or length).
 */
public class ResponseException extends IOException {

    public ResponseException() {
    }

    public ResponseException(String message) {
        super(message);
    }
}
