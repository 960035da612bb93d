/*
 * Makes sure a URL's resource is in the local cache, downloading it once through HttpTask if it is
 * not, then reads it back as a Bitmap or as bytes plus a cache file into a LoadResult whose error
 * is set on failure. Builder carries the URL and an optional first listener, and more listeners
 * can be added while the task runs. call() only builds the result; the caller must then invoke one
 * of notifySuccess, notifyData or notifyError, each of which posts one main-thread callback per
 * non-null listener and then empties the list.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.network.CacheRequest;
import com.vivo.mobilead.network.HttpTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.load.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageFetchTask implements Callable<LoadResult> {
    /**
     * The Builder itself is kept, and its url is read in call() and in every callback, so changing
     * the builder after build() changes what this task uses.
     */
    Builder request;
    /**
     * A Vector, so each add and clear is synchronized; addListener is called from the loader's
     * handler thread while the notify methods run on an executor thread.
     */
    List<ImageLoadListener> listeners;

    public static class Builder {

        private String url;
        private ImageLoadListener listener;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageFetchTask build() {
            return new ImageFetchTask(this);
        }
    }

    /**
     * A null listener is not stored, so the list can start empty.
     */
    protected ImageFetchTask(Builder request) {
        this.request = request;
        this.listeners = new Vector<>();
        if (request.listener != null) {
            this.listeners.add(request.listener);
        }
    }

    @Override
    public LoadResult call() {

        // Both download-failure branches below share this message and code 40214.
        String errorMsg = decrypt_string.decrypt(new int[]{8481, 93994, 110172, 98142, 95595, 89089, 83569, 96272, 109572, 122413, 109270, 84449, 83652, 89712, 90109, 83726, 95495, 107342, 96348, 122413, 83726, 95495, 94294, 83496, 83110, 94167, 96889, 94601, 83554, 112497});
        String url = request.url;
        // The isEmpty guard makes a null URL count as not isJs instead of failing on endsWith.
        boolean isJs = !TextUtils.isEmpty(url) && url.endsWith(decrypt_string.decrypt(new int[]{8753, 31, 86, 88, 87}));
        // A URL already in the primary cache skips the network entirely and goes straight to
        // reading.
        boolean isCacheurl = ImageCacheManager.getInstance().containsPrimary(url);
        LoadResult result = new LoadResult();
        // Download first when the resource is not cached yet
        if (!isCacheurl) {
            CacheRequest cacheRequest = new CacheRequest(url, null);
            HttpTask httpTask = new HttpTask(cacheRequest);
            try {
                // Only a CacheRequest.Result whose success is false counts as failure; any other
                // response, null included, falls through to reading from the cache.
                Object response = httpTask.executeWithRetry(1);
                if (response instanceof CacheRequest.Result && !((CacheRequest.Result) response).success) {
                    result.error = new GalbeTecError(errorMsg, 40214);
                    return result;
                }
            } catch (RequestException e) {
                // Only RequestException is caught; any other runtime exception leaves call(), so
                // the loader's Future.get throws and it reports its own error code.
                String content = decrypt_string.decrypt(new int[]{52276, 86, 93, 64, 89, 85, 68, 20, 70, 81, 69, 65, 81, 71, 64, 20, 81, 70, 70, 91, 70}) + e.getMessage();
                VADLog.e(decrypt_string.decrypt(new int[]{29316, 205, 233, 229, 227, 225, 214, 225, 245, 241, 225, 247, 240, 199, 229, 232, 232, 229, 230, 232, 225}), content);
                result.error = new GalbeTecError(errorMsg, 40214);
                return result;
            }
        }

        // error stays null here even if the read returns null, so success callbacks can receive a
        // null bitmap or null bytes.
        if (!isJs) {
            result.bitmap = ImageCacheManager.getInstance().decodeBitmap(url);
        } else {
            // Below API 28 the file stays null and only data is filled in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = ImageCacheManager.getInstance().getCacheFile(url);
            }
            result.data = ImageCacheManager.getInstance().readBytes(url);
        }

        return result;
    }

    /**
     * A listener added after a notify method has run is never called, because that method already
     * cleared the list.
     */
    public void addListener(ImageLoadListener listener) {
        listeners.add(listener);
    }

    /**
     * Each listener gets its own posted runnable that captures it, so clearing the list afterwards
     * does not affect callbacks already queued; an exception during the loop is logged and the
     * list is then not cleared.
     */
    public void notifySuccess(final Bitmap bitmap) {
        try {
            for (final ImageLoadListener listener : listeners) {
                if (listener != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onImageLoaded(request.url, bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String content = e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{13109, 124, 88, 84, 82, 80, 103, 80, 68, 64, 80, 70, 65, 118, 84, 89, 89, 84, 87, 89, 80}), content);
        }

    }

    /**
     * Works like notifySuccess, and either bytes or file may be null.
     */
    public void notifyData(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadListener listener : listeners) {
                if (listener != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onDataLoaded(request.url, bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String content = e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{6081, 136, 172, 160, 166, 164, 147, 164, 176, 180, 164, 178, 181, 130, 160, 173, 173, 160, 163, 173, 164}), content);
        }

    }

    /**
     * Unlike the other two notify methods this has no catch, so an exception during the loop
     * reaches the caller.
     */
    public void notifyError(final GalbeTecError error) {
        for (final ImageLoadListener listener : listeners) {
            if (listener != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFailed(error);
                    }
                });
            }
        }
        listeners.clear();
    }

    private void post(SafeRunnable task) {
        MainThreadHelper.getInstance().post(task);
    }
}
