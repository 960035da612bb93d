package com.bytedance.sdk.openadsdk.core.nativeexpress;

/**
 * The listener of an express ad that a natively rendered template's session is given
 * (AdSession.setDynamicListener); no file calls a member of it.
 */
public interface NativeExpressListener {
}
