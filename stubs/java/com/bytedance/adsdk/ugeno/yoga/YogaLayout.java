package com.bytedance.adsdk.ugeno.yoga;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.ViewHost;

/**
 * Stand-in for the vendored Yoga flexbox layout (not on Maven Central; a flexbox engine outgrows
 * its callers): a FrameLayout that keeps the flex settings on its node and hands its view callbacks
 * to its widget. Called members only.
 */
public class YogaLayout extends FrameLayout {
    private final YogaNodeRef node = new YogaNodeRef(this);
    private ViewHost host;

    public YogaLayout(Context context) {
        super(context);
    }

    public void bindWidget(ViewHost host) {
        this.host = host;
    }

    public YogaNodeRef getYogaNode() {
        return node;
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
    protected void dispatchDraw(Canvas canvas) {
        if (host != null) {
            host.onDraw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /** A child's flex settings; margins are the view's margins. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        private int alignSelf;
        private int weight;
        private int justifyContent;
        private float rotation;
        private float scaleValue;
        private float aspectRatio;
        private float alpha;
        private int paddingLeft;
        private int paddingTop;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setAlignSelf(int alignSelf) {
            this.alignSelf = alignSelf;
        }

        public void setLeftMargin(int margin) {
            leftMargin = margin;
        }

        public void setRightMargin(int margin) {
            rightMargin = margin;
        }

        public void setTopMargin(int margin) {
            topMargin = margin;
        }

        public void setBottomMargin(int margin) {
            bottomMargin = margin;
        }

        public void setMarginLeft(int margin) {
            leftMargin = margin;
        }

        public void setMarginTop(int margin) {
            topMargin = margin;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setJustifyContent(int justifyContent) {
            this.justifyContent = justifyContent;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public void setScaleValue(float scaleValue) {
            this.scaleValue = scaleValue;
        }

        public void setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }
    }
}
