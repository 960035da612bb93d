/*
 * Computes a banner's pixel width and height from a requested ADSize, capping both at the
 * display's maximum size converted from dp to px. Invalid requested sizes are only logged as
 * warnings, and the computation continues with fallback values.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {

    public static Pair<Integer, Integer> calculateBannerSize(ADSize size, Context context) {
        String logTag = decrypt_string.decrypt(new int[]{11530, 95927, 95148, 94927, 111985, 95277, 91012, 58, 85788,
                109839, 90928, 75, 78, 89, 99, 112, 111, 36, 76, 95, 70, 70, 85, 93, 67, 78, 94, 66, 119302, 94456,
                94476, 95093, 96576, 95927, 95148, 106761, 84094, 90928, 75, 78, 89, 99, 112, 111, 36, 76, 95, 70,
                70, 85, 93, 67, 78, 94, 66});
        // A non-positive width other than the FULL_WIDTH sentinel only triggers a warning;
        // execution still continues.
        if (size.getWidth() <= 0 && size.getWidth() != ADSize.FULL_WIDTH) {
            GDTLogger.w(logTag, null);
        }
        String msg = decrypt_string.decrypt(new int[]{26473, 130481, 80335, 80044, 130834, 81486, 76263, 89, 66943,
                124780, 76115, 40, 45, 58, 0, 19, 12, 71, 40, 60, 61, 38, 54, 33, 44, 32, 46, 33, 61, 104549, 80539,
                72102, 80150, 78627, 130481, 80335, 125802, 66077, 76115, 40, 45, 58, 0, 19, 12, 71, 40, 60, 61, 38,
                54, 33, 44, 32, 46, 33, 61});
        if (size.getHeight() <= 0 && size.getHeight() != ADSize.AUTO_HEIGHT) {
            GDTLogger.w(msg, null);
        }
        int dpwidthmax = DisplayUtil.getMaxWidthDp(context);
        int dpheightmax = DisplayUtil.getMaxHeightDp(context);

        int maxwidth = DisplayUtil.dpToPx(context, dpwidthmax);
        int maxheight = DisplayUtil.dpToPx(context, dpheightmax);
        // Any width that is not positive falls back to the full maximum width.
        int width = maxwidth;
        if (size.getWidth() > 0) {
            width = size.getWidth();
        }
        // Negative heights become 0. The clamping below then caps the values; for example, with a
        // 1920 px maximum height, a request of 300 stays 300 and 2500 becomes 1920.
        int height = Math.max(size.getHeight(), 0);
        width = width <= maxwidth ? width : maxwidth;
        height = height <= maxheight ? height : maxheight;
        return new Pair<Integer, Integer>(width, height);
    }


}
