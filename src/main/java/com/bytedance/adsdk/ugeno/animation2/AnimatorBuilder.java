/*
 * Builds and runs one animator for a widget from an AnimationConfig. createAnimator must run
 * first: it turns each keyframe property, plus an optional extras shape, into
 * PropertyValuesHolders. It binds them all to the widget's view as one ObjectAnimator, so every
 * property shares duration, delay, repeat and easing. start and cancel act on that animator, draw
 * and onMeasure forward to the shape, and each does nothing until its object exists.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.keyframe.KeyframeBase;
import com.bytedance.adsdk.ugeno.keyframe.KeyframeHolder;
import com.bytedance.adsdk.ugeno.animation.keyframe.PathKeyframe;
import com.bytedance.adsdk.ugeno.animation.keyframe.ValueKeyframe;
import com.bytedance.adsdk.ugeno.shape.ShapeElement;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 动画构造器、执行动画
 */
public class AnimatorBuilder {
    private ValueAnimator animator;
    private BaseWidget target;
    /**
     * Converted count from AnimationParser.toRepeatCount, set by createAnimator and checked by
     * start.
     */
    private int repeatCount;
    private AnimationConfig config;
    /**
     * Shape built from the config extras, kept so that draw and onMeasure can forward to it after
     * its holders are added.
     */
    private ShapeElement extraAnimation;
    private Context context;

    public AnimatorBuilder(Context context, BaseWidget target, AnimationConfig config) {
        this.target = target;
        this.config = config;
        this.context = context;
    }

    /**
     * 开始执行动画，当repeatCount == -2时不启动动画
     */
    public void start() {
        // Before createAnimator has run there is no animator, so start does nothing.
        if (animator != null) {
            if (repeatCount != -2) {
                animator.start();
            }
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 创建动画
     *
     * @return 可能为空
     */
    public ValueAnimator createAnimator() {
        if (config == null) {
            return null;
        }

        if (target == null) {
            return null;
        }

        // Property key to time-to-value frames, as produced by AnimationParser.parseKeyframes.
        Map<String, TreeMap<Float, String>> keyframes = config.getKeyframes();
        List<PropertyValuesHolder> valueHolders = new ArrayList<>();
        if (keyframes != null && !keyframes.isEmpty()) {
            KeyframeBase tempKeyframe;
            for (Map.Entry<String, TreeMap<Float, String>> entry : keyframes.entrySet()) {
                if (entry == null) {
                    continue;
                }

                final String key = entry.getKey();
                // The builder is chosen by the type that PropertyKey.parse derives from the key,
                // not by the key string itself.
                final String type = PropertyKey.parse(key).getType();
                // Reset on each pass so that a key whose type matches none of the three branches
                // adds no holders, instead of reusing the previous builder.
                tempKeyframe = null;
                if (type.equals(decrypt_string.decrypt(new int[]{59655, 110, 105, 115}))) {
                    tempKeyframe = new PathKeyframe(context, target, key,
                        entry.getValue());
                } else if (type.equals(decrypt_string.decrypt(new int[]{46816, 134, 140, 143, 129, 148}))) {
                    tempKeyframe = new KeyframeHolder(context, target, key,
                        entry.getValue());
                } else if (type.equals(decrypt_string.decrypt(new int[]{36605, 141, 146, 148, 147, 137}))) {
                    tempKeyframe = new ValueKeyframe(context, target, key,
                        entry.getValue());
                }

                if (tempKeyframe != null) {
                    // One builder may return several holders, and all of them are appended to the
                    // shared list.
                    valueHolders.addAll(tempKeyframe.createAnimators());
                }
            }
        }

        JSONObject other = config.getExtras();
        if (other != null) {
            // A shape returned by the factory stays in extraAnimation for draw and onMeasure,
            // besides contributing its holders.
            extraAnimation = ShapeElement.ShapeFactory.create(target, other);
            if (extraAnimation != null) {
                valueHolders.addAll(extraAnimation.createAnimators());
            }
        }
        // All holders target the widget's view together, so they share the settings applied below.
        ValueAnimator valueAnimator = ObjectAnimator
            .ofPropertyValuesHolder(target.getView(),
                valueHolders.toArray(new PropertyValuesHolder[0]));
        //重复次数模式
        repeatCount = AnimationParser
            .toRepeatCount(config.getRepeatCount());
        valueAnimator.setDuration(config.getDuration());
        // setRepeatCount is skipped for -2, which leaves ValueAnimator's default of no repeats.
        if (repeatCount != -2) {
            valueAnimator.setRepeatCount(repeatCount);
        }
        valueAnimator.setStartDelay(config.getStartDelay());
        // parseRepeatMode and createInterpolator call equals on these strings. A config from
        // parseConfig, which never stores null for them, is therefore expected here.
        valueAnimator.setRepeatMode(AnimationParser
            .parseRepeatMode(config.getRepeatMode()));
        valueAnimator.setInterpolator(AnimationParser
            .createInterpolator(config.getInterpolator()));

        // Stored so that start and cancel act on the latest animator; a later call replaces it.
        this.animator = valueAnimator;
        return valueAnimator;
    }

    /**
     * 回调去做绘制
     *
     * @param canvas 画布
     */
    public void draw(Canvas canvas) {
        // Does nothing when no extras shape was built.
        if (extraAnimation != null) {
            extraAnimation.draw(canvas);
        }
    }

    /**
     * 测量控件的大小
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are passed unchanged to the shape's onSizeChanged.
        if (extraAnimation != null) {
            extraAnimation.onSizeChanged(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
