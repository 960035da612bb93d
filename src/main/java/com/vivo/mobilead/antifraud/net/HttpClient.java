package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.threads.HandlerThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Posts a body to the antifraud server on a background thread and hands the answer to a
 * callback on the callback's handler thread. A failed post goes to the callback's onFailure,
 * which sends it again while attempts are left.
 */
public class HttpClient {

    /** Failure types passed to onFailure: timeout, network error, HTTP error. */
    public static final int FAIL_TIMEOUT = 0;
    public static final int FAIL_NETWORK = 1;
    public static final int FAIL_HTTP = 2;

    private HttpConfig config;

    /**
     * One post: its body, the api it is for and how many times it was sent.
     */
    public static class Request {
        public byte[] body;
        public int attempt;
        public int maxAttempts = 2;
        public int apiType;
        public volatile boolean cancelled;
        HttpConfig config;
    }

    /**
     * Gets the server's answer text, or the failure with its type or the server's code.
     */
    public abstract static class Callback<T> {
        private final boolean async;
        private final int type;
        public Request request;

        public Callback(boolean async, int type) {
            this.async = async;
            this.type = type;
        }

        public abstract void onResponse(String response);

        /**
         * True when the failure is final; otherwise the request is sent again.
         */
        public boolean onFailure(String message, int code) {
            if (request.attempt + 1 < request.maxAttempts && !request.cancelled) {
                request.attempt++;
                send(request, this);
                return false;
            }
            return true;
        }

        void deliver(Runnable task) {
            if (async) {
                HandlerThreadManager.getInstance().post(task, type);
            } else {
                task.run();
            }
        }
    }

    public HttpClient setConfig(HttpConfig config) {
        this.config = config;
        return this;
    }

    /**
     * hasMarker tells the server that the body carries the extended device info (api type 1).
     */
    public void post(byte[] body, boolean hasMarker, Object tag, Callback<?> callback) {
        Request request = new Request();
        request.body = body;
        request.apiType = hasMarker ? 1 : 0;
        request.config = config;
        callback.request = request;
        send(request, callback);
    }

    static void send(final Request request, final Callback<?> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.config.url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body);
                    }
                    final int code = connection.getResponseCode();
                    if (code != 200) {
                        callback.deliver(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure("HTTP " + code, FAIL_HTTP);
                            }
                        });
                        return;
                    }
                    final String answer = readAll(connection.getInputStream());
                    callback.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(answer);
                        }
                    });
                } catch (final Exception e) {
                    callback.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(String.valueOf(e), e instanceof SocketTimeoutException ? FAIL_TIMEOUT : FAIL_NETWORK);
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
