/*
 * Drives three ad loaders for one position and hands a single winner to the AdFetcher: a bidding
 * batch over the config's fallback ads, a waterfall over its normal ads, and a response batch over
 * its chain ads. Each loader reports back through the BatchCallback methods. Subclasses file those
 * results in the shared primary, fallback and third fields and then call evaluate, which compares
 * prices and either delivers a winner or defers to the response batch. start must run first: it
 * sets the running flag and arms a timeout that makes every loader evaluate whatever it has if no
 * decision was made in time.
 */
package com.qq.e.comm.plugin.pageload;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.e.comm.plugin.bidding.chain.BatchCallback;
import com.qq.e.comm.plugin.bidding.NoticeSender;
import com.qq.e.comm.plugin.bidding.chain.BiddingBatch;
import com.qq.e.comm.plugin.bidding.chain.ResponseBatch;
import com.qq.e.comm.plugin.bidding.chain.WaterfallLoader;
import com.qq.e.comm.plugin.config.AdEventRecord;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.PositionConfig;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoader<T> implements BatchCallback<T> {
    protected final ResponseBatch<T> thirdLoader;
    protected final BiddingBatch<T> primaryLoader;
    protected final WaterfallLoader<T> secondaryLoader;
    /**
     * Items gathered from all three loaders when evaluate runs; this list is passed as the failure
     * list on every notifyLoaded call.
     */
    protected final List<AdItem> reportedAds;
    protected List<AdItem> primaryAds, fallbackAds, thirdAds;
    protected AdItem primaryAd, fallbackAd, thirdAd;
    protected T primaryData, fallbackData, thirdData;
    protected boolean primaryReady, thirdReady;
    protected int primaryScore, secondaryScore;
    protected int timeoutMs;
    protected int retryLimit, retryInterval;
    protected int batchSize, minBatch;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tags the timeout runnable so that notifyLoaded can cancel it with
     * removeCallbacksAndMessages.
     */
    private final Object callbackToken = new Object();
    /**
     * Filled by evaluate. primaryThreshold is primaryAd's price and secondaryThreshold is
     * fallbackAd's bid price, each -1 when its ad is null.
     */
    private int primaryThreshold, secondaryThreshold;
    protected AdFetcher<T> listener;
    /**
     * Set by evaluate when the third source wins. reportStatus then reports bestScore instead of
     * the larger threshold.
     */
    private boolean useSecondary;
    private int bestScore;
    /**
     * Volatile so the timeout runnable on the main looper sees the value written by start or
     * evaluate.
     */
    private volatile boolean running;
    /**
     * Copies the config's lists and limits, then builds the three loaders with this object as
     * their callback, so their results come back through the BatchCallback methods.
     */
    public BaseLoader(PositionConfig config, AdFetcher<T> cb) {
        primaryAds = config.getNormalAds();
        fallbackAds = config.getFallbackAds();
        thirdAds = config.getChainAds();
        timeoutMs = config.getLoadTimeout();
        batchSize = config.getLoadTimeout();
        minBatch = config.getLoadTimeout();
        retryLimit = config.getRefreshInterval();
        retryInterval = config.getMinCount();
        listener = cb;
        primaryLoader = new BiddingBatch<T>(fallbackAds, batchSize, this);
        secondaryLoader = new WaterfallLoader<>(primaryAds, retryLimit, retryInterval, this);
        thirdLoader = new ResponseBatch<>(thirdAds, batchSize, minBatch, config.getPositionName(), this);
        reportedAds = new ArrayList<>();
    }
    /**
     * Cancels the pending timeout before handing the result to the listener, so the timeout
     * runnable is dropped once a result has been delivered.
     */
    private void notifyLoaded(T data, AdItem info, List<AdItem> failures, AdItem adItem) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{3038, 147, 141, 154, 149, 254, 146, 177, 191, 186, 141, 170, 172, 191,
                170, 187, 185, 167, 254, 184, 183, 176, 183, 173, 182, 254, 191, 186, 191, 174, 170, 187, 172, 228, 254})
                + data + decrypt_string.decrypt(new int[]{46990, 162, 174, 237, 225, 224, 232, 231, 233, 180, 174}) + info
                + decrypt_string.decrypt(new int[]{63371, 167, 171, 237, 226, 249, 248, 255, 199, 228, 248, 238, 200,
                228, 229, 237, 226, 236, 177, 171}) + adItem + decrypt_string.decrypt(new int[]{64388, 168, 164, 232, 235,
                229, 224, 225, 224, 199, 235, 234, 226, 237, 227, 247, 190, 164}) + failures, new Object[0]);
        mainHandler.removeCallbacksAndMessages(callbackToken);
        listener.onBiddingComplete(data, info, failures, adItem);
    }
    /**
     * Chooses between primary and fallback after the third source lost. Fallback needs a strictly
     * higher bid: fallback 350 against primary 300 delivers the fallback with no next item, while
     * fallback 200 or a 300 tie delivers the primary along with the waterfall's next item.
     */
    private void chooseResult() {
        useSecondary = false;
        // useSecondary is cleared first so that reportStatus reports the larger of the two
        // thresholds.
        reportStatus(false);
        Logger2.logArgs(decrypt_string.decrypt(new int[]{40035, 46, 48, 39, 40, 67, 47, 12, 2, 7, 48, 23, 17, 2, 23, 6, 4, 26, 67,
                20, 2, 23, 6, 17, 5, 2, 15, 15, 51, 17, 10, 0, 6, 89, 67}) + secondaryThreshold + decrypt_string.decrypt(new int[]{45248,
                236, 224, 162, 169, 164, 164, 169, 174, 167, 144, 178, 169, 163, 165, 250, 224}) + primaryThreshold, new Object[0]);
        if (secondaryThreshold > primaryThreshold) {
            if (fallbackAd != null) {
                // The bidding batch records a loss against the winning fallback's bid price and
                // type.
                primaryLoader.reportFailure(fallbackAd.getBidPrice(), fallbackAd.getType());
            }
            notifyLoaded(fallbackData, fallbackAd, reportedAds, null);
            ReportManager.report(1231007, null, 2);
        } else {
            if (primaryAd != null) {
                primaryLoader.reportItem(primaryAd);
                ReportHelper.cacheEncodedId(primaryAd.getKey(), primaryAd.getPrice());
                ReportManager.report(1231007, null, 1);
            } else {
                // No primary ad exists, so notifyLoaded receives null data and a null ad on this
                // path.
                ReportManager.report(1231008, null);
            }
            notifyLoaded(primaryData, primaryAd, reportedAds, secondaryLoader.getNextItem());
        }
    }
    // Falls back to 5 seconds when no timeout is configured
    private void scheduleTimeout() {
        // Runs on the main looper. It only acts while evaluate has not yet cleared running, and
        // then makes every loader evaluate what it has.
        mainHandler.postAtTime(new Runnable() { @Override public void run() {
            if (isRunning()) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{62837, 56, 38, 49, 62, 85, 57, 26, 20, 17, 38, 1, 7, 20, 1,
                        16, 18, 12, 85, 25, 26, 20, 17, 52, 17, 85, 1, 28, 24, 16, 26, 0, 1}), new Object[0]);
                primaryLoader.evaluate();
                thirdLoader.evaluate();
                secondaryLoader.evaluate();
            }
        } }, callbackToken, SystemClock.uptimeMillis() + (timeoutMs > 0 ? timeoutMs : 5000));
    }
    /**
     * Loaders build their ad objects through the listener.
     */
    @Override public T createAd(AdItem params) {
        return listener.fetchAd(params);
    }
    public void start() {
        running = true;
        scheduleTimeout();
    }
    /**
     * The same event record goes to all three loaders.
     */
    public void setRecord(AdEventRecord<T> r) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{18002, 31, 1, 22, 25, 114, 30, 61, 51, 54, 1, 38, 32, 51, 38, 55, 53, 43,
                114, 32, 55, 49, 61, 32, 54, 30, 61, 51, 54, 0, 55, 33, 39, 62, 38, 114, 51, 54, 51, 34, 38, 55, 32,
                104, 114}) + r.getShowCount()
                + decrypt_string.decrypt(new int[]{8498, 30, 18, 94, 93, 83, 86, 97, 70, 83, 70, 87, 8, 18}) + r.getStatus()
                + decrypt_string.decrypt(new int[]{5548, 128, 140, 206, 197, 200, 200, 197, 194, 203, 239, 195, 223,
                216, 150, 140}) + r.getExtra(), new Object[0]);
        primaryLoader.onResult(r);
        secondaryLoader.onResult(r);
        thirdLoader.onResult(r);
    }
    @Override public void requestAd(T data, int requestId) {
        listener.onAdFailed(data, requestId);
    }
    @Override public void showAd(T data, int requestId, String message) {
        listener.onAdFailedReason(data, requestId, message);
    }
    /**
     * Marks the third ad as shown if there is one. Only a true flag delivers the third ad's data;
     * false delivers null data and a null ad.
     */
    @Override public void onShowResult(boolean secondary) {
        if (thirdAd != null) thirdAd.setShown(true);
        if (secondary) notifyLoaded(thirdData, thirdAd, reportedAds, null);
        else notifyLoaded(null, null, reportedAds, null);
    }
    /**
     * Makes the decision. It clears running so the timeout runnable does nothing afterwards,
     * merges every loader's items into reportedAds, and uses -1 for any missing ad. Example:
     * primary 300, fallback bid 200 and third 300 go to the third source; third 250 goes to
     * chooseResult.
     */
    protected final void evaluate() {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{36531, 254, 224, 247, 248, 147, 255, 220, 210, 215, 224, 199, 193, 210,
                199, 214, 212, 202, 147, 214, 203, 214, 208, 198, 199, 214, 245, 218, 221, 218, 192, 219}), new Object[0]);
        running = false;
        reportedAds.addAll(primaryLoader.getItems());
        reportedAds.addAll(secondaryLoader.getLoadedItems());
        reportedAds.addAll(thirdLoader.getItems());
        primaryThreshold = primaryAd != null ? primaryAd.getPrice() : -1;
        secondaryThreshold = fallbackAd != null ? fallbackAd.getBidPrice() : -1;
        int thirdScore = thirdAd != null ? thirdAd.getPrice() : -1;
        bestScore = thirdScore;
        // The third source wins when its price is not below either of the others
        if (bestScore >= primaryThreshold && bestScore >= secondaryThreshold && thirdAd != null) {
            useSecondary = true;
            // The listener is not notified in this branch; thirdLoader.awaitResult takes over.
            thirdLoader.awaitResult();
            reportStatus(false);
            // The bidding batch records a loss against the third ad's bid price and type.
            primaryLoader.reportFailure(thirdAd.getBidPrice(), thirdAd.getType());
        } else {
            chooseResult();
        }
    }
    /**
     * Sends the third loader's notice URLs with a floor string. The floor is bestScore when the
     * third source won, otherwise the larger threshold; thresholds 300 and 200 give "300".
     */
    public void reportStatus(boolean isC2SFailed) {
        int bestFloor = useSecondary ? bestScore : Math.max(secondaryThreshold, primaryThreshold);
        NoticeSender.sendNoticeUrls(thirdLoader.getResponse(), thirdAd, useSecondary, isC2SFailed, String.valueOf(bestFloor));
    }
    public boolean isRunning() {
        return running;
    }
}
