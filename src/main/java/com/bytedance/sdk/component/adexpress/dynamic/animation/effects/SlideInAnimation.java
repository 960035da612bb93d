/*
 * Moves the view between the configured dp offsets and its own position, converting the offsets to
 * pixels and mirroring X for right-to-left layouts.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.utils.LayoutDirectionUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideInAnimation extends BaseAnimation {
    public SlideInAnimation(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation
    List<ObjectAnimator> createAnimators() {
        // Config offsets are in dp; at a density of 2, for example, a translateX of 50 becomes 100
        // px.
        float startX = DisplayUtils.dpToPx(AdContextHolder.getContext(), this.config.getTranslateX());
        float startY = DisplayUtils.dpToPx(AdContextHolder.getContext(), this.config.getTranslateY());
        float endX = startX;
        float endY = startY;
        String direction = this.config.getDirection();
        // A direction matching this string animates from 0 out to the offsets; any other value
        // animates from the offsets back to 0.
        if (decrypt_string.decrypt(new int[]{27155, 97, 118, 101, 118, 97, 96, 118}).equals(direction)) {
            startX = 0.0f;
            startY = 0.0f;
        } else {
            endX = 0.0f;
            endY = 0.0f;
        }
        // Only the X values are mirrored, so a right-to-left layout slides in from the opposite
        // side while vertical movement is unchanged.
        if (LayoutDirectionUtils.isRtl(this.view.getContext())) {
            startX *= -1.0f;
            endX *= -1.0f;
        }
        // The start position is applied now, so the view already sits there before the animators
        // begin.
        this.view.setTranslationX(startX);
        this.view.setTranslationY(startY);
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{43673, 237, 235, 248, 247, 234, 245, 248, 237, 240, 246, 247, 193}), startX, endX).setDuration((int) (this.config.getDuration() * 1000.0d));
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{24806, 146, 148, 135, 136, 149, 138, 135, 146, 143, 137, 136, 191}), startY, endY).setDuration((int) (this.config.getDuration() * 1000.0d));
        List<ObjectAnimator> arrayList = new ArrayList<>();
        arrayList.add(configure(duration));
        arrayList.add(configure(duration2));
        return arrayList;
    }
}
