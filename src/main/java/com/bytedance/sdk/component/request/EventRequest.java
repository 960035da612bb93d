package com.bytedance.sdk.component.request;

import com.bytedance.sdk.component.oe.it.EventRequestHandler;

import java.net.InetAddress;
import java.net.URI;

/**
 * One task of a task group: a request to an address, with the handler
 * that hears its result; getTarget() is its target, whose getHostAddress() is the address of the host it went to.
 */
public class EventRequest {
    /** The target of a task. */
    public static class Target {
        private final String url;

        Target(String url) {
            this.url = url;
        }

        /** The host's IP address; the host's name where it can't be resolved. */
        public String getHostAddress() {
            String host = URI.create(url).getHost();
            try {
                return InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
                return host;
            }
        }
    }

    private final Target target;
    private EventRequestHandler handler;

    public EventRequest(String url) {
        this.target = new Target(url);
    }

    public void setHandler(EventRequestHandler handler) {
        this.handler = handler;
    }

    public EventRequestHandler getHandler() {
        return handler;
    }

    public Target getTarget() {
        return target;
    }

    public String getUrl() {
        return target.url;
    }
}
