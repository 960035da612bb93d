/*
 * Configures an Android WebView from flags held by an instance made through create, which keeps
 * its context only through a weak reference. configure checks the view and the context, removes
 * three named JavaScript interfaces, lets media play without a user gesture, and then applies the
 * JavaScript, zoom, viewport, DOM storage, file access, image and layer settings. The calls that
 * may throw are wrapped in their own try blocks. configureAsync does the same work on the main
 * thread for the web view held by a JsonAdapter. replaceTemplate is a separate static helper that
 * fills a placeholder and wraps the result between two fixed strings.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.web.JsonAdapter;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

/**
 * Applies common settings to a WebView.
 */
public class WebViewConfigurator {

    /**
     * Held weakly so the configurator does not keep the context alive; once the context is
     * collected, configure changes nothing.
     */
    private WeakReference<Context> contextRef;

    private boolean jsEnabled = true;

    private boolean zoomEnabled = true;

    private boolean wideViewPortEnabled = true;

    private boolean domStorageEnabled = true;

    private boolean overviewModeEnabled = true;

    private boolean loadImages = true;

    /**
     * configure can overwrite this: on API levels below 28 it is set to false, and it stays false
     * for later configure calls on the same instance.
     */
    private boolean hardwareAccelerated = true;

    private boolean kitKatOrAbove;

    /**
     * Each call returns a new instance, so flags set on one configurator never affect another.
     */
    public static WebViewConfigurator create(Context context) {
        return new WebViewConfigurator(context);
    }

