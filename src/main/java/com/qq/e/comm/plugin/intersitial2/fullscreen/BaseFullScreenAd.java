package com.qq.e.comm.plugin.intersitial2.fullscreen;

import android.app.Activity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adload.AdLoader;
import com.qq.e.comm.plugin.adloader2.AdRequestContext;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.request.DownloadConfirmRegistry;

import org.json.JSONObject;

import java.util.List;

/**
 * One interstitial ad of a position, as the interstitial manager drives it: loaded through
 * adload.AdLoader with the host's settings, its listener hearing 100 (loaded, with the ad) or 101
 * (failed, with the error code); it answers what the host asks of the loaded ad.
 */
public abstract class BaseFullScreenAd {
    public static final int EVENT_LOADED = 100;
    public static final int EVENT_ERROR = 101;

    protected final Activity activity;
    protected final String appId;
    protected final String posId;
    protected final RequestType mode;
    protected final ADListener listener;
    private ReportParams reportParams;
    protected volatile AdInfo2 adInfo;
    /** When the loaded ad came (System.currentTimeMillis()). */
    public volatile long loadTime;
    private String customParam;
    private LoadAdParams loadAdParams;
    private int minVideoDuration;
    private int maxVideoDuration;
    /** Held here: the registry keeps the listener weakly. */
    private DownloadConfirmListener downloadConfirmListener;
    private ServerSideVerificationOptions verificationOptions;

    protected BaseFullScreenAd(Activity activity, ADSize size, String appId, String posId, String ver,
                               RequestType mode, ADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.mode = mode;
        this.listener = listener;
        this.reportParams = new ReportParams().setPosId(posId);
    }

    /** The loaded ad made from its JSON node. */
    protected abstract AdInfo2 createAd(JSONObject json);

    /** Asks for an ad of the kind; the previous one is dropped. */
    protected void load(final AdType adType) {
        adInfo = null;
        reportParams = new ReportParams().setAdType(adType).setPosId(posId);
        AdParams params = new AdParams();
        params.setConfig(adType);
        params.setMode(mode);
        params.setDuration(maxVideoDuration);
        params.setExtData(customParam);
        if (loadAdParams != null) {
            params.setExtraData(loadAdParams.getDevExtra());
        }
        final ReportParams dim = reportParams;
        AdLoader.<AdInfo2>getInstance(posId, dim, adType).load(params, new AdRequestContext(adType, posId),
                new AdCallback(posId, adType, PluginManager.getInstance().getDataCache()), dim,
                new AdLoader.AdCallback<AdInfo2>() {
                    @Override
                    public AdInfo2 parse(JSONObject json) {
                        return createAd(json);
                    }

                    @Override
                    public void onSuccess(AdInfo2 model) {
                        adInfo = model;
                        loadTime = System.currentTimeMillis();
                        listener.onADEvent(new ADEvent(EVENT_LOADED, model));
                    }

                    @Override
                    public void onFailure(AdLoadException error) {
                        listener.onADEvent(new ADEvent(EVENT_ERROR, error.getCode()));
                    }
                });
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    /** Past the loaded ad's own expiry (minutes from its load; 0 = none). */
    public boolean isExpired() {
        AdInfo2 ad = adInfo;
        return ad != null && ad.getExpireMinutes() > 0
                && System.currentTimeMillis() - loadTime > ad.getExpireMinutes() * 60000L;
    }

    /** Closes the shown ad: it is used up (the page's own close event tells the host). */
    public void close() {
        adInfo = null;
    }

    public String[] getAdTags() {
        AdInfo2 ad = adInfo;
        List<String> tags = ad == null ? null : ad.getTags();
        return tags == null ? new String[0] : tags.toArray(new String[0]);
    }

    public String[] getAdKeys() {
        AdInfo2 ad = adInfo;
        return ad == null ? new String[0] : ad.getExtraParams().keySet().toArray(new String[0]);
    }

    public String getApkInfoUrl() {
        AdInfo2 ad = adInfo;
        return ad == null ? null : ad.getAppInfo();
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    public void setMinVideoDuration(int minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    /** The host confirms the ad's app downloads itself; the ad's download actions find it under the app id. */
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
        DownloadConfirmRegistry.getInstance().register(appId, downloadConfirmListener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public ServerSideVerificationOptions getVerificationOptions() {
        return verificationOptions;
    }

    /** The host's own data given back with a reward (its server-side check options). */
    public String getCustomData() {
        return verificationOptions == null ? null : verificationOptions.getCustomData();
    }
}
