/*
 * Filters and routes the traffic of an ad WebView and reports what happens on it to an
 * AdWebListener. Resource requests pass through an optional WebRequestInterceptor and then
 * WebInterceptor, which can replace them with an empty response. Navigations are checked in order:
 * a block check, one special scheme, an SDK bridge call, and finally deep-link launching for URLs
 * that are not web URLs. Every block decision receives the shared interceptCount and the result of
 * isRecentlyClicked, which reads lastClickTime as set through updateClickTime. Page start can
 * reconfigure the WebView and page finish can inject a script; a lost render process destroys the
 * view and clears WebViewPool.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.webcache.WebViewPool;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.utils.WebUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.webview.AdWebListener;
import com.bytedance.sdk.openadsdk.core.event.EventManager;
import com.bytedance.sdk.openadsdk.core.render.AdRenderFactory;
import com.bytedance.sdk.openadsdk.core.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressPageWebViewClient;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.WebInterceptor;
import com.bytedance.sdk.openadsdk.core.util.AdUrlUtils;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.web.WebRequestInterceptor;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Besides the WebView callbacks, this client receives native visibility changes from SSWebView and
 * passes them on to the ad session.
 */
public class AdWebViewClient extends WebViewClient implements SSWebView.NativeVisibilityListener {
    protected final Context context; // 上下文
    protected final AdSession adSession; // 传进来的 AdSession
    protected final String assetName;  // 传进来用于生成注入脚本的名称
    protected boolean injectScriptEnabled = true; // 页面加载完成后，是否需要给H5注入脚本
    protected boolean initOnStartEnabled = true; // 页面开始加载时，是否需要对 WebView 进行配置
    protected AdWebListener eventListener; // WebView 监听处理
    private WebRequestInterceptor interceptor; // 请求拦截器

    private AtomicBoolean loadFlag = new AtomicBoolean(false);
    // 拦截计数器
    protected volatile AtomicInteger interceptCount = new AtomicInteger(0);
    // 最近的点击广告时间
    private long lastClickTime = -1;
    /**
     * Gates user clicks in updateClickTime: they only move lastClickTime after enableClickTracking
     * has been called, and this class has no way to switch it off again.
     */
    private boolean clickTracking = false;
    /**
     * Extensions that extractFileExtension recognises; it compares each one with the lower-cased
     * substring that starts at the last '.' of a URL.
     */
    private static final HashSet<String> fileExtensionSet = new HashSet<>();

    static {
        // Filled once when the class loads; the code shown here only reads the set after that.
        fileExtensionSet.add(decrypt_string.decrypt(new int[]{28517, 21, 11, 2}));
        fileExtensionSet.add(decrypt_string.decrypt(new int[]{60930, 107, 97, 109}));
        fileExtensionSet.add(decrypt_string.decrypt(new int[]{23004, 182, 172, 187}));
        fileExtensionSet.add(decrypt_string.decrypt(new int[]{58279, 192, 206, 193}));
        fileExtensionSet.add(decrypt_string.decrypt(new int[]{45898, 57, 60, 45}));
        fileExtensionSet.add(decrypt_string.decrypt(new int[]{64271, 101, 127, 106, 104}));
    }

    /**
     * With this constructor both eventListener and interceptor stay null, and every use of them
     * below is null-checked, so those steps are skipped.
     */
    public AdWebViewClient(Context context, AdSession adSession, String assetName) {
        this.context = context;
        this.adSession = adSession;
        this.assetName = assetName;
    }

    public AdWebViewClient(Context context, AdSession adSession, String assetName, AdWebListener eventListener) {
        this.context = context;
        this.adSession = adSession;
        this.assetName = assetName;
        this.eventListener = eventListener;
    }

    /**
     * Full constructor; the interceptor may be null, in which case shouldInterceptRequest and
     * shouldOverrideUrlLoading skip their interceptor steps.
     */
    public AdWebViewClient(
            Context context, AdSession adSession, String assetName,
            AdWebListener eventListener, WebRequestInterceptor interceptor) {
        this.context = context;
        this.adSession = adSession;
        this.assetName = assetName;
        this.eventListener = eventListener;
        this.interceptor = interceptor;
    }

