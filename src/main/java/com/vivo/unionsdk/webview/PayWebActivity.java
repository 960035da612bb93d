/*
 * Hosts a full-screen WebView for the SDK's pay and account pages and exposes a JavaScript bridge
 * whose actions touch cookies, login state, payment results and the process. onCreate builds the
 * layout, configures the WebView, reads the loginType and URL launch parameters and calls
 * loadPage, which attaches the bridge only when isTrustedUrl accepts the URL. verifiedUrl is the
 * shared state that the gated bridge methods check again through isTrustedUrl before acting.
 * loadPage, onPageStarted and shouldOverrideUrlLoading write it. On destruction
 * handleResultOnClose reports an unfinished login or a finished payment according to loginType,
 * and then the WebView is torn down.
 */
package com.vivo.unionsdk.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PluginUpdater;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.manager.CookieSync;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseWebActivity;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads the inherited activity, context and params fields. finish, getWindow and the lifecycle
 * hooks overridden here come from BaseWebActivity.
 */
public class PayWebActivity extends BaseWebActivity{
    /**
     * Bridge object that loadPage exposes to page JavaScript. Its methods run on the WebView's
     * JavaScript bridge thread, not the UI thread, so work on the WebView is posted back. State
     * shared with the UI goes through the volatile verifiedUrl or the atomic loggedIn. Each
     * state-changing action re-checks the gate, because the page may have navigated away from the
     * URL the bridge was added for.
     */
    class JsBridge {
        /**
         * Passes accountName and the host activity to CookieHelper.syncCookies when the current
         * page passes the gate. Any Throwable is reported to CrashReporter instead of being thrown
         * back into the page's script.
         */
        @JavascriptInterface
        public void addAccountSecretParam(String accountName) {
            try {
                // Every gated bridge action checks verifiedUrl, the URL of the page last started
                // (also set by loadPage and shouldOverrideUrlLoading).
                if (isTrustedUrl(verifiedUrl)) {
                    CookieHelper.syncCookies(activity, accountName);
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }

        /**
         * The log line is written without a gate, but cookies are cleared only for a gated page.
         * onVivoAccountLogout also calls this method, which re-checks the same gate.
         */
        @JavascriptInterface
        public void clearAllCookie() {
            String tag = decrypt_string.decrypt(new int[]{3945,
                    42,
                    6,
                    6,
                    2,
                    0,
                    12,
                    58,
                    1,
                    8,
                    27,
                    12,
                    36,
                    8,
                    7,
                    8,
                    14,
                    12,
                    27});
            String message = decrypt_string.decrypt(new int[]{17197,
                    78,
                    65,
                    72,
                    76,
                    95,
                    108,
                    65,
                    65,
                    110,
                    66,
                    66,
                    70,
                    68,
                    72,
                    12,
                    12,
                    12});
            try {
                LOG.e(tag, message);
                if (isTrustedUrl(verifiedUrl)) {
                    CookieHelper.clearCookies();
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }

        /**
         * An argument of 0 clears the back stack right away. Any other value defers the clear
         * until doUpdateVisitedHistory next runs, so the clear lands after the following
         * navigation is recorded. Example: clearHistory(1) followed by a link leaves the newly
         * loaded page as the start of history.
         */
        @JavascriptInterface
        public void clearHistory(int i) {
            try {
                if (isTrustedUrl(verifiedUrl)) {
                    if (i == 0) {
                        if (webView != null) {
                            // WebView methods must run on its UI thread while this method runs on
                            // the bridge thread, so the clear is posted to the view. A failure
                            // inside the posted task is ignored.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        webView.clearHistory();
                                    } catch (Throwable th) {
                                    }
                                }
                            });
                        }
                    } else {
                        // doUpdateVisitedHistory in the WebViewClient reads this flag and resets
                        // it.
                        historyClearPending = true;
                    }
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }

        /**
         * Finishes the screen without checking verifiedUrl.
         */
        @JavascriptInterface
        public void close() {
            finish();
        }

        /**
         * Calls PluginUpdater.init with the application context, the package version string and
         * the hint flag. The log line is not gated, but the init call is skipped when verifiedUrl
         * fails the gate.
         */
        @JavascriptInterface
        public void doAntiAddiction(String packageVersion, boolean showHint) {
            LOG.i(decrypt_string.decrypt(new int[]{3907,
                    20,
                    38,
                    33,
                    2,
                    32,
                    55,
                    42,
                    53,
                    42,
                    55,
                    58}), decrypt_string.decrypt(new int[]{13688,
                    28,
                    23,
                    57,
                    22,
                    12,
                    17,
                    57,
                    28,
                    28,
                    17,
                    27,
                    12,
                    17,
                    23,
                    22}));
            try {
                if (isTrustedUrl(verifiedUrl)) {
                    PluginUpdater.getInstance().init(PayWebActivity.this.activity.getApplicationContext(), packageVersion, showHint);
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }

        /**
         * Gated. It ends the current process through Helpers.killCurrentProcess.
         */
        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (isTrustedUrl(verifiedUrl)) {
                    Helpers.killCurrentProcess();
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }

        /**
         * Not gated. It returns the channel id from UnionSdkManager to the page. On any Throwable
         * it reports the error and returns a fixed fallback string instead of propagating it.
         */
        @JavascriptInterface
        public String getFingerCode() {
            try {
                return UnionSdkManager.getInstance().getChannelId();
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
                return decrypt_string.decrypt(new int[]{36794});
            }
        }

        /**
         * Forwards the page's pay result, a code and two strings, unchanged to
         * PayManager.setPayResult, and only for a gated page.
         */
        @JavascriptInterface
        public void onPayResult(int i, String str, String str2) {
            try {
                if (isTrustedUrl(verifiedUrl)) {
                    PayManager.getInstance().setPayResult(i, str, str2);
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }

        /**
         * Handles a login that the page posts as JSON. loggedIn is set first, so
         * handleResultOnClose does not also report a failed login when the screen is destroyed.
         * The cookie value and AppInfo are parsed on the bridge thread, then stored in
         * AccountManager and registered for this package before any callback runs. Dispatch,
         * config load and finish run on the UI thread, and cookie persistence runs on a worker
         * thread. The two may complete in either order.
         */
        @JavascriptInterface
        public void onVivoAccountLogin(final String jsonData) {
            try {
                if (isTrustedUrl(verifiedUrl)) {
                    loggedIn.set(true);
                    final String cookie2 = CookieHelper.getCookie2(jsonData);
                    final AppInfo parsePluginInfo = CookieHelper.parsePluginInfo(jsonData);
                    AccountManager.getInstance().setLoginInfo(parsePluginInfo);
                    SdkRegistry.getInstance().register(context.getPackageName(), parsePluginInfo, null);
                    ThreadUtils.runOnUiThread(new SafetyTask() {
                        @Override
                        public void doTask() {
                            // This class dispatches two outcomes: code 0 here and code 1 in
                            // handleResultOnClose. The third argument is -1 on both paths.
                            AccountManager.getInstance().dispatchLoginResult(0, parsePluginInfo, -1);
                            PayManager.getInstance().loadConfig(jsonData);
                            // finish comes after the dispatch, so listeners learn of the login
                            // before the screen closes, and onDestroy then sees loggedIn as true.
                            PayWebActivity.this.finish();
                        }
                    });
                    // Gets the CookieSync instance with the host activity and stores the parsed
                    // AppInfo together with the cookie value extracted earlier.
                    ThreadUtils.runOnWorkerThread(new SafetyTask() {
                        @Override
                        public void doTask() {
                            CookieSync.getInstance(PayWebActivity.this.activity).saveCookie(parsePluginInfo, cookie2);
                        }
                    });
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }

        /**
         * Only the value 1 triggers a logout, and any other value is ignored. The cookie clear
         * goes through this bridge's own clearAllCookie. Afterwards the SDK cookies for
         * currentUrl, the URL loadPage last loaded, are written again through setSdkCookies.
         */
        @JavascriptInterface
        public void onVivoAccountLogout(int i) {
            try {
                if (isTrustedUrl(verifiedUrl) && i == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.setSdkCookies(activity, currentUrl);
                    }
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }

        /**
         * orderNo and payType only appear in the debug log. PayManager.resumePayPage receives just
         * the host activity.
         */
        @JavascriptInterface
        public void restartPay(String orderNo, String payType) {
            try {
                if (isTrustedUrl(verifiedUrl)) {
                    LOG.d(decrypt_string.decrypt(new int[]{47486,
                            41,
                            27,
                            28,
                            63,
                            29,
                            10,
                            23,
                            8,
                            23,
                            10,
                            7}), decrypt_string.decrypt(new int[]{22942,
                            236,
                            251,
                            237,
                            234,
                            255,
                            236,
                            234,
                            206,
                            255,
                            231,
                            178,
                            190,
                            253,
                            238,
                            234,
                            163}) + orderNo + decrypt_string.decrypt(new int[]{33569,
                            13,
                            1,
                            85,
                            28}) + payType);
                    PayManager.getInstance().resumePayPage(activity);
                }
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th, true);
            }
        }
    }

    /**
     * Only onVivoAccountLogin sets this, on the bridge thread. handleResultOnClose reads it on the
     * UI thread, and the atomic type makes the write visible across threads.
     */
    private AtomicBoolean loggedIn = new AtomicBoolean(false);
    /**
     * The bridge's clearHistory sets this with a nonzero argument, and the next
     * doUpdateVisitedHistory consumes it once.
     */
    private boolean historyClearPending;
    private TextView errorTextView;
    private ProgressBar progressBar;
    /**
     * Comes from the launch parameter parsed in onCreate. When true, pressing back on the first
     * page ends the process.
     */
    private boolean killOnBack = false;
    /**
     * -1 means unset. In handleResultOnClose, 0 selects the login handling and 1 the pay handling,
     * and any other value does nothing.
     */
    private int loginType = -1;
    /**
     * Created in initLayout and set to null in onDestroy, which is why the bridge and the client
     * code check it for null.
     */
    private WebView webView;
    /**
     * The URL loadPage last loaded, including the appended parameter. onVivoAccountLogout reuses
     * it.
     */
    private String currentUrl;
    /**
     * The URL the bridge gate is checked against. It is volatile because the WebViewClient and
     * loadPage write it on the UI thread while the bridge reads it on its own thread.
     */
    private volatile String verifiedUrl;

    /**
     * Passes the host activity and the launch parameters to BaseWebActivity. All setup waits for
     * onCreate.
     */
    public PayWebActivity(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Builds the view tree in code inside one RelativeLayout, set as the host activity's content.
     * It holds a full-size WebView, a centred error TextView over it, and a 2dp horizontal
     * ProgressBar along the top edge.
     */
    private void initLayout() {
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(16);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        webView = new WebView(activity);
        // -1 is MATCH_PARENT for both width and height.
        relativeLayout.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
        errorTextView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // 13 is CENTER_IN_PARENT.
        layoutParams.addRule(13);
        relativeLayout.addView(errorTextView, layoutParams);
        errorTextView.setText(decrypt_string.decrypt(new int[]{53287,
                89040,
                112871,
                112578,
                110454,
                110331,
                111153,
                109098,
                99369,
                98730,
                89074}));
        // -1 is opaque white (0xFFFFFFFF), so the text covers the page while it is shown. Gravity
        // 17 centres the text, and visibility 8 (GONE) keeps it hidden at start.
        errorTextView.setBackgroundColor(-1);
        errorTextView.setGravity(17);
        errorTextView.setVisibility(8);
        // While the error text is shown, a tap hides it and reloads the page.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 0 is VISIBLE. While the error text is hidden, the touch is not consumed and
                // reaches the WebView normally.
                if (errorTextView.getVisibility() != 0) {
                    return false;
                }
                // Action 1 is ACTION_UP, so the reload fires once per tap rather than on press or
                // move. Returning true still consumes those other events while the error shows.
                if (motionEvent.getAction() == 1) {
                    errorTextView.setVisibility(8);
                    if (webView != null) {
                        webView.reload();
                    }
                }
                return true;
            }
        });
        // 16842872 is android.R.attr.progressBarStyleHorizontal, which gives a bar that
        // onProgressChanged can fill.
        progressBar = new ProgressBar(activity, null, 16842872);
        // The height is 2dp converted to pixels with DensityUtil. Because the bar is added last,
        // it draws above the WebView and the error text.
        relativeLayout.addView(progressBar, new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(activity, 2.0f)));
        activity.setContentView(relativeLayout);
    }

    /**
     * Sets up JavaScript, storage and caching, removes three named JavaScript interfaces, and
     * installs the client, chrome client and download listener. It must run after initLayout
     * creates webView and before loadPage, because the client installed here keeps verifiedUrl
     * current during loads.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        // The page needs JavaScript to call JsBridge.
        settings.setJavaScriptEnabled(true);
        // -1 is LOAD_DEFAULT, but the later setCacheMode(2) replaces it.
        settings.setCacheMode(-1);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{3098,
                111,
                110,
                124,
                55,
                34}));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // 2 is LOAD_NO_CACHE, the mode that stays in effect, so pages are fetched from the network
        // rather than from cache.
        settings.setCacheMode(2);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Each name removed here is dropped before any page loads, so scripts cannot call objects
        // registered under these names.
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{4960,
                19,
                5,
                1,
                18,
                3,
                8,
                34,
                15,
                24,
                42,
                1,
                22,
                1,
                34,
                18,
                9,
                4,
                7,
                5,
                63}));
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{38643,
                146,
                144,
                144,
                150,
                128,
                128,
                154,
                145,
                154,
                159,
                154,
                135,
                138}));
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{30659,
                162,
                160,
                160,
                166,
                176,
                176,
                170,
                161,
                170,
                175,
                170,
                183,
                186,
                151,
                177,
                162,
                181,
                166,
                177,
                176,
                162,
                175}));
        // This client keeps verifiedUrl aligned with what the WebView is loading and drives the
        // progress bar and the deferred history clear.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String str, boolean isReload) {
                super.doUpdateVisitedHistory(webView, str, isReload);
                // Uses the activity's field rather than the callback parameter, so nothing is done
                // once onDestroy has nulled it.
                if (historyClearPending && PayWebActivity.this.webView != null) {
                    historyClearPending = false;
                    PayWebActivity.this.webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                LOG.d(decrypt_string.decrypt(new int[]{20240,
                        71,
                        117,
                        114,
                        81,
                        115,
                        100,
                        121,
                        102,
                        121,
                        100,
                        105}), decrypt_string.decrypt(new int[]{44160,
                        239,
                        238,
                        208,
                        225,
                        231,
                        229,
                        198,
                        233,
                        238,
                        233,
                        243,
                        232,
                        229,
                        228}) + str);
                // 8 is GONE. The bar is hidden after every finished page, and onPageStarted shows
                // it again.
                progressBar.setVisibility(8);
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                // Every page start overwrites the gate URL with the URL being loaded. Bridge calls
                // are then judged against that page rather than the one loadPage opened.
                PayWebActivity.this.verifiedUrl = str;
                // 0 is VISIBLE.
                progressBar.setVisibility(0);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                String str = decrypt_string.decrypt(new int[]{18086,
                        241,
                        195,
                        196,
                        231,
                        197,
                        210,
                        207,
                        208,
                        207,
                        210,
                        223});
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                LOG.d(str, decrypt_string.decrypt(new int[]{8420,
                        139,
                        138,
                        182,
                        129,
                        135,
                        129,
                        141,
                        146,
                        129,
                        128,
                        161,
                        150,
                        150,
                        139,
                        150,
                        200,
                        196,
                        128,
                        139,
                        138,
                        196,
                        138,
                        139,
                        144,
                        196,
                        128,
                        129,
                        133,
                        136}));
                try {
                    StringBuilder stringBuilder;
                    // getErrorCode and getDescription exist from API 23 on, so the code and
                    // description are logged only on API 23 or newer and only with a non-null
                    // error.
                    if (!(webResourceError == null || Build.VERSION.SDK_INT < 23)) {
                        stringBuilder = new StringBuilder();
                        LOG.e(str, stringBuilder.append(decrypt_string.decrypt(new int[]{14801,
                                190,
                                191,
                                131,
                                180,
                                178,
                                180,
                                184,
                                167,
                                180,
                                181,
                                148,
                                163,
                                163,
                                190,
                                163,
                                253,
                                241,
                                180,
                                163,
                                163,
                                190,
                                163,
                                241,
                                236,
                                241})).append(webResourceError.getErrorCode()).append(decrypt_string.decrypt(new int[]{23814,
                                42,
                                38,
                                107,
                                117,
                                97,
                                38,
                                59,
                                38})).append(webResourceError.getDescription()).toString());
                    }
                    // The failing request's URL is logged whenever a request object is given.
                    if (webResourceRequest != null) {
                        stringBuilder = new StringBuilder();
                        LOG.e(str, stringBuilder.append(decrypt_string.decrypt(new int[]{30974,
                                145,
                                144,
                                172,
                                155,
                                157,
                                155,
                                151,
                                136,
                                155,
                                154,
                                187,
                                140,
                                140,
                                145,
                                140,
                                210,
                                222,
                                140,
                                155,
                                143,
                                139,
                                155,
                                141,
                                138,
                                222,
                                195,
                                222})).append(webResourceRequest.getUrl()).toString());
                    }
                } catch (Throwable th) {
                    // A failure while building these log lines is logged instead of being thrown
                    // back into the WebView.
                    LOG.e(str, decrypt_string.decrypt(new int[]{5972,
                            59,
                            58,
                            6,
                            49,
                            55,
                            49,
                            61,
                            34,
                            49,
                            48,
                            17,
                            38,
                            38,
                            59,
                            38}), th);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // The string from decrypt_string is used as the Intent action below for
                // non-network schemes.
                String decrypt = decrypt_string.decrypt(new int[]{23469,
                        204,
                        195,
                        201,
                        223,
                        194,
                        196,
                        201,
                        131,
                        196,
                        195,
                        217,
                        200,
                        195,
                        217,
                        131,
                        204,
                        206,
                        217,
                        196,
                        194,
                        195,
                        131,
                        251,
                        228,
                        232,
                        250});
                // A null URL is left to the WebView, and the method returns false before any
                // logging.
                if (str == null) {
                    return false;
                }
                LOG.d(decrypt_string.decrypt(new int[]{37604,
                        179,
                        129,
                        134,
                        165,
                        135,
                        144,
                        141,
                        146,
                        141,
                        144,
                        157}), decrypt_string.decrypt(new int[]{1368,
                        43,
                        48,
                        55,
                        45,
                        52,
                        60,
                        23,
                        46,
                        61,
                        42,
                        42,
                        49,
                        60,
                        61,
                        13,
                        42,
                        52,
                        20,
                        55,
                        57,
                        60,
                        49,
                        54,
                        63,
                        129602}) + str);
                if (!URLUtil.isNetworkUrl(str)) {
                    // Non-network schemes are handed to other apps.
                    try {
                        // If no activity handles the URI, the exception is only logged and true is
                        // still returned. The WebView therefore does not try to load the scheme
                        // itself.
                        PayWebActivity.this.activity.startActivity(new Intent(decrypt, Uri.parse(str)));
                    } catch (Exception e) {
                        LOG.d(decrypt_string.decrypt(new int[]{37604,
                                179,
                                129,
                                134,
                                165,
                                135,
                                144,
                                141,
                                146,
                                141,
                                144,
                                157}), e.getMessage());
                    }
                } else if (UrlChecker.isAllowedUrl(str)) {
                    // The gate URL is set before the manual load, so bridge calls from the
                    // incoming page already match it before onPageStarted fires.
                    PayWebActivity.this.verifiedUrl = str;
                    String url = webView.getUrl();
                    LOG.d(decrypt_string.decrypt(new int[]{37604,
                            179,
                            129,
                            134,
                            165,
                            135,
                            144,
                            141,
                            146,
                            141,
                            144,
                            157}), decrypt_string.decrypt(new int[]{52389,
                            201,
                            196,
                            214,
                            209,
                            240,
                            215,
                            201,
                            152}) + url);
                    // With no current page there is no value for the extra header, so the URL is
                    // loaded without one.
                    if (TextUtils.isEmpty(url)) {
                        webView.loadUrl(str);
                    } else {
                        // Sends one extra header whose value is the current page URL reduced by
                        // UrlHelpers.getPureUrl. If building or loading with it throws, the load
                        // falls back to no extra header.
                        Map<String, String> hashMap = new HashMap<>();
                        try {
                            String pureUrl = UrlHelpers.getPureUrl(webView.getUrl());
                            hashMap.put(decrypt_string.decrypt(new int[]{58786,
                                    240,
                                    199,
                                    196,
                                    199,
                                    208,
                                    199,
                                    208}), pureUrl);
                            webView.loadUrl(str, hashMap);
                        } catch (Exception e) {
                            LOG.d(decrypt_string.decrypt(new int[]{37604,
                                    179,
                                    129,
                                    134,
                                    165,
                                    135,
                                    144,
                                    141,
                                    146,
                                    141,
                                    144,
                                    157}), decrypt_string.decrypt(new int[]{18338,
                                    195,
                                    210,
                                    210,
                                    199,
                                    204,
                                    198,
                                    130,
                                    208,
                                    199,
                                    196,
                                    199,
                                    208,
                                    199,
                                    208,
                                    130,
                                    199,
                                    218,
                                    193,
                                    199,
                                    210,
                                    214,
                                    203,
                                    205,
                                    204}), e);
                            webView.loadUrl(str);
                        }
                    }
                } else {
                    LOG.e(decrypt_string.decrypt(new int[]{37604,
                            179,
                            129,
                            134,
                            165,
                            135,
                            144,
                            141,
                            146,
                            141,
                            144,
                            157}), decrypt_string.decrypt(new int[]{38546,
                            225,
                            250,
                            253,
                            231,
                            254,
                            246,
                            221,
                            228,
                            247,
                            224,
                            224,
                            251,
                            246,
                            247,
                            199,
                            224,
                            254,
                            222,
                            253,
                            243,
                            246,
                            251,
                            252,
                            245,
                            190,
                            178,
                            252,
                            253,
                            230,
                            178,
                            230,
                            224,
                            231,
                            225,
                            230,
                            178,
                            246,
                            253,
                            255,
                            243,
                            251,
                            252,
                            190,
                            178,
                            224,
                            247,
                            244,
                            231,
                            225,
                            247,
                            178,
                            243,
                            241,
                            241,
                            247,
                            225,
                            225,
                            251,
                            252,
                            245,
                            188,
                            188}));
                    // The WebView loads this URL on its own. verifiedUrl is cleared so the bridge
                    // gate fails for it.
                    PayWebActivity.this.verifiedUrl = null;
                    // false lets the WebView perform the navigation itself.
                    return false;
                }
                // Reached after the non-network and allowed branches. true tells the WebView the
                // URL has already been dealt with.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // newProgress runs from 0 to 100, which matches the horizontal bar's default
                // maximum of 100.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(webView, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
                // Downloads are not handled inside the WebView. The URL goes to
                // Helpers.openByBrowser together with the host activity.
                Helpers.openByBrowser(activity, str);
                // When the download URL equals the page the WebView is on, going back returns it
                // to the previous page instead of staying on the download URL.
                if (TextUtils.equals(str, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Reports an outcome when the screen closes. For loginType 0, it dispatches code 1 with no
     * AppInfo if no login arrived and the activity is finishing. For loginType 1, it calls
     * PayManager.onPayFinished if a payment is still marked as paying. For -1 or any other value,
     * nothing is sent. onDestroy calls it before the WebView is released.
     */
    private void handleResultOnClose() {
        if (loginType == 0) {
            // isFinishing is false when destruction is not a real close, such as during a
            // configuration change, so no failure is reported in that case.
            if (!loggedIn.get() && activity.isFinishing()) {
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (loginType == 1 && PayManager.getInstance().isPaying()) {
            PayManager.getInstance().onPayFinished((Context) activity);
        }
    }

    /**
     * Loads the start URL only when isTrustedUrl accepts it. The steps are: add the bridge under a
     * name from decrypt_string, append one parameter, set SDK cookies, record the gate URL, then
     * load the page. For a rejected URL, any bridge under that name is removed and nothing loads.
     * A null or empty URL does nothing. Example: an accepted base URL gets one key=value pair
     * appended by UrlHelpers.appendParams, and the resulting string becomes both currentUrl and
     * verifiedUrl.
     */
    protected void loadPage(String str) {
        if (!TextUtils.isEmpty(str)) {
            String decrypt = decrypt_string.decrypt(new int[]{28943,
                    78,
                    127,
                    127,
                    88,
                    106,
                    109,
                    76,
                    99,
                    102,
                    106,
                    97,
                    123});
            // The JS bridge is only exposed to trusted hosts.
            if (isTrustedUrl(str)) {
                if (webView != null) {
                    // The interface is added before loadUrl, so it is present when the page's
                    // scripts run. Each call adds a new JsBridge under the same name.
                    webView.addJavascriptInterface(new JsBridge(), decrypt);
                    Map hashMap = new HashMap();
                    hashMap.put(decrypt_string.decrypt(new int[]{14884,
                            66,
                            86,
                            75,
                            73}), decrypt_string.decrypt(new int[]{27239,
                            9,
                            6,
                            19,
                            14,
                            17,
                            2}));
                    currentUrl = UrlHelpers.appendParams(str, hashMap);
                    // Cookies are set for the final URL before loading, so they are in place for
                    // the first request.
                    CookieHelper.setSdkCookies(activity, currentUrl);
                    // Set here as well as in onPageStarted, so the gate already matches during the
                    // first load.
                    verifiedUrl = currentUrl;
                    webView.loadUrl(currentUrl);
                    return;
                }
                return;
            } else if (webView != null) {
                // Drops a bridge that an earlier accepted load may have added under this name.
                webView.removeJavascriptInterface(decrypt);
                return;
            } else {
                return;
            }
        }
        return;
    }

    /**
     * Back first walks the WebView history. Only on the first page does it either end the process,
     * when killOnBack is set, or fall through to the base behaviour. Returning true consumes the
     * event.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (killOnBack) {
            Helpers.killCurrentProcess();
            return super.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // 1 is Window.FEATURE_NO_TITLE. It has to be requested before initLayout sets the content
        // view, or the platform throws.
        activity.requestWindowFeature(1);
        initLayout();
        configureWebView();
        // This launch parameter becomes loginType. A missing, empty or non-numeric value leaves it
        // at -1.
        setLoginType(params.get(decrypt_string.decrypt(new int[]{60220,
                76,
                93,
                91,
                89,
                104,
                69,
                76,
                89})));
        // The URL parameter goes to loadPage, which ignores it unless isTrustedUrl accepts it.
        loadPage(params.get(decrypt_string.decrypt(new int[]{13311,
                136,
                154,
                157,
                170,
                141,
                147})));
        String decrypt = decrypt_string.decrypt(new int[]{3488,
                198,
                207,
                210,
                195,
                197,
                235,
                201,
                204,
                204,
                231,
                193,
                205,
                197});
        // Boolean.parseBoolean accepts true in any letter case, and any other non-empty value
        // gives false. An absent or empty value leaves the default false.
        if (!TextUtils.isEmpty(params.get(decrypt))) {
            killOnBack = Boolean.parseBoolean(params.get(decrypt));
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before the WebView is released, so the result logic sees loggedIn and isFinishing
        // as they stand at close.
        handleResultOnClose();
        try {
            if (webView != null) {
                // The WebView is detached from its parent before destroy. Any failure, including a
                // missing parent, is caught and logged so that super.onDestroy still runs.
                webView.clearHistory();
                webView.removeAllViews();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                // Nulling the field makes the null checks in the bridge and the clients skip their
                // work after destruction.
                webView = null;
            }
        } catch (Throwable th) {
            LOG.d(decrypt_string.decrypt(new int[]{36471,
                    32,
                    18,
                    21,
                    54,
                    20,
                    3,
                    30,
                    1,
                    30,
                    3,
                    14}), decrypt_string.decrypt(new int[]{65164,
                    227,
                    226,
                    200,
                    233,
                    255,
                    248,
                    254,
                    227,
                    245}), th);
        }
        // Base cleanup runs last, after the WebView is gone.
        super.onDestroy();
    }

    @Override
    protected void lockPortrait() {
        try {
            if (activity.getRequestedOrientation() != 1) {
                activity.setRequestedOrientation(1);
            }
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{15002,
                    205,
                    255,
                    248,
                    219,
                    249,
                    238,
                    243,
                    236,
                    243,
                    238,
                    227}), decrypt_string.decrypt(new int[]{61282,
                    14,
                    13,
                    1,
                    9,
                    49,
                    1,
                    16,
                    7,
                    7,
                    12,
                    45,
                    16,
                    11,
                    7,
                    12,
                    22,
                    3,
                    22,
                    11,
                    13,
                    12,
                    66,
                    7,
                    26,
                    1,
                    7,
                    18,
                    22,
                    11,
                    13,
                    12,
                    88}) + e.getMessage());
        }
    }

    private boolean isTrustedUrl(String str) {
        if (TextUtils.isEmpty(str) || !URLUtil.isNetworkUrl(str)) {
            return false;
        }
        String[] strArr = new String[]{decrypt_string.decrypt(new int[]{43730,
                252,
                164,
                187,
                164,
                189,
                252,
                177,
                189,
                191,
                252,
                177,
                188}), decrypt_string.decrypt(new int[]{45594,
                52,
                108,
                115,
                108,
                117,
                52,
                121,
                117,
                119})};
        Uri parse = Uri.parse(str);
        // A URL carrying user-info before the host is refused outright, whatever its host.
        if (parse.getUserInfo() != null) {
            return false;
        }
        String host = parse.getHost();
        LOG.d(decrypt_string.decrypt(new int[]{1215,
                232,
                218,
                221,
                254,
                220,
                203,
                214,
                201,
                214,
                203,
                198}), decrypt_string.decrypt(new int[]{3004,
                231,
                151,
                225,
                206,
                217,
                221,
                208,
                156,
                201,
                206,
                208,
                156,
                212,
                211,
                207,
                200,
                156,
                213,
                207,
                134,
                156}) + host);
        // Any host containing this substring is refused before the suffix test.
        if (host.contains(decrypt_string.decrypt(new int[]{36929,
                29}))) {
            return false;
        }
        // The count 2 matches the two entries in strArr, and the first suffix that matches accepts
        // the URL.
        for (int i = 0; i < 2; i++) {
            if (host.endsWith(strArr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the parameter as a decimal int. Example: "1" sets loginType to 1. "abc" throws
     * NumberFormatException, which is logged, and loginType keeps its earlier value of -1. A null
     * or empty string is skipped.
     */
    private void setLoginType(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                loginType = Integer.valueOf(str).intValue();
            }
        } catch (NumberFormatException e) {
            LOG.i(decrypt_string.decrypt(new int[]{9886,
                    201,
                    251,
                    252,
                    223,
                    253,
                    234,
                    247,
                    232,
                    247,
                    234,
                    231}), e.toString());
        }
    }

    @Override
    protected void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only request code 9527 with at least one result is examined. The length check keeps the
        // read of index 0 in range.
        if (i == 9527 && iArr.length > 0) {
            int grantResult = iArr[0];
        }
    }
}
