package com.qq.e.comm.plugin.install;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ErrorInfo;

import java.util.concurrent.Future;

/**
 * The ad a show or install route runs for, and when that run started (AdReportUtil times the
 * ad's later reports from it).
 */
public class AdContext {
    public AdInfo2 adInfo;
    public long startTime;
    /** How long the click request's result is waited for. */
    public long timeoutSeconds;
    /** Whether the step running now is a primary one (no failed step asked to go on before it). */
    public boolean isPrimary;
    /** Whether the screen hears that no step took the click. */
    public boolean notifyOnFailure;
    /** The click runs the standard route (app ads). */
    public boolean useStandardRoute;
    /** The route may be the configured step chain. */
    public boolean newRouteAllowed;
    /** The address of the extended route, null when the click has none. */
    public String extendedTarget;
    /** The click request's pending result, once the request step sent it. */
    public Future<ErrorInfo> clickResult;
    /** The address the click names (the screen's destination), null when it names none. */
    public String url;
    /** Where the click came from, what it asked for, its mode and extra flags, as the screen gives them. */
    public int source;
    public int action;
    public int mode;
    public int extra;
    /** The exposure context of a full-screen ad's launch: scene, tag, slot index and count, whether
     * it is a direct landing, its kind, whether a tip shows, the template flag, order and text. */
    public int scene;
    public String tag;
    public int index;
    public int count;
    public boolean direct;
    public int kind;
    public boolean showTip;
    public boolean flag;
    public int order;
    public String desc;
    /** The host's listener that a download's confirmation goes to, null when it set none. */
    public DownloadConfirmListener confirmListener;
    /** Whether the route ended with no step taking the click. */
    public boolean routeFailed;

    /** The address a page step opens: the click's own, else the ad's click address. */
    public String getTargetUrl() {
        return url != null && !url.isEmpty() ? url : adInfo.getClickUrl();
    }

    /** The route ended and no step took the click. */
    public void onRouteFinished() {
        routeFailed = true;
    }
}
