/*
 * Keeps one process-wide TemplateCache that loads the stored template from disk, syncs it with the
 * template from DatabaseManager's provider, and reports whether cached resources are usable. The
 * constructor queues one background task that loads the disk copy, clears preloadFinished so
 * updates may run, validates the cached template and runs a first update. With a network, that
 * task also asks the provider to fetch a template on its handler. update stores a newer provider
 * template, downloads or diffs its resources, saves it once complete and deletes old files. An
 * update that starts while synchronizing is set returns at once, and lazy ones are counted so
 * evictIfStale can run another.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.adexpress.webcache.WebViewPool;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The cache directory it reports to ResourceCache is the one built by ensureCacheDir.
 */
public class TemplateCache extends ResourceCache {
    private static volatile TemplateCache instance;

    // true until the initial load task has run; updates are skipped meanwhile
    private AtomicBoolean preloadFinished = new AtomicBoolean(true);

    /**
     * Set while update works through a sync; another update call seen meanwhile returns early.
     */
    private AtomicBoolean synchronizing = new AtomicBoolean(false);

    /**
     * Static and built once; after it is set, ensureCacheDir returns it without calling mkdirs
     * again.
     */
    private static File cacheDirectory;

    /**
     * Written only by refreshTemplate; stays false while no valid cached template has been
     * checked.
     */
    private boolean resourcesAvailable = false;

    private AtomicBoolean cacheProcessing = new AtomicBoolean(false);

    /**
     * Counts lazy update calls turned away during a running sync; evictIfStale reads and resets
     * it.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * Set when update finds nothing newer or finishes a full pass, but not on an invalid remote
     * template or an exception; starts at 0.
     */
    private AtomicLong lastSyncTime = new AtomicLong();

    private TemplateCache() {
        preload();
    }

