package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adinfo.RewardVideoAdInfo;
import com.qq.e.comm.plugin.adload.AdLoader;
import com.qq.e.comm.plugin.adloader2.AdRequestContext;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;

/**
 * A reward video ad of one position: loadAD asks for the position's ad through adload.AdLoader,
 * showAD shows the loaded ad (RewardVideoLauncher). The listener hears ADEvent 100 (loaded), 105
 * (ready to show), 102 (shown) and 107 (failed, with the error code).
 */
public class RewardVideoAdDelegate {
    public static final int EVENT_LOADED = 100;
    public static final int EVENT_SHOWN = 102;
    public static final int EVENT_READY = 105;
    public static final int EVENT_ERROR = 107;

    private final Context context;
    private final String appId;
    private final String posId;
    private final ADListener listener;
    private volatile RewardVideoAdInfo ad;
    private volatile long expireTimestamp;

    /** source: the caller's one-letter code for the ad. */
    public RewardVideoAdDelegate(Context context, String appId, String posId, String source, ADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** The request of this position's reward video. */
    protected AdParams buildParams() {
        AdParams params = new AdParams();
        params.setConfig(AdType.REWARDVIDEOAD);
        params.setRewarded(true);
        return params;
    }

    /** A key pressed while the ad shows; true when the ad handles it. */
    protected boolean onKeyDown(int keyCode) {
        return false;
    }

    public void loadAD() {
        ReportParams dim = new ReportParams().setAdType(AdType.REWARDVIDEOAD).setPosId(posId);
        AdLoader.<RewardVideoAdInfo>getInstance(posId, dim, AdType.REWARDVIDEOAD).load(buildParams(),
                new AdRequestContext(AdType.REWARDVIDEOAD, posId),
                new AdCallback(posId, AdType.REWARDVIDEOAD, PluginManager.getInstance().getDataCache()), dim,
                new AdLoader.AdCallback<RewardVideoAdInfo>() {
                    @Override
                    public RewardVideoAdInfo parse(JSONObject json) {
                        return new RewardVideoAdInfo(appId, posId, null, null, json, RequestType.DEFAULT);
                    }

                    @Override
                    public void onSuccess(RewardVideoAdInfo model) {
                        ad = model;
                        expireTimestamp = SystemClock.elapsedRealtime() + model.getExpireMinutes() * 60000L;
                        listener.onADEvent(new ADEvent(EVENT_LOADED));
                        listener.onADEvent(new ADEvent(EVENT_READY));
                    }

                    @Override
                    public void onFailure(AdLoadException error) {
                        listener.onADEvent(new ADEvent(EVENT_ERROR, error.getCode()));
                    }
                });
    }

    /** Shows the loaded ad; without one nothing happens. */
    public void showAD() {
        RewardVideoAdInfo loaded = ad;
        if (loaded != null) {
            RewardVideoLauncher.show(context, loaded);
            listener.onADEvent(new ADEvent(EVENT_SHOWN));
        }
    }

    /** When the loaded ad expires, on the elapsed-realtime clock (ms). */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
