/*
 * Fades the view by animating the property named by the decrypted string from 0 to 1 over the
 * configured duration, after turning off child clipping on three ancestors and tagging the view
 * with the config id.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class FadeInAnimation extends BaseAnimation {
    public FadeInAnimation(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation
    List<ObjectAnimator> createAnimators() {
        // Duration is given in seconds: 0.8 becomes 800 ms.
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{22214, 180, 175, 182, 182, 170, 163, 144, 167, 170, 179, 163}), 0.0f, 1.0f).setDuration((int) (this.config.getDuration() * 1000.0d));
        ((ViewGroup) this.view.getParent()).setClipChildren(false);
        ((ViewGroup) this.view.getParent().getParent()).setClipChildren(false);
        ((ViewGroup) this.view.getParent().getParent().getParent()).setClipChildren(false);
        this.view.setTag(2097610712, this.config.getId());
        List<ObjectAnimator> arrayList = new ArrayList<>();
        arrayList.add(configure(duration));
        return arrayList;
    }
}