    private WebViewConfigurator(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Setters return this so calls can be chained before configure.
     */
    public WebViewConfigurator setHardwareAccelerated(boolean enabled) {
        hardwareAccelerated = enabled;
        return this;
    }

    /** Whether the page's web view runs on KitKat or later; no caller shows what it changes. */
    public WebViewConfigurator setKitKatOrAbove(boolean kitKatOrAbove) {
        this.kitKatOrAbove = kitKatOrAbove;
        return this;
    }

    /**
     * configure reads this: true turns on zoom support and built-in controls, while false only
     * turns zoom support off.
     */
    public WebViewConfigurator setZoomEnabled(boolean inject) {
        this.zoomEnabled = inject;
        return this;
    }

    /**
     * WebView methods must run on the main thread. The adapter's view is read when the runnable
     * runs, and it is cast to WebView, so it must be one.
     */
    public void configureAsync(final JsonAdapter adapter) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            public void run() {
                configure((WebView) adapter.getWebView());
            }
        });
    }

    public void configure(WebView webView) {
        // Both a non-null view and a live context are required; otherwise the call returns without
        // any change.
        if (webView != null && contextRef.get() != null) {
            removeJsInterfaces(webView);
            WebSettings webSettings = webView.getSettings();
            // This runs before the null check on the settings, and its own try block catches the
            // failure that null settings would cause.
            enableMediaAutoplay(webSettings);
            if (webSettings == null) {
                return;
            }
            // Each group of risky setters has its own try, so one failure does not skip the
            // settings after it.
            try {
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (zoomEnabled) {
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                } else webSettings.setSupportZoom(false);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(wideViewPortEnabled);
            webSettings.setDomStorageEnabled(domStorageEnabled);

            webSettings.setAllowFileAccess(false);

            // The flag is inverted: with loadImages true, the default, network images are not
            // blocked.
            webSettings.setBlockNetworkImage(!loadImages);

            // Hides the on-screen zoom buttons even when built-in zoom is on, so pinch zoom still
            // works without them.
            webSettings.setDisplayZoomControls(false);

            // Example: on API 27 a true flag becomes false, so the software layer is chosen. On
            // API 30 with the flag true, the hardware branch runs.
            if (Build.VERSION.SDK_INT < 28) {
                hardwareAccelerated = false;
            }
            try {
                if (Build.VERSION.SDK_INT >= 11 && !hardwareAccelerated) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } else if (Build.VERSION.SDK_INT >= 16 && hardwareAccelerated) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    // Removes the listed JavaScript interfaces; gives up after the first failure.
    private void removeJsInterfaces(WebView view) {
        // Each interface name comes from decrypt_string.decrypt just before it is removed.
        String name = decrypt_string.decrypt(new int[]{64390,   245,   227,   231,   244,   229,   238,   196,   233,   254,   204,   231,   240,   231,   196,   244,   239,   226,   225,   227,   217});

        try {
            view.removeJavascriptInterface(name);

        } catch (Throwable th) {
            LogUtils.log(th.toString());
            return;
        }

        name = decrypt_string.decrypt(new int[]{3124,   85,   87,   87,   81,   71,   71,   93,   86,   93,   88,   93,   64,   77});

        try {
            view.removeJavascriptInterface(name);

        } catch (Throwable th) {
            LogUtils.log(th.toString());
            return;
        }

        name = decrypt_string.decrypt(new int[]{16342,   183,   181,   181,   179,   165,   165,   191,   180,   191,   186,   191,   162,   175,   130,   164,   183,   160,   179,   164,   165,   183,   186});

        try {
            view.removeJavascriptInterface(name);

        } catch (Throwable th) {
            // The last failure is only logged, since no removal follows it.
            LogUtils.log(th.toString());
        }
    }

    private void enableMediaAutoplay(WebSettings webSettings) {
        try {
            // setMediaPlaybackRequiresUserGesture exists only from API 17, so older platforms skip
            // the call.
            if (Build.VERSION.SDK_INT >= 17) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Throwable th) {
            LogUtils.log(th.toString());
        }
    }

    // Returns null when the inputs are unusable or the source lacks the template placeholder.
    public static String replaceTemplate(String source, String replace) {
        // TextUtils.isEmpty also covers null. A replacement equal to one fixed string is rejected
        // as well.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(replace) || decrypt_string.decrypt(new int[]{14173,   109}).equals(replace)) {
            return null;
        }
        // This is the placeholder that source must contain for any result to be built.
        String template = decrypt_string.decrypt(new int[]{57784,   195,   195,   217,   220,   231,   209,   220,   197,   197});
        if (source.contains(template)) {
            // String.replace swaps every occurrence of the placeholder, not only the first.
            String shellScript = source.replace(template, replace);
            // The filled text is placed between a fixed prefix and a fixed suffix, both produced
            // at runtime by decrypt_string.decrypt.
            return decrypt_string.decrypt(new int[]{29331,   249,   242,   229,   242,   224,   240,   225,   250,   227,   231,   169,   187,   245,   230,   253,   240,   231,   250,   252,   253,   179,   187,   186,   179,   232,   179,   179,   179,   179,   229,   242,   225,   179,   217,   192,   204,   210,   208,   199,   223,   220,   212,   204,   198,   193,   223,   179,   174,   179,   180})
                    + shellScript
                    + decrypt_string.decrypt(new int[]{55099,   28,   0,   27,   27,   27,   27,   77,   90,   73,   27,   83,   94,   90,   95,   27,   6,   27,   95,   84,   88,   78,   86,   94,   85,   79,   21,   92,   94,   79,   126,   87,   94,   86,   94,   85,   79,   72,   121,   66,   111,   90,   92,   117,   90,   86,   94,   19,   28,   83,   94,   90,   95,   28,   18,   96,   11,   102,   0,   27,   27,   27,   27,   77,   90,   73,   27,   72,   88,   73,   82,   75,   79,   27,   6,   27,   95,   84,   88,   78,   86,   94,   85,   79,   21,   88,   73,   94,   90,   79,   94,   126,   87,   94,   86,   94,   85,   79,   19,   28,   72,   88,   73,   82,   75,   79,   28,   18,   0,   27,   27,   27,   27,   72,   88,   73,   82,   75,   79,   21,   79,   66,   75,   94,   27,   6,   27,   28,   79,   94,   67,   79,   20,   81,   90,   77,   90,   72,   88,   73,   82,   75,   79,   28,   0,   27,   27,   27,   27,   72,   88,   73,   82,   75,   79,   21,   72,   73,   88,   27,   6,   27,   113,   104,   100,   122,   120,   111,   119,   116,   124,   100,   110,   105,   119,   0,   27,   27,   27,   27,   83,   94,   90,   95,   21,   90,   75,   75,   94,   85,   95,   120,   83,   82,   87,   95,   19,   72,   88,   73,   82,   75,   79,   18,   0,   70,   18,   19,   18,   0});
        }
        // Callers get null here and for rejected input alike, so they must handle null either way.
        return null;
    }
}
