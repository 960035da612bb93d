/*
 * Binds an interactive view to a layout node and forwards the view's events to an FSCallback
 * looked up from the ad data's callback key. applyAttribute either stores the ad data, which also
 * resolves the callback, or passes style and behavior values on to syncing. Each listener event
 * posts an action report the first time it succeeds, progress values are posted as they come, and
 * the last event also posts completion. All posting is skipped while no callback has been found.
 * The hosted view measures itself through its owner's measurer and forwards visibility changes to
 * the owner.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.widget.InteractiveView;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.measure.MeasureHelper;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.DataValueParser;

class VideoComponent extends BaseViewNode<VideoComponent.VideoContainerView> {

    private static final String TAG = "e0";

    private AdInfo2 adData;

    /**
     * Stays null until ad data arrives and the registry returns a callback; every report helper
     * does nothing while it is null.
     */
    private FSCallback fsCallback;

    private VideoComponent(DlContext dataContext) {
        super(dataContext);
    }


    /**
     * Makes reportStart post at most once per instance. The flag is set only when a callback
     * exists, so an event that arrives before the callback does not use up the single report.
     */
    private boolean reported = false;

    private void reportStart() {
        if (!reported && null != fsCallback) {
            reported = true;
            fsCallback.actionEvent().post(buildConfig());
        }
    }

    /**
     * Builds a forced action report for this node's viewId, with type 4, source 5, and area and
     * item indexes of -1.
     */
    private ActionReport buildConfig() {
        ActionReport report = new ActionReport(adData);
        report.actionType = 4;
        report.sourceType = 5;
        report.viewId = viewId;
        report.areaIndex = -1;
        report.itemIndex = -1;
        report.forceReport = true;
        return report;
    }

    private void onVideoEnd() {
        if (null != fsCallback) {
            fsCallback.completeEvent().post();
        }
    }


    /**
     * The progress value is posted unchanged; nothing is posted when there is no callback.
     */
    private void reportProgress(float progress) {
        if (null != fsCallback) {
            fsCallback.progressEvent().post(progress);
        }
    }

    @Override
    protected boolean applyAttribute(String name, DataValue value) {
        // resolve the attribute name to a case index via its hash first
        int index;
        // Eleven names are recognized; any other name, or a hash match that fails equals, goes to
        // the base class, and handled names return true.
        switch (name.hashCode()) {
            case -1856306106:
                index = name.equals(decrypt_string.decrypt(new int[]{1122, 18, 3, 5, 7, 33, 3, 16, 6, 42, 7, 11, 5, 10, 22})) ? 9 : -1;
                break;
            case -1476942025:
                index = name.equals(decrypt_string.decrypt(new int[]{44373, 55, 52, 54, 62, 23, 50, 22, 58, 57, 58, 39})) ? 5 : -1;
                break;
            case -1169023802:
                index = name.equals(decrypt_string.decrypt(new int[]{60281, 24, 29, 52, 22, 29, 28, 21})) ? 0 : -1;
                break;
            case -299431109:
                index = name.equals(decrypt_string.decrypt(new int[]{55200, 208, 193, 199, 197, 227, 193, 210, 196, 243, 200,
                        207, 215, 233, 206, 196, 197, 216, 233, 206, 212, 197, 210, 214, 193, 204})) ? 10 : -1;
                break;
            case 1573:
                index = name.equals(decrypt_string.decrypt(new int[]{34910, 111, 104})) ? 4 : -1;
                break;
            case 1754:
                index = name.equals(decrypt_string.decrypt(new int[]{41742, 57, 63})) ? 2 : -1;
                break;
            case 1755:
                index = name.equals(decrypt_string.decrypt(new int[]{26323, 228, 225})) ? 1 : -1;
                break;
            case 1756:
                index = name.equals(decrypt_string.decrypt(new int[]{36042, 253, 249})) ? 3 : -1;
                break;
            case 32530252:
                index = name.equals(decrypt_string.decrypt(new int[]{45345, 83, 78, 86, 114, 81, 64, 66, 68})) ? 7 : -1;
                break;
            case 531160335:
                index = name.equals(decrypt_string.decrypt(new int[]{50573, 239, 236, 238, 230, 217, 232, 245, 249, 206, 226,
                        225, 226, 255})) ? 6 : -1;
                break;
            case 1834668881:
                index = name.equals(decrypt_string.decrypt(new int[]{17025, 237, 232, 239, 228, 207, 244, 236, 209, 224, 230,
                        228, 194, 224, 243, 229})) ? 8 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                // A null value leaves any callback resolved earlier unchanged.
                adData = (AdInfo2) value.getRawValue();
                if (null != adData) {
                    fsCallback = PluginRegistry.getInstance(adData.getCallbackKey(), FSCallback.class);
                }
                break;
            case 1:
                syncing.setDimension(value.getFloatValue());
                break;
            case 2:
                syncing.setContent(value.toString());
                break;
            case 3:
                syncing.setAccentColor(DataValueParser.parseColor(value));
                break;
            case 4:
                syncing.setMainColor(DataValueParser.parseColor(value));
                break;
            case 5:
                syncing.setHintColor(DataValueParser.parseColor(value));
                break;
            case 6:
                syncing.setBorderColor(DataValueParser.parseColor(value));
                break;
            case 7:
                // The raw value is converted with ValueParser.toBoolean rather than read as a
                // typed value.
                syncing.setFlag(com.qq.e.dl.value.ValueParser.toBoolean(value.getRawValue()));
                break;
            case 8:
                syncing.setCount(value.getIntValue());
                break;
            case 9:
                syncing.setRatio(value.getFloatValue());
                break;
            case 10:
                syncing.setMode(value.getIntValue());
                break;
            default:
                return super.applyAttribute(name, value);
        }
        return true;
    }

    @Override
    protected VideoContainerView createView(DlContext dataContext) {
        VideoContainerView containerView = new VideoContainerView(dataContext.getAppContext());
        // Four of the events try the one-time start report, so whichever comes first posts it;
        // progress bypasses that report.
        containerView.setListener(new InteractiveView.Listener() {
            @Override
            public void onPrimaryAction() {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{13671, 9, 2, 31, 19, 55, 6, 0, 2}));
                reportStart();
            }

            @Override
            public void onProgress(float progress) {
                reportProgress(progress);
            }

            @Override
            public void onSecondaryAction() {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{55087, 95, 93, 74, 127, 78, 72, 74}));
                reportStart();
            }

            @Override
            public void first() {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{10721, 135, 136, 147, 146, 149, 193, 85729, 97196, 110996,
                        92007}));
                reportStart();
            }

            @Override
            public void last() {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{19937, 141, 128, 146, 149, 193, 76513, 72175, 66529, 120212,
                        66407}));
                // The start report is tried before completion is posted, so an action report is
                // still sent even when no earlier event was reported.
                reportStart();
                onVideoEnd();
            }
        });
        return containerView;
    }

    static class VideoComponentFactory implements ViewNode.ViewBuilder {

        @Override
        public ViewNode build(DlContext dataContext) {
            return new VideoComponent(dataContext);
        }

    }

    /**
     * owner is set only through bindHost and is read without a null check in onMeasure, so
     * bindHost must happen before the first measure.
     */
    static class VideoContainerView extends InteractiveView implements HostedView<VideoComponent> {

        private VideoComponent owner;

        public VideoContainerView(Context context) {
            super(context);
        }

        @Override
        public void bindHost(VideoComponent owner) {
            this.owner = owner;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            updateLayoutState();
        }

        /**
         * Measures once with the size spec from the measurer. If a padding spec is returned, it
         * measures again with that spec, and the second result replaces the first.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            MeasureHelper<VideoContainerView> helper = owner.getMeasurer();
            Pair<Integer, Integer> width = helper.getSizeSpec(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(width.first, width.second);
            width = helper.getPaddingSpec(widthMeasureSpec, heightMeasureSpec);
            if (width != null) {
                super.onMeasure(width.first, width.second);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility changes are forwarded to the owner only when one is bound; otherwise they
            // are ignored.
            ViewNode viewNode = owner;
            if (viewNode != null) {
                viewNode.dispatchVisibilityChanged(changedView, visibility);
            }
        }

    }

}
