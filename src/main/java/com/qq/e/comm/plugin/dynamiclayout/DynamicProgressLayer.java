/*
 * A dynamic-layout node whose content is a rounded progress view. The framework builds it through
 * Factory, and createContent makes the view with a maximum of 100 and default progress and
 * background colours. handleAction maps named actions from layout data onto that view. Colours
 * that need resolving arrive through asynchronous callbacks, which write to the view when they
 * complete. The view reports its visibility changes back to the node once bindHost has linked the
 * two.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.widget.RoundProgressView;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.resolver.ValueResolver;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ValueParser;
import com.qq.e.dl.value.DataValueParser;

class DynamicProgressLayer extends BaseViewNode<DynamicProgressLayer.ProgressView> {
    /**
     * Private, so instances come only from Factory.
     */
    private DynamicProgressLayer(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected boolean handleAction(String action, DataValue value) {
        int index;
        // A two-stage lookup: the hash code selects a candidate and equals confirms it. An
        // unrelated name with a colliding hash still ends with -1 and falls through to the
        // superclass.
        switch (action.hashCode()) {
            case -1780721904:
                if (action.equals(decrypt_string.decrypt(new int[]{42640, 242, 241, 226, 211, 255, 252, 255, 226}))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -1001078227:
                if (action.equals(decrypt_string.decrypt(new int[]{24926, 46, 44, 49, 57, 44, 59, 45, 45}))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -968653863:
                if (action.equals(decrypt_string.decrypt(new int[]{13642, 58, 56, 37, 45, 56, 47, 57, 57, 44}))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 632070269:
                if (action.equals(decrypt_string.decrypt(new int[]{29363, 195, 193, 220, 212, 193, 214, 192, 192, 244, 193,
                        210, 215, 218, 214, 221, 199}))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 939293290:
                if (action.equals(decrypt_string.decrypt(new int[]{21387, 233, 234, 249, 201, 236, 217, 234, 239, 226, 254,
                        248}))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1823658654:
                if (action.equals(decrypt_string.decrypt(new int[]{41264, 82, 81, 66, 98, 95, 69, 94, 84, 117, 94, 81, 82,
                        92, 85}))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                // Raw integer progress, on the 100-step scale set in createContent.
                syncing.setProgress(value.getIntValue());
                return true;
            case 1:
                // The fractional form: 0.37 becomes 37 through setProgressRatio.
                syncing.setProgressRatio(value.getFloatValue());
                return true;
            case 2:
                applyValueAction(value);
                return true;
            case 3:
                // Only the expression's base value is taken, with no calculation against the
                // container size.
                float radius = value.getExpr().getBaseValue();
                syncing.setCornerRadius(radius);
                return true;
            case 4:
                // Any positive int turns rounding on; zero or a negative value turns it off.
                syncing.setRounded(value.getIntValue() > 0);
                return true;
            case 5:
                // Shader colours are applied inside the callback, so they take effect only when
                // the asynchronous parse finishes.
                DataValueParser.parseColorArrayAsync(
                        value, getDlContext().getEventListener(), new DataValueParser.ArrayCallback() {
                            @Override
                            public void onResult(Object[] objects) {
                                syncing.setShaderColors(objects);
                            }
                        });
                return true;
            default:
                return super.handleAction(action, value);
        }
    }

    @Override
    protected ProgressView createContent(DlContext dlContext) {
        final ProgressView progressView = new ProgressView(dlContext.getAppContext());
        // The maximum of 100 matches setProgressRatio, which scales a fraction by 100.
        progressView.setMax(100);
        progressView.setProgressColor(
                DataValueParser.parseColor(ValueParser.parse(decrypt_string.decrypt(new int[]{23905, 66, 87, 87, 39, 39, 39, 39, 39, 39}))));
        progressView.setBackgroundColor(
                DataValueParser.parseColor(
                        ValueParser.parse(decrypt_string.decrypt(new int[]{50335, 188, 172, 172, 217, 217, 217, 217, 217, 217}))));
        return progressView;
    }

    @Override
    protected void loadBackgroundColor(String color) {
        // Null or empty strings are ignored. A resolved colour goes to the progress colour, while
        // setBackgroundColor below sets the view's own background.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        ValueResolver.resolve(getDlContext().getEventListener(), color,
                new ValueResolver.ValueCallback() {
                    @Override
                    public void onValue(int color) {
                        syncing.setProgressColor(color);
                    }
                });
    }

    /**
     * Used by the value action; the colour reaches the view only when the asynchronous parse
     * reports back.
     */
    protected void applyValueAction(DataValue value) {
        DataValueParser.parseColorAsync(value, getDlContext().getEventListener(), new DataValueParser.IntCallback() {
            @Override
            public void onResult(int value) {
                syncing.setProgressColor(value);
            }
        });
    }

    @Override
    public void setBackgroundColor(int color) {
        syncing.setBackgroundColor(color);
    }

    static class Factory implements ViewNode.ViewBuilder {
        @Override
        public ViewNode build(DlContext dlContext) {
            return new DynamicProgressLayer(dlContext);
        }
    }

    static class ProgressView extends RoundProgressView
            implements HostedView<DynamicProgressLayer> {
        /**
         * Null until bindHost runs, and visibility changes before that are not forwarded.
         */
        private DynamicProgressLayer owner;

        public ProgressView(Context context) {
            super(context);
            // Rounded by default; the rounding action can turn it off later.
            setRounded(true);
        }

        @Override
        public void bindHost(DynamicProgressLayer m) {
            owner = m;
        }

        // Takes a fraction and sets the progress as a percentage.
        void setProgressRatio(float progress) {
            // The cast truncates, so 0.999 gives 99 and a negative fraction gives negative
            // progress.
            super.setProgress((int) (progress * 100));
        }

        /** The bar's height in its parent, once it has one. */
        void setBarHeight(int height) {
            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = height;
                // setLayoutParams is called again so that the changed height takes effect in
                // layout.
                setLayoutParams(params);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Copied to a local so the null check and the call use the same reference.
            ViewNode node = owner;
            if (node != null) {
                node.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }
}
