package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.ViewConfiguration;

import com.vivo.ad.model.AdInfo;

/**
 * Tells a slide from a click on an ad's view: a release that moved vertically farther than the
 * system's touch slop since its press is a slide. The ad gives no slide distance of its own.
 */
public class SlideClickHelper {

    public static boolean isSlideClick(Context context, AdInfo adInfo, float upY, float downY) {
        return Math.abs(upY - downY) > ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
