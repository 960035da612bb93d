package com.bytedance.sdk.openadsdk.m.f.f;

import java.util.Map;

/**
 * An ad's video info as the host reads it (core.oz.AdVideoInfoAdapter fills it from the ad's AdVideoInfo2): its
 * getters follow that class's fields in order: id, type, cover, label, extras, url, cached data,
 * file hash.
 */
public abstract class z {
    public abstract String u();

    public abstract String f();

    public abstract String z();

    public abstract String it();

    public abstract Map<String, String> ci();

    public abstract String ln();

    public abstract String x();

    public abstract String lb();
}
