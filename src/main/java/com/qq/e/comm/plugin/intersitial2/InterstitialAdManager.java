/*
 * Puts two interstitial ad holders behind one UIADI interface: an AdConfig for the ordinary
 * interstitial and a FullScreenInterstitialAd for the full-screen one. The fullScreenMode flag is
 * set by whichever load method ran last, and it decides which holder answers the getters, the
 * win/loss reports and the download-listener call. Both holders share one AdEventReporter, which
 * forwards their events to the app's ADListener and pushes validity changes into adValid. A
 * full-screen show needs loadFullScreenAD first. showFullScreenAD then refuses if a show is
 * already running, no ad is loaded or the ad has expired, and reports a code for each refusal.
 * Otherwise it subscribes to registry callbacks keyed by the ad's callback key, turns them into
 * ADEvent codes and opens the landing page.
 */
package com.qq.e.comm.plugin.intersitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.pi.UIADI;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.registry.ListenerList;
import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.core.registry.CallbackHost;
import com.qq.e.comm.plugin.core.registry.ComponentRegistry;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.action.AdLauncher;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.intersitial2.fullscreen.BaseFullScreenAd;
import com.qq.e.comm.plugin.intersitial2.fullscreen.FullScreenInterstitialAd;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.rewardvideo.RewardHelper;
import com.qq.e.comm.plugin.rewardvideo.RewardResult;
import com.qq.ads.comm.plugin.util.AdReportHelper;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager implements UIADI, ListenerProvider, ApkDownloadComplianceInterface
{
    /**
     * Callback through which the shared adapter and the full-screen exposure hook write the
     * current validity into adValid.
     */
    public interface OnValidStateListener {
        void onValidChanged(boolean isValid);
    }

    /**
     * The app's listener; every forwarding callback below checks it for null and skips forwarding
     * when it is absent.
     */
    private final ADListener adListener;
    /**
     * Returned through getListenerList to satisfy ListenerProvider; every SimpleCallback below is
     * built with this object as its provider.
     */
    private final ListenerList callbackHolder = new ListenerList();

    private String posId;
    /**
     * Shared by both holders, so events from either reach adListener and update adValid; in
     * full-screen mode it also supplies the loaded ad info for getAdPatternType.
     */
    private final AdEventReporter listenerAdapter;
    private final AdConfig normalAd;
    private FullScreenInterstitialAd fullScreenAd;
    /**
     * Set only by close and cleared by no method here, so close takes effect at most once per
     * instance.
     */
    private volatile boolean closed;
    /**
     * False after loadAd, true after loadFullScreenAD; it starts false, so before any load every
     * mode-dependent getter reads normalAd.
     */
    private boolean fullScreenMode;

    /**
     * Written by the OnValidStateListener callbacks; full-screen exposure sets it false, and
     * isValid sets it false once the current ad has expired.
     */
    private boolean adValid;
    /**
     * Blocks a second showFullScreenAD while one is in progress; only the two load methods clear
     * it.
     */
    private boolean showing;

    public InterstitialAdManager(Activity activity, String appId, String posId, String ver, ADListener adListener)
    {
        // Uses RequestType.DEFAULT.
        this(activity, appId, posId, ver, RequestType.DEFAULT, adListener);
    }

    public InterstitialAdManager(Activity activity, String appId, String posId, String ver, RequestType requestType, ADListener adListener)
    {
        this.posId = posId;
        this.adListener = adListener;
        // The anonymous listener writes straight into this instance's adValid field.
        this.listenerAdapter = new AdEventReporter(this, adListener, posId, new OnValidStateListener()
        {
            @Override
            public void onValidChanged(boolean isValid)
            {
                adValid = isValid;
            }
        });
        // Both holders are built up front with the same size, ids, request type and adapter, so
        // either load method can be called later without extra setup.
        this.normalAd = new AdConfig(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), appId, posId, ver, requestType, listenerAdapter);
        this.fullScreenAd = new FullScreenInterstitialAd(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), appId, posId, ver, requestType, listenerAdapter);
    }

    public int getStatus()
    {
        // Always comes from normalAd, whatever the mode.
        return this.normalAd.getStatus();
    }

    public void setCustomParam(String param)
    {
        // Applied to both holders so the value is in place whichever mode loads next.
        this.normalAd.setCustomParam(param);
        this.fullScreenAd.setCustomParam(param);
    }

    public String[] getAdTags()
    {
        return fullScreenMode ? fullScreenAd.getAdTags() : normalAd.getAdTags();
    }

    public String[] getAdKeys()
    {
        return fullScreenMode ? fullScreenAd.getAdKeys() : normalAd.getAdKeys();
    }

    @Override
    public void close()
    {
        if (closed) {
            // A repeated close only logs a warning and does nothing else.
            GDTLogger.w(decrypt_string.decrypt(new int[]{3722, 86261, 88768, 86904, 90105, 105319, 127366, 233, 230, 229, 249, 239, 93487, 89449, 98953, 97186, 93034, 93122, 127366, 99709, 95972, 99630, 92325, 88748, 93817, 98953, 97186, 96270, 92325, 223, 228, 227, 236, 227, 239, 238, 195, 228, 254, 239, 248, 249, 254, 227, 254, 227, 235, 230, 203, 206, 169, 238, 239, 249, 254, 248, 229, 243, 181}));
            return;
        }

        closed = true;
        // Only the holder of the current mode is closed.
        if (this.fullScreenMode) {
            this.fullScreenAd.close();
        } else {
            this.normalAd.close();
        }
    }

    @Override
    public void destroy()
    {
        this.normalAd.destroy();
    }

    @Override
    public ListenerList getListenerList() {
        return this.callbackHolder;
    }

    public int getCreativeType()
    {
        AdInfo2 adInfo;
        if (this.fullScreenMode)
        {
            adInfo = this.fullScreenAd.getAdInfo();
        }
        else
        {
            adInfo = this.normalAd.getAdInfo();
        }
        // Returns -1 when the current holder has no ad info, for example before any load finishes.
        return adInfo == null ? -1 : adInfo.getCreativeType();
    }

    @Override
    public String getAdNetWorkName()
    {
        return null;
    }

    @Override
    public int getAdPatternType()
    {
        if (this.fullScreenMode)
        {

            // Reads the adapter's loaded ad info rather than fullScreenAd.getAdInfo.
            AdInfo2 adInfo2 = this.listenerAdapter.getLoadedAdInfo();
            if (adInfo2 == null)
                return 0;
            // With no ad info the result is 0; an ad with an empty video URL gives 4, and one with
            // a video URL gives 2.
            return TextUtils.isEmpty(adInfo2.getVideoUrl()) ? 4 : 2;

        }
        else
        {
            return this.normalAd.getAdPatternType();
        }
    }

    @Override
    public String getApkInfoUrl()
    {
        // The URL comes from the holder of the current mode.
        return this.fullScreenMode ? this.fullScreenAd.getApkInfoUrl() : this.normalAd.getApkInfoUrl();
    }

    @Override
    public int getECPM()
    {
        AdInfo2 adInfo;
        if (this.fullScreenMode)
        {
            adInfo = this.fullScreenAd.getAdInfo();
        }

        else
        {
            adInfo = this.normalAd.getAdInfo();
        }
        // The bid price of the current holder's ad, or -1 if none is loaded.
        return adInfo == null ? -1 : adInfo.getBidPrice();
    }

    @Override
    public String getECPMLevel()
    {
        AdInfo2 adInfo;
        if (this.fullScreenMode)
        {

            adInfo = this.fullScreenAd.getAdInfo();
        }

        else
        {
            adInfo = this.normalAd.getAdInfo();
        }
        // The price level string, or null when no ad info exists.
        return adInfo == null ? null : adInfo.getPrice();
    }

    @Override
    public Map<String, Object> getExtraInfo()
    {
        AdInfo2 adInfo;
        if (this.fullScreenMode)
        {

            adInfo = this.fullScreenAd.getAdInfo();
        }

        else
        {
            adInfo = this.normalAd.getAdInfo();
        }
        // Returns an empty mutable map instead of null when no ad info is present.
        return adInfo == null ? new HashMap<String, Object>() : adInfo.toMap();
    }

    @Override
    public int getVideoDuration()
    {
        if (this.fullScreenMode)
        {

            AdInfo2 adInfo2 = this.fullScreenAd.getAdInfo();
            int n;
            // Missing ad info counts as 0 seconds; a 15-second video yields 15000.
            if (adInfo2 == null)
                n = 0;

            else
                n = adInfo2.getVideoDuration();

            // the ad info holds seconds, callers expect milliseconds
            return n * 1000;
        }
        return this.normalAd.getVideoDuration();
    }

    public boolean hasLoadedAd()
    {
        // Checks normalAd only, so a loaded full-screen ad is not reflected here.
        return this.normalAd.hasLoadedAd();
    }

    @Override
    public boolean isDestroyed() {
        return false;
    }

    @Override
    public boolean isValid()
    {
        // isAdReady actually returns the current holder's expiry, so an expired ad forces adValid
        // to false and it stays false. Otherwise the last value pushed by a validity listener is
        // returned.
        if (isAdReady()) {
           adValid = false;
        }
        return this.adValid;
    }

    @Override
    public void loadAd()
    {
        // The mode flag is switched before loading so that getters called while the load is
        // running read normalAd; showing is cleared so the new ad can be shown.
        this.fullScreenMode = false;
        this.normalAd.loadAd();
        this.showing = false;
    }

    @Override
    public void loadFullScreenAD()
    {
        // The shared adapter is reset before the mode switch and the new full-screen load.
        this.listenerAdapter.reset();
        this.fullScreenMode = true;
        // The ad type id is read from the plugin data cache under a stored key; if nothing is
        // cached, the FULLSCREEN_DEFAULT id is used.
        this.fullScreenAd.loadAd(
                PluginManager.getInstance().getDataCache().getInt(
                        decrypt_string.decrypt(new int[]{51457, 104, 109, 96, 117}),
                        AdType.FULLSCREEN_DEFAULT.getId()));
        this.showing = false;
    }

    @Override
    public void sendLossNotification(int paramInt1, int paramInt2, String paramString)
    {
        // Loss report built from the current holder's ad info and report params, with this object
        // passed along.
        ReportHelper.reportAsync(paramInt1, paramInt2, paramString, posId, this.fullScreenMode ?
                        this.fullScreenAd.getAdInfo() : this.normalAd.getAdInfo(),
                this.fullScreenMode ? this.fullScreenAd.getReportParams() : this.normalAd.getReportParams(), this);
    }

    @Override
    public void sendLossNotification(Map<String, Object> paramMap)
    {
        // Same as the int form, but the loss details come from the caller's map.
        ReportHelper.reportFromMapKey(paramMap, posId, this.fullScreenMode ?
                        this.fullScreenAd.getAdInfo() : this.normalAd.getAdInfo(),
                this.fullScreenMode ? this.fullScreenAd.getReportParams() : this.normalAd.getReportParams(), this);
    }

    @Override
    public void sendWinNotification(int paramInt)
    {
        // Win report for the current holder's ad, carrying the winning price argument.
        ReportHelper.reportAsync(paramInt, this.fullScreenMode ?
                        this.fullScreenAd.getAdInfo() : this.normalAd.getAdInfo(), posId,
                this.fullScreenMode ? this.fullScreenAd.getReportParams() : this.normalAd.getReportParams(), this);
    }

    @Override
    public void sendWinNotification(Map<String, Object> paramMap)
    {
        // Map-based win report; the argument order differs from the loss variant, with posId after
        // the ad info.
        ReportHelper.reportFromMapIds(paramMap, this.fullScreenMode ?
                        this.fullScreenAd.getAdInfo() : this.normalAd.getAdInfo(), posId,
                this.fullScreenMode ? this.fullScreenAd.getReportParams() : this.normalAd.getReportParams(), this);
    }

    @Override
    public void setBidECPM(int paramInt)
    {
        // Caches the bid price against the encoded id of the current ad; with no ad info nothing
        // is cached.
        AdInfo2 adInfo2 = this.fullScreenMode ? this.fullScreenAd.getAdInfo() : this.normalAd.getAdInfo();
        if (adInfo2 != null)
            ReportHelper.cacheEncodedId(adInfo2.getEncodedId(), paramInt);
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener)
    {
        // Only the holder of the current mode gets the listener, so it must be set after the
        // matching load method.
        if (this.fullScreenMode)
        {
            this.fullScreenAd.setDownloadConfirmListener(downloadConfirmListener);
            return;
        }
        this.normalAd.setDownloadConfirmListener(downloadConfirmListener);
    }

    @Override
    public void setLoadAdParams(LoadAdParams loadAdParams)
    {
        // Load parameters go to both holders.
        this.normalAd.setLoadAdParams(loadAdParams);
        this.fullScreenAd.setLoadAdParams(loadAdParams);
    }

    @Override
    public void setMaxVideoDuration(int maxVideoDuration)
    {
        this.normalAd.setMaxVideoDuration(maxVideoDuration);
        this.fullScreenAd.setMaxVideoDuration(maxVideoDuration);
    }

    @Override
    public void setMinVideoDuration(int minVideoDuration)
    {
        this.normalAd.setMinVideoDuration(minVideoDuration);
        this.fullScreenAd.setMinVideoDuration(minVideoDuration);
    }

    @Override
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options)
    {
        // Only fullScreenAd receives these options; the reward handler below reads
        // getVerificationOptions from the holder it is given.
        this.fullScreenAd.setServerSideVerificationOptions(options);
    }

    @Override
    public void setVideoOption(VideoOption option)
    {
        // The video option reaches normalAd only.
        this.normalAd.setVideoOption(option);
    }

    @Override
    public void show()
    {
        // Both show overloads always use normalAd, even after a full-screen load; the full-screen
        // ad is shown through showFullScreenAD.
        this.normalAd.show();
    }

    @Override
    public void show(Activity paramActivity)
    {
        this.normalAd.show(paramActivity);
    }

    @Override
    public void showFullScreenAD(Activity activity)
    {
        // A null activity is logged and rejected before any report is made.
        if (activity == null)
        {

            GDTLogger.e(decrypt_string
                    .decrypt(new int[]{46431, 44, 55, 48, 40, 25, 42, 51, 51, 12, 60, 45, 58, 58, 49, 30, 27, 73798, 81584, 84563, 30, 60, 43, 54, 41, 54, 43, 38, 129893, 118565}));
            return;
        }

        AdType adType = AdType.UNIFIED_INTERSTITIAL_FULLSCREEN;
        ReportParams reportParams = this.fullScreenAd.getReportParams();
        // The load-start report is made before the checks below, so a refused call still records a
        // start followed by a count with its refusal code.
        AdReportHelper.reportLoadStart(reportParams);

        // A call while a show is already running records code 4015.
        if (this.showing)
        {

            GDTLogger.e(decrypt_string
                    .decrypt(new int[]{27695, 92, 71, 64, 88, 105, 90, 67, 67, 124, 76, 93, 74, 74, 65, 110, 107, 129334, 124864, 103203, 79907, 74287, 68430, 78416, 79973, 74274, 81262, 124823, 79157, 67342, 77946, 70933, 103203, 124888, 81314, 67342, 69350, 81913, 79905, 77946, 70933}));


            AdReportHelper.reportLoadCount(reportParams, 4015);
            return;
        }

        // No loaded full-screen ad info records code 4014.
        if (this.fullScreenAd.getAdInfo() == null)
        {

            GDTLogger.e(decrypt_string
                    .decrypt(new int[]{42945, 178, 169, 174, 182, 135, 180, 173, 173, 146, 162, 179, 164, 164, 175, 128, 133, 78552, 76846, 88269, 129470, 127883, 114923, 128353, 75964}));

            AdReportHelper.reportLoadCount(reportParams, 4014);
            return;
        }

        // An expired ad records code 5012 and returns without logging.
        if (this.fullScreenAd.isExpired())
        {
            AdReportHelper.reportLoadCount(reportParams, 5012);
            return;
        }
        // Set before the show begins so that a repeated call while it runs is refused by the check
        // above.
        this.showing = true;
        // This listener is passed on as onValidChage and fires from the exposure callback, writing
        // the same adValid field.
        showFullScreenInternal(activity, adListener, new OnValidStateListener()
        {
            @Override
            public void onValidChanged(boolean isValid)
            {
                adValid = isValid;
            }
        }, fullScreenAd);
    }

    /**
     * The callbacks are bound before markShown and before the landing page opens, so events raised
     * as soon as the page starts are already subscribed. The durations are reported afterwards
     * from the holder's report params.
     */
    public void showFullScreenInternal(Activity activity, final ADListener adListener, final OnValidStateListener onValidChage, final FullScreenInterstitialAd holder)
    {
        final AdInfo2 adInfo2 = holder.getAdInfo();
        bindFullScreenCallbacks(adInfo2, adListener, onValidChage, holder);
        bindVideoCallbacks(adInfo2, holder.getReportParams());
        holder.markShown();
        // Registers this object with the CallbackHost found in the component registry under the
        // ad's callback key.
        ComponentRegistry.get(adInfo2.getCallbackKey(), CallbackHost.class).bind(this);
        AdLauncher.openLandingPage(activity, adInfo2, false);
        // Reports the gap in milliseconds between the holder's loadTime and this show.
        AdReportHelper.reportDuration(holder.getReportParams(),
                System.currentTimeMillis() - holder.loadTime);
        // Reports whether the ad is in template mode and whether the holder has non-empty custom
        // data.
        AdReportHelper.reportLoadMode(holder.getReportParams(), adInfo2.isTemplateMode(), !TextUtils.isEmpty(holder.getCustomData()));
    }

    private void bindFullScreenCallbacks(final AdInfo2 adInfo, final ADListener adListener,
                                         final OnValidStateListener onValidChage,
                                         final BaseFullScreenAd callbacks) {
        // Every event from the FSCallback found under the ad's callback key becomes an ADEvent
        // with a fixed type code.
        FSCallback callback = PluginRegistry.getInstance(adInfo.getCallbackKey(), FSCallback.class);
        callback.onAdShow().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null)
                    adListener.onADEvent(new ADEvent(102));
            }
        });
        callback.onAdExpose().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(103));
                    // The report with id 1411000 is sent only when adListener is present, while
                    // the validity drop below happens in either case.
                    ReportManager.report(1411000, callbacks.getReportParams());
                }
                if (onValidChage != null) {
                    onValidChage.onValidChanged(false);
                }
            }
        });
        // onAdClick and clickEvent both map to event type 105.
        callback.onAdClick().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null)
                    adListener.onADEvent(new ADEvent(105));
            }
        });
        callback.clickEvent().addListener(new SimpleCallback<ActionReport>(this) {
            @Override
            public void onEvent(ActionReport event) {
                if (adListener != null)
                    adListener.onADEvent(new ADEvent(105));
            }
        });
        callback.onAdClose().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null)
                    adListener.onADEvent(new ADEvent(106));
            }
        });
        callback.onRenderSuccess().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null)
                    adListener.onADEvent(new ADEvent(303));
            }
        });

        callback.onReward().addListener(new SimpleCallback<RewardResult>(this) {
            @Override
            public void onEvent(RewardResult event) {
                if (adListener != null)
                {
                    // The reward info is parsed, the result is parsed again, and that is sent as
                    // the 104 event's parameter; handleReward runs even when there is no listener.
                    String str = RewardHelper.parse(adInfo.getRewardInfo());
                    adListener.onADEvent(new ADEvent(104, RewardHelper.parse(str)));
                }
                RewardHelper.handleReward(adInfo, event, callbacks.getVerificationOptions());

            }
        });
        callback.onComplainSuccess().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(304));
                }
            }
        });
        callback.onError().addListener(new SimpleCallback<Integer>(this) {
            @Override
            public void onEvent(Integer event) {
                if (adListener != null) {
                    // The Integer from the error callback is passed unchanged as the 101 event's
                    // parameter.
                    adListener.onADEvent(new ADEvent(101, event));
                }
            }
        });
    }

    /**
     * Despite its name, this returns the expiry state of the current holder.
     */
    private boolean isAdReady() {
        boolean isAdReady = false;
        if(fullScreenMode) {
            isAdReady = fullScreenAd.isExpired();
        } else {
            isAdReady = normalAd.isExpired();
        }
        return isAdReady;
    }

    private void bindVideoCallbacks(final AdInfo2 adInfo,
                                    final ReportParams params) {
        // Video events come from the VideoCallback registered under the same callback key as the
        // full-screen events.
        VideoCallback cb = PluginRegistry.getInstance(adInfo.getCallbackKey(), VideoCallback.class);
        cb.onError().addListener(new SimpleCallback<AdLoadException>(this) {
            @Override
            public void onEvent(AdLoadException event) {
                if (adListener != null) {
                    // A null exception is reported with the code 5002 instead of a code taken from
                    // the exception.
                    adListener.onADEvent(new ADEvent(207, event == null ? 5002 : event.getCode()));
                }
            }
        });
        cb.onVideoLoaded().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(209));
                }
            }
        });

        cb.onDurationChanged().addListener(new SimpleCallback<Integer>(this) {
            @Override
            public void onEvent(Integer event) {
                // A null duration is sent as -1.
                int second = event == null ? -1 : event;
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(210, second));
                }
            }
        });
        // Captured when the callbacks are bound, so the delay reported on start measures from
        // binding to the first start event.
        final long startTime = System.currentTimeMillis();
        cb.onStart().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                AdReportHelper.reportDelay(params, System.currentTimeMillis() - startTime);
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(202));
                }
            }
        });
        // Resume produces the same 202 event as start but sends no delay report.
        cb.onResume().addListener(new SimpleCallback<Boolean>(this) {
            @Override
            public void onEvent(Boolean event) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(202));
                }
            }
        });

        cb.onPause().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(204));
                }
            }
        });
        cb.onComplete().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void event) {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(206));
                }
            }
        });
    }
}
