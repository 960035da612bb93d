/*
 * A dynamic-layout node whose content is a ProgressButton wrapped around the text view of an inner
 * TextViewNode. Actions from layout data are collected into a ProgressButton.Builder and a
 * five-slot string array until both the ad-item action and the text action have arrived.
 * flushPending then binds the builder to the view and marks the node ready; after that, progress
 * and background colours go straight to the view instead of the builder. Actions not handled here
 * fall back to the superclass and then to the inner text node. The nested Presenter keeps that
 * node's refresh and padding in step with this one.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AppConfig;
import com.qq.e.comm.plugin.widget.ProgressButton;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.LayoutParams;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.container.ViewPresenter;
import com.qq.e.dl.layout.widget.text.TextViewNode;
import com.qq.e.dl.resolver.ValueResolver;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.DataValueParser;

import org.json.JSONObject;

public class DynamicTextLayer extends BaseViewNode<DynamicTextLayer.ContentView> {
    /**
     * Gathers settings until flushPending binds it to the view.
     */
    private final ProgressButton.Builder pendingData = new ProgressButton.Builder();
    /**
     * Slot 0 holds the text from the text action; slots 1 to 4 hold the name, version, URL and
     * package name from the ad item's settings. All five are passed to the builder as one array.
     */
    private final String[] actionInfo = new String[5];
    /**
     * Bit 1 is set by the ad-item action and bit 2 by the text action; both are cleared after each
     * flush.
     */
    private int pendingFlags = 0;
    /**
     * Set only in flushPending and not cleared in this class. It decides whether progress and
     * background colours go to the view or to the builder.
     */
    private boolean ready;
    /**
     * Assigned only in createContent, and the layout-attribute branches and the fallback path
     * dereference it. Content must therefore be created before those actions arrive.
     */
    private TextViewNode renderer;

    private DynamicTextLayer(DlContext dlContext) {
        super(dlContext);
    }

    // Hands the collected data to the view once both flag bits (1 and 2) have been set.
    private void flushPending() {
        // XOR with 3 is zero only when the flags equal exactly 3. With only bit 1 set, 1 ^ 3 = 2
        // and nothing is flushed.
        if ((pendingFlags ^ 3) == 0) {
            pendingData.setTexts(actionInfo);
            syncing.bind(pendingData);
            // Clearing the bits means a later flush needs both actions again before it binds
            // again.
            pendingFlags = 0;
            ready = true;
        }
    }

    @Override
    protected void onPrepared() {
        // Flushes only when canRenderOut allows it, and does so before the superclass's own
        // preparation.
        if (canRenderOut()) {
            flushPending();
        }
        super.onPrepared();
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter(this, syncing);
    }

    @Override
    protected boolean handleAction(String action, DataValue value) {
        int index;
        // The hash code picks a candidate and equals confirms it; a mismatch leaves -1 and goes to
        // the fallback at the end.
        switch (action.hashCode()) {
            case -1487056351:
                if (action.equals(decrypt_string.decrypt(new int[]{30778, 83, 94, 86, 95, 106, 72, 85, 93, 72, 95, 73, 73}))) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -1169023802:
                if (action.equals(decrypt_string.decrypt(new int[]{41405, 220, 217, 240, 210, 217, 216, 209}))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 57:
                if (action.equals(decrypt_string.decrypt(new int[]{16803, 154}))) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case 1567:
                if (action.equals(decrypt_string.decrypt(new int[]{30849, 176, 177}))) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 1568:
                if (action.equals(decrypt_string.decrypt(new int[]{22363, 106, 106}))) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case 1569:
                if (action.equals(decrypt_string.decrypt(new int[]{52919, 134, 133}))) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 1573:
                if (action.equals(decrypt_string.decrypt(new int[]{65298, 35, 36}))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 1598:
                if (action.equals(decrypt_string.decrypt(new int[]{44760, 234, 232}))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 1636:
                if (action.equals(decrypt_string.decrypt(new int[]{57894, 21, 17}))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 1754:
                if (action.equals(decrypt_string.decrypt(new int[]{60738, 117, 115}))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 1755:
                if (action.equals(decrypt_string.decrypt(new int[]{50558, 73, 76}))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1756:
                if (action.equals(decrypt_string.decrypt(new int[]{19948, 219, 223}))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 3683:
                if (action.equals(decrypt_string.decrypt(new int[]{41235, 103, 68}))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 1525876935:
                if (action.equals(decrypt_string.decrypt(new int[]{58330, 170, 168, 181, 152, 168, 152, 189, 153, 182, 168}))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: {
                // The raw value must be an AdInfo2, or the cast throws ClassCastException.
                AdInfo2 adItem = (AdInfo2) value.getRawValue();
                AppConfig appConfig = adItem.getSettings();
                actionInfo[1] = appConfig.getName();
                actionInfo[2] = appConfig.getVersion();
                actionInfo[3] = appConfig.getUrl();
                actionInfo[4] = appConfig.getPackageName();
                pendingData.setAdItem(adItem);
                // Sets bit 1 for flushPending. The text action supplies bit 2, and the two may
                // come in either order.
                pendingFlags |= 1;
                return true;
            }
            case 1:
                actionInfo[0] = value.toString();
                pendingFlags |= 2;
                return true;
            case 2: {
                int color = DataValueParser.parseColor(value);
                pendingData.setTextColor(color);
                pendingData.setHeight(color);
                return true;
            }
            case 3:
                pendingData.setTextSize(value.evaluateInt());
                return true;
            case 4:
                // The width is calculated against the container's current width and height taken
                // from layoutParams.
                pendingData.setWidth(
                        value.getExpr().calculate(layoutParams.getContainerWidth(), layoutParams.getContainerHeight()));
                return true;
            case 5:
                pendingData.setIcon(DataValueParser.parseColor(value));
                return true;
            case 6:
                // Args are stored only when the asynchronous parse calls back, which may be after
                // the flush.
                DataValueParser.parseColorArrayAsync(
                        value, getDlContext().getEventListener(), new DataValueParser.ArrayCallback() {
                            @Override
                            public void onResult(Object[] objects) {
                                pendingData.setArgs(objects);
                            }
                        });
                return true;
            case 7: {
                int argb = DataValueParser.parseColor(value);
                pendingData.setBackgroundColor3(argb);
                return true;
            }
            case 8:
                pendingData.setGravity(value.evaluateInt());
                return true;
            case 9: {
                int format = value.getIntValue();
                // Before the first flush the value seeds the builder's initial progress;
                // afterwards it updates the bound view directly.
                if (ready) {
                    syncing.setProgress(format);
                } else {
                    pendingData.setInitialProgress(format);
                }
                return true;
            }
            case 10:
            case 11:
            case 12:
            case 13:
                // These are applied to the inner text node's layout info, the same object
                // Presenter.layoutPadding reads its offsets from.
                renderer.getLayoutInfo().applyAttribute(action, value);
                return true;
            default:
                break;
        }
        // The inner text node is tried only when the superclass does not handle the action,
        // because || short-circuits.
        return super.handleAction(action, value)
                || renderer.setAttribute(action, value);
    }

    @Override
    protected ContentView createContent(DlContext dlContext) {
        // The inner node is created and initialised here, and its view becomes the text view
        // inside the button.
        renderer = new TextViewNode(dlContext);
        renderer.initialize();
        return new ContentView(dlContext.getAppContext(), renderer.getView());
    }

    @Override
    protected void loadBackgroundColor(String color) {
        // Null or empty strings are ignored, and the resolved colour follows the same ready check
        // as setBackgroundColor.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        ValueResolver.resolve(getDlContext().getEventListener(), color,
                new ValueResolver.ValueCallback() {
                    @Override
                    public void onValue(int color) {
                        if (ready) {
                            syncing.setBackgroundColor(color);
                        } else {
                            pendingData.setIcon(color);
                        }
                    }
                });
    }

    @Override
    public void release() {
        // Pending data is flushed after the superclass release, and only if both flag bits are
        // set.
        super.release();
        flushPending();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Before the flush the colour is kept in the builder through setIcon; afterwards it goes
        // to the bound view.
        if (ready) {
            syncing.setBackgroundColor(color);
        } else {
            pendingData.setIcon(color);
        }
    }

    static class ContentView extends ProgressButton
            implements HostedView<DynamicTextLayer> {
        /**
         * Set by bindHost. onMeasure dereferences it without a null check, so binding must happen
         * before the first measure pass.
         */
        private DynamicTextLayer host;

        public ContentView(Context context, TextView textView) {
            super(context, textView);
        }

        @Override
        public void bindHost(DynamicTextLayer adTemplateImpl) {
            host = adTemplateImpl;
        }

        @Override
        protected void bind(Builder buildData) {
            super.bind(buildData);
        }

        @Override
        protected void onMeasure(int widthSpec, int height) {
            // Measures with the presenter's size specs first. If a padding spec is available it
            // measures again, and that second pass sets the final size.
            Presenter presenter = (Presenter) host.getPresenter();
            Pair<Integer, Integer> pair = presenter.getSizeSpec(widthSpec, height);
            super.onMeasure(pair.first, pair.second);
            Pair<Integer, Integer> gravitySize = presenter.getPaddingSpec(widthSpec, height);
            if (gravitySize != null) {
                super.onMeasure(gravitySize.first, gravitySize.second);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // A local copy keeps the null check and the call on one reference.
            ViewNode node = host;
            if (node != null) {
                node.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }

    static class Presenter extends ViewPresenter<ContentView> {
        public Presenter(DynamicTextLayer holder, ContentView view) {
            super(holder, view);
        }

        @Override
        public void refresh() {
            // The inner text node is refreshed before this presenter.
            getRenderer().getPresenter().refresh();
            super.refresh();
        }

        // Copies the text node's padding onto its view when the padding has to be applied.
        @Override
        public void layoutPadding(int widthSize, int heightSize) {
            super.layoutPadding(widthSize, heightSize);
            ViewNode renderer = getRenderer();
            View valueView = renderer.getView();
            if (valueView == null) {
                return;
            }
            LayoutParams transformParams = renderer.getLayoutInfo();
            // The four offsets come from the inner node's layout info after it has taken the new
            // container size.
            if (transformParams.setContainerSize(widthSize, heightSize)) {
                valueView.setPadding(transformParams.getLeftOffset(),
                        transformParams.getTopOffset(), transformParams.getRightOffset(), transformParams.getBottomOffset());
            }
        }

        TextViewNode getRenderer() {
            // Casts the presenter's host back to DynamicTextLayer, since createPresenter passes
            // this layer as the holder.
            return ((DynamicTextLayer) host).renderer;
        }
    }

    /**
     * The public way to obtain instances, because the constructor is private.
     */
    public static class Factory implements ViewNode.ViewBuilder {
        @Override
        public DynamicTextLayer build(DlContext context) {
            return new DynamicTextLayer(context);
        }
    }
}
