/*
 * Loads ad candidates as a waterfall in consecutive groups of groupSize items. Each group's ads
 * are created and requested together through the callback, and the loader waits until all of them
 * report back or the timeout fires. A reported result with show count 3 becomes bestAd when none
 * is held yet, or when its item outranks the current best. When a group closes, a held bestAd ends
 * the batch; otherwise the next group is requested. Loading also stops at the first item whose
 * rank is at or below maxRank, which is recorded as currentItem.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.e.comm.plugin.config.AdEventRecord;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.adloader.CandidateSorter;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class WaterfallLoader<T> extends BaseBatch<T> {

    /**
     * Index of the last item handled in the current group, or of the item where a rank stop
     * happened; -1 before the first group, so the first group starts at index 0. Group membership
     * is index / groupSize, so with groupSize 2 indices 0-1 form group 0 and indices 2-3 form
     * group 1.
     */
    private final AtomicInteger currentIndex = new AtomicInteger(-1);
    /**
     * Requests of the current group still awaiting a result. loadNext sets it to the number of ads
     * created, onResult decrements it, and the timeout zeroes it.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Maps an ad's hashCode to the item it was created from so onResult can find the item; entries
     * are only added, never removed, so earlier groups stay reachable.
     */
    private final Map<Integer, AdItem> itemsByKey = new ConcurrentHashMap<>();
    /**
     * Every item whose ad was created, across all groups, in request order.
     */
    private final CopyOnWriteArrayList<AdItem> loadedItems = new CopyOnWriteArrayList<>();

    private final List<AdItem> items;
    private final int timeout;
    private final int groupSize;

    /**
     * Rank threshold from setIndex: an item whose rank is at or below it is not requested and
     * stops the waterfall. With the default of -1, only ranks of -1 or less stop it.
     */
    private volatile int maxRank = -1;
    /**
     * Set by setIndex; when true, findNextItem keeps an existing currentItem and scans from just
     * after currentIndex instead of from 0.
     */
    private boolean resumed;
    /**
     * First item found at or below maxRank; once it is non-null, loadNext requests no further
     * groups and calls finish instead.
     */
    private volatile AdItem currentItem;
    /**
     * Set together with bestAd in onResult, and both are handed to onBatchFinished.
     */
    private volatile AdItem bestItem;
    private volatile T bestAd;
    /**
     * True between start() and finish(); finish, tryDispatch, onResult and the timeout runnable
     * check it, so results and timeouts after finish are ignored.
     */
    private boolean running;

    /**
     * Items are kept in the order CandidateSorter.sort returns, and group boundaries and the keys
     * computed in onResult refer to that order. timeout is in milliseconds because it is added to
     * SystemClock.uptimeMillis. groupSize is used as a divisor in the group checks, so it must be
     * positive.
     */
    public WaterfallLoader(List<AdItem> items, int timeout, int groupSize, BatchCallback<T> callback) {
        super(callback);
        this.items = CandidateSorter.sort(items);
        this.timeout = timeout;
        this.groupSize = groupSize;
    }

    @Override
    protected void finish() {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{35073, 76, 82, 69, 74, 33, 86, 96, 117, 100, 115, 103, 96, 109,
                109, 64, 101, 96, 113, 117, 100, 115, 114, 77, 110, 96, 101, 100, 115, 33, 103, 104, 111, 104, 114,
                105, 77, 110, 96, 101, 59, 33}) + running, new Object[0]);
        // The running guard makes onBatchFinished fire at most once per start, even though both
        // timeouts and results can reach here.
        if (!running) {
            return;
        }
        cancelTimeout();
        running = false;
        callback.onBatchFinished(this, bestAd, bestItem);
    }

    /**
     * Only one timeout is meant to be live. cancelTimeout removes every callback posted with
     * token.
     */
    private void scheduleTimeout(int key) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{11469, 128, 158, 137, 134, 237, 154, 172, 185, 168, 191, 171,
                172, 161, 161, 140, 169, 172, 189, 185, 168, 191, 190, 129, 162, 172, 169, 168, 191, 237, 190, 185, 172,
                191, 185, 154, 172, 185, 168, 191, 171, 172, 161, 161, 142, 162, 163, 171, 164, 170, 190, 142, 162, 184,
                163, 185, 168, 191, 237, 164, 163, 169, 168, 181, 247, 237}) + key, new Object[0]);
        // key is the currentIndex at scheduling time, so when this fires, tryDispatch passes its
        // group check only if the loader is still on that group.
        handler.postAtTime(new Runnable() {

            @Override
            public void run() {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{49122, 175, 177, 166, 169, 194, 181, 131, 150, 135, 144,
                        132, 131, 142, 142, 163, 134, 131, 146, 150, 135, 144, 145, 174, 141, 131, 134, 135, 144, 194,
                        181, 131, 150, 135, 144, 132, 131, 142, 142, 161, 141, 140, 132, 139, 133, 145, 182, 139, 143,
                        135, 141, 151, 150, 194, 139, 140, 134, 135, 154, 216, 194}) + key
                        + decrypt_string.decrypt(new int[]{21764, 40, 36, 105, 77, 119, 72, 107, 101, 96, 109, 106, 99,
                        62, 36}) + running, new Object[0]);
                if (running) {
                    // Zeroing the counter ends the group. Results that arrive after the timeout
                    // belong to an older group and checkResult ignores them.
                    pendingCount.set(0);
                    tryDispatch(key);
                }
            }
        }, token, SystemClock.uptimeMillis() + timeout);
    }

    /**
     * pending is the counter after this result, or -1 when the result belonged to a group that is
     * no longer current. A positive value means requests are still out, zero means the group is
     * complete and tryDispatch decides what comes next, and a negative value is only logged.
     */
    private void checkResult(int pending, int key) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{25836, 161, 191, 168, 167, 204, 187, 141, 152, 137, 158, 138,
                141, 128, 128, 173, 136, 141, 156, 152, 137, 158, 159, 160, 131, 141, 136, 137, 158, 204, 143, 132, 137,
                143, 135, 187, 141, 152, 137, 158, 138, 141, 128, 128, 160, 141, 149, 137, 158, 175, 131, 130, 138, 133,
                139, 159, 190, 137, 159, 153, 128, 152, 204, 133, 130, 136, 137, 148, 214, 204}) + key
                + decrypt_string.decrypt(new int[]{28148, 216, 212, 153, 186, 129, 152, 152, 166, 145, 135, 129, 152,
                128, 163, 149, 128, 145, 134, 146, 149, 152, 152, 183, 155, 154, 146, 157, 147, 183, 155, 129, 154, 128,
                206, 212}) + pendingCount.get(), new Object[0]);
        if (pending > 0) {
            return;
        }

        if (pending < 0) {
            String error = decrypt_string.decrypt(new int[]{64521, 106, 97, 108, 106, 98, 94, 104, 125, 108, 123, 111,
                    104, 101, 101, 69, 104, 112, 108, 123, 74, 102, 103, 111, 96, 110, 122, 91, 108, 122, 124, 101, 125,
                    41, 108, 123, 123, 102, 123, 37, 41, 103, 102, 125, 41, 108, 113, 121, 108, 106, 125, 104, 125, 96,
                    102, 103, 40, 40, 40, 40, 40, 41}) + pending;
            Logger2.warn(decrypt_string.decrypt(new int[]{15963, 22, 8, 31, 16, 123, 12, 58, 47, 62, 41, 61, 58, 55,
                    55, 26, 63, 58, 43, 47, 62, 41, 40, 23, 52, 58, 63, 62, 41, 123}), error);
            return;
        }

        tryDispatch(key);
    }

    /**
     * Closes the current group: with a bestAd in hand the batch finishes, otherwise the next group
     * is requested. It is reached both when the last result of a group arrives and when the
     * group's timeout fires.
     */
    private void tryDispatch(int key) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{49850, 247, 233, 254, 241, 154, 237, 219, 206, 223, 200, 220,
                219, 214, 214, 251, 222, 219, 202, 206, 223, 200, 201, 246, 213, 219, 222, 223, 200, 154, 205, 219, 206,
                223, 200, 220, 219, 214, 214, 246, 219, 195, 223, 200, 246, 213, 219, 222, 252, 211, 212, 211, 201, 210,
                154, 211, 212, 222, 223, 194, 128, 154}) + key
                + decrypt_string.decrypt(new int[]{10324, 120, 116, 57, 24, 59, 53, 48, 49, 48, 3, 53, 32, 49, 38, 50,
                53, 56, 56, 29, 58, 48, 49, 44, 110, 116}) + currentIndex.get()
                + decrypt_string.decrypt(new int[]{4449, 77, 65, 12, 49, 0, 19, 0, 13, 13, 4, 13, 34, 14, 15, 7, 8, 6,
                34, 14, 20, 15, 21, 91, 65}) + groupSize
                + decrypt_string.decrypt(new int[]{45202, 190, 178, 255, 197, 243, 230, 247, 224, 244, 243, 254, 254,
                196, 251, 241, 230, 253, 224, 168, 178}) + bestAd
                + decrypt_string.decrypt(new int[]{50396, 240, 252, 177, 149, 175, 144, 179, 189, 184, 181, 178, 187,
                230, 252}) + running, new Object[0]);

        if (!running) {
            return;
        }

        // Only act when the result belongs to the group that is currently loading
        if (key / groupSize == currentIndex.get() / groupSize) {
            // A best result from this group or any earlier one ends the waterfall here, so later
            // groups are never requested.
            if (bestAd != null) {
                finish();
            } else {
                loadNext();
            }
        } else {
            Logger2.warn(decrypt_string.decrypt(new int[]{29969, 92, 66, 85, 90, 49, 70, 112, 101, 116, 99, 119, 112,
                    125, 125, 80, 117, 112, 97, 101, 116, 99, 98, 93, 126, 112, 117, 116, 99, 49}),
                    decrypt_string.decrypt(new int[]{17069, 218, 204, 217, 200, 223, 203, 204, 193, 193, 225, 204,
                    212, 200, 223, 225, 194, 204, 201, 235, 196, 195, 196, 222, 197, 141, 197, 204, 222, 141, 203, 196,
                    195, 196, 222, 197, 140}));
        }
    }

    /**
     * Finds the first item with rank at or below maxRank, starting at 0 or, when resumed, just
     * after currentIndex. If nothing matches, currentItem keeps its previous value, and with
     * resumed set an item already found is kept without scanning.
     */
    private void findNextItem() {
        if (currentItem != null && resumed) {
            return;
        }
        // For example, with resumed true and currentIndex 3, the scan starts at index 4.
        int start = resumed ? currentIndex.get() + 1 : 0;
        int size = items.size();
        Logger2.logArgs(decrypt_string.decrypt(new int[]{55699, 222, 192, 215, 216, 179, 196, 242, 231, 246, 225, 245,
                242, 255, 255, 210, 247, 242, 227, 231, 246, 225, 224, 223, 252, 242, 247, 246, 225, 179, 245, 250, 253,
                247, 213, 250, 225, 224, 231, 223, 252, 224, 246, 208, 252, 253, 245, 250, 244, 179, 224, 231, 242, 225,
                231, 169, 179}) + start + decrypt_string.decrypt(new int[]{45559, 219, 215, 146, 153, 147, 205, 215})
                + size, new Object[0]);
        if (start >= size) {
            return;
        }
        for (; start < size; start++) {
            AdItem item = items.get(start);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{27916, 65, 95, 72, 71, 44, 91, 109, 120, 105, 126, 106, 109,
                    96, 96, 77, 104, 109, 124, 120, 105, 126, 127, 64, 99, 109, 104, 105, 126, 44, 106, 101, 98, 104,
                    74, 101, 126, 127, 120, 64, 99, 127, 105, 79, 99, 98, 106, 101, 107, 44, 111, 99, 98, 106, 101, 107,
                    34, 107, 105, 120, 92, 126, 101, 111, 105, 36, 37, 44, 54, 44}) + item.getRank()
                    + decrypt_string.decrypt(new int[]{19525, 105, 101, 40, 7, 44, 33, 33, 44, 43, 34, 19, 44, 38, 49,
                    42, 55, 6, 42, 54, 49, 127, 101}) + maxRank, new Object[0]);
            if (item.getRank() <= maxRank) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{5471, 18, 12, 27, 20, 127, 8, 62, 43, 58, 45, 57, 62, 51,
                        51, 30, 59, 62, 47, 43, 58, 45, 44, 19, 48, 62, 59, 58, 45, 127, 57, 54, 49, 59, 25, 54, 45, 44,
                        43, 19, 48, 44, 58, 28, 48, 49, 57, 54, 56, 127, 50, 25, 54, 45, 44, 43, 19, 48, 44, 58, 8, 62,
                        43, 58, 45, 57, 62, 51, 51, 28, 48, 49, 57, 54, 56, 127, 101, 127}) + item, new Object[0]);
                currentItem = item;
                break;
            }
        }
    }

    /**
     * Requests the next group of up to groupSize items, starting right after currentIndex. Example
     * with 5 items and groupSize 2: currentIndex -1 gives remain 5 and indices 0-1, leaving
     * currentIndex 1. The next calls cover indices 2-3 (currentIndex 3), then only index 4 because
     * remain is 1, and then remain 0 leads to finish().
     */
    private void loadNext() {
        // Drops the previous group's timeout before a new one can be scheduled for this group.
        cancelTimeout();
        int size = items.size();
        int start = currentIndex.get();
        int remain = size - start - 1;
        Logger2.logArgs(decrypt_string.decrypt(new int[]{14342, 75, 85, 66, 77, 38, 81, 103, 114, 99, 116, 96, 103, 106,
                106, 71, 98, 103, 118, 114, 99, 116, 117, 74, 105, 103, 98, 99, 116, 38, 106, 105, 103, 98, 74, 103,
                127, 99, 116, 117, 38, 114, 105, 114, 103, 106, 85, 111, 124, 99, 60, 38}) + size
                + decrypt_string.decrypt(new int[]{45473, 141, 129, 205, 192, 210, 213, 237, 206, 192, 197, 196, 197,
                232, 207, 197, 196, 217, 155, 129}) + start
                + decrypt_string.decrypt(new int[]{25214, 82, 94, 19, 56, 23, 12, 13, 10, 50, 17, 13, 27, 41, 31, 10,
                27, 12, 24, 31, 18, 18, 61, 17, 16, 24, 23, 25, 68, 94}) + currentItem, new Object[0]);
        // Once currentItem is set or no items remain, the batch ends instead of loading more.
        if (remain > 0 && currentItem == null) {
            int delta = Math.min(groupSize, remain);
            int first = start + 1;
            int i = first;
            // c counts the ads actually created, which becomes the number of results to wait for.
            int c = 0;
            while (true) {
                // Whole group processed: the last processed index becomes the current one
                if (i >= delta + first) {
                    i = start;
                    break;
                }
                AdItem item = items.get(i);
                item.reset();
                Logger2.logArgs(decrypt_string.decrypt(new int[]{2790, 171, 181, 162, 173, 198, 177, 135, 146, 131, 148,
                        128, 135, 138, 138, 167, 130, 135, 150, 146, 131, 148, 149, 170, 137, 135, 130, 131, 148, 198,
                        138, 137, 135, 130, 177, 135, 146, 131, 148, 128, 135, 138, 138, 170, 135, 159, 131, 148, 198,
                        133, 137, 136, 128, 143, 129, 198, 143, 136, 130, 131, 158, 220, 198}) + i
                        + decrypt_string.decrypt(new int[]{32864, 76, 64, 3, 15, 14, 6, 9, 7, 90, 64}) + item
                        + decrypt_string.decrypt(new int[]{29724, 48, 60, 113, 94, 117, 120, 120, 117, 114, 123, 74,
                        117, 127, 104, 115, 110, 95, 115, 111, 104, 38, 60}) + maxRank, new Object[0]);
                // A rank stop leaves i on this item, so currentIndex points at it and the item
                // itself is not requested; the group then waits only for the ads already requested
                // before it.
                if (item.getRank() <= maxRank) {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{40741, 104, 118, 97, 110, 5, 114, 68, 81, 64, 87, 67,
                            68, 73, 73, 100, 65, 68, 85, 81, 64, 87, 86, 105, 74, 68, 65, 64, 87, 5, 73, 74, 68, 65,
                            114, 68, 81, 64, 87, 67, 68, 73, 73, 105, 68, 92, 64, 87, 5, 72, 99, 76, 87, 86, 81, 105,
                            74, 86, 64, 114, 68, 81, 64, 87, 67, 68, 73, 73, 102, 74, 75, 67, 76, 66, 5, 31, 5}) + item,
                            new Object[0]);
                    currentItem = item;
                    break;
                }
                T ad = callback.createAd(item);
                if (ad != null) {
                    ++c;
                    // Keyed by hashCode so onResult can match the ad carried in an AdEventRecord
                    // back to its item.
                    itemsByKey.put(ad.hashCode(), item);
                    loadedItems.add(item);
                    // Set to 2 when the ad is requested; onResult overwrites it with the reported
                    // value, and only 3 makes the ad a best candidate.
                    item.setShowCount(2);
                    if (ad instanceof MediationAd) {
                        ((MediationAd) ad).setMediationId(item.getSource());
                    }
                    callback.requestAd(ad, item.getType());
                } else {
                    String error = decrypt_string.decrypt(new int[]{23455, 243, 240, 254, 251, 200, 254, 235, 250, 237,
                            249, 254, 243, 243, 211, 254, 230, 250, 237, 191, 254, 251, 254, 239, 235, 250, 237, 191,
                            246, 236, 191, 241, 234, 243, 243, 179, 191}) + item;
                    Logger2.warn(decrypt_string.decrypt(new int[]{37776, 221, 195, 212, 219, 176, 199, 241, 228, 245,
                            226, 246, 241, 252, 252, 209, 244, 241, 224, 228, 245, 226, 227, 220, 255, 241, 244, 245,
                            226, 176}), error);
                }
                // start trails i, so that once the group is exhausted i is reset to the last
                // processed index.
                start = i;
                i++;
            }
            pendingCount.set(c);
            // currentIndex becomes the last index of the group, or the rank-stop index, which
            // defines the group that onResult and tryDispatch accept.
            currentIndex.set(i);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{43902, 51, 45, 58, 53, 94, 41, 31, 10, 27, 12, 24, 31, 18, 18,
                    63, 26, 31, 14, 10, 27, 12, 13, 50, 17, 31, 26, 27, 12, 94, 18, 17, 31, 26, 41, 31, 10, 27, 12, 24,
                    31, 18, 18, 50, 31, 7, 27, 12, 94, 29, 11, 12, 12, 27, 16, 10, 94, 18, 31, 7, 27, 12, 94, 31, 26,
                    31, 14, 10, 27, 12, 94, 29, 17, 11, 16, 10, 68, 94}) + c, new Object[0]);
            // With no ad created there is nothing to wait for, so the next group is tried at once.
            // This recursion ends when items run out or currentItem is set, and either case leads
            // to finish().
            if (c > 0) {
                scheduleTimeout(i);
            } else {
                loadNext();
            }
        } else {
            finish();
        }
    }

    private void cancelTimeout() {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * Sets the rank threshold and resume mode used by loadNext and findNextItem; call it before
     * start() for the threshold to apply to the first group.
     */
    public void setIndex(int maxRank, boolean resumed) {
        this.maxRank = maxRank;
        this.resumed = resumed;
    }

    /**
     * Handles one reported result. Results whose ad does not map to a requested item are ignored.
     * Otherwise the reported score, price, extra tag, show count and token are copied onto the
     * item, the best pick is updated on a hit, and the result is counted against its group.
     */
    @Override
    public void onResult(AdEventRecord<T> item) {
        T ad = item.getAd();
        int showCount = item.getShowCount();
        Logger2.logArgs(decrypt_string.decrypt(new int[]{40938, 167, 185, 174, 161, 202, 189, 139, 158, 143, 152, 140,
                139, 134, 134, 171, 142, 139, 154, 158, 143, 152, 153, 166, 133, 139, 142, 143, 152, 202, 152, 143, 137,
                133, 152, 142, 189, 139, 158, 143, 152, 140, 139, 134, 134, 184, 143, 153, 159, 134, 158, 202, 139, 142,
                139, 154, 158, 143, 152, 208}) + ad
                + decrypt_string.decrypt(new int[]{8906, 230, 234, 166, 165, 171, 174, 153, 190, 171, 190, 175, 240,
                234}) + showCount
                + decrypt_string.decrypt(new int[]{63424, 236, 224, 162, 169, 164, 164, 169, 174, 167, 131, 175, 179,
                180, 250, 224}) + item.getExtra()
                + decrypt_string.decrypt(new int[]{1593, 21, 25, 84, 112, 74, 117, 86, 88, 93, 80, 87, 94, 3, 25})
                + running, new Object[0]);
        if (!running) {
            return;
        }
        // Looks the ad up by hashCode, the same key loadNext used when storing it.
        AdItem adItem = itemsByKey.get(ad.hashCode());
        if (adItem != null) {
            adItem.setScore(item.getScore());
            adItem.setPrice(item.getPrice());
            adItem.setTag(item.getExtra());
            Logger2.logArgs(decrypt_string.decrypt(new int[]{61972, 89, 71, 80, 95, 52, 67, 117, 96, 113, 102, 114, 117,
                    120, 120, 85, 112, 117, 100, 96, 113, 102, 103, 88, 123, 117, 112, 113, 102, 52, 102, 113, 119, 123,
                    102, 112, 67, 117, 96, 113, 102, 114, 117, 120, 120, 70, 113, 103, 97, 120, 96, 52, 119, 123, 122,
                    114, 125, 115, 46}) + adItem, new Object[0]);
            adItem.setShowCount(showCount);
            adItem.setToken(item.getToken());
            // Example: if the current best item has rank 5, a new hit with rank 7 replaces it,
            // while a new hit with rank 5 does not, so ties keep the earlier result.
            boolean hit = showCount == 3;
            if (hit) {
                // Keep the candidate with the higher rank as the best one
                if (bestAd != null) {
                    // If the current best ad's item cannot be found, the new hit replaces it.
                    AdItem bestItemOther = itemsByKey.get(bestAd.hashCode());
                    if (bestItemOther == null || adItem.getRank() > bestItemOther.getRank()) {
                        bestAd = ad;
                        bestItem = adItem;
                    }
                } else {
                    bestAd = ad;
                    bestItem = adItem;
                }
            }

            Logger2.logArgs(decrypt_string.decrypt(new int[]{23713, 236, 242, 229, 234, 129, 246, 192, 213, 196, 211, 199,
                    192, 205, 205, 224, 197, 192, 209, 213, 196, 211, 210, 237, 206, 192, 197, 196, 211, 129, 211, 196,
                    194, 206, 211, 197, 246, 192, 213, 196, 211, 199, 192, 205, 205, 243, 196, 210, 212, 205, 213, 129,
                    204, 246, 192, 213, 196, 211, 199, 192, 205, 205, 247, 200, 194, 213, 206, 211, 155, 129}) + bestAd
                    + decrypt_string.decrypt(new int[]{57250, 142, 130, 207, 245, 195, 214, 199, 208, 196, 195, 206,
                    206, 244, 203, 193, 214, 205, 208, 225, 205, 204, 196, 203, 197, 152, 130}) + bestItem,
                    new Object[0]);
            // Used for the group check here and in tryDispatch.
            int key = items.indexOf(adItem);
            // Only results from the current group count down the pending counter; any other result
            // yields -1. With groupSize 2 and currentIndex 3, keys 2 and 3 count down while key 1
            // yields -1. A hit from an earlier group has still updated bestAd above.
            int pending = key / groupSize == currentIndex.get() / groupSize
                    ? pendingCount.decrementAndGet() : -1;
            Logger2.logArgs(decrypt_string.decrypt(new int[]{47717, 40, 54, 33, 46, 69, 50, 4, 17, 0, 23, 3, 4, 9, 9, 36,
                    1, 4, 21, 17, 0, 23, 22, 41, 10, 4, 1, 0, 23, 69, 23, 0, 6, 10, 23, 1, 50, 4, 17, 0, 23, 3, 4, 9,
                    9, 55, 0, 22, 16, 9, 17, 69, 11, 16, 9, 9, 55, 0, 22, 16, 9, 17, 38, 10, 16, 11, 17, 95, 69})
                    + pending, new Object[0]);
            checkResult(pending, key);
        }
    }

    /**
     * Runs findNextItem and returns currentItem, which may be null or a value left from an earlier
     * call.
     */
    public AdItem getNextItem() {
        findNextItem();
        return currentItem;
    }

    /**
     * Returns the live list, so items added by later groups also appear in it.
     */
    public List<AdItem> getLoadedItems() {
        return loadedItems;
    }

    /**
     * Must be called to begin: running gates results, timeouts and finish, and loadNext sends the
     * first group.
     */
    public void start() {
        running = true;
        loadNext();
    }
}
