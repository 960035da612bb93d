package com.bytedance.sdk.openadsdk.core.component.reward.ln;

/**
 * The last step on the end card's address before the page loads it: the address is kept as it
 * is.
 */
public final class u {
    private u() {
    }

    public static String u(String url) {
        return url;
    }
}
