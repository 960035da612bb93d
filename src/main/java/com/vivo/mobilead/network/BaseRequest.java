/*
 * Abstract base holding a request's type, URL and result listener. Subclasses supply getParams2
 * for parameters and parseResponse to turn a ResponseData into T, and deliver then forwards that T
 * to the listener when one is set.
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;

import java.net.HttpURLConnection;
import java.util.Map;

public abstract class BaseRequest<T> extends BaseRequestTask {
    /**
     * Both flags are volatile, so a change made on one thread, such as a cancel, is seen by the
     * thread running the request.
     */
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;
    protected RequestCallback listener;
    private final String url;


    private final int type;

    public BaseRequest(int type,  String url, RequestCallback listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public abstract T parseResponse(ResponseData response) throws RequestException;

    /**
     * With no listener, the parsed result is dropped silently.
     */
    public void deliver(T response) {
        if (listener != null) {
            listener.onResult(response);
        }
    }

    protected void setFinished(boolean finished) {
        this.finished = finished;
    }

    protected void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    protected boolean isFinished() {
        return finished;
    }

    public int getType() {
        return type;
    }


    public String getUrl() {
        return url;
    }

    public abstract Map<String, String> getParams2();

    public void configureConnection(HttpURLConnection connection) {
        // 空实现，子类可重写
    }

    public String getEndpoint() {
        return decrypt_string.decrypt(new int[]{41563, 14, 15, 29, 118, 99});
    }


}
