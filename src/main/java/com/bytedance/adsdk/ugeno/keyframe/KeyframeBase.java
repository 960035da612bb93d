package com.bytedance.adsdk.ugeno.keyframe;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.motion.TransformType;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The keyframes of one animated property of a widget, from its time-to-value map: initValues seeds
 * the start, addKeyframe takes each entry, createAnimators builds the property's holders.
 */
public abstract class KeyframeBase {
    protected Context context;
    protected BaseWidget widget;
    protected TransformType cachedToken;
    protected List<Keyframe> firstKeyframes = new ArrayList<>();
    protected List<PropertyValuesHolder> holders = new ArrayList<>();

    public KeyframeBase(Context context, BaseWidget widget, String token, Map<Float, String> values) {
        this.context = context;
        this.widget = widget;
        this.cachedToken = TransformType.parse(token);
        initValues();
        if (values != null) {
            for (Map.Entry<Float, String> entry : values.entrySet()) {
                addKeyframe(entry.getKey(), entry.getValue());
            }
        }
    }

    public abstract void initValues();

    public abstract void addKeyframe(float fraction, String value);

    public abstract TypeEvaluator createEvaluator();

    /** One holder on the property, with the evaluator when there is one. */
    public List<PropertyValuesHolder> createAnimators() {
        prepareKeyframes();
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(cachedToken.getPropertyName(),
                firstKeyframes.toArray(new Keyframe[0]));
        TypeEvaluator evaluator = createEvaluator();
        if (evaluator != null) {
            holder.setEvaluator(evaluator);
        }
        holders.add(holder);
        return holders;
    }

    /** Orders the keyframes by fraction, as the seeded start and the entries come in two runs. */
    protected void prepareKeyframes() {
        Collections.sort(firstKeyframes, new Comparator<Keyframe>() {
            @Override
            public int compare(Keyframe a, Keyframe b) {
                return Float.compare(a.getFraction(), b.getFraction());
            }
        });
    }
}
