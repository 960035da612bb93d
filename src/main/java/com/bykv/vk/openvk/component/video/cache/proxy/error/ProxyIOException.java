package com.bykv.vk.openvk.component.video.cache.proxy.error;

import java.io.IOException;

/**
 * Writing to the player's socket failed; the proxy stops serving that request.
 */
public class ProxyIOException extends Exception {

    public ProxyIOException(IOException cause) {
        super(cause);
    }
}
