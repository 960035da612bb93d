package com.bytedance.sdk.component.http.core;

import com.bytedance.sdk.component.http.RequestOption;

/**
 * Whether a request may be answered from a cache.
 */
public final class CacheControl implements RequestOption {
    public final boolean noCache;

    CacheControl(boolean noCache) {
        this.noCache = noCache;
    }

    public static final class Builder {
        private boolean noCache;

        public Builder noCache() {
            noCache = true;
            return this;
        }

        public CacheControl build() {
            return new CacheControl(noCache);
        }
    }
}
