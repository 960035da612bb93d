/*
 * Adapts one ad model into a native express ad. The constructor builds an ExpressPanelController
 * for wiring, clicks and downloads, an optional template renderer picked by render type, template
 * type and video presence, and an InteractManager that routes playable clicks back to the
 * registered listener. View registration runs through a chain of u(...) overloads; each narrower
 * one checks its arguments and delegates to the seven-argument form, which wires views, adds a
 * zero-sized video view and refreshes interaction containers. uy() drives rendering and caches the
 * renderer's result, which later registrations and uy() calls reuse. The other getters read title,
 * description, images, app statistics and dislike data from the ad model, with fixed fallbacks
 * when data is absent, and z() releases what the instance holds.
 */
package com.bytedance.sdk.openadsdk.core.um;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ArgumentChecks;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.util.jq;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.api.plugin.feed.playable.PlayableFeedListener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.live.it.LiveRuleChecker;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractManager;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableClickListener;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.player.BaseVideoController;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.openadsdk.core.nativeexpress.FeedVideoExpressRenderer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.FeedImageExpressRenderer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.DrawExpressRenderer;
import com.bytedance.sdk.openadsdk.core.HostDownloadListeners;
import com.bytedance.sdk.openadsdk.core.settings2.LiveDynamicMaterial;
import com.bytedance.sdk.openadsdk.core.settings2.ClickTouchInfo;
import com.bytedance.sdk.openadsdk.core.settings2.TemplateClickTouch;
import com.bytedance.sdk.openadsdk.core.settings2.w;
import com.bytedance.sdk.openadsdk.core.ExpressPanelController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.m.f.f.ci;
import com.bytedance.sdk.openadsdk.m.f.f.lb;
import com.bytedance.sdk.openadsdk.m.f.f.AdImage;
import com.bytedance.sdk.openadsdk.m.f.it;
import com.bytedance.sdk.openadsdk.m.f.z_2;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.binder.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.api.ad.nativead.MediationNativeManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Native express ad backed by an express view and, where available, a template renderer.
 */
public class NativeExpressAdImpl extends z_2 {

    /**
     * Gates u(ViewGroup): when false, no zero-sized video view is added or updated, whatever the
     * ad's material.
     */
    private final boolean videoEnabled;
    // Ad data and context
    private final AdModel adInfo;
    private final Context context;
    /**
     * Created once in the constructor. It receives view wiring, the wrapped ad listener, the
     * activity and the price, supplies the download controller used by the video listener, and is
     * released in z().
     */
    private final ExpressPanelController expressView;

    /**
     * Built in the constructor around the ad model; it() pushes its current view to the video view
     * and the panel controller, and z() releases it.
     */
    private final InteractManager interactionHandler;
    /**
     * Receives every onRendered result from prepareRender; while it is null, results are not
     * delivered, though a successful render is still cached.
     */
    private com.bytedance.sdk.openadsdk.ag.u.f.u.ExpressRenderCallback callback;
    /**
     * Interaction listener stored by the seven-argument registration; the playable and renderer
     * click callbacks read it at click time, so clicks before registration reach no one.
     */
    private com.bytedance.sdk.openadsdk.ag.u.f.u.u clickListener;
    /**
     * Passed to wireViews at registration and checked by the video listener from um(); while it is
     * null, that listener does nothing on play or release.
     */
    private com.bytedance.sdk.openadsdk.ag.u.f.u.u switchCallback = null;
    /**
     * Created lazily by showDislikeDialog and then reused; the seven-argument registration hands
     * it the current container when it is a DislikeDialog.
     */
    private lb dislikeDialog;
    /**
     * Created on the first ln() call with a non-empty ad label and reused, so repeated calls
     * redraw one TextView instead of building new ones.
     */
    private TextView titleView;
    /**
     * Template renderer from createRenderer; null unless the ad's render type is 2 and the
     * template type is 1, 5 or 9. Several methods take another path when it is null, such as
     * prepareRender reporting a non-template result at once.
     */
    private it playHelper;
    /**
     * Chooses the renderer class, the template name, whether a cached render view is reattached
     * (types 1, 5 and 9) and the auto-play rule for the video view (type 5).
     */
    private int templateType;
    /**
     * Stays 0 until isInteractionEnabled fills it from AdPolicy.getMaterialType and keeps that
     * value; uy() reports whatever value it holds at that moment.
     */
    private int renderType;
    /**
     * Last container passed to any registration overload; prepareRender reports it when no
     * renderer exists or rendering failed, and attachCachedView places the cached view in it.
     */
    private ViewGroup containerView;
    private AdSlot adSlot;
    /**
     * Created once by um() for ads with image mode 4 and returned on each later call.
     */
    private ci videoListener;
    // Render status management
    private AtomicBoolean renderSuccess = new AtomicBoolean(false);
    /**
     * Set only by onRenderSuccess, while renderSuccess above is set by both render outcomes and
     * only means a result is cached. Once true, registration no longer needs a non-null container,
     * skips wiring, reattaches the cached view for templates 1, 5 and 9, and u(Activity) asks the
     * renderer for its dislike handle.
     */
    private AtomicBoolean renderFinished = new AtomicBoolean(false);
    /**
     * View from the last render result: the rendered view on success, the container on failure.
     */
    private View cachedView;
    /**
     * X value from onRenderSuccess, or the slot's express view width after a failure;
     * prepareRender replays it with the cached view.
     */
    private float touchX;
    /**
     * Y value from onRenderSuccess, or the slot's express view height after a failure.
     */
    private float touchY;
    /**
     * For template type 5 only: when true, the video view's auto-play follows
     * adSlot.isSlotAutoPlay(); when false, it follows autoPlay.
     */
    private boolean autoPlayWhenVisible = false;
    /**
     * Auto-play value for the video view in every case except type 5 with autoPlayWhenVisible set;
     * defaults to true.
     */
    private boolean autoPlay = true;
    // One-time report flags
    private boolean singleReported = false;
    /**
     * Together with singleReported above, makes each bid result report run at most once per
     * instance: the first call reports and sets its flag, and later calls return early.
     */
    private boolean doubleReported = false;
    /**
     * Held weakly, so this ad does not keep the video view alive; each reader checks both the
     * reference and its target for null.
     */
    private WeakReference<NativeVideoTsView> videoViewRef = null;

