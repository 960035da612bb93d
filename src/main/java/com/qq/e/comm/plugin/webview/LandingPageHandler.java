/*
 * Handles navigation out of an ad landing page and serves cached resources for it. openUrl decides
 * whether a URL stays in the web view or is handed to another app. It first tries a launch intent
 * built from a parameter that extractTargetUrl pulls out, then falls back to a generic intent.
 * Start, success and failure events are reported with the stored ad record, click source and
 * position, so setAdRequest and setPosition should run before openUrl.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.install.ApkInstallHelper;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.ThirdAppLauncher;

import java.io.InputStream;

class LandingPageHandler {
    private ReportParams adRecord;
    /**
     * When false, openUrl returns true for outgoing URLs without launching anything or reporting.
     */
    private boolean jumpEnabled = true;
    private int position = 0;

    /**
     * Reports event 9120003. The exception text is attached under a fixed key only when an
     * exception is given; otherwise the extras go out empty.
     */
    private void reportFailure(Exception e, int clickSource, int position) {
        ReportExtras params = new ReportExtras();
        if (e != null) {
                    String errorMessage = e.toString();
                    params.put(decrypt_string.decrypt(new int[]{22202, 213, 206}), errorMessage);
        }
        ReportManager.report(9120003, adRecord, clickSource, position, params);
    }

    /**
     * Returns false with no side effects when the URL is empty, has no target, or the launcher
     * builds no intent. It returns true only after startActivity. Exceptions from startActivity
     * reach openUrl's handler.
     */
    private boolean tryOpenInApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String targetUrl = extractTargetUrl(url);
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        Context context = PluginManager.getInstance().getAppContext();
        Intent intent = ThirdAppLauncher.buildLaunchIntent(context, targetUrl, Long.MAX_VALUE);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Yields a cached stream only when a cache config exists, the file cache is enabled and uri is
     * not a prefix download URL. Otherwise it returns null, logging only when the config was
     * present.
     */
    public Pair<? extends InputStream, StringUtil.Source> openCachedStream(boolean hasCacheConfig,
            Uri uri) {
        if (!hasCacheConfig) {
            return null;
        }
        FileCache fileCache = FileCache.getInstance();
        if (fileCache.isCacheEnabled() && !fileCache.isPrefixDownloadUrl(uri)) {
            return fileCache.getCachedStream(uri);
        }
                    Logger2.log(decrypt_string.decrypt(new int[]{1653, 32, 27, 63, 6, 34, 16, 23, 35, 28, 16, 2, 49, 16, 25, 16, 18, 20, 1,
                    16}),
                    decrypt_string.decrypt(new int[]{55634, 55, 60, 51, 48, 62, 55, 2, 32, 61, 42, 43, 114, 111, 111, 114, 52, 51, 62, 33, 55,
                            114, 61, 32, 114, 39, 32, 59, 114, 34, 32, 55, 52, 59, 42, 114, 59, 60, 114, 48, 62, 51, 49, 57, 62, 59, 33, 38}));
        return null;
    }

    /**
     * Returns one query parameter when url contains a fixed marker, otherwise a fixed fallback
     * string. url must not be null, which tryOpenInApp checks first.
     */
    String extractTargetUrl(String url) {
            if (url.contains(decrypt_string.decrypt(new int[]{16725, 56, 52, 39, 62, 48, 33, 111, 122, 122, 49, 48, 33, 52, 60, 57, 38, 106, 60, 49,
                    104}))) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    return uri.getQueryParameter(decrypt_string.decrypt(new int[]{24324, 109, 96}));
                }
            }
        return decrypt_string.decrypt(new int[]{32057});
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAdRequest(AdInfo2 request) {
        this.adRecord = ReportParams.from(request);
    }

    public void onPageLoaded(WebViewContainer container, String url, boolean flag) {
        if (container != null && container.getCallback() != null) {
            container.getCallback().onLoaded();
        }
    }

    public void setJumpEnabled(boolean jumpEnabled) {
        this.jumpEnabled = jumpEnabled;
    }

    /**
     * Returns false only for an empty URL or one that should load in the web view itself. Every
     * other path returns true as consumed, including ignored URLs, disabled jumps and launches
     * that threw.
     */
    public boolean openUrl(String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(url) || StringUtil.shouldLoadInWebView(uri)) {
            return false;
        }
        if (StringUtil.isIgnoredUrl(uri)) {
            return true;
        }
        if (!jumpEnabled) {
            return true;
        }
        boolean isAppGuide = StringUtil.isAppGuideUrl(url);
        int clickSource = isAppGuide ? 1 : 0;
        try {
            // The start event goes out before any launch attempt. A successful launch therefore
            // yields 9120004 then 9120005, and a failed one 9120004 then 9120003.
            ReportManager.report(9120004, adRecord, clickSource, position, null);
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{39873, 149, 179, 184, 225, 181, 174, 225, 174, 177, 164, 175, 225, 181, 169,
                            168, 179, 165, 225, 177, 160, 179, 181, 184, 225, 178, 162, 169, 164, 172, 164, 251, 225}) + url, new Object[0]);
            if (!tryOpenInApp(url)) {
                String action = decrypt_string
                        .decrypt(new int[]{2957, 236, 227, 233, 255, 226, 228, 233, 163, 228, 227, 249, 232, 227, 249, 163, 236, 238, 249, 228,
                                226, 227, 163, 219, 196, 200, 218});
                Intent intent = new Intent(action, uri);
                // The activity is started from the application context, which Android requires to
                // carry FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (clickSource == 0) {
                    ApkInstallHelper.applyOpenFlags(intent, null, url, true);
                }
                PluginManager.getInstance().getAppContext().startActivity(intent);
            }
            ReportManager.report(9120005, adRecord, clickSource, position, null);
            return true;
        } catch (Exception e) {
            reportFailure(e, clickSource, position);
        }
        return true;
    }
}
