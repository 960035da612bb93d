/* Stand-in for the vendored Lottie's text delegate (com.bytedance.adsdk.lottie); called members only. */
package com.bytedance.adsdk.lottie;

public class TextDelegate {
    private final LottieAnimationView view;

    public TextDelegate(LottieAnimationView view) {
        this.view = view;
    }

    /** The text shown for a text layer's key; the key itself unless overridden. */
    public String getText(String key) {
        return key;
    }
}
