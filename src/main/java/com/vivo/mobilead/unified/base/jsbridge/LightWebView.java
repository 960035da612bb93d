/*
 * WebView that hosts an ad page and talks with it in both directions. loadAd installs a client
 * that tracks page finish and load errors, registers a JsBridge whose listener handles requests
 * from the page, and loads the ad URL. Replies and events go back through dispatchJsMessage, which
 * posts evaluateJavascript to the main handler with a serialized JsRequestBuilder. Video player
 * callbacks become EVENT messages sent to the id the page registered. Five view hooks recompute
 * visibility, which toggles the shake sensor and notifies the page. isReady needs both a finished
 * page and ad data already handed over.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig3;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.ad.privacy.AdOverlayView;
import com.vivo.ad.privacy.ShakeHandler;
import com.vivo.ad.privacy.ShakeSensor;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.report.ReportConstants;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.unified.base.view.listener.ClickHandler;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdPartyReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.mobilead.webview.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView容器
 */
public class LightWebView extends BaseWebView implements IView, VideoPlayCallback {

    /**
     * Bound to the looper of the thread that constructs the view. dispatchJsMessage runs every
     * script evaluation through it.
     */
    private Handler mainHandler = new Handler();
    private JsBridge jsBridge;
    private JsVideoListener videoBridge; //JS视频
    /**
     * Last position reported by onVideoProgress. It stays -1 until the first tick, so a pause,
     * completion or error before any progress reports -1 to the page.
     */
    private long playPosition = -1;
    private ShakeSensor shakeSensor; //传感器
    /**
     * Set by onReceivedError or by a failed ad data reply. loadAd does not reset it.
     */
    private boolean loadFailed; // 加载是否失败
    private boolean pageLoaded; //页面加载状态
    /**
     * Set only after onGetAdsData has queued the ad data for the page.
     */
    private boolean contentReady; //数据准备状态
    /**
     * Cached result of the last visibility test, so notifyVisibilityChanged fires only on a real
     * transition.
     */
    private boolean attached; //页面可见状态
    private ClickHandler interactionListener;//监听
    private AdsConvertListener adsConvertListener;
    /**
     * Message id the page registered for video events. While it is null, every video callback
     * sends nothing.
     */
    private String videoEventUrl;
    /**
     * triggerUrl, triggerTime and triggerSent together form a one-shot playback-time callback that
     * the page arms with onRequestVideoCallback.
     */
    private String triggerUrl;
    private long triggerTime;
    private boolean triggerSent;
    /**
     * Message id the page registered for visibility events. It is null until registration, and
     * loadAd clears it again.
     */
    private String pendingEvent; //页面等待事件

    public LightWebView(Context context, boolean isCookieAccess) {
        super(context, isCookieAccess);
    }


    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    public boolean hasLoadError() {
        return loadFailed;
    }

    /**
     * True only when onPageFinished has run and onGetAdsData has sent the ad data. The two can
     * happen in either order.
     */
    public boolean isReady() {
        return pageLoaded && contentReady;
    }

