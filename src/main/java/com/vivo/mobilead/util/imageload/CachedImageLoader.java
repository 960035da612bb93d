/*
 * Loads an image or raw resource for a URL on a worker pool, answering from the local cache when
 * it can and otherwise running an ImageFetchTask and waiting up to 10 seconds for it. A static map
 * of running tasks keyed by URL lets a second request for the same URL join the running task's
 * listeners instead of downloading again. Those joins and the final map cleanup both run on one
 * private HandlerThread, so they execute one at a time in post order. Listeners receive results
 * and errors through MainThreadHelper posts. Callers go through getInstance(), whose constructor
 * starts that thread before the handler is ever used.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.ExecutorHelper;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.image.load.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class CachedImageLoader {
    /**
     * Volatile for the double-checked locking in getInstance(), so a thread that sees a non-null
     * instance also sees its thread and handler fields fully set.
     */
    private static volatile CachedImageLoader instance;
    private HandlerThread thread;
    /**
     * Bound to the private thread's looper, so NotifyCached and NotifyDone run here one at a time,
     * in the order they were posted.
     */
    Handler handler;

    // Running load tasks, keyed by url
    static ConcurrentHashMap<String, ImageFetchTask> tasks;

    static {
        tasks = new ConcurrentHashMap<>();
    }

    /**
     * The thread must be started before getLooper() is called, since a HandlerThread has no looper
     * until it runs; getLooper() waits until the looper is ready.
     */
    private CachedImageLoader() {
        thread = new HandlerThread(decrypt_string.decrypt(new int[]{22472, 158, 161, 190, 167, 129, 165, 169, 175, 173, 164, 167, 169, 172, 173, 186}));
        thread.start();
        handler = new Handler(this.thread.getLooper());
    }

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each building an instance.
     */
    public static CachedImageLoader getInstance() {
        if (instance == null) {
            synchronized (CachedImageLoader.class) {
                if (instance == null) {
                    instance = new CachedImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * With a null listener a cache hit is delivered to nobody, and a task already running for the
     * URL is not joined, so a new task is started.
     */
    public void load(String url) {
        load(url, null);
    }

    /**
     * A null or empty URL fails at once with code 40219, posted to the main thread, where the null
     * check on the listener happens; any other URL moves off the caller's thread into LoadRunnable
     * on ExecutorHelper.
     */
    public void load(final String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            MainThreadHelper.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onFailed(new GalbeTecError(decrypt_string.decrypt(new int[]{62033, 106224, 103768, 109614, 108059, 102257, 103681, 68957, 109739, 96767, 91036, 96644}), 40219));
                    }
                }
            });
            return;
        }

        ExecutorHelper.execute(new LoadRunnable(url, listener));
    }

    /**
     * Runs on an executor thread and, on a cache miss, blocks that thread for up to 10000 ms while
     * the fetch task runs on another pool thread.
     */
    class LoadRunnable extends SafeRunnable {

        final String url;
        final ImageLoadListener listener;

        LoadRunnable(String url, ImageLoadListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void safelyRun() {
            Bitmap bitmap = null;
            File file = null;
            byte[] bytes = null;

            // This suffix test must match the one in ImageFetchTask.call(), or the listener gets
            // a result whose expected field is null.
            boolean isJs = url.endsWith(decrypt_string.decrypt(new int[]{24301, 195, 138, 132, 139}));
            // Cache probe: a non-isJs URL is decoded as a Bitmap, while an isJs URL reads bytes
            // plus, on API 28 and above, the cache file; any non-null value counts as a hit.
            if (!isJs) {
                bitmap = ImageCacheManager.getInstance().decodeBitmap(url);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    file = ImageCacheManager.getInstance().getCacheFile(url);
                }
                bytes = ImageCacheManager.getInstance().readBytes(url);
            }
            if (bitmap == null && bytes == null && file == null) {
                // Joining is handed to the handler thread instead of being done here, so it is
                // ordered against NotifyDone's removal of the same key.
                if (tasks.get(url) != null && listener != null) {
                    handler.post(new NotifyCached());
                } else {
                    ImageFetchTask task = new ImageFetchTask.Builder(url).setListener(listener).build();
                    // This overwrites any entry already stored for the URL, which happens when the
                    // listener is null while another task for the URL is still running.
                    tasks.put(url, task);
                    Future<LoadResult> future = ExecutorHelper.submit(task);
                    try {

                        // A timeout, interruption or exception thrown from call() makes get()
                        // throw, and the catch reports error code 402110 instead.
                        LoadResult result = future.get(10000, TimeUnit.MILLISECONDS);
                        // The task is detached before notifying, so a NotifyCached that runs
                        // afterwards finds no task and calls load() again, instead of adding a
                        // listener to a list the notify call is about to clear.
                        detach(task);
                        if (result.error == null) {
                            // The same suffix test as above picks the delivery: a Bitmap through
                            // notifySuccess, or data and file through notifyData.
                            if (!url.endsWith(decrypt_string.decrypt(new int[]{24301, 195, 138, 132, 139}))) {
                                task.notifySuccess(result.bitmap);
                            } else {
                                task.notifyData(result.data, result.file);
                            }
                        } else {
                            task.notifyError(result.error);
                        }

                    } catch (Exception e) {
                        detach(task);
                        if (task != null) {
                            task.notifyError(new GalbeTecError(decrypt_string.decrypt(new int[]{778, 97834, 91226, 86442, 101495, 102031, 91900}), 402110));
                        }
                    } finally {
                        // The map entry is also cleared here in every case, after the notify calls
                        // have queued their callbacks.
                        handler.post(new NotifyDone());
                    }
                }
            } else {
                // A cache hit goes straight to the main thread, without touching the task map or
                // creating a task.
                MainThreadHelper.getInstance().post(new NotifyData(bytes, file, bitmap));
            }
        }

        /**
         * The two-argument remove deletes the entry only if it still maps to this task, so a newer
         * task stored under the same URL is left in place; the lock keeps it from interleaving
         * with NotifyCached's get-then-addListener.
         */
        private void detach(ImageFetchTask task) {
            synchronized (tasks) {
                tasks.remove(url, task);
            }
        }

        // Attaches the listener to the task that is already loading this url
        class NotifyCached extends SafeRunnable {
            @Override
            public void safelyRun() {
                // Lookup and addListener happen under the map lock, so detach() cannot remove the
                // task between them; if the task is already gone, load() probes the cache again
                // and starts a new task on a miss.
                ImageFetchTask task;
                synchronized (tasks) {
                    task = tasks.get(url);
                    if (task != null) {
                        task.addListener(listener);
                    }
                }
                if (task == null) {
                    load(url, listener);
                }
            }
        }

        /**
         * Removes by key alone, without the identity check that detach() uses.
         */
        class NotifyDone extends SafeRunnable {
            @Override
            public void safelyRun() {
                tasks.remove(url);
            }
        }

        // Delivers a result that was already in the cache
        class NotifyData extends SafeRunnable {
            /**
             * The branch that creates this always has at least one of the three values non-null.
             */
            final byte[] bytes;
            final File file;
            final Bitmap bitmap;

            NotifyData(byte[] bytes, File file, Bitmap bitmap) {
                this.bytes = bytes;
                this.file = file;
                this.bitmap = bitmap;
            }

            @Override
            public void safelyRun() {
                if (listener == null) {
                    return;
                }
                // The bitmap wins when it is present; otherwise bytes and file are passed as they
                // are, and file is null below API 28.
                if (bitmap != null) {
                    listener.onImageLoaded(url, bitmap);
                } else {
                    listener.onDataLoaded(url, bytes, file);
                }
            }
        }
    }
}
