package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;

/**
 * One splash load request: the host's slot, its ids, how the splash is to be shown, and what an
 * earlier load learned about the ad (its type and expiry).
 */
public class SplashParams {
    private final AdSlot adSlot;
    private final String slotId;
    private final String requestId;
    private final SessionState sessionState;
    private int splashType;
    private int showMode;
    private int adType = -1;
    private long expireTime;

    public SplashParams(AdSlot adSlot, String slotId, String requestId, SessionState sessionState) {
        this.adSlot = adSlot;
        this.slotId = slotId;
        this.requestId = requestId;
        this.sessionState = sessionState;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public int getSplashType() {
        return splashType;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    public int getShowMode() {
        return showMode;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