    /**
     * Double-checked locking on the volatile field, so the constructor, and with it the preload
     * task, runs once.
     */
    public static TemplateCache getInstance() {
        if (instance == null) {
            synchronized (TemplateCache.class) {
                if (instance == null) {
                    instance = new TemplateCache();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: the disk template is loaded before preloadFinished is cleared and
     * refreshTemplate checks it, and reload runs before the provider fetch is posted.
     */
    private void preload() {
        TaskScheduler.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{24821, 156, 155, 156, 129})) {
            @Override
            public void run() {
                TemplateDiskCache.loadTemplate();
                preloadFinished.set(false);
                refreshTemplate();
                reload();

                // The provider is fetched again inside the posted runnable because it is read anew
                // when the handler runs.
                if (DatabaseManager.getInstance().getTemplateProvider() != null
                        && NetUtils.isNetworkAvailable(DatabaseManager.getInstance().getTemplateProvider().getContext())) {
                    DatabaseManager.getInstance().getTemplateProvider().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (DatabaseManager.getInstance().getTemplateProvider() != null) {
                                DatabaseManager.getInstance().getTemplateProvider().fetchTemplate();
                            }

                        }
                    });
                }
            }
        }, 10);
    }

    /**
     * A null or invalid cached template leaves resourcesAvailable unchanged. A valid one sets it
     * to whether its resources are complete, and an incomplete one is cleared from
     * TemplateDiskCache.
     */
    public void refreshTemplate() {
        AdTemplate currentTemplate = TemplateDiskCache.getCachedTemplate();
        if (currentTemplate != null && currentTemplate.isValid()) {
            boolean templateValid = isTemplateComplete(currentTemplate);
            if (!templateValid) {
                TemplateDiskCache.clearTemplate();
            }

            this.resourcesAvailable = templateValid;
        }
    }

    /**
     * Returns true when any one of three checks passes, tried in order with short-circuit: the
     * child-template map, the config files, then the resource files.
     */
    public boolean isTemplateComplete(AdTemplate remote) {
        if (remote == null) {
            return false;
        }
        if (checkMapResourcesReady(remote.getChildren())
                || checkFilesExist(remote.getConfig())
                || checkResourceFilesValid(remote.getResources())) {
            return true;
        }
        return false;
    }

    public boolean isResourcesReady() {
        return resourcesAvailable;
    }

    public AdTemplate getCurrentTemplate() {
        return TemplateDiskCache.getCachedTemplate();
    }


    @Override
    public File getCacheDir() {
        return ensureCacheDir();
    }

    public void reload() {
        update(false);
    }


    /**
     * lazyUpdate only decides whether a call turned away during a running sync is counted for
     * evictIfStale. Every return after synchronizing is set clears it again, including the catch
     * block.
     */
    public void update(boolean lazyUpdate) {
        if (preloadFinished.get()) {
            LogUtils.debug(
                    decrypt_string.decrypt(new int[]{45118, 106, 91, 83, 78, 82, 95, 74, 91, 115, 95, 80, 95, 89, 91, 76}),
                    decrypt_string.decrypt(new int[]{10024, 68, 71, 73, 76, 124, 77, 69, 88, 68, 73, 92, 77, 8, 77, 90, 90, 71, 90, 25})
            );
            return;
        }

        try {
            if (synchronizing.get()) {
                if (lazyUpdate) {
                    requestCount.getAndIncrement();
                }
                LogUtils.debug(
                        decrypt_string.decrypt(new int[]{45118, 106, 91, 83, 78, 82, 95, 74, 91, 115, 95, 80, 95, 89, 91, 76}),
                        decrypt_string.decrypt(new int[]{6787, 239, 236, 226, 231, 215, 230, 238, 243, 239, 226, 247, 230, 163, 230, 241, 241, 236, 241, 177, 185, 163}) + lazyUpdate
                );
                return;
            }

            synchronizing.set(true);

            AdTemplate remoteTemplate = DatabaseManager.getInstance().getTemplateProvider().getTemplate();
            AdTemplate cachedTemplate = TemplateDiskCache.getCachedTemplate();

            // An invalid remote template ends the pass with notifyStatus(109) and leaves
            // lastSyncTime unchanged.
            if (remoteTemplate == null || !remoteTemplate.isValid()) {
                synchronizing.set(false);
                notifyStatus(109);
                return;
            }

            if (!TemplateDiskCache.isNewerTemplate(remoteTemplate)) {
                synchronizing.set(false);
                lastSyncTime.set(System.currentTimeMillis());
                LogUtils.debug(
                        decrypt_string.decrypt(new int[]{45118, 106, 91, 83, 78, 82, 95, 74, 91, 115, 95, 80, 95, 89, 91, 76}),
                        decrypt_string.decrypt(new int[]{7261, 49, 50, 60, 57, 9, 56, 48, 45, 49, 60, 41, 56, 125, 56, 47, 47, 50, 47, 105})
                );
                return;
            }

            // Clearing the WebView pool is posted to the provider's handler before the new
            // template is stored.
            if (DatabaseManager.getInstance().getTemplateProvider() != null) {
                DatabaseManager.getInstance().getTemplateProvider().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewPool.getInstance().clearAll();
                    }
                });
            }

            // The remote template becomes the in-memory cached one here, before its resources are
            // checked; it is written to disk only further down.
            TemplateDiskCache.setCachedTemplate(remoteTemplate);

            // True only when the config has a non-empty URL and downloadAndUnzip succeeds.
            boolean hasConfigUpdate = remoteTemplate.getConfig() != null && !TextUtils.isEmpty(remoteTemplate.getConfig().getUrl())
                    && downloadAndUnzip(remoteTemplate.getConfig().getUrl());

            boolean hasResourceUpdate = true;

            List<AdTemplate.TemplateResource> filesToDelete = null;

            // With children present, hasResourceUpdate follows whether computeResourceUpdate
            // returned a list; with no children it stays true.
            if (remoteTemplate.getChildren().size() != 0) {
                filesToDelete = computeResourceUpdate(remoteTemplate, cachedTemplate);
                hasResourceUpdate = filesToDelete != null;
            }

            // Without a config update, the diff result replaces hasResourceUpdate and its files
            // are merged into filesToDelete. For example, [a] from the children step plus [b] from
            // the diff gives [a, b]; a null diff makes hasResourceUpdate false even though the
            // children step succeeded.
            if (!hasConfigUpdate) {
                List<AdTemplate.TemplateResource> diffFiles = computeResourceDiff(remoteTemplate, cachedTemplate);
                if (filesToDelete != null && diffFiles != null) {
                    filesToDelete.addAll(diffFiles);
                } else {
                    filesToDelete = diffFiles;
                }

                hasResourceUpdate = diffFiles != null;
                if (diffFiles == null) {
                    synchronizing.set(false);
                }
            }

            // The template is saved and old files deleted only when resources changed and the new
            // template passes isTemplateComplete; otherwise the in-memory copy set above stays but
            // nothing is written to disk.
            if (hasResourceUpdate) {
                if (isTemplateComplete(remoteTemplate)) {
                    TemplateDiskCache.setCachedTemplate(remoteTemplate);
                    TemplateDiskCache.saveTemplate();
                    deleteResourceFiles(filesToDelete);
                }
            }

            // Re-derives resourcesAvailable from the template now cached, clearing that template
            // if it is incomplete.
            refreshTemplate();
            synchronizing.set(false);
            lastSyncTime.set(System.currentTimeMillis());

            evictIfStale();
        } catch (Throwable e) {
            synchronizing.set(false);
            LogUtils.error(
                    decrypt_string.decrypt(new int[]{45118, 106, 91, 83, 78, 82, 95, 74, 91, 115, 95, 80, 95, 89, 91, 76}),
                    decrypt_string.decrypt(new int[]{47378, 126, 125, 115, 118, 70, 119, 127, 98, 126, 115, 102, 119, 50, 119, 96, 96, 125, 96, 40, 50}),
                    e
            );
        }
    }

    // Runs another update if requests came in during a sync and the last sync is over ten minutes old
    private void evictIfStale() {
        // getAndSet(0) drops the count even when the time check fails. For example, 3 counted
        // requests with a 5-minute-old sync reset the count to 0 and no reload runs.
        if (requestCount.getAndSet(0) > 0) {
            if (System.currentTimeMillis() - lastSyncTime.get() > 10 * 60 * 1000) {
                reload();
            }
        }
    }


    /**
     * Builds the directory two levels under CacheDirProvider's root on the first successful call
     * and keeps it. If building throws, a warning is logged and null is returned, and the next
     * call tries again.
     */
    public static File ensureCacheDir() {
        if (null == cacheDirectory) {
            try {
                File dir = new File(
                        new File(CacheDirProvider.getRootDir(), decrypt_string.decrypt(new int[]{54132, 0, 0, 43, 0, 25, 4, 24, 43, 4, 31, 19})),
                        decrypt_string.decrypt(new int[]{1438, 234, 251, 243, 238, 242, 255, 234, 251})
                );

                dir.mkdirs();
                cacheDirectory = dir;
            } catch (Throwable e) {
                LogUtils.warn(
                        decrypt_string.decrypt(new int[]{19737, 77, 124, 116, 105, 117, 120, 109, 124, 84, 120, 119, 120, 126, 124, 107}),
                        decrypt_string.decrypt(new int[]{14476, 235, 233, 248, 216, 233, 225, 252, 224, 237, 248, 233, 200, 229, 254, 172, 233, 254, 254, 227, 254}),
                        e
                );
            }
        }
        return cacheDirectory;
    }
}
