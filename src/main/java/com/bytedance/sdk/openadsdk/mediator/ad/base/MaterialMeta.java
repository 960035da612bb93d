package com.bytedance.sdk.openadsdk.mediator.ad.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashInteractInfo;
import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashStateListener;
import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashVideoCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManager;
import com.bytedance.sdk.openadsdk.mediator.ad.listener.AdStatusListener;
import com.bytedance.sdk.openadsdk.mediator.ad.listener.AppDownloadListener;

import java.util.Map;

/**
 * A loaded ad as the SDK hands it to its host through a bridge (SplashAdBridge passes it under key
 * 0): its values (a subclass adds its own) and what the host may do with a splash ad: its views,
 * listeners, the container it is shown in, its price reports.
 */
public abstract class MaterialMeta implements Bridge {
    @Override
    public ValueSet values() {
        return BridgeCallFactory.DEFAULT_VALUE_SET;
    }

    /** A call that the host makes on the ad's bridge: every call answers null. */
    @Override
    public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
        return null;
    }

    public abstract void onAdClose();

    public abstract View getAdView();

    public abstract View getAdContentView();

    public abstract View getDefaultView();

    public abstract int getMaterialType();

    public abstract void onContainerAttached(ViewGroup container);

    public abstract void setMediaListener(AppDownloadListener mediaListener);

    public abstract void setSplashStateListener(SplashStateListener listener);

    public abstract void hideSkipIcon();

    public abstract void onSkipRequested();

    public abstract void setVideoCallback(SplashVideoCallback callback);

    public abstract void setAdInteractionInfo(SplashInteractInfo info);

    public abstract void attachToContainer(ViewGroup container);

    public abstract void attachToActivity(ViewGroup container, Activity activity);

    public abstract MediationSplashManager createMediationManager();

    public abstract Map<String, Object> getExtraParams();

    public abstract int[] getVideoSize();

    public abstract void reportPrice(Double price);

    public abstract void reportPriceDetail(Double price, String currency, String resultCode);

    public abstract void setPrice(Double price);

    public abstract void setAdStatusListener(AdStatusListener listener);

    /** The host adds the ad to its container: the ad is attached there. */
    public void addToContainer(ViewGroup container) {
        attachToContainer(container);
    }

    /** Fills the show event's extras before the ad is shown; an ad with nothing to add does nothing. */
    public void prepareShowEvent() {
    }
}