    /**
     * @param context      context, falls back to the SDK context when null
     * @param info         ad model
     * @param templateType template type for ad rendering
     * @param slot         ad slot configuration
     * @param enableVideo  whether a video view may be added
     */
    public NativeExpressAdImpl(Context context, AdModel info, int templateType, AdSlot slot, boolean enableVideo) {
        // Only the ad model is required; a null model fails here before any field is assigned.
        ArgumentChecks.checkNotNull(info, decrypt_string.decrypt(new int[]{
                49946, 119, 123, 110, 127, 104, 115, 123, 118, 87, 127, 110, 123, 101655, 82919, 101664, 116, 111, 118, 118
        }));
        // Initialize basic properties
        this.videoEnabled = enableVideo;
        this.adInfo = info;
        this.context = context != null ? context : AdSdkContext.getContext();
        this.templateType = templateType;
        this.adSlot = slot;

        // Initialize components
        this.expressView = new ExpressPanelController(this.context, this, info, getTemplateName(templateType));
        expressView.setTemplateType(templateType);
        // createRenderer reads the adInfo, context, templateType and adSlot fields, so they must
        // be assigned above before this call.
        this.playHelper = createRenderer(info);
        // The anonymous listener reads clickListener and videoViewRef at call time, so values set
        // after construction are seen.
        this.interactionHandler = new InteractManager(info, new PlayableClickListener() {
            @Override
            public void onPlayableClick(View view) {
                if (clickListener != null) {
                    clickListener.u(view, NativeExpressAdImpl.this);
                }
            }

            @Override
            public void addClickHint(ViewGroup test) {

            }

            // Converts template touch data into a ClickTouchInfo and passes the click to the panel
            // controller; any other click info type reaches it with null touch data.
            @Override
            public void handleInteractClick(View view, int index, ClickInfo info) {
                // touchInfo stays null when the interaction info is not a TemplateClickTouch.
                ClickTouchInfo touchInfo = null;
                if (info instanceof TemplateClickTouch) {
                    TemplateClickTouch info2 = (TemplateClickTouch) info;
                    touchInfo = new ClickTouchInfo();
                    touchInfo.recordDownX(info2.downX);
                    touchInfo.recordDownY(info2.downY);
                    touchInfo.recordUpX(info2.upX);
                    touchInfo.recordUpY(info2.upY);
                    touchInfo.recordDownTime(info2.downTime);
                    touchInfo.recordUpTime(info2.upTime);
                    touchInfo.recordTouchPoints(info2.touchPoints);
                }
                expressView.onAdClick(view, touchInfo);
            }

            // Returns the controller of the weakly held video view, or null when no view was set
            // or it has been collected.
            public BaseVideoController u() {
                if (videoViewRef != null) {
                    NativeVideoTsView webVideo = videoViewRef.get();
                    if (webVideo != null) {
                        return webVideo.getVideoController();
                    }
                }
                return null;
            }
        });

    }

    /**
     * Delegates to oz(), so the result is null unless the ad has image mode 4.
     */
    @Override
    public com.bytedance.sdk.openadsdk.m.f.f.z ey() {
        return oz();
    }

