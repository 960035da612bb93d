/*
 * A layout node for a container whose view is a CountdownView subclass. The node hands ad data
 * from one action key to `syncing`. It gives the view its trail decoration, its measurer,
 * visibility dispatch and background color handling. The factory builds nothing when a preference
 * value equals 1, so callers of `build` can get null. The view needs `bindHost` to run before it
 * is measured or has a background color set, because those paths read `component` without a null
 * check.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.e.comm.plugin.countdown.CountdownView;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.measure.MeasureHelper;
import com.qq.e.dl.trail.TrailDecoration;
import com.qq.e.dl.value.DataValue;

public class ContainerComponent extends BaseViewNode<ContainerComponent.ContainerView> {

    public ContainerComponent(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected boolean handleAction(String key, DataValue value) {
        // Only this one encoded key is handled here. Its raw value is cast to AdInfo2, so a value
        // of any other type throws ClassCastException. Every other key falls through to the base
        // class.
        if (key.equals(decrypt_string.decrypt(new int[]{25178, 59, 62, 23, 53, 62, 63, 54}))) {
            AdInfo2 adInfo2 = (AdInfo2) value.getRawValue();
            syncing.setAd(adInfo2);
            return true;
        }
        return super.handleAction(key, value);
    }

    @Override
    protected ContainerView createView(DlContext dlContext) {
        // The view is built with the application context taken from `dlContext`, not an activity
        // context.
        return new ContainerView(dlContext.getAppContext());
    }

    public static class Factory implements ViewNode.ViewBuilder {

        @Override
        public ViewNode build(DlContext dlContext) {
            // No node is built when this setting equals 1
            boolean ex = PrefConfig.getInt3(decrypt_string.decrypt(new int[]{49241, 58, 56, 58, 48, 45}), decrypt_string.decrypt(new int[]{25883}),0) == 1;
            if (ex) {
                return null;
            }
            return new ContainerComponent(dlContext);
        }
    }

    static class ContainerView extends CountdownView implements HostedView<ContainerComponent> {
        /**
         * This stays null until `bindHost` runs. `draw` and `onVisibilityChanged` guard against
         * null. `onMeasure` and `setBackgroundColor` dereference it directly, so binding must come
         * first.
         */
        protected ViewNode component;

        public ContainerView(Context context) {
            super(context);
        }

        @Override
        public void bindHost(ContainerComponent dynamicComponent) {
            component = dynamicComponent;
        }

        @Override
        public void draw(Canvas canvas) {
            // The size is read once and passed to both decoration calls, so the layers below and
            // above agree on their bounds.
            int width = 0, height = 0;
            TrailDecoration decoration = component == null ? null : component.getTrailDecoration();
            if (decoration != null) {
                width = getWidth();
                height = getHeight();
                // The decoration is drawn before `super.draw` so it sits under the view's own
                // content. `drawAbove` runs afterwards and covers that content.
                decoration.drawBelow(canvas, width, height);
            }
            super.draw(canvas);
            if (decoration != null) {
                decoration.drawAbove(canvas, width, height);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            MeasureHelper measurer = component.getMeasurer();
            // The measurer turns the specs the parent offers into the specs this view actually
            // measures with.
            Pair<Integer, Integer> pair = measurer.getSizeSpec(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(pair.first, pair.second);
            // A second pass runs only when the helper asks for it
            if ((pair = measurer.getPaddingSpec(widthMeasureSpec, heightMeasureSpec)) != null) {
                // The padding-aware pass replaces the size measured in the first pass.
                super.onMeasure(pair.first, pair.second);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility changes that happen before binding are dropped rather than queued.
            if (component != null) {
                component.dispatchVisibilityChanged(changedView, visibility);
            }
        }

        @Override
        public void setBackgroundColor(int value) {
            // The color goes to the node, which applies it, instead of to the View's own
            // background.
            component.applyBackgroundColor(value);
        }
    }
}
