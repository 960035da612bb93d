package com.qq.ads.comm.plugin.util;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * The sound icon of a dynamic layout's image node: shown for an ad that has sound to toggle.
 */
public class ImageUtil {
    /** Whether the ad has sound to toggle: a video ad. */
    public static boolean hasMatchingToken(AdInfo2 ad) {
        return ad != null && ad.isVideoAd();
    }

    /**
     * Shows the sound icon of the node's mode as a plain placeholder (mode 1 square, else round;
     * grey while muted, blue while sound is on), clickable when the node toggles the sound.
     */
    public static void loadImageByType(ImageView view, int mode, boolean muted, boolean preload) {
        if (view == null) {
            return;
        }
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(mode == 1 ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        icon.setColor(muted ? 0xFF9E9E9E : 0xFF1E88E5);
        view.setImageDrawable(icon);
        view.setClickable(preload);
    }
}
