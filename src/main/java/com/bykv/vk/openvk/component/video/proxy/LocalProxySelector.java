/*
 * A ProxySelector that, once installed as the process-wide default, sends requests for one host
 * and port directly with no proxy, and hands every other URI and every connection failure to the
 * selector that was the default when it was built.
 */
package com.bykv.vk.openvk.component.video.proxy;

import com.common.decrypt_string;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

class LocalProxySelector extends ProxySelector {

    private final static List<Proxy> NO_PROXY_LIST = Collections.singletonList(Proxy.NO_PROXY);
    private final ProxySelector defaultSelector;

    private final String host;
    private final int port;

    private LocalProxySelector(String host, int port) {
        // Read in the constructor, which install runs before setDefault, so delegation reaches the
        // previous selector and never this one.
        this.defaultSelector = ProxySelector.getDefault();
        this.host = host;
        this.port = port;
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{39511, 2, 5, 30, 119, 52, 54, 57, 112, 35, 119, 53, 50, 119, 57, 34, 59, 59}));
        }
        // The local proxy itself is always reached directly.
        return (host.equalsIgnoreCase(uri.getHost()) && port == uri.getPort()) ? NO_PROXY_LIST : defaultSelector.select(uri);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        defaultSelector.connectFailed(uri, sa, ioe);
    }

    /**
     * Replaces the default selector for the whole process.
     */
    static void install(String host, int port) {
        ProxySelector.setDefault(new LocalProxySelector(host, port));
    }
}
