/*
 * Keeps in-memory registries of download models, event configs, controllers and ad records, all
 * keyed by model id, and finds ad records by package name, URL or downloader record. Only the ad
 * map is backed by storage. restore fills it from AdRecordStore in the background, and addAd and
 * removeAds write through to it, while the other three maps live only in memory. buildBundle
 * gathers the entries for one id and puts defaults in place of a missing config or controller.
 */
package com.ss.android.downloadlib.addownload.store;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadCache {

    /**
     * All four maps share the model id as key. removeById clears the first three but leaves ads,
     * which removeAds handles.
     */
    private final ConcurrentHashMap<Long, DownloadModel> models = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, AdDownloadInfo> ads = new ConcurrentHashMap<>();
    /**
     * Set once the stored ads have been merged in, so restore loads them at most once.
     */
    private volatile boolean initialized = false;

    private DownloadCache() {
    }

    public static DownloadCache getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs on the executor, so until it finishes, ad lookups see only records added since start.
     * putAll merges, and a stored record replaces an in-memory one with the same id.
     */
    public void restore() {
        DownloadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    synchronized (DownloadCache.class) {
                        if (!initialized) {
                            ads.putAll(AdRecordStore.getInstance().loadAll());
                            initialized = true;
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Also copies the model's id and package name onto its deep link, if it has one.
     */
    public void addModel(DownloadModel model) {
        if (model != null) {
            models.put(model.getId(), model);
            if (model.getDeepLink() != null) {
                model.getDeepLink().setId(model.getId());
                model.getDeepLink().setPackageName(model.getPackageName());
            }
        }
    }

    public void addEventConfig(long id, DownloadEventConfig config) {
        if (config != null) {
            eventConfigs.put(id, config);
        }
    }

    public void addController(long id, DownloadController controller) {
        if (controller != null) {
            controllers.put(id, controller);
        }
    }

    /**
     * Synchronized with removeAds, so one call's map change and storage request are not
     * interleaved with another's.
     */
    public synchronized void addAd(AdDownloadInfo info) {
        if (info == null) {
            return;
        }
        ads.put(info.getModelId(), info);
        AdRecordStore.getInstance().save(info);
    }

    public DownloadModel getModel(long id) {
        return models.get(id);
    }

    public DownloadEventConfig getEventConfig(long id) {
        return eventConfigs.get(id);
    }

    public DownloadController getController(long id) {
        return controllers.get(id);
    }

    public AdDownloadInfo getAd(long id) {
        return ads.get(id);
    }

    /**
     * Returns the live map rather than a copy, so callers see later changes and can change the
     * cache's contents.
     */
    public ConcurrentHashMap<Long, AdDownloadInfo> getAds() {
        return ads;
    }

    /**
     * Linear scan; when several ads share a package name, whichever one the map iterates first is
     * returned.
     */
    public AdDownloadInfo findAdByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (AdDownloadInfo info : ads.values()) {
            if (info != null && packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public AdDownloadInfo findAdByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (AdDownloadInfo info : ads.values()) {
            if (info != null && url.equals(info.getDownloadUrl())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Tries three keys in turn: the downloader id against each ad's download source, then a model
     * id read from the record's extra JSON, then an exact URL match. A model id found in extra but
     * absent from the map is logged, and the URL pass still runs; bad extra JSON is printed and
     * skipped.
     */
    public AdDownloadInfo findAdByDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        for (AdDownloadInfo ad : ads.values()) {
            if (ad != null && ad.getDownloadSource() == downloadInfo.getId()) {
                return ad;
            }
        }

        if (!TextUtils.isEmpty(downloadInfo.getExtra())) {
            try {
                JSONObject extra = new JSONObject(downloadInfo.getExtra());
                long modelId = DownloadUtils.optLong(extra, decrypt_string.decrypt(new int[]{21077, 48, 45, 33, 39, 52}));
                if (modelId != 0) {
                    for (AdDownloadInfo info : ads.values()) {
                        if (info != null && info.getModelId() == modelId) {
                            return info;
                        }
                    }
                    ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{35751, 192, 194, 211, 233, 198, 211, 206, 209, 194, 234, 200, 195, 194, 203, 229, 222, 238, 201, 193, 200}));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (AdDownloadInfo ad : ads.values()) {
            if (ad != null && TextUtils.equals(ad.getDownloadUrl(), downloadInfo.getUrl())) {
                return ad;
            }
        }
        return null;
    }

    public AdDownloadInfo findAdByDownloadId(int downloadId) {
        for (AdDownloadInfo ad : ads.values()) {
            if (ad != null && ad.getDownloadSource() == downloadId) {
                return ad;
            }
        }
        return null;
    }

    /**
     * eventConfig and controller are never left null: missing ones are replaced by fresh defaults
     * that are not stored. model may still be null.
     */
    public DownloadModelBundle buildBundle(long modelId) {
        DownloadModelBundle info = new DownloadModelBundle();
        info.modelId = modelId;
        info.model = getModel(modelId);
        info.eventConfig = getEventConfig(modelId);
        if (info.eventConfig == null) {
            info.eventConfig = new com.ss.android.download.api.download.DefaultDownloadEventConfig();
        }
        info.controller = getController(modelId);
        if (info.controller == null) {
            info.controller = new com.ss.android.download.api.download.DefaultDownloadController();
        }
        return info;
    }

    public void removeById(long id) {
        models.remove(id);
        eventConfigs.remove(id);
        controllers.remove(id);
    }

    /**
     * Sets the package name on every ad with exactly this URL and returns those ads keyed by model
     * id. The change stays in memory, since nothing here writes to AdRecordStore.
     */
    public Map<Long, AdDownloadInfo> updatePackageName(String url, String packageName) {
        Map<Long, AdDownloadInfo> result = new HashMap<>();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return result;
        }
        for (AdDownloadInfo info : ads.values()) {
            if (info != null && TextUtils.equals(info.getDownloadUrl(), url)) {
                info.setPackageName(packageName);
                result.put(info.getModelId(), info);
            }
        }
        return result;
    }

    /**
     * Same URL-based update for registered models; only AdDownloadModel instances have their
     * package name set.
     */
    public void applyPackageName(String url, String packageName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return;
        }
        for (DownloadModel model : models.values()) {
            if (model instanceof AdDownloadModel) {
                if (TextUtils.equals(model.getDownloadUrl(), url)) {
                    ((AdDownloadModel) model).setPackageName(packageName);
                }
            }
        }
    }

    /**
     * Drops each id from memory and queues removal of the matching stored entries, keyed by the
     * id's decimal string just as AdRecordStore saves them.
     */
    public synchronized void removeAds(List<Long> modelIds) {
        List<String> recordIds = new ArrayList<>();
        for (Long id : modelIds) {
            recordIds.add(String.valueOf(id));
            ads.remove(id);
        }
        AdRecordStore.getInstance().removeAll(recordIds);
    }

    private static class SingletonHolder {
        private static DownloadCache instance = new DownloadCache();
    }

}
