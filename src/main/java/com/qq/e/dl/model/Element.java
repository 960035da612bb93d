/*
 * Holds one parsed item as final fields: priority, name, text, extras, url, payload and meta. They
 * are copied once from the mutable nested Builder, whose build method is the only way to create an
 * Element.
 */
package com.qq.e.dl.model;

import com.common.decrypt_string;
import com.qq.e.dl.value.ConstantValue;

import java.util.Map;

import org.json.JSONObject;

public class Element {
    public final Map<String, ConstantValue> extras;
    public final JSONObject meta;
    public final String name;
    public final JSONObject payload;
    public final int priority;
    public final String text;
    public final String url;

    public static class Builder {
        public Map<String, ConstantValue> extras;
        public JSONObject meta;
        public String name = decrypt_string.decrypt(new int[]{54289});
        public JSONObject payload;
        public int priority;
        public String text = null;
        public String url;

        public Element build() {
            return new Element(this);
        }
    }

    /**
     * The extras map is stored by reference, not copied, so later changes to the builder's map
     * show through. A null or empty map leaves extras null in the result.
     */
    private Element(Builder builder) {
        this.priority = builder.priority;
        this.name = builder.name;
        this.text = builder.text;
        Map<String, ConstantValue> map = builder.extras;
        // an empty map is stored as null
        this.extras = (map == null || map.size() <= 0) ? null : map;
        this.url = builder.url;
        this.payload = builder.payload;
        this.meta = builder.meta;
    }
}
