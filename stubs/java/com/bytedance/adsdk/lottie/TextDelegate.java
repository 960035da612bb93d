/* Stand-in for the vendored Lottie's text delegate (com.bytedance.adsdk.lottie); called members only. */
package com.bytedance.adsdk.lottie;

public class TextDelegate {
    public TextDelegate(LottieAnimationView view) {
    }

    /** The text shown for a text layer's key; the key itself unless overridden. */
    public String getText(String key) {
        return key;
    }
}
