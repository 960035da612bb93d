/*
 * Stand-in for the tquic client library's QUIC request (the library and its native transport are
 * not served). It has no QUIC transport: connect closes the request at once through the callback,
 * so QuicRequester reports the failure and hands the request to the next handler of the chain.
 */
package com.tencent.qqlive.modules.vb.tquic.impl;

import java.util.LinkedHashMap;
import java.util.Map;

public class TnetQuicRequest {
    public interface Callback {
        void onNetworkLinked() throws Exception;

        void onHeaderRecv(String header) throws Exception;

        void onDataRecv(byte[] chunk) throws Exception;

        void onConnect(int connId) throws Exception;

        void onClose(int reason, String data) throws Exception;

        void onComplete(int result) throws Exception;
    }

    private final Callback callback;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public TnetQuicRequest(Callback callback, TnetConfig config, int mode) {
        this.callback = callback;
    }

    public void addHeaders(String name, String value) {
        headers.put(name, value);
    }

    public void connect(String url, String ip) throws Exception {
        callback.onClose(-1, "no QUIC transport");
    }

    public void sendRequest(byte[] data, int length, boolean fin) {
    }

    public void destroy() {
        headers.clear();
    }
}
