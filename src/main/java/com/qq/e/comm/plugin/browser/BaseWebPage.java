/*
 * Tracks an ad landing page shown in a web view and reports timed events through ReportHelper. A
 * subclass builds the view with createWebView, supplies the ad with bindAdData, then calls
 * loadUrl. Web client callbacks then move a private state value forward and drive scripts run in
 * the page: evaluateScript injects a cached template, and requestStateCheck polls the page on
 * progress and re-injects when the page's answer differs from the expected value. On destroy,
 * finishPage reports an exit code chosen from the state and whether the user touched the view,
 * then fetchJsonConfig forwards report items read from the page and releases the view.
 */
package com.qq.e.comm.plugin.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.e.comm.plugin.webview.BridgeHost;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;
import com.qq.e.comm.plugin.webview.WebClientAdapter;
import com.qq.e.comm.plugin.webview.WebPage;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.WebPageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebPage extends WebClientAdapter implements View.OnTouchListener {

    /**
     * Read from an intent extra, falling back to construction time; every reportWithDuration
     * measures from this point.
     */
    protected final long launchTime;
    protected WebPage webView;
    protected String targetUrl;
    protected ReportParams reporter;
    protected AdInfo2 adData;
    /**
     * Passed unchanged to every report call.
     */
    protected int sourceType = 1;
    /**
     * When false, reportEvent and reportWithDuration return early, and loadUrl never sets
     * bridgeReady, so no page scripts run.
     */
    protected boolean reportEnabled = true;
    // 1 = created, 2 = loading, 3 = loaded, 4 = load error, 5 = exit reported
    private int state = 1;
    private long pauseTimeMillis;
    /**
     * Sum of each gap between onPause and the following onResume; only code 4003026 adds it to
     * launchTime.
     */
    private long visibleDurationMs;
    /**
     * Set in bindAdData and compared against time since loadUrl in shouldReload.
     */
    private int timeoutMillis;
    private long loadStartTime;
    private String adUrl;
    /**
     * True when targetUrl matches the ad's landing URL; sent with every report, and it lets
     * onPageStarted skip the landing URL itself.
     */
    private boolean sameSource;
    private boolean userTouched;
    /**
     * Set only in loadUrl, when reporting is on and a cached script template exists; nothing
     * clears it. All three script runners require it.
     */
    private boolean bridgeReady;
    /**
     * True from injection until the poll answers with a non-expected value or resetFlags runs; it
     * blocks re-injection and enables polling.
     */
    private boolean pendingRequest;
    /**
     * Set when a poll is sent; the poll callback does not clear it, so at most one poll runs per
     * page until resetFlags.
     */
    private boolean jsCallPending;

    /**
     * Only launch time and target URL come from the intent; ad fields stay unset until bindAdData.
     */
    protected BaseWebPage(Activity activity) {
        Intent intent = activity.getIntent();
        long now = System.currentTimeMillis();
        launchTime = intent.getLongExtra(decrypt_string.decrypt(new int[]{52528, 92, 81, 94, 84, 89, 94, 87, 96, 81, 87, 85, 99, 68, 81, 66, 68, 100, 89, 93, 85}), now);
        targetUrl = activity.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{58731, 30, 25, 7}));
    }

    /**
     * The type tag separates the flows: 1 for injection, 2 for the exit fetch, 3 for polling.
     */
    private void reportEvent(int code, long startTime, int type) {
        if (!reportEnabled) return;
        ReportHelper.reportElapsedWithCode(code, sameSource, sourceType, reporter, startTime, type);
    }

    /**
     * Returns true when any non-empty entry of the remote list for this position id equals the
     * ad's product type as decimal text; a missing or empty list gives false.
     */
    private boolean isExcludedAd(AdInfo2 ad) {
        String apPid = ad.getPosId();
        RemoteConfig templateJson = ad.getRemoteConfig();
        String pidListStr = PrefConfig.getStringRemote(decrypt_string.decrypt(new int[]{25915, 95, 79, 87, 77, 90, 86, 75, 90}), apPid, decrypt_string.decrypt(new int[]{29825, 176, 173, 181, 173, 176, 177}), templateJson);
        if (TextUtils.isEmpty(pidListStr)) return false;
        // String.split treats its argument as a regular expression.
        String[] pids = pidListStr.split(decrypt_string.decrypt(new int[]{8276, 120}));
        for (String pid : pids) {
            if (!TextUtils.isEmpty(pid) && pid.equals(String.valueOf(ad.getProductType()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing both lets the next page start inject again and allows a new poll.
     */
    private void resetFlags() {
        pendingRequest = false;
        jsCallPending = false;
    }

    /**
     * Nulling after release makes later calls no-ops, so the view is released once.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    /**
     * Only a failure on the current target URL counts: state becomes 4 (load error) and 4003009 is
     * reported; onPageFinished later returns 4 to 1.
     */
    private void checkRedirectUrl(String url) {
        if (targetUrl.equals(url)) {
            state = 4;
            reportWithDuration(4003009);
        }
    }

    /**
     * Polls only after an injection is outstanding and no earlier poll is waiting.
     */
    private void requestStateCheck() {
        if (!bridgeReady || jsCallPending || !pendingRequest) return;
        if (webView == null) return;

        final int reportType = 3;
        jsCallPending = true;
        final long startTime = System.currentTimeMillis();
        // Sent straight to ReportHelper with start time 0, so it is not stopped by reportEnabled
        // as reportEvent is.
        ReportHelper.reportElapsedWithCode(4003047, sameSource, sourceType, reporter, 0L, reportType);

        BridgeHost host = webView;
        ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                // An empty answer reports failure 4003049; any other answer reports 4003048, and
                // anything but the expected value clears pendingRequest and injects the script
                // again.
                if (TextUtils.isEmpty(result)) {
                    reportEvent(4003049, startTime, reportType);
                } else {
                    reportEvent(4003048, startTime, reportType);
                    if (!decrypt_string.decrypt(new int[]{44327, 83, 85, 82, 66}).equals(result)) {
                        pendingRequest = false;
                        evaluateScript();
                    }
                }
            }
        };
        host.evaluate(decrypt_string.decrypt(new int[]{18402, 150, 155, 146, 135, 141, 132, 194, 189, 189, 182, 165, 189, 165, 167, 182, 189, 178, 163, 165, 167, 189, 178, 167, 176, 164, 173, 176, 175, 163, 172, 161, 167, 189, 189, 194, 223, 223, 223, 194, 192, 132, 151, 140, 129, 150, 139, 141, 140, 192}), callback);
    }

    /**
     * Called from finishPage; without the bridge or a view it only releases whatever view remains.
     */
    private void fetchJsonConfig() {
        if (!bridgeReady || webView == null) {
            destroyWebView();
            return;
        }
        final int reportType = 2;
        reportEvent(4003047, 0, reportType);
        final long startTime = System.currentTimeMillis();
        BridgeHost host = webView;
        ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                // The view is released as soon as the answer arrives, before parsing, so bad JSON
                // still tears it down.
                destroyWebView();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        reportEvent(4003048, startTime, reportType);
                        JSONArray items = json.optJSONArray(decrypt_string.decrypt(new int[]{43866, 63, 44, 63, 52, 46, 5, 40, 63, 42, 53, 40, 46}));
                        if (items != null) {
                            int count = items.length();
                            if (count > 0) {
                                int i = 0;
                                // Items whose id is missing or 0 are skipped; a non-object entry
                                // makes getJSONObject throw, ending the loop and reporting failure
                                // even though earlier items and 4003048 were already sent.
                                while (true) {
                                    if (i >= count) break;
                                    JSONObject item = items.getJSONObject(i);
                                    if (item != null) {
                                        int reportId = item.optInt(decrypt_string.decrypt(new int[]{6795, 238, 253, 238, 229, 255, 194, 239}));
                                        if (reportId == 0) {
                                            i++;
                                            continue;
                                        }
                                        JSONObject reportData = item.optJSONObject(decrypt_string.decrypt(new int[]{47602, 144, 155, 136}));
                                        if (reportData != null) {
                                            // One field is stripped from each item's data before
                                            // it is forwarded.
                                            reportData.remove(decrypt_string.decrypt(new int[]{57208, 12, 10, 25, 27, 29, 17, 28}));
                                        }
                                        ReportHelper.reportJson(reportId, sameSource, sourceType, reporter, reportData);
                                    }
                                    i++;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Logger2.logWithThrowable(null, e.getMessage(), e);
                        reportEvent(4003049, startTime, reportType);
                    }
                }
            }
        };
        host.evaluate(decrypt_string.decrypt(new int[]{9748, 75, 75, 64, 83, 75, 83, 81, 64, 75, 68, 85, 83, 81, 75, 68, 81, 70, 82, 91, 70, 89, 85, 90, 87, 81, 75, 75, 60, 61}), callback);
    }

    /**
     * Injects once per page: pendingRequest stays true until the page finishes, a back press, or a
     * poll answer other than the expected value.
     */
    private void evaluateScript() {
        if (!bridgeReady || pendingRequest || webView == null) return;
        pendingRequest = true;
        String template = ReportHelper.getCachedContent();
        String timestamp = String.valueOf(launchTime);
        // The placeholder token is replaced by launchTime as decimal text, so a launch time of
        // 12345 appears in the script as 12345.
        String script = template.replace(decrypt_string.decrypt(new int[]{44797, 162, 162, 190, 177, 180, 190, 182, 162, 169, 180, 176, 184, 162, 162}), timestamp);
        final long startTime = System.currentTimeMillis();
        reportEvent(4003047, 0, 1);
        webView.evaluate(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                // Only the exact expected answer counts as success; null or anything else reports
                // 4003049.
                if (decrypt_string.decrypt(new int[]{34332, 104, 110, 105, 121}).equals(result)) {
                    reportEvent(4003048, startTime, 1);
                } else {
                    reportEvent(4003049, startTime, 1);
                }
            }
        });
    }

    /**
     * Exit code: loaded and touched gives 4003026, loaded without touch 4003024, created or
     * loading 4003023; error and already-exited states report nothing. Setting 5 stops a repeat
     * exit report, but the config fetch still runs on each call.
     */
    private void finishPage() {
        if (state != 4 && state != 5) {
            reportWithDuration(state == 3 ? (userTouched ? 4003026 : 4003024) : 4003023);
            state = 5;
        }
        fetchJsonConfig();
    }

    /**
     * Reports 4003005 before building and 4003007 after; any Throwable reports 4003006. The result
     * is not stored in the webView field, so the caller must assign it, and it is null if building
     * failed.
     */
    protected final WebPage createWebView(Activity activity, AdInfo2 ad) {
        WebPage webView = null;
        try {
            reportWithDuration(4003005);
            webView = new LoadTaskBuilder(activity, ad).build();
            reportWithDuration(4003007);
            webView.setListener(this);
            webView.getView().setOnTouchListener(this);
            if (isExcludedAd(ad)) {
                // Ads whose product type is in the remote list load without the cache.
                webView.setCacheBypassed(true);
            }
        } catch (Throwable t) {
            reportWithDuration(4003006);
        }
        return webView;
    }

    @Override
    public void onProgressChanged(int progress) {
        super.onProgressChanged(progress);
        // Progress events are what drive polling after injection.
        requestStateCheck();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        checkRedirectUrl(failingUrl);
    }

    @Override
    public void onInterceptRequest(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onInterceptRequest(view, request, errorResponse);
        // WebResourceRequest exists only from API 21, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && request.getUrl() != null) {
            checkRedirectUrl(request.getUrl().toString());
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Clearing the error state lets a later load report loaded or exit codes again.
        if (state == 4) {
            state = 1;
        }
        // When the target was the ad URL, it follows the finished URL, so later failure checks
        // compare against the page actually reached.
        if (StringUtil.matches(targetUrl, adUrl)) {
            targetUrl = url;
        }
        resetFlags();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        // On a same-source load, a start for the landing URL itself neither changes state nor
        // injects.
        if (!sameSource || !StringUtil.matches(url, adUrl)) {
            if (state == 1) {
                state = 2;
            }

            evaluateScript();
        }
    }

    /**
     * Only 4003026 shifts the start point; for example, a launch time of 1000 with 300 ms in
     * visibleDurationMs reports from 1300.
     */
    protected final void reportWithDuration(int code) {
        if (!reportEnabled) return;

        long timestamp = launchTime;
        if (code == 4003026) {
            timestamp += visibleDurationMs;
        }

        ReportHelper.reportElapsed(code, sameSource, sourceType, reporter, timestamp);
    }

    protected final void bindAdData(AdInfo2 ad) {
        if (ad == null) return;

        this.adData = ad;
        this.reporter = ReportParams.from(ad);
        String adUrlData = ad.getLandingUrl();
        adUrl = adUrlData;
        sameSource = StringUtil.matches(targetUrl, adUrlData);
        timeoutMillis = WebPageHelper.getReloadTimeout(ad);
    }

    /**
     * Always true once loaded or errored; otherwise true only after timeoutMillis since loadUrl,
     * e.g. a 3000 ms timeout with 1000 ms elapsed gives false and reports reuse. If loadUrl never
     * ran, the start time is 0, so it times out.
     */
    protected boolean shouldReload() {
        if (state == 3 || state == 4) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - loadStartTime;
        boolean timedOut = elapsed > timeoutMillis;
        if (!timedOut) {
            WebPageHelper.reportReused(reporter, adData);
        }
        return timedOut;
    }

    @Override
    public void onPageVisible(String url) {
        super.onPageVisible(url);
        markPageLoaded();
    }

    /**
     * Does nothing when there is no view or the URL is empty.
     */
    protected final void loadUrl(String url) {
        if (webView != null) {
            if (!TextUtils.isEmpty(url)) {
                loadStartTime = System.currentTimeMillis();
                if (reportEnabled && !TextUtils.isEmpty(ReportHelper.getCachedContent())) {
                    bridgeReady = true;
                }
                reportWithDuration(4003008);
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Flags are reset even when there is no history to go back to.
     */
    protected boolean handleBack() {
        resetFlags();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * After an error, loaded is not reported.
     */
    protected final void markPageLoaded() {
        if (state != 4 && state != 3) {
            state = 3;
            reportWithDuration(4003010);
        }
    }

    protected final void markUserTouched() {
        userTouched = true;
    }

    protected void onDestroy() {
        finishPage();
    }

    protected void onPause() {
        pauseTimeMillis = System.currentTimeMillis();
    }

    protected void onResume() {
        // A resume with no earlier pause adds nothing, and zeroing the mark stops double counting.
        if (pauseTimeMillis > 0) {
            long now = System.currentTimeMillis();
            visibleDurationMs += now - pauseTimeMillis;
            pauseTimeMillis = 0;
        }
    }

    /**
     * Returning false leaves the event to the web view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        markUserTouched();
        return false;
    }
}
