package com.vivo.mobilead.download;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-download controllers by package name, so that all ads of one app share one download.
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final Map<String, AppDownloadController> tasks = new ConcurrentHashMap<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    /** The controller of this package's download, or null. */
    public AppDownloadController getTask(String packageName) {
        return packageName == null ? null : tasks.get(packageName);
    }

    /** The controller of the ad's app download; the first ad of an app makes it. */
    public AppDownloadController getOrCreateTask(AdInfo adInfo) {
        String packageName = adInfo.getTemplateInfo().getImageUrl();
        AppDownloadController controller = getTask(packageName);
        if (controller == null) {
            controller = new AppDownloadController(adInfo);
            if (packageName != null) {
                tasks.put(packageName, controller);
            }
        }
        return controller;
    }

    public void removeTask(String packageName) {
        if (packageName != null) {
            tasks.remove(packageName);
        }
    }

    /** Forgets the controllers whose download isn't running, paused or done. */
    public void removeIdleTasks() {
        for (Map.Entry<String, AppDownloadController> entry : tasks.entrySet()) {
            if (entry.getValue().isIdle()) {
                tasks.remove(entry.getKey());
            }
        }
    }
}
