/*
 * Rotates the view a full turn over the configured duration, with the repeat and timing settings
 * applied by configure.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class RotateAnimation extends BaseAnimation {
    public RotateAnimation(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation
    List<ObjectAnimator> createAnimators() {
        // Each cycle runs from 0 to 360, so with RESTART repeats the view keeps turning the same
        // way without a visible jump.
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{18559, 13, 16, 11, 30, 11, 22, 16, 17}), 0.0f, 360.0f).setDuration((int) (this.config.getDuration() * 1000.0d));
        List<ObjectAnimator> arrayList = new ArrayList<>();
        arrayList.add(configure(duration));
        return arrayList;
    }
}
