package com.bytedance.sdk.openadsdk.core.a;

import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The bid result reports of an ad that the host gives: it won at a price, or lost at a price for a
 * reason to a bidder (as ad events with the price, under plain
 * event names).
 */
public final class BidResultReporter {
    public static final String EVENT_WIN = "bid_win";
    public static final String EVENT_LOSS = "bid_loss";

    private BidResultReporter() {
    }

    public static void reportWin(AdModel ad, Double price) {
        AdEventLogger.logExtraEvent(ad, EVENT_WIN, null, price);
    }

    public static void reportLoss(AdModel ad, Double price, String reason, String bidder) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("reason", reason);
        extra.put("bidder", bidder);
        AdEventLogger.logExtraEvent(ad, EVENT_LOSS, extra, price);
    }
}
