/*
 * Stand-in for the tquic client library's request settings (the library is not served): the
 * connect and total timeouts that QuicRequester builds.
 */
package com.tencent.qqlive.modules.vb.tquic.impl;

public class TnetConfig {
    private final int connectTimeoutMillis;
    private final int totalTimeoutMillis;

    private TnetConfig(Builder builder) {
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.totalTimeoutMillis = builder.totalTimeoutMillis;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public int getTotalTimeoutMillis() {
        return totalTimeoutMillis;
    }

    public static class Builder {
        private int connectTimeoutMillis;
        private int totalTimeoutMillis;

        public Builder setConnectTimeoutMillis(int millis) {
            this.connectTimeoutMillis = millis;
            return this;
        }

        public Builder setTotalTimeoutMillis(int millis) {
            this.totalTimeoutMillis = millis;
            return this;
        }

        public TnetConfig build() {
            return new TnetConfig(this);
        }
    }
}
