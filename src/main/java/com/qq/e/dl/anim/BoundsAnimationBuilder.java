/*
 * Animates the four edges of a view node. If the first spec value is a plain value, all four edges
 * move together from values[0] to values[1] through an int holder. If it is null or an array,
 * entry i is read as a [from, to] pair for edge i, and a four-int array is animated; edges without
 * a pair stay -1 and the evaluator leaves them alone. Both getters return placeholders, so start
 * and end values always come from the holders, not from the current edges.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;
import com.qq.e.dl.value.ValueParser;

import org.json.JSONArray;
import org.json.JSONObject;

class BoundsAnimationBuilder extends AnimatorWrapper.AnimatorBuilder {
    private final Property<ViewNode, Integer> sideProperty = new Property<ViewNode, Integer>(Integer.class,
            decrypt_string.decrypt(new int[]{40605,238,252,240,248,223,242,239,249,248,239,207,252,249,244,232,238})) {
        @Override
        public Integer get(ViewNode viewNode) {
            return 0;
        }

        @Override
        public void set(ViewNode viewNode, Integer value) {
            // One int is copied to all four edges.
            viewNode.setEdges(new int[] {value, value, value, value});
        }
    };
    private final Property<ViewNode, int[]> quadProperty = new Property<ViewNode, int[]>(int[].class,
            decrypt_string.decrypt(new int[]{12045,105,100,107,107,79,98,127,105,104,127,95,108,105,100,120,126})) {
        @Override
        public void set(ViewNode viewNode, int[] value) {
            viewNode.setEdges(value);
        }

        @Override
        public int[] get(ViewNode viewNode) {
            return new int[4];
        }
    };

    private PropertyValuesHolder createIntHolder(Object obj0, JSONArray jsonarray) {
        int from = ValueParser.parse(obj0).getIntValue();
        int to = ValueParser.parse(jsonarray.opt(1)).getIntValue();
        return PropertyValuesHolder.ofInt(sideProperty, from, to);
    }

    /**
     * Example: values [[0,10], null, [5,20]] run three times and give from {0,-1,5,-1} and to
     * {10,-1,20,-1}. A fifth or later entry is ignored because the loop stops at four.
     */
    private PropertyValuesHolder createArrayHolder(JSONArray from, JSONArray to) {
        int count = 4;
        int[] fromArr = new int[] {-1, -1, -1, -1};
        int[] toArr = new int[] {-1, -1, -1, -1};
        int min = Math.min(to.length(), count);
        for (int i = 0; i < min; i++) {
            if (from != null && from.length() > 1) {
                fromArr[i] = ValueParser.parse(from.opt(0)).getIntValue();
                toArr[i] = ValueParser.parse(from.opt(1)).getIntValue();
            }
            // Moving to the next entry keeps edge i reading values[i]; an entry that is not an
            // array gives null and leaves that edge at -1.
            from = to.optJSONArray(i + 1);
        }
        return PropertyValuesHolder.ofObject(quadProperty, new IntArrayEvaluator(),
                new int[][]{fromArr, toArr});
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationSpec animationSpec) {
        JSONArray jsonarray = animationSpec.values;
        if (jsonarray.length() < 1) {
            return null;
        }
        Object obj0 = jsonarray.opt(0);
        // JSONObject.NULL or an array selects per-edge pairs. Anything else needs at least two
        // entries for a single shared value.
        if (JSONObject.NULL.equals(obj0) || obj0 instanceof JSONArray) {
            return new PropertyValuesHolder[]{createArrayHolder(obj0 instanceof JSONArray ? (JSONArray) obj0 : null, jsonarray)};
        } else if (jsonarray.length() >= 2) {
            return new PropertyValuesHolder[]{createIntHolder(obj0, jsonarray)};
        } else {
            return null;
        }
    }

    /**
     * TypeEvaluator for interpolating between two int arrays. The interpolation simply interpolates
     * between each pair of int values, using the default int interpolation rules. Both arrays need
     * at least four values; entries whose start value is negative are left unchanged.
     */
    private static class IntArrayEvaluator implements TypeEvaluator<int[]> {

        /**
         * One result array is reused on every frame, and entries whose start is negative are never
         * written, so they stay -1.
         */
        private final int[] values = new int[] {-1, -1, -1, -1};

        @Override
        public int[] evaluate(float fraction, int[] startValue, int[] endValue) {
            for (int i = 0; i < values.length; i++) {
                if (startValue[i] >= 0) {
                    // Example: start 0, end 10 and fraction 0.35 give 3.5, and the int cast
                    // truncates that to 3.
                    values[i] = (int) (startValue[i] + (endValue[i] - startValue[i]) * fraction);
                }
            }
            return values;
        }
    }
}
