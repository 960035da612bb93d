/*
 * Stand-in for the Lottie animation view that the ad SDK vendors (com.bytedance.adsdk.lottie). It is
 * the view only: it plays no animation file, and shows as an empty image view of its size.
 */
package com.bytedance.adsdk.lottie;

import android.content.Context;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context) {
        super(context);
    }
}
