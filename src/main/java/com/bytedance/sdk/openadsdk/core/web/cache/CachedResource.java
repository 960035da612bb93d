package com.bytedance.sdk.openadsdk.core.web.cache;

import java.util.HashMap;
import java.util.Map;

/** A page's resource bundle: each resource's body and headers by the digest of its URL. */
public class CachedResource {
    public Map<String, Entry> entries = new HashMap<>();

    public static class Entry {
        public byte[] body;
        Map<String, String> headers = new HashMap<>();

        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