    /**
     * Wraps the single view in a one-element list and delegates; both null checks are waived once
     * rendering has finished.
     */
    @Override
    public void u(ViewGroup container, View view, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener) {
        ArgumentChecks.checkTrue(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                40534, 53, 57, 56, 34, 55, 63, 56, 51, 36, 118875, 73387, 118892, 56, 35, 58, 58
        }));
        ArgumentChecks.checkTrue(view != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                46845, 158, 145, 148, 158, 150, 171, 148, 152, 138, 129264, 79360, 129223, 147, 136, 145, 145
        }));
        this.containerView = container;
        List<View> viewList = new ArrayList<>(1);
        viewList.add(view);
        u(container, viewList, null, listener);
    }

    /**
     * @param container     container view group
     * @param viewList      views to register, must not be empty
     * @param clickListener further views to register
     * @param listener      interaction listener
     */
    @Override
    public void u(ViewGroup container, List<View> viewList, List<View> clickListener,
            com.bytedance.sdk.openadsdk.ag.u.f.u.u listener) {
        // The first two checks are waived after rendering finished, but the third needs a
        // non-empty view list in every state; the clickListener list becomes the click list of the
        // five-argument form.
        ArgumentChecks.checkTrue(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                46244, 199, 203, 202, 208, 197, 205, 202, 193, 214, 129705, 78937, 129694, 202, 209, 200, 200
        }));
        ArgumentChecks.checkTrue(viewList != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                50895, 172, 163, 166, 172, 164, 153, 166, 170, 184, 100546, 83506, 100597, 161, 186, 163, 163
        }));
        ArgumentChecks.checkTrue(viewList != null && viewList.size() > 0, decrypt_string.decrypt(new int[]{
                8186, 153, 150, 147, 153, 145, 172, 147, 159, 141, 137, 96906, 101941, 81983, 100225, 83677, 86388, 91315, 86388, 203
        }));
        this.containerView = container;
        u(container, viewList, clickListener, null, listener);
    }

    /**
     * @param container     container view group
     * @param viewList      views to register, must not be empty
     * @param creativeViews further views to register
     * @param clickListener additional single view
     * @param listener      interaction listener
     */
    @Override
    public void u(ViewGroup container, List<View> viewList, List<View> creativeViews, View clickListener,
            com.bytedance.sdk.openadsdk.ag.u.f.u.u listener) {
        // Shifts arguments for the six-argument form: viewList becomes its creative list,
        // creativeViews its click list, the single clickListener view its render view, and the
        // interactive list is null.
        ArgumentChecks.checkTrue(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                51265, 34, 46, 47, 53, 32, 40, 47, 36, 51, 99916, 84156, 99963, 47, 52, 45, 45
        }));
        ArgumentChecks.checkTrue(viewList != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                13907, 48, 63, 58, 48, 56, 5, 58, 54, 36, 96350, 112302, 96361, 61, 38, 63, 63
        }));
        ArgumentChecks.checkTrue(viewList != null && viewList.size() > 0, decrypt_string.decrypt(new int[]{
                65101, 46, 33, 36, 46, 38, 27, 36, 40, 58, 62, 105277, 94082, 106888, 91702, 108394, 110787, 99588, 110787, 124
        }));
        this.containerView = container;
        u(container, null, viewList, creativeViews, clickListener, listener);
    }

    /**
     * @param container        container view group
     * @param interactiveViews interactive views
     * @param creativeViews    views to register, must not be empty
     * @param clickListener    further views to register
     * @param renderView       additional single view
     * @param listener         interaction listener
     */
    @Override
    public void u(ViewGroup container, List<View> interactiveViews, List<View> creativeViews, List<View> clickListener,
            View renderView, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener) {
        // Same checks as the other overloads, applied to creativeViews; adds a null list of other
        // views and delegates to the widest form.
        ArgumentChecks.checkTrue(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                14024, 171, 167, 166, 188, 169, 161, 166, 173, 186, 96453, 112181, 96498, 166, 189, 164, 164
        }));
        ArgumentChecks.checkTrue(creativeViews != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                44116, 55, 56, 61, 55, 63, 2, 61, 49, 35, 123481, 76969, 123502, 58, 33, 56, 56
        }));
        ArgumentChecks.checkTrue(creativeViews != null && creativeViews.size() > 0, decrypt_string.decrypt(new int[]{
                16770, 225, 238, 235, 225, 233, 212, 235, 231, 245, 241, 74994, 118861, 73287, 121337, 71845, 69388, 80587, 69388, 179
        }));
        this.containerView = container;
        u(container, interactiveViews, creativeViews, clickListener, null, renderView, listener);
    }

    /**
     * Widest registration; every other overload ends here. It stores the listener and reports
     * whether a click list was given. After a successful render it may reattach the cached view;
     * before one it wires views and adds the video view. It then refreshes interaction state.
     */
    @Override
    public void u(ViewGroup container, List<View> interactiveViews, List<View> creativeViews, List<View> clickListener,
            List<View> otherViews, View renderView, com.bytedance.sdk.openadsdk.ag.u.f.u.u listener) {
        ArgumentChecks.checkTrue(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                14002, 209, 221, 220, 198, 211, 219, 220, 215, 192, 96447, 112207, 96392, 220, 199, 222, 222
        }));
        ArgumentChecks.checkTrue(creativeViews != null || renderFinished.get(), decrypt_string.decrypt(new int[]{
                27688, 75, 68, 65, 75, 67, 126, 65, 77, 95, 74277, 126165, 74258, 70, 93, 68, 68
        }));
        ArgumentChecks.checkTrue(creativeViews != null && creativeViews.size() > 0, decrypt_string.decrypt(new int[]{
                52985, 154, 149, 144, 154, 146, 175, 144, 156, 142, 138, 109449, 89910, 102716, 87682, 104414, 98423, 112048, 98423, 200
        }));
        this.containerView = container;
        this.clickListener = listener;
        reportDislikeState(clickListener != null && clickListener.size() > 0);
        // With click-area mode on, creative and click views are merged: creative [A, B] and click
        // [C] give [A, B, C]. With it off, only [C] is passed, or null if no click list was given.
        List<View> allInteractiveViews = isInteractionEnabled() ? mergeViews(creativeViews, clickListener) : clickListener;
        // Only templates 1, 5 and 9 reattach, and the cached view replaces everything in the
        // container.
        if (renderFinished.get() && (templateType == 5 || templateType == 1 || templateType == 9)) {
            attachCachedView();
        }
        // Wiring and the zero-sized video view are done only while no successful render has
        // happened.
        if (!renderFinished.get()) {
            expressView.wireViews(container, interactiveViews, creativeViews, allInteractiveViews, otherViews, renderView, listener, switchCallback);
            u(container);
        }
        // Keeps the dialog's container in step with the latest registration.
        if (dislikeDialog instanceof com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialog) {
            ((com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialog) dislikeDialog).setContainer(containerView);
        }
        // Runs on every registration so the interaction handler sees the new container and video
        // view.
        it();
    }

    /**
     * Merge two view lists into one
     *
     * @param firstList  First view list
     * @param secondList Second view list
     * @return Merged view list
     */
    private List<View> mergeViews(List<View> firstList, List<View> secondList) {
        // Copies the first list, then the second, into a new list, keeping order and duplicates;
        // null or empty inputs are skipped, so two nulls give an empty list, not null.
        List<View> merged = new LinkedList<>();

        if (firstList != null && !firstList.isEmpty()) {
            int size = firstList.size();
            for (int i = 0; i < size; i++) {
                merged.add(firstList.get(i));
            }
        }

        if (secondList != null && !secondList.isEmpty()) {
            int size = secondList.size();
            for (int i = 0; i < size; i++) {
                merged.add(secondList.get(i));
            }
        }

        return merged;
    }

    /**
     * Set video view reference for interaction
     *
     * @param videoView Video view reference
     */
    public void u(WeakReference<NativeVideoTsView> videoView) {
        // Replaces any earlier reference; it() and the interaction handler's controller lookup
        // read the new one on their next call.
        this.videoViewRef = videoView;
    }

    /**
     * Update interaction state
     */
    public void it() {
        // Pushes the interaction handler's current view to the video view, when it is still alive,
        // and to the panel controller, then refreshes containers; the video view passed there is
        // null when none is held.
        NativeVideoTsView videoTsView = null;
        if (videoViewRef != null && videoViewRef.get() != null) {
            videoTsView = videoViewRef.get();
            videoTsView.setEasyPlayableEventSender(interactionHandler.getCurrentView());
        }
        if (expressView != null) {
            expressView.setEventSender(interactionHandler.getCurrentView());
        }
        interactionHandler.refreshContainers(containerView, videoTsView);
    }

    /**
     * Add video view to container if needed
     *
     * @param container Container view group
     */
    void u(ViewGroup container) {
        // Returns without change when there is no container, video is disabled or the ad is not a
        // video ad.
        if (container == null) return;
        if (!videoEnabled) return;
        if (!AdModel.isVideoAd(adInfo)) return;
        // A video view found by findVideoView is only updated, not duplicated.
        NativeVideoTsView tsView = findVideoView(container);
        if (tsView != null) {
            // If a video view already exists, set its auto play state only
            if (5 == templateType) {
                // Example: type 5 with autoPlayWhenVisible true and a slot whose isSlotAutoPlay()
                // is false gives false; type 5 with it false uses autoPlay, which is true by
                // default.
                tsView.setIsAutoPlay(autoPlayWhenVisible ? adSlot.isSlotAutoPlay() : autoPlay);
            } else {
                tsView.setIsAutoPlay(autoPlay);
            }
            return;
        }
        // Create and add a zero-sized TsView
        tsView = new NativeVideoTsView(context, adInfo, false,
                false, AdPolicy.getMaterialName(templateType), false, false);
        // Same auto-play rule as for an existing view above.
        if (5 == templateType) {
            tsView.setIsAutoPlay(autoPlayWhenVisible ? adSlot.isSlotAutoPlay() : autoPlay);
        } else {
            tsView.setIsAutoPlay(autoPlay);
        }
        tsView.setTag(decrypt_string.decrypt(new int[]{53482, 139, 142, 133, 181, 158, 139, 141}));
        // Zero width and height keep the view in the container without taking space.
        tsView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        container.addView(tsView);
    }

    /**
     * Find existing video view in container
     *
     * @param container Container to search in
     * @return Found video view or null
     */
    private NativeVideoTsView findVideoView(ViewGroup container) {
        // Scans direct children only and returns the first whose tag equals the lookup string and
        // whose type is NativeVideoTsView; nested video views are not found.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            String videoTag = decrypt_string.decrypt(new int[]{10856, 9, 12, 7, 55, 28, 9, 15});
            if (videoTag.equals(tag) && child instanceof NativeVideoTsView) {
                return (NativeVideoTsView) child;
            }
        }
        return null;
    }

    /**
     * A null listener fails the check. The panel controller gets the listener wrapped with the ad
     * model, while the renderer, when present, gets it unwrapped.
     */
    @Override
    public void u(com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener listener) {
        ArgumentChecks.checkNotNull(listener, decrypt_string.decrypt(new int[]{
                54861, 41, 34, 58, 35, 33, 34, 44, 41, 1, 36, 62, 57, 40, 35, 40, 63, 104512, 87728, 104567, 35, 56, 33, 33
        }));
        com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2 wrapper = com.bytedance.sdk.openadsdk.core.oe.f.VideoReportListener.DownloadListenerAdapter.wrap(listener, adInfo);
        expressView.setAdListener(wrapper);
        if (playHelper != null) {
            playHelper.u(listener);
        }
    }

    @Override
    public AdImage ci() {
        // Fallback URL for each case without a usable video.
        String emptyUrl = decrypt_string.decrypt(new int[]{1});
        if (adInfo == null) {
            return AdItem.toImage(0, 0, emptyUrl, 0.0);
        }

        // Live dynamic data takes precedence: its video URL and size are used, or the fallback
        // when that URL is empty, and the model's own video data below is not consulted.
        if (LiveRuleChecker.hasDynamicData(adInfo)) {
            if (TextUtils.isEmpty(LiveDynamicMaterial.getVideoUrl(adInfo))) {
                return AdItem.toImage(0, 0, emptyUrl, 0.0);
            }
            return AdItem.toImage(LiveDynamicMaterial.getVideoWidth(adInfo), LiveDynamicMaterial.getVideoHeight(adInfo),
                    LiveDynamicMaterial.getVideoUrl(adInfo), 0.0);
        }

        // Without dynamic data, a non-null w.p(adInfo) leads to an image built from the w.z, w.it
        // and w.f results; otherwise the fallback is returned.
        if (w.p(adInfo) != null) {
            String videoUrl = w.f(adInfo);
            return AdItem.toImage(w.z(adInfo), w.it(adInfo),
                    videoUrl, 0.0);
        }

        return AdItem.toImage(0, 0, emptyUrl, 0.0);
    }

    /**
     * @return bitmap rendered from the ad text, or a fallback resource bitmap
     */
    @Override
    public Bitmap ln() {
        // Resource name of the fallback drawable, used when there is no ad or no ad label.
        String defaultBitmapName = decrypt_string.decrypt(new int[]{
                64066, 54, 54, 29, 35, 38, 29, 46, 45, 37, 45, 29, 44, 39, 53
        });

        if (adInfo == null) {
            return BitmapFactory.decodeResource(context.getResources(),
                    ResourceUtils.getDrawableId(AdSdkContext.getContext(), defaultBitmapName));
        }

        String trimmedSx = adInfo.getAdLabel();
        if (TextUtils.isEmpty(trimmedSx)) {
            return BitmapFactory.decodeResource(context.getResources(),
                    ResourceUtils.getDrawableId(AdSdkContext.getContext(), defaultBitmapName));
        }

        // The shared TextView is created once with wrap-content size; each call sets the new label
        // text and draws the view to a bitmap.
        if (titleView == null) {
            titleView = new TextView(AdSdkContext.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(params);
        }
        com.bytedance.sdk.openadsdk.core.a.ViewBitmapDrawer.setText(titleView, trimmedSx, AdSdkContext.getContext());
        return com.bytedance.sdk.openadsdk.core.a.ViewBitmapDrawer.drawToBitmap(titleView);
    }

    /**
     * The first non-empty value wins. The live dynamic title goes first; otherwise the settings
     * flag picks one of two orders over the app title, the app info name and i_(). With the flag
     * set, an empty app title and an app info name of "Shop" return "Shop". If every candidate is
     * empty, the fallback string is returned.
     */
    @Override
    public String t_() {
        String emptyTitle = decrypt_string.decrypt(new int[]{6354});
        if (adInfo == null) {
            return emptyTitle;
        }

        if (LiveRuleChecker.hasDynamicData(adInfo) && !TextUtils.isEmpty(LiveDynamicMaterial.getTitle(adInfo))) {
            return LiveDynamicMaterial.getTitle(adInfo);
        }

        // The flag from AdSdkContext.getSettings().isTitleFirst() reverses the lookup order: with it set, wj() wins over
        // xk().z() and i_(); otherwise wj() is the last resort.
        if (AdSdkContext.getSettings().isTitleFirst()) {
            if (!TextUtils.isEmpty(adInfo.getAppTitle())) {
                return adInfo.getAppTitle();
            }
            if (adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().getAppName())) {
                return adInfo.getAppInfo().getAppName();
            }
            if (!TextUtils.isEmpty(i_())) {
                return i_();
            }
        } else {
            if (adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().getAppName())) {
                return adInfo.getAppInfo().getAppName();
            }
            if (!TextUtils.isEmpty(i_())) {
                return i_();
            }
            if (!TextUtils.isEmpty(adInfo.getAppTitle())) {
                return adInfo.getAppTitle();
            }
        }

        return emptyTitle;
    }

    /**
     * The first non-empty value wins, and the dynamic description goes first. With the settings
     * flag set, the order is ad description, then app title; without it, app title comes first, so
     * an ad that has both returns its app title.
     */
    @Override
    public String u_() {
        String emptyDescription = decrypt_string.decrypt(new int[]{11084});
        if (adInfo == null) {
            return emptyDescription;
        }

        if (LiveRuleChecker.hasDynamicData(adInfo) && !TextUtils.isEmpty(LiveDynamicMaterial.getDescription(adInfo))) {
            return LiveDynamicMaterial.getDescription(adInfo);
        }

        if (AdSdkContext.getSettings().isTitleFirst()) {
            if (!TextUtils.isEmpty(adInfo.getAdDescription())) {
                return adInfo.getAdDescription();
            }
            if (!TextUtils.isEmpty(adInfo.getAppTitle())) {
                return adInfo.getAppTitle();
            }
        } else {
            if (!TextUtils.isEmpty(adInfo.getAppTitle())) {
                return adInfo.getAppTitle();
            }
            if (!TextUtils.isEmpty(adInfo.getAdDescription())) {
                return adInfo.getAdDescription();
            }
        }

        return emptyDescription;
    }

    /**
     * Button text straight from the model, with no fallback.
     */
    @Override
    public String dr() {
        return adInfo.getButtonText();
    }

    /**
     * 0 when the model has no app info; the int cast drops any fraction, so a rating of 4.7 gives
     * 4.
     */
    @Override
    public int oe() {
        return adInfo.getAppInfo() != null ? (int) adInfo.getAppInfo().getRating() : 0;
    }

    /**
     * Comment count from app info, 0 when there is none.
     */
    @Override
    public int d() {
        return adInfo.getAppInfo() != null ? adInfo.getAppInfo().getCommentCount() : 0;
    }

    /**
     * App size from app info, 0 when there is none.
     */
    @Override
    public int h_() {
        return adInfo.getAppInfo() != null ? adInfo.getAppInfo().getAppSize() : 0;
    }

    /**
     * Also used as a title candidate by t_().
     */
    @Override
    public String i_() {
        return adInfo.getAppName();
    }

    /**
     * The live dynamic image takes precedence, with the fallback when its URL is empty; otherwise
     * the model's icon is used, or the fallback when it has none.
     */
    @Override
    public AdImage j_() {
        String emptyUrl = decrypt_string.decrypt(new int[]{31808});
        if (LiveRuleChecker.hasDynamicData(adInfo)) {
            if (TextUtils.isEmpty(LiveDynamicMaterial.getImageUrl(adInfo))) {
                return AdItem.toImage(0, 0, emptyUrl, 0.0);
            }
            return AdItem.toImage(LiveDynamicMaterial.getImageWidth(adInfo), LiveDynamicMaterial.getImageHeight(adInfo),
                    LiveDynamicMaterial.getImageUrl(adInfo), 0.0);
        }

        if (adInfo.getIcon() != null) {
            return AdItem.toImage(adInfo.getIcon());
        }

        return AdItem.toImage(0, 0, emptyUrl, 0.0);
    }

    /**
     * Converts each item in order and skips items that convert to null; with no items the result
     * is an empty list, not null.
     */
    @Override
    public List<AdImage> m() {
        List<AdImage> mediaInfos = new ArrayList<>();
        if (adInfo.getItems() != null && !adInfo.getItems().isEmpty()) {
            for (AdItem image : adInfo.getItems()) {
                AdImage mediaInfo = AdItem.toImage(image);
                if (mediaInfo != null) {
                    mediaInfos.add(mediaInfo);
                }
            }
        }
        return mediaInfos;
    }

    /**
     * -1 marks a missing ad model.
     */
    @Override
    public int c() {
        return adInfo == null ? -1 : adInfo.getImageMode();
    }

    /**
     * -1 marks a missing ad model, as in c().
     */
    @Override
    public int b() {
        return adInfo == null ? -1 : adInfo.getInteractionType();
    }

    /**
     * Stamps the current template name onto the model's dislike info before wrapping it, so the
     * model's dislike info keeps that name afterward; null when there is no dislike info.
     */
    @Override
    public com.bytedance.sdk.openadsdk.m.f.f.it t() {
        if (adInfo != null && adInfo.getDislikeInfo() != null) {
            adInfo.getDislikeInfo().setTemplateName(getTemplateName(templateType));
            return new com.bytedance.sdk.openadsdk.core.dislike.z.HostDislikeInfo(adInfo.getDislikeInfo());
        }
        return null;
    }

    /**
     * Only image mode 4 gets a video info adapter; every other mode and a missing model give null.
     */
    public com.bytedance.sdk.openadsdk.core.oz.AdVideoInfoAdapter oz() {
        if (adInfo != null && adInfo.getImageMode() == 4) {
            return new com.bytedance.sdk.openadsdk.core.oz.AdVideoInfoAdapter(adInfo);
        }
        return null;
    }

    /**
     * After a successful render with a renderer, the renderer supplies the dislike handle.
     * Otherwise a DislikeDialog is created on the first call and returned again later, even if a
     * later call passes another activity.
     */
    @Override
    public lb u(Activity activity) {
        if (playHelper != null && (renderFinished.get())) {
            return playHelper.u(activity);
        }
        if (dislikeDialog == null) {
            showDislikeDialog(activity);
        }
        return dislikeDialog;
    }

    /**
     * @param dialog dialog to bind, must not be null
     * @param insets position values passed on with the dialog
     */
    @Override
    public lb u(final Dialog dialog, final int[] insets) {
        // A null dialog is rejected at once. The host dialog is bound to the ad's dislike info,
        // and the returned handle can only show it; its other methods do nothing and z() returns
        // false.
        if (dialog == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                    26807, 211, 222, 214, 219, 216, 208, 151, 222, 196, 151, 217, 194, 219, 219, 155, 151, 199, 219, 210, 214, 196, 210, 151, 212, 223, 210, 212, 220
            }));
        }
        com.bytedance.sdk.openadsdk.core.dislike.u.HostDislikeDialogBinder.bind(adInfo.getDislikeInfo(), dialog, insets);
        return new lb() {

            @Override
            public boolean z() {
                return false;
            }

            @Override
            public void u(com.bytedance.sdk.openadsdk.t.u.f.u.u dislikeListener) {

            }

            @Override
            public void u(String customInfo) {

            }

            @Override
            public void u() {
                // Showing is skipped for a finishing activity or a dialog whose context is not an
                // Activity.
                boolean isValidActivity = (dialog.getContext() instanceof Activity)
                        && !((Activity) dialog.getContext()).isFinishing();
                if (isValidActivity) {
                    dialog.show();
                }
            }

            @Override
            public void f() {

            }
        };
    }

    /**
     * No standalone ad view is exposed; the result is null.
     */
    @Override
    public View u() {
        return null;
    }

    /**
     * Returns null when a renderer exists and a render result is cached. Otherwise a listener is
     * built once, only for image-mode-4 ads with a panel controller; other ads get null.
     */
    @Override
    public ci um() {
        if (playHelper != null && renderSuccess.get()) {
            return null;
        }
        boolean isVideoMaterial = adInfo != null && adInfo.getImageMode() == 4;

        if (videoListener == null && expressView != null && isVideoMaterial) {
            videoListener = new ci() {
                @Override
                public void u() {
                    // Runs only with a switch callback. For a ClickTypeDownloadController with
                    // click type 1, 4, 6 or 7, it also logs a click event with one extra entry
                    // valued 1.
                    if (switchCallback != null) {
                        com.bytedance.sdk.openadsdk.core.oe.f.ExpressDownloadController renderer = expressView.getDownloadController();
                        if (renderer instanceof com.bytedance.sdk.openadsdk.core.oe.z.ClickTypeDownloadController) {
                            com.bytedance.sdk.openadsdk.core.oe.z.ClickTypeDownloadController downloadRenderer =
                                    (com.bytedance.sdk.openadsdk.core.oe.z.ClickTypeDownloadController) renderer;
                            int clickType = downloadRenderer.getClickType();
                            if (1 == clickType || 4 == clickType || 6 == clickType || 7 == clickType) {
                                Map<String, Object> extraMap = new HashMap<>();
                                extraMap.put(decrypt_string.decrypt(new int[]{
                                        40281, 61, 54, 46, 55, 53, 54, 56, 61, 42, 45, 56, 45, 44, 42, 58, 54, 55, 45, 43, 54, 53, 53, 60, 43, 6, 45, 32, 41, 60
                                }), 1);
                                String templateNamen = getTemplateName(templateType);
                                // The config carries the screen density, density dpi and scaled
                                // density of this ad's context.
                                AdConfig config = new AdConfig.Builder()
                                        .setRatio(ViewUtils.getDensity(context))
                                        .setMode(ViewUtils.getDensityDpi(context))
                                        .setVolume(ViewUtils.getScaledDensity(context))
                                        .build();
                                AdEventLogger.logClickEvent(decrypt_string.decrypt(new int[]{
                                        31710, 189, 178, 183, 189, 181
                                }), adInfo, config, templateNamen,
                                        true, extraMap, 1, false);
                            }
                        }
                        // Whatever the click type, an existing download controller is marked as
                        // playing and given the model's download info.
                        if (renderer != null) {
                            renderer.setVideoPlaying(true);
                            renderer.setDownloadInfo(adInfo.getDownloadInfo());
                        }
                    }
                }

                @Override
                public void f() {
                    // Releases the download controller, again only when a switch callback is set.
                    if (switchCallback != null) {
                        com.bytedance.sdk.openadsdk.core.oe.f.ExpressDownloadController renderer = expressView.getDownloadController();
                        if (renderer != null) {
                            renderer.release();
                        }
                    }
                }
            };
        }
        return videoListener;
    }

    /**
     * A null activity leaves the panel's current activity unchanged.
     */
    @Override
    public void f(Activity activity) {
        if (activity != null) {
            expressView.setActivity(activity);
        }
    }

    /**
     * The model's extra parameters, or null when there is no model.
     */
    @Override
    public Map<String, Object> i() {
        return adInfo != null ? adInfo.getExtraParams() : null;
    }

    /**
     * Renders first, then reports the ad, template type and renderType; renderType is still 0 if
     * isInteractionEnabled has not run.
     */
    @Override
    public void uy() {
        prepareRender();
        com.bytedance.sdk.openadsdk.core.ln.ExpressRenderReporter.create()
                .setAd(adInfo)
                .setTemplateType(this.templateType)
                .report(this.renderType);
    }

    /**
     * Release held resources
     */
    @Override
    public void z() {
        // Releases in order: renderer, this ad's host download listener entry, panel controller,
        // interaction handler. The removed entry is the one stored by the download listener setter
        // below.
        if (playHelper != null) {
            playHelper.ln();
        }

        if (adInfo != null) {
            HostDownloadListeners.remove(adInfo.getUniqueKey());
        }

        if (expressView != null) {
            expressView.release();
        }

        interactionHandler.release();
    }

    /**
     * A new default mediation manager on each call.
     */
    @Override
    public MediationNativeManager f() {
        return new MediationNativeManagerDefault();
    }

    /**
     * Results produced before this is set are not delivered; a later uy() with a cached result
     * replays it to the new callback.
     */
    @Override
    public void u(com.bytedance.sdk.openadsdk.ag.u.f.u.ExpressRenderCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwarded to the interaction handler, which holds the playable feed callback.
     */
    @Override
    public void u(PlayableFeedListener listener) {
        interactionHandler.setCallback(listener);
    }

    /**
     * Ignored unless the listener, activity and renderer are all non-null.
     */
    @Override
    public void u(Activity activity, com.bytedance.sdk.openadsdk.t.u.f.u.u listener) {
        if (listener != null && activity != null && playHelper != null) {
            playHelper.u(activity, listener);
        }
    }

    /**
     * Logs the reason as an event for this ad, with no extra JSON data.
     */
    @Override
    public void u(String reason) {
        AdEventLogger.logEvent(adInfo, reason, (JSONObject) null);
    }

    /**
     * The renderer, when present, gets the dialog first. The dislike info is then bound each time
     * the dialog's decor view attaches; any exception, such as one from a null dialog or window,
     * is caught and ignored.
     */
    @Override
    public void f(final Dialog dialog, final int[] insets) {
        if (playHelper != null) {
            playHelper.u(dialog, insets);
        }
        try {
            dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    com.bytedance.sdk.openadsdk.core.dislike.z.DislikeInfo info = adInfo != null ? adInfo.getDislikeInfo() : null;
                    if (info != null) {
                        com.bytedance.sdk.openadsdk.core.dislike.u.HostDislikeDialogBinder.bind(info, dialog, insets);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        } catch (Throwable ignore) {

        }

    }

    /**
     * Forwarded to the renderer when present; otherwise nothing happens.
     */
    @Override
    public void z(Activity activity) {
        if (playHelper != null) {
            playHelper.f(activity);
        }
    }

    /**
     * Create the dislike dialog, preferring the ad's own activity when it is still alive
     *
     * @param activity Activity context
     */
    private void showDislikeDialog(Activity activity) {
        // The ad's own context is preferred when it is an activity that is not finishing;
        // otherwise the given activity is used.
        Context dialogContext = activity;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialogContext = context;
        }
        dislikeDialog = new com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialog(dialogContext, adInfo.getDislikeInfo(),
                getTemplateName(templateType), false);
        com.bytedance.sdk.openadsdk.core.dislike.DislikeDialogBinder.bind(dialogContext,
                (com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialog) dislikeDialog, adInfo);
    }

    /**
     * @param hasReport whether extra views were passed for registration
     */
    private void reportDislikeState(boolean hasReport) {
        // Reports the template type, the ad and whether a click list was given; called on every
        // widest registration.
        EventReporter2.getInstance().reportRecordOnce(templateType, adInfo, hasReport);
    }

    /**
     * Image mode 5 and a missing model turn click-area merging off. Otherwise renderType is filled
     * once from the material type, and merging is on only when the settings give click area mode 1
     * for it. Material type 3 with mode 1 returns true and leaves renderType at 3.
     */
    private boolean isInteractionEnabled() {
        if (adInfo == null) {
            return false;
        }

        if (adInfo.getImageMode() == 5) {
            return false;
        }

        if (renderType == 0) {
            renderType = AdPolicy.getMaterialType(adInfo);
        }

        return AdSdkContext.getSettings().getClickAreaMode(renderType) == 1;
    }

    /**
     * Create a renderer based on ad info and template type
     *
     * @param info Ad model
     * @return renderer or null
     */
    private it createRenderer(AdModel info) {
        // Checks the adInfo field, which the constructor has already set to info. Templates 1 and
        // 5 pick a video or image renderer by whether w.p(info) is non-null; 9 gets the draw
        // renderer either way; any other type gets none.
        if (adInfo == null || adInfo.getRenderType() != 2) {
            return null;
        }

        boolean isVideoFile = w.p(info) != null;

        switch (templateType) {
            case 1:
                return isVideoFile ? new com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressVideoRenderer(context, info, adSlot) :
                        new com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressImageRenderer(context, info, adSlot);
            case 5:
                return isVideoFile ? new FeedVideoExpressRenderer(context, info, adSlot) :
                        new FeedImageExpressRenderer(context, info, adSlot);
            case 9:
                return new DrawExpressRenderer(context, info, adSlot);
            default:
                return null;
        }
    }

    /**
     * Prepare rendering based on current state
     */
    private void prepareRender() {
        // Without a renderer, the container and slot express size are reported at once with a
        // false success flag.
        if (playHelper == null) {
            if (callback != null) {
                callback.onRendered(containerView, adSlot.getExpressViewWidth(), adSlot.getExpressViewHeight(), false);
            }
            return;
        }

        // A cached result, from success or failure, is replayed instead of rendering again; its
        // flag is renderFinished, so a cached failure reports false.
        if (renderSuccess.get() && callback != null) {
            callback.onRendered(cachedView, touchX, touchY, renderFinished.get());
            return;
        }

        // The listener is registered before playHelper.ci() starts rendering, so the callbacks
        // have a target when rendering reports.
        playHelper.u(new com.bytedance.sdk.openadsdk.nf.u.f.u.ExpressRenderListener(null) {
            // Plain clicks pass the clicked view and this ad to the registered listener.
            @Override
            public void onClick(View view, int type) {
                if (clickListener != null) {
                    clickListener.u(view, NativeExpressAdImpl.this);
                }
            }

            // Creative clicks notify the listener without a view and also call it() on the
            // interaction handler's current view when there is one.
            @Override
            public void onCreativeClick(View view, int type) {
                if (clickListener != null) {
                    clickListener.u(NativeExpressAdImpl.this);
                }
                if (interactionHandler != null && interactionHandler.getCurrentView() != null) {
                    interactionHandler.getCurrentView().it();
                }
            }

            // A failure still caches a result (the container and slot size) but leaves
            // renderFinished false, so later registrations keep wiring views.
            @Override
            public void onRenderFail(View view, String message, int type) {
                renderSuccess.set(true);
                cachedView = containerView;
                touchX = adSlot.getExpressViewWidth();
                touchY = adSlot.getExpressViewHeight();
                if (callback != null) {
                    callback.onRendered(containerView, adSlot.getExpressViewWidth(), adSlot.getExpressViewHeight(), false);
                }
            }

            // Success sets both flags and caches the view and its reported x and y for replay and
            // reattachment.
            @Override
            public void onRenderSuccess(View view, float x, float y) {
                renderSuccess.set(true);
                renderFinished.set(true);
                cachedView = view;
                touchX = x;
                touchY = y;
                if (callback != null) {
                    callback.onRendered(view, x, y, true);
                }
            }
        });

        playHelper.ci();
    }

    /**
     * Exposes the panel controller created by the constructor.
     */
    public ExpressPanelController st() {
        return expressView;
    }

    /**
     * Attach cached view to container
     */
    private void attachCachedView() {
        // Needs a container, a renderer and a cached view. The container is cleared, and if the
        // cached view still has a parent, every child of that parent is removed too, so the view
        // can be added here.
        if (containerView != null && playHelper != null && cachedView != null) {
            containerView.removeAllViews();
            if (cachedView.getParent() != null) {
                ((ViewGroup) cachedView.getParent()).removeAllViews();
            }
            containerView.addView(cachedView);
        }
    }

    /**
     * Only the first call reports a win with its value; later calls do nothing.
     */
    @Override
    public void u(Double duration) {
        if (singleReported) return;
        com.bytedance.sdk.openadsdk.core.a.BidResultReporter.reportWin(adInfo, duration);
        singleReported = true;
    }

    /**
     * Only the first call reports a loss with its values; later calls do nothing, independent of
     * the win report.
     */
    @Override
    public void u(Double progress, String eventType, String errorCode) {
        if (doubleReported) return;
        com.bytedance.sdk.openadsdk.core.a.BidResultReporter.reportLoss(adInfo, progress, eventType, errorCode);
        doubleReported = true;
    }

    public AdModel ag() {
        return adInfo;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Read by u(ViewGroup) when it adds or updates the video view.
     */
    public boolean nf() {
        return autoPlay;
    }

    /**
     * Takes effect at the next registration that reaches u(ViewGroup), and that happens only
     * before a successful render.
     */
    public void u(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean mk() {
        return autoPlayWhenVisible;
    }

    /**
     * Same timing as the auto-play setter; matters only for template type 5.
     */
    public void f(boolean autoPlayWhenVisible) {
        this.autoPlayWhenVisible = autoPlayWhenVisible;
    }

    /**
     * Passes the value to the panel controller; this class keeps no copy.
     */
    @Override
    public void f(Double progress) {
        if (expressView != null) {
            expressView.setPrice(progress);
        }
    }

    /**
     * Stores the listener under the ad's unique key, and z() removes that entry; nothing is stored
     * without a model.
     */
    @Override
    public void u(com.bytedance.sdk.openadsdk.m.f.u.u listener) {
        if (adInfo != null) {
            HostDownloadListeners.put(adInfo.getUniqueKey(), listener);
        }
    }

    /**
     * wireViews gets the value held at registration, while the video listener reads the field on
     * each event, so set it before registering views.
     */
    public void u(com.bytedance.sdk.openadsdk.ag.u.f.u.u nativeExpressSwitchCallback) {
        this.switchCallback = nativeExpressSwitchCallback;
    }

    @Override
    public void u(Activity activity, ViewGroup container, List<View> interactiveViews,
                  List<View> clickListener, List<View> creativeViews,
                  com.bytedance.sdk.openadsdk.ag.u.f.u.u listener,
                  MediationViewBinder extra) {

    }

    /**
     * Get template name for template type
     *
     * @param templateType Template type integer
     * @return Template name string
     */
    private String getTemplateName(int templateType) {
        // The default name covers types without a case and is built from the same input array as
        // case 5. Types 1, 2, 5, 6 and 9 each have their own case; for example, type 3 gets the
        // default.
        String tag = decrypt_string.decrypt(new int[]{
                20780, 73, 65, 78, 73, 72, 73, 72, 115, 77, 72
        });
        switch (templateType) {
            case 1:
                tag = decrypt_string.decrypt(new int[]{
                        39232, 34, 33, 46, 46, 37, 50, 31, 33, 36
                });
                break;
            case 2:
                tag = decrypt_string.decrypt(new int[]{
                        37632, 105, 110, 116, 101, 114, 97, 99, 116, 105, 111, 110
                });
                break;
            case 5:
                tag = decrypt_string.decrypt(new int[]{
                        20780, 73, 65, 78, 73, 72, 73, 72, 115, 77, 72
                });
                break;
            case 6:
                tag = decrypt_string.decrypt(new int[]{
                        38511, 28, 27, 29, 10, 14, 2
                });
                break;
            case 9:
                tag = decrypt_string.decrypt(new int[]{
                        481, 133, 147, 128, 150, 190, 128, 133
                });
                break;
        }
        return tag;
    }
}
