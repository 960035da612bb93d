/*
 * Scales the view on both axes between 1 and the config's translate values, in a direction chosen
 * by the config. The constructor body runs after the base constructor has already built the
 * animators. It then turns off child and padding clipping on the parent, and on up to two more
 * ancestors while they are DynamicBaseWidget instances.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ScaleInAnimation extends BaseAnimation {
    public ScaleInAnimation(View view, TemplateAnimation config) {
        super(view, config);
        // The cast requires the parent to be a ViewGroup when it is not null.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
            ViewGroup viewGroup2 = (ViewGroup) viewGroup.getParent();
            // The climb stops at the first ancestor that is null or not a DynamicBaseWidget.
            if (viewGroup2 != null && (viewGroup2 instanceof DynamicBaseWidget)) {
                viewGroup2.setClipChildren(false);
                viewGroup2.setClipToPadding(false);
                ViewGroup viewGroup3 = (ViewGroup) viewGroup2.getParent();
                if (viewGroup3 != null && (viewGroup3 instanceof DynamicBaseWidget)) {
                    viewGroup3.setClipChildren(false);
                    viewGroup3.setClipToPadding(false);
                }
            }
        }
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation
    List<ObjectAnimator> createAnimators() {
        // The config's translate values are used here as scale factors, not as offsets.
        float scaleX = (float) this.config.getTranslateX();
        float scaleY = (float) this.config.getTranslateY();
        String direction = this.config.getDirection();
        float scaleXEnd = 1.0f;
        float scaleYEnd;
        // If the direction matches either string, the view scales from the config values to 1;
        // otherwise it scales from 1 to them. For example, with translateX 0.5 this gives 0.5 to 1
        // in the first case and 1 to 0.5 in the second.
        if (!decrypt_string.decrypt(new int[]{36085, 135, 144, 131, 144, 135, 134, 144}).equals(direction) && !decrypt_string.decrypt(new int[]{4928, 33, 44, 52, 37, 50, 46, 33, 52, 37, 109, 50, 37, 54, 37, 50, 51, 37}).equals(direction)) {
            scaleXEnd = scaleX;
            scaleYEnd = scaleY;
            scaleX = 1.0f;
            scaleY = 1.0f;
        } else {
            scaleYEnd = 1.0f;
        }
        this.view.setTag(2097610710, this.config.getId());
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{41051, 40, 56, 58, 55, 62, 3}), scaleX, scaleXEnd).setDuration((int) (this.config.getDuration() * 1000.0d));
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{23682, 241, 225, 227, 238, 231, 219}), scaleY, scaleYEnd).setDuration((int) (this.config.getDuration() * 1000.0d));
        List<ObjectAnimator> arrayList = new ArrayList<>();
        // Both animators get the same duration and configure settings, so the X and Y scales stay
        // in step.
        arrayList.add(configure(duration));
        arrayList.add(configure(duration2));
        return arrayList;
    }
}
