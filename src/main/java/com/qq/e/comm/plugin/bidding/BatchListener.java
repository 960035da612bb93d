package com.qq.e.comm.plugin.bidding;

import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.ResponseInfo;

import java.util.Map;

/** Takes the server-to-server bid answer (BidReporter.sendBidReport). */
public interface BatchListener {

    /** The parsed answer, or null when there is none; items are the bid items by their id. */
    void onResponse(ResponseInfo response, Map<Integer, AdItem> items);
}
