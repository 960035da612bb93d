/*
 * Builds float PropertyValuesHolders that scale a ViewNode on X and Y from an AnimationSpec's
 * values array, read as [fromX, toX, fromY, toY]. buildHolder maps each of this builder's two
 * Property instances to its pair of indices. createHolders gathers whichever holders it gets into
 * an array of one or two. Reads from a node without a view give 1, the neutral scale.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;

import org.json.JSONArray;

class ScaleValuesHolder extends AnimatorWrapper.AnimatorBuilder {

    private final Property<ViewNode, Float> SCALE_X = new Property<ViewNode, Float>(
            Float.class, decrypt_string.decrypt(new int[]{31839, 44, 60, 62, 51, 58, 7})) {
        @Override
        public Float get(ViewNode object) {
            View view = object.getView();
            return view == null ? 1.0f : view.getScaleX();
        }

        @Override
        public void set(ViewNode object, Float value) {
            // Passes null for the Y axis, so this property supplies only X.
            object.setScale(value, null);
        }
    };

    private final Property<ViewNode, Float> SCALE_Y = new Property<ViewNode, Float>(
            Float.class, decrypt_string.decrypt(new int[]{18330, 233, 249, 251, 246, 255, 195})) {
        @Override
        public Float get(ViewNode object) {
            View view = object.getView();
            return view == null ? 1.0f : view.getScaleY();
        }

        @Override
        public void set(ViewNode object, Float value) {
            object.setScale(null, value);
        }
    };

    private PropertyValuesHolder buildHolder(Property<?, Float> property, JSONArray values) {
        int index;
        // Matched by identity against this instance's own fields; any other Property yields null.
        if (SCALE_X == property) {
            index = 0;
        } else if (SCALE_Y == property) {
            index = 2;
        } else {
            return null;
        }
        // Needs the axis's start index to exist, while a missing end falls back to 1.0, so [0.5,
        // 1, 0.8] scales Y from 0.8 to 1.0.
        if (values.length() <= index) {
            return null;
        }
        return PropertyValuesHolder.ofFloat(property, (float) values.optDouble(index, 1.0d), (float) values.optDouble(index + 1, 1.0d));
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationSpec spec) {
        JSONArray values = spec.values;
        // With at least two values the X pair at indices 0 and 1 exists, so X is built whenever
        // this check passes.
        if (values.length() < 2) {
            return null;
        }
        PropertyValuesHolder h1 = buildHolder(SCALE_X, values);
        PropertyValuesHolder h2 = buildHolder(SCALE_Y, values);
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
