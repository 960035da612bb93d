/*
 * Draws its children as a scroll that opens vertically from a narrow band at the centre to full
 * height. draw clips the canvas to a band derived from progress, paints the scroll artwork and the
 * children inside it, then paints the edge drawable along the band's top and bottom.
 * startAnimations animates progress from its current value to 1 over 200 ms and attaches the
 * stored animatorListener, which receives the end event. setAnimationEnable(false) jumps progress
 * straight to 1.
 */
package com.vivo.mobilead.unified.base.card2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.common.decrypt_string;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.adinterface.PluginResoures;
import com.vivo.mobilead.util.BitmapUtils;

/**
 * 卡片卷轴展开动效
 */
public class ScrollUnfoldView extends BaseCardLayout {

    /**
     * Drawn twice each frame, once as a strip at the top of the clip band and once at the bottom.
     */
    private final Drawable edgeDrawable;
    private final Drawable scrollDrawable;

    private final Rect clipRect = new Rect();
    private ValueAnimator unfoldAnimator;
    /**
     * 0 means fully folded (a band twice openHeight tall) and 1 means fully open.
     */
    private float progress = 0;

    public ScrollUnfoldView(Context context) {
        this(context, null);
    }

    public ScrollUnfoldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollUnfoldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{56431, 25, 6, 25, 0, 48, 2, 0, 11, 26, 3, 10, 48, 10, 23, 31, 29, 10, 28, 28, 48, 28, 12, 29, 0, 3, 3, 10, 29, 65, 31, 1, 8}));
        scrollDrawable = PluginResoures.getInstance().getDrawable(context, R.drawable.bg_novel_scroll);
        setBackgroundColor(0);
    }

    /**
     * The invalidate call makes draw recompute the clip band from the new value.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 绘制卷轴
     */
    private void drawScroll(Canvas canvas) {
        // Insets the artwork 5% on each side; for example, a width of 400 gives a margin of 20 px.
        int margin = (int) (getWidth() * 0.05);
        scrollDrawable.setBounds(margin, 0, getWidth() - margin, getHeight());

        scrollDrawable.draw(canvas);
    }

    @Override
    public void cancelAnimations() {
        if (unfoldAnimator != null) {
            unfoldAnimator.cancel();
            unfoldAnimator.removeListener(animatorListener);
            unfoldAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The save count is recorded so that restoreToCount undoes the clip after drawing.
        int count = canvas.getSaveCount();

        int height = getHeight();
        int width = getWidth();
        int top = height >> 1;
        int openHeight = (int) (width * 0.06f);

        // Example with height 600 and width 400: top is 300 and openHeight is 24, so progress 0
        // clips to 276–324 and progress 1 clips to 0–600.
        clipRect.top = (int) ((top - openHeight) * (1 - progress));
        clipRect.bottom = (int) (top + openHeight + ((top - openHeight) * progress));

        clipRect.left = 0;
        clipRect.right = width;
        canvas.clipRect(clipRect);

        // Drawing order is the scroll artwork, then the children through super.draw, then the edge
        // strips on top.
        drawScroll(canvas);
        super.draw(canvas);

        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + openHeight);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - openHeight, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);

        canvas.restoreToCount(count);
    }

    @Override
    public void setAnimationEnable(boolean enabled) {
        super.setAnimationEnable(enabled);
        if (!enabled) {
            setProgress(1f);
        }
    }

    @Override
    public void startAnimations() {
        // Does nothing while an unfold is already running.
        if (unfoldAnimator != null && unfoldAnimator.isStarted()) {
            return;
        }

        // Resumes from the current progress; when progress is already 1, no animator is created
        // and the listener gets no end event.
        if (progress < 1f) {
            unfoldAnimator = ValueAnimator.ofFloat(progress, 1f);
            unfoldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Float) animation.getAnimatedValue());
                }
            });
            unfoldAnimator.addListener(animatorListener);

            Path path = new Path();
            // The curve runs from (0,0) to (1,1) with control points (0,0) and (0.5,0.78), so
            // progress rises quickly at first and slows towards the end.
            path.cubicTo(0, 0, 0.5f, 0.78f, 1f, 1f);
            unfoldAnimator.setInterpolator(new PathInterpolator(path));
            unfoldAnimator.setDuration(200);
            unfoldAnimator.start();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // Stores the listener for animators created later and also attaches it to an animator that
        // already exists.
        animatorListener = listener;
        if (unfoldAnimator != null) {
            unfoldAnimator.addListener(listener);
        }
    }
}
