package com.vivo.mobilead.util.view;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;

/**
 * Whether a click lies inside the ad's view: its point within the model's width and height. A
 * model of unknown size (-1) doesn't limit, nor does a missing ad.
 */
public class ViewUtils {

    public static boolean isWithinLimit(AdInfo adInfo, AdModel model) {
        if (adInfo == null || model.width < 0 || model.height < 0) {
            return true;
        }
        return model.clickX >= 0 && model.clickY >= 0 && model.clickX <= model.width && model.clickY <= model.height;
    }
}
