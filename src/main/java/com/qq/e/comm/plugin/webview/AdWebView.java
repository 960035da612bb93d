/*
 * Hosts ad pages in a WebView subclass that locks down settings at construction, hands page
 * downloads to an outside activity, and ties a command bridge to the view's life cycle. A bridge
 * given to setBridge gets a one-time script event on the first layout pass. It also gets every
 * visibility change, through a CommandDispatcher built around it. Both destroy and resetClients
 * swap the bridge for a shared one that fails every command. Attaching and detaching register and
 * unregister the APK status listener with the download manager, and an optional NavigationBar is
 * added to a FrameLayout parent on attach and shown or hidden as the page scrolls.
 */
package com.qq.e.comm.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThirdAppLauncher;
import com.qq.e.comm.plugin.r0.action.Action;
import com.qq.e.comm.plugin.r0.action.BridgeListener;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.ScriptEvent;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AdWebView extends WebView implements BridgeHost, HistoryNavigator {

    /**
     * Evaluated through the bridge once per view, on the first layout after a bridge is set; being
     * static, this one instance is shared by every AdWebView.
     */
    private static final ScriptEvent INITIAL_EVENT = new ScriptEvent(decrypt_string.decrypt(new int[]{24704, 247, 229, 226, 246, 233, 229, 247, 204, 225, 249, 239, 245, 244}), null);
    // Bridge installed once the view is destroyed or reset: every command fails with code 1000
    private static final CommandListener NO_OP_BRIDGE = new CommandListener() {
        @Override
        public void handleUrl(String msg) {
        }

        @Override
        public CommandListener registerAction(BaseActionHandler handler) {
            return this;
        }

        @Override
        public void evaluateScript(ScriptEvent event) {
        }

        @Override
        public CommandListener registerProcessor(String name, ActionProcessor processor) {
            return this;
        }

        @Override
        public BridgeResult<String> parseResponse(String command) {
            // WebChromeHandler.onJsPrompt turns this failed result into a confirm text carrying
            // the message and code, so a page prompt still gets an answer after teardown.
            return new BridgeResult<>(1000, decrypt_string.decrypt(new int[]{16195}));
        }

        @Override
        public void evaluateEvent(JsMessage message) {
        }
    };
    /**
     * Called after every layout pass, after the one-time bridge event has been sent.
     */
    private ActionContext.LayoutListener layoutListener;

    /**
     * Set only when destroy finishes without throwing; once true, further destroy calls return at
     * once.
     */
    private boolean destroyed;
    private boolean loaded;

    /**
     * Called in the order added by notifyListeners; the same listener added twice is called twice.
     */
    private List<BridgeListener> listeners = new ArrayList<>();
    /**
     * Guards the single INITIAL_EVENT dispatch in onLayout and is never cleared, so a later
     * setBridge does not bring a second event.
     */
    private boolean layoutDone = false;
    private NavigationBar floatingController;
    /**
     * Null only until setBridge; destroy and resetClients replace it with NO_OP_BRIDGE rather than
     * null, so callers of getBridge afterwards get the inert bridge.
     */
    private CommandListener bridge;
    /**
     * Rebuilt from the bridge in setBridge and fed each visibility change; cleared on destroy and
     * reset so the old bridge stops hearing about visibility.
     */
    private CommandDispatcher visibilityTracker;
    /**
     * Stops registerDownload from adding the APK listener twice when the view is attached again
     * without a detach in between.
     */
    private boolean downloadRegistered = false;
    private ApkStatusListener apkTask;
    /**
     * While false, onScrollChanged snaps the vertical offset back to 0 and skips the navigation
     * bar update.
     */
    private boolean scrollFree = true;
    /**
     * Gates both creating the NavigationBar and showing or hiding it as the page scrolls.
     */
    private boolean floatingEnabled;
    private boolean pooled;


    public AdWebView(Context context) {
        super(wrapContext(context));
        appendUserAgent();
        getSettings().setJavaScriptEnabled(true);
        configureSettings();
        configureCache();
        // Downloads are not fetched inside the WebView: the URL goes to whatever activity resolves
        // the intent, and is dropped silently when none does.
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent it = new Intent(decrypt_string.decrypt(new int[]{41470, 159, 144, 154, 140, 145, 151, 154, 208, 151, 144, 138, 155, 144, 138, 208, 159, 157, 138, 151, 145, 144, 208, 168, 183, 187, 169}));
                it.setData(Uri.parse(url));
                if (it.resolveActivity(PluginManager.getInstance().
                        getAppContext().getPackageManager()) != null) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    if (!(context instanceof Activity)) {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(it);
                }
            }

        });
        // resumeTimers acts on every WebView in the process, so creating this view restarts
        // JavaScript timers that another view may have paused.
        resumeTimers();
    }

    /**
     * On API 21 and 22 only, the WebView is built on a configuration context made from an empty
     * Configuration; other levels use the caller's context unchanged.
     */
    private static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;

    }

    /**
     * Callers check apkTask for null first; the flag keeps the listener added at most once until
     * unregisterDownload clears it.
     */
    private void registerDownload() {
        if (!downloadRegistered) {
            downloadRegistered = true;
            ApkDownloadManager.getInstance().addListener(apkTask);
        }
    }

    /**
     * Any throw, from getAppCacheDir or a setting the platform lacks, is caught and logged, and
     * every setting after the failing call stays unapplied.
     */
    private void configureCache() {
        try {
            String appCacheDirPath = CacheFileUtil.getAppCacheDir(getContext()).getAbsolutePath();

            WebSettings settings = getSettings();
            settings.setAllowFileAccess(false);
            settings.setAppCachePath(appCacheDirPath);
            // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB app cache limit.
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setAppCacheEnabled(true);

            settings.setLoadsImagesAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);

            settings.setDomStorageEnabled(true);
        } catch (Throwable e) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{32239, 168, 171, 187, 184, 138, 141, 185, 134, 138, 152}), decrypt_string.decrypt(new int[]{39196, 127, 125, 127, 116, 121}), e);
        }

    }

    private void configureSettings() {
        removeJsInterfaces();
        getSettings().setSavePassword(false);
    }

    /**
     * Runs from the constructor, before any page loads, so the removals already hold for the first
     * page.
     */
    private void removeJsInterfaces() {
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{52716, 159, 137, 141, 158, 143, 132, 174, 131, 148, 166, 141, 154, 141, 174, 158, 133, 136, 139, 137, 179}));
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{32571, 90, 88, 88, 94, 72, 72, 82, 89, 82, 87, 82, 79, 66}));
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{53541, 68, 70, 70, 64, 86, 86, 76, 71, 76, 73, 76, 81, 92, 113, 87, 68, 83, 64, 87, 86, 68, 73}));
    }

    /**
     * Keeps the platform user agent and appends three fixed pieces plus the SDK version name, so
     * servers see both.
     */
    private void appendUserAgent() {
        WebSettings settings = getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + decrypt_string.decrypt(new int[]{5111, 215}) + decrypt_string.decrypt(new int[]{22175, 216, 219, 203, 210, 240, 253, 204, 219, 212}) + decrypt_string.decrypt(new int[]{20928, 239}) + DeviceUtil.getSdkVersionName());
    }

    /**
     * Clears the flag first so the next attach registers again; only called when apkTask is
     * non-null.
     */
    private void unregisterDownload() {
        downloadRegistered = false;
        ApkDownloadManager.getInstance().removeListener(apkTask);
    }

    /**
     * A null client is ignored, leaving the current client in place.
     */
    public void setAdClient(WebViewClient webClient) {
        if (webClient != null) {
            setWebViewClient(webClient);
        }
    }


    /**
     * Must be set before the view is attached, since onAttachedToWindow is what registers it with
     * the download manager.
     */
    public void setApkTask(ApkStatusListener apkTask) {
        this.apkTask = apkTask;
    }

    /**
     * Goes through the overridden setWebChromeClient below, where a WebChromeHandler skips the
     * report and is always installed.
     */
    public void setChromeHandler(WebChromeHandler chromeHandler) {
        if (chromeHandler != null) {
            setWebChromeClient(chromeHandler);
        }
    }

    public void setLayoutListener(ActionContext.LayoutListener listener) {
        this.layoutListener = listener;
    }

    /**
     * A new CommandDispatcher per call makes visibility changes go to the newest bridge.
     */
    public void setBridge(CommandListener bridge) {
        this.bridge = bridge;
        this.visibilityTracker = new CommandDispatcher(bridge);
    }

    /**
     * Runs each listener in the order added, on the calling thread.
     */
    public void notifyListeners(Action action) {
        if (listeners == null) {
            return;
        }
        for (BridgeListener l : listeners) {
            l.onAction(action);
        }
    }

    public void addListener(BridgeListener l) {
        listeners.add(l);
    }

    @Override
    public void evaluate(String js) {
        evaluate(js, null);
    }

    /**
     * evaluateJavascript needs KitKat; below it the script runs through loadUrl with a fixed
     * prefix, and the callback gets a fixed value at once rather than the script's result. Any
     * throw is logged and the callback is not called.
     */
    @Override
    public void evaluate(String js, final ValueCallback<String> callback) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                loadUrl(decrypt_string.decrypt(new int[]{20122, 240, 251, 236, 251, 233, 249, 232, 243, 234, 238, 160}) + js);
                if (callback != null) {
                    callback.onReceiveValue(decrypt_string.decrypt(new int[]{18705}));
                }
            } else {
                evaluateJavascript(js, callback);
            }
        } catch (Throwable t) {
            Logger2.logException(decrypt_string.decrypt(new int[]{14457, 46, 28, 27, 47, 16, 28, 14, 89, 28, 15, 24, 21, 12, 24, 13, 28, 51, 24, 15, 24, 42, 26, 11, 16, 9, 13, 89, 60, 1, 26, 28, 9, 13, 16, 22, 23}), t);
        }
    }

    public NavigationBar getFloatingController() {
        return floatingController;
    }

    public CommandListener getBridge() {
        return bridge;
    }

    /**
     * Scrollable pages get a wide viewport at 100% initial scale, mixed content, database and
     * geolocation storage in the context cache directory, and autoplay without a gesture; other
     * pages only get a hardware layer, or a software layer below KitKat.
     */
    public void configureDisplay(boolean scrollable) {
        if (scrollable) {
            WebSettings webSettings = getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            setInitialScale(100);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setSaveFormData(false);

            File contextCacheDir = CacheFileUtil.getContextCacheDir(getContext());
            // Created first so the database and geolocation paths point to an existing directory;
            // the mkdirs result is not checked.
            if (!contextCacheDir.exists()) {
                contextCacheDir.mkdirs();
            }
            String webViewCacheDirPath = contextCacheDir.getAbsolutePath();
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(webViewCacheDirPath);

            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath(webViewCacheDirPath);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * Swallows move gestures and long clicks and hides the scroll bars.
     */
    public void setupTouchBlocking() {
        setOnTouchListener(new WebView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed, so taps still reach the page while drags do not
                // scroll it.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });

    }


    /**
     * True makes media wait for a user gesture; below API 17 the call does nothing.
     */
    public void setMediaPlaybackGesture(boolean mediaPlaybackGesture) {
        WebSettings webSettings = this.getSettings();
        if (webSettings != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(mediaPlaybackGesture);
        }
    }

    /**
     * Teardown order: the page is replaced by a fixed load, the view leaves its parent, the bridge
     * becomes NO_OP_BRIDGE, children are removed, and WebView.destroy runs last. A throw anywhere
     * is logged and leaves destroyed false, so a later call starts over.
     */
    @Override
    public void destroy() {
        try {
            if (destroyed) {
                return;
            }
            // Example: with the launcher flag set on API 23 the load is skipped; on API 24 it runs
            // whatever the flag.
            if (!ThirdAppLauncher.isEightFlagSet() || Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                loadUrl(decrypt_string.decrypt(new int[]{35893, 84, 87, 90, 64, 65, 15, 87, 89, 84, 91, 94}));
            }
            ViewParent parent = getParent();
            // The view leaves its parent before super.destroy, since WebView.destroy expects a
            // view already removed from the hierarchy.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            if (visibilityTracker != null) {
                this.visibilityTracker = null;
            }
            bridge = NO_OP_BRIDGE;
            removeAllViews();
            super.destroy();
            destroyed = true;
        } catch (Throwable e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{7957, 66, 112, 119, 67, 124, 112, 98, 53, 113, 112, 102, 97, 103, 122, 108, 53, 80, 109, 118, 112, 101, 97, 124, 122, 123}), e);
        }
    }

    /**
     * Disabling only clears the flag, keeping any existing bar but no longer showing, hiding or
     * attaching it; each enabling call builds a new NavigationBar bound to this view.
     */
    public void setFloatingEnabled(boolean enabled) {
        this.floatingEnabled = enabled;
        if (!enabled) {
            return;
        }
        this.floatingController = new NavigationBar(getContext(), this);
        // The four callbacks only log.
        this.floatingController.setListener(new NavigationBar.Listener() {
            @Override
            public void onBack() {
                Logger2.log(decrypt_string.decrypt(new int[]{27328, 135, 132, 148, 151, 165, 162, 150, 169, 165, 183}), decrypt_string.decrypt(new int[]{39237, 42, 43, 11, 32, 61, 49, 6, 41, 44, 38, 46}));

            }

            @Override
            public void onForward() {
                Logger2.log(decrypt_string.decrypt(new int[]{35864, 95, 92, 76, 79, 125, 122, 78, 113, 125, 111}), decrypt_string.decrypt(new int[]{56545, 142, 143, 177, 147, 132, 162, 141, 136, 130, 138}));

            }

            @Override
            public void onShow() {
                Logger2.log(decrypt_string.decrypt(new int[]{9143, 240, 243, 227, 224, 210, 213, 225, 222, 210, 192}), decrypt_string.decrypt(new int[]{15969, 14, 15, 50, 9, 14, 22}));
            }

            @Override
            public void onDismiss() {
                Logger2.log(decrypt_string.decrypt(new int[]{46879, 88, 91, 75, 72, 122, 125, 73, 118, 122, 104}), decrypt_string.decrypt(new int[]{63885, 226, 227, 201, 228, 254, 224, 228, 254, 254}));

            }
        });

    }

    public void setDisplayed(boolean visible) {
    }

    /** Marks a view that WebViewPool keeps idle for its next page. */
    public void setPooled(boolean pooled) {
        this.pooled = pooled;
    }

    public boolean getLoaded() {
        return loaded;
    }

    public boolean getDestroyed() {
        return destroyed;
    }

    /**
     * Resets the view to a neutral state: a client that handles only renderer crashes, no chrome
     * client, the inert bridge and no visibility dispatch.
     */
    public void resetClients() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // On API 26 and up a crashed renderer makes WebViewPool destroy the view and sends
                // a report, and returning true keeps the app process alive; a renderer killed for
                // memory falls to the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail != null && detail.didCrash()) {
                    WebViewPool.getInstance().destroyPooled(view);
                    ReportManager.report(9130001, null, 1);
                    return true;
                }
                return super.onRenderProcessGone(view, detail);
            }
        });
        // Null passes the chrome-client check below without a report, so it is always applied.
        setWebChromeClient(null);
        this.bridge = NO_OP_BRIDGE;
        this.visibilityTracker = null;
    }

    /**
     * Every loadUrl, including those from evaluate and destroy, runs inside this catch, so a
     * failed load is logged rather than thrown.
     */
    @Override
    public void loadUrl(String url) {
        try {
            super.loadUrl(url);
        } catch (Throwable t) {
            Logger2.logException(decrypt_string.decrypt(new int[]{40069, 210, 224, 231, 211, 236, 224, 242, 165, 233, 234, 228, 225, 208, 247, 233, 165, 192, 253, 230, 224, 245, 241, 236, 234, 235}), t);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{46076, 179, 146, 171, 153, 158, 170, 149, 153, 139, 189, 136, 136, 157, 159, 148, 153, 152, 168, 147, 171, 149, 146, 152, 147, 139}), new Object[0]);
        super.onAttachedToWindow();
        // APK status updates are received only while attached; onDetachedFromWindow undoes this.
        if (apkTask != null) {
            registerDownload();
        }
        if (floatingEnabled && floatingController != null) {
            // The bar is added once and only to a FrameLayout parent, where it can overlay the
            // page; with any other parent, or none, it is not added.
            if (floatingController.getParent() == null) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent instanceof FrameLayout) {
                    parent.addView(floatingController);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{48547, 236, 205, 244, 198, 193, 245, 202, 198, 212, 231, 198, 215, 194, 192, 203, 198, 199, 229, 209, 204, 206, 244, 202, 205, 199, 204, 212}), new Object[0]);
        super.onDetachedFromWindow();
        if (null != apkTask) {
            unregisterDownload();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout with a bridge sends INITIAL_EVENT; layouts before setBridge leave the
        // flag unset. After destroy the event would go to NO_OP_BRIDGE, which ignores it.
        if (!layoutDone && bridge != null) {
            layoutDone = true;
            bridge.evaluateScript(INITIAL_EVENT);
        }
        if (layoutListener != null) {
            layoutListener.onLayout();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // scrollTo keeps the horizontal offset and forces vertical to 0, and the base callback is
        // skipped.
        if (!scrollFree) {
            scrollTo(l, 0);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
            if (floatingEnabled && floatingController != null) {
                // Scrolling down, for example t 120 after 80, hides the bar; scrolling up or a
                // horizontal-only change with t unchanged shows it.
                if (t > oldt) {
                    floatingController.hide();
                } else {
                    floatingController.show();
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Null after destroy or reset, so visibility is no longer reported.
        if (visibilityTracker != null) {
            visibilityTracker.requestCommand(visibility);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        boolean enabled = true;
        // A null client or a WebChromeHandler is always installed. Any other client is reported
        // with its toString and installed only when the cached int under a fixed key is 0.
        if (client != null && !(client instanceof WebChromeHandler)) {

            ReportExtras p = new ReportExtras();
            p.put(decrypt_string.decrypt(new int[]{61736, 69, 91, 79}), client.toString());
            ReportManager.report(9130004, null, 0, p);

            // Missing key defaults to 1, so 1 == 0 is false and the current client is kept; only a
            // stored 0 lets the foreign client through.
            enabled = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{19950, 135, 157, 153, 141, 141}), 1) == 0;
        }
        if (enabled) {
            super.setWebChromeClient(client);
        }

    }

}
