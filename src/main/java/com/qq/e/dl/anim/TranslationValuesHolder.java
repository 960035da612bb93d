/*
 * Builds float PropertyValuesHolders that move a ViewNode along X and Y from an AnimationSpec's
 * values array, read as [fromX, toX, fromY, toY]. ValueParser parses each entry into an ExprValue.
 * Plain values animate the node's translation directly. Percent values go through a
 * PercentProperty that multiplies a fraction by the parent's width or height. createHolders
 * combines the X and Y results into an array of one or two holders, or returns null.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;
import com.qq.e.dl.value.ExprValue;
import com.qq.e.dl.value.ValueParser;

import org.json.JSONArray;

class TranslationValuesHolder extends AnimatorWrapper.AnimatorBuilder {

    private final Property<ViewNode, Float> TRANSLATION_X = new Property<ViewNode, Float>(
            Float.class, decrypt_string.decrypt(new int[]{48042, 222, 216, 203, 196, 217, 198, 203, 222, 195, 197, 196, 242})) {
        @Override
        public Float get(ViewNode object) {
            View view = object.getView();
            return view == null ? 0.0f : view.getTranslationX();
        }

        @Override
        public void set(ViewNode object, Float value) {
            object.setTranslation(value, null);
        }
    };

    private final Property<ViewNode, Float> TRANSLATION_Y = new Property<ViewNode, Float>(
            Float.class, decrypt_string.decrypt(new int[]{29177, 141, 139, 152, 151, 138, 149, 152, 141, 144, 150, 151, 160})) {
        @Override
        public Float get(ViewNode object) {
            View view = object.getView();
            return view == null ? 0.0f : view.getTranslationY();
        }

        @Override
        public void set(ViewNode object, Float value) {
            object.setTranslation(null, value);
        }
    };

    /**
     * Translates by a fraction of the parent's width or height, measured on first use.
     */
    private static final class PercentProperty extends Property<ViewNode, Float> {
        /**
         * True when the result is applied to X, false for Y; this is independent of which parent
         * dimension is measured.
         */
        private final boolean isHorizontal;
        private final boolean useWidth;
        /**
         * Parent size in pixels, cached once positive and kept for the life of this property
         * instance.
         */
        private int parentSize;

        PercentProperty(boolean horizontal, boolean useWidth) {
            super(Float.class, decrypt_string.decrypt(new int[]{48945, 69, 67, 80, 95, 66, 93, 80, 69, 88, 94, 95}));
            this.isHorizontal = horizontal;
            this.useWidth = useWidth;
        }

        @Override
        public Float get(ViewNode object) {
            // Reports no current value; this class is only constructed with explicit from and to
            // values.
            return null;
        }

        @Override
        public void set(ViewNode object, Float value) {
            // Until the parent has a nonzero size, each call returns without moving the node and
            // measures again on the next call.
            if (parentSize <= 0) {
                View view = object.getView();
                if (view == null) {
                    return;
                }
                View parent = (View) view.getParent();
                if (parent == null) {
                    return;
                }
                parentSize = useWidth ? parent.getWidth() : parent.getHeight();
                if (parentSize <= 0) {
                    return;
                }
            }
            // For example, value 0.5 with a parent width of 400 gives a translation of 200 pixels.
            value = value * parentSize;
            if (isHorizontal) {
                object.setTranslation(value, null);
            } else {
                object.setTranslation(null, value);
            }
        }
    }

    private PropertyValuesHolder buildHolder(boolean horizontal, JSONArray values) {
        int index = horizontal ? 0 : 2;
        if (values.length() <= index) {
            return null;
        }
        ExprValue from = ValueParser.parse(values.opt(index)).getExpr();
        ExprValue to = ValueParser.parse(values.opt(index + 1)).getExpr();
        // Boxed flags: null means the endpoint is not a percent, otherwise it tells whether the
        // percent is relative to width.
        Boolean useWidth0 = from.isPercent() ? from.isWidthRelative() : null;
        Boolean useWidth1 = to.isPercent() ? to.isWidthRelative() : null;
        // A percent endpoint and a plain endpoint may mix only if the plain one is 0. From 0 to
        // 50% of width animates the fraction 0 to 0.5. From 10 to 50% yields null, and so does
        // mixing a width-relative percent with a height-relative one.
        if (useWidth0 != null || useWidth1 != null) {
            boolean useWidth;
            if (useWidth0 == null) {
                if (from.getNumber() != 0.0f) {
                    return null;
                }
                useWidth = useWidth1;
            } else if (useWidth1 == null) {
                if (to.getNumber() != 0.0f) {
                    return null;
                }
                useWidth = useWidth0;
            } else if (useWidth0 != useWidth1) {
                return null;
            } else {
                useWidth = useWidth0;
            }
            return PropertyValuesHolder.ofFloat(
                    new PercentProperty(horizontal, useWidth),
                    from.getNumber() / 100f, to.getNumber() / 100f);
        }
        // With no percent endpoint, both ExprValues' base values are animated directly.
        return PropertyValuesHolder.ofFloat(horizontal ? TRANSLATION_X : TRANSLATION_Y, from.getBaseValue(), to.getBaseValue());
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationSpec spec) {
        JSONArray values = spec.values;
        // Requires at least the X pair; the Y pair starts at index 2 and is checked separately in
        // buildHolder.
        if (values.length() < 2) {
            return null;
        }
        PropertyValuesHolder h1 = buildHolder(true, values);
        PropertyValuesHolder h2 = buildHolder(false, values);
        if (h1 == null && h2 == null) {
            return null;
        }
        PropertyValuesHolder[] holders;
        if (h1 != null && h2 != null) {
            holders = new PropertyValuesHolder[]{h1, h2};
        } else {
            holders = new PropertyValuesHolder[1];
            if (h1 != null) {
                holders[0] = h1;
            } else {
                holders[0] = h2;
            }
        }
        return holders;
    }
}
