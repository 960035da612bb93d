/*
 * Runs a server-side bidding round. start() sends all items to BidReporter with this object as
 * listener and arms a timeout. onResponse() marks the winning item, copies per-item results from
 * the response's JSON array, builds the winning ad and finishes. finish() is reached through the
 * response or the timeout, runs once per start(), and passes the built ad and the winning item to
 * the callback. awaitResult() then shows that ad and waits, bounded by waitTimeout, for onResult()
 * to report the show; whichever comes first reports through onShowResult and clears the waiting
 * flag so the other does nothing.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bidding.BatchListener;
import com.qq.e.comm.plugin.bidding.BidReporter;
import com.qq.e.comm.plugin.config.AdEventRecord;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.ResponseInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseBatch<T> extends BaseBatch<T> implements BatchListener {

    private final List<AdItem> items;
    private ResponseInfo response;
    private final int timeout;
    private final int waitTimeout;
    private long startTime;
    /**
     * Item keyed by the response's total value; null when the response matches no item.
     */
    private volatile AdItem currentItem;
    /**
     * Ad built for currentItem; awaitResult() shows it and onResult() matches results against it
     * by identity.
     */
    private volatile T result;
    private volatile boolean started;
    /**
     * True from the moment awaitResult() arms its deadline until either a matching result arrives
     * or that deadline fires.
     */
    private volatile boolean waiting;
    private String placementId;

    public ResponseBatch(List<AdItem> items, int timeout, int waitTimeout, String placementId, BatchCallback<T> callback) {
        super(callback);
        this.items = items;
        this.timeout = timeout;
        this.waitTimeout = waitTimeout;
        this.placementId=placementId;
    }

    /**
     * Deadline for the server reply. If the round is still running, it finishes with whatever
     * result is set, which is null when no response came.
     */
    private void scheduleCheck() {
        long at = SystemClock.uptimeMillis() + timeout;
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                String s = decrypt_string.decrypt(new int[]{10659, 215, 202, 206, 198, 204, 214, 215, 131, 206, 234,
                        208, 239, 204, 194, 199, 202, 205, 196, 153, 131}) + started;
                Logger2.log(decrypt_string.decrypt(new int[]{59138, 79, 81, 70, 73, 34, 81, 48, 81, 64, 107, 102, 102,
                        107, 108, 101, 67, 102, 99, 114, 118, 103, 112, 113, 78, 109, 99, 102, 103, 112, 34}), s);
                if (!started) {
                    return;
                }
                finish();
            }
        }, token, at);
    }

    /**
     * The started guard keeps the timeout and the response from both reporting. Removing the
     * token's callbacks cancels the scheduled check.
     */
    @Override
    protected void finish() {
        String s = decrypt_string.decrypt(new int[]{57375, 121, 118, 113, 118, 108, 119, 83, 112, 126, 123, 37, 63})
                + started;
        Logger2.log(decrypt_string.decrypt(new int[]{2154, 39, 57, 46, 33, 74, 57, 88, 57, 40, 3, 14, 14, 3, 4, 13, 43,
                14, 11, 26, 30, 15, 24, 25, 38, 5, 11, 14, 15, 24, 74}), s);
        if (!started) return;
        started = false;
        handler.removeCallbacksAndMessages(token);
        callback.onBatchFinished(this, result, currentItem);
    }

    /**
     * Acts only on the result of the ad being shown, and only once, because waiting is cleared
     * first. A show count of 3 counts as success; anything else is reported with code 1145001
     * before the callback is told.
     */
    @Override
    public void onResult(AdEventRecord<T> result) {
        if (waiting && this.result == result.getAd()) {
            waiting = false;
            boolean success = false;
            int type = result.getShowCount();
            currentItem.setScore(result.getScore());
            currentItem.setPrice(result.getPrice());
            currentItem.setTag(result.getExtra());
            if (type == 3) {
                success = true;
            }
            if (!success) {
                ReportManager.report(1145001, null);
            }

            callback.onShowResult(success);
        }
    }

    /**
     * Lookups use the map passed in, not the items field. A null response marks every item with
     * show count 1 and ends the round if it is still running.
     */
    @Override
    public void onResponse(ResponseInfo response, Map<Integer, AdItem> items) {
        if (response == null) {
            if (started) {
                for (AdItem i : this.items
                ) {
                    i.setShowCount(1);
                }
                finish();
            }
            return;
        }
        this.response = response;
        // The response's count becomes the winner's level, and orderIndex is level - 1, so a level
        // of 3 gives 2.
        currentItem = items.get(response.getTotal());
        int level = -1;
        if (currentItem != null) {
            level = response.getCount();
            if (started) {
                currentItem.setShowCount(3);
            }
            currentItem.setLevel(level);
            currentItem.setReqIndex(-1);
            currentItem.setOrderIndex(level - 1);
            // Score holds the milliseconds between start() and this reply.
            currentItem.setScore((int) (System.currentTimeMillis() - startTime));
        }
        JSONArray jsonArray = response.getItems();
        if (jsonArray != null && jsonArray.length() > 0) {
            // Each array entry names an item by a key field. Unknown entries are skipped; matching
            // items get price, tag, show count and level, with orderIndex again level - 1.
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject oi = jsonArray.optJSONObject(j);
                AdItem item = items.get(oi.optInt(decrypt_string.decrypt(new int[]{61546, 11, 14, 4, 15, 30, 53, 3,
                        14})));
                if (item == null) continue;
                item.setPrice(oi.optInt(decrypt_string.decrypt(new int[]{44986, 214, 213, 219, 222, 229, 223, 217})));
                item.setTag(oi.optString(decrypt_string.decrypt(new int[]{47098, 150, 149, 155, 158, 165, 159, 151})));
                item.setShowCount(oi.optInt(decrypt_string.decrypt(new int[]{50537, 5, 6, 8, 13, 54, 26, 29, 8, 29,
                        12})));
                level = oi.optInt(decrypt_string.decrypt(new int[]{29319, 226, 228, 247, 234}));
                item.setLevel(level);
                item.setReqIndex(-1);
                item.setOrderIndex(level - 1);
            }
        }
        // The ad is built even if the round already timed out; in that case finish() does not
        // report it again.
        result = callback.createAd(currentItem);
        finish();
    }

    public List<AdItem> getItems() {
        return items;
    }

    public ResponseInfo getResponse() {
        return response;
    }

    public void start() {
        started = true;
        if (items == null || items.size() <= 0) {
            Logger2.log(decrypt_string.decrypt(new int[]{57496, 213, 203, 220, 211, 184, 203, 170, 203, 218, 241, 252,
                    252, 241, 246, 255, 217, 252, 249, 232, 236, 253, 234, 235, 212, 247, 249, 252, 253, 234, 184}),
                    decrypt_string.decrypt(new int[]{60598, 218, 217, 215, 210, 244, 223, 210, 210, 223, 216, 209, 245,
                    217, 216, 208, 223, 209, 197, 140, 150, 216, 217, 150, 212, 223, 210, 210, 223, 216, 209, 150, 213,
                    217, 216, 208, 223, 209}));
            finish();
            return;
        }
        startTime = System.currentTimeMillis();
        BidReporter.sendBidReport(this.items, this.placementId, this);
        scheduleCheck();
    }

    /**
     * With no built ad, failure is reported at once. Otherwise the deadline is posted before
     * showAd, so a result delivered during showAd still clears waiting and the deadline then does
     * nothing. The name comes from the response, with a fixed fallback when there is none.
     */
    public void awaitResult() {
        if (result == null) {
            Logger2.warn(decrypt_string.decrypt(new int[]{64925, 208, 206, 217, 214, 189, 206, 175, 206, 223, 244, 249,
                    249, 244, 243, 250, 220, 249, 252, 237, 233, 248, 239, 238, 209, 242, 252, 249, 248, 239, 189}),
                    decrypt_string.decrypt(new int[]{4547, 144, 241, 144, 227, 180, 170, 173, 227, 161, 182, 183, 227,
                    144, 241, 144, 156, 130, 167, 162, 179, 183, 166, 177, 227, 170, 176, 227, 173, 182, 175, 175,
                    226}));
            callback.onShowResult(false);
        } else {
            waiting = true;
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // Does nothing once onResult has cleared waiting; otherwise a missing show
                    // result counts as failure and is reported with code 1145002.
                    if (!waiting) return;
                    waiting = false;
                    callback.onShowResult(false);
                    ReportManager.report(1145002, null);
                }
            }, token, SystemClock.uptimeMillis() + waitTimeout);
            callback.showAd(result, currentItem.getType(), response != null ? response.getName()
                    : decrypt_string.decrypt(new int[]{50366}));
        }
    }
}
