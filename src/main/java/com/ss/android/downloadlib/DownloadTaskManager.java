/*
 * Process-wide singleton that pools DownloadHandler objects. Active handlers are keyed by download
 * URL, or by a task key from DownloadIdCache when an extra-JSON flag equals 1. startDownload
 * reuses an active handler, else takes the oldest idle one, else creates an AdDownloadHandler.
 * releaseTask moves a handler to the idle list, and a throttled sweep cancels idle handlers
 * stopped for over five minutes. The class also keeps DownloadEventListener subscribers, held
 * strongly or by SoftReference, and fans each notification out to them on the main thread.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.listener.DownloadEventListener;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadIdCache;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTaskManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadTaskManager sInstance;
    /**
     * Released handlers wait here for reuse. Index 0 is the oldest because releases append to the
     * end.
     */
    private final List<DownloadHandler> idleHandlers = new CopyOnWriteArrayList();
    /**
     * Keyed by URL or task key, matching the scheme in force when the handler was stored. Release
     * adds a handler to the idle list and removes it from here; reuse does the reverse.
     */
    private final Map<String, DownloadHandler> activeHandlers = new ConcurrentHashMap();
    /**
     * Starts at 0, so the first release that finds a handler starts a sweep.
     */
    private long lastRecycleTime;
    /**
     * Holds each listener either directly or wrapped in a SoftReference, so the element type is
     * Object.
     */
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadTaskManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing for a null model or an empty download URL.
     */
    public void startDownload(Context context, int listenerId, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel) {
        DownloadHandler downloadHandler;
        if (downloadModel != null && !TextUtils.isEmpty(downloadModel.getDownloadUrl())) {
            // The flag is read on every call, and lookups use the same key scheme as storage, so a
            // handler stored under one scheme is found only while the flag keeps that value.
            boolean useTaskKey = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{11429, 195, 204, 201, 209, 192, 215, 250, 193, 202, 210, 203, 201, 202, 196, 193, 250, 208, 215, 201, 250, 206, 192, 220}), 0) == 1;
            String resolvedKey = DownloadIdCache.getInstance().resolveUrl(downloadModel.getDownloadUrl());
            // Task-key mode applies only when resolveUrl returns a non-empty key; otherwise the
            // URL itself is the key.
            if (useTaskKey && !TextUtils.isEmpty(resolvedKey)) {
                downloadHandler = this.activeHandlers.get(resolvedKey);
                // The model's task key is filled only when empty, so an existing key is kept.
                if (downloadModel instanceof AdDownloadModel) {
                    AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                    if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                        adDownloadModel.setTaskKey(resolvedKey);
                    }
                }
            } else {
                downloadHandler = this.activeHandlers.get(downloadModel.getDownloadUrl());
            }
            // A matching active handler is rebound to the new context, listener and model, then
            // restarted in place; neither map changes.
            if (downloadHandler != null) {
                downloadHandler.bindContext(context).bindListener(listenerId, downloadStatusChangeListener).bindModel(downloadModel).start();
                return;
            }
            if (!this.idleHandlers.isEmpty()) {
                if (useTaskKey) {
                    if (!TextUtils.isEmpty(resolvedKey)) {
                        startWithIdleHandlerByKey(context, listenerId, downloadStatusChangeListener, downloadModel, resolvedKey);
                        return;
                    }
                    // No key is known for this URL yet, so one is computed. An empty result falls
                    // back to URL keying.
                    String computedKey = DownloadIdCache.getInstance().computeId(downloadModel);
                    if (TextUtils.isEmpty(computedKey)) {
                        startWithIdleHandler(context, listenerId, downloadStatusChangeListener, downloadModel);
                        return;
                    } else {
                        startWithIdleHandlerByKey(context, listenerId, downloadStatusChangeListener, downloadModel, computedKey);
                        // The task key is filled only after the handler has started, and only when
                        // the model had none.
                        if (downloadModel instanceof AdDownloadModel) {
                            AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                            if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                                adDownloadModel.setTaskKey(computedKey);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                startWithIdleHandler(context, listenerId, downloadStatusChangeListener, downloadModel);
                return;
            }
            // No idle handler is free, so the same key choice leads to a newly created handler
            // instead.
            if (useTaskKey) {
                if (!TextUtils.isEmpty(resolvedKey)) {
                    createAndStartByKey(context, listenerId, downloadStatusChangeListener, downloadModel, resolvedKey);
                    return;
                }
                String computedKey = DownloadIdCache.getInstance().computeId(downloadModel);
                if (TextUtils.isEmpty(computedKey)) {
                    createAndStart(context, listenerId, downloadStatusChangeListener, downloadModel);
                    return;
                } else {
                    createAndStartByKey(context, listenerId, downloadStatusChangeListener, downloadModel, computedKey);
                    if (downloadModel instanceof AdDownloadModel) {
                        AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                        if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                            adDownloadModel.setTaskKey(computedKey);
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
            createAndStart(context, listenerId, downloadStatusChangeListener, downloadModel);
        }
    }

    /**
     * Returns the handler only when it is an AdDownloadHandler. Returns null for an empty map, an
     * empty URL or a miss. In key mode it falls back to the raw URL when resolveUrl gives nothing.
     */
    public AdDownloadHandler getDownloadTask(String url) {
        String resolvedKey;
        DownloadHandler downloadHandler;
        Map<String, DownloadHandler> map = this.activeHandlers;
        if (map == null || map.size() == 0 || TextUtils.isEmpty(url)) {
            return null;
        }
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{58679, 81, 94, 91, 67, 82, 69, 104, 83, 88, 64, 89, 91, 88, 86, 83, 104, 66, 69, 91, 104, 92, 82, 78}), 0) == 1) {
            resolvedKey = DownloadIdCache.getInstance().resolveUrl(url);
            downloadHandler = this.activeHandlers.get(TextUtils.isEmpty(resolvedKey) ? url : resolvedKey);
        } else {
            downloadHandler = this.activeHandlers.get(url);
        }
        if (downloadHandler instanceof AdDownloadHandler) {
            return (AdDownloadHandler) downloadHandler;
        }
        return null;
    }

    /**
     * Synchronized so two callers cannot take the same idle handler. If the pool emptied after the
     * caller's check, it creates a new handler instead.
     */
    private synchronized void startWithIdleHandler(Context context, int listenerId, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel) {
        if (this.idleHandlers.size() <= 0) {
            createAndStart(context, listenerId, downloadStatusChangeListener, downloadModel);
        } else {
            // Takes the oldest released handler.
            DownloadHandler downloadHandlerRemove = this.idleHandlers.remove(0);
            downloadHandlerRemove.bindContext(context).bindListener(listenerId, downloadStatusChangeListener).bindModel(downloadModel).start();
            this.activeHandlers.put(downloadModel.getDownloadUrl(), downloadHandlerRemove);
        }
    }

    /**
     * Like startWithIdleHandler, but it stores the handler under the key, passes the key via
     * setExtraUrl, and records the key with the URL in DownloadIdCache.
     */
    private synchronized void startWithIdleHandlerByKey(Context context, int listenerId, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel, String key) {
        if (this.idleHandlers.size() <= 0) {
            createAndStartByKey(context, listenerId, downloadStatusChangeListener, downloadModel, key);
        } else {
            DownloadHandler downloadHandlerRemove = this.idleHandlers.remove(0);
            downloadHandlerRemove.bindContext(context).bindListener(listenerId, downloadStatusChangeListener).bindModel(downloadModel).setExtraUrl(key).start();
            this.activeHandlers.put(key, downloadHandlerRemove);
            DownloadIdCache.getInstance().putMapping(key, downloadModel.getDownloadUrl());
        }
    }

    /**
     * Every new handler is an AdDownloadHandler, which is what getDownloadTask requires.
     */
    private void createAndStart(Context context, int listenerId, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel) {
        if (downloadModel == null) {
            return;
        }
        DownloadHandler downloadHandler = new AdDownloadHandler();
        downloadHandler.bindContext(context).bindListener(listenerId, downloadStatusChangeListener).bindModel(downloadModel).start();
        this.activeHandlers.put(downloadModel.getDownloadUrl(), downloadHandler);
    }

    private void createAndStartByKey(Context context, int listenerId, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel, String key) {
        if (downloadModel == null) {
            return;
        }
        DownloadHandler downloadHandler = new AdDownloadHandler();
        downloadHandler.bindContext(context).bindListener(listenerId, downloadStatusChangeListener).bindModel(downloadModel).setExtraUrl(key).start();
        this.activeHandlers.put(key, downloadHandler);
        DownloadIdCache.getInstance().putMapping(key, downloadModel.getDownloadUrl());
    }

    /**
     * A handler returns to the idle pool only when removeListener reports true; otherwise it stays
     * active. Empty URLs and misses do nothing.
     */
    public void releaseTask(String url, int listenerId) {
        DownloadHandler downloadHandler;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean useTaskKey = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{24006, 160, 175, 170, 178, 163, 180, 153, 162, 169, 177, 168, 170, 169, 167, 162, 153, 179, 180, 170, 153, 173, 163, 191}), 0) == 1;
        String resolvedKey = DownloadIdCache.getInstance().resolveUrl(url);
        if (useTaskKey && !TextUtils.isEmpty(resolvedKey)) {
            downloadHandler = this.activeHandlers.get(resolvedKey);
        } else {
            downloadHandler = this.activeHandlers.get(url);
        }
        if (downloadHandler != null) {
            if (downloadHandler.removeListener(listenerId)) {
                // The handler is added to the idle list before it leaves the active map, so for a
                // moment it is in both.
                this.idleHandlers.add(downloadHandler);
                if (useTaskKey && !TextUtils.isEmpty(resolvedKey)) {
                    this.activeHandlers.remove(resolvedKey);
                    // In key mode, the key's entry is also dropped from DownloadIdCache.
                    DownloadIdCache.getInstance().removeByValue(resolvedKey);
                } else {
                    this.activeHandlers.remove(url);
                }
            }
            // The sweep is attempted even when the handler stays active; recycleIdleHandlers
            // throttles it.
            recycleIdleHandlers();
        }
    }

    /**
     * Passes the flag to cancelDownload on the matching active handler; does nothing for an empty
     * URL or a miss.
     */
    public void setTaskEnabled(String url, boolean enabled) {
        DownloadHandler downloadHandler;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean useTaskKey = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{13079, 113, 126, 123, 99, 114, 101, 72, 115, 120, 96, 121, 123, 120, 118, 115, 72, 98, 101, 123, 72, 124, 114, 110}), 0) == 1;
        String resolvedKey = DownloadIdCache.getInstance().resolveUrl(url);
        if (useTaskKey && !TextUtils.isEmpty(resolvedKey)) {
            downloadHandler = this.activeHandlers.get(resolvedKey);
        } else {
            downloadHandler = this.activeHandlers.get(url);
        }
        if (downloadHandler != null) {
            downloadHandler.cancelDownload(enabled);
        }
    }

    public void bindTaskConfig(String url, long id, int actionType, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
        // Passes null for both click listeners.
        bindTaskConfigWithItemListener(url, id, actionType, downloadEventConfig, downloadController, null, null);
    }

    public void bindTaskConfigWithButtonListener(String url, long id, int actionType, DownloadEventConfig downloadEventConfig, DownloadController downloadController, IDownloadButtonClickListener iDownloadButtonClickListener) {
        bindTaskConfigWithItemListener(url, id, actionType, downloadEventConfig, downloadController, null, iDownloadButtonClickListener);
    }

    /**
     * Sets the id, configs and listeners on the matched handler before performAction runs with
     * actionType. Null listeners are passed through unchanged.
     */
    public void bindTaskConfigWithItemListener(String url, long id, int actionType, DownloadEventConfig downloadEventConfig, DownloadController downloadController, OnItemClickListener onItemClickListener, IDownloadButtonClickListener iDownloadButtonClickListener) {
        DownloadHandler downloadHandler;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean useTaskKey = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{24962, 228, 235, 238, 246, 231, 240, 221, 230, 237, 245, 236, 238, 237, 227, 230, 221, 247, 240, 238, 221, 233, 231, 251}), 0) == 1;
        String resolvedKey = DownloadIdCache.getInstance().resolveUrl(url);
        if (useTaskKey && !TextUtils.isEmpty(resolvedKey)) {
            downloadHandler = this.activeHandlers.get(resolvedKey);
        } else {
            downloadHandler = this.activeHandlers.get(url);
        }
        if (downloadHandler != null) {
            downloadHandler.setDownloadId(id).bindEventConfig(downloadEventConfig).bindController(downloadController).setItemClickListener(onItemClickListener).setButtonClickListener(iDownloadButtonClickListener).performAction(actionType);
        }
    }

    public void addDownloadListener(DownloadEventListener listener) {
        if (listener != null) {
            // A setting decides between a soft and a strong reference. Soft-held listeners may be
            // collected and are then skipped silently. Adding the same listener twice makes it
            // receive each notification twice.
            if (DownloadSettings.getDefault().getBooleanOrDefault(decrypt_string.decrypt(new int[]{43198, 216, 215, 198, 225, 210, 215, 205, 202, 219, 208, 219, 204, 225, 209, 209, 211}), false)) {
                this.listeners.add(new SoftReference(listener));
            } else {
                this.listeners.add(listener);
            }
        }
    }

    // Runs the idle-handler cleanup at most once every five minutes.
    private void recycleIdleHandlers() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Example: with the last sweep at 0 ms, a release at 299,999 ms returns here, while one at
        // 300,000 ms sweeps.
        if (jCurrentTimeMillis - this.lastRecycleTime < 300000L) {
            return;
        }
        // The timestamp is updated before the empty check, so an empty pool still uses up the
        // five-minute window.
        this.lastRecycleTime = jCurrentTimeMillis;
        if (this.idleHandlers.isEmpty()) {
            return;
        }
        removeExpiredHandlers();
    }

    /**
     * Finds handlers that are not running and were stopped more than 300000 ms ago, calls onCancel
     * on each, and removes them with one removeAll. The single removeAll copies the
     * CopyOnWriteArrayList array once instead of once per handler.
     */
    private void removeExpiredHandlers() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        for (DownloadHandler downloadHandler : this.idleHandlers) {
            // The comparison is strict: a handler stopped at 0 ms is cancelled at 300,001 ms but
            // kept at 300,000 ms.
            if (!downloadHandler.isRunning() && jCurrentTimeMillis - downloadHandler.getLastStopTime() > 300000L) {
                downloadHandler.onCancel();
                arrayList.add(downloadHandler);
            }
        }
        if (!arrayList.isEmpty()) {
            this.idleHandlers.removeAll(arrayList);
        }
    }

    /**
     * Posts to the main thread, so listeners run on the UI thread in registration order, after
     * this call returns.
     */
    public void notifyStart(final DownloadModel downloadModel, final DownloadController downloadController, final DownloadEventConfig downloadEventConfig) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // The CopyOnWriteArrayList iterator walks a snapshot, so listeners added during
                // dispatch are not called this round.
                Iterator it = DownloadTaskManager.this.listeners.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof DownloadEventListener) {
                        ((DownloadEventListener) next).onDownloadStart(downloadModel, downloadController, downloadEventConfig);
                    } else if (next instanceof SoftReference) {
                        SoftReference softReference = (SoftReference) next;
                        // A collected referent gives null, which fails instanceof, so its listener
                        // is skipped without error.
                        if (softReference.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) softReference.get()).onDownloadStart(downloadModel, downloadController, downloadEventConfig);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same dispatch as notifyStart, with the exception and tag passed through unchanged.
     */
    public void notifyFailed(final DownloadInfo downloadInfo, final BaseException baseException, final String tag) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Iterator it = DownloadTaskManager.this.listeners.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof DownloadEventListener) {
                        ((DownloadEventListener) next).onDownloadFailed(downloadInfo, baseException, tag);
                    } else if (next instanceof SoftReference) {
                        SoftReference softReference = (SoftReference) next;
                        if (softReference.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) softReference.get()).onDownloadFailed(downloadInfo, baseException, tag);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same main-thread fan-out, calling onDownloadStatus with the given tag.
     */
    public void notifyStatus(final DownloadInfo downloadInfo, final String tag) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Iterator it = DownloadTaskManager.this.listeners.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof DownloadEventListener) {
                        ((DownloadEventListener) next).onDownloadStatus(downloadInfo, tag);
                    } else if (next instanceof SoftReference) {
                        SoftReference softReference = (SoftReference) next;
                        if (softReference.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) softReference.get()).onDownloadStatus(downloadInfo, tag);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same main-thread fan-out, calling onDownloadEvent.
     */
    public void notifyDownloadEvent(final DownloadInfo downloadInfo, final String tag) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Iterator it = DownloadTaskManager.this.listeners.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof DownloadEventListener) {
                        ((DownloadEventListener) next).onDownloadEvent(downloadInfo, tag);
                    } else if (next instanceof SoftReference) {
                        SoftReference softReference = (SoftReference) next;
                        if (softReference.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) softReference.get()).onDownloadEvent(downloadInfo, tag);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same main-thread fan-out, calling onDownloadChanged.
     */
    public void notifyChanged(final DownloadInfo downloadInfo) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Iterator it = DownloadTaskManager.this.listeners.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof DownloadEventListener) {
                        ((DownloadEventListener) next).onDownloadChanged(downloadInfo);
                    } else if (next instanceof SoftReference) {
                        SoftReference softReference = (SoftReference) next;
                        if (softReference.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) softReference.get()).onDownloadChanged(downloadInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Exposes the shared main-looper handler, so callers' posts join the same queue as the
     * notifications and run after those already posted.
     */
    public Handler getMainHandler() {
        return this.mainHandler;
    }
}
