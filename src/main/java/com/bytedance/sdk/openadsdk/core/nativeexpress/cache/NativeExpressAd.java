package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

/**
 * One cached native express template: its cache key (label and template id), the app or template
 * type it belongs to, the address it came from, the template key it is filed under (which the
 * template cache keeps as its version), its content and when it was stored. The setters chain.
 */
public class NativeExpressAd {
    private String adKey;
    private String appId;
    private String source;
    private String templateKey;
    private String content;
    private long timestamp;

    public String getAdKey() {
        return adKey;
    }

    public NativeExpressAd setAdKey(String adKey) {
        this.adKey = adKey;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public NativeExpressAd setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getSource() {
        return source;
    }

    public NativeExpressAd setSource(String source) {
        this.source = source;
        return this;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public NativeExpressAd setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
        return this;
    }

    public String getContent() {
        return content;
    }

    public NativeExpressAd setContent(String content) {
        this.content = content;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public NativeExpressAd setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
