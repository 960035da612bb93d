/*
 * A dynamic layout node backed by a TagView that can show an ad countdown with styled label and
 * border. WidgetFactory is the only way to build it, because the constructor is private.
 * applyAttribute sends matched attributes through syncing: progress, ad info used to pick a
 * countdown renderer, colors, stroke width and corner radius computed from the container size,
 * label settings and a ready flag. A few names are claimed but ignored. The view starts GONE,
 * callMethod hides it for either of two method names, and it holds back the label size until it is
 * ready.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.component.dragclose.countdown.AnimatedCountdown;
import com.qq.e.comm.plugin.fs.component.dragclose.countdown.Countdown;
import com.qq.e.comm.plugin.fs.component.dragclose.countdown.CountdownBase;
import com.qq.e.comm.plugin.fs.component.dragclose.countdown.FormattedCountdown;
import com.qq.e.comm.plugin.fs.component.dragclose.countdown.PlainCountdown;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.widget.TagView;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ValueParser;
import com.qq.e.dl.value.DataValueParser;

import org.json.JSONObject;

class WidgetComponent extends BaseViewNode<WidgetComponent.WidgetView> {

    @Override
    public void callMethod(String s, JSONObject jsonObject) {
        super.callMethod(s, jsonObject);
        // The base handles the call first, then either of these two names hides the view. getView
        // can be null before a view exists.
        if (s.equals(decrypt_string.decrypt(new int[]{8773, 38, 41, 42, 54, 32, 19, 44, 33, 32, 42, 4, 48, 49, 42}))
                || s.equals(decrypt_string.decrypt(new int[]{1711, 204, 195, 192, 220, 202, 249, 198, 203, 202, 192}))) {
            if (this.getView() != null) {
                this.getView().setVisibility(View.GONE);
            }
        }
    }

    private WidgetComponent(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected boolean applyAttribute(String s, DataValue dataValue) {
        // These names return true without calling the base, so the base node never applies them.
        if (s.equals(decrypt_string.decrypt(new int[]{41908, 135}))
                || s.equals(decrypt_string.decrypt(new int[]{39327, 174, 175}))
                || s.equals(decrypt_string.decrypt(new int[]{3355, 42, 42}))
                || s.equals(decrypt_string.decrypt(new int[]{55809, 48, 51}))
                || s.equals(decrypt_string.decrypt(new int[]{53910, 175}))) {
            // Accepted without changing the view.
        } else if (s.equals(decrypt_string.decrypt(new int[]{43433, 223, 192, 205, 204, 198, 249, 197, 200, 208, 253,
                192, 196, 204}))) {
            // Progress reaches the renderer only if one exists and is not finished.
            this.syncing.setProgress(dataValue.getIntValue());
        } else if (s.equals(decrypt_string.decrypt(new int[]{58826, 171, 174, 135, 165, 174, 175, 166}))) {
            // The raw value is cast to AdInfo2, so a value of any other type throws
            // ClassCastException here.
            this.syncing.initRenderer((AdInfo2) dataValue.getRawValue());
        } else if (s.equals(decrypt_string.decrypt(new int[]{7977, 24, 31}))) {
            this.syncing.setBackgroundColor(DataValueParser.parseColor(dataValue));
        } else if (s.equals(decrypt_string.decrypt(new int[]{65183, 174, 166}))) {
            this.syncing.setStrokeColor(DataValueParser.parseColor(dataValue));
        } else if (s.equals(decrypt_string.decrypt(new int[]{5386, 59, 50}))) {
            // Stroke width and corner radius are expressions evaluated against the container's
            // current width and height.
            this.syncing.setStrokeWidth(dataValue.getExpr()
                    .calculate(layoutParams.getContainerWidth(), layoutParams.getContainerHeight()));
        } else if (s.equals(decrypt_string.decrypt(new int[]{21108, 70, 68}))) {
            this.syncing.setCornerRadius(dataValue.getExpr()
                    .calculate(layoutParams.getContainerWidth(), layoutParams.getContainerHeight()));
        } else if (s.equals(decrypt_string.decrypt(new int[]{9922, 245, 240}))) {
            this.syncing.setLabelStyle(0, dataValue.getIntValue());
        } else if (s.equals(decrypt_string.decrypt(new int[]{35028, 227, 231}))) {
            this.syncing.setLabelSize(DataValueParser.parseColor(dataValue));
        } else if (s.equals(decrypt_string.decrypt(new int[]{39742, 77, 75, 78, 78, 81, 76, 74, 106, 91, 70, 74, 125,
                81, 82, 81, 76}))) {
            // Any positive integer counts as ready. Zero or a negative value clears the flag.
            this.syncing.setReady(dataValue.getIntValue() > 0);
        } else {
            // An unmatched name returns whatever the base node decides.
            return super.applyAttribute(s, dataValue);
        }

        // Every matched branch, including the ignored names, reports the attribute as handled.
        return true;
    }

    @Override
    protected WidgetView createView(DlContext dlContext) {
        WidgetView widgetView = new WidgetView(dlContext.getAppContext());
        // The view starts hidden, with no stroke and no rounding, until attributes arrive.
        widgetView.setVisibility(View.GONE);
        widgetView.setStrokeWidth(0);
        widgetView.setCornerRadius(0);
        // The value -2 goes into the node's layout params, not into the view itself.
        layoutParams.applyAttribute(decrypt_string.decrypt(new int[]{7530, 89}), ValueParser.parse(-2));
        return widgetView;
    }

    static class WidgetView extends TagView implements HostedView<WidgetComponent> {
        private boolean ready = false;
        private WidgetComponent owner;
        private Countdown renderer;
        /**
         * -1 means no label size has been stored yet. setReady only replays values above 0.
         */
        private int pendingValue = -1;

        public WidgetView(Context context) {
            super(context);
        }

        @Override
        public void bindHost(WidgetComponent component) {
            this.owner = component;
        }

        void initRenderer(AdInfo2 adInfo2) {
            // The renderer is chosen once, and later calls keep the first choice.
            if (null != renderer) {
                return;
            }
            if (null == adInfo2) {
                return;
            }
            AdType adType = adInfo2.getAdType();
            if (null == adType) {
                return;
            }
            // Checks run in this order: a timed countdown, formatted or plain as the ad info says,
            // then an animated one, then a basic one. If none applies, the renderer stays null and
            // progress is ignored.
            if (adType.hasTimedCountdown()) {
                renderer = adInfo2.useFormattedCountdown() ?
                        new FormattedCountdown(this, adInfo2) : new PlainCountdown(this, adInfo2);
            } else if (adInfo2.hasAnimatedCountdown()) {
                renderer = new AnimatedCountdown(this, adInfo2);
            } else if (adType.hasBasicCountdown()) {
                renderer = new CountdownBase(this, adInfo2);
            }
        }

        public void setReady(boolean ready) {
            this.ready = ready;
            // Becoming ready replays the stored size, but a stored 0 or the initial -1 is not
            // applied.
            if (ready && pendingValue > 0) {
                super.setLabelSize(pendingValue);
            }
        }

        // The value is kept until the view is ready and applied then.
        @Override
        public void setLabelSize(int progress) {
            // The value is stored even when the view is ready, so a later setReady(true) reapplies
            // the latest one.
            pendingValue = progress;
            if (!ready) {
                return;
            }
            super.setLabelSize(progress);
        }

        void setProgress(int progress) {
            if (null == this.renderer || this.renderer.isFinished()) {
                return;
            }
            this.renderer.updateProgress(progress);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility changes before bindHost are not forwarded, since owner is still null.
            if (null != owner) {
                owner.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }

    static class WidgetFactory implements ViewNode.ViewBuilder {
        @Override
        public ViewNode build(DlContext dlContext) {
            return new WidgetComponent(dlContext);
        }
    }
}
