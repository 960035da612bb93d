/*
 * Keeps decoded ad icons in a small keyed LRU cache and hands them to at most one waiting callback
 * per ad id. loadBitmap answers from the cache or parks a soft-referenced callback. downloadBitmap
 * fetches and downsamples the image in a background job and stores it, then a follow-up job passes
 * the result to whichever callback is parked. A callback parked before the fetch is served when it
 * ends, and one registered afterwards is answered from the cache.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.AsyncRunner;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.utils.KeyedLruCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.network.DownloadResponse;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图标缓存
 */
public class IconCache extends KeyedLruCache<Long, Bitmap> {
    /**
     * One callback per ad id: a second loadBitmap before delivery replaces the first, and delivery
     * removes the entry. If the soft reference has been cleared, delivery is skipped.
     */
    private final Map<Long, SoftReference<BitmapCallback>> pendingCallbacks = new HashMap<>();


    private static class CacheHolder {
        private static IconCache INSTANCE = new IconCache();
    }

    public static IconCache getInstance() {
        return CacheHolder.INSTANCE;
    }


    private IconCache() {
        super(8, 8);
    }

    /**
     * Calls back synchronously on a cache hit; otherwise nothing happens until downloadBitmap for
     * the same id completes.
     */
    public void loadBitmap(long adId, BitmapCallback callback) {
        if (get(adId) != null) {
            callback.onLoaded(get(adId));
        } else {
            pendingCallbacks.put(adId, new SoftReference<>(callback));
        }
    }

    public void downloadBitmap(final long adId, final long downloadId, final String url) {
        // Already cached: flush any parked callback and skip the network.
        if (get(adId) != null) {
            SoftReference<BitmapCallback> ref = pendingCallbacks.remove(adId);
            if (ref != null && ref.get() != null) {
                ref.get().onLoaded(get(adId));
            }
            return;
        }
        // No URL means no fetch; status 12 is reported and any parked callback stays parked.
        if (TextUtils.isEmpty(url)) {
            ComplianceEvents.sendStatusEventById(12, downloadId);
            return;
        }
        AsyncRunner.execute(new AsyncRunner.Job<Object, Object>() {
            @Override
            public Object process(Object o) {
                InputStream is = null;
                try {
                    DownloadResponse response = DownloadEnvironment
                            .executeDownload(true, 0, url, null);
                    // A null response ends the job without caching anything.
                    if (response == null) {
                        return null;
                    }
                    is = new BufferedInputStream(response.getInputStream());
                    // An unlimited read limit lets the stream rewind after the bounds pass, at the
                    // cost of buffering everything read until reset.
                    is.mark(Integer.MAX_VALUE);
                    // First pass reads only the bounds to pick a sample size.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // Target edge is 60dp converted to pixels, used for both width and height.
                    int size = DownloadUtils.dpToPx(DownloadGlobals.getContext(), 60.0F);
                    options.inSampleSize = calculateInSampleSize(size, size, options);
                    options.inJustDecodeBounds = false;
                    // Rewind to the mark so the real decode starts from the first byte instead of
                    // after the header.
                    is.reset();
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                    JSONObject extraJson = new JSONObject();
                    try {
                        extraJson.putOpt(decrypt_string.decrypt(new int[]{60886,  162, 162, 178, 185, 161, 184, 186, 185, 183, 178, 179, 164, 137, 162, 175, 166, 179   }), decrypt_string.decrypt(new int[]{43508,  152, 155, 149, 144, 171, 150, 157, 128, 153, 149, 132   }));
                        extraJson.putOpt(decrypt_string.decrypt(new int[]{22576,  82, 93, 111, 95, 66, 89, 87, 89, 94, 81, 92, 111, 71   }), width);
                        extraJson.putOpt(decrypt_string.decrypt(new int[]{11438,  204, 195, 241, 193, 220, 199, 201, 199, 192, 207, 194, 241, 198   }), height);
                        // -1 records a failed decode, where decodeStream returned null.
                        extraJson.putOpt(decrypt_string.decrypt(new int[]{28611,  161, 174, 156, 161, 186, 183, 166, 176   }), bitmap == null ? -1 : bitmap.getByteCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DownloadEventReporter.getInstance().sendEventById(decrypt_string.decrypt(new int[]{49219,  55, 55, 39, 28, 51, 49, 38, 37, 28, 46, 44, 45, 42, 55, 44, 49   }), extraJson, downloadId);
                    IconCache.this.put(adId, bitmap);
                } catch (Exception e) {
                    // Network or decode failures are reported and the job returns null; put is
                    // never reached for this id.
                    ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new int[]{64779,  73, 98, 127, 102, 106, 123, 72, 106, 104, 99, 110, 43, 103, 100, 106, 111, 73, 98, 127, 102, 106, 123   }));
                } finally {
                    IoUtils.closeQuietly(new Closeable[]{is});
                }
                return null;
            }
        }, null).then(new AsyncRunner.Job<Object, Object>() {
            @Override
            public Object process(Object o) {
                // Runs after the fetch job; the callback receives get(adId), which is null when
                // nothing was cached.
                SoftReference<BitmapCallback> ref = pendingCallbacks.remove(adId);
                if (ref != null && ref.get() != null) {
                    ref.get().onLoaded(get(adId));
                }
                return null;
            }
        }).start();
    }

    /**
     * Takes the smaller of the rounded per-side ratios, so the less oversized side decides.
     * Example: raw 500x250 with target 100x100 gives round(5.0)=5 and round(2.5)=3, so 3; an image
     * within the target on both sides keeps 1.
     */
    private static int calculateInSampleSize(
            int width, int height, BitmapFactory.Options options) {
        // Raw height and width of image
        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;
        int inSampleSize = 1;
        if (rawWidth > width || rawHeight > height) {
            inSampleSize = Math.min(Math.round((float) rawWidth / width), Math.round((float) rawHeight / height));
        }
        return inSampleSize;
    }

    /**
     * Receives the bitmap, which may be null after a failed fetch; for a cache hit in loadBitmap
     * it is called on the caller's thread.
     */
    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }

}
