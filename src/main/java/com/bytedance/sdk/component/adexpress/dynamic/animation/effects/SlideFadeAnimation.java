/*
 * Slides the view horizontally in from an offset equal to its layout width while animating a
 * second property from 0 to 1, with both animators sharing the configured duration.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideFadeAnimation extends BaseAnimation {
    public SlideFadeAnimation(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation
    List<ObjectAnimator> createAnimators() {
        // The value comes from the layout params, not the measured size, so MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) give offsets of only -1 or -2 pixels.
        float width = this.view.getLayoutParams().width;
        // The start offset is applied immediately, so the view sits at its starting position
        // during any start delay.
        this.view.setTranslationX(width);
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{2051, 119, 113, 98, 109, 112, 111, 98, 119, 106, 108, 109, 91}), width, 0.0f).setDuration((int) (this.config.getDuration() * 1000.0d));
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{32995, 130, 143, 147, 139, 130}), 0.0f, 1.0f).setDuration((int) (this.config.getDuration() * 1000.0d));
        List<ObjectAnimator> arrayList = new ArrayList<>();
        arrayList.add(configure(duration));
        arrayList.add(configure(duration2));
        return arrayList;
    }
}
