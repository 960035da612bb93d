/*
 * Flags an ad view that is too short, or too tall for its width, by logging an error and sending
 * report event 1050020 with a size type.
 */
package com.qq.ads.comm.plugin.util;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.util.GDTLogger;

public class ViewSizeReporter {
    public static void reportViewSize(View view) {
        int sizeType;
        if (view == null) {
            return;
        }
        int dpW = DisplayUtil.pxToDp(view.getContext(), view.getWidth());
        int dpH = DisplayUtil.pxToDp(view.getContext(), view.getHeight());
        boolean bH = dpH < 48;
        // The dpW == 0 test matters for a zero-size view: 0f/0f is NaN, which compares false, yet
        // this still counts the view as too tall.
        boolean bWH = (dpW == 0) || (((float) dpH) / ((float) dpW)) > 0.32f;
        if (bH || bWH) {
            // 1: 高度过小，2: 高宽比过大，3: 两者皆有
            if (bH && bWH) {
                sizeType = 3;
            } else if (bH) {
                sizeType = 1;
            } else {
                sizeType = 2;
            }
            GDTLogger.e(decrypt_string.decrypt(new int[]{45582, 119462, 130350, 123755, 115850, 76, 111, 96, 96, 107, 124,
                    126065, 124484, 125367, 124006, 126516, 125430, 130051, 117032, 124422, 80783, 122444, 85250, 123361,
                    78579, 126335, 124611, 126065, 124484, 126555, 117556, 121401, 126209, 85250, 80377, 119047, 74, 107,
                    99, 97, 130083, 80842, 78093, 81421, 120698, 85263}));
            ReportManager.report(1050020, null, Integer.valueOf(sizeType));
        }
    }
}
