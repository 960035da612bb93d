/*
 * Animates a float property from 0 to 1 over the configured duration. When the view is an
 * ImageView inside a DynamicImageView, the animation moves to that wrapper, and clipping is
 * enabled on the wrapper and its parent.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ImageRevealAnimation extends BaseAnimation {
    public ImageRevealAnimation(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation
    List<ObjectAnimator> createAnimators() {
        if ((this.view instanceof ImageView) && (this.view.getParent() instanceof DynamicImageView)) {
            // Reassigning the shared view field also redirects configure's visibility listener, so
            // it reveals the wrapper, and that wrapper's parent if it is a DynamicBaseWidgetImp.
            this.view = (View) this.view.getParent();
            ((ViewGroup) this.view).setClipChildren(true);
            ((ViewGroup) this.view.getParent()).setClipChildren(true);
        }
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{46659, 48, 55, 49, 38, 55, 32, 43, 21, 34, 47, 54, 38}), 0.0f, 1.0f).setDuration((int) (this.config.getDuration() * 1000.0d));
        List<ObjectAnimator> arrayList = new ArrayList<>();
        arrayList.add(configure(duration));
        return arrayList;
    }
}
