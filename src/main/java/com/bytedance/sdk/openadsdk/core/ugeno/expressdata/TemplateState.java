package com.bytedance.sdk.openadsdk.core.ugeno.expressdata;

/**
 * The texts that a template is filled with: a name, a value (the template's address), a title and
 * a description, the key its loaded JSON is kept under, and its type (the reward preloader names
 * it after the template's element).
 */
public class TemplateState {
    private String key;
    private String name;
    private String value;
    private String title;
    private String description;
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Readies the state for a fetch: a state without a key keeps its fetched template under its
     * address.
     */
    public TemplateState prepare() {
        if (key == null || key.isEmpty()) {
            key = value;
        }
        return this;
    }
}
