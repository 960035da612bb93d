package com.bytedance.sdk.openadsdk.core.material.cache;

/**
 * One entry of the item list that settings2.AdConfig writes into its data object: a name, an id,
 * a value and a type, each written as it stands.
 */
public class MaterialCacheItem {
    public String name;
    public int id;
    public String value;
    public int type;
}
