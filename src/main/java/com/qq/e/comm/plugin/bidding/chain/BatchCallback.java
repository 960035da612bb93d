package com.qq.e.comm.plugin.bidding.chain;

import com.qq.e.comm.plugin.config.AdItem;

/**
 * The loader behind the mediation chain's batches (pageload.BaseLoader): it makes an ad for an
 * item, starts or shows it, and takes each batch's outcome.
 */
public interface BatchCallback<T> {

    /** The ad for a configured item, or null when none can be made. */
    T createAd(AdItem item);

    /** Starts loading the ad; type is its item's type. */
    void requestAd(T ad, int type);

    /** The batch's round ended with this ad and its item, both null when none won. */
    void onBatchFinished(BaseBatch<T> batch, T ad, AdItem item);

    /** Shows the server batch's winner; name is the answer's name for it. */
    void showAd(T ad, int type, String name);

    /** Whether the server batch's winner was shown. */
    void onShowResult(boolean success);
}
