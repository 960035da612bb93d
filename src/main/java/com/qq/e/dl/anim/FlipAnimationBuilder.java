/*
 * Builds a flip effect that drives a float from 0 to 1 and uses it to move the stops of a
 * two-color gradient on the view node. createHolders needs exactly two values; the second is
 * parsed as an integer, and 0 selects the reverse direction. Each call makes a new FlipProperty
 * that holds the spec and the direction. On each frame the property reads the node's array for the
 * spec and parses its first entry as a color array asynchronously, using the context's event
 * listener. It then builds four stops whose middle pair moves with the fraction and hands the
 * result to ViewNode.applyValues.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;
import com.qq.e.dl.value.DataValueParser;
import com.qq.e.dl.value.ValueParser;

import org.json.JSONArray;

class FlipAnimationBuilder extends AnimatorWrapper.AnimatorBuilder {

    @Override
    PropertyValuesHolder[] createHolders(AnimationSpec animationSpec) {
        if (animationSpec == null) {
            return null;
        }
        // A new property is made per spec because config and reverse are stored on it; a shared
        // instance would mix specs.
        FlipProperty property = new FlipProperty(
                Float.class,
                decrypt_string.decrypt(new int[]{31142,196,199,197,205,193,212,201,211,200,194,225,212,199,194,207,195,200,210}));
        property.config = animationSpec;
        JSONArray jsonArray = animationSpec.values;
        if (jsonArray == null || jsonArray.length() != 2) {
            return null;
        }
        Object second = jsonArray.opt(1);
        if (second == null) {
            return null;
        }
        // 0 selects reverse and any other integer selects forward.
        property.reverse = Integer.parseInt(second.toString()) == 0;
        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat(property, 0.0f, 1.0f)
        };
    }

    /**
     * Moves the gradient stops of a two-color value as the fraction goes from 0 to 1.
     */
    static class FlipProperty extends Property<ViewNode, Float> {

        private AnimationSpec config;
        private boolean reverse;

        public FlipProperty(Class<Float> type, String name) {
            super(type, name);
        }

        @Override
        public Float get(ViewNode viewNode) {
            return 0f;
        }

        @Override
        public void set(final ViewNode viewNode, final Float value) {
            if (config == null || viewNode == null) {
                return;
            }
            JSONArray jsonArray = viewNode.getArray(config);
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            Object colorArg = jsonArray.opt(0);
            DataValueParser.parseColorArrayAsync(ValueParser.parse(colorArg), viewNode.getContext().getEventListener(), new DataValueParser.ArrayCallback() {
                @Override
                public void onResult(Object[] result) {
                    // result[0] holds the colors and result[2] the stops. Stops default to 0 and 1
                    // when absent, and only the first two colors and stops are used.
                    int[] colorValue = (int[]) result[0];
                    float[] stopValue = (float[]) result[2];
                    if (stopValue == null) {
                        stopValue = new float[]{0.0f, 1.0f};
                    }
                    int[] colorResult = new int[4];
                    float[] stopResult = new float[4];
                    float start = stopValue[0];
                    float end = stopValue[1];
                    float interval = end - start;
                    // Colors become [c0, c0, c1, c1]. In reverse, with stops 0 and 1, the blend
                    // band sweeps from the start: fraction 0 gives [0,0,0,1], 0.5 gives [0,0,1,1]
                    // and 1 gives [0,1,1,1]. Fraction 0.25 gives [0,0,0.5,1].
                    if (reverse) {
                        colorResult[0] = colorValue[0];
                        colorResult[1] = colorValue[0];
                        colorResult[2] = colorValue[1];
                        colorResult[3] = colorValue[1];

                        stopResult[0] = start;
                        if (value <= 0.5d) {
                            stopResult[1] = start;
                            stopResult[2] = start + value * 2 * interval;
                        } else {
                            stopResult[1] = start + (value - 0.5f) * 2 * interval;
                            stopResult[2] = end;
                        }
                        stopResult[3] = end;
                    } else {
                        // Forward runs the opposite way: fraction 0 gives [0,1,1,1], 0.5 gives
                        // [0,0,1,1] and 1 gives [0,0,0,1].
                        colorResult[0] = colorValue[0];
                        colorResult[1] = colorValue[0];
                        colorResult[2] = colorValue[1];
                        colorResult[3] = colorValue[1];

                        stopResult[0] = start;
                        if (value <= 0.5f) {
                            stopResult[1] = end - value * 2 * interval;
                            stopResult[2] = end;
                        } else {
                            stopResult[1] = start;
                            stopResult[2] = end - (value - 0.5f) * 2 * interval;
                        }
                        stopResult[3] = end;
                    }
                    // The colors and stops are replaced in place, while other entries such as
                    // result[1] pass through to applyValues unchanged.
                    result[0] = colorResult;
                    result[2] = stopResult;
                    viewNode.applyValues(result);
                }
            });
        }
    }
}
