package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdOrder;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.network.HttpTask;
import com.vivo.mobilead.network.UrlRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Prefetches, off the main thread, the active-button images of an ad's banner and interstitial
 * slots and of its template order into the disk cache, as the loader base does before its
 * material fetch; then runs onDone, if any. Download errors are ignored.
 */
public class AdPreprocessor {

    public static void process(final AdInfo adInfo, final Runnable onDone) {
        ExecutorHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                fetch(adInfo.getBannerSlot());
                fetch(adInfo.getInterstitialSlot());
                AdOrder order = adInfo.getShareInfo();
                if (order != null) {
                    fetch(order.getMainAd());
                    fetch(order.getVideoAd());
                }
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    private static void fetch(BaseAdInfo slot) {
        // The slot's title is its image URL.
        if (slot == null || !slot.isEligible() || ImageCacheManager.getInstance().containsSecondary(slot.getTitle())) {
            return;
        }
        try {
            new HttpTask(new UrlRequest(slot.getTitle(), null)).execute();
        } catch (Exception ignored) {
        }
    }
}
