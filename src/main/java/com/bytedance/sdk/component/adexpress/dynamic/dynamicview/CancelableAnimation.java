package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/**
 * A widget's running animation, cancelled when the widget goes away.
 */
public interface CancelableAnimation {

    void cancel();
}
