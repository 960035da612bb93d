package com.bytedance.sdk.component.adexpress.model;

/**
 * A template's entry in the reference store: the version key (the store's table), the id and the
 * resource name.
 */
public class TemplateRef {
    private final String key;
    private final String id;
    private final String resourceName;

    public TemplateRef(String key, String id, String resourceName) {
        this.key = key;
        this.id = id;
        this.resourceName = resourceName;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }
}
