package com.bytedance.sdk.openadsdk.core.component.reward.ci;

/**
 * The reward layout whose end card slides in and out; the end card's web controller tells it from
 * the others by its type.
 */
public class dr {
}
