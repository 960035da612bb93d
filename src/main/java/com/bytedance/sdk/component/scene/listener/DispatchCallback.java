package com.bytedance.sdk.component.scene.listener;

/**
 * Told by RequestDispatcher whether a task's request succeeded.
 */
public interface DispatchCallback {
    void onSuccess();

    void onFail();
}