    // INFO: 用于拦截应用内的 WebView 发出的资源请求。
    // 它可以让开发者自定义处理 WebView 加载的页面资源 (如 html, css, js, 图片等)。
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The listener is told about the request before any interception decision, so it also sees
        // requests that end up blocked.
        if (eventListener != null) eventListener.onInterceptRequest(view, request);

        // The base implementation returns null, which lets the WebView load the resource itself;
        // this is the starting value that the steps below may replace.
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
        if (interceptor != null) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{58343, 176, 130, 133, 164, 143, 149, 136, 138, 130, 164, 139, 142, 130, 137, 147}), decrypt_string.decrypt(new int[]{11185, 194, 217, 222, 196, 221, 213, 248, 223, 197, 212, 195, 210, 212, 193, 197, 227, 212, 192, 196, 212, 194, 197}));
            // The interceptor receives the current response and its return value replaces it, so
            // returning null keeps the default network load.
            webResourceResponse = interceptor.interceptResponse(view, request, webResourceResponse);
        }
        // The block check runs after the interceptor, so a block overrides whatever the
        // interceptor returned, although the interceptor has still seen the request.
        if (shouldBlockRequest(view, request)) {
            // A response with a null body is returned instead of null, because null would let the
            // WebView fetch the resource normally.
            return new WebResourceResponse(decrypt_string.decrypt(new int[]{11348}), decrypt_string.decrypt(new int[]{11348}), null);
        }
        return webResourceResponse;
    }

    protected boolean shouldBlockRequest(WebView view, WebResourceRequest request) {
        // Blocking never applies when this instance is an ExpressPageWebViewClient, whatever
        // WebInterceptor decides.
        return WebInterceptor.shouldInterceptRequest(view, interceptCount, adSession, request, false, isRecentlyClicked())
                && !(this instanceof ExpressPageWebViewClient);
    }

    /**
     * Shared by the string overload of shouldInterceptRequest and by shouldOverrideUrlLoading; it
     * uses the same counter and recent-click flag as shouldBlockRequest.
     */
    public boolean shouldBlockUrl(WebView view, String url) {
        return WebInterceptor.shouldIntercept(view, interceptCount, adSession, url, false, isRecentlyClicked())
                && !(this instanceof ExpressPageWebViewClient);
    }

    /**
     * Unlike the WebResourceRequest overload, this path neither notifies the listener nor consults
     * the interceptor; it only applies the block check.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // INFO: 判断是否拦截 URL
        if (shouldBlockUrl(view, url)) {
            return new WebResourceResponse(decrypt_string.decrypt(new int[]{23404}), decrypt_string.decrypt(new int[]{23404}), null);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    // INFO: URL 含有特定标记时上报事件
    private void checkAndLogUrl(String url) {
        // A null URL would make contains() throw, so empty and null URLs are skipped.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Any one of the three markers triggers a single event; a URL that contains several
        // markers is still logged only once.
        if (url.contains(decrypt_string.decrypt(new int[]{9060, 19, 1, 13, 28, 13, 10, 94, 75, 75, 19, 5, 20, 75, 20, 5, 29})) ||
                url.contains(decrypt_string.decrypt(new int[]{37045, 194, 208, 220, 205, 220, 219, 143, 154, 154, 209, 217, 154, 215, 192, 198, 220, 219, 208, 198, 198, 154, 138, 193, 220, 214, 222, 208, 193})) ||
                url.contains(decrypt_string.decrypt(new int[]{33771, 138, 135, 130, 155, 138, 146, 152, 209, 196, 196, 155, 135, 138, 159, 141, 132, 153, 134, 138, 155, 130, 196, 152, 159, 138, 153, 159, 138, 155, 155, 212, 138, 155, 155, 162, 143}))) {
            AdEventLogger.logEvent(adSession.getAdModel(),
                    decrypt_string.decrypt(new int[]{42846, 50, 63, 48, 58, 55, 48, 57, 46, 63, 57, 59}), decrypt_string.decrypt(new int[]{60397, 129, 157, 178, 157, 140, 148}));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Logging and marker checking happen before the block check, so blocked URLs are still
        // recorded.
        LogUtils.debug(decrypt_string.decrypt(new int[]{14331, 172, 158, 153, 184, 147, 137, 148, 150, 158, 184, 151, 146, 158, 149, 143}), decrypt_string.decrypt(new int[]{43563, 88, 67, 68, 94, 71, 79, 100, 93, 78, 89, 89, 66, 79, 78, 126, 89, 71, 103, 68, 74, 79, 66, 69, 76, 11}) + url);
        checkAndLogUrl(url);

        try {
            // 广告相关拦截
            if (shouldBlockUrl(view, url)) {
                return true;
            }
            // 网络请求回调
            if (interceptor != null) {
                interceptor.onOverrideUrl(view, url);
            }

            Uri uri = Uri.parse(url);
            // For a URL without a scheme, getScheme() returns null and toLowerCase() throws a
            // NullPointerException; the catch below then lets isInterceptOnError decide the
            // result.
            String scheme = uri.getScheme().toLowerCase();

            // 广告跳转
            if (decrypt_string.decrypt(new int[]{14412, 46, 53, 56, 41, 40, 45, 34, 47, 41}).equals(scheme)) {
                AdUrlUtils.postUrlIfAllowed(uri, adSession);
                return true;
            }

            // 交由桥接处理，返回 true 时才继续
            if (AdSdkManager.getInstance().getBridge() != null) {
                Bridge bridge = AdSdkManager.getInstance().getBridge();
                // The bridge call takes a fixed id and the parsed Uri; unboxing a null Boolean
                // result throws, which ends in the catch below.
                if (bridge.call(15,
                        com.bykv.bridge.value.builder.call.BridgeCallFactory.create()
                                .put(0, new BridgeParams<>().put(decrypt_string.decrypt(new int[]{40622, 219, 220, 199}), uri))
                                .build(),
                        Boolean.class).booleanValue()) {

                    // The navigation is consumed only when a session with a model exists; without
                    // one, the flag below is still stored and handling falls through to the
                    // deep-link step.
                    boolean isColsedAd = false;
                    if (adSession != null && adSession.getAdModel() != null) {
                        isColsedAd = true;
                        AdModel adModel = adSession.getAdModel();
                        // The click URL is set before the renderer is created and rendered, so
                        // rendering works with the URL that was navigated to.
                        adModel.setClickUrl(url);

                        AdRenderer2 adRenderer = AdRenderFactory.create(context, adModel, adSession.getTag());
                        // Only renderers that are BaseClickHandler instances are marked as web
                        // clicks; other renderers are rendered unmarked.
                        if (adRenderer instanceof BaseClickHandler) {
                            ((BaseClickHandler) adRenderer).setWebClick(true);
                        }
                        adRenderer.render(adModel, AdModel.getRenderArgs(adModel));
                    }
                    // Stored whenever the bridge accepts the URI, whether or not a model was
                    // available.
                    ConfigManager.getStore().putBoolean(decrypt_string.decrypt(new int[]{31725, 132, 158, 178, 129, 140, 131, 137, 132, 131, 138, 178, 157, 140, 138, 136, 178, 130, 157, 136, 131, 178, 128, 140, 159, 134, 136, 153}), true);
                    if (isColsedAd) {
                        return true;
                    }
                }
            }

            // INFO: 非网页链接跳转(DPL)，尝试唤起三方应用
            String linkMode;
            AdModel adModel;

            // Only URLs that NetworkUtils does not treat as valid web URLs reach deep-link
            // handling; valid ones fall through to the default load at the end.
            if (!NetworkUtils.isValidUrl(url)) {
                // Without a session and model, a non-web URL is not launched and also falls
                // through to the default load.
                if (adSession != null && adSession.getAdModel() != null) {
                    linkMode = adSession.getTag();
                    adModel = adSession.getAdModel();

                    Intent intent = new Intent(decrypt_string.decrypt(new int[]{47135, 126, 113, 123, 109, 112, 118, 123, 49, 118, 113, 107, 122, 113, 107, 49, 126, 124, 107, 118, 112, 113, 49, 73, 86, 90, 72}));
                    intent.setData(uri);
                    // NEW_TASK is needed because the context is not necessarily an Activity, and
                    // starting an activity from a non-Activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    AdEventLogger.onEvent(adModel, linkMode, decrypt_string.decrypt(new int[]{55104, 44, 48, 31, 47, 48, 37, 46, 31, 36, 48, 44}), scheme);
                    // The permission result picks the launch path: with permission,
                    // AdPolicy.openIntent and a callback-based launch; without it,
                    // startIntentSafely.
                    boolean hasPermission = AdPolicy.isPermissionGranted(context);

                    String deepLinkHandle = decrypt_string.decrypt(new int[]{64241, 157, 129, 174, 149, 148, 148, 129, 157, 152, 159, 154, 174, 151, 144, 152, 157, 174, 131, 148, 144, 157, 133, 152, 156, 148});
                    String deepLinkFailedHandle = decrypt_string.decrypt(new int[]{26476, 0, 28, 51, 3, 28, 9, 2, 25, 30, 0, 51, 10, 13, 5, 0, 9, 8});
                    if (hasPermission) {
                        // onDeepLinkResult(true) is reported right after startActivity is
                        // requested, independently of whether the callback later reports success
                        // or failure.
                        if (AdPolicy.openIntent(context, intent)) {
                            ActivityLauncher.startActivity(context, intent, new ActivityLauncher.LaunchCallback() {
                                @Override
                                public void onSuccess() {
                                    AdEventLogger.logEvent(adModel, linkMode, decrypt_string.decrypt(new int[]{35723, 231, 251, 212, 228, 251, 238, 229, 254, 249, 231}));
                                    AdEventLogger.logEvent(adModel, linkMode, decrypt_string.decrypt(new int[]{37603, 143, 147, 188, 135, 134, 134, 147, 143, 138, 141, 136, 188, 144, 150, 128, 128, 134, 144, 144, 188, 145, 134, 130, 143, 151, 138, 142, 134}));
                                }

                                @Override
                                public void onFailure(Throwable th) {
                                    AdEventLogger.logEvent(adModel, linkMode, decrypt_string.decrypt(new int[]{69, 41, 53, 26, 42, 53, 32, 43, 48, 55, 41, 26, 35, 36, 44, 41, 32, 33}));
                                    AdEventLogger.logEvent(adModel, linkMode, decrypt_string.decrypt(new int[]{34206, 242, 238, 193, 250, 251, 251, 238, 242, 247, 240, 245, 193, 248, 255, 247, 242, 193, 236, 251, 255, 242, 234, 247, 243, 251}));
                                }
                            });
                            EventManager.getInstance().onDeepLinkResult(adModel, linkMode, true);
                        } else {
                            // The failure path logs the same two events that the callback's
                            // onFailure logs, in the same order.
                            AdEventLogger.logEvent(adModel, linkMode, deepLinkFailedHandle);
                            AdEventLogger.logEvent(adModel, linkMode, deepLinkHandle);
                        }
                        // Both outcomes consume the navigation, so the WebView never tries to load
                        // the non-web URL itself.
                        return true;
                    } else {
                        // 无权限时安全启动
                        try {
                            // startIntentSafely catches its own errors and may decide not to
                            // launch without throwing, so the success events below follow whenever
                            // it returns.
                            startIntentSafely(context, intent);
                            AdEventLogger.logEvent(adModel, linkMode, decrypt_string.decrypt(new int[]{64107, 7, 27, 52, 4, 27, 14, 5, 30, 25, 7}));
                            AdEventLogger.logEvent(adModel, linkMode, decrypt_string.decrypt(new int[]{30731, 103, 123, 84, 111, 110, 110, 123, 103, 98, 101, 96, 84, 120, 126, 104, 104, 110, 120, 120, 84, 121, 110, 106, 103, 127, 98, 102, 110}));
                            EventManager.getInstance().onDeepLinkResult(adModel, linkMode, true);
                            return true;
                        } catch (Throwable th) {
                            AdEventLogger.logEvent(adModel, linkMode, deepLinkFailedHandle);
                            AdEventLogger.logEvent(adModel, linkMode, deepLinkHandle);
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // If anything above throws, the session's isInterceptOnError setting decides whether
            // the navigation is consumed or falls back to the default.
            LogUtils.error(decrypt_string.decrypt(new int[]{14331, 172, 158, 153, 184, 147, 137, 148, 150, 158, 184, 151, 146, 158, 149, 143}), decrypt_string.decrypt(new int[]{47724, 31, 4, 3, 25, 0, 8, 35, 26, 9, 30, 30, 5, 8, 9, 57, 30, 0, 32, 3, 13, 8, 5, 2, 11}), e);
            if (adSession != null && adSession.isInterceptOnError()) {
                return true;
            }
        }
        // The base implementation returns false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    // 仅启动外部应用，且不授予 URI 权限
    private void startIntentSafely(Context context, Intent startIntent) {
        if (startIntent != null) {
            try {
                // resolveActivity returns null when no activity can handle the intent; that case
                // still counts as "not this app" in the check below.
                ComponentName componentName = startIntent.resolveActivity(context.getPackageManager());
                // The launch happens only when the target is outside this app or unresolved, and
                // none of the bits in the 0xc3 mask are set. The intent built in
                // shouldOverrideUrlLoading has only FLAG_ACTIVITY_NEW_TASK (0x10000000), which is
                // outside the mask, so it passes.
                if ((componentName == null || !componentName.getPackageName().equals(context.getPackageName()))
                        && (startIntent.getFlags() & 0xc3) == 0) {
                    // A null callback means this launch reports no success or failure.
                    ActivityLauncher.startActivity(context, startIntent, null);
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The check keeps the string concatenation off the normal path when debug logging is off.
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{11129, 46, 28, 27, 58, 17, 11, 22, 20, 28, 58, 21, 16, 28, 23, 13}), decrypt_string.decrypt(new int[]{64567, 88, 89, 103, 86, 80, 82, 113, 94, 89, 94, 68, 95, 82, 83, 23}) + url);
        }

        // The listener is called before the script is injected.
        if (eventListener != null) eventListener.onPageFinished(view);

        // 注入脚本
        if (view != null && injectScriptEnabled) {
            try {
                // The script is built from the SDK config key and assetName; an empty result runs
                // nothing, and any exception is swallowed so that super.onPageFinished is still
                // reached.
                String js = WebViewConfigurator.replaceTemplate(AdSdkContext.getInstance().getConfigKey(), assetName);
                if (!TextUtils.isEmpty(js)) {
                    WebUtils.runScript(view, js);
                }
            } catch (Throwable th) {
            }
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base class runs first and then the listener; the configurator runs on every page
        // start, not only on the first load.
        super.onPageStarted(view, url, favicon);
        if (eventListener != null) eventListener.onPageStarted(view, url, favicon);

        if (initOnStartEnabled) {
            // The version flag is true on API 19 and above.
            WebViewConfigurator.create(context)
                    .setKitKatOrAbove(Build.VERSION.SDK_INT >= 19)
                    .configure(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // In this legacy overload the fourth listener argument is the recognised file extension of
        // the failing URL, or null.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (eventListener != null) {
            eventListener.onReceivedError(errorCode, description, failingUrl, extractFileExtension(failingUrl));
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // super is not called: it hands a main-frame error to the overload above, which would
        // report it a second time.
        // 标准错误上报
        if (eventListener != null && error != null) {
            // This overload passes a value taken from the request headers as the fourth listener
            // argument, where the legacy overload passes a file extension.
            Uri url = request.getUrl();
            // If the request has no Uri, the same fallback constant used for the header value
            // below is used as the URL text.
            String urlText = url != null ? url.toString() : decrypt_string.decrypt(new int[]{17422});

            String referrer = decrypt_string.decrypt(new int[]{17422});
            Map<String, String> headers = request.getRequestHeaders();
            // The first header key is checked before the second, so its value wins when both are
            // present; if neither is present, the fallback stays.
            if (headers.containsKey(decrypt_string.decrypt(new int[]{47862, 183, 149, 149, 147, 134, 130}))) {
                referrer = headers.get(decrypt_string.decrypt(new int[]{47862, 183, 149, 149, 147, 134, 130}));
            } else if (headers.containsKey(decrypt_string.decrypt(new int[]{46445, 12, 14, 14, 8, 29, 25}))) {
                referrer = headers.get(decrypt_string.decrypt(new int[]{46445, 12, 14, 14, 8, 29, 25}));
            }
            // getDescription() returns a CharSequence; String.valueOf turns a null description
            // into the text "null".
            eventListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), urlText, referrer);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP errors reuse the listener's error method, with the HTTP status code in the
        // error-code slot.
        super.onReceivedHttpError(view, request, errorResponse);
        if (eventListener != null && errorResponse != null) {
            Uri url = request.getUrl();
            String urlText = url != null ? url.toString() : decrypt_string.decrypt(new int[]{56394});

            String referrer = decrypt_string.decrypt(new int[]{56394});
            Map<String, String> headers = request.getRequestHeaders();
            if (headers.containsKey(decrypt_string.decrypt(new int[]{46973, 60, 30, 30, 24, 13, 9}))) {
                referrer = headers.get(decrypt_string.decrypt(new int[]{46973, 60, 30, 30, 24, 13, 9}));
            } else if (headers.containsKey(decrypt_string.decrypt(new int[]{2365, 92, 94, 94, 88, 77, 73}))) {
                referrer = headers.get(decrypt_string.decrypt(new int[]{2365, 92, 94, 94, 88, 77, 73}));
            }
            // String.valueOf turns a null reason phrase into "null" rather than passing null to
            // the listener.
            eventListener.onReceivedError(errorResponse.getStatusCode(), String.valueOf(errorResponse.getReasonPhrase()), urlText, referrer);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            try {
                // The request is cancelled in every case, so a load with a certificate error never
                // proceeds; any failure of cancel() is ignored.
                handler.cancel();
            } catch (Throwable th) {
            }
        }
        if (eventListener != null) {
            // Defaults for a null SslError: code 0, a fixed message and a null URL, which also
            // makes the extension null.
            int errCode = 0;
            String errMsg = decrypt_string.decrypt(new int[]{56153, 10, 42, 53, 28, 43, 43, 54, 43, 99, 121, 44, 55, 50, 55, 54, 46, 55});
            String failingUrl = null;

            if (error != null) {
                try {
                    errCode = error.getPrimaryError();
                    // The message is a fixed prefix followed by the SslError's toString() output.
                    errMsg = decrypt_string.decrypt(new int[]{2832, 67, 99, 124, 85, 98, 98, 127, 98, 42, 48})
                            + error;
                    failingUrl = error.getUrl();
                } catch (Throwable e) {
                }
            }
            String extension = extractFileExtension(failingUrl);
            eventListener.onReceivedError(errCode, errMsg, failingUrl, extension);
        }
    }

    /**
     * Returns a prefixed extension only when it is in fileExtensionSet. For "…/file.ABC", the
     * substring from the last '.' is ".ABC", which is lower-cased to ".abc" for the lookup; if it
     * is found, the prefix plus ".ABC" in its original case is returned.
     */
    private static String extractFileExtension(String url) {
        if (url == null) {
            return null;
        }
        int hashIndex = url.lastIndexOf('.');
        // A URL with no '.' or ending in '.' yields null. The last '.' can also lie in the host,
        // for example ".com/path", which then usually fails the lookup.
        if (hashIndex >= 0 && hashIndex != url.length() - 1) {
            String extension = url.substring(hashIndex);
            if (extension == null) {
                return null;
            }
            String lowerCaseExtension = extension.toLowerCase(Locale.getDefault());
            if (fileExtensionSet.contains(lowerCaseExtension)) {
                // The original-case extension is appended, not the lower-cased one used for the
                // lookup.
                return new StringBuilder(decrypt_string.decrypt(new int[]{48262, 239, 235, 231, 225, 227, 169})).append(extension).toString();
            }
        }
        return null;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // RenderProcessGoneDetail exists only from API 26, so older versions keep the base
        // behaviour.
        if (Build.VERSION.SDK_INT < 26) {
            return super.onRenderProcessGone(view, detail);
        }

        // Whether the process crashed or was killed only changes the log message; cleanup is the
        // same.
        if (!detail.didCrash()) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{11712, 151, 165, 162, 131, 168, 178, 175, 173, 165, 131, 172, 169, 165, 174, 180}), decrypt_string.decrypt(new int[]{56474, 201, 227, 233, 238, 255, 247, 186, 241, 243, 246, 246, 255, 254, 186, 238, 242, 255, 186, 205, 255, 248, 204, 243, 255, 237, 186, 232, 255, 244, 254, 255, 232, 243, 244, 253, 186, 234, 232, 245, 249, 255, 233, 233, 186, 238, 245, 186, 232, 255, 249, 246, 251, 243, 247, 186, 247, 255, 247, 245, 232, 227, 180, 186, 200, 255, 249, 232, 255, 251, 238, 243, 244, 253, 180, 180, 180}));
        } else {
            LogUtils.warn(decrypt_string.decrypt(new int[]{11712, 151, 165, 162, 131, 168, 178, 175, 173, 165, 131, 172, 169, 165, 174, 180}), decrypt_string.decrypt(new int[]{13646, 26, 38, 43, 110, 25, 43, 44, 24, 39, 43, 57, 110, 60, 43, 32, 42, 43, 60, 39, 32, 41, 110, 62, 60, 33, 45, 43, 61, 61, 110, 45, 60, 47, 61, 38, 43, 42, 111}));
        }
        if (view != null) {
            // The WebView is detached from its parent before destroy(), so the dead view no longer
            // stays in the hierarchy.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            view.destroy();

            // The whole pool is cleared, not just this view.
            WebViewPool.getInstance().clearAll();
        }
        // The return value indicates whether the client has handled the situation that the
        // render process has exited, false indicates that the client has not finished the
        // processing operation, and the application will be killed by default, true
        // indicates that the client has completed all
        // processing operations, and the application will be protected from being killed
        return true;
    }

    @Override
    public void setNativeVisibility(boolean isVisible) {
        // Visibility changes are ignored when there is no session.
        if (adSession != null) {
            adSession.setNativeVisible(isVisible);
        }
    }

    /**
     * True within 1000 ms of lastClickTime. While lastClickTime is still -1 the difference is
     * huge, so it returns false; after a click at t=10_000, a check at 10_600 gives 600 < 1000
     * (true) and a check at 11_000 gives false.
     */
    public boolean isRecentlyClicked() {
        return System.currentTimeMillis() - lastClickTime < 1000;
    }

    /**
     * Clicks that are not from the user always move lastClickTime; user clicks move it only after
     * enableClickTracking has been called.
     */
    public void updateClickTime(boolean isUserClicked) {
        if (isUserClicked) {
            if (clickTracking) {
                lastClickTime = System.currentTimeMillis();
            }
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * One-way switch: from now on user clicks also count for isRecentlyClicked.
     */
    public void enableClickTracking() {
        clickTracking = true;
    }
}
