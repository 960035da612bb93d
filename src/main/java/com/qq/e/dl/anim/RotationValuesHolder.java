/*
 * Builds a single float PropertyValuesHolder that animates a ViewNode's rotation around Z, X or Y
 * between the first two entries of an AnimationSpec's values array. The three shared Property
 * constants read the current angle from the node's View and write new angles back through the
 * ViewNode's own setters. The constructor picks which constant a builder drives. createHolders
 * yields null when the spec has fewer than two values.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;

import org.json.JSONArray;

class RotationValuesHolder extends AnimatorWrapper.AnimatorBuilder {

    static final Property<ViewNode, Float> ROTATION = new Property<ViewNode, Float>(
            Float.class, decrypt_string.decrypt(new int[]{2136, 42, 55, 44, 57, 44, 49, 55, 54})) {
        @Override
        public Float get(ViewNode object) {
            View view = object.getView();
            // A node without a view reads as 0 degrees, the neutral rotation, instead of failing.
            return view == null ? 0.0f : view.getRotation();
        }

        @Override
        public void set(ViewNode object, Float value) {
            // Writes through the ViewNode's setter, not directly to the View.
            object.setRotation(value);
        }
    };

    static final Property<ViewNode, Float> ROTATION_X = new Property<ViewNode, Float>(
            Float.class, decrypt_string.decrypt(new int[]{58402, 80, 77, 86, 67, 86, 75, 77, 76, 122})) {
        @Override
        public Float get(ViewNode object) {
            View view = object.getView();
            return view == null ? 0.0f : view.getRotationX();
        }

        @Override
        public void set(ViewNode object, Float value) {
            object.setRotationX(value);
        }
    };

    static final Property<ViewNode, Float> ROTATION_Y = new Property<ViewNode, Float>(
            Float.class, decrypt_string.decrypt(new int[]{29181, 143, 146, 137, 156, 137, 148, 146, 147, 164})) {
        @Override
        public Float get(ViewNode object) {
            View view = object.getView();
            return view == null ? 0.0f : view.getRotationY();
        }

        @Override
        public void set(ViewNode object, Float value) {
            object.setRotationY(value);
        }
    };

    private final Property<ViewNode, Float> property;

    RotationValuesHolder(Property<ViewNode, Float> property) {
        this.property = property;
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationSpec spec) {
        JSONArray values = spec.values;
        // Two values are needed for a from and a to angle; anything shorter yields no holder.
        if (values.length() < 2) {
            return null;
        }
        // optInt drops fractions and maps missing or non-numeric entries to 0, so [45.9, "x"]
        // animates from 45 to 0 degrees.
        int from = values.optInt(0);
        int to = values.optInt(1);
        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat(property, from, to)
        };
    }
}
