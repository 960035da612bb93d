package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

import java.util.List;

/**
 * How a dynamic layout's image node shows the ad's image.
 */
public class ImageUtil {
    /** Whether the ad carries an image to show: the first entry of its image list. */
    public static boolean hasMatchingToken(AdInfo2 ad) {
        List<String> images = ad == null ? null : ad.getImageList();
        return images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0));
    }

    /**
     * Sets the view up for the node's display mode: mode 1 crops the image to fill the view, any
     * other mode fits it inside. A muted node shows nothing; a node whose image is preloaded is
     * shown.
     */
    public static void loadImageByType(ImageView view, int mode, boolean muted, boolean preload) {
        if (view == null) {
            return;
        }
        view.setScaleType(mode == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        view.setVisibility(muted || !preload ? View.GONE : View.VISIBLE);
    }
}
