/* Stand-in for the vendored Lottie's image delegate (com.bytedance.adsdk.lottie); called members only. */
package com.bytedance.adsdk.lottie;

import android.graphics.Bitmap;

public interface ImageAssetDelegate {
    Bitmap fetchBitmap(LottieImageAsset asset);
}
