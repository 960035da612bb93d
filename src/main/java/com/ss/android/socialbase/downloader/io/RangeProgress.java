/*
 * Tracks one byte range of a download: a fixed start, an inclusive end where -1 means open-ended,
 * and an atomic position for the next byte to write. A cached position, plus the live position of
 * an owning SegmentWorker, gives the most recent progress, which remaining() uses. It also carries
 * a reference count, a status and a last-activity time, and converts to and from JSON under three
 * keys.
 */
package com.ss.android.socialbase.downloader.io;

import android.util.Log;

import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class RangeProgress {

    private final long start;
    private long end;
    private final AtomicLong position = new AtomicLong();
    private volatile long cachedPosition;
    private JSONObject cachedJson;
    volatile SegmentWorker owner;
    int refCount = 0;
    private int status;
    private volatile long lastActive;

    public RangeProgress(long start, long end) {
        this.start = start;

        position.set(start);
        cachedPosition = start;

        // An end below the start means the end is unknown: new RangeProgress(100, 50) stores end
        // -1.
        if (end >= start) {
            this.end = end;
        } else {
            this.end = -1;
        }
    }

    public RangeProgress(JSONObject json) {
        // optLong returns 0 for missing keys. setEnd must run before setPosition so the position
        // is clamped against the restored end. The cache is then seeded with the clamped offset.
        start = json.optLong(decrypt_string.decrypt(new int[]{64222, 173, 170}));
        setEnd(json.optLong(decrypt_string.decrypt(new int[]{23328, 69, 78})));
        setPosition(json.optLong(decrypt_string.decrypt(new int[]{56144, 51, 37})));
        updateCachedPosition(getCurrentOffset());
    }

    /**
     * Copies only the range, position and status. The owner, refCount, lastActive and cached JSON
     * start fresh.
     */
    public RangeProgress(RangeProgress progress) {
        start = progress.start;
        end = progress.end;
        position.set(progress.position.get());
        cachedPosition = position.get();
        status = progress.status;
    }

    /**
     * Uses the raw position, which advance() can push beyond end + 1.
     */
    public long downloaded() {
        return position.get() - start;
    }

    /**
     * The end is inclusive: with start 0, end 99 and a latest position of 40, the result is 99 -
     * 40 + 1 = 60. An open-ended range returns -1.
     */
    public long remaining() {
        return end >= start
                ? end - getLatestPosition() + 1
                : -1;
    }

    public long getStart() {
        return start;
    }

    public long getCurrentOffset() {
        long pos = position.get();
        // With end 99 and a raw position of 120, this returns 100. An end of 0 or below disables
        // the clamp.
        return end > 0 && pos > end + 1 ? end + 1 : pos;
    }

    /**
     * A live worker position is used only when it is ahead of the cache, so the result never moves
     * behind cachedPosition.
     */
    public long getLatestPosition() {
        final SegmentWorker worker = owner;
        if (worker != null) {
            final long pos = worker.getCurrentPosition();
            if (pos > cachedPosition) {
                return pos;
            }
        }

        return cachedPosition;
    }

    // Clamps the position to [start, end + 1] when an end is set.
    public void setPosition(long pos) {
        // With start 10 and end 99, setPosition(5) stores 10 and setPosition(150) stores 100. As
        // in getCurrentOffset, an end of 0 counts as unset.
        if (pos < start) {
            pos = start;
        }

        if (end > 0 && pos > end + 1) {
            pos = end + 1;
        }

        position.set(pos);
    }

    /**
     * Adds the delta without any clamping.
     */
    void advance(long delta) {
        position.addAndGet(delta);
    }

    public long getEnd() {
        return end;
    }

    /**
     * An end below the start is logged as a warning and only -1 is accepted, marking the range
     * open-ended. Any other value leaves the current end unchanged.
     */
    void setEnd(long end) {
        if (end >= start) {
            this.end = end;
        } else {
            String msg =
                    decrypt_string.decrypt(new int[]{156, 239, 249, 232, 217, 242, 248, 211, 250, 250, 239, 249, 232, 166, 188, 249, 242,
                            248, 211, 250, 250, 239, 249, 232, 188, 161, 188}) + end + decrypt_string.decrypt(
                            new int[]{8347, 183, 187, 232, 254, 252, 246, 254, 245, 239, 187, 166, 187}) + this;
            Log.w(decrypt_string.decrypt(new int[]{31214, 189, 139, 137, 131, 139, 128, 154}), msg);
            if (end == -1) {
                this.end = end;
            }
        }
    }

    /**
     * Values below the current position are ignored, so the cache is not set behind the position
     * at the time of the call.
     */
    public void updateCachedPosition(long pos) {
        if (pos >= position.get()) {
            cachedPosition = pos;
        }
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    /** When the worker that held this range last made progress. */
    void setLastActive(long lastActive) {
        this.lastActive = lastActive;
    }

    void retain() {
        ++refCount;
    }

    void release() {
        --refCount;
    }

    int getRefCount() {
        return refCount;
    }

    void setRefCount(int v) {
        refCount = v;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{60287, 44, 26, 24, 18, 26, 17, 11, 4, 12, 11, 30, 13, 11, 48, 25, 25, 12, 26, 11,
                66}) + start + decrypt_string.decrypt(
                new int[]{26234, 86, 115, 90, 25, 15, 8, 8, 31, 20, 14, 53, 28, 28, 9, 31, 14, 71}) + position + decrypt_string.decrypt(
                new int[]{17245, 113, 84, 125, 62, 40, 47, 47, 56, 51, 41, 18, 59, 59, 46, 56, 41, 15, 56, 60, 57, 96})
                + getLatestPosition() + decrypt_string.decrypt(
                new int[]{15783, 139, 174, 135, 194, 201, 195, 232, 193, 193, 212, 194, 211, 154}) + end
                + '}';
    }

    /**
     * Sorts the caller's list in place by ascending start and appends a fixed separator after each
     * entry. A null or empty list gives null.
     */
    public static String toSortedString(List<RangeProgress> progressList) {
        if (progressList == null || progressList.isEmpty()) {
            return null;
        }

        Collections.sort(progressList, new Comparator<RangeProgress>() {

            @Override
            public int compare(RangeProgress o1, RangeProgress o2) {
                return (int) (o1.getStart() - o2.getStart());
            }
        });

        StringBuilder builder = new StringBuilder();
        for (RangeProgress progress : progressList) {
            builder.append(progress).append(decrypt_string.decrypt(new int[]{29127, 202, 205}));
        }

        return builder.toString();
    }

    /**
     * Reuses one JSONObject per instance and overwrites its three keys on each call, so an object
     * returned earlier changes with later calls. The clamped offset is written, not the raw
     * position.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = cachedJson;
        if (json == null) {
            json = new JSONObject();
            cachedJson = json;
        }

        final long start = getStart();
        json.put(decrypt_string.decrypt(new int[]{15698, 33, 38}), start);

        final long pos = getCurrentOffset();
        json.put(decrypt_string.decrypt(new int[]{56323, 96, 118}), pos);

        final long end = getEnd();
        json.put(decrypt_string.decrypt(new int[]{60945, 116, 127}), end);

        return json;
    }
}
