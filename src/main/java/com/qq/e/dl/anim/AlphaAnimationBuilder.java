/*
 * Builds an opacity animation for a view node. The first two spec values are the start and end
 * alpha, and the result is one float holder bound to a Property that reads the view's alpha and
 * writes through ViewNode.setAlpha. A short or out-of-range list returns null, and
 * AnimatorBuilder.build then makes no animator.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;

class AlphaAnimationBuilder extends AnimatorWrapper.AnimatorBuilder {
    private final Property<ViewNode, Float> alphaProperty = new Property<ViewNode, Float>(Float.class,
            decrypt_string.decrypt(new int[]{54950,199,202,214,206,199})) {
        @Override
        public Float get(ViewNode viewNode) {
            View view = viewNode.getView();
            // When the node has no view yet, the getter reports fully opaque.
            return view == null ? 1.0f : view.getAlpha();
        }

        @Override
        public void set(ViewNode viewNode, Float value) {
            viewNode.setAlpha(value);
        }
    };

    @Override
    PropertyValuesHolder[] createHolders(AnimationSpec animationSpec) {
        if (animationSpec.values.length() < 2) {
            return null;
        }
        // A missing or non-numeric entry defaults to -1, which the range check rejects. Example:
        // [0.2, 1] fades from 0.2 to 1, while [0.2, 1.5] gives null.
        float alpha1 = (float) animationSpec.values.optDouble(0, -1);
        // illegal values, return
        if (alpha1 > 1.0f || alpha1 < 0.0f) {
            return null;
        }
        float alpha2 = (float) animationSpec.values.optDouble(1, -1);
        // illegal values, return
        if (alpha2 > 1.0f || alpha2 < 0.0f) {
            return null;
        }
        return new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(alphaProperty, alpha1, alpha2)};
    }
}
