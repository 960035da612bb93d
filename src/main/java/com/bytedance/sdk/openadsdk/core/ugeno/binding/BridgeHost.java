package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/**
 * The host of a natively rendered template that takes the widget of a bridge action (action 10)
 * as its own.
 */
public interface BridgeHost {
    void handleAction(BaseWidget widget);
}
