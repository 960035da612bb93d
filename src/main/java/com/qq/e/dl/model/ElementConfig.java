/*
 * Holds one element's settings as public final fields, filled from a Builder whose public fields
 * callers set directly before calling build. The constructor copies each builder field and turns
 * an empty items map into null. Map and JSONObject fields are assigned by reference, so the config
 * shares those instances with the builder. A fresh Builder sets label, value and hint to one
 * decoded string and leaves the rest at Java defaults.
 */
package com.qq.e.dl.model;

import com.common.decrypt_string;
import com.qq.e.dl.value.ConstantValue;

import java.util.Map;

import org.json.JSONObject;

/**
 * Immutable element properties, created through {@link Builder}.
 */
public class ElementConfig {

    public final int kind;

    public final String label;
    public final String value;
    public final String hint;

    public final String style;
    public final String align;

    public final Map<String, ConstantValue> items;
    public final String action;
    public final JSONObject extra;
    public final JSONObject data;

    /**
     * False unless the builder sets it, since the Builder leaves it at the boolean default.
     */
    public final boolean visible;

    // What TemplateParser reads from a template's action entry.
    public final int priority;
    public final String name;
    public final String url;
    public final JSONObject payload;
    public final JSONObject meta;
    public final boolean enabled;
    public final String target;
    public final String source;
    public final Map<String, ConstantValue> extras;
    public final String text;

    private ElementConfig(Builder builder) {
        this.priority = builder.priority;
        this.name = builder.name;
        this.url = builder.url;
        this.payload = builder.payload;
        this.meta = builder.meta;
        this.enabled = builder.enabled;
        this.target = builder.target;
        this.source = builder.source;
        this.extras = builder.extras;
        this.text = builder.text;
        this.kind = builder.kind;
        this.label = builder.label;
        this.value = builder.value;
        this.hint = builder.hint;
        // Null and empty maps both become null, so readers of items need only a null check.
        this.items = builder.items == null || builder.items.size() <= 0 ? null : builder.items;
        this.action = builder.action;
        this.extra = builder.extra;
        this.data = builder.data;
        this.visible = builder.visible;

        this.style = builder.style;
        this.align = builder.align;
    }

    public static class Builder {

        public int kind;

        public String label;
        public String value;
        public String hint;

        public Map<String, ConstantValue> items;
        public String action;
        public JSONObject extra;
        public JSONObject data;

        public boolean visible;

        public int priority;
        public String name;
        public String url;
        public JSONObject payload;
        public JSONObject meta;
        public boolean enabled;
        public String target;
        public String source;
        public Map<String, ConstantValue> extras;
        public String text;

        public String style;
        public String align;

        public Builder() {
            // All three fields start with the same decoded string. Every other String field starts
            // null, ints start at 0 and booleans start false.
            String initial = decrypt_string.decrypt(new int[]{2853});
            label = initial;
            value = initial;
            hint = initial;
        }

        /**
         * Each call copies the builder's current field values, so one Builder can produce several
         * configs, which share any map or JSON object it holds.
         */
        public ElementConfig build() {
            return new ElementConfig(this);
        }

    }

}
