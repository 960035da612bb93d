/*
 * Shakes the view by animating a float property through 0, +20 dp, 0, -20 dp and back to 0 within
 * each configured duration.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimation extends BaseAnimation {
    public ShakeAnimation(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation
    List<ObjectAnimator> createAnimators() {
        // The 20 dp are converted to pixels with the context from AdContextHolder; because the
        // sequence ends at 0, each cycle leaves the view where it started.
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{56389, 49, 55, 36, 43, 54, 41, 36, 49, 44, 42, 43, 29}), 0.0f, DisplayUtils.dpToPx(AdContextHolder.getContext(), 20.0f), 0.0f, -DisplayUtils.dpToPx(AdContextHolder.getContext(), 20.0f), 0.0f).setDuration((int) (this.config.getDuration() * 1000.0d));
        List<ObjectAnimator> arrayList = new ArrayList<>();
        arrayList.add(configure(duration));
        return arrayList;
    }
}
