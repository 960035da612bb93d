package com.bytedance.sdk.openadsdk.res.layout;

import android.content.Context;
import android.view.View;

/**
 * A layout built in code (the SDK ships no layout files): createView returns the view tree with
 * the ids its users look up.
 */
public interface LayoutFactory {
    View createView(Context context);
}
