package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.AdItem;
import com.qq.e.comm.plugin.adloader2.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.PausableCountDownTimer;

/**
 * One splash request as the splash loaders and the timer read it: the app, position, trace id and
 * channel that the cache and the item are keyed by, the request's type and mode, the fetch delay
 * and the two timeouts, the countdown length, the ad picked for it and its report values.
 */
class SplashAdInfo {

    String appId;

    String posId;

    /** The request's trace id (the cache and AdItem take it in that place). */
    String url;

    String channel;

    String packageName;

    AdType config;

    RequestType mode;

    AdCallback adType;

    AdRequestContext loadHandler;

    /** What the host handed in with the load (its user and extra data), or null. */
    LoadAdParams loadParams;

    /** The countdown that SplashTimer started for this request. */
    PausableCountDownTimer.Timer countDownTimer;

    boolean codeEnabled;

    /** Delay before the cache fetch runs. */
    long timeoutMs;

    /** The early timeout; only one in [0, maxTimeout) gets its own task. */
    int timeout;

    /** When the request gives up. */
    long maxTimeout;

    long countDownTime;

    AdItem adItem;

    private final ReportParams analytics = new ReportParams();

    /** A request can be fetched once it names its app and position. */
    boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
    }

    long getCountDownTime() {
        return countDownTime;
    }

    AdItem getAdItem() {
        return adItem;
    }

    ReportParams getAnalytics() {
        return analytics;
    }
}
