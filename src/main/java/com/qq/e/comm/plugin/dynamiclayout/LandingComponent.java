/*
 * Hosts an ad landing page under a video view and lets the user slide the page up over the video
 * by dragging, tapping or waiting out a countdown. LandingComponent builds two child nodes, a
 * GlobalConfig header and a DynamicProgressLayer body, and wraps their views in a ContainerView.
 * The container owns a WebView and places the header's content view above it. Layout actions,
 * config and the ad object arrive through handleAction. The container then sizes the views in
 * initLayout from the parent's size, moves them on touch or on video-progress callbacks, and
 * reports the result to the gesture listener and the ad's LandingPageCallback. When the page
 * covers the video, a FloatWindowController shows the content as a small floating window, and
 * restoring that window slides the page back down.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.registry.ListenerList;
import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.fs.video.VideoDurationUtil;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdLifecycle;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;
import com.qq.e.comm.plugin.web.WebClient;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.value.ArrayExpression;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ValueParser;
import com.qq.e.dl.value.DataValueParser;
import com.qq.e.dl.util.DensityUtil;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingComponent extends BaseViewNode<LandingComponent.ContainerView> {
    /**
     * Child node whose view becomes the container's contentView, the area above the web page that
     * is resized or moved as the page slides.
     */
    private GlobalConfig headerComponent;
    /**
     * Child node whose ProgressView becomes the container's bannerView, a 2dp strip pinned to the
     * bottom of the content view.
     */
    private DynamicProgressLayer bodyComponent;

    private LandingComponent(DlContext context) {
        super(context);
    }

    @Override
    protected ContainerView createContent(DlContext context) {
        // Both children are built and initialized before the container, because the ContainerView
        // constructor needs their views. The body's view is passed as bannerView and the header's
        // view as contentView, in that argument order.
        headerComponent = (GlobalConfig) new GlobalConfig.Factory().build(context);
        headerComponent.initialize();
        // Invokes one named method on the header with no params, right after initialize and before
        // the container exists.
        headerComponent.callMethod(decrypt_string.decrypt(new int[]{10091, 2, 5, 2, 31, 61, 2, 15, 14, 4}), (JSONObject) null);
        bodyComponent = (DynamicProgressLayer) new DynamicProgressLayer.Factory().build(context);
        bodyComponent.initialize();
        return new ContainerView(context.getAppContext(), bodyComponent.getView(), headerComponent.getView());
    }

    @Override
    protected void onPrepared() {
        // The header is prepared before this node so its view is ready when attachViews adds it to
        // the container.
        headerComponent.onPrepared();
        super.onPrepared();
        // setWillNotDraw(false) is needed here because a FrameLayout skips its own onDraw by
        // default, and the enabled touch mask needs it to run.
        if (touchMask != null && touchMask.isEnabled() && getView() != null) {
            getView().setWillNotDraw(false);
        }
        // Views are added to the container only after prepare. attachViews checks getParent, so
        // repeated prepares do not add a view twice.
        syncing.attachViews();
    }

    @Override
    public void setGestureListener(ViewNode.GestureListener listener) {
        // The listener is stored on syncing and not passed to super, so gesture actions from this
        // node are raised by the container (reportEvent, close) instead of the base class.
        syncing.listener = listener;
    }

    @Override
    public void callMethod(String actionPerformed, JSONObject actionParamInfo) {
        // The base class handles the method first. The two names below then map to close(true) and
        // close(false). Only the non-immediate close can turn into a listener action when the page
        // is already dismissing.
        super.callMethod(actionPerformed, actionParamInfo);
        if (actionPerformed.equals(decrypt_string.decrypt(new int[]{28499, 48, 63, 60, 32, 54, 5, 58, 55, 54, 60, 18, 38, 39, 60}))) {
            syncing.close(true);
        } else if (actionPerformed.equals(decrypt_string.decrypt(new int[]{44959, 252, 243, 240, 236, 250, 201, 246, 251, 250, 240}))) {
            syncing.close(false);
        }

    }

    @Override
    protected boolean handleAction(String name, DataValue params) {
        // Named actions are checked in order. The first four consume the action and return true.
        // The ad-binding action falls through, so the header and the base class also see it.
        if (name.equals(decrypt_string.decrypt(new int[]{26108, 140, 142, 147, 155, 142, 153, 143, 143}))) {
            syncing.setBannerHeight(params.getIntValue());
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{60421, 103, 100, 119, 70, 106, 105, 106, 119}))) {
            bodyComponent.applyValueAction(params);
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{8614, 196, 199, 212, 228, 193, 229, 201, 202, 201, 212}))) {
            syncing.setBackground(params);
            return true;
        }
        // Builds a fresh LandingSettings on each call, so a later config action replaces every field,
        // not just those present.
        if (name.equals(decrypt_string.decrypt(new int[]{45849, 124, 97, 109, 107, 120, 73, 120, 107, 120, 116, 106}))) {
            JSONObject jsonObject;

            // The settings object is handed to syncing by reference. Assigning a field after
            // setConfig, as durationSeconds is below, is still seen through the container's
            // config.
            LandingSettings settings = new LandingSettings();
            try {
                // Each field is read with optString, so a missing key does not throw. Only a
                // malformed params string throws, and it is still reported as handled, with the
                // previous config left in place.
                jsonObject = new JSONObject(params.toString());
                settings.ratio = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{53021, 107, 116, 121, 120, 114, 78, 117, 114, 106, 80, 116, 115, 78, 109, 124, 126, 120})));
                settings.progressRatio = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{42209, 151, 136, 133, 132, 142, 160, 131, 146, 142, 147, 131, 179, 128, 149, 136, 142})));
                settings.heightValue = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{23242, 188, 175, 184, 190, 163, 169, 171, 166, 156, 163, 174, 175, 165, 130, 175, 163, 173, 162, 190})));
                settings.modeFlag = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{44059, 109, 114, 127, 126, 116, 86, 116, 109, 126, 79, 98, 107, 126})));
                settings.visibleFlag = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{11203, 181, 170, 167, 166, 172, 148, 170, 173, 167, 172, 180, 134, 173, 162, 161, 175, 166})));
                settings.widthValue = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{37393, 103, 120, 117, 116, 126, 70, 120, 127, 117, 126, 102, 70, 120, 117, 101, 121})));
                settings.marginTop = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{13532, 170, 181, 184, 185, 179, 139, 181, 178, 184, 179, 171, 144, 185, 186, 168})));
                settings.marginLeft = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{2689, 247, 232, 229, 228, 238, 214, 232, 239, 229, 238, 246, 213, 238, 241})));
                settings.marginRight = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{19557, 19, 12, 1, 0, 10, 50, 12, 11, 1, 10, 18, 55, 12, 2, 13, 17})));
                settings.marginBottom = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{65073, 71, 88, 85, 84, 94, 102, 88, 95, 85, 94, 70, 115, 94, 69, 69, 94, 92})));

                syncing.setConfig(settings);
                // durationSeconds is only read later by startCountdown on video start, so setting
                // it after setConfig is enough for the countdown to see it.
                settings.durationSeconds = ValueParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[]{28779, 10, 30, 31, 4, 45, 56, 63, 2, 6, 14})));
            } catch (JSONException e) {
                return true;
            }
            return true;
        }
        if (decrypt_string.decrypt(new int[]{31772, 125, 120, 81, 115, 120, 121, 112}).equals(name)) {
            // The raw value must be an AdInfo2. ContainerView.bind additionally casts it to
            // AdLifecycle to load the landing URL.
            syncing.bind((AdInfo2) params.getRawValue());
        }

        // The header may claim any remaining action before the base class does.
        if (headerComponent.interceptAction(name, params)) {
            return true;
        }
        return super.handleAction(name, params);
    }

    /**
     * Parsed layout config. The int fields are evaluated in initLayout. modeFlag picks between
     * resizing (any value but 1) and translating (1) the content view. progressRatio is the drag
     * threshold.
     */
    private static class LandingSettings {
        public DataValue widthValue;
        public DataValue heightValue;
        public DataValue ratio;
        public DataValue modeFlag;
        public DataValue visibleFlag;
        public DataValue progressRatio;
        public DataValue marginTop;
        public DataValue marginLeft;
        public DataValue marginRight;
        public DataValue marginBottom;
        public DataValue durationSeconds;

        public boolean isFullScreen() {
            // Any value but exactly 1 counts as not full screen. Every caller then keeps
            // extraHeight pixels of content visible instead of sliding the web page to the very
            // top.
            return visibleFlag.getIntValue() == 1;
        }
    }

    public static class Factory implements ViewNode.ViewBuilder {
        @Override
        public ViewNode build(DlContext context) {
            return new LandingComponent(context);
        }
    }

    /**
     * Frame holding the WebView, a cover image over it, and the header content view on top. It
     * tracks the web page's vertical translation as the slide state.
     */
    public static class ContainerView extends FrameLayout implements HostedView<LandingComponent>, ListenerProvider {
        // Views
        private final GlobalConfig.ContentView contentView;
        private final DynamicProgressLayer.ProgressView bannerView;
        private final WebView webView;
        private final ImageView coverImage;
        // Layout Settings
        private final LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        /**
         * Its height is the content view's height. animateWebView animates it when the page slides
         * in resize mode.
         */
        private final LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
        private ViewNode.GestureListener listener;
        // WebViewHost
        private final ActionContext webHost;
        private AdInfo2 adInfo;

        /**
         * topOffset is the content's initial height and the web page's top margin. extraHeight is
         * the config ratio times topOffset. slideRange is extraHeight minus topOffset. Example:
         * height 600 and ratio 0.5 give 600, 300 and -300.
         */
        private int topOffset;
        private int extraHeight;
        private int slideRange;
        /**
         * Fraction of slideRange the page must be dragged past for settleScroll to keep it up
         * instead of snapping back. It defaults to 0.3 when the configured value is 0.
         */
        private float ratio;
        /**
         * Set once the web page has been activated and reported to the listener. expandRequested
         * clears it so the report can fire again.
         */
        private boolean loadRequested = false;
        // Touch 事件
        private float touchStartY = -1;
        // 滑动标记
        private boolean animating = false;
        private boolean closed = false;
        /**
         * Once true, moveBy ignores further moves until onRestore clears it. It is set by close
         * and by any move that skips the height animation.
         */
        private boolean dismissing = false;
        /**
         * Makes initLayout run its sizing only once, after the parent first reports a usable size.
         */
        private boolean measured = false;
        private ValueAnimator animator;
        private LandingSettings config;
        private FloatWindowController controller;
        private LandingPageCallback pageCallback;
        private long durationMs;
        private boolean destroyed = false;

        /**
         * Armed by startCountdown. While true, video progress drives the countdown ticks and the
         * automatic slide-up.
         */
        private boolean waitingForEnd = false;

        private LandingComponent page;

        public ContainerView(Context context, DynamicProgressLayer.ProgressView bannerView, GlobalConfig.ContentView contentView) {
            super(context);
            this.contentView = contentView;
            this.bannerView = bannerView;

            // The WebView comes from the ActionContext built here, so the page's active state and
            // URL loading go through webHost.
            this.webHost = new LoadTaskBuilder(getContext()).build();
            this.webView = (WebView) this.webHost.getView();

            this.coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder image loads asynchronously into the cover, which hides the web page
            // until the page finishes loading or the delay in attachViews ends.
            ImageLoader.getInstance().load(decrypt_string.decrypt(new int[]{5844, 188, 160, 160, 164, 167, 238, 251, 251, 165, 174, 167, 250, 179, 176, 160, 189, 185, 179, 250, 183, 187, 185, 251, 161, 186, 189, 187, 186, 251, 166, 177, 167, 251, 161, 186, 189, 187, 186, 139, 183, 176, 186, 251, 164, 181, 179, 177, 251, 160, 177, 185, 164, 139, 162, 230, 251, 163, 177, 182, 162, 189, 177, 163, 249, 183, 187, 162, 177, 166, 250, 164, 186, 179}), coverImage);


            webHost.setListener(new WebClient() {
                @Override
                public void onPageFinished(String url) {
                    super.onPageFinished(url);
                    // The cover is hidden on the first finished page load, if the five-second
                    // timer has not hidden it already.
                    if (coverImage.getVisibility() == VISIBLE) {
                        coverImage.setVisibility(GONE);
                    }
                }
            });
        }

        /**
         * The slide position is the WebView's translationY, not its scrollY. It is 0 when not slid
         * and negative when moved up.
         */
        private int getScrollOffset() {
            if (webView == null) {
                return 0;
            }
            return (int) webView.getTranslationY();
        }

        /**
         * Every move goes through here. While dismissing is set the call is dropped. A move with
         * skipAnimation sets dismissing itself, so it blocks later moves. The mode is 1 when
         * config is absent.
         */
        private void moveBy(final float value, final int durationMs, final boolean skipAnimation, final boolean resetScroll) {
            if (dismissing) {
                return;
            }
            if (skipAnimation) {
                dismissing = true;
            }
            int flag = config != null ? config.modeFlag.getIntValue() : 1;
            if (flag != 1) {
                animateWebView(value, durationMs, skipAnimation, resetScroll);
            } else {
                animateContent(value, durationMs, skipAnimation, resetScroll);
            }
        }

        private void startCountdown(final LandingPageCallback callback) {
            // The countdown is skipped, and the skip posted so listeners clear waitingForEnd, when
            // the ad has no valid video duration or the configured duration is not positive.
            if (adInfo == null || adInfo.getVideoDuration() < 0) {
                callback.countdownSkipped().post();
                return;
            }
            // durationMs is assigned inside the condition, so it keeps its old value only when
            // config is null.
            if (config == null || (durationMs = config.durationSeconds.getIntValue() * 1000L) <= 0L) {
                callback.countdownSkipped().post();
                return;
            }
            // A non-negative remote value replaces the configured seconds. The default of -1 keeps
            // the configured value.
            int remoteSeconds = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{11312, 92, 64, 70, 94, 81, 86, 67, 68}), adInfo.getPosId(), -1, adInfo.getRemoteConfig());
            if (remoteSeconds >= 0) {
                durationMs = remoteSeconds * 1000L;
            }
            int startTime = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{58903, 101, 114, 100, 99, 103, 123}), adInfo.getPosId(), 0, adInfo.getRemoteConfig());
            long totalLength = VideoDurationUtil.getPlayableDuration(adInfo.getVideoDuration() * 1000L, startTime);

            // The countdown runs only if more than 3000 ms of playable video remain after it.
            // Example: with 15000 ms playable, a 10000 ms countdown leaves 5000 and is armed,
            // while 13000 leaves 2000 and is skipped.
            if (totalLength - durationMs <= 3000L) {
                callback.countdownSkipped().post();
                return;
            }

            waitingForEnd = true;
        }

        /**
         * Slides the page fully up and posts pageExpanded. If a move that skipped animation
         * already dismissed the page, a non-immediate close instead raises a gesture action and
         * returns.
         */
        private void close(boolean immediate) {
            contentView.onPageClose();
            closed = true;
            // With no listener, or when immediate is true, the code goes on to the slide even if
            // the page is already dismissing.
            if (dismissing && listener != null && !immediate) {
                ActionInfo actionInfo = new ActionInfo(1, decrypt_string.decrypt(new int[]{43640, 30, 23, 10, 27, 29, 59, 20, 23, 11, 29, 57, 28}));
                listener.shouldHandleAction(page, actionInfo);
                return;
            }
            if (controller != null) {
                controller.hide();
            }

            int paramsHeight = slideRange;
            int scrollHeight = getScrollOffset();
            // Outside full screen, the web page grows back by the extraHeight that initLayout took
            // from it, because the move below takes it all the way to the top.
            if (config != null && !config.isFullScreen()) {
                webParams.height += extraHeight;
            }

            // Example: slideRange -300, scroll 0 and extraHeight 300 move the page by -600, so its
            // 600px top margin ends at the top of the frame.
            moveBy(paramsHeight - scrollHeight - extraHeight, 300, false, true);
            if (pageCallback != null) {
                pageCallback.pageExpanded().post();
            }

            waitingForEnd = false;
            // Set after moveBy because moveBy drops the call when dismissing is already true.
            // Setting it afterwards blocks later moves.
            dismissing = true;
        }

        /**
         * Applies a drag step only when the new translation stays strictly between slideRange and
         * 0. Example: range -300, offset -100 and delta -50 give -150, so the page moves and the
         * event is consumed.
         */
        private boolean handleDrag(float deltaY) {
            int offset = getScrollOffset();
            float newValue = offset + deltaY;
            if (newValue >= 0 || newValue <= slideRange) {
                return false;
            }
            moveBy(deltaY, 0, false, false);
            return true;
        }

        private void restoreOffset() {
            // Uses the same full slide-up as close, but with skipAnimation set. This marks the
            // page dismissed and shows the floating window when one exists.
            moveBy(slideRange - getScrollOffset() - extraHeight, 300, true, true);
            waitingForEnd = false;
        }

        /**
         * Resize mode: the web page (and the cover, if visible) translates by value, and the
         * content view's height is animated to match the page's new top.
         */
        private void animateWebView(final float value, final int duration, final boolean skipAnimation, final boolean resetScroll) {
            if (duration > 0) {
                animating = true;
            }
            float scrollY = getScrollOffset();
            // Cancelling first keeps translationYBy relative to the current position, so
            // overlapping moves do not stack.
            webView.animate().cancel();
            this.webView.animate().translationYBy(value).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The listener is cleared so that later animations on this view do not replay
                    // this callback.
                    webView.animate().setListener(null);
                    if (duration > 0) {
                        animating = false;
                    }
                    if (resetScroll) {
                        // Scrolling the page to its top after a settle means the next drag starts
                        // from an unscrolled page, which the intercept check requires.
                        ContainerView.this.webView.scrollTo(0, 0);
                    }
                }
            }).start();
            if (coverImage.getVisibility() == VISIBLE) {
                coverImage.animate().cancel();
                coverImage.animate().translationYBy(value).setDuration(duration).start();
            }
            // The new content height equals the web page's new top edge. Example: topOffset 600,
            // scroll 0 and value -300 give 300.
            int targetValue = (int) (topOffset + (scrollY + value));
            if (animator != null) {
                animator.cancel();
            }
            if (!skipAnimation) {
                animator = ValueAnimator.ofInt(viewParams.height, targetValue);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        viewParams.height = (Integer) animation.getAnimatedValue();
                        contentView.setLayoutParams(viewParams);
                    }
                });
                animator.setDuration(duration).start();
            } else if (controller != null) {
                showHint();
            }
        }

        /**
         * Activates the web page and raises one load action per cycle. The action carries 3 under
         * one key and 4 under another, and the 4 is replaced by 8 when completed is true.
         */
        private void reportEvent(boolean completed) {
            if (!loadRequested && listener != null) {
                loadRequested = true;
                webHost.setActive(true);
                ActionInfo actionInfo = new ActionInfo(1, decrypt_string.decrypt(new int[]{24891, 90, 95, 120, 87, 82, 88, 80}));
                actionInfo.put(decrypt_string.decrypt(new int[]{264, 107, 105}), 3);
                String key = decrypt_string.decrypt(new int[]{9106, 225, 254, 246});
                actionInfo.put(key, 4);
                if (completed) {
                    actionInfo.put(key, 8);
                }
                listener.shouldHandleAction(page, actionInfo);
            }
        }

        private void initLayout() {
            // Called on every measure until all inputs exist. The measured flag then stops further
            // runs.
            if (measured || config == null || adInfo == null) {
                return;
            }

            if (!(adInfo instanceof AdLifecycle)) {
                return;
            }


            ViewParent parent = getParent();
            if (!(parent instanceof ViewGroup)) {
                return;
            }

            ViewGroup group = (ViewGroup) parent;
            int measuredHeight = group.getHeight();
            int measuredWidth = group.getWidth();
            // Sizing waits for a parent that is laid out and at least as tall as it is wide, so it
            // never runs in landscape.
            if (measuredHeight <= 0 || measuredHeight < measuredWidth) {
                return;
            }
            measured = true;
            int videoWidth = adInfo.getVideoWidth();
            int videoHeight = adInfo.getVideoHeight();
            viewParams.height = config.heightValue.evaluateInt(new JSONObject[0]);
            topOffset = viewParams.height;
            float heightRatio = config.ratio.getFloatValue();
            extraHeight = (int) (heightRatio * topOffset);
            slideRange = extraHeight - topOffset;
            if (!config.isFullScreen()) {
                // Outside full screen, the web page is shortened by extraHeight, because its
                // slid-up top stops extraHeight below the frame's top.
                measuredHeight -= extraHeight;
            }
            webParams.height = measuredHeight;
            webParams.topMargin = topOffset;

            if (controller == null) {
                int width = config.widthValue.evaluateInt(new JSONObject[0]);
                // keep the video's aspect ratio for the floating window
                int height = (int) (width * 1f / videoWidth * videoHeight) + 2;
                int top = config.marginTop.evaluateInt(new JSONObject[0]);
                int left = config.marginLeft.evaluateInt(new JSONObject[0]);
                int right = config.marginRight.evaluateInt(new JSONObject[0]);
                int bottom = config.marginBottom.evaluateInt(new JSONObject[0]);
                // The window is anchored to the smaller margin's side. Example: screen 1080, width
                // 300, left 0 and right 30 give dx = 750, the right edge 30px in.
                int dx = left <= right ? DensityUtil.getScreenWidth() - width - right : left;
                int dy = top <= bottom ? DensityUtil.getScreenHeight() - height - bottom : top;
                controller = new FloatWindowController(contentView);
                controller.setSize(width, height).setPosition(new Point(dx, dy)).setCallback(new FloatWindowController.Callback() {
                    @Override
                    public void onHide() {
                        // The floating window's hide callback only hides the content view.
                        // Restoring brings the page back down through onRestore.
                        contentView.setVisibility(GONE);
                    }

                    @Override
                    public void onRestore() {
                        if (closed) {
                            return;
                        }
                        dismissing = false;
                        // Reverses the slide-up. Example: with slideRange -300 and extraHeight
                        // 300, full screen moves by +600, undoing restoreOffset's -600, and other
                        // modes move by +300.
                        float offset = -slideRange;
                        if (config != null && config.isFullScreen()) {
                            offset += extraHeight;
                        }
                        moveBy(offset, 300, false, true);
                        page.headerComponent.setEdges(new int[]{0, 0, 0, 0});
                        if (pageCallback != null) {
                            pageCallback.floatRestored().post();
                        }
                    }
                });
            }
        }

        /**
         * Translate mode: the content view and the web page move together by value instead of
         * resizing the content. The move is skipped for the content when the floating window takes
         * over.
         */
        private void animateContent(final float value, final int duration, final boolean skipAnimation, final boolean resetScroll) {
            if (duration > 0) {
                animating = true;
            }
            contentView.animate().cancel();
            if (!skipAnimation) {
                contentView.animate().translationYBy(value).setDuration(duration).start();

            } else if (controller != null) {
                showHint();
            }
            this.webView.animate().cancel();
            this.webView.animate().translationYBy(value).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (duration > 0) {
                        animating = false;
                    }
                    // The end listener here is set on the web page's animator, so only its
                    // completion clears animating and resets the page scroll.
                    contentView.animate().setListener(null);
                    if (resetScroll) {
                        ContainerView.this.webView.scrollTo(0, 0);
                    }
                }
            }).start();
            if (coverImage.getVisibility() == VISIBLE) {
                coverImage.animate().cancel();
                coverImage.animate().translationYBy(value).setDuration(duration).start();
            }
        }

        private void showHint() {
            // The banner is hidden for 300 ms so it does not flash as the content shrinks into the
            // floating window.
            bannerView.setVisibility(GONE);
            bannerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerView.setVisibility(VISIBLE);
                }
            }, 300L);
            controller.show();
            int padding = DensityUtil.dpToPx(8.0);
            // An 8dp inset on the header while it floats. onRestore sets it back to zero.
            page.headerComponent.setEdges(new int[]{padding, padding, padding, padding});
        }

        // snaps back to the top or to the collapsed position depending on how far it was dragged
        private void settleScroll() {
            float scrollY = getScrollOffset();
            // Example: slideRange -300 and ratio 0.3 give -90. A page dragged less than 90px up
            // snaps back to 0, and a page dragged further goes to full collapse in full screen, or
            // to -300 otherwise.
            float target = slideRange * ratio;
            boolean dismiss = false;
            int value;
            if (scrollY >= target) {
                value = -getScrollOffset();
            } else if (config.isFullScreen()) {
                // Full screen takes the same full move as restoreOffset, and dismiss switches to
                // the floating window.
                value = slideRange - getScrollOffset() - extraHeight;
                dismiss = true;
            } else {
                value = slideRange - getScrollOffset();
            }
            moveBy(value, 300, dismiss, true);
        }

        public void setBannerHeight(int height) {
            this.bannerView.setBarHeight(height);
        }

        public void setConfig(LandingSettings settings) {
            this.config = settings;
            // A zero progressRatio falls back to 0.3. Any other value, including a negative one,
            // is used as is.
            this.ratio = settings.progressRatio.getFloatValue() == 0f ? 0.3f : this.config.progressRatio.getFloatValue();

        }

        @Override
        public void bindHost(LandingComponent page) {
            this.page = page;
        }

        public void bind(AdInfo2 adInfo) {
            this.adInfo = adInfo;
            ConfigManager settings = PluginManager.getInstance().getDataCache();
            // A per-position flag read from the data cache decides whether the web page is active
            // right away. Otherwise it is activated later by reportEvent.
            boolean enabled = settings.getIntWithDefault(decrypt_string.decrypt(new int[]{16365, 137, 154, 140, 135, 154, 129}), this.adInfo.getPosId(), 0) == 1;

            webHost.setActive(enabled);

            // The ad must be an AdLifecycle here, because only that type supplies the landing URL.
            webHost.loadUrl(((AdLifecycle) this.adInfo).getLandingUrl());

            // Both callback registries are looked up by the ad's callback key, so events posted
            // for the same ad elsewhere reach these listeners.
            pageCallback = PluginRegistry.getInstance(this.adInfo.getCallbackKey(), LandingPageCallback.class);
            pageCallback.expandRequested().addListener(new SimpleCallback<Void>(this) {
                @Override
                public void onEvent(Void aVoid) {
                    restoreOffset();
                    // The flag is cleared first so that reportEvent raises its action again for
                    // this expansion.
                    loadRequested = false;
                    reportEvent(false);
                }
            });
            pageCallback.countdownSkipped().addListener(new SimpleCallback<Void>(this) {
                @Override
                public void onEvent(Void aVoid) {
                    waitingForEnd = false;
                }
            });
            VideoCallback videoCallback = PluginRegistry.getInstance(this.adInfo.getCallbackKey(), VideoCallback.class);
            videoCallback.onStart().addListener(new SimpleCallback<Void>(this) {
                @Override
                public void onEvent(Void aVoid) {
                    // The countdown is worked out when the video starts, using the config already
                    // set and the ad bound here.
                    startCountdown(pageCallback);
                }
            });
            videoCallback.onProgress().addListener(new SimpleCallback<Long>(this) {
                @Override
                public void onEvent(Long position) {
                    if (position == null || !waitingForEnd || pageCallback == null) {
                        return;
                    }
                    // Example: durationMs 10000 at position 2500 posts a tick of 7500 / 1000 + 1 =
                    // 8. Any position of 10000 or more slides the page up once and reports
                    // completion.
                    if (position >= durationMs) {
                        restoreOffset();
                        reportEvent(true);
                        pageCallback.pageExpanded().post();
                    } else {
                        pageCallback.countdownTick().post((int) ((durationMs - position) / 1000L) + 1);
                    }
                }
            });

        }

        public void setBackground(DataValue dataValue) {
            // The colour is parsed asynchronously through the page's event listener, so page must
            // already be bound.
            DataValueParser.parseColorAsync(dataValue, page.getDlContext().getEventListener(), new DataValueParser.IntCallback() {
                @Override
                public void onResult(int result) {
                    bannerView.setBackgroundColor(result);
                }
            });
        }

        protected void attachViews() {
            if (this.webView != null && this.webView.getParent() == null && this.webParams != null) {
                // The web page is added before the content view, so the content draws on top. The
                // cover shares webParams so it always covers the page exactly.
                addView(this.webView, this.webParams);
                addView(this.coverImage, this.webParams);
                // The cover is hidden after five seconds even if the page has not finished
                // loading.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coverImage.setVisibility(GONE);
                    }
                }, 5000L);
            }
            if (this.contentView.getParent() == null) {
                this.addView(this.contentView, this.viewParams);
            }
            if (this.bannerView != null && this.bannerView.getParent() == null) {
                // The banner sits inside the content view as a 2dp strip along its bottom, so it
                // moves and resizes with the content.
                LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(2.0));
                progressParams.gravity = Gravity.BOTTOM;
                this.contentView.addView(this.bannerView, progressParams);
            }
        }

        @Override
        public ListenerList getListenerList() {
            return touchHolder;
        }

        private final ListenerList touchHolder = new ListenerList();

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // isDestroyed reports this flag once the view leaves the window.
            destroyed = true;
            ThreadUtil.cancel((Runnable) null);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // All touches are consumed while a timed slide runs, so a drag cannot change the
            // translation mid-animation.
            if (animating) {
                return true;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float y = ev.getY();
                    float deltaY = y - touchStartY;

                    // The move is taken over only after initLayout has set a range, and only when
                    // the page is not already fully up or the finger moves down. The page must
                    // also be scrolled to its top, the touch must be at or below the page, no
                    // floating window may be showing (state 0), and the page must not be closed.
                    if (slideRange != 0) {
                        if (getScrollOffset() != slideRange || deltaY > 0) {
                            if (webView.getScrollY() <= 0 && y >= webView.getY()) {
                                if (controller == null || controller.getState() == 0) {
                                    if (!closed) {
                                        return true;
                                    }
                                }
                            }
                        }

                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A touch that started on the web page activates it and raises the load action
                    // on release.
                    if (touchStartY >= webView.getY()) {
                        reportEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The start position is truncated to whole pixels.
                    touchStartY = (int) ev.getY();
                    break;
            }

            return super.onInterceptTouchEvent(ev);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Runs after the own measure pass, but sizes from the parent's current height and
            // width, so the first passes may return early until the parent is laid out.
            initLayout();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (animating) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    reportEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                    settleScroll();
                    reportEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    float deltaY = y - touchStartY;
                    // The start point moves with each event, so every delta is the step since the
                    // last move, as handleDrag expects.
                    touchStartY = y;
                    if (handleDrag(deltaY)) {
                        return true;
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            ViewNode component = page;
            if (component != null) {
                // Visibility changes are forwarded to the hosting node once bindHost has set it.
                component.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }
}
