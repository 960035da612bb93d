package com.vivo.mobilead.unified.base.card2;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A material card's animated container: its content goes in as items, and its entry animation
 * starts and stops with the card; the listener hears when the animation ends.
 */
public abstract class BaseCardLayout extends LinearLayout {

    protected Animator.AnimatorListener animatorListener;
    protected boolean animationEnabled = true;

    public BaseCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void startAnimations();

    protected abstract void cancelAnimations();

    /** Adds a piece of the card's content. */
    public void addItem(View view) {
        addView(view);
    }

    public void setAnimationEnable(boolean enable) {
        animationEnabled = enable;
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnabled) {
            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimations();
        super.onDetachedFromWindow();
    }
}
