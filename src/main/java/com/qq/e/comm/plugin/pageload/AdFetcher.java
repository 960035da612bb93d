package com.qq.e.comm.plugin.pageload;

import com.qq.e.comm.plugin.config.AdItem;

import java.util.List;

/**
 * The mediation loader (adloader.AbstractAdLoader) that a BaseLoader works for: it makes and starts
 * the ads and takes the chosen one.
 */
public interface AdFetcher<T> {

    /** The ad for a configured item, or null. */
    T fetchAd(AdItem item);

    /** Starts loading the ad; type is its item's type. */
    void onAdFailed(T ad, int type);

    /** Shows the server batch's winner; name is the answer's name for it. */
    void onAdFailedReason(T ad, int type, String name);

    /** The load's end: the chosen ad and its item (null when none), all items, the waterfall's next candidate. */
    void onBiddingComplete(T ad, AdItem winner, List<AdItem> bidResults, AdItem pending);
}
