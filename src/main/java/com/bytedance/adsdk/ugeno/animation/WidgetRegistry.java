package com.bytedance.adsdk.ugeno.animation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The widget factories by template type, which TemplateRenderer builds a template's nodes with. The
 * host registers the types it renders (no file of the first commit registers one).
 */
public class WidgetRegistry {
    private static final Map<String, ViewFactory> FACTORIES = new ConcurrentHashMap<>();

    public static void register(String type, ViewFactory factory) {
        FACTORIES.put(type, factory);
    }

    /** Null for a type that nothing registered. */
    public static ViewFactory getFactory(String type) {
        return type == null ? null : FACTORIES.get(type);
    }
}
