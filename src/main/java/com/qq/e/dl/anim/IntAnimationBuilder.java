/*
 * Animates an integer on a view node. The first two spec values are parsed and evaluated to ints
 * with an empty JSONObject array, and one int holder writes each step through ViewNode.setValue.
 * The getter returns 0, so start and end come only from the holder. Fewer than two values give no
 * animation.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;
import com.qq.e.dl.value.ValueParser;

import org.json.JSONArray;
import org.json.JSONObject;

class IntAnimationBuilder extends AnimatorWrapper.AnimatorBuilder {
    private final Property<ViewNode, Integer> intProperty = new Property<ViewNode, Integer>(Integer.class,
            decrypt_string.decrypt(new int[]{55289,155,150,139,157,156,139,174,144,157,141,145})) {
        @Override
        public Integer get(ViewNode viewNode) {
            return 0;
        }

        @Override
        public void set(ViewNode viewNode, Integer value) {
            viewNode.setValue(value);
        }
    };

    @Override
    PropertyValuesHolder[] createHolders(AnimationSpec animationSpec) {
        JSONArray jsonarray = animationSpec.values;
        if (jsonarray.length() < 2) {
            return null;
        }
        // Example: values [0, 100] make setValue receive ints rising from 0 to 100 over the
        // duration.
        int from = ValueParser.parse(jsonarray.opt(0)).evaluateInt(new JSONObject[0]);
        int to = ValueParser.parse(jsonarray.opt(1)).evaluateInt(new JSONObject[0]);
        return new PropertyValuesHolder[] {PropertyValuesHolder.ofInt(intProperty, from, to)};
    }
}
