package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.animation2.AnimationParser;
import com.bytedance.adsdk.ugeno.keyframe.KeyframeBase;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A path of points, one "[x, y]" in dp per keyframe, that the view moves along from where it is
 * (its translation X and Y).
 */
public class PathKeyframe extends KeyframeBase {
    private List<Keyframe> yKeyframes;

    public PathKeyframe(Context context, BaseWidget widget, String token, Map<Float, String> values) {
        super(context, widget, token, values);
    }

    @Override
    public void initValues() {
        yKeyframes = new ArrayList<>();
        firstKeyframes.add(Keyframe.ofFloat(0f, widget.getTranslationX()));
        yKeyframes.add(Keyframe.ofFloat(0f, widget.getTranslationY()));
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        float[] point = AnimationParser.parsePoint(value);
        firstKeyframes.add(Keyframe.ofFloat(fraction, DensityUtils2.dpToPx(context, point[0])));
        yKeyframes.add(Keyframe.ofFloat(fraction, DensityUtils2.dpToPx(context, point[1])));
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        TypeEvaluator evaluator = createEvaluator();
        PropertyValuesHolder x = PropertyValuesHolder.ofKeyframe("translationX", firstKeyframes.toArray(new Keyframe[0]));
        PropertyValuesHolder y = PropertyValuesHolder.ofKeyframe("translationY", yKeyframes.toArray(new Keyframe[0]));
        x.setEvaluator(evaluator);
        y.setEvaluator(evaluator);
        holders.add(x);
        holders.add(y);
        return holders;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
