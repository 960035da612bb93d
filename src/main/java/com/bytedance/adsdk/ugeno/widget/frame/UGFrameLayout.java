package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.ViewHost;

/** The frame widgets' view: a FrameLayout that hands its view callbacks to its widget. */
public class UGFrameLayout extends FrameLayout {
    private ViewHost host;

    public UGFrameLayout(Context context) {
        super(context);
    }

    public void bindWidget(ViewHost host) {
        this.host = host;
        if (host != null) {
            host.onViewCreated();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (host != null) {
            host.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (host != null) {
            host.onDetachedFromWindow();
            host.onViewDestroyed();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (host != null) {
            host.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (host != null) {
            int[] specs = host.onMeasure(widthMeasureSpec, heightMeasureSpec);
            widthMeasureSpec = specs[0];
            heightMeasureSpec = specs[1];
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (host != null) {
            host.onLayout(l, t, r, b);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (host != null) {
            host.onDraw(canvas);
        }
        super.dispatchDraw(canvas);
        if (host != null) {
            host.afterDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (host != null) {
            host.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
