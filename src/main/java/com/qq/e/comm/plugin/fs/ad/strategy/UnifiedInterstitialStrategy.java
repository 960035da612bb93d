/*
 * Strategy for unified interstitial ads. Most settings are remote ints read per position id with a
 * default, and flags are on only at exactly 1, except cache, which accepts any nonzero value. The
 * interstitial slot's padding is obtained once at construction, and its value travels with show
 * and click reports. Those reports are sent only for the full-screen interstitial type, and show
 * itself does nothing.
 */
package com.qq.e.comm.plugin.fs.ad.strategy;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.fs.action.BufferRange;
import com.qq.e.comm.plugin.intersitial2.core.InterstitialManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.request.PaddingHelper;
import com.qq.e.comm.plugin.settings.PrefConfig;

class UnifiedInterstitialStrategy extends AdStrategy {

    private final PaddingHelper.Padding options;

    public UnifiedInterstitialStrategy(AdInfo2 item) {
        super(item);
        options = PaddingHelper.obtain(PaddingHelper.PaddingSlot.INTERSTITIAL, item);
    }

    @Override
    public void show(Context context) {
    }

    @Override
    public boolean isValid() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{50872,204,221,231,209,222,203,202,214,203,221,219,207,206,222}), item.getPosId(), 0, item.getRemoteConfig()) == 1;
    }

    @Override
    public int getStyle() {
        // Style is the interstitial manager's frequency for this ad, not a remote setting.
        return InterstitialManager.getFrequency(item);
    }

    @Override
    public int getMaxCount() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{26343,142,137,148,147,151,139}), item.getPosId(), 0, item.getRemoteConfig());
    }

    @Override
    public String getType() {
        return decrypt_string.decrypt(new int[]{61332,221,250,224,241,230,231,224,253,224,253,245,248});
    }

    @Override
    public int getDuration() {
        // This follows the same fallback chain as the native strategy, but with 5 as the last
        // default. A remote value other than -1 wins first, then a non-negative skip time.
        int duration = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{57749,243,230,252,248,252,241,225}), item.getPosId(), -1, item.getRemoteConfig());
        if (duration != -1) {
            return duration;
        }
        if (item.getProduct() != null) {
            int skipTime = item.getProduct().getSkipTime();
            if (skipTime >= 0) {
                return skipTime;
            }
        }
        return 5;
    }

    @Override
    public long getTimeoutMillis() {
        // Read from the data cache per position id, defaulting to 5000 when unset; the int widens
        // to long.
        return PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{7498,35,44,57,60,39,58,62}), item.getPosId(), 5000);
    }

    @Override
    public int getLevel() {
        // A fixed level 4, numerically above the 1 or 2 that DefaultAdStrategy returns.
        return 4;
    }

    @Override
    public boolean isSupported() {
        // Defers to the ad itself, whereas the native strategy always answers true.
        return item.isSupported();
    }

    @Override
    public boolean isCacheEnabled() {
        // As in DefaultAdStrategy, caching needs zero buffered milliseconds and then any nonzero
        // remote value.
        return BufferRange.getBufferedMillis() == 0 && PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{2338,68,81,75,65,75,70,81}), item.getPosId(), 0, item.getRemoteConfig()) != 0;
    }

    @Override
    public boolean isFeedbackEnabled() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{20037,49,32,26,44,35,54,55,43,54,33,39,55}), item.getPosId(), 0, item.getRemoteConfig()) == 1;
    }

    @Override
    public boolean isPrefetch() {
        // Prefetch is remote-controlled here, whereas the native strategy always prefetches.
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{48708,48,33,27,45,34,55,42,54,42,55,33,39}), item.getPosId(), 0, item.getRemoteConfig()) == 1;
    }

    @Override
    public boolean isSkippable() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{15991,3,18,40,30,17,4,5,25,4,19,22,18,20,22,5}), item.getPosId(), 0, item.getRemoteConfig()) == 1;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void reportShow() {
        // Other interstitial types send no show report.
        if (item.getAdType() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.report(9120025, ReportParams.from(item), Integer.valueOf(options.value));
        }
    }

    @Override
    public void reportClick() {
        if (item.getAdType() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.report(9120024, ReportParams.from(item), Integer.valueOf(options.value));
        }
    }

    @Override
    public boolean isVideoPlayable() {
        // The video is playable only when hasNpsInfo is true.
        return item.hasNpsInfo();
    }
}
