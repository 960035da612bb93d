/*
 * Chooses one of four animator builders from the config's scale direction. Each builder animates a
 * float property from 0 to minus the bounce height, converted from dp to pixels. The builders
 * differ in duration, repeat handling and whether the view is reset when the animation ends. Each
 * one passes its animator through configure last, and configure always sets the interpolator, so
 * the interpolators chosen here are replaced by configure's choice.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideBounceAnimation extends BaseAnimation {
    public SlideBounceAnimation(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.animation.effects.BaseAnimation
    List<ObjectAnimator> createAnimators() {
        // A raw ArrayList is used, and the builders add ObjectAnimators to it through their
        // List<ObjectAnimator> parameter.
        ArrayList arrayList = new ArrayList();
        String type = this.config.getScaleDirection();
        // 65535 is the char value that stands for no match; it falls through to the default
        // builder.
        char variant = 65535;
        // The switch on the hash code narrows the choice, and each equals check guards against
        // hash collisions. Variant 0 is linear, 1 is bounce and 2 is bounce-with-reset; variant 3
        // and unmatched values both get the default builder.
        switch (type.hashCode()) {
            case 3029889:
                if (type.equals(decrypt_string.decrypt(new int[]{4787, 209, 220, 199, 219}))) {
                    variant = 0;
                    break;
                }
                break;
            case 3387192:
                if (type.equals(decrypt_string.decrypt(new int[]{4856, 150, 151, 150, 157}))) {
                    variant = 3;
                    break;
                }
                break;
            case 483313230:
                if (type.equals(decrypt_string.decrypt(new int[]{29665, 135, 142, 147, 150, 128, 147, 133, 146}))) {
                    variant = 1;
                    break;
                }
                break;
            case 1356771568:
                if (type.equals(decrypt_string.decrypt(new int[]{8865, 195, 192, 194, 202, 214, 192, 211, 197, 210}))) {
                    variant = 2;
                    break;
                }
                break;
        }
        if (variant != 0) {
            if (variant != 1) {
                if (variant != 2) {
                    addDefaultBounceAnimator(arrayList);
                } else {
                    addBounceResetAnimator(arrayList);
                }
            } else {
                addBounceAnimator(arrayList);
            }
        } else {
            addLinearAnimator(arrayList);
        }
        return arrayList;
    }

    /**
     * Each play covers half the duration and the repeat count is doubled, so one out-and-back
     * counts as two plays. For example, 1 s and 3 plays give 500 ms per play and a count of 6,
     * which configure turns into 5 repeats, or 3 round trips. The doubling changes the shared
     * config, so later readers see the doubled count, and a count of 0 stays 0, which means
     * infinite.
     */
    private void addLinearAnimator(List<ObjectAnimator> list) {
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(), this.config.getBounceHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{41586, 6, 0, 19, 28, 1, 30, 19, 6, 27, 29, 28, 43}), 0.0f, distance).setDuration(((int) (this.config.getDuration() * 1000.0d)) / 2);
        // configure runs afterwards and replaces this interpolator, and it also overwrites the
        // repeat mode unless the direction matches configure's first string.
        animator.setInterpolator(new android.view.animation.LinearInterpolator());
        animator.setRepeatMode(2);
        this.config.setRepeatCount(this.config.getRepeatCount() * 2);
        list.add(configure(animator));
    }

    /**
     * Plays the full duration and sets translationY back to 0 in onAnimationEnd, which also fires
     * when the animator is cancelled.
     */
    private void addBounceResetAnimator(List<ObjectAnimator> list) {
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(), this.config.getBounceHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{6361, 173, 171, 184, 183, 170, 181, 184, 173, 176, 182, 183, 128}), 0.0f, distance).setDuration((int) (this.config.getDuration() * 1000.0d));
        // configure replaces this BounceInterpolator with its own choice.
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                SlideBounceAnimation.this.view.setTranslationY(0.0f);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
        list.add(configure(animator));
    }

    /**
     * Builds the same animator and reset listener as addBounceResetAnimator; it is used for
     * variant 3 and for unmatched types.
     */
    private void addDefaultBounceAnimator(List<ObjectAnimator> list) {
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(), this.config.getBounceHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{55532, 152, 158, 141, 130, 159, 128, 141, 152, 133, 131, 130, 181}), 0.0f, distance).setDuration((int) (this.config.getDuration() * 1000.0d));
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                SlideBounceAnimation.this.view.setTranslationY(0.0f);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
        list.add(configure(animator));
    }

    /**
     * Has no end listener, so the view keeps its last translated position when the animation ends
     * or is cancelled.
     */
    private void addBounceAnimator(List<ObjectAnimator> list) {
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(), this.config.getBounceHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, decrypt_string.decrypt(new int[]{55283, 135, 129, 146, 157, 128, 159, 146, 135, 154, 156, 157, 170}), 0.0f, distance).setDuration((int) (this.config.getDuration() * 1000.0d));
        animator.setInterpolator(new BounceInterpolator());
        list.add(configure(animator));
    }
}
