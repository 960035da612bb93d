package com.bykv.vk.openvk.component.video.cache.proxy.error;

/**
 * The task was stopped while it loaded.
 */
public class DownloadException extends Exception {

    public DownloadException() {
    }

    public DownloadException(String message) {
        super(message);
    }
}
