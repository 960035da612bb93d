package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * A deferred click's callback: run once the view it waits on may take the click.
 */
public interface ClickListener {
    void onClick();
}
