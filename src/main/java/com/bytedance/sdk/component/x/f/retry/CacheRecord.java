package com.bytedance.sdk.component.x.f.retry;

/**
 * One tracking URL waiting to be sent: its record id, the URL, whether random and time tokens
 * are filled in, and the attempts left.
 */
public class CacheRecord {
    private final String key;
    private final String url;
    private final boolean replaceRandom;
    private int retryCount;

    public CacheRecord(String key, String url, boolean replaceRandom, int retryCount) {
        this.key = key;
        this.url = url;
        this.replaceRandom = replaceRandom;
        this.retryCount = retryCount;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public boolean shouldReplaceRandom() {
        return replaceRandom;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
