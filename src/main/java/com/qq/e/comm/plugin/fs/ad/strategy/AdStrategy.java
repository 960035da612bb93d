package com.qq.e.comm.plugin.fs.ad.strategy;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.RewardVideoAdInfo;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

/**
 * Per-ad display policy wrapping one ad item. AdStrategyFactory picks the subclass, and each
 * subclass answers config, display and reporting questions from the wrapped item.
 */
public abstract class AdStrategy {

    protected AdInfo2 item;

    public AdStrategy(AdInfo2 item) {
        this.item = item;
    }

    public abstract void show(Context context);

    public abstract boolean isValid();

    public abstract int getStyle();

    public abstract int getMaxCount();

    public abstract String getType();

    public abstract int getDuration();

    public abstract long getTimeoutMillis();

    public String getPosId() {
        return item.getPosId();
    }

    public abstract int getLevel();

    public boolean isWifiOnly() {
        return PluginManager.getInstance().getHolder().isLandscape();
    }

    public abstract boolean isSupported();

    public abstract boolean isCacheEnabled();

    // Treated as disabled when the ad's JSON cannot be read.
    public boolean isDisabledByServer() {
        try {
            // If load returns null, the dereference below throws and is caught, so the method
            // returns true as for any other failure.
            JSONObject json = PluginManager.getInstance().getPlacementSettings(item.getPosId());
            // The flag defaults to true, so only an explicit false marks the ad as disabled.
            return !json.optBoolean(decrypt_string.decrypt(new int[]{36760,249,237,236,247,200,244,249,225,213,237,236,253,252}), true);
        } catch (Exception e) {
            Logger2.log(decrypt_string.decrypt(new int[]{39131,156,190,175,251,173,178,191,190,180,251,180,171,175,178,180,181,168,251,190,169,169,180,169,225,251}) + e.getMessage());
        }
        return true;
    }

    public abstract boolean isFeedbackEnabled();

    public abstract boolean isPrefetch();

    public abstract boolean isSkippable();

    public abstract boolean isFullScreen();

    public abstract void reportShow();

    public abstract void reportClick();

    public abstract boolean isVideoPlayable();

    /** The full-screen page shows a reward video (its countdown and retain dialog apply). */
    public boolean isRewardScene() {
        return item instanceof RewardVideoAdInfo;
    }

    /** The video position (ms) from which back may leave the video: the strategy's duration. */
    public int getSkipPosition() {
        return getDuration() * 1000;
    }

    /** The page closes when the video stops; no setting in any file names it, so it stays false. */
    public boolean finishOnStop() {
        return false;
    }

    /** The reward was granted before the video's end; nothing sets it yet. */
    public boolean isRewardGranted() {
        return false;
    }

    /** The page closes at the video's end instead of showing its end page (plain and reward ads); no setting names them. */
    public boolean skipEndPage() {
        return false;
    }

    public boolean skipEndPageInReward() {
        return false;
    }

    /** The end dialog was shown on the activity. */
    public void markEndDialogShown(Activity activity) {
        endDialogShown = true;
    }

    protected boolean endDialogShown;
}
