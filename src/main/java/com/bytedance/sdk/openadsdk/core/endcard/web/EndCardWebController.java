/*
 * Drives a web-page end card for a video ad from injected fields that supply the web view, ad
 * model, sizes and flags. handle() either shows the card when actionType is nonzero, or runs
 * setup: a one-shot layout listener, the AdSession with its tracker and listener, then the WebView
 * clients. Setup fills landingUrl, adSession and playTracker, which loadUrl, showEndCard and the
 * report methods then read. Page-load results reach pageLoaded and any deferred play report
 * through the session's load callback, and WebView errors set pageOk, errorCode and errorMessage.
 * A Handler dispatches lifecycle steps by message codes 1 to 14, and release tears down the view,
 * session, tracker, listener and bitmap cache.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.request.core.handler.RequestHandler;
import com.bytedance.sdk.component.scene.annotation.InjectKey;
import com.bytedance.sdk.component.scene.annotation.Injectable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.util.EndCardViewHelper;
import com.bytedance.sdk.openadsdk.core.util.AdUrlUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.w;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.webview.AdWebListener;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewConfigurator;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The InjectKey fields must be set before handle() runs. materialMeta and activity are
 * dereferenced without null checks in setup and in every report method.
 */
@Injectable
public class EndCardWebController implements RequestHandler {
    /**
     * Only a weak reference is held. Each method reads the view through get() and returns early or
     * skips work when the reference or the view is null.
     */
    @InjectKey("web_view")
    private WeakReference<SSWebView> webViewRef;

    @InjectKey("material_meta")
    private AdModel materialMeta;

    @InjectKey("end_card_param")
    private com.bytedance.sdk.openadsdk.core.lb.u.z.EndCardParams endCardParam;

    @InjectKey("activity")
    protected TTBaseVideoActivity activity;

    /**
     * In showEndCard, 1 starts the view at alpha 0 (onResume later sets 1) and 2 slides it in from
     * the bottom. Any other value only makes it visible.
     */
    @InjectKey("show_type")
    private int showType;

    /**
     * Picks the session scene (7 for reward, 5 otherwise) and one of the download tags in
     * setupAdSession.
     */
    @InjectKey("is_reward")
    private boolean isReward;

    @InjectKey("download_listener")
    private DownloadListener downloadListener;

    @InjectKey("event_tag")
    private String eventTag;

    /**
     * Only the value 1 adds the extra orientation suffix in buildLandingUrl.
     */
    @InjectKey("orientation")
    private int orientation;

    /**
     * Zero makes handle() run the full setup. Any other value makes it only show an already set-up
     * card.
     */
    @InjectKey("action_type")
    private int actionType;

    /**
     * endCardWidth and endCardHeight are appended to the landing URL as query values, with height
     * first.
     */
    @InjectKey("end_card_width")
    private int endCardWidth;

    @InjectKey("end_card_height")
    private int endCardHeight;

    @InjectKey("extra_map")
    private Map<String, Object> extraMap;

    @InjectKey("close_button")
    private View closeButton;

    /**
     * Bitmaps keyed by the request URL with a fixed prefix replaced. loadCachedImage serves them,
     * and release clears them.
     */
    private final Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Counts requests that reach the interception path while materialMeta.qg() is non-empty and no
     * cached image matched.
     */
    int interceptCount = 0;

    int state = 0;

    /**
     * errorCode and errorMessage hold the last WebView error. errorCode is 0 until an error
     * callback fires.
     */
    int errorCode = 0;
    String errorMessage = decrypt_string.decrypt(new int[]{10220});

    /**
     * loaded makes loadUrl load the page at most once. pageLoaded turns true only on a successful
     * load callback and gates reportPlayData.
     */
    protected boolean loaded = false;
    protected boolean pageLoaded = false;
    /**
     * Starts true. It turns false on any legacy error callback, on a main-frame error, or on an
     * HTTP error for the landing URL's main-frame request.
     */
    protected final AtomicBoolean pageOk = new AtomicBoolean(true);
    /**
     * Filled by buildLandingUrl during setupAdSession. It stays null until then, and
     * hasSpecialParam returns false on null.
     */
    protected String landingUrl;

    protected AdSession adSession;
    AdWebListener webListener;
    protected AdWebViewClient webViewClient;
    protected com.bytedance.sdk.openadsdk.core.xz.EndCardPageTracker playTracker;

