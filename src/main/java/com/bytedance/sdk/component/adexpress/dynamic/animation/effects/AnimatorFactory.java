/*
 * Maps a template animation config to one BaseAnimation subclass for a given view. The factory is
 * a lazily built singleton. createAnimator first turns off child clipping on the view's parent and
 * grandparent. It then compares the config name with a series of decoded type names in a fixed
 * order and builds the first match. A null config, or a name that matches none of them, yields
 * null, so callers must check the result.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

public class AnimatorFactory {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it on the
     * unlocked fast path.
     */
    private volatile static AnimatorFactory instance;
    private AnimatorFactory() {}
    public static AnimatorFactory getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AnimatorFactory.class) {
                if (instance == null)
                    instance  = new AnimatorFactory();
            }
        }
        return instance;
    }

    /**
     * The view is dereferenced as soon as config is non-null, so the view must not be null; the
     * config name alone decides the subclass, and the first equal name wins.
     */
    public BaseAnimation createAnimator(View view, TemplateAnimation config) {
        BaseAnimation baseAnimation = null;
        if (config == null) {
            return baseAnimation;
        }
        // Turning off clipping on the parent and grandparent lets the animated view draw outside
        // their bounds; both parents are cast to ViewGroup, and this runs even when no type name
        // matches below.
        if (view.getParent() != null) {
            ViewGroup vg = (ViewGroup)view.getParent();
            vg.setClipChildren(false);
        }
        if (view.getParent() != null && view.getParent().getParent() != null) {
            ViewGroup vg = (ViewGroup)view.getParent().getParent();
            vg.setClipChildren(false);
        }

        // Each branch decodes its type name just before comparing and calls equals on the decoded
        // string, so a null config name simply matches nothing.
        String scaleInType = decrypt_string.decrypt(new int[]{61740, 95, 79, 77, 64, 73});
        if (scaleInType.equals(config.getName())) {
            baseAnimation = new ScaleInAnimation(view, config);
            return baseAnimation;
        }
        String slideInType = decrypt_string.decrypt(new int[]{63638, 226, 228, 247, 248, 229, 250, 247, 226, 243});
        if (slideInType.equals(config.getName())) {
            baseAnimation = new SlideInAnimation(view, config);
            return baseAnimation;
        }

        String fadeInAnimationType = decrypt_string.decrypt(new int[]{29690, 136, 147, 138, 138, 150, 159});
        if (fadeInAnimationType.equals(config.getName())) {
            baseAnimation = new FadeInAnimation(view, config);
            return baseAnimation;
        }
        String fadeInAnimatorType = decrypt_string.decrypt(new int[]{42573, 32, 44, 63, 60, 56, 40, 40});
        if (fadeInAnimatorType.equals(config.getName())) {
            baseAnimation = new FadeInAnimator(view, config);
            return baseAnimation;
        }
        String shakeAnimationType = decrypt_string.decrypt(new int[]{32159, 232, 254, 248, 248, 243, 250});
        if (shakeAnimationType.equals(config.getName())) {
            baseAnimation = new ShakeAnimation(view, config);
            return baseAnimation;
        }
        String directionalFadeType = decrypt_string.decrypt(new int[]{50565, 246, 237, 236, 235, 224});
        if (directionalFadeType.equals(config.getName())) {
            baseAnimation = new DirectionalFadeAnimator(view, config);
            return baseAnimation;
        }

        String shakeAnimatorType = decrypt_string.decrypt(new int[]{63621, 246, 242, 236, 235, 226});
        if (shakeAnimatorType.equals(config.getName())) {

            baseAnimation = new ShakeAnimator(view, config);
            return baseAnimation;
        }

        String alphaType = decrypt_string.decrypt(new int[]{50905, 191, 184, 189, 188});
        if (alphaType.equals(config.getName())) {

            baseAnimation = new AlphaAnimator(view, config);
            return baseAnimation;
        }

        String expandType = decrypt_string.decrypt(new int[]{13919, 45, 42, 61, 22, 49});
        if (expandType.equals(config.getName())) {

            baseAnimation = new ExpandAnimator(view, config);
            return baseAnimation;
        }

        String rotateType = decrypt_string.decrypt(new int[]{59825, 195, 222, 197, 208, 197, 212});
        if (rotateType.equals(config.getName())) {
            
            baseAnimation = new RotateAnimation(view, config);
            return baseAnimation;
        }

        String slideFadeType = decrypt_string.decrypt(new int[]{14583, 148, 130, 131, 190, 153});
        if (slideFadeType.equals(config.getName())) {

            baseAnimation = new SlideFadeAnimation(view, config);
            return baseAnimation;
        }

        String imageRevealType = decrypt_string.decrypt(new int[]{63934, 205, 202, 204, 219, 202, 221, 214});
        if (imageRevealType.equals(config.getName())) {
            baseAnimation = new ImageRevealAnimation(view, config);
            return baseAnimation;
        }

        String slideBounceType = decrypt_string.decrypt(new int[]{35992, 250, 247, 237, 246, 251, 253});
        if (slideBounceType.equals(config.getName())) {
            baseAnimation = new SlideBounceAnimation(view, config);
            return baseAnimation;
        }



        // Reached only when no decoded name equals the config name, so null here means there is no
        // effect for this config.
        return baseAnimation;
    }

}
