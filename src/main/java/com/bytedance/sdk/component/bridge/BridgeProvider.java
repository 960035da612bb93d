package com.bytedance.sdk.component.bridge;

/**
 * The builder's provider, released with the dispatcher.
 */
public interface BridgeProvider extends Provider {
}
