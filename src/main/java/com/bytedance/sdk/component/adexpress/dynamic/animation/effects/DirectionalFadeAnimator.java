/*
 * Builds a single animator that runs a decoded float property of the view between 0 and 1 over the
 * configured duration. The view is first tagged with the config id, and the direction is reversed
 * for right-to-left layouts.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.bytedance.sdk.component.adexpress.utils.LayoutDirectionUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class DirectionalFadeAnimator extends BaseAnimation {
    public DirectionalFadeAnimator(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // The config id goes under this fixed tag key; FadeInAnimator stores its id under a
        // different key.
        view.setTag(2097610711, config.getId());

        float endValue = 1f;
        float startValue = 0f;
        // In an RTL layout the range runs from 1 to 0 instead of from 0 to 1, with the same
        // duration.
        if (view != null && LayoutDirectionUtils.isRtl(view.getContext())) {
            startValue = 1f;
            endValue = 0f;
        }

        String propertyName = decrypt_string.decrypt(new int[]{9873, 226, 249, 248, 255, 244, 199, 240, 253, 228, 244});
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, propertyName, startValue, endValue)
                .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configure(animator));

        return list;
    }
}
