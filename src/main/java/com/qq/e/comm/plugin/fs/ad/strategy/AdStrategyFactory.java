/*
 * Picks the strategy for an ad by its type. Unified native ads get VideoAdStrategy when the
 * product shows a close button and DefaultAdStrategy otherwise, and interstitials get
 * UnifiedInterstitialStrategy. Any other type logs a warning and yields null, which callers must
 * handle. Native is checked first, so it wins for a type that is both.
 */
package com.qq.e.comm.plugin.fs.ad.strategy;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.Logger2;

public class AdStrategyFactory {

    public static AdStrategy create(AdInfo2 ad) {
        AdType type = ad.getAdType();
        if (type.isUnifiedNative()) {
            if (ad.getProduct() != null && ad.getProduct().isShowCloseButton()) {
                return new VideoAdStrategy(ad);
            } else {
                return new DefaultAdStrategy(ad);
            }
        } else if (type.isInterstitial()) {
            return new UnifiedInterstitialStrategy(ad);
        }
        Logger2.warn(decrypt_string.decrypt(new int[]{15319,145,132,149,190,173,145,182,180,163,184,165,174}),
                decrypt_string.decrypt(new int[]{15277,92869,92130,109280,83139,92271,89821,85682,88509,90780,112264,115873,91602,94183,83926,93222,110260,110658,115884}));
        return null;
    }
}