    /**
     * Bound to the looper of the thread that builds this object, so every message runs on that
     * thread. Codes map one-to-one to methods: 1 release, 2 loadUrl, 3 updateDisplayTime, 4
     * hideWebView, 5 clearPlayTracker, 6–7 show/hide, 8–9 pause/resume, 10–13 tracker
     * start/stop/complete/finish, 14 placeholder. Other codes are ignored.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    release();
                    break;
                case 2:
                    loadUrl();
                    break;
                case 3:
                    updateDisplayTime();
                    break;
                case 4:
                    hideWebView();
                    break;
                case 5:
                    clearPlayTracker();
                    break;
                case 6:
                    onShow();
                    break;
                case 7:
                    onHide();
                    break;
                case 8:
                    onPause();
                    break;
                case 9:
                    onResume();
                    break;
                case 10:
                    onStart();
                    break;
                case 11:
                    onStop();
                    break;
                case 12:
                    onComplete();
                    break;
                case 13:
                    onFinish();
                    break;
                case 14:
                    showPlaceholder();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Lets one slide animation run at a time. getAndSet(true) claims the flag, and the animation's
     * end listener releases it.
     */
    protected AtomicBoolean animating = new AtomicBoolean(false);

    /**
     * Reports the view's measured size. It falls back to the screen size when that size is not
     * positive, for example before the first layout or after the view is gone. A measured height
     * of 0 therefore yields ViewUtils.getScreenHeight(activity).
     */
    protected com.bytedance.sdk.openadsdk.core.c.ViewSizeProvider sizeProvider = new com.bytedance.sdk.openadsdk.core.c.ViewSizeProvider() {
        @Override
        public int getHeight() {
            SSWebView webView = webViewRef != null ? webViewRef.get() : null;
            int height = webView != null ? webView.getMeasuredHeight() : -1;
            if (height <= 0) {
                height = ViewUtils.getScreenHeight(activity);
            }
            return height;
        }
        @Override
        public int getWidth() {
            SSWebView webView = webViewRef != null ? webViewRef.get() : null;
            int width = webView != null ? webView.getMeasuredWidth() : -1;
            if (width <= 0) {
                width = ViewUtils.getScreenWidth(activity);
            }
            return width;
        }
    };

    /**
     * Lets the session pause or resume the web view. Both calls do nothing once the view is
     * collected or the reference is gone.
     */
    protected com.bytedance.sdk.openadsdk.core.c.WebViewActions webViewActions = new com.bytedance.sdk.openadsdk.core.c.WebViewActions() {
        @Override
        public void pause() {
            SSWebView webView = webViewRef != null ? webViewRef.get() : null;
            if (webView == null) {
                return;
            }
            webView.pause();
        }
        @Override
        public void resume() {
            SSWebView webView = webViewRef != null ? webViewRef.get() : null;
            if (webView == null) {
                return;
            }
            webView.resume();
        }
    };

    /**
     * Installed on the session in setupAdSession. On success it marks the page loaded and sends
     * any play report held back by reportPlayData. Failures leave pageLoaded false, so later
     * reports keep being deferred.
     */
    private final com.bytedance.sdk.openadsdk.core.c.PageLoadCallback loadCallback = new com.bytedance.sdk.openadsdk.core.c.PageLoadCallback() {
        @Override
        public void onPageLoaded(boolean success, int code, String message) {
            String desc = decrypt_string.decrypt(new int[]{47201, 2, 14, 5, 4, 92}) + code +
                    decrypt_string.decrypt(new int[]{60795, 91, 22, 8, 28, 70}) + message +
                    decrypt_string.decrypt(new int[]{34044, 220, 149, 143, 174, 153, 146, 152, 153, 142, 175, 137, 159, 193}) + success;
            LogUtils.debug(decrypt_string.decrypt(new int[]{19200, 101, 110, 100, 32, 99, 97, 114, 100, 32, 108, 111, 97, 100, 32, 102, 105, 110, 105, 115, 104, 58, 32}), desc);
            if (success) {
                pageLoaded = true;
                // Sends the stored values, then clears the flag so the same report is not sent
                // twice.
                if (pendingReport) {
                    reportPlayData(startPosition, endPosition, duration, percent, extraInfo);
                    pendingReport = false;
                }
            }
            // The tracker hears the load result only when w.oe(materialMeta) returns true.
            if (w.oe(materialMeta)) {
                onLoadFinished(success, code, message);
            }
        }
    };

