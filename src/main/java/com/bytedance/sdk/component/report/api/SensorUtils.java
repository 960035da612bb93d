package com.bytedance.sdk.component.report.api;

/**
 * Handed to a channel's own BatchSender with each batch it sends.
 */
public interface SensorUtils {
}
