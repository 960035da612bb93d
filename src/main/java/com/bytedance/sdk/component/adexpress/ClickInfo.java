package com.bytedance.sdk.component.adexpress;

/**
 * Where a click on an express ad's widget happened, handed from the view to the host's listener.
 */
public class ClickInfo {
}
