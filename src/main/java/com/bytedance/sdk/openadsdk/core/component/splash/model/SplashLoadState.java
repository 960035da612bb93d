/*
 * Carries the result of a splash load attempt, chiefly on failure: ad type, expiry time, code id,
 * readiness and cache flags, and the ad material. The fetchers pass it to onFailure, and
 * SplashLoadController copies its ad type and expiry onto requests and results.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

public class SplashLoadState extends BaseSplashState {
    private com.bytedance.sdk.openadsdk.mediator.ad.base.MaterialMeta ad;
    /**
     * Starts at -1 and changes only through setErrorCode.
     */
    private int errorCode = -1;
    private String codeId = decrypt_string.decrypt(new int[]{12747, 190, 165, 160, 165, 164, 188, 165});
    private int sourceType;
    /**
     * Starts at -1 until set. The fetchers set it to 2 on each of their failure paths.
     */
    private int adType = -1;
    private boolean ready = false;
    private boolean cached = false;
    private AdModel material;
    private long expireTime;

    public int getAdType() {
        return this.adType;
    }

    public SplashLoadState() {
    }

    /**
     * The third argument sets cached, not ready, so ready stays false.
     */
    public SplashLoadState(int adType, String codeId, boolean ready) {
        this.adType = adType;
        this.codeId = codeId;
        this.cached = ready;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCodeId() {
        // A code id set to null or empty is replaced by a fixed fallback string, which is computed
        // again on every call.
        if (TextUtils.isEmpty(this.codeId)) {
            return decrypt_string.decrypt(new int[]{40129, 180, 175, 170, 175, 174, 182, 175});
        }
        return this.codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isCached() {
        return this.cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public AdModel getMaterial() {
        return this.material;
    }

    /** The splash ad object that was bound with this load (SplashAdView), for the host. */
    public void setMaterial(com.bytedance.sdk.openadsdk.mediator.ad.base.MaterialMeta ad) {
        // The argument type decides which overload runs. This overload fills ad, which is separate
        // from material, the field that getMaterial returns.
        this.ad = ad;
    }

    public void setMaterial(AdModel material) {
        this.material = material;
    }

    @Override
    public long getExpireTime() {
        // Zero until set.
        return this.expireTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
