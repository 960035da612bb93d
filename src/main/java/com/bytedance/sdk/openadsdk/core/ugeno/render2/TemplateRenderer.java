/*
 * Renders an ad template from the host's config and data JSON into a FrameLayout, sizes that frame
 * from the host's end card dimensions, and reports success or a numeric failure code through a
 * RenderResultCallback. startRender builds the widget tree, finds the video widget and collects
 * the widgets later released by releaseAll; methods that look up widgets from rootComponent do
 * nothing until it has run. The template engine calls back into handleAction, onTouch and
 * onTextChanged: touches are stored in touchTracker, and actions are routed by node index to
 * visibility changes, a sensor-driven rotation, a deferred click or dispatchClickEvent.
 * dispatchClickEvent reports an InteractionClickInfo to the event listener and then runs the
 * node's next action. Mute and unmute image URLs captured by one click action are later used by
 * setSoundMute.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.RenderCallback;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.view.ContainerWidget;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.adexpress.dynamic.DynamicViewCallback;
import com.bytedance.sdk.component.adexpress.render.AdViewComponent;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderResultCallback;
import com.bytedance.sdk.component.interact.config.AdCheckUtil;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.OrientationSensor;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.interaction.ClickListener;
import com.bytedance.sdk.openadsdk.core.settings2.InteractionClickInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameComponent;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.openadsdk.core.util.ViewExposureManager;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the template engine's action handler and render callback (both set in loadTemplate),
 * receives the overridden text, mute, touch and event callbacks, and is the AdViewComponent whose
 * getView returns the frame filled by startRender.
 */
public class TemplateRenderer implements ActionHandler, RenderCallback, DynamicViewCallback, AdViewComponent {
    /**
     * Root of the widget tree built by templateEngine.render in loadTemplate; it is null until
     * then, or when rendering yields nothing, and most id lookups in this class start from it.
     */
    protected BaseWidget<View> rootComponent;
    protected com.bytedance.adsdk.ugeno.animation.TemplateRenderer templateEngine;
    protected Context context;
    /**
     * Frame that receives the root view and is handed to the callback on success; getView returns
     * it, so callers hold this frame rather than the root view itself.
     */
    protected FrameLayout container;
    protected AdModel adInfo;
    /**
     * Host that supplies the config and data JSON, the bitmap cache, the end card size in dp and
     * the handler used by the orientation sensor.
     */
    protected RenderHost renderCallback;
    protected RenderData layoutHelper;
    /**
     * Created fresh on each successful tree build in startRender and filled with size, show time
     * and, when found, the video frame; it is passed back with the container on success.
     */
    protected InteractionListener eventListener;
    protected InteractListener interactListener;
    protected JSONObject templateData;
    protected JSONObject configJson;
    /**
     * Checked only at the end of startRender, so setCancelled(true) during a render turns an
     * otherwise successful result into failure 137; setting it does not stop work already under
     * way.
     */
    protected AtomicBoolean cancelled;
    /**
     * Weak reference to the host group given to the constructor; handleDeferredClick needs it
     * still reachable both when queuing and when the queued click fires.
     */
    protected WeakReference<ViewGroup> containerRef;
    /**
     * Widget found by a fixed id in startRender; the video methods act on it only when it is a
     * FrameComponent.
     */
    protected BaseWidget videoComponent;
    /**
     * Holds the last touch-down and touch-up data written by onTouch; dispatchClickEvent copies it
     * into each click report, so a click carries the most recent gesture.
     */
    protected TouchInfo2 touchTracker = new TouchInfo2();
    /**
     * Set together with muteImageUrl when dispatchClickEvent handles the action type mapped to
     * code 5, and read by setSoundMute; both stay null until such an action runs.
     */
    private String unmuteImageUrl;
    /**
     * Widgets collected by collectVisibleViews in startRender; null before the first successful
     * tree build, which makes releaseAll a no-op.
     */
    private List<BaseWidget<View>> viewList;
    /**
     * Set in the constructor when the config carries the nested object read there;
     * dispatchClickEvent requires it before adding the action type to the click extras.
     */
    private boolean interactEnabled = false;
    private String muteImageUrl;

    /**
     * Stores the host and builds a fresh engine and frame but renders nothing. createConfig is
     * called here, so renderCallback must be non-null, and an override of createConfig runs before
     * a subclass's own fields are initialized.
     */
    public TemplateRenderer(Context context, AdModel adInfo, RenderHost renderCallback, ViewGroup containerRef) {
        this.context = context;
        this.templateEngine = new com.bytedance.adsdk.ugeno.animation.TemplateRenderer(context);
        this.adInfo = adInfo;
        this.renderCallback = renderCallback;
        this.container = new FrameLayout(context);
        this.containerRef = new WeakReference<>(containerRef);
        this.cancelled = new AtomicBoolean(false);
        this.configJson = createConfig();
        // interactEnabled and the shared check config are set only here. A later startRender
        // re-reads the config but does not change them.
        if (adInfo != null && adInfo.isTemplateEnabled() && configJson != null) {
            // A missing nested object leaves interactEnabled false, which later stops
            // dispatchClickEvent from adding the action type to the click extras.
            JSONObject interactJson = configJson.optJSONObject(decrypt_string.decrypt(new int[]{54192, 213, 198, 213, 222, 196, 239, 196, 213, 221, 192, 220, 209, 196, 213}));
            if (interactJson != null) {
                interactEnabled = true;
                AdCheckUtil.INSTANCE.updateConfig(interactJson);
            }
        }
    }

