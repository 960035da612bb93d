/*
 * Animates a color on a view node between two color strings from the spec's values. Both are
 * parsed with Color.parseColor and blended with ArgbEvaluator. The two subclasses differ only in
 * their Property. The background one reads the view's ColorDrawable color and writes
 * ViewNode.setBackgroundColor. The text one writes ViewNode.setTextColor and reports 0 as its
 * current value.
 */
package com.qq.e.dl.anim;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;
import com.qq.e.dl.util.DLLog;

class ColorAnimationBuilder extends AnimatorWrapper.AnimatorBuilder {
    private final Property<ViewNode, Integer> property;

    private ColorAnimationBuilder(Property<ViewNode, Integer> property) {
        this.property = property;
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationSpec animationSpec) {
        if (animationSpec.values.length() < 2) {
            return null;
        }
        int from, to;
        try {
            // optString gives an empty string for a missing entry, and that returns null before
            // any parsing.
            String fromStr = animationSpec.values.optString(0);
            if (TextUtils.isEmpty(fromStr)) {
                return null;
            }
            from = Color.parseColor(fromStr);
            String toStr = animationSpec.values.optString(1);
            if (TextUtils.isEmpty(toStr)) {
                return null;
            }
            to = Color.parseColor(toStr);
        } catch (IllegalArgumentException e) {
            DLLog.report(tag, e.toString());
            return null;
        }

        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(property, from, to);
        // Without ArgbEvaluator the packed ARGB int would be interpolated as one number, so
        // carries would mix the channels.
        holder.setEvaluator(new ArgbEvaluator());
        return new PropertyValuesHolder[]{holder};
    }

    public static class BackgroundColorAnimationBuilder extends ColorAnimationBuilder {

        BackgroundColorAnimationBuilder() {
            super(new Property<ViewNode, Integer>(Integer.class,
                    decrypt_string.decrypt(new int[]{64782,108,111,109,101,105,124,97,123,96,106,77,97,98,97,124})) {
                @Override
                public Integer get(ViewNode viewNode) {
                    View view = viewNode.getView();
                    if (view == null) {
                        return 0;
                    }
                    Drawable background = view.getBackground();
                    // A background that is missing or not a plain ColorDrawable reads as 0.
                    if (!(background instanceof ColorDrawable)) {
                        return 0;
                    }
                    return ((ColorDrawable) background).getColor();
                }

                @Override
                public void set(ViewNode viewNode, Integer value) {
                    viewNode.setBackgroundColor(value);
                }
            });
        }
    }

    public static class TextColorAnimationBuilder extends ColorAnimationBuilder {

        TextColorAnimationBuilder() {
            super(new Property<ViewNode, Integer>(Integer.class,
                    decrypt_string.decrypt(new int[]{11296,66,79,82,68,69,82,99,79,76,79,82})) {
                @Override
                public Integer get(ViewNode viewNode) {
                    return 0;
                }

                @Override
                public void set(ViewNode viewNode, Integer value) {
                    viewNode.setTextColor(value);
                }
            });
        }
    }
}