    /**
     * Detaches from the parent and clears the bridge listener so later page calls reach no
     * handler. It also drops the video bridge and stops the sensor.
     */
    public void release2() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        videoBridge = null;
        if (shakeSensor != null) {
            shakeSensor.stop();
            shakeSensor = null;
        }
        adsConvertListener = null;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means view VISIBLE, window focused, window VISIBLE and attached. The same test
        // is repeated in each hook. Example: the view is visible and loses focus, so visible
        // becomes false, attached flips and the sensor stops.
        boolean visible = getVisibility() == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            notifyVisibilityChanged(visible);
        }
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean visible = getVisibility() == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            notifyVisibilityChanged(visible);
        }
    }

    /**
     * Reports COMPLETE with the last progress position, not the duration.
     */
    @Override
    public void onVideoCompletion() {
        if (videoEventUrl != null) {
            dispatchJsMessage(new JsRequestBuilder()
                .setType(JsRequestBuilder.Type.EVENT)
                .setParam(new JsRequestBuilder.Param(
                    JsRequestBuilder.Target.DATA,
                    new JsRequestBuilder.EventPayload(
                        JsRequestBuilder.Event.COMPLETE, playPosition)
                        .toJson()))
                .setMessageId(videoEventUrl));
        }
    }

    @Override
    public void onVideoPause() {
        if (videoEventUrl != null) {
            dispatchJsMessage(new JsRequestBuilder()
                .setType(JsRequestBuilder.Type.EVENT)
                .setParam(new JsRequestBuilder.Param(
                    JsRequestBuilder.Target.DATA,
                    new JsRequestBuilder.EventPayload(
                        JsRequestBuilder.Event.PAUSE, playPosition)
                        .toJson()))
                .setMessageId(videoEventUrl));
        }
    }

    @Override
    public void onVideoResume() {
        if (videoEventUrl != null) {
            dispatchJsMessage(new JsRequestBuilder()
                .setType(JsRequestBuilder.Type.EVENT)
                .setParam(new JsRequestBuilder.Param(
                    JsRequestBuilder.Target.DATA,
                    new JsRequestBuilder.EventPayload(
                        JsRequestBuilder.Event.PLAY, playPosition)
                        .toJson()))
                .setMessageId(videoEventUrl));
        }
    }

    /**
     * Start always reports PLAY at position 0, whatever playPosition holds.
     */
    @Override
    public void onVideoStart() {
        if (videoEventUrl != null) {
            dispatchJsMessage(new JsRequestBuilder()
                .setType(JsRequestBuilder.Type.EVENT)
                .setParam(new JsRequestBuilder.Param(
                    JsRequestBuilder.Target.DATA,
                    new JsRequestBuilder.EventPayload(
                        JsRequestBuilder.Event.PLAY, 0L)
                        .toJson()))
                .setMessageId(videoEventUrl));
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility argument reported for changedView in place of this view's own
        // getVisibility(). The other four conditions are the same as in the other hooks.
        boolean visible = visibility == VISIBLE && hasWindowFocus()
            && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            notifyVisibilityChanged(visible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        boolean visible = getVisibility() == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            notifyVisibilityChanged(visible);
        }
    }

    /**
     * 窗口可见性发生变化
     * @param visibility visibility
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean visible = getVisibility() == VISIBLE && hasWindowFocus()
            && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            notifyVisibilityChanged(visible);
        }
    }

    /**
     * Sends a CALLBACK with a fixed message id and one boolean field. A JSON failure is swallowed,
     * so no message is sent.
     */
    public void setActivityForeground(boolean foreground) {
        try {
            JSONObject payload = new JSONObject().put(
                    decrypt_string.decrypt(new int[]{56450, 227, 230, 212, 235, 241, 235, 224, 238, 231}), foreground);
            dispatchJsMessage(new JsRequestBuilder()
                    .setMessageId(decrypt_string.decrypt(new int[]{46273, 164, 185, 177, 179, 164, 178, 178, 128, 165, 146, 169, 174, 182}))
                    .setType(JsRequestBuilder.Type.CALLBACK)
                    .setParam(new JsRequestBuilder.Param(JsRequestBuilder.Target.DATA, payload)));
        } catch (Exception ignored) {
        }
    }

    public void setInteractionListener(ClickHandler listener) {
        interactionListener = listener;
    }

    public void setJSVideoBridge(JsVideoListener bridge) {
        videoBridge = bridge;
    }

    /**
     * LightWebView calls pause and resume from onSetVideoState, setProgress from onReducePlayTime,
     * and release from onCloseWebview.
     */
    public interface JsVideoListener {

        void pauseVideo();

        void resumeVideo();

        void release();

        void setProgress(int progress);
    }

    public interface AdsConvertListener {
        /**
         * Receives true only when the code field read in onAdsConvert equals 0.
         */
        void onResult(boolean status);
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        adsConvertListener = listener;
    }

    /**
     * Prepared reports PREPARE at position 0.
     */
    @Override
    public void onVideoPrepared() {
        if (videoEventUrl != null) {
            dispatchJsMessage(new JsRequestBuilder()
                .setType(JsRequestBuilder.Type.EVENT)
                .setParam(new JsRequestBuilder.Param(
                    JsRequestBuilder.Target.DATA,
                    new JsRequestBuilder.EventPayload(
                        JsRequestBuilder.Event.PREPARE, 0L)
                        .toJson()))
                .setMessageId(videoEventUrl));
        }
    }

    /**
     * First the shake sensor follows visibility: it is activated and started, or deactivated and
     * stopped. Then, if the page registered for visibility events, an EVENT carrying VISIBLE or
     * HIDDEN goes to that id.
     */
    private void notifyVisibilityChanged(boolean visibilityChange) {
        if (shakeSensor != null) {
            if (visibilityChange) {
                shakeSensor.setActive(true);
                shakeSensor.start();
            } else {
                shakeSensor.setActive(false);
                shakeSensor.stop();
            }
        }
        if (pendingEvent != null) {
            JsRequestBuilder builder = new JsRequestBuilder();
            builder.setMessageId(pendingEvent);
            builder.setParam(new JsRequestBuilder.Param(
                JsRequestBuilder.Target.DATA, new JsRequestBuilder.VisibilityPayload(visibilityChange ?
                    JsRequestBuilder.Visibility.VISIBLE : JsRequestBuilder.Visibility.HIDDEN)
                    .toJson()));
            builder.setType(JsRequestBuilder.Type.EVENT);
            dispatchJsMessage(builder);
        }
    }
    /**
     * 加载广告
     *
     * @param adInfo    广告数据
     * @param container 图document容器
     * @param posId     广告posId
     */
    public void loadAd(final AdInfo adInfo, final ViewGroup container, final String posId) {
        // Without report info nothing is set up or loaded, because the URL comes from report info.
        if (adInfo != null && adInfo.getReportInfo() != null) {
            // Replaces the cookie flag given to the constructor with the ad strategy's value.
            isCookieAccess = adInfo.getStrategy().isCookieAccess();
            // Clears the per-load state so isReady and visibility events wait for this page.
            pageLoaded = false;
            pendingEvent = null;
            setBackgroundColor(Color.TRANSPARENT);
            setWebViewClient(new AdWebViewClient(getContext(), this, this, adInfo.isDownloadType(), false) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This is one half of isReady; contentReady is the other.
                    pageLoaded = true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    loadFailed = true;
                    // Marks the load failed and reports the error with the ad and posId.
                    ReportUtil.reportLightComponentsError(adInfo, posId, 4, 2);
                }
            });
            // A new bridge on each load, so listener closures capture this call's adInfo and
            // posId.
            jsBridge = new JsBridge();
            jsBridge.setListener(new JsBridge.JsBridgeListener() {
                @Override
                public void onCloseWobbleObserver(JsMessage message) {
                    if(shakeSensor != null){
                        shakeSensor.stop();
                        shakeSensor = null;
                    }
                }

                @Override
                public void onGetAdsData(JsMessage message) {
                    JSONObject data;
                    try {
                        // The fallback string is used only if report info is null at the time of
                        // the request.
                        String reportInfo = decrypt_string.decrypt(new int[]{60361});
                        if (adInfo.getReportInfo() != null){
                            reportInfo = adInfo.getReportInfo().getContent();
                        }
                        // The report info content is parsed as a JSON object and nested under one
                        // key. Content that is not valid JSON throws JSONException and goes to the
                        // ERROR branch.
                        data = new JSONObject().put(decrypt_string.decrypt(new int[]{46810, 191, 162, 174, 191, 180, 169, 179, 181, 180}), new JSONObject(reportInfo));
                        JsRequestBuilder builder = new JsRequestBuilder()
                            .setParam(new JsRequestBuilder.Param(JsRequestBuilder.Target.DATA, data))
                            .setType(JsRequestBuilder.Type.EVENT)
                            .setMessageId(message.getMessageId());
                        dispatchJsMessage(builder);
                        // Marks readiness only after the data reply has been queued.
                        contentReady = true;
                    } catch (JSONException e) {
                        // On a parse failure the page gets an ERROR target with no data under its
                        // own message id, and the load is marked failed.
                        JsRequestBuilder builder = new JsRequestBuilder()
                            .setParam(new JsRequestBuilder.Param(JsRequestBuilder.Target.ERROR, null))
                            .setType(JsRequestBuilder.Type.EVENT)
                            .setMessageId(message.getMessageId());
                        dispatchJsMessage(builder);
                        loadFailed = true;
                    }
                }

                @Override
                public void onAdsConvert(final JsMessage a) {
                    // JavaScript interface calls arrive off the UI thread, so work that touches
                    // the listener or player is moved to the main thread.
                    AdTaskExecutor.runOnMainThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            JSONObject payload = a.getPayload();
                            int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14170, 57, 54, 51, 57, 49, 27, 40, 63, 59}), payload);
                            if (adsConvertListener != null) {
                                adsConvertListener.onResult(code == 0);
                            }
                        }
                    });
                }

                @Override
                public void onCloseWebview(final JsMessage message) {
                    AdTaskExecutor.runOnMainThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (videoBridge != null) {
                                videoBridge.release();
                            }
                        }
                    });
                }

                @Override
                public void onReducePlayTime(final JsMessage message) {
                    AdTaskExecutor.runOnMainThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            JSONObject payload = message.getPayload();
                            if (payload != null) {
                                // Only acts when the key is present. Negative progress values are
                                // ignored, so only 0 or more reach setProgress.
                                String key = decrypt_string.decrypt(new int[]{51439, 157, 138, 139, 154, 140, 138, 171, 154, 157, 142, 155, 134, 128, 129});
                                if (payload.has(key)) {
                                    int progress = payload.optInt(key);
                                    if (videoBridge != null && progress >= 0) {
                                        videoBridge.setProgress(progress);
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onRegisterVisibilityStateChange(JsMessage message) {
                    // A later registration replaces the earlier id; only the newest one receives
                    // visibility events.
                    pendingEvent = message.getMessageId();
                }

                @Override
                public void onRequestVideoCallback(JsMessage message) {
                    // Arms the trigger again. Example: triggerTime 5000 with ticks at 4800 and
                    // then 5100 fires once, at 5100. A time of 0 or less never fires because
                    // onVideoProgress needs triggerTime > 0.
                    triggerSent = false;
                    triggerTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{60390, 146, 143, 139, 131}),
                        message.getPayload());
                    triggerUrl = message.getMessageId();
                }

                @Override
                public void onRegisterVideoStateChange(JsMessage message) {
                    // From now on every player callback is sent to this id.
                    videoEventUrl = message.getMessageId();
                }

                @Override
                public void onSendTrack(JsMessage message) {
                    JSONObject payload = message.getPayload();
                    // Forwards the payload's action and its nested object, as a string, to the
                    // third-party reporter under the track scene. A missing nested object is
                    // replaced with a decoded default.
                    String action = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{55838, 114, 127, 124, 123, 114}), payload);
                    JSONObject object = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{16062, 206, 223, 204, 223, 211, 205}), message.getPayload());
                    String ext = object!=null?object.toString():decrypt_string.decrypt(new int[]{61633});
                    ThirdPartyReporter.report(adInfo, ReportConstants.TRACK_SCENE, posId, action, ext, null, null);
                }

                @Override
                public void onSetVideoState(final JsMessage message) {
                    AdTaskExecutor.runOnMainThread(new Runnable(){
                        @Override
                        public void run() {
                            JSONObject payload = message.getPayload();
                            // Defaults to -1. 0 pauses, 1 resumes, and any other value is ignored.
                            int type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3924, 39, 32, 53, 32, 49}), payload, -1);
                            if (type == 0) {
                                if (videoBridge != null) {
                                    videoBridge.pauseVideo();
                                }
                            } else if (type == 1) {
                                if (videoBridge != null) {
                                    videoBridge.resumeVideo();
                                }
                            }
                        }
                    });

                }

                @Override
                public void onStartWobbleObserver(JsMessage message) {
                    // Only one sensor exists at a time. Repeated start requests are ignored until
                    // onCloseWobbleObserver or release2 clears it.
                    if (shakeSensor == null) {
                        shakeSensor = new ShakeSensor(getContext());
                        shakeSensor.setMode(3);
                        // The sensor's config is applied only when the native slot and its extra
                        // are both present. The handler still receives baseAdInfo, even if it is
                        // null.
                        BaseAdInfo baseAdInfo = adInfo.getNativeSlot();
                        if(baseAdInfo != null) {
                            AdConfig3 extra = baseAdInfo.getExtra();
                            if (extra != null) {
                                shakeSensor.setConfig(extra);
                            }
                        }
                        ShakeHandler shakeHandler =
                                new ShakeHandler(getContext(), baseAdInfo, shakeSensor,
                                        new AdOverlayView(getContext()), new ClickHandler() {

                                    @Override
                                    public void onShake(AdModel adModel) {
                                        // On a shake, the page gets a CALLBACK with an empty
                                        // object under a fixed id, then the shake goes on to
                                        // interactionListener.
                                        JsRequestBuilder builder = new JsRequestBuilder()
                                                .setMessageId(decrypt_string.decrypt(new int[]{25196, 27, 3, 14, 14, 0, 9, 47, 13, 0, 0, 14, 13, 15, 7}))
                                                .setParam(new JsRequestBuilder.Param(JsRequestBuilder.Target.DATA, new JSONObject()))
                                                .setType(JsRequestBuilder.Type.CALLBACK);
                                        dispatchJsMessage(builder);

                                        if (interactionListener != null) {
                                            interactionListener.onShake(adModel);
                                        }
                                    }

                                    @Override
                                    public void onSlide(View view, AdModel adModel) {

                                    }
                                }, null
                                        , false);
                        shakeSensor.setShakeHandler(shakeHandler);
                        // Starts right away only if the view is visible now. Otherwise
                        // notifyVisibilityChanged starts it on the next visible transition.
                        if (attached) {
                            shakeSensor.setActive(true);
                            shakeSensor.start();
                        }
                    }
                }
            });
            // Exposes the bridge to the page under a decoded name, then loads the report info's
            // name as the page URL.
            addJavascriptInterface(jsBridge, decrypt_string.decrypt(new int[]{53267, 125, 114, 103, 122, 101, 118, 84, 127, 124, 113, 114, 127}));
            loadUrl(adInfo.getReportInfo().getName());
        }
    }

    /**
     * Null builders are dropped. Posting to mainHandler lets callers on any thread use this, since
     * evaluateJavascript must run on the UI thread. The script is a decoded prefix, then
     * builder.build(), then a decoded suffix, with no result callback.
     */
    public void dispatchJsMessage(final JsRequestBuilder builder) {
        if (builder != null) {
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(
                        decrypt_string.decrypt(new int[]{43900, 22, 29, 10, 29, 15, 31, 14, 21, 12, 8, 70, 54, 47, 62, 14, 21, 24, 27, 25, 82, 35, 20, 29, 18, 24, 16, 25, 49, 25, 15, 15, 29, 27, 25, 58, 14, 19, 17, 61, 12, 12, 84})
                                + builder.build()
                                + decrypt_string.decrypt(new int[]{63191, 254, 236}), null);
                }
            });
        }
    }

    /**
     * Reports ERROR with the last progress position. The what, extra and msg arguments are not
     * sent to the page.
     */
    @Override
    public void onVideoError(int what, int extra, String msg) {
        if (videoEventUrl != null) {
            dispatchJsMessage(new JsRequestBuilder()
                .setType(JsRequestBuilder.Type.EVENT)
                .setParam(new JsRequestBuilder.Param(
                    JsRequestBuilder.Target.DATA,
                    new JsRequestBuilder.EventPayload(
                        JsRequestBuilder.Event.ERROR, playPosition)
                        .toJson()))
                .setMessageId(videoEventUrl));
        }
    }

    @Override
    public void onVideoBufferingStart() {

    }

    @Override
    public void onVideoSeek(int position) {

    }

    @Override
    public void onVideoProgress(long currentPosition, long duration) {
        // Stored first, so pause, completion and error later report this tick's position.
        playPosition = currentPosition;
        if (videoEventUrl != null) {
            dispatchJsMessage(new JsRequestBuilder()
                .setType(JsRequestBuilder.Type.EVENT)
                .setParam(new JsRequestBuilder.Param(
                    JsRequestBuilder.Target.DATA,
                    new JsRequestBuilder.EventPayload(
                        JsRequestBuilder.Event.PLAY, currentPosition)
                        .toJson()))
                .setMessageId(videoEventUrl));
        }
        // Fires the armed trigger at most once per arming, on the first tick at or past
        // triggerTime. The message carries no data, only the page's id.
        if (!triggerSent && triggerUrl != null && triggerTime > 0
            && currentPosition >= triggerTime) {
            triggerSent = true;
            dispatchJsMessage(new JsRequestBuilder()
                .setParam(new JsRequestBuilder.Param(
                    JsRequestBuilder.Target.DATA,
                    null))
                .setMessageId(triggerUrl)
                .setType(JsRequestBuilder.Type.EVENT));
        }
    }
}