    /**
     * Holds the one deferred play report. A later call made before the page loads overwrites it.
     */
    private double startPosition;
    private double endPosition;
    private double percent;
    private double duration;
    private String extraInfo;
    private boolean pendingReport;
    /**
     * Returns true on both paths. A nonzero actionType only shows the card. Otherwise setup runs
     * in a fixed order: the session must exist before the WebView client is built, because the
     * client takes adSession and webListener.
     */
    @Override
    public boolean handle(Map<String, Object> params, Map<String, Object> variables, RequestTask task) {
        if (actionType != 0) {
            showEndCard();
            return true;
        }
        observeLayout();
        setupAdSession();
        setupWebViewClient();
        applyEndCardParam();
        return true;
    }
    /**
     * Does nothing when no end card params were injected.
     */
    private void applyEndCardParam() {
        com.bytedance.sdk.openadsdk.core.lb.u.z.EndCardParams eCParam = endCardParam;
        if (eCParam == null) return;
        eCParam.setListener(new com.bytedance.sdk.openadsdk.core.lb.u.z.EndCardParams() {
        });
    }
    /**
     * Maps the load result onto the tracker: success calls onLoadSuccess, failure passes code and
     * message to onLoadFail. Does nothing after clearPlayTracker has nulled the tracker.
     */
    public void onLoadFinished(boolean success, final int code, final String message) {
        com.bytedance.sdk.openadsdk.core.xz.EndCardPageTracker tracker = playTracker;
        if (tracker == null) {
            return;
        }
        if (success) {
            tracker.onLoadSuccess();
            return;
        }
        tracker.onLoadFail(code, message);
    }
    /**
     * Registers a listener that fires once at the next global layout and sends the view's size to
     * the session, but only if the view is visible then.
     */
    protected void observeLayout() {
        if (webViewRef == null) {
            return;
        }
        final SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (webView != null && webView.getViewTreeObserver() != null) {
                    // Removing itself first means later layout passes do not send the size again.
                    webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = webView.getMeasuredWidth();
                    int height = webView.getMeasuredHeight();
                    if (webView.getVisibility() == View.VISIBLE) {
                        reportSize(width, height);
                    }
                }
            }
        });
    }
    /**
     * Sends a size event with width and height. If putting the width fails, it returns before the
     * height is added or anything is sent.
     */
    private void reportSize(int width, int height) {
        if (adSession == null || activity.isFinishing()) {
            return;
        }
        try {
            JSONObject sizeObj = new JSONObject();
            try {
                sizeObj.put(decrypt_string.decrypt(new int[]{44696, 239, 241, 252, 236, 240}), width);
            } catch (Exception ee) {
                ee.printStackTrace();
                return;
            }
            try {
                sizeObj.put(decrypt_string.decrypt(new int[]{17491, 59, 54, 58, 52, 59, 39}), height);
                adSession.sendEvent(decrypt_string.decrypt(new int[]{31259, 105, 126, 104, 114, 97, 126}), sizeObj);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Order matters here. The tracker is created first so the session can be given it, and
     * buildLandingUrl must run before hasSpecialParam, which reads landingUrl. Returns early,
     * leaving adSession null, if there is no view, so all later report methods become no-ops.
     */
    public void setupAdSession() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        JSONObject connectData = new JSONObject();
        playTracker = new com.bytedance.sdk.openadsdk.core.xz.EndCardPageTracker(eventTag, materialMeta, connectData);
        // connectData is shared by reference with the tracker built just above, so this entry is
        // written into the tracker's own data.
        playTracker.putInt(connectData, decrypt_string.decrypt(new int[]{55175, 240, 226, 229, 241, 238, 226, 240, 216, 244, 232, 242, 245, 228, 226}), 2);
        webListener = new AdWebListener(materialMeta, webView).f(true);
        webListener.u(true);
        buildLandingUrl();
        // A special query parameter in the landing URL takes priority. Otherwise isReward picks
        // between the two other tags.
        String downloadTag = hasSpecialParam()
                ? decrypt_string.decrypt(new int[]{58248, 228, 233, 230, 236, 225, 230, 239, 248, 233, 239, 237, 215, 237, 230, 236, 235, 233, 250, 236})
                : (isReward
                ? decrypt_string.decrypt(new int[]{31738, 136, 159, 141, 155, 136, 158, 165, 159, 148, 158, 153, 155, 136, 158})
                : decrypt_string.decrypt(new int[]{53400, 254, 237, 244, 244, 235, 251, 234, 253, 253, 246, 199, 253, 246, 252, 251, 249, 234, 252}));
        webListener.u(downloadTag);
        adSession = new AdSession(activity) {
        };
        // Scene is 7 for reward ads and 5 otherwise. The close listener sends a page close to the
        // activity, and the size provider falls back to screen size.
        adSession.setWebView(webView)
                .setAdModel(materialMeta)
                .setAssetName(materialMeta.qa())
                .setLabel(materialMeta.lz())
                .setScene(isReward ? 7 : 5)
                .setSizeProvider(sizeProvider)
                .setInteractionType(com.bytedance.sdk.openadsdk.core.a.InteractionTypeReader.read(materialMeta))
                .setTouchView(webView)
                .setDownloadAd(com.bytedance.sdk.openadsdk.core.oe.z.DownloadAdCheck.isDownloadAd(materialMeta))
                .setPlayTracker(playTracker)
                .setEventTag(eventTag)
                .setExtra(extraMap)
                .setWebViewActions(webViewActions)
                .setCloseButton(closeButton)
                .setCloseListener(closeListener);
        // Attached after the session is fully configured, so load results drive pageLoaded and the
        // deferred play report.
        adSession.setLoadCallback(loadCallback);
    }
    /**
     * Closing from the web page is passed to the activity as requestClose(1).
     */
    private final com.bytedance.sdk.openadsdk.oe.PageCloseListener closeListener = new com.bytedance.sdk.openadsdk.oe.PageCloseListener() {
        @Override
        public void onClose() {
            activity.requestClose(1);
        }
    };
    /**
     * An empty landing URL is left unchanged. Otherwise suffixes are appended, and the result is
     * passed through ln.EndCardUrlProcessor.process.
     */
    private void buildLandingUrl() {
        this.landingUrl = materialMeta.getLandingPageUrl();
        float aspectRatio = materialMeta.wm();
        if (!TextUtils.isEmpty(this.landingUrl)) {
            // Each suffix has two forms, picked by whether landingUrl already contains a fixed
            // marker. The marker check is re-run on the updated URL before the size suffix, so
            // that suffix sees the orientation suffix.
            if (this.orientation == 1) {
                if (landingUrl.contains(decrypt_string.decrypt(new int[]{1517, 210}))) {
                    this.landingUrl = this.landingUrl + decrypt_string.decrypt(new int[]{52426, 236, 165, 184, 163, 175, 164, 190, 171, 190, 163, 165, 164, 247, 186, 165, 184, 190, 184, 171, 163, 190});
                } else {
                    this.landingUrl = this.landingUrl + decrypt_string.decrypt(new int[]{17863, 248, 168, 181, 174, 162, 169, 179, 166, 179, 174, 168, 169, 250, 183, 168, 181, 179, 181, 166, 174, 179});
                }
            }
            if (landingUrl.contains(decrypt_string.decrypt(new int[]{1517, 210}))) {
                // Appends height, width and aspect ratio in that order. With endCardHeight 1920,
                // endCardWidth 1080 and wm() returning 0.5625, the values appear as 1920, 1080 and
                // 0.5625, the float printed by string concatenation.
                this.landingUrl = this.landingUrl + decrypt_string.decrypt(new int[]{62227, 53, 123, 118, 122, 116, 123, 103, 46}) + endCardHeight + decrypt_string.decrypt(new int[]{38242, 68, 21, 11, 6, 22, 10, 95}) + endCardWidth + decrypt_string.decrypt(new int[]{23808, 38, 97, 115, 112, 101, 99, 116, 95, 114, 97, 116, 105, 111, 61}) + aspectRatio;
            } else {
                this.landingUrl = this.landingUrl + decrypt_string.decrypt(new int[]{15489, 190, 233, 228, 232, 230, 233, 245, 188}) + endCardHeight + decrypt_string.decrypt(new int[]{38242, 68, 21, 11, 6, 22, 10, 95}) + endCardWidth + decrypt_string.decrypt(new int[]{23808, 38, 97, 115, 112, 101, 99, 116, 95, 114, 97, 116, 105, 111, 61}) + aspectRatio;
            }
            // Processing runs only for a non-empty URL, after both suffixes are in place.
            this.landingUrl = com.bytedance.sdk.openadsdk.core.component.reward.ln.EndCardUrlProcessor.process(this.landingUrl);
        }
    }
    /**
     * Must run after setupAdSession, because the client and the chrome client take adSession and
     * webListener, and the HTTP error handler compares against landingUrl.
     */
    public void setupWebViewClient() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        this.webViewClient = new AdWebViewClient(activity, adSession, materialMeta.qa(), webListener) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse cachedResponse = loadCachedImage(url);
                if (cachedResponse != null) return cachedResponse;
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    // Without an ad model the cache lookup and counting are skipped.
                    if (materialMeta == null) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    WebResourceResponse cachedResponse = loadCachedImage(url);
                    if (cachedResponse != null) {
                        return cachedResponse;
                    }
                    if (TextUtils.isEmpty(materialMeta.qg())) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    // Counted only when no cached image matched and qg() is non-empty. The request
                    // still goes to default handling.
                    EndCardWebController.this.interceptCount++;
                    return super.shouldInterceptRequest(view, url);
                } catch (Throwable e) {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This legacy callback marks the page failed for any error. The newer overload
                // below does so only for main-frame requests.
                pageOk.set(false);
                EndCardWebController.this.errorCode = errorCode;
                errorMessage = description;
                if (playTracker != null) {
                    try {
                        JSONObject object = new JSONObject();
                        // Code and description are added only on API 23 and above. On older
                        // versions the tracker gets an empty object.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            object.put(decrypt_string.decrypt(new int[]{35743, 252, 240, 251, 250}), errorCode);
                            object.put(decrypt_string.decrypt(new int[]{55015, 138, 148, 128}), description);
                        }
                        playTracker.onError(object);
                    } catch (JSONException jsonException) {
                        // Error reporting is best-effort.
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Sub-resource errors leave pageOk alone, but they still overwrite errorCode and
                // errorMessage below.
                if (request.isForMainFrame()) {
                    pageOk.set(false);
                }
                if (playTracker != null) {
                    try {
                        JSONObject object = new JSONObject();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            object.put(decrypt_string.decrypt(new int[]{52113, 242, 254, 245, 244}), error.getErrorCode());
                            object.put(decrypt_string.decrypt(new int[]{16498, 31, 1, 21}), error.getDescription());
                        }
                        playTracker.onError(object);
                    } catch (JSONException jsonException) {
                        // Error reporting is best-effort.
                    }
                }
                errorCode = error.getErrorCode();
                errorMessage = String.valueOf(error.getDescription());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (playTracker != null) {
                    try {
                        JSONObject object = new JSONObject();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Status code and reason phrase are added only on API 21 and above.
                            // Otherwise the object stays empty.
                            object.put(decrypt_string.decrypt(new int[]{37789, 254, 242, 249, 248}), errorResponse.getStatusCode());
                            object.put(decrypt_string.decrypt(new int[]{64961, 172, 178, 166}), errorResponse.getReasonPhrase());
                        }
                        playTracker.onError(object);
                    } catch (JSONException jsonException) {
                        // Error reporting is best-effort.
                    }
                }
                // Only an HTTP error on the landing URL itself records an error. It stores the
                // status code and a fixed message, and marks the page failed when the request is
                // the main frame.
                if (landingUrl.equals(String.valueOf(request.getUrl()))) {
                    if (request.isForMainFrame()) {
                        pageOk.set(false);
                    }
                    if (errorResponse != null) {
                        errorCode = errorResponse.getStatusCode();
                        errorMessage = decrypt_string.decrypt(new int[]{21000, 103, 102, 90, 109, 107, 109, 97, 126, 109, 108, 64, 124, 124, 120, 77, 122, 122, 103, 122});
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The tracker is told before the base client handles the page finish.
                if (playTracker != null) {
                    playTracker.onPageFinish();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The tracker is told before the base client handles the page start.
                if (playTracker != null) {
                    playTracker.onPageStart();
                }
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(this.webViewClient);
        // Settings are applied after the client is set and before the background and chrome
        // client.
        configureWebView(webView);
        webView.setBackgroundColor(Color.WHITE);
        webView.setDisplayZoomControls(false);
        webView.setWebChromeClient(new AdWebChromeClient(adSession, webListener) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The injected listener is set as is, and may be null.
        webView.setDownloadListener(downloadListener);
    }
    /**
     * Turns off hardware acceleration and zoom, adds SDK details to the user agent and accepts
     * cookies. Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW on API 21+. Below API 24, layer
     * type 0 is View.LAYER_TYPE_NONE.
     */
    protected void configureWebView(SSWebView webView) {
        if (webView == null) return;
        WebViewConfigurator.create(activity)
                .setHardwareAccelerated(false)
                .setZoomEnabled(false)
                .configure(webView.getWebView());

        AdUrlUtils.appendUserAgent(webView, SdkConstants.version, AdModel.ci(materialMeta));
        EndCardViewHelper.acceptCookies((com.bytedance.sdk.component.xz.WebViewHolder) webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            webView.setLayerType(0, null);
        }
    }
    /**
     * True only when the landing URL's query has a parameter with one fixed name. It is false for
     * a null URL or when parsing throws.
     */
    protected boolean hasSpecialParam() {
        if (landingUrl == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(landingUrl);
            return uri.getQueryParameterNames().contains(decrypt_string.decrypt(new int[]{26715, 40, 51, 52, 44, 4, 55, 58, 53, 63, 50, 53, 60, 43, 58, 60, 62}));
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Loads the landing URL at most once. If the view is missing, loaded stays false, so a later
     * call can still load it.
     */
    public void loadUrl() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        if (loaded) return;
        webView.loadPage(landingUrl);
        loaded = true;
    }
    /**
     * Makes the view visible (0 is View.VISIBLE), then applies the showType effect. After that it
     * updates the session's interaction type and reports the card as shown and not hidden.
     */
    public void showEndCard() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        EndCardViewHelper.setVisibility(webView, 0);
        if (showType == 1) {
            EndCardViewHelper.setAlpha(webView, 0.0f);
        }
        if (showType == 2) {
            slideIn();
        }
        if (adSession != null) {
            adSession.updateInteraction(com.bytedance.sdk.openadsdk.core.a.InteractionTypeReader.read(materialMeta), false);
        }
        reportViewStatus(true);
        setVisibleState(true);
        reportVisibility(false, true);
    }
    /**
     * Sends the view status as 1 for visible and 0 for hidden. Nothing is sent without a session
     * or while the activity is finishing.
     */
    public void reportViewStatus(boolean visible) {
        if (adSession == null || activity.isFinishing()) {
            return;
        }
        try {
            JSONObject eventsObj = new JSONObject();
            try {
                eventsObj.put(decrypt_string.decrypt(new int[]{11776, 118, 105, 101, 119, 83, 116, 97, 116, 117, 115}), visible ? 1 : 0);
                adSession.sendEvent(decrypt_string.decrypt(new int[]{36335, 153, 134, 138, 152, 142, 141, 131, 138, 172, 135, 142, 129, 136, 138}), eventsObj);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends both flags in one event. Every caller in this class passes opposite values. A failure
     * putting the first flag aborts before anything is sent.
     */
    public void reportVisibility(boolean hidden, boolean visible) {
        if (adSession == null || activity.isFinishing()) {
            return;
        }
        try {
            JSONObject eventsObj = new JSONObject();
            try {
                eventsObj.put(decrypt_string.decrypt(new int[]{64692, 209, 218, 208, 215, 213, 198, 208, 235, 217, 193, 192, 209}), hidden);
            } catch (Exception ee) {
                ee.printStackTrace();
                return;
            }
            try {
                eventsObj.put(decrypt_string.decrypt(new int[]{51751, 66, 73, 67, 68, 70, 85, 67, 120, 84, 79, 72, 80}), visible);
                try {
                    adSession.sendEvent(decrypt_string.decrypt(new int[]{2693, 224, 235, 225, 230, 228, 247, 225, 218, 230, 234, 235, 241, 247, 234, 233, 218, 224, 243, 224, 235, 241}), eventsObj);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing without a session or while the activity is finishing. Exceptions from the
     * session are caught and printed.
     */
    public void setVisibleState(boolean visible) {
        if (adSession == null || activity.isFinishing()) {
            return;
        }
        try {
            adSession.setVisible(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Claims the animation flag before any checks, so a second call during a running slide returns
     * at once.
     */
    private void slideIn() {
        if (animating.getAndSet(true)) {
            return;
        }
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        try {
            // The view moves from the screen height to 0 over 1000 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(webView,
                    decrypt_string.decrypt(new int[]{58365, 137, 143, 156, 147, 142, 145, 156, 137, 148, 146, 147, 164}),
                    new float[]{ViewUtils.getScreenHeight(activity), 0.0f});
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration((long) 1000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating.set(false);
                }
            });
            animator.start();
        } catch (Throwable e) {
            // Any failure building or starting the animator, such as a null view, is caught and
            // printed here.
            e.printStackTrace();
        }
    }
    /**
     * Before the page has loaded, the values are stored and sent later by loadCallback. Only the
     * latest call survives, so calls at 0–5 s and then 0–10 s before the load send only 0–10 s.
     * JSON failures are dropped silently.
     */
    public void reportPlayData(double startPosition, double endPosition, double duration, double percent, String extra) {
        if (adSession == null || activity.isFinishing()) {
            return;
        }
        // Keep the values until the end card page has finished loading.
        if (!pageLoaded) {
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.percent = percent;
            this.duration = duration;
            this.extraInfo = extra;
            pendingReport = true;
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{12798, 134}), startPosition);
            json.put(decrypt_string.decrypt(new int[]{54722, 187}), endPosition);
            json.put(decrypt_string.decrypt(new int[]{59368, 159, 129, 140, 156, 128}), duration);
            json.put(decrypt_string.decrypt(new int[]{44632, 48, 61, 49, 63, 48, 44}), percent);
            json.put(decrypt_string.decrypt(new int[]{9763, 85, 74, 71, 70, 76, 101, 81, 66, 78, 70, 104, 70, 90}), extra);
            adSession.sendEvent(decrypt_string.decrypt(new int[]{32821, 80, 91, 81, 86, 84, 71, 81, 97, 71, 84, 91, 70, 83, 90, 71, 88}), json);
        } catch (JSONException e) {
            // Reporting is best-effort.
        }
    }
    // Serves locally cached bitmaps for matching image requests.
    private WebResourceResponse loadCachedImage(String url) {
        // Only URLs starting with a fixed prefix are looked up. The prefix is replaced by a fixed
        // string to form the cache key. Each hit is re-encoded as PNG at quality 100 per request
        // and served with fixed MIME type and encoding strings. A miss returns null, so the caller
        // falls back to default handling.
        if (url.startsWith(decrypt_string.decrypt(new int[]{20082, 17, 1, 24, 17, 30, 27, 23, 28, 6, 27, 31, 21, 72, 93, 93}))) {
            String key = url.replace(decrypt_string.decrypt(new int[]{20082, 17, 1, 24, 17, 30, 27, 23, 28, 6, 27, 31, 21, 72, 93, 93}), decrypt_string.decrypt(new int[]{37643}));
            Bitmap bitmap = bitmapCache.get(key);
            if (bitmap != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                byte[] data = outputStream.toByteArray();
                ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                return new WebResourceResponse(decrypt_string.decrypt(new int[]{16095, 171, 186, 167, 171, 240, 183, 171, 178, 179}), decrypt_string.decrypt(new int[]{34281, 188, 189, 175, 196, 209}), inputStream);
            }
        }
        return null;
    }
    /**
     * Sends the current wall-clock time in milliseconds to the web listener.
     */
    public void updateDisplayTime() {
        if (webListener != null) {
            webListener.u(System.currentTimeMillis());
        }
    }
    /**
     * When activity.getRewardLayout() is that reward type, the view slides out and is hidden when the animation
     * ends. Otherwise it is hidden immediately.
     */
    public void hideWebView() {
        if (activity.getRewardLayout() instanceof com.bytedance.sdk.openadsdk.core.component.reward.ci.LiveRewardLayout) {
            slideOut();
            return;
        }
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        // 8 is View.GONE. A null view is passed to the helper as is.
        EndCardViewHelper.setVisibility(webView, 8);
    }
    /**
     * As in slideIn, one animation runs at a time. The view moves from 0 to the screen height and is
     * then set to 8.
     */
    private void slideOut() {
        if (animating.getAndSet(true)) {
            return;
        }
        if (webViewRef == null) {
            return;
        }
        // The view is captured final, so the end listener can hide this same view even after the
        // weak reference clears.
        final SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView,
                decrypt_string.decrypt(new int[]{36602, 142, 136, 155, 148, 137, 150, 155, 142, 147, 149, 148, 163}),
                new float[]{0.0f, ViewUtils.getScreenHeight(activity)});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration((long) 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                EndCardViewHelper.setVisibility(webView, 8);
                animating.set(false);
            }
        });
        animator.start();
    }
    /**
     * After this, every tracker call in this class, and onLoadFinished, becomes a no-op.
     */
    public void clearPlayTracker() {
        playTracker = null;
    }
    /**
     * Resumes the view and tells the session the page is shown. It then reports visibility from
     * the view's actual state, so a view still hidden is reported as hidden even though the page
     * was shown.
     */
    public void onShow() {
        SSWebView webView = webViewRef != null ? webViewRef.get() : null;
        if (webView != null) {
            webView.resumeOnShow();
        }
        if (adSession != null) {
            adSession.onPageShown();
            if (webView != null) {
                if (webView.getVisibility() == View.VISIBLE) {
                    adSession.setVisible(true);
                    reportViewStatus(true);
                    reportVisibility(false, true);
                } else {
                    adSession.setVisible(false);
                    reportViewStatus(false);
                    reportVisibility(true, false);
                }
            }
        }
        if (webListener != null) {
            webListener.z();
        }
        // The native part around the page is hidden while the end card shows, and shown again
        // when it hides.
        if (webViewClient != null) {
            webViewClient.setNativeVisibility(false);
        }
    }
    /**
     * Pauses the view and reports it hidden through all three channels: session visibility, view
     * status and visibility event.
     */
    public void onHide() {
        SSWebView webView = webViewRef != null ? webViewRef.get() : null;
        if (webView != null) {
            webView.pause();
        }
        if (adSession != null) {
            adSession.onPageHidden();
            adSession.setVisible(false);
            reportViewStatus(false);
            reportVisibility(true, false);
        }
        if (webViewClient != null) {
            webViewClient.setNativeVisibility(true);
        }
    }
    /**
     * Only forwards the pause to the web listener. The web view itself is paused in onHide.
     */
    public void onPause() {
        if (webListener != null) {
            webListener.it();
        }
    }
    /**
     * Detaches and clears the page before destroying the view. It then releases the session, marks
     * the tracker released and clears it, notifies the web listener and empties the bitmap cache.
     */
    public void release() {
        SSWebView webView = webViewRef != null ? webViewRef.get() : null;
        if (webView != null) {
            com.bytedance.sdk.openadsdk.core.WebViewReleaser.detachFromParent(activity, webView);
            com.bytedance.sdk.openadsdk.core.WebViewReleaser.clearPage(webView);
            webView.destroy();
        }
        if (webViewRef != null) {
            // Clearing the reference makes later calls that go through webViewRef find no view.
            webViewRef.clear();
        }
        if (adSession != null) {
            adSession.release();
        }
        if (playTracker != null) {
            playTracker.setReleased(true);
            playTracker.clear();
        }
        if (webListener != null) {
            webListener.ci();
        }
        bitmapCache.clear();
    }
    /**
     * Resumes the page and its JavaScript timers and restores alpha 1, which undoes the alpha 0
     * set by showEndCard for showType 1. It then binds the session's size listener.
     */
    public void onResume() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        webView.resumeOnShow();
        webView.getWebView().resumeTimers();
        EndCardViewHelper.setAlpha(webView, 1.0f);
        bindSizeListener();
    }
    /**
     * Forwards each size change to the session's page size. The inner check covers a session that
     * is null when the change arrives.
     */
    private void bindSizeListener() {
        if (adSession == null) return;
        adSession.setSizeListener(new SSWebView.SizeListener() {
            @Override
            public void onSizeChanged(int newSize) {
                if (adSession != null) {
                    adSession.setPageSize(newSize);
                }
            }
        });
    }
    /**
     * Each of these tracker calls does nothing once the tracker has been cleared.
     */
    public void onStart() {
        if (playTracker != null) {
            playTracker.onPlayStart();
        }
    }
    public void onStop() {
        if (playTracker != null) {
            playTracker.onPlayStop();
        }
    }
    public void onComplete() {
        if (playTracker != null) {
            playTracker.onPlayComplete();
        }
    }
    /**
     * Sends play end before finish, in that order.
     */
    public void onFinish() {
        if (playTracker != null) {
            playTracker.onPlayEnd();
            playTracker.onFinish();
        }
    }
    /**
     * Loads a fixed page string into the view, bypassing the loaded flag that loadUrl uses.
     */
    public void showPlaceholder() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        webView.loadPage(decrypt_string.decrypt(new int[]{28629, 180, 183, 186, 160, 161, 239, 183, 185, 180, 187, 190}));
    }
}
