package com.bytedance.sdk.component.adexpress.dynamic.callback;

/**
 * The host's options for a dynamic render, kept by the root view.
 */
public interface RenderOptions {
}
