package com.bytedance.sdk.component.request;

import com.bytedance.sdk.component.oe.it.it;

import java.net.InetAddress;
import java.net.URI;

/**
 * One task of a task group (its callers name it u_2): a request to an address, with the handler
 * that hears its result; x() is its target, whose u() is the address of the host it went to.
 */
public class u_2 {
    /** The target of a task. */
    public static class Target {
        private final String url;

        Target(String url) {
            this.url = url;
        }

        /** The host's IP address; the host's name where it can't be resolved. */
        public String u() {
            String host = URI.create(url).getHost();
            try {
                return InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
                return host;
            }
        }
    }

    private final Target target;
    private it handler;

    public u_2(String url) {
        this.target = new Target(url);
    }

    public void u(it handler) {
        this.handler = handler;
    }

    public it getHandler() {
        return handler;
    }

    public Target x() {
        return target;
    }

    public String getUrl() {
        return target.url;
    }
}
