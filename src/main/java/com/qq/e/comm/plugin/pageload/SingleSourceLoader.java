/*
 * Runs the bidding and response batches first and starts the waterfall only once both have
 * reported, using the higher of their prices as its floor. The waterfall's own result triggers
 * evaluate directly, so no separate readiness gate is needed.
 */
package com.qq.e.comm.plugin.pageload;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.bidding.chain.BaseBatch;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.PositionConfig;

public class SingleSourceLoader<T> extends BaseLoader<T> {
    public SingleSourceLoader(PositionConfig posConfig, AdFetcher<T> cb) {
        super(posConfig, cb);
    }
    @Override public void start() {
        super.start();
        Logger2.logArgs(decrypt_string.decrypt(new int[]{43084, 1, 31, 8, 7, 108, 31, 41, 62, 37, 45, 32, 0, 35, 45, 40, 31, 56,
                62, 45, 56, 41, 43, 53, 108, 41, 52, 41, 47, 57, 56, 41}), new Object[0]);
        thirdLoader.start();
        primaryLoader.start();
    }
    @Override public void onBatchFinished(BaseBatch<T> loader, T data, AdItem info) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{2250, 135, 153, 142, 129, 234, 153, 175, 184, 163, 171, 166, 134, 165,
                171, 174, 153, 190, 184, 171, 190, 175, 173, 179, 234, 165, 164, 140, 163, 164, 163, 185, 162, 234, 166,
                165, 171, 174, 175, 184, 240, 234}) + loader
                + decrypt_string.decrypt(new int[]{12362, 102, 106, 43, 46, 43, 58, 62, 47, 56, 112, 106}) + data
                + decrypt_string.decrypt(new int[]{50013, 113, 125, 51, 56, 41, 42, 50, 47, 54, 30, 50, 51, 59, 52, 58,
                103, 125}) + info, new Object[0]);
        // Results from the two first-stage loaders are stored, then updateScores decides whether
        // the waterfall can start. A result from any other loader is logged and ignored.
        if (loader == primaryLoader) {
            primaryData = data; primaryAd = info; primaryReady = true;
        } else if (loader == thirdLoader) {
            thirdData = data; thirdAd = info; thirdReady = true;
        } else if (loader == secondaryLoader) {
            // The waterfall runs last, so its result completes the set and evaluation happens at
            // once.
            fallbackData = data; fallbackAd = info;
            evaluate();
            return;
        } else return;
        updateScores();
    }
    // Once both sources answered, the waterfall starts with the higher price as its floor
    protected void updateScores() {
        // Both scores are recomputed on every call, -1 for a missing ad. Example: primary 300 and
        // third -1 start the waterfall with floor 300. The true flag differs from the false that
        // DualSourceLoader passes.
        primaryScore = primaryAd != null ? primaryAd.getPrice() : -1;
        secondaryScore = thirdAd != null ? thirdAd.getPrice() : -1;
        if (primaryReady && thirdReady) {
            secondaryLoader.setIndex(Math.max(secondaryScore, primaryScore), true);
            secondaryLoader.start();
        }
    }
}
