package com.vivo.mobilead.base;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.ReportUtil;

/**
 * The bidding side of a loader's ad: its price, the media's win or loss notice (each taken once),
 * and the reports of both. A win price above the ad's own bid, or below 1, is refused.
 */
class BiddingHelper {

    private AdInfo adInfo;
    private String sourceAppend;
    private boolean notified;

    void setAdInfo(AdInfo adInfo, String sourceAppend) {
        this.adInfo = adInfo;
        this.sourceAppend = sourceAppend;
        this.notified = false;
    }

    boolean checkPrice(AdInfo adInfo, int realPrice) {
        return adInfo != null && realPrice > 0 && realPrice <= adInfo.getBidPrice();
    }

    /**
     * 1 when there is no ad or a notice was taken already, 2 when the win price is taken, 3 when it
     * is refused.
     */
    int onWin(int realPrice) {
        if (adInfo == null || notified) {
            return 1;
        }
        notified = true;
        if (!checkPrice(adInfo, realPrice)) {
            return 3;
        }
        ReportUtil.reportBidding(adInfo, sourceAppend, "win", adInfo.getBidPrice(), realPrice, 0, null);
        return 2;
    }

    void sendLossNotification(int realPrice, int lossReason, int winEcpm, String adnId) {
        if (adInfo == null || notified) {
            return;
        }
        notified = true;
        ReportUtil.reportBidding(adInfo, sourceAppend, "loss", realPrice, winEcpm, lossReason, adnId);
    }

    void reportResult(AdInfo adInfo, boolean isNormal, int biddingType, int originPrice, int winPrice,
            String reason) {
        ReportUtil.reportBidding(adInfo, sourceAppend, (isNormal ? "normal:" : "other:") + biddingType,
                originPrice, winPrice, 0, reason);
    }

    /**
     * The ad's bid price, -1 without an ad.
     */
    int getPrice() {
        return adInfo == null ? -1 : adInfo.getBidPrice();
    }

    String getPriceLevel() {
        return String.valueOf(getPrice());
    }
}
