package com.bytedance.sdk.component.scene.listener;

/**
 * Loads a RequestTask in place of the dispatcher.
 */
public interface TaskLoader {
    void load();
}
