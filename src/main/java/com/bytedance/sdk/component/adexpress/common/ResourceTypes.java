package com.bytedance.sdk.component.adexpress.common;

/**
 * Kinds of template resource that a web view asks for, each with the MIME type it is served under.
 */
public class ResourceTypes {
    public enum Type {
        UNSUPPORTED("");

        private final String type;

        Type(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
