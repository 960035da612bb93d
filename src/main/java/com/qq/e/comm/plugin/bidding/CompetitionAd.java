package com.qq.e.comm.plugin.bidding;

/** A bidding ad that names the URLs told of its win or loss (BiddingBatch). */
public interface CompetitionAd {

    /** The win notice URLs, or null. */
    String[] getCompetitionWinUrls();

    /** The loss notice URLs, or null. */
    String[] getCompetitionFailureUrls();
}
