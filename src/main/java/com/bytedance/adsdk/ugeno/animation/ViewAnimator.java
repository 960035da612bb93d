/*
 * Turns the animation children of a LayoutNode into ObjectAnimators on one view and groups them in
 * a single AnimatorSet that plays them either one after another or together. It also paints a
 * translucent ripple circle. start builds and launches the set, and cancel stops it. onSizeChanged
 * must run before drawRipple, because the ripple centre and radius come from the fields it sets.
 * The ripple colour is only known after start has seen a child whose type matches the ripple
 * string.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private View view;
    private AnimatorSet animatorSet;
    private LayoutNode config;
    Paint ripplePaint;
    private String rippleColor;
    /**
     * Half the view's width and height, set in onSizeChanged. Both stay 0 until then, which makes
     * the ripple radius 0.
     */
    private int centerX, centerY;

    public ViewAnimator(View view, LayoutNode config) {
        this.view = view;
        this.config = config;
        animatorSet = new AnimatorSet();
        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
    }

    /**
     * Returns at once, with nothing started, when config has no children. Null entries in the list
     * are skipped.
     */
    public void start() {
        List<Animator> listAnimator = new ArrayList<>();
        List<LayoutNode.LayoutChild> children = config.getChildren();
        if (children == null || children.size() <= 0) {
            return;
        }
        for (LayoutNode.LayoutChild child : children) {
            if (child == null) {
                continue;
            }

            ObjectAnimator animator = new ObjectAnimator();
            // The child's id is used as the duration in milliseconds.
            animator.setDuration(child.getId());
            // Two type strings are mapped to other property names. Any other type is passed
            // straight through as the property that ObjectAnimator sets on the view.
            if (TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{36860, 136, 142, 157, 146, 143, 144, 157, 136, 153, 164}))) {
                animator.setPropertyName(decrypt_string.decrypt(new int[]{17905, 133, 131, 144, 159, 130, 157, 144, 133, 152, 158, 159, 169}));
            } else if (TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{62595, 247, 241, 226, 237, 240, 239, 226, 247, 230, 218}))) {
                animator.setPropertyName(decrypt_string.decrypt(new int[]{64243, 135, 129, 146, 157, 128, 159, 146, 135, 154, 156, 157, 170}));
            } else {
                animator.setPropertyName(child.getType());
            }
            //子布局动画时延
            animator.setStartDelay(child.getDelay());
            animator.setTarget(view);
            // For this type the values are animated as ints and, further down, evaluated with
            // ArgbEvaluator, so the start and end values act as packed colours. The float getters
            // are cast to int, which drops any fraction.
            if (TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{6337, 163, 160, 162, 170, 166, 179, 174, 180, 175, 165, 130, 174, 173, 174, 179}))) {
                animator.setIntValues((int) child.getHeight(), (int) child.getY());
                String msg = decrypt_string.decrypt(new int[]{25477, 245, 233, 228, 252, 196, 235, 236, 232, 228, 241, 236, 234, 235, 191, 165, 227, 247, 234, 232, 165, 184, 165}) + child.getHeight() + decrypt_string.decrypt(new int[]{14375, 28, 7, 83, 72, 26}) + child.getY();
                Log.d(decrypt_string.decrypt(new int[]{21114, 47, 61, 31, 20, 59, 20, 19, 23, 27, 14, 19, 21, 20}), msg);
            } else {
                // Every other type animates from getHeight to getY as floats.
                animator.setFloatValues(child.getHeight(), child.getY());
            }
            //循环次数
            int scale = (int) config.getScale();
            // A non-zero scale on the whole config overrides each child's own repeat count, which
            // is taken from its width. The scale is truncated, so 0.9 counts as 0 and falls back
            // to the child's value.
            if (scale != 0) {
                animator.setRepeatCount(scale);
            } else {
                animator.setRepeatCount((int) child.getWidth());
            }

            if (TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{6337, 163, 160, 162, 170, 166, 179, 174, 180, 175, 165, 130, 174, 173, 174, 179}))) {
                animator.setEvaluator(new ArgbEvaluator());
            }

            //循环方式
            String repeat = config.getText();
            // The config text takes priority for the repeat mode. The child's name is used only
            // when that text is null or empty, and anything other than the matched string
            // restarts.
            if (TextUtils.isEmpty(repeat)) {
                repeat = child.getName();
            }
            if (TextUtils.equals(repeat, decrypt_string.decrypt(new int[]{32043, 89, 78, 93, 78, 89, 88, 78}))) {
                animator.setRepeatMode(ValueAnimator.REVERSE);
            } else {
                animator.setRepeatMode(ValueAnimator.RESTART);
            }

            // A non-empty padding array replaces the values set above with its own float list,
            // used as the animator's sequence of values.
            if (child.getPadding() != null && child.getPadding().length > 0) {
                animator.setFloatValues(child.getPadding());
            }

            //旋转中心设为视图底部中点
            if (TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{62358, 228, 249, 226, 247, 226, 255, 249, 248, 206}))) {
                // Posted so that the pivot is set after layout, when getWidth and getHeight have
                // values. The pivot is the bottom centre, so a 200×80 view pivots at (100, 80).
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setPivotX(view.getWidth() / 2f);
                        view.setPivotY(view.getHeight());
                    }
                });
            }

            if (TextUtils.equals(child.getType(), decrypt_string.decrypt(new int[]{52206, 156, 135, 158, 158, 130, 139}))) {
                // Stores the colour string for drawRipple. If several children match, the last one
                // wins.
                rippleColor = child.getValue();
            }

            // getLabel must not return null here, since equals is called on it. An unmatched label
            // keeps ObjectAnimator's default interpolator.
            String label = child.getLabel();
            if (label.equals(decrypt_string.decrypt(new int[]{18097, 208, 210, 210, 212, 221, 212, 195, 208, 197, 212}))) {
                animator.setInterpolator(new AccelerateInterpolator());
            } else if (label.equals(decrypt_string.decrypt(new int[]{3667, 55, 54, 48, 54, 63, 54, 33, 50, 39, 54}))) {
                animator.setInterpolator(new DecelerateInterpolator());
            } else if (label.equals(decrypt_string.decrypt(new int[]{24879, 67, 70, 65, 74, 78, 93}))
                    || label.equals(decrypt_string.decrypt(new int[]{4487, 244, 243, 230, 233, 227, 230, 245, 227}))) {
                animator.setInterpolator(new LinearInterpolator());
            } else if (label.equals(decrypt_string.decrypt(new int[]{39671, 150, 148, 148, 146, 155, 146, 133, 150, 131, 146, 179, 146, 148, 146, 155, 146, 133, 150, 131, 146}))) {
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
            }

            listAnimator.add(animator);
        }

        // A non-zero timeout is applied to the whole set and overrides each child's duration. A
        // timeout of 0 keeps the per-child durations.
        if (config.getTimeout() != 0) {
            animatorSet.setDuration(config.getTimeout());
        }
        //动画组时延
        animatorSet.setStartDelay(config.getOffset());
        // Only the matched tag plays the children one after another. Any other tag, including
        // null, plays them all at once.
        if (TextUtils.equals(config.getTag(), decrypt_string.decrypt(new int[]{39574, 229, 243, 231, 227, 243, 248, 226, 255, 247, 250, 250, 239}))) {
            animatorSet.playSequentially(listAnimator);
        } else { //together play all child anim
            animatorSet.playTogether(listAnimator);
        }
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void drawRipple(Canvas canvas, RippleConfig rippleConfig) {
        try {
            // Draws nothing when the ripple progress is 0 or when start found no ripple colour.
            if (rippleConfig.getRipple() != 0f && !TextUtils.isEmpty(rippleColor)) {
                ripplePaint.setColor(ValueParser.parseColor(rippleColor));

                // Alpha is set after the colour because setColor replaces the alpha. A value of 90
                // out of 255 is about 35% opacity.
                ripplePaint.setAlpha(90);
                // Expects the view to have a ViewGroup parent. A null or non-ViewGroup parent
                // throws here and is caught below, so that frame draws no ripple.
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.setClipChildren(true);

                // The radius is twice the smaller half-size times the progress. For a 300×100 view
                // at progress 0.5 that is min(150, 50) * 2 * 0.5 = 50 pixels around (150, 50).
                canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) * 2 * rippleConfig.getRipple(), ripplePaint);
            }
        } catch (Throwable t) {
            // Any failure is only logged with the throwable's message and is not rethrown, so
            // drawing carries on.
            String log = decrypt_string.decrypt(new int[]{59898, 136, 147, 138, 138, 150, 159, 218, 155, 148, 147, 151, 155, 142, 147, 149, 148, 218, 159, 136, 136, 149, 136, 218}) + t.getMessage();
            Log.d(decrypt_string.decrypt(new int[]{37880, 173, 191, 157, 150, 185, 150, 145, 149, 153, 140, 145, 151, 150}), log);
        }
    }

    public void onSizeChanged(int w, int h) {
        // Integer halves, so odd sizes round down: a width of 101 gives centerX 50.
        centerX = w / 2;
        centerY = h / 2;
    }

}
