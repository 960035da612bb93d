package com.bytedance.sdk.openadsdk.core.component.splash.load.callback;

/**
 * Hears how one splash load ended: the result, or the state of the failure.
 */
public interface SplashInfoCallback<S, F> {
    void onSuccess(S result);

    void onFailure(F failure);

    /** An interactive ad that may show before its material has finished loading. */
    default void onInteractive(S result) {
    }

    /** The ad shown is the one shown last time for its click type (the same source tag): the show is reported as a repeat. */
    default void onDuplicate() {
    }
}
