package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.keyframe.KeyframeBase;
import com.bytedance.adsdk.ugeno.util.PrimitiveParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.Map;

/** One float value per keyframe (rotation, alpha), starting from the widget's current value. */
public class ValueKeyframe extends KeyframeBase {

    public ValueKeyframe(Context context, BaseWidget widget, String token, Map<Float, String> values) {
        super(context, widget, token, values);
    }

    @Override
    public void initValues() {
        switch (cachedToken) {
            case ROTATE:
                firstKeyframes.add(Keyframe.ofFloat(0f, widget.getRotation()));
                break;
            case ALPHA:
                firstKeyframes.add(Keyframe.ofFloat(0f, widget.getAlpha()));
                break;
            default:
                break;
        }
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        firstKeyframes.add(Keyframe.ofFloat(fraction, PrimitiveParser.parseFloat(value, 0f)));
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
