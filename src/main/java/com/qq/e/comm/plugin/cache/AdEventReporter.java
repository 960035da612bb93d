package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.device.IdProvider;

/**
 * An id provider that keeps the value it read, so that it is read once.
 */
public abstract class AdEventReporter implements IdProvider {
    protected String cachedValue;
}
