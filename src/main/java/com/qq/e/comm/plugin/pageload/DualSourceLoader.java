/*
 * Starts all three loaders together and evaluates only after each one has reported. Results are
 * filed by matching the reporting loader's identity. Each primary or third result may raise the
 * waterfall's floor price while the waterfall is still running.
 */
package com.qq.e.comm.plugin.pageload;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.bidding.chain.BaseBatch;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.PositionConfig;

public class DualSourceLoader<T> extends BaseLoader<T> {
    /**
     * Set when the waterfall reports; the base class keeps the other two readiness flags.
     */
    private boolean secondaryReady;
    public DualSourceLoader(PositionConfig posConfig, AdFetcher<T> cb) {
        super(posConfig, cb);
    }
    private void checkReady() {
        // Returns until the waterfall, the bidding batch and the response batch have all reported.
        if (!secondaryReady || !primaryReady || !thirdReady) return;
        evaluate();
    }
    @Override public void start() {
        super.start();
        Logger2.logArgs(decrypt_string.decrypt(new int[]{37436, 113, 111, 120, 119, 28, 108, 93, 78, 93, 80, 80, 89, 80, 112, 83,
                93, 88, 111, 72, 78, 93, 72, 89, 91, 69, 28, 89, 68, 89, 95, 73, 72, 89}), new Object[0]);
        thirdLoader.start();
        primaryLoader.start();
        secondaryLoader.start();
    }
    @Override public void onBatchFinished(BaseBatch<T> loader, T data, AdItem info) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{7386, 151, 137, 158, 145, 250, 138, 187, 168, 187, 182, 182, 191, 182,
                150, 181, 187, 190, 137, 174, 168, 187, 174, 191, 189, 163, 250, 181, 180, 156, 179, 180, 179, 169, 178,
                250, 182, 181, 187, 190, 191, 168, 224, 250}) + loader
                + decrypt_string.decrypt(new int[]{48092, 240, 252, 189, 184, 189, 172, 168, 185, 174, 230, 252}) + data
                + decrypt_string.decrypt(new int[]{44829, 49, 61, 115, 120, 105, 106, 114, 111, 118, 94, 114, 115, 123,
                116, 122, 39, 61}) + info, new Object[0]);
        // Loaders are matched by reference. A loader that is none of the three is only logged,
        // though checkReady still runs.
        if (loader == primaryLoader) {
            primaryData = data; primaryAd = info; primaryReady = true;
            updateScores();
        } else if (loader == secondaryLoader) {
            // The waterfall's own result does not move its floor, so updateScores is skipped here.
            fallbackData = data; fallbackAd = info; secondaryReady = true;
        } else if (loader == thirdLoader) {
            thirdData = data; thirdAd = info; thirdReady = true;
            updateScores();
        }
        checkReady();
    }
    // Raises the waterfall floor to the best price seen so far
    protected void updateScores() {
        // Here secondaryScore holds the third ad's price. Example: primary 300 with secondaryScore
        // still 0 sets the floor to 300; a later third price of 400 beats 300 and lifts the floor
        // to 400, while 250 leaves it unchanged.
        if (primaryReady) {
            primaryScore = primaryAd != null ? primaryAd.getPrice() : -1;
            if (primaryScore > secondaryScore) secondaryLoader.setIndex(primaryScore, false);
        }
        if (thirdReady) {
            secondaryScore = thirdAd != null ? thirdAd.getPrice() : -1;
            if (secondaryScore > primaryScore) secondaryLoader.setIndex(secondaryScore, false);
        }
    }
}