    public void setEventListener(InteractionListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setInteractListener(InteractListener interactListener) {
        this.interactListener = interactListener;
    }

    /**
     * Calls releaseTouchHandler on each widget collected in startRender; viewList is not cleared,
     * so a second call reaches the same widgets again.
     */
    public void releaseAll() {
        if (viewList == null || viewList.size() == 0) return;
        for (BaseWidget<View> component : viewList) {
            component.releaseTouchHandler();
        }
    }

    /**
     * Walks the tree depth-first, parent before children, and adds every widget for which
     * hasAction(4) is true; a matching container is added and still descended into, and a null
     * root adds nothing. For a container A holding B and C, where A and C have the action, the
     * list becomes [A, C].
     */
    private void collectVisibleViews(BaseWidget<View> root, List<BaseWidget<View>> outList) {
        if (root instanceof ContainerWidget) {
            if (root.hasAction(4)) {
                outList.add(root);
            }
            List<BaseWidget> children = ((ContainerWidget) root).getChildren();
            if (children != null && children.size() != 0) {
                for (BaseWidget child : children) {
                    collectVisibleViews(child, outList);
                }
            }
        } else if (root != null && root.hasAction(4)) {
            outList.add(root);
        }
    }

    @Override
    public void startRender(RenderResultCallback callback) {
        // Clearing the bitmap cache and re-reading both JSON objects makes each call start from
        // the host's current data; a missing config or data fails with 133 before any widget is
        // built.
        renderCallback.getBitmapCache().clear();
        configJson = createConfig();
        templateData = createDataJson();
        if (configJson == null || templateData == null) {
            callback.onRenderFail(133, null);
            return;
        }
        // loadTemplate sets rootComponent; if rendering yields no root, the else branch below
        // reports failure 138.
        loadTemplate(callback);
        if (rootComponent != null) {
            layoutHelper = new TemplateRenderData();
            layoutHelper.setRenderSuccess(true);
            layoutHelper.setShowTimeSec(getShowTimeSec());

            videoComponent = findVideoComponent();
            // The cast is valid because layoutHelper was just created as TemplateRenderData. Only
            // a FrameComponent gives its view as the video container.
            if (videoComponent != null && videoComponent instanceof FrameComponent) {
                TemplateRenderData layoutHelperWithVideo = (TemplateRenderData) layoutHelper;
                layoutHelperWithVideo.setContainer((FrameLayout) videoComponent.getView());
            }

            // The root's own size is read here and used as its layout size inside the container.
            int viewWidth = rootComponent.getWidth();
            int viewHeight = rootComponent.getHeight();
            viewList = new ArrayList<>();
            // Rebuilt on every successful render, so releaseAll reaches only the widgets of the
            // latest tree.
            collectVisibleViews(rootComponent, viewList);

            String sizeMessage = decrypt_string.decrypt(new int[]{59306, 216, 207, 196, 206, 207, 216, 144, 138, 221, 195, 206, 222, 194, 151}) + viewWidth + decrypt_string.decrypt(new int[]{63490, 57, 34, 106, 103, 107, 101, 106, 118, 63}) + viewHeight;
            String logTag = decrypt_string.decrypt(new int[]{26840, 141, 159, 189, 182, 138, 189, 182, 188, 189, 170});
            LogUtils.debug(logTag, sizeMessage);

            View rootView = rootComponent.getView();
            // A root view that already has a parent must be detached first, because
            // ViewGroup.addView throws IllegalStateException for a child that already has one.
            ViewGroup rootParent = (ViewGroup) rootView.getParent();
            if (rootParent != null) {
                rootParent.removeView(rootView);
            }
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            container.addView(rootComponent.getView(), rootParams);

            // End card sizes are in dp; a value of zero or less means the host gives no fixed size
            // for that side.
            float widthDp = renderCallback.getEndCardWidth();
            float heightDp = renderCallback.getEndCardHeight();

            String dimensionMessage = decrypt_string.decrypt(new int[]{30523, 73, 94, 85, 95, 94, 73, 1, 27, 90, 95, 108, 82, 95, 79, 83, 27, 6, 27}) + widthDp +
                    decrypt_string.decrypt(new int[]{33345, 122, 97, 32, 37, 9, 36, 40, 38, 41, 53, 97, 124, 97}) + heightDp;
            LogUtils.debug(logTag, dimensionMessage);

            float widthPx = com.bytedance.sdk.component.adexpress.utils.DisplayUtils.dpToPx(context, widthDp);
            float heightPx = com.bytedance.sdk.component.adexpress.utils.DisplayUtils.dpToPx(context, heightDp);

            int screenWidthPx = ViewUtils.getScreenWidth(context);
            // The status bar height is added to the real screen height to give the cap for the
            // frame's pixel height.
            int screenHeightPx = ViewUtils.getRealScreenHeight(context) + ViewUtils.getStatusBarHeight(context);

            // Clamps the pixel size to the screen: at density 3, a 400 dp width becomes 1200 px
            // and is cut to 1080 on a 1080 px wide screen. The dp values reported further down are
            // not clamped.
            if (widthPx > screenWidthPx) widthPx = screenWidthPx;
            if (heightPx > screenHeightPx) heightPx = screenHeightPx;

            // With no positive height the frame wraps its content vertically; the width still uses
            // the clamped pixel width.
            if (heightDp <= 0) {
                container.setLayoutParams(new FrameLayout.LayoutParams((int) widthPx, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else {
                container.setLayoutParams(new FrameLayout.LayoutParams((int) widthPx, (int) heightPx));
            }

            // If either side is unset, the frame is measured without constraints and its measured
            // size, converted back to dp, is reported; otherwise the host's dp values are reported
            // as given. For example, widthDp 360 with heightDp 0 reports the measured size, not
            // 360 by 0.
            if (heightDp <= 0 || widthDp <= 0) {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                container.measure(widthMeasureSpec, heightMeasureSpec);
                int measuredWidthDp = ViewUtils.pxToDp(context, container.getMeasuredWidth());
                int measuredHeightDp = ViewUtils.pxToDp(context, container.getMeasuredHeight());
                layoutHelper.setWidth((double) measuredWidthDp);
                layoutHelper.setHeight((double) measuredHeightDp);
            } else {
                layoutHelper.setWidth((double) widthDp);
                layoutHelper.setHeight((double) heightDp);
            }

            // Cancellation is seen only here, after all layout work, so a cancelled render still
            // builds and sizes the frame before failing with 137.
            if (cancelled.get()) {
                callback.onRenderFail(137, null);
            } else {
                callback.onRenderSuccess(container, layoutHelper);
            }
        } else {
            callback.onRenderFail(138, null);
        }
    }

    /**
     * Looks up the video widget by a fixed id from the root; it returns null before a tree exists
     * or when the template has no such widget.
     */
    protected BaseWidget findVideoComponent() {
        if (rootComponent == null) return null;
        return rootComponent.findWidgetById(decrypt_string.decrypt(new int[]{21785, 79, 112, 125, 124, 118, 73, 117, 120, 122, 124, 113, 118, 117, 125, 124, 107}));
    }

    /**
     * Engine callbacks are set before render, so actions raised while the tree is built reach this
     * class. The bitmap cache is prepared and reset between building the tree and binding
     * templateData, and updateData runs after render, once the widgets it binds to exist.
     */
    protected void loadTemplate(RenderResultCallback callback) {
        templateEngine.setEventHandler(this);
        templateEngine.setRenderCallback(this);
        rootComponent = templateEngine.render(configJson);
        renderCallback.getBitmapCache().prepare();
        renderCallback.getBitmapCache().reset();
        templateEngine.updateData(templateData);
    }

    public List<BaseWidget<View>> getViewList() {
        return viewList;
    }

    public boolean isInteractEnabled() {
        return interactEnabled;
    }

    /**
     * Overridable source of the template config; the base version asks the host on each call.
     */
    protected JSONObject createConfig() {
        return renderCallback.getConfigJson();
    }

    /**
     * Overridable source of the template data; the base version asks the host on each call.
     */
    protected JSONObject createDataJson() {
        return renderCallback.getDataJson();
    }

    /**
     * Affects only a render that has not yet reached its final check in startRender.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled.set(cancelled);
    }

    /**
     * Returns the frame even before startRender, when it is still empty.
     */
    @Override
    public View getView() {
        return container;
    }

    /** The native template renderer (see AdViewComponent). */
    @Override
    public int getRenderType() {
        return 2;
    }

    /**
     * Reads from adInfo without a null check, so it needs a non-null AdModel; startRender calls it
     * on every successful build.
     */
    public int getShowTimeSec() {
        return adInfo.getShowTimeSec();
    }

    /**
     * Routes by node index: 18 starts the sensor rotation, 3 queues a deferred click, 9 and 10 set
     * a widget's visibility from the node JSON, 19 shows and 20 hides a widget through
     * applyVisibilityChange. Any other index goes through handleActionEvent when isEventEnabled
     * accepts it, or is otherwise dispatched at once as a click with clickType 0.
     */
    @Override
    public void handleAction(TreeNode node, Callback target, Listener callback) {
        // A null node is ignored, so no click is reported and no next action runs.
        if (node == null) return;
        if (node.getIndex() == 18) {
            startRotationAnimation(node, target, callback);
        } else if (node.getIndex() == 3) {
            handleDeferredClick(node, target, callback);
        } else if (node.getIndex() == 9) {
            applyInverseViewVisibility(node.getJson());
        } else if (node.getIndex() == 10) {
            applyViewVisibility(node.getJson());
        } else if (node.getIndex() == 19) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{35843, 111, 101, 121, 46, 119, 102, 112, 119}), decrypt_string.decrypt(new int[]{15531, 231, 228, 255, 255, 226, 238, 244, 234, 229, 226, 230, 244, 248, 255, 234, 249, 255, 139, 145}) + node.getJson());
            applyVisibilityChange(true, node);
        } else if (node.getIndex() == 20) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{35843, 111, 101, 121, 46, 119, 102, 112, 119}), decrypt_string.decrypt(new int[]{47871, 179, 176, 171, 171, 182, 186, 160, 190, 177, 182, 178, 160, 186, 177, 187, 223, 197}) + node.getJson());
            applyVisibilityChange(false, node);
        } else {
            boolean eventHandlerEnabled = isEventEnabled(node);
            if (eventHandlerEnabled) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{35843, 111, 101, 121, 46, 119, 102, 112, 119}), decrypt_string.decrypt(new int[]{59800, 220, 247, 239, 246, 184, 162}) + node.getJson());
                handleActionEvent(node, target, callback);
            } else {
                dispatchClickEvent(node, target, callback, 0);
            }
        }
    }

    /**
     * Reads an int from a nested object under a fixed widget name; the widget is shown only when
     * the value is 0 and hidden only when it is 1, and the default -1 changes nothing. For
     * example, a hide call (visible false) with value 0 leaves the widget as it is.
     */
    private void applyVisibilityChange(boolean visible, TreeNode node) {
        JSONObject json = node.getJson();
        if (json == null) return;
        JSONObject visibilityCfg = json.optJSONObject(decrypt_string.decrypt(new int[]{15398, 71, 72, 79, 75, 99, 80, 67, 72, 82}));
        if (visibilityCfg == null) return;
        String viewName = decrypt_string.decrypt(new int[]{40281, 53, 54, 45, 45, 48, 60, 6, 59, 56, 58, 50});
        JSONObject viewJson = visibilityCfg.optJSONObject(viewName);
        if (viewJson == null) return;
        int targetVisibility = viewJson.optInt(decrypt_string.decrypt(new int[]{8977, 121, 117}), -1);
        if (visible) {
            if (targetVisibility == 0) {
                // The widget is searched from the top of the node's own tree rather than from
                // rootComponent.
                BaseWidget target = findChildById(node.getModel(), viewName);
                if (target != null) target.setVisibility(View.VISIBLE);
            }
        } else {
            if (targetVisibility == 1) {
                BaseWidget target = findChildById(node.getModel(), viewName);
                if (target != null) target.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Climbs parent links from the node to the topmost widget and searches that whole tree, so a
     * widget anywhere in the same tree is found from whichever node the search starts; a null node
     * returns null.
     */
    private BaseWidget findChildById(BaseWidget node, String id) {
        if (node == null) return null;
        while (node.getParent() != null) {
            node = node.getParent();
        }
        return node.findWidgetById(id);
    }

    /**
     * Only index 1 nodes whose JSON sets the flag to true take the handleActionEvent path; missing
     * JSON or a missing flag counts as false.
     */
    private boolean isEventEnabled(TreeNode node) {
        if (node == null || node.getIndex() != 1) return false;
        JSONObject json = node.getJson();
        if (json == null) return false;
        return json.optBoolean(decrypt_string.decrypt(new int[]{39516, 48, 51, 40, 40, 53, 57, 25, 42, 57, 50, 40}), false);
    }

    /**
     * The JSON is non-null here because isEventEnabled checked it. One action value dispatches a
     * normal click with clickType 0, another notifies interactListener, and an empty or other
     * value does nothing; the notify branch does not run the node's next action, unlike
     * dispatchClickEvent.
     */
    private void handleActionEvent(TreeNode node, Callback target, Listener callback) {
        JSONObject json = node.getJson();
        String actionValue = json.optString(decrypt_string.decrypt(new int[]{53488, 132, 137, 128, 149}), null);
        if (TextUtils.isEmpty(actionValue)) return;
        if (actionValue.equals(decrypt_string.decrypt(new int[]{18888, 171, 164, 161, 171, 163, 141, 190, 173, 166, 188}))) {
            dispatchClickEvent(node, target, callback, 0);
        } else if (actionValue.equals(decrypt_string.decrypt(new int[]{21478, 133, 138, 137, 149, 131}))) {
            if (interactListener != null) interactListener.onInteract();
        }
    }

    /**
     * Builds an orientation sensor configured from adInfo and the host handler, and rotates the
     * target widget's view as the device turns. A state change to 2 stops the sensor, ties its
     * restart to window focus, re-arms the baseline and reports a click with clickType 2.
     */
    private void startRotationAnimation(TreeNode node, Callback target, Listener callback) {
        OrientationSensor sensor = new OrientationSensor(AdSdkContext.getContext(), 2, renderCallback.getHandler());
        sensor.setCardWidth((float) adInfo.getCardWidth());
        sensor.setSensorDelay(adInfo.getSensorDelay());
        sensor.setCardHeight((float) adInfo.getCardHeight());
        sensor.setRotateRange(adInfo.getRotateRange());
        sensor.setRotateMode(adInfo.getRotateMode());
        sensor.setVideoCache(adInfo.getVideoCache());
        sensor.setRotateAxis(adInfo.getRotateAxis());

        // Starts true so the first usable sample becomes the baseline instead of an animation;
        // state 2 sets it true again, so the next sample re-baselines.
        AtomicBoolean handlerCalled = new AtomicBoolean(true);
        // A one-element array lets the anonymous listeners change this captured value; it holds
        // the last animated rotation and returns to 0 whenever the sensor stops.
        float[] prevValue = {0};

        sensor.setStateListener(new OrientationSensor.StateListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 2) {
                    sensor.stop();
                    prevValue[0] = 0;
                    View targetView = ((BaseWidget<View>) target).getView();
                    if (targetView != null) {
                        // After state 2, the sensor restarts when the window gains focus and
                        // stops, resetting the last rotation, when it loses focus.
                        targetView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                            @Override
                            public void onWindowFocusChanged(boolean hasFocus) {
                                if (hasFocus) {
                                    sensor.start();
                                } else {
                                    sensor.stop();
                                    prevValue[0] = 0;
                                }
                            }
                        });
                    }
                    if (handlerCalled != null) {
                        handlerCalled.set(true);
                    }
                    dispatchClickEvent(node, target, callback, 2);
                }
            }
        });
        sensor.setRotationListener(new OrientationSensor.RotationListener() {
            // Listener state: the last fields keep the raw signed angles and the curr fields their
            // absolute values, and both are written only while baselining.
            long lastEventTime = System.currentTimeMillis();
            float lastPitch = 0f;
            float lastRoll = 0f;
            float lastYaw = 0f;
            float currPitch = 0f;
            float currRoll = 0f;
            float currYaw = 0f;

            @Override
            public void onRotationChanged(float pitch, float roll, float yaw) {
                long now = System.currentTimeMillis();
                // Samples within 100 ms of the last accepted one are dropped; lastEventTime is
                // updated before the other checks, so a sample rejected further down still starts
                // a new 100 ms window.
                if (now - lastEventTime < 100) {
                    return;
                }
                lastEventTime = now;
                if (node == null) return;
                JSONObject json = node.getJson();
                if (json == null) {
                    return;
                }
                // The divisor comes from the node JSON; without it (the -1 default) no rotation is
                // computed.
                double rotationDivisor = json.optDouble(decrypt_string.decrypt(new int[]{31478, 132, 153, 130, 151, 130, 147, 172}), -1);
                if (rotationDivisor == -1) {
                    return;
                }
                if (!(target instanceof BaseWidget)) return;
                View currentView = ((BaseWidget<View>) target).getView();
                if (currentView == null) return;
                // Nothing animates while the target view is not shown on screen.
                if (!currentView.isShown()) return;

                float absPitch = Math.abs(pitch);
                float absRoll = Math.abs(roll);
                float absYaw = Math.abs(yaw);
                // While baselining, each sample overwrites the baseline; the flag clears only when
                // all three angles are non-zero, so samples with any zero axis keep re-baselining.
                if (handlerCalled != null && handlerCalled.get()) {
                    if (!(pitch == 0 || roll == 0 || yaw == 0)) {
                        handlerCalled.set(false);
                    }
                    currPitch = absPitch;
                    currRoll = absRoll;
                    currYaw = absYaw;
                    lastPitch = pitch;
                    lastRoll = roll;
                    lastYaw = yaw;
                    return;
                }
                // The largest change in absolute angle from the baseline, taken over the three
                // axes.
                float maxDelta = Math.max(Math.abs(absPitch - currPitch), Math.max(Math.abs(absRoll - currRoll), Math.abs(absYaw - currYaw)));
                // The card height from adInfo serves as the degree range that a pitch or roll
                // change must come near; 50 is used when it is zero or less.
                int maxRotationRange = adInfo.getCardHeight();
                if (maxRotationRange <= 0) {
                    maxRotationRange = 50;
                }
                // The axis with the largest change drives the rotation; yaw wins over roll, roll over pitch.
                float axisDelta;
                boolean hasLarge;
                // The sign comes from comparing the raw angle with its baseline: pitch 0.3 against
                // a baseline of 0.5 gives a negative delta. hasLarge marks that pitch or roll
                // produced the maximum, and stays true even when yaw ties and overrides the value.
                if (Math.abs(absPitch - currPitch) == maxDelta) {
                    axisDelta = (pitch >= lastPitch ? maxDelta : -maxDelta);
                    hasLarge = true;
                } else {
                    hasLarge = false;
                    axisDelta = 0f;
                }
                if (Math.abs(absRoll - currRoll) == maxDelta) {
                    axisDelta = (roll >= lastRoll ? maxDelta : -maxDelta);
                    hasLarge = true;
                }
                float signedDelta;
                if (Math.abs(absYaw - currYaw) == maxDelta) {
                    signedDelta = (yaw >= lastYaw ? maxDelta : -maxDelta);
                } else {
                    signedDelta = axisDelta;
                }

                float newRotation;
                // Mode 0 scales the delta by 180 over the divisor: delta 0.5 with divisor 30 gives
                // ceil(3.0) = 3.
                if (adInfo.getRotateMode() == 0) {
                    newRotation = (float) Math.ceil((signedDelta * 180) / rotationDivisor);
                } else {
                    // Other modes convert the delta from radians to degrees first: delta 1.0 gives
                    // 57.3, and divisor 10 gives ceil(5.73) = 6. When pitch or roll drove the
                    // change, degrees below the range minus 8 (42 with the default 50) are
                    // dropped, and otherwise the result is forced negative, so 6 becomes -6.
                    newRotation = (float) Math.ceil(Math.toDegrees(signedDelta) / rotationDivisor);
                    if (hasLarge && Math.abs(Math.toDegrees(signedDelta)) < maxRotationRange - 8) {
                        return;
                    }
                    if (hasLarge) {
                        newRotation = -Math.abs(newRotation);
                    }
                }

                // Changes under 1.3 from the last animated value are skipped; with prevValue 0, a
                // new value of 1 is dropped while 3 animates.
                if (Math.abs(newRotation - prevValue[0]) < 1.3) {
                    return;
                }
                // Animates the view property named by the decrypted string from the last value to
                // the new one, linearly over 100 ms, and stores the new value as the start of the
                // next step.
                ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(currentView, decrypt_string.decrypt(new int[]{58837, 167, 186, 161, 180, 161, 188, 186, 187}), prevValue[0], newRotation);
                rotationAnim.setInterpolator(new LinearInterpolator());
                rotationAnim.setDuration(100);
                rotationAnim.start();
                prevValue[0] = newRotation;
            }
        });

        // The sensor starts right away; after that only the listeners above stop and restart it.
        sensor.start();
    }

    /**
     * Looks up the widget named in the JSON from rootComponent and sets it visible for one value
     * or gone for another; any other value, an empty name, a missing tree or a missing widget
     * leaves everything unchanged.
     */
    private void applyViewVisibility(JSONObject json) {
        if (json == null) return;
        String visibility = json.optString(decrypt_string.decrypt(new int[]{52932, 176, 189, 180, 161}));
        String elementName = json.optString(decrypt_string.decrypt(new int[]{47216, 30, 31, 20, 21, 57, 20}));
        if (TextUtils.isEmpty(elementName)) {
            return;
        }
        BaseWidget<View> rootNode = rootComponent;
        if (rootNode == null) return;
        BaseWidget<View> targetComponent = rootNode.findWidgetById(elementName);
        if (targetComponent == null) return;
        String visibleValue = decrypt_string.decrypt(new int[]{64831, 80, 81, 108, 87, 80, 72});
        if (TextUtils.equals(visibility, visibleValue)) {
            targetComponent.setVisibility(View.VISIBLE);
        } else {
            String invisibleValue = decrypt_string.decrypt(new int[]{38402, 109, 108, 70, 107, 113, 111, 107, 113, 113});
            if (TextUtils.equals(visibility, invisibleValue)) {
                targetComponent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the named widget from rootComponent and sets it gone for one value or visible for
     * another, testing the gone value first; any other value, or a missing name, tree or widget,
     * changes nothing.
     */
    private void applyInverseViewVisibility(JSONObject json) {
        if (json == null) return;
        String visibility = json.optString(decrypt_string.decrypt(new int[]{33647, 27, 22, 31, 10}));
        String sourceName = json.optString(decrypt_string.decrypt(new int[]{12299, 101, 100, 111, 110, 66, 111}));
        if (TextUtils.isEmpty(sourceName)) return;
        BaseWidget<View> rootNode = rootComponent;
        if (rootNode == null) return;
        BaseWidget<View> sourceView = rootNode.findWidgetById(sourceName);
        if (sourceView == null) return;
        String goneValue = decrypt_string.decrypt(new int[]{7874, 173, 172, 134, 171, 177, 175, 171, 177, 177});
        if (TextUtils.equals(visibility, goneValue)) {
            sourceView.setVisibility(View.GONE);
        } else {
            String visibleValue = decrypt_string.decrypt(new int[]{28870, 169, 168, 149, 174, 169, 177});
            if (TextUtils.equals(visibility, visibleValue)) {
                sourceView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing if the host group is already gone. Otherwise it queues a listener with
     * ViewExposureManager; when that runs, the click is reported with clickType 1 only if the host
     * group still exists and is marked, so an unmarked host produces no click and no next action.
     */
    private void handleDeferredClick(TreeNode node, Callback target, Listener callback) {
        if (containerRef == null || containerRef.get() == null) return;
        ViewExposureManager.enqueue(containerRef, new ClickListener() {
            @Override
            public void onClick() {
                if (containerRef == null || containerRef.get() == null) return;
                boolean clicked = ViewExposureManager.isMarked(containerRef.get());
                if (!clicked) {
                    return;
                }
                dispatchClickEvent(node, target, callback, 1);
            }
        });
    }

    /**
     * Maps the node's action type string to a numeric action code, puts the latest touch, widget
     * type and target into an InteractionClickInfo, reports it to eventListener, and then runs the
     * node's next action on target. clickType 0 adds nothing to the extras, while 1 (deferred) and
     * 2 (rotation) are stored there.
     */
    private void dispatchClickEvent(TreeNode node, Callback target, Listener callback, int clickType) {
        if (node == null) return;
        BaseWidget component = node.getModel();
        // A node without a widget is ignored entirely, so no click is reported and the chain stops
        // here.
        if (component == null) return;
        JSONObject json = node.getJson();
        String actionType = json.optString(decrypt_string.decrypt(new int[]{59638, 130, 143, 134, 147}));
        // Defaults for action types that match none of the names below are code 0, a fixed target
        // id and index -1; only the first branch replaces target and index from the JSON.
        int actionCode = 0;
        String targetId = decrypt_string.decrypt(new int[]{60025});
        int actionIndex = -1;

        if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{46260, 215, 216, 221, 215, 223, 241, 194, 209, 218, 192}))) {
            actionCode = 2;
            targetId = json.optString(decrypt_string.decrypt(new int[]{9795, 48, 54, 33, 0, 44, 45, 53, 38, 49, 55, 15, 42, 45, 40, 23, 34, 36}));
            actionIndex = json.optInt(decrypt_string.decrypt(new int[]{50533, 1, 21, 4, 53, 10, 22, 12, 17, 12, 10, 11}), -1);
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{16996, 9, 17, 16, 1, 50, 13, 0, 1, 11}))) {
            // This action type also captures the mute and unmute image URLs that setSoundMute
            // applies later.
            actionCode = 5;
            muteImageUrl = json.optString(decrypt_string.decrypt(new int[]{47391, 114, 106, 107, 122, 76, 109, 124}));
            unmuteImageUrl = json.optString(decrypt_string.decrypt(new int[]{51828, 1, 26, 25, 1, 0, 17, 39, 6, 23}));
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{31590, 2, 15, 21, 10, 15, 13, 3}))) {
            actionCode = 3;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{41772, 95, 71, 69, 92}))) {
            actionCode = 6;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{4649, 70, 89, 76, 71, 121, 70, 69, 64, 74, 80}))) {
            actionCode = 7;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{46681, 54, 41, 60, 55, 24, 41, 41, 9, 54, 53, 48, 58, 32}))) {
            actionCode = 9;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{34985, 198, 217, 204, 199, 232, 217, 217, 249, 204, 219, 196, 192, 218, 218, 192, 198, 199}))) {
            actionCode = 10;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{4572, 191, 176, 179, 175, 185}))) {
            actionCode = 8;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{25368, 119, 104, 125, 118, 89, 104, 104, 94, 109, 118, 123, 108, 113, 119, 118, 92, 125, 107, 123}))) {
            actionCode = 12;
        } else if (TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{49776, 6, 25, 20, 21, 31, 51, 31, 30, 4, 2, 31, 28})) || TextUtils.equals(actionType, decrypt_string.decrypt(new int[]{42880, 240, 225, 245, 243, 229, 214, 233, 228, 229, 239}))) {
            actionCode = 4;
        }
        // Touch values come from touchTracker, so they describe whatever gesture onTouch saw last,
        // even for a rotation or deferred click.
        InteractionClickInfo.Builder builder = new InteractionClickInfo.Builder()
                .setClickDownX(touchTracker.getDownX())
                .setClickUpX(touchTracker.getUpX())
                .setClickDownY(touchTracker.getDownY())
                .setClickUpY(touchTracker.getUpY())
                .setWidgetType(component.getTypeName())
                .setClickTime(touchTracker.getDownTime())
                .setDeviceId(touchTracker.getDeviceId())
                .setActionTarget(targetId)
                .setActionIndex(actionIndex);

        JSONObject extraData = new JSONObject();
        // Only deferred (1) and rotation (2) clicks record the click type; a normal click leaves
        // it out.
        if (clickType > 0) {
            String clickTypeKey = decrypt_string.decrypt(new int[]{51772, 95, 83, 82, 74, 89, 78, 72, 125, 95, 72, 85, 83, 82, 104, 69, 76, 89});
            try {
                extraData.put(clickTypeKey, clickType);
            } catch (Throwable ignored) {
            }
        }
        View componentView = component.getView();
        try {
            // For a text view, a flag is added when its text contains a fixed substring; a
            // JSONException here is ignored and the click is still reported.
            if (componentView instanceof TextView) {
                CharSequence textSequence = ((TextView) componentView).getText();
                if (textSequence != null) {
                    String text = textSequence.toString();
                    if (text.contains(decrypt_string.decrypt(new int[]{60991, 106548, 90434}))) {
                        String textMatchKey = decrypt_string.decrypt(new int[]{52723, 154, 128, 172, 144, 156, 158, 131, 159, 154, 146, 157, 135, 172, 151, 156, 132, 157, 159, 156, 146, 151});
                        extraData.put(textMatchKey, true);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        try {
            // The action type string is added only when the template is enabled, the constructor
            // found the nested config object and the node's own flag is true.
            if (adInfo != null && adInfo.isTemplateEnabled() && interactEnabled && json.optBoolean(decrypt_string.decrypt(new int[]{56263, 178, 164, 175, 166, 174, 169}), false)) {
                String actionTypeKey = decrypt_string.decrypt(new int[]{29838, 251, 237, 230, 239, 231, 224, 209, 235, 248, 235, 224, 250, 209, 224, 239, 227, 235});
                extraData.put(actionTypeKey, actionType);
            }
        } catch (JSONException ignored) {
        }
        builder.setExtra(extraData);
        InteractionClickInfo clickInfo = builder.build();
        // The listener is told first and the next action runs after it, so an action chain
        // continues even when no eventListener is set.
        if (eventListener != null) {
            eventListener.onClick(componentView, actionCode, clickInfo);
        }
        if (target != null && node.getNext() != null) {
            target.onAction(node.getNext());
        }
    }

    /**
     * Shows the view of the widget with a fixed id when the tree and widget exist; hideChildView
     * below looks up its widget the same way and sets it gone.
     */
    public void showChildView() {
        BaseWidget<View> rootNode = rootComponent;
        if (rootNode == null) return;
        BaseWidget adView = rootNode.findWidgetById(decrypt_string.decrypt(new int[]{18945, 98, 110, 115, 119, 100, 115, 94, 98, 110, 111, 117, 96, 104, 111, 100, 115}));
        if (adView != null && adView.getView() != null) {
            adView.getView().setVisibility(View.VISIBLE);
        }
    }

    public void hideChildView() {
        BaseWidget<View> rootNode = rootComponent;
        if (rootNode == null) return;
        BaseWidget adView = rootNode.findWidgetById(decrypt_string.decrypt(new int[]{22075, 88, 84, 73, 77, 94, 73, 100, 88, 84, 85, 79, 90, 82, 85, 94, 73}));
        if (adView != null && adView.getView() != null) {
            adView.getView().setVisibility(View.GONE);
        }
    }

    /**
     * These video methods act only after startRender found a FrameComponent; otherwise they do
     * nothing.
     */
    public void pauseVideo() {
        if (videoComponent instanceof FrameComponent) {
            ((FrameComponent) videoComponent).applyContentDescription();
        }
    }

    /**
     * FrameComponent.onProgress receives the current time before the duration, the reverse of this
     * method's parameter order.
     */
    public void onVideoProgress(long duration, long currentTime) {
        if (videoComponent instanceof FrameComponent) {
            ((FrameComponent) videoComponent).onProgress(currentTime, duration);
        }
    }

    public void resumeVideo() {
        if (videoComponent instanceof FrameComponent) {
            ((FrameComponent) videoComponent).applyCornerRadii();
        }
    }

    public void stopVideo() {
        if (videoComponent instanceof FrameComponent) {
            ((FrameComponent) videoComponent).onDetach();
        }
    }

    public void releaseVideo() {
        if (videoComponent instanceof FrameComponent) {
            ((FrameComponent) videoComponent).onPause();
        }
    }

    /**
     * Makes a fixed label widget visible, then updates two text widgets when both exist as
     * TextWidget. If lengthBefore is 0 and the text equals a fixed marker or the change came from
     * the user, the first widget is hidden and the second gets a fixed text. Otherwise, at
     * lengthBefore 0, the first shows the text plus a suffix and the second is shown with another
     * fixed text. With any other lengthBefore only the first widget's text is updated.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, boolean fromUser) {
        BaseWidget<View> rootNode = rootComponent;
        if (rootNode == null) return;
        BaseWidget labelComponent = rootNode.findWidgetById(decrypt_string.decrypt(new int[]{2645, 54, 58, 32, 59, 33, 10, 49, 58, 34, 59, 10, 38, 62, 60, 37, 10, 54, 58, 59, 33, 52, 60, 59, 48, 39}));
        if (labelComponent != null && labelComponent.getView() != null) {
            labelComponent.getView().setVisibility(View.VISIBLE);
        }
        BaseWidget textComponent = rootComponent.findWidgetById(decrypt_string.decrypt(new int[]{2944, 227, 239, 245, 238, 244, 223, 228, 239, 247, 238}));
        BaseWidget secondaryComponent = rootComponent.findWidgetById(decrypt_string.decrypt(new int[]{6727, 52, 44, 46, 55}));
        if (textComponent instanceof TextWidget && secondaryComponent instanceof TextWidget) {
            String suffix = decrypt_string.decrypt(new int[]{55087, 92, 15});
            if (lengthBefore == 0) {
                String hideMarker = decrypt_string.decrypt(new int[]{10163, 131});
                if (TextUtils.equals(text, hideMarker) || fromUser) {
                    View textView = ((TextWidget) textComponent).getView();
                    ((TextView) textView).setVisibility(View.GONE);
                    ((TextWidget) secondaryComponent).setText(decrypt_string.decrypt(new int[]{21816, 121035, 121599}));
                    return;
                }
                ((TextWidget) textComponent).setText(text + suffix);
                ((TextWidget) secondaryComponent).setText(decrypt_string.decrypt(new int[]{33367, 43, 119, 69540, 69008}));
                View textView = ((TextWidget) secondaryComponent).getView();
                ((TextView) textView).setVisibility(View.VISIBLE);
                return;
            }
            ((TextWidget) textComponent).setText(text + suffix);
        }
    }

    /**
     * Swaps the sound widget's image to the URL captured for the given state; if none was captured
     * the image is left as it is, but apply() still runs. The widget with this id is cast to
     * ImageWidget, so it must be one.
     */
    @Override
    public void setSoundMute(boolean isMuted) {
        BaseWidget<View> rootNode = rootComponent;
        if (rootNode == null) return;
        BaseWidget soundComponent = rootNode.findWidgetById(decrypt_string.decrypt(new int[]{28687, 98, 122, 123, 106, 80, 102, 98, 110, 104, 106}));
        if (soundComponent != null) {
            if (isMuted) {
                if (!TextUtils.isEmpty(muteImageUrl)) {
                    ((ImageWidget) soundComponent).setImage(muteImageUrl);
                }
            } else if (!TextUtils.isEmpty(unmuteImageUrl)) {
                ((ImageWidget) soundComponent).setImage(unmuteImageUrl);
            }
            soundComponent.apply();
        }
    }

    /**
     * Records only down and up events: on down, the raw position both as int and float, the time,
     * the tool type of pointer 0, the device id and the source; on up, the raw position and time.
     * Other actions are ignored, and each new gesture overwrites the previous one.
     */
    @Override
    public void onTouch(BaseWidget view, MotionEvent touchEvent) {
        switch (touchEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchTracker.setDownX((int) touchEvent.getRawX());
                touchTracker.setDownY((int) touchEvent.getRawY());
                touchTracker.setDownRawX(touchEvent.getRawX());
                touchTracker.setDownRawY(touchEvent.getRawY());
                touchTracker.setDownTime(System.currentTimeMillis());
                touchTracker.setToolType(touchEvent.getToolType(0));
                touchTracker.setDeviceId(touchEvent.getDeviceId());
                touchTracker.setSource(touchEvent.getSource());
            }
            break;
            case MotionEvent.ACTION_UP: {
                touchTracker.setUpRawX(touchEvent.getRawX());
                touchTracker.setUpRawY(touchEvent.getRawY());
                touchTracker.setUpTime(System.currentTimeMillis());
            }
            break;
            default:
                break;
        }
    }

    /**
     * Named widget events are accepted and ignored.
     */
    @Override
    public void onEvent(BaseWidget view, String eventName, ActionConfig.ActionItem action) {
    }
}
