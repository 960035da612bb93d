package com.bytedance.sdk.openadsdk.core.ugeno.binding;

/**
 * Listener of a ugeno template load that the delegate activity is opened with
 * (DelegateLauncher.openWithOptions); no caller calls a member of it.
 */
public interface UgenoListener {
}
