package com.bytedance.sdk.openadsdk.core.p.u;

/**
 * The listener that a {@link z} holds for its session (its field u_4); it has no
 * members.
 */
public interface f {
}
