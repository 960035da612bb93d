package com.bytedance.sdk.openadsdk.core.component.reward.ln;

/**
 * The last step on the end card's address before the page loads it: the address is kept as it
 * is.
 */
public final class EndCardUrlProcessor {
    private EndCardUrlProcessor() {
    }

    public static String process(String url) {
        return url;
    }
}
