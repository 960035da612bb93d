package com.bytedance.sdk.component.adexpress.model;

/**
 * An ad's template as the ad names it, handed to CacheHelper.preload: the template id, where its
 * config is, its resource name, payload and version, and the version key it is stored under.
 */
public class TemplateRequest {
    public String id;
    public String configUrl;
    public String resourceName;
    public String payload;
    public String version;
    public String preloadType;
}
