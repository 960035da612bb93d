/*
 * Runs one bidding round over a list of ad items. start() builds an ad for each item through the
 * callback, requests them all and arms a timeout. onResult() records each reply on its item and
 * keeps the highest and second highest competing bid. The pending counter is set to the number of
 * ads built, and finish() runs when it reaches zero or when the timeout fires; finish() stamps
 * every item with indices relative to the primary ad's bid and hands the top ad and item to the
 * callback. The started flag lets that work run once per start(), after which reportItem() sends
 * win or failure notices to every competition ad's URLs.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bidding.CompetitionAd;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.e.comm.plugin.adloader.EventReporter;
import com.qq.e.comm.plugin.config.AdEventRecord;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.ads.comm.plugin.util.VersionGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BiddingBatch<T> extends BaseBatch<T> {

    /**
     * Number of requested ads whose results have not come in. start() sets it and each known
     * result decrements it, so it goes below zero when results arrive after the timeout has
     * cleared it.
     */
    private final AtomicInteger pending = new AtomicInteger(0);
    /**
     * Maps an ad's hashCode to the item it was built from so onResult can find the item. A result
     * whose ad hash is absent changes nothing.
     */
    private final Map<Integer, AdItem> itemsById = new HashMap<>();
    private final List<CompetitionAd> competitionAds = new ArrayList<>();
    private final List<AdItem> items;
    /**
     * Ad built from the first item of type 100; the status it reports becomes lastPrice.
     */
    private T primaryAd;
    private volatile AdItem topItem;
    private volatile T topResult;
    private volatile boolean started;
    private final int timeout;
    /**
     * Highest status among type 3 results, or -1 before any has arrived.
     */
    private int topPrice = -1;
    /**
     * Second highest such status; it stays -1 until a second type 3 result comes in.
     */
    private int secondPrice = -1;
    /**
     * Status reported by the primary ad, or -1 if it never reported; finish() measures every
     * item's level against it.
     */
    private int lastPrice = -1;

    public BiddingBatch(List<AdItem> items, int timeout, BatchCallback<T> callback) {
        super(callback);
        this.items = items;
        this.timeout = timeout;
    }

    /**
     * Called after each decrement and finishes only when the count is exactly zero. A negative
     * count means a result came after the timeout had already zeroed it, so it is logged and the
     * round is not finished a second time.
     */
    private void onPendingDone() {
        int p = pending.get();
        if (p > 0) {
            return;
        }
        if (p < 0) {
            Logger2.log(decrypt_string.decrypt(new int[]{31887, 194, 220, 203, 196, 175, 204, 189, 220, 205, 230, 235,
                    235, 230, 225, 232, 206, 235, 238, 255, 251, 234, 253, 252, 195, 224, 238, 235, 234, 253, 175, 236,
                    231, 234, 236, 228, 205, 230, 235, 235, 230, 225, 232, 204, 224, 225, 233, 230, 232, 252, 221, 234,
                    252, 250, 227, 251, 175, 234, 253, 253, 224, 253, 163, 175, 225, 224, 251, 175, 234, 247, 255, 234,
                    236, 251, 238, 251, 230, 224, 225, 174, 174, 174, 174, 174, 175}) + p);
            return;
        }
        finish();
    }

    /**
     * Posted under the shared token so finish() can cancel it. When it fires during a running
     * round it zeroes pending, so results still on the way decrement to negative values and are
     * only logged.
     */
    private void scheduleTimeout() {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{41877, 216, 198, 209, 222, 181, 214, 167, 198, 215,
                        252, 241, 241, 252, 251, 242, 212, 241, 244, 229, 225, 240, 231, 230, 217, 250, 244, 241, 240,
                        231, 181, 225, 252, 248, 240, 250, 224, 225, 181, 248, 220, 230, 217, 250, 244, 241, 252, 251,
                        242, 175, 181}) + started);
                if (started) {
                    pending.set(0);
                    finish();
                }
            }
        }, token, SystemClock.uptimeMillis() + timeout);
    }

    /**
     * The started check lets the body run at most once per start(), whichever of the timeout or
     * the last result calls first. Each item gets reqIndex = lastPrice and orderIndex = level -
     * lastPrice - 2. For example, level 10 with lastPrice 5 gives 3, and with no primary result
     * (lastPrice -1) level 10 gives 9.
     */
    @Override
    protected void finish() {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{27751, 42, 52, 35, 44, 71, 36, 85, 52, 37, 14, 3, 3, 14, 9, 0,
                38, 3, 6, 23, 19, 2, 21, 20, 43, 8, 6, 3, 2, 21, 71, 1, 14, 9, 14, 20, 15, 43, 8, 6, 3, 93, 71}) + started);
        if (!started) return;
        // Cancels the pending timeout so it cannot call finish() after the round has ended.
        handler.removeCallbacksAndMessages(token);
        started = false;
        if (items != null && items.size() > 0) {
            for (AdItem i : items
            ) {
                i.setReqIndex(lastPrice);
                int diff = i.getLevel() - lastPrice - 2;
                i.setOrderIndex(diff);
                Logger2.logArgs(decrypt_string.decrypt(new int[]{12745, 132, 154, 141, 130, 233, 138, 251, 154, 139,
                        160, 173, 173, 160, 167, 174, 136, 173, 168, 185, 189, 172, 187, 186, 133, 166, 168, 173, 172,
                        187, 233, 175, 160, 167, 160, 186, 161, 133, 166, 168, 173, 233, 186, 172, 189, 233, 185, 168,
                        187, 168, 164, 243, 233}) + i + decrypt_string.decrypt(new int[]{56421, 73, 69, 8, 35, 12, 23,
                        22, 17, 60, 9, 13, 39, 12, 1, 12, 11, 2, 38, 10, 22, 17, 69, 88, 69}) + lastPrice
                        + decrypt_string.decrypt(new int[]{34826, 38, 42, 104, 122, 109, 42, 55, 42}) + diff
                        + decrypt_string.decrypt(new int[]{22162, 190, 178, 247, 241, 226, 255, 178, 175, 178})
                        + i.getLevel());
            }
        }
        // topResult and topItem are still null if no type 3 result arrived before the round ended.
        callback.onBatchFinished(this, topResult, topItem);
    }

    // 发送竞败通知
    public void reportFailure(int rank, int condition) {
        // Each failure URL of every CompetitionAd is sent with the condition and rank filled in.
        // Ads that have no failure URLs are skipped.
        for (CompetitionAd c : competitionAds) {
            String[] url = c.getCompetitionFailureUrls();
            if (url == null) continue;

            for (String u : url
            ) {
                // The condition is passed as text and the rank as a number, with the last argument
                // fixed at 1.
                ReportHelper.sendReportReplaced(u, String.valueOf(condition), rank, 1);
            }
        }
    }

    /**
     * The item is found by the ad's hashCode, so an ad not built in start() leaves pending
     * untouched. The status becomes the item's level and the show count its result type. The show
     * count is copied only while the round runs, but level, score, token, price and tag are copied
     * even for late results.
     */
    @Override
    public void onResult(AdEventRecord<T> result) {
        T ad = result.getAd();
        int per = result.getStatus();
        int type = result.getShowCount();
        Logger2.logArgs(decrypt_string.decrypt(new int[]{26680, 117, 107, 124, 115, 24, 123, 10, 107, 122, 81, 92, 92,
                81, 86, 95, 121, 92, 89, 72, 76, 93, 74, 75, 116, 87, 89, 92, 93, 74, 24, 74, 93, 91, 87, 74, 92, 122,
                81, 92, 92, 81, 86, 95, 106, 93, 75, 77, 84, 76, 24, 89, 92, 89, 72, 76, 93, 74, 2, 24}) + ad
                + decrypt_string.decrypt(new int[]{58140, 48, 60, 112, 115, 125, 120, 79, 104, 125, 104, 121, 38, 60})
                + type + decrypt_string.decrypt(new int[]{47516, 176, 188, 254, 245, 248, 248, 245, 242, 251, 223, 243,
                239, 232, 166, 188}) + per + decrypt_string.decrypt(new int[]{48370, 222, 210, 159, 187, 129, 190, 157,
                147, 150, 155, 156, 149, 200, 210}) + started);
        AdItem adItem = itemsById.get(ad.hashCode());
        if (adItem == null) {
            return;
        }
        Logger2.logArgs(decrypt_string.decrypt(new int[]{53660, 209, 207, 216, 215, 188, 223, 174, 207, 222, 245, 248,
                248, 245, 242, 251, 221, 248, 253, 236, 232, 249, 238, 239, 208, 243, 253, 248, 249, 238, 188, 238, 249,
                255, 243, 238, 248, 222, 245, 248, 248, 245, 242, 251, 206, 249, 239, 233, 240, 232, 188, 255, 243, 242,
                250, 245, 251, 166, 188}) + adItem);
        if (started) {
            adItem.setShowCount(type);
        }
        adItem.setLevel(per);
        adItem.setScore(result.getScore());
        adItem.setToken(result.getToken());//填充token
        adItem.setPrice(result.getPrice());
        adItem.setTag(result.getExtra());//填充tag
        // Identity comparison: only the exact primary ad object sets lastPrice.
        if (primaryAd == ad) {
            lastPrice = per;
            Logger2.logArgs(decrypt_string.decrypt(new int[]{37154, 111, 113, 102, 105, 2, 97, 16, 113, 96, 75, 70, 70,
                    75, 76, 69, 99, 70, 67, 82, 86, 71, 80, 81, 110, 77, 67, 70, 71, 80, 2, 80, 71, 65, 77, 80, 70, 96,
                    75, 70, 70, 75, 76, 69, 112, 71, 81, 87, 78, 86, 2, 79, 100, 75, 80, 81, 86, 123, 78, 74, 96, 75,
                    70, 75, 76, 69, 97, 77, 81, 86, 24, 2}) + lastPrice + decrypt_string.decrypt(new int[]{22009, 213,
                    217, 154, 150, 151, 159, 144, 158, 217, 196, 217}) + adItem);
        }
        // Only type 3 results compete, and a tie keeps the earlier result. secondPrice holds the
        // second highest bid, which equals the top price on a tie.
        if (type == 3) {
            // Example: bids 5, 8 and 6 arrive in that order. After 5 the top is 5; after 8 the top
            // is 8 and the second is 5; after 6 the second becomes 6.
            if (topResult == null) {
                topResult = ad;
                topPrice = per;
                topItem = adItem;
            } else if (per > topPrice) {
                topResult = ad;
                secondPrice = topPrice;
                topPrice = per;
                topItem = adItem;
            } else if (per > secondPrice) {
                secondPrice = per;
            }
        }
        // Decrements for every known ad, competing or not, so the round ends once each built ad
        // has reported.
        int left = pending.decrementAndGet();
        Logger2.logArgs(decrypt_string.decrypt(new int[]{31852, 33, 63, 40, 39, 76, 47, 94, 63, 46, 5, 8, 8, 5, 2, 11,
                45, 8, 13, 28, 24, 9, 30, 31, 32, 3, 13, 8, 9, 30, 76, 30, 9, 15, 3, 30, 8, 46, 5, 8, 8, 5, 2, 11, 62, 9,
                31, 25, 0, 24, 76, 15, 3, 25, 2, 24, 86, 76}) + left);
        onPendingDone();
    }

    /**
     * Both warnings only log, when the item is not the winner or the winner's rank differs from
     * the top bid; reporting goes ahead either way. Chained items report their level and others
     * their rank. Success sends win notices with the second highest bid, and failure sends loss
     * notices with the item's type as the condition.
     */
    public void reportItem(AdItem item) {
        String tag = decrypt_string.decrypt(new int[]{29196, 65, 95, 72, 71, 44, 79, 62, 95, 78, 101, 104, 104, 101,
                98, 107, 77, 104, 109, 124, 120, 105, 126, 127, 64, 99, 109, 104, 105, 126, 44});
        if (item != topItem) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{18506, 56, 47, 58, 37, 56, 62, 9, 37, 39, 58, 47, 62, 35,
                    62, 35, 37, 36, 24, 47, 57, 63, 38, 62, 106, 47, 56, 56, 37, 56, 106, 41, 37, 36, 44, 35, 45}));
        }
        if (topItem != null && topItem.getRank() != topPrice) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{14060, 158, 137, 156, 131, 158, 152, 175, 131, 129, 156,
                    137, 152, 133, 152, 133, 131, 130, 190, 137, 159, 153, 128, 152, 204, 137, 158, 158, 131, 158, 204,
                    143, 131, 159, 152}));
        }

        if (VersionGuard.isResultSuccess(item)) {
            int rank = item.isChained() ? item.getLevel() : item.getRank();
            reportWin(rank, secondPrice);
        } else {
            int rank = item.isChained() ? item.getLevel() : item.getRank();
            int condition = item.getType();
            reportFailure(rank, condition);
        }
    }

    /**
     * Skips any CompetitionAd that has no win URLs; later ads still get the win notice.
     */
    public void reportWin(int price, int secondPrice) {
        for (CompetitionAd c : competitionAds) {
            String[] url = c.getCompetitionWinUrls();
            if (url == null) continue;

            for (String u : url
            ) {
                // Every URL gets the same price and second price; with only one competing bid,
                // secondPrice is still -1.
                ReportHelper.sendReport(u, price, secondPrice);
            }
        }
    }

    public List<AdItem> getItems() {
        return items;
    }

    /**
     * started is set first so finish() also does its work on the early exits where nothing is
     * requested.
     */
    public void start() {
        started = true;
        if (items == null || items.size() <= 0) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{36022, 251, 229, 242, 253, 150, 245, 132, 229, 244, 223,
                    210, 210, 223, 216, 209, 247, 210, 215, 198, 194, 211, 196, 197, 250, 217, 215, 210, 211, 196, 150,
                    218, 217, 215, 210, 244, 223, 210, 210, 223, 216, 209, 245, 217, 216, 208, 223, 209, 197, 140, 150,
                    216, 217, 150, 212, 223, 210, 210, 223, 216, 209, 150, 213, 217, 216, 208, 223, 209}));
            finish();
            return;
        }
        int count = 0;
        for (AdItem i : items
        ) {
            //复位
            i.reset();
            // Items whose ad the callback cannot build are skipped and not counted, so pending
            // waits only for ads actually requested.
            T ad = callback.createAd(i);
            if (ad == null) continue;
            count++;
            if (ad instanceof CompetitionAd) {
                competitionAds.add((CompetitionAd) ad);
                EventReporter.cacheAdId(i.getKey(), i.getSlot());
            }
            // Marks each requested item with show count 2 until its result overwrites it.
            i.setShowCount(2);
            itemsById.put(ad.hashCode(), i);
            if (ad instanceof MediationAd) {
                ((MediationAd) ad).setMediationId(i.getSource());
            }

            // Only the first type 100 item becomes primary; later ones are requested like any
            // other.
            if (i.getType() == 100 && primaryAd == null) {
                primaryAd = ad;
                Logger2.logArgs(decrypt_string.decrypt(new int[]{22455, 250, 228, 243, 252, 151, 244, 133, 228, 245,
                        222, 211, 211, 222, 217, 208, 246, 211, 214, 199, 195, 210, 197, 196, 251, 216, 214, 211, 210,
                        197, 151, 219, 216, 214, 211, 245, 222, 211, 211, 222, 217, 208, 244, 216, 217, 209, 222, 208,
                        196, 151, 218, 241, 222, 197, 196, 195, 238, 219, 223, 246, 211, 214, 199, 195, 210, 197, 141,
                        151}) + (primaryAd) + decrypt_string.decrypt(new int[]{15785, 133, 137, 202, 198, 199, 207,
                        192, 206, 137, 148, 137}) + i);
            }
            callback.requestAd(ad, i.getType());
        }
        Logger2.logArgs(decrypt_string.decrypt(new int[]{34541, 160, 190, 169, 166, 205, 174, 223, 190, 175, 132, 137,
                137, 132, 131, 138, 172, 137, 140, 157, 153, 136, 159, 158, 161, 130, 140, 137, 136, 159, 205, 129, 130,
                140, 137, 175, 132, 137, 137, 132, 131, 138, 174, 130, 131, 139, 132, 138, 158, 205, 143, 132, 137, 137,
                132, 131, 138, 205, 142, 130, 152, 131, 153, 215, 205}) + count);
        // When no ad could be built, the round ends at once and the callback receives null
        // results.
        if (count == 0) {
            finish();
            return;
        }
        pending.set(count);
        //有可能发出请求,但是不能得到结果,超时以后直接结束
        scheduleTimeout();
    }
}
