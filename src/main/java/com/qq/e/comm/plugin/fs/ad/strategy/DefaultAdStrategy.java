/*
 * Strategy for unified native ads, whose settings are mostly remote ints read per position id
 * through PrefConfig.getIntRemote with the ad's remote config and a default. Boolean settings are
 * on only when the value is exactly 1, except cache, which accepts any nonzero value. show
 * launches only reward video ads, and both report hooks do nothing.
 */
package com.qq.e.comm.plugin.fs.ad.strategy;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.RewardVideoAdInfo;
import com.qq.e.comm.plugin.fs.action.BufferRange;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoLauncher;
import com.qq.e.comm.plugin.settings.PrefConfig;

class DefaultAdStrategy extends AdStrategy {

    public DefaultAdStrategy(AdInfo2 item) {
        super(item);
    }

    @Override
    public void show(Context context) {
        if (item instanceof RewardVideoAdInfo) {
            RewardVideoLauncher.show(context, (RewardVideoAdInfo) item);
        }
    }

    @Override
    public boolean isValid() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{33575,83,66,120,85,81,73,84,66,68,80,81,65}), item.getPosId(), 0, item.getRemoteConfig()) == 1;
    }

    @Override
    public int getStyle() {
        // Reward video ads use their reward id; all others get 0.
        int style = 0;
        if (item instanceof RewardVideoAdInfo) {
            style = ((RewardVideoAdInfo) item).getRewardId();
        }
        return style;
    }

    @Override
    public int getMaxCount() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{53732,150,129,151,144,148,136}), item.getPosId(), 0, item.getRemoteConfig());
    }

    @Override
    public String getType() {
        return decrypt_string.decrypt(new int[]{62903,229,210,192,214,197,211});
    }

    @Override
    public int getDuration() {
        // -1 is both the default and the unset marker, so any other remote value, even 0, wins.
        // Otherwise the product's skip time is used when it is 0 or more, and 4 is the last
        // fallback. Example: no remote value and skipTime -1 gives 4, while skipTime 3 gives 3.
        int duration = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{47705,63,42,43,52,48,61,45}), item.getPosId(), -1, item.getRemoteConfig());
        if (duration != -1) {
            return duration;
        }
        if (item.getProduct() != null) {
            int skipTime = item.getProduct().getSkipTime();
            if (skipTime >= 0) {
                return skipTime;
            }
        }
        return 4;
    }

    @Override
    public long getTimeoutMillis() {
        // Never times out.
        return Long.MAX_VALUE;
    }

    @Override
    public int getLevel() {
        // Level 1 when hasNpsInfo is true, else 2.
        return item.hasNpsInfo() ? 1 : 2;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isCacheEnabled() {
        // Caching needs nothing buffered, and && skips the remote read when BufferRange reports
        // buffered time.
        return BufferRange.getBufferedMillis() == 0 && PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{30125,203,222,223,206,196,201,222}), item.getPosId(), 0, item.getRemoteConfig()) != 0;
    }

    @Override
    public boolean isFeedbackEnabled() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{53152,212,197,255,210,214,206,211,196,194,210}), item.getPosId(), 0, item.getRemoteConfig()) == 1;
    }

    @Override
    public boolean isPrefetch() {
        return true;
    }

    @Override
    public boolean isSkippable() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{35135,75,90,96,77,73,81,76,91,94,90,92,94,77}), item.getPosId(), 0, item.getRemoteConfig()) == 1;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void reportShow() {
    }

    @Override
    public void reportClick() {
    }

    @Override
    public boolean isVideoPlayable() {
        return true;
    }
}
