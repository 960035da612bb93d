package com.bytedance.sdk.component.imageloader;

/**
 * A memory cache a request may be given to carry.
 */
public interface MemoryCache {
}
