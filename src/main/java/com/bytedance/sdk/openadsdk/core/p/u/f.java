package com.bytedance.sdk.openadsdk.core.p.u;

/**
 * The listener that a {@link z} holds for its session (its field u_4). No file calls a member of
 * it, so it has none.
 */
public interface f {
}
