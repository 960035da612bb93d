package com.qq.e.dl.anim;

import android.animation.TimeInterpolator;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.qq.e.dl.model.AnimationSpec;

/**
 * The easing of a spec: a cubic Bezier curve given as its four control numbers ("x1,y1,x2,y2");
 * anything else runs linearly.
 */
class InterpolatorFactory {

    static TimeInterpolator create(AnimationSpec spec) {
        String easing = spec.easing;
        if (!TextUtils.isEmpty(easing)) {
            String[] parts = easing.split(",");
            if (parts.length == 4) {
                try {
                    return new PathInterpolator(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()),
                            Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[3].trim()));
                } catch (IllegalArgumentException e) {
                    com.qq.e.dl.util.DLLog.report(spec.easing, e.toString());
                }
            }
        }
        return new LinearInterpolator();
    }
}
