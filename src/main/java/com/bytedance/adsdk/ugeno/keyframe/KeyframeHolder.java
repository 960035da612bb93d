/*
 * Builds two parallel keyframe lists for a two-axis transform and turns them into a pair of
 * PropertyValuesHolders. initValues seeds both lists at progress 0 with the widget's current
 * translation or scale. addKeyframe appends one pair of values per JSON array. createAnimators
 * joins the lists into holders named by the cached token's property name plus a suffix for each
 * axis, and shares one FloatEvaluator between them. firstKeyframes and holders are inherited from
 * KeyframeBase.
 */
package com.bytedance.adsdk.ugeno.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.motion.TransformType;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class KeyframeHolder extends KeyframeBase {

    /**
     * Keyframes for the second axis. They stay index-aligned with firstKeyframes because
     * addKeyframe appends to both at once.
     */
    private List<Keyframe> secondKeyframes = new ArrayList<>();

    public KeyframeHolder(Context context, BaseWidget baseView, String token1, Map<Float, String> mapValues) {
        super(context, baseView, token1, mapValues);
    }

    @Override
    public void initValues() {
        Keyframe kf0 = null, kf1 = null;
        // Only translate and scale get a starting keyframe. For any other token both lists start
        // empty.
        switch (cachedToken) {
            case TRANSLATE:
                kf0 = Keyframe.ofFloat(0f, widget.getTranslationX());
                kf1 = Keyframe.ofFloat(0f, widget.getTranslationY());
                break;
            case SCALE:
                kf0 = Keyframe.ofFloat(0f, widget.getScaleX());
                kf1 = Keyframe.ofFloat(0f, widget.getScaleY());
                break;
            default:
                break;
        }

        if (kf0 != null) {
            firstKeyframes.add(kf0);
        }
        if (kf1 != null) {
            secondKeyframes.add(kf1);
        }
    }

    @Override
    public void addKeyframe(float keyframeProgress, String str) {
        if (TextUtils.isEmpty(str)) return;
        try {
            JSONArray array = new JSONArray(str);
            // Only a two-element array such as "[10, 20]" is accepted. Any other length, or a
            // parse error, adds nothing to either list, so the two lists keep the same length.
            if (array.length() != 2) return;

            // optDouble gives NaN for a missing or non-numeric entry, and that NaN is stored as it
            // is.
            float valueX = (float) array.optDouble(0);
            float valueY = (float) array.optDouble(1);
            if (cachedToken == TransformType.TRANSLATE) {
                // Translate values are given in dp and converted to pixels. Scale values are kept
                // as plain factors.
                valueX = DensityUtils2.dpToPx(context, valueX);
                valueY = DensityUtils2.dpToPx(context, valueY);
            }

            firstKeyframes.add(Keyframe.ofFloat(keyframeProgress, valueX));

            secondKeyframes.add(Keyframe.ofFloat(keyframeProgress, valueY));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        String tokenTranslate = cachedToken.getPropertyName();
        // prepareKeyframes runs before the lists are copied into arrays, so any changes it makes
        // to them are included.
        prepareKeyframes();

        PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(tokenTranslate + decrypt_string.decrypt(new int[]{23945, 209}), firstKeyframes.toArray(new Keyframe[0]));
        holders.add(holder1);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe(tokenTranslate + decrypt_string.decrypt(new int[]{51680, 185}), secondKeyframes.toArray(new Keyframe[0]));
        holders.add(holder2);

        TypeEvaluator evaluator = createEvaluator();
        if (evaluator != null) {
            holder1.setEvaluator(evaluator);
            holder2.setEvaluator(evaluator);
        }
        return holders;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }

}
