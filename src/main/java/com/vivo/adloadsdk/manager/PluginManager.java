package com.vivo.adloadsdk.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdSdkLog;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.activity.base.PluginComponentFactory;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.ReportHelper;
import com.vivo.adloadsdk.file.PluginFileUtils;
import com.vivo.adloadsdk.file.StorageDirs;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.base.InstallCallback;
import com.vivo.adloadsdk.manager.base.InstallRequest;
import com.vivo.adloadsdk.manager.base.ThreadedAdLoader;
import com.vivo.adloadsdk.manager.check.InstallChecker;
import com.vivo.adloadsdk.manager.db.DownloadDao;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;
import com.vivo.adloadsdk.manager.entity.SelectedPlugin;
import com.vivo.adloadsdk.security.SignatureVerifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件化管理器
 */
public class PluginManager {

    private Application application;

    private boolean enabled;
    private boolean started = false;

    private SelectedPlugin currentRecord;
    private DownloadDao dbManager;

    private final Object lock = new Object();
    private ConcurrentHashMap<Integer, DownloadTask2> cachedPlugins;
    private ConcurrentHashMap<Integer, PluginApplication> pluginApps = new ConcurrentHashMap<>();

    /**
     * Keyed by download task id; registerPlugin adds to it and removeLoader takes from it.
     */
    private Map<Integer, PluginInfo> loaders = new ConcurrentHashMap<>();
    private PluginInfo currentLoader;

    private ThreadedAdLoader baseManager;
    private InstallCallback installCallback = new InstallCallback() {
        @Override
        public void onInstallResult(DownloadTask2 entity, boolean success) {
            // Null results are ignored; any other result is logged and then recorded through
            // onPluginInstalled.
            if (entity != null) {
                String prefix = decrypt_string.decrypt(new int[]{7319, 231, 251, 226, 240, 254, 249, 248, 249, 194, 231, 243, 246, 227, 242, 183, 228, 226, 244, 244, 242, 228, 228, 183, 199, 251, 226, 240, 254, 249, 183});
                String idLabel = decrypt_string.decrypt(new int[]{19142, 234, 230, 176, 163, 180, 181, 175, 169, 168, 252, 230});
                String resultLabel = decrypt_string.decrypt(new int[]{45102, 2, 14, 72, 65, 92, 77, 75, 14, 19, 14});
                String tag = decrypt_string.decrypt(new int[]{15324, 140, 176, 169, 187, 181, 178, 145, 189, 178, 189, 187, 185, 174});
                AdSdkLog.info(tag, prefix + entity.getPluginKey() + idLabel + entity.id + resultLabel + success);
                AdSdkLog.debug(tag, prefix + entity + resultLabel + success);
                onPluginInstalled(entity, success);
            }
        }
    };

    private PluginManager() {
    }

    /**
     * The holder class is initialised only on the first getInstance call, and class initialisation
     * creates exactly one instance even across threads.
     */
    private static class SingletonHolder {
        private static final PluginManager instance = new PluginManager();
    }

    public static PluginManager getInstance() {
        return SingletonHolder.instance;
    }

    public PluginInfo getLoader(int entityId) {
        return loaders.get(entityId);
    }

    public List<PluginInfo> getLoaders() {
        // Returns a snapshot, so later registrations do not change the returned list.
        return new ArrayList<>(loaders.values());
    }

    public void registerPlugin(DownloadTask2 downloadTask) {
        String tag = decrypt_string.decrypt(new int[]{62119, 247, 203, 210, 192, 206, 201, 234, 198, 201, 198, 192, 194, 213});
        if (application == null) {
            AdSdkLog.info(tag, decrypt_string.decrypt(new int[]{29104, 197, 192, 212, 209, 196, 213, 224, 220, 197, 215, 217, 222, 144, 221, 241, 192, 192, 220, 217, 211, 209, 196, 217, 223, 222, 144, 222, 197, 220, 220}));
            return;
        }
        AdSdkLog.info(tag, decrypt_string.decrypt(new int[]{8883, 222, 227, 223, 198, 212, 218, 221, 250, 221, 213, 220, 251, 210, 192, 219, 254, 210, 195, 147, 142, 147}) + loaders.size());
        // Replaces currentLoader and overwrites any loader already stored under the same task id.
        currentLoader = new PluginInfo(application, downloadTask);
        loaders.put(downloadTask.id, currentLoader);
        AdSdkLog.info(tag, decrypt_string.decrypt(new int[]{23074, 87, 82, 70, 67, 86, 71, 2, 76, 71, 85, 2, 114, 78, 87, 69, 75, 76, 2}) + downloadTask.getPluginKey() + decrypt_string.decrypt(new int[]{16259, 175, 163, 245, 230, 241, 240, 234, 236, 237, 185, 163}) + downloadTask.id);
        PluginInfo loader = currentLoader;
        String[] prefixes = loader.packageNames;
        // Only the first prefix is registered, and only on API 28 and later when the array is
        // non-empty.
        if (prefixes != null && prefixes.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PluginComponentFactory.addBasePath(prefixes[0], loader.id);
        }
    }

    public void saveEntity(DownloadTask2 downloadTask) {
        try {
            dbManager.insertInfo(downloadTask);
        } catch (Exception e) {
            AdSdkLog.error(decrypt_string.decrypt(new int[]{47660, 124, 64, 89, 75, 69, 66, 97, 77, 66, 77, 75, 73, 94}), decrypt_string.decrypt(new int[]{27988, 33, 36, 48, 53, 32, 49, 4, 56, 33, 51, 61, 58, 116, 49, 38, 38, 59, 38, 116}) + e);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A null or empty cache triggers a new database query on every call. If the query throws, the
     * old value is returned, which can be null or empty.
     */
    public ConcurrentHashMap<Integer, DownloadTask2> getCachedPlugins() {
        if (cachedPlugins != null && !cachedPlugins.isEmpty()) {
            return cachedPlugins;
        }

        try {
            cachedPlugins = dbManager.queryInfos();
        } catch (Exception e) {
            AdSdkLog.info(decrypt_string.decrypt(new int[]{64491, 187, 135, 158, 140, 130, 133, 166, 138, 133, 138, 140, 142, 153}), decrypt_string.decrypt(new int[]{32938}), e);
        }

        return cachedPlugins;
    }

    public DownloadTask2 selectCurrentPlugin() {
        String tag = decrypt_string.decrypt(new int[]{32122, 42, 22, 15, 29, 19, 20, 55, 27, 20, 27, 29, 31, 8});
        List<SelectedPlugin> recordList = dbManager.queryTasks();
        DownloadTask2 downloadTask = null;
        if (recordList != null && !recordList.isEmpty()) {
            currentRecord = recordList.get(0);
            downloadTask = getCachedPlugins().get(currentRecord.pluginId);
        }
        if (downloadTask != null) {
            int status = downloadTask.status;
            // Status 2 disables plugins and removes every cached plugin. Status 4 or 5 first
            // removes the previously loaded plugin (lastPluginId) and then loads the selected one.
            if (status != 2) {
                if (status == 4 || status == 5) {
                    PluginManager.getInstance().removePluginById(currentRecord.lastPluginId);
                }
                File file = new File(downloadTask.filePath);
                if (file.exists()) {
                    AdSdkLog.info(tag, decrypt_string.decrypt(new int[]{17570, 130, 74638, 70546, 74021, 68180, 73722, 70538, 130}) + downloadTask.filePath);
                    // Must run first: registerPlugin replaces currentLoader, and both
                    // createPluginContext and createPluginApp read that field.
                    registerPlugin(downloadTask);
                    Context pluginContext = createPluginContext(application, currentLoader);
                    ClassLoader classLoader = pluginContext.getClassLoader();
                    PluginManager.getInstance().createPluginApp(currentLoader, classLoader);
                    setEnabled(true);
                } else {
                    AdSdkLog.info(tag, decrypt_string.decrypt(new int[]{51778, 98, 109934, 105842, 110533, 99508, 82665, 104546, 89126, 98}) + downloadTask.filePath);
                    // When the file is missing, the selection row, the plugin row and the plugin
                    // files are all dropped. enabled is not changed on this path.
                    dbManager.deleteTask(currentRecord);
                    removePlugin(downloadTask);
                }
            } else {
                setEnabled(false);
                clearPlugins();
            }
        } else {
            setEnabled(false);
        }
        StringBuilder msg = new StringBuilder();
        msg.append(decrypt_string.decrypt(new int[]{42214, 138, 137, 135, 130, 182, 138, 147, 129, 143, 136, 198}));
        msg.append(downloadTask == null ? decrypt_string.decrypt(new int[]{18413, 136, 128, 157, 153, 148}) : String.valueOf(downloadTask.id));
        AdSdkLog.info(tag, msg.toString());
        return downloadTask;
    }

    public void start(final Application application, InstallRequest installRequest) {
        String tag = decrypt_string.decrypt(new int[]{24477, 205, 241, 232, 250, 244, 243, 208, 252, 243, 252, 250, 248, 239});
        // Start is one-shot: a second call, or a null application, only logs. started becomes true
        // only on success, so after an exception a later call can try again.
        if (started || application == null) {
            AdSdkLog.warn(tag, decrypt_string.decrypt(new int[]{63966, 191, 178, 172, 187, 191, 186, 167, 254, 183, 176, 183, 170}));
            return;
        }
        long timeStart = System.currentTimeMillis();
        try {
            AdSdkLog.info(tag, decrypt_string.decrypt(new int[]{44858, 83, 84, 83, 78, 26, 73, 78, 91, 72, 78, 26}));
            this.baseManager = new ThreadedAdLoader(installRequest);
            this.application = application;
            initDatabase(application);
            DownloadTask2 selected = selectCurrentPlugin();
            // Runs after selectCurrentPlugin, so currentRecord is already set when the cleanup
            // decides which plugins to keep.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        cleanupOldPlugins();
                    } catch (Throwable t) {
                        AdSdkLog.error(decrypt_string.decrypt(new int[]{36231, 215, 235, 242, 224, 238, 233, 202, 230, 233, 230, 224, 226, 245}), decrypt_string.decrypt(new int[]{21026, 65, 74, 71, 65, 73, 114, 78, 87, 69, 75, 76, 110, 77, 69, 2, 71, 80, 80, 77, 80, 2}), t);
                    }
                }
            });

            // A load is reported only when a plugin was enabled, together with the elapsed time in
            // milliseconds.
            if (enabled) {
                ReportHelper.reportLoad(selected, 1, System.currentTimeMillis() - timeStart, null);
            }
            started = true;
            AdSdkLog.info(tag, decrypt_string.decrypt(new int[]{14055, 142, 137, 142, 147, 199, 130, 137, 131, 199, 132, 136, 148, 147, 199}) + (System.currentTimeMillis() - timeStart));
        } catch (Exception e) {
            setEnabled(false);
            AdSdkLog.error(tag, decrypt_string.decrypt(new int[]{25334, 159, 152, 159, 130, 214, 147, 132, 132, 153, 132, 214}), e);
            // A failure is reported only if a loader had already been registered before the
            // exception.
            if (currentLoader != null) {
                ReportHelper.reportLoad(currentLoader, 0, System.currentTimeMillis() - timeStart, e);
            }
        }
    }

    public void load(InstallRequest installRequest) {
        // baseManager exists only after start, so a load before start only logs.
        if (!started) {
            String tag = decrypt_string.decrypt(new int[]{51516, 108, 80, 73, 91, 85, 82, 113, 93, 82, 93, 91, 89, 78});
            AdSdkLog.error(tag, decrypt_string.decrypt(new int[]{62657, 168, 178, 225, 168, 175, 168, 181, 225, 167, 168, 179, 164, 178, 181, 225, 254, 225}));
            return;
        }
        dispatchLoad(installRequest);
    }

    public void checkAndInstall(DownloadTask2 downloadTask) {
        boolean success = false;
        int failMsg = 0;
        String tag = decrypt_string.decrypt(new int[]{24920, 8, 52, 45, 63, 49, 54, 21, 57, 54, 57, 63, 61, 42});

        if (downloadTask != null) {
            File file = new File(downloadTask.getApkPath());
            // The downloaded file is renamed to its file name plus a suffix. filePath is updated
            // only if the rename succeeds.
            File distFile = new File(file.getParent(), downloadTask.getFileName() + decrypt_string.decrypt(new int[]{11517, 211, 156, 141, 150}));
            boolean rename = file.renameTo(distFile);
            if (rename) {
                downloadTask.filePath = distFile.getAbsolutePath();
            }

            boolean openSafetyCheck = LightApp.getInstance().hasOpenSafetyCheck();
            boolean isApkSafe = !openSafetyCheck;
            if (openSafetyCheck) {
                try {
                    isApkSafe = SignatureVerifier.verify(SignatureVerifier.readFile(distFile), downloadTask.checksum);
                } catch (Exception e) {
                    AdSdkLog.error(tag, decrypt_string.decrypt(new int[]{19548, 42, 57, 46, 53, 58, 37, 15, 53, 59, 50, 61, 40, 41, 46, 57, 124, 57, 46, 46, 51, 46, 124}), e);
                    isApkSafe = false;
                }

                if (!isApkSafe) {
                    AdSdkLog.debug(tag, decrypt_string.decrypt(new int[]{29887, 159, 126515, 69569, 77198, 129434, 159, 210, 219, 138, 159, 130, 159}) + downloadTask.checksum + decrypt_string.decrypt(new int[]{63640, 184}) + downloadTask.filePath);
                    failMsg = 1;
                }
            }

            // failMsg codes: 0 = passed, 1 = verification failed, 2 = install failed. Exactly one
            // check report is sent per task.
            if (isApkSafe) {
                downloadTask.installState = 2;
                // allowSelect is true and isObserver is false. onPluginInstalled gets isObserver
                // as its success flag, but it saves the record whatever the flag is.
                success = installPlugin(distFile, downloadTask, application, true, false, null);
                // The file is set read-only whether or not the install succeeded.
                distFile.setReadOnly();

                if (!success) {
                    removePlugin(downloadTask);
                    failMsg = 2;
                }
            } else {
                removePlugin(downloadTask);
            }

            ReportHelper.reportCheck(downloadTask, success, failMsg);
        }
    }

    public void saveRecord(DownloadTask2 downloadTask) {
        try {
            // The cache is updated only if it has already been loaded; otherwise the next
            // getCachedPlugins reads the new row from the database.
            if (cachedPlugins != null) {
                cachedPlugins.put(downloadTask.id, downloadTask);
            }
            dbManager.insertInfo(downloadTask);

            SelectedPlugin recordPlugin = new SelectedPlugin();
            recordPlugin.pluginId = downloadTask.id;
            if (currentLoader != null) {
                recordPlugin.lastPluginId = currentLoader.id;
            }
            // The selection table is cleared before the single new row is saved, so querySelected
            // returns at most one record. selectCurrentPlugin uses it on the next start.
            dbManager.clearTasks();
            dbManager.insertTask(recordPlugin);
        } catch (Exception e) {
            AdSdkLog.error(decrypt_string.decrypt(new int[]{48400, 64, 124, 101, 119, 121, 126, 93, 113, 126, 113, 119, 117, 98}), decrypt_string.decrypt(new int[]{19033}), e);
        }
    }

    public PluginInfo getCurrentLoader() {
        return currentLoader;
    }

    public DownloadTask2 getCurrentPlugin() {
        // Returns the previously loaded plugin (lastPluginId), not the selected one. Ids of 0 or
        // less count as none.
        if (currentRecord != null && currentRecord.lastPluginId > 0) {
            return getCachedPlugins().get(currentRecord.lastPluginId);
        }
        return null;
    }

    public boolean isPluginLoaded(int entityId) {
        return pluginApps.containsKey(entityId);
    }

    public void removeLoader(int entityId) {
        if (loaders != null) {
            loaders.remove(Integer.valueOf(entityId));
        }
    }

    public PluginApplication getPluginApplication(int entityId) {
        return pluginApps.get(entityId);
    }

    private void dispatchLoad(InstallRequest request) {
        // 0 is sent when no plugin loader is current.
        int entityId = 0;
        if (currentLoader != null) {
            entityId = currentLoader.id;
        }
        this.baseManager.requestLoad(application, installCallback, entityId, request);
    }

    private void initDatabase(Application application) {
        dbManager = new DownloadDao(application);
    }

    protected Context createPluginContext(Context base, PluginInfo loader) {
        PluginContext pluginContext = new PluginContext();
        pluginContext.init(loader, base, (PluginClassLoader) obtainClassLoader(loader, base));
        return pluginContext;
    }

    protected ClassLoader obtainClassLoader(PluginInfo loader, Context base) {
        PluginClassLoader pluginClassLoader = loader.classLoader;
        // The class loader is built once per PluginInfo and cached on it. Its parent is the host's
        // class loader.
        if (pluginClassLoader == null) {
            pluginClassLoader = new PluginClassLoader(loader.getApkPath(), loader.pluginDir, loader.libraryPath, base.getClassLoader());
            String msg = decrypt_string.decrypt(new int[]{39326, 206, 242, 235, 249, 247, 240, 221, 242, 255, 237, 237, 210, 241, 255, 250, 251, 236, 190, 253, 236, 251, 255, 234, 251, 190}) + loader.id;
            AdSdkLog.info(decrypt_string.decrypt(new int[]{23266, 178, 142, 151, 133, 139, 140, 161, 142, 131, 145, 145, 174, 141, 131, 134, 135, 144}), msg);
            if (loader.packageNames != null) {
                pluginClassLoader.setPrefixes(Arrays.asList(loader.packageNames));
            }
            loader.classLoader = pluginClassLoader;
        }
        return pluginClassLoader;
    }

    public void removePluginById(int pluginId) {
        if (cachedPlugins == null) {
            return;
        }
        DownloadTask2 downloadTask = cachedPlugins.get(pluginId);
        if (downloadTask != null) {
            removePlugin(downloadTask);
        }
    }

    public void removePlugin(DownloadTask2 downloadTask) {
        // Before start there is no dbManager, so only the files are deleted.
        if (dbManager != null) {
            dbManager.deleteInfo(downloadTask);
        }
        deletePluginFiles(downloadTask);
    }

    public void clearPlugins() {
        // The current loader is removed first, then every cached plugin, which leaves the cache
        // empty.
        if (currentLoader != null) {
            removePlugin(currentLoader);
        }
        if (cachedPlugins == null) {
            cachedPlugins = getCachedPlugins();
        }
        if (cachedPlugins == null || cachedPlugins.isEmpty()) {
            return;
        }

        synchronized (lock) {
            // Iterator.remove is supported on a ConcurrentHashMap view and removes the entry from
            // the map.
            Iterator<Map.Entry<Integer, DownloadTask2>> iterator = cachedPlugins.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, DownloadTask2> next = iterator.next();
                DownloadTask2 downloadTask = next.getValue();
                removePlugin(downloadTask);
                iterator.remove();
            }
        }
    }

    public void createPluginApp(PluginInfo loader, ClassLoader classLoader) {
        String tag = decrypt_string.decrypt(new int[]{41063, 55, 11, 18, 0, 14, 9, 42, 6, 9, 6, 0, 2, 21});
        // If an application already exists, only a missing class loader is filled in; onCreate is
        // not called again.
        if (isPluginLoaded(loader.getPluginKey())) {
            PluginApplication pluginApplication = pluginApps.get(loader.getPluginKey());
            if (pluginApplication != null && pluginApplication.getClassLoader() == null) {
                pluginApplication.setClassLoader(classLoader);
            }
            AdSdkLog.info(tag, decrypt_string.decrypt(new int[]{4305, 178, 163, 180, 176, 165, 180, 129, 189, 164, 182, 184, 191, 144, 161, 161, 189, 184, 178, 176, 184, 165, 190, 191, 241, 180, 169, 184, 162, 165}));
            return;
        }
        final PluginApplication pluginApp = new PluginApplication(application, loader, classLoader);
        // onCreate always runs on the main thread. From another thread it is posted, so the app is
        // put into pluginApps before its onCreate has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pluginApp.onCreate();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pluginApp.onCreate();
                }
            });
        }

        pluginApps.put(loader.getPluginKey(), pluginApp);
        String msg = decrypt_string.decrypt(new int[]{64549, 70, 87, 64, 68, 81, 64, 117, 73, 80, 66, 76, 75, 100, 85, 85, 73, 76, 70, 68, 76, 81, 74, 75, 5, 68, 75, 65, 5, 74, 75, 102, 87, 64, 68, 81, 64, 13, 12});
        AdSdkLog.info(tag, msg);
    }

    private void deletePluginFiles(DownloadTask2 downloadTask) {
        String apkPath = downloadTask.getApkPath();
        File apkFile = new File(apkPath);
        // Results are only logged. A failed delete does not stop the directory removal, and
        // nothing is thrown to the caller.
        boolean isApkDeleted = apkFile.delete();

        String pluginDir = StorageDirs.getPluginDir(application, downloadTask);
        File dirFile = new File(pluginDir);
        PluginFileUtils.deleteRecursively(dirFile);

        String msg = decrypt_string.decrypt(new int[]{34921, 13, 12, 5, 12, 29, 12, 73}) + apkPath + decrypt_string.decrypt(new int[]{53278, 50}) + isApkDeleted + decrypt_string.decrypt(new int[]{60186, 54, 58, 126, 115, 104, 58}) + dirFile.exists();
        AdSdkLog.debug(decrypt_string.decrypt(new int[]{63128, 200, 244, 237, 255, 241, 246, 213, 249, 246, 249, 255, 253, 234}), msg);
    }

    /**
     * Saves the task as the selected plugin, whatever the success flag is, so it is used on the
     * next start.
     */
    public void onPluginInstalled(DownloadTask2 downloadTask, boolean success) {
        if (downloadTask != null) {
            String msg = decrypt_string.decrypt(new int[]{12357, 42, 43, 21, 41, 48, 34, 44, 43, 16, 53, 33, 36, 49, 32, 3, 44, 43, 44, 54, 45, 101, 54, 48, 38, 38, 32, 54, 54, 101, 21, 41, 48, 34, 44, 43, 127, 101}) + downloadTask.id + decrypt_string.decrypt(new int[]{32405, 185, 181, 227, 240, 231, 230, 252, 250, 251}) + downloadTask.id;
            String tag = decrypt_string.decrypt(new int[]{61939, 163, 159, 134, 148, 154, 157, 190, 146, 157, 146, 148, 150, 129});
            AdSdkLog.info(tag, msg);
            AdSdkLog.debug(tag, decrypt_string.decrypt(new int[]{14556, 179, 178, 140, 176, 169, 187, 181, 178, 137, 172, 184, 189, 168, 185, 154, 181, 178, 181, 175, 180, 252, 175, 169, 191, 191, 185, 175, 175, 252, 140, 176, 169, 187, 181, 178, 252}) + downloadTask + decrypt_string.decrypt(new int[]{34707, 191, 179, 245, 252, 225, 240, 246, 179, 174, 179}) + success);
            saveRecord(downloadTask);
        }
    }

    /**
     * Removes cached plugins other than the selected and the previously loaded one.
     */
    private void cleanupOldPlugins() {
        // Runs only when more than two plugins are cached. getCachedPlugins() is called first so
        // that the cache is loaded from the database before the null check. The selected plugin
        // (pluginId) and the previous one (lastPluginId) are always kept. An entry with
        // installState 1 whose filePath ends with keepSuffix is also kept. Everything else loses
        // its row, its files and its cache entry.
        if (getCachedPlugins().size() > 2 && cachedPlugins != null) {
            // This is the same lock clearPlugins holds, so the two loops never remove entries from
            // the cache at the same time.
            synchronized (lock) {
                Iterator<Map.Entry<Integer, DownloadTask2>> iterator = cachedPlugins.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, DownloadTask2> next = iterator.next();
                    DownloadTask2 downloadTask = next.getValue();
                    if (currentRecord != null && downloadTask != null && downloadTask.id != currentRecord.pluginId && downloadTask.id != currentRecord.lastPluginId) {
                        if (downloadTask.installState == 1 && !TextUtils.isEmpty(downloadTask.filePath)) {
                            String pluginPath = downloadTask.filePath;
                            String keepSuffix = decrypt_string.decrypt(new int[]{36427, 101, 63, 38, 59});

                            if (pluginPath.endsWith(keepSuffix)) {
                                continue;
                            }
                        }
                        removePlugin(downloadTask);
                        iterator.remove();
                    }
                }
            }
        }
    }

    public static boolean installPlugin(File apkFile, DownloadTask2 downloadTask, Context context, boolean allowSelect, boolean isObserver, InstallChecker checker) {
        String startMsg = decrypt_string.decrypt(new int[]{62270, 86, 95, 80, 90, 82, 91, 122, 81, 73, 80, 82, 81, 95, 90, 110, 82, 75, 89, 87, 80, 30, 30, 78, 82, 75, 89, 87, 80, 3, 30}) + downloadTask;
        String linkedTag = decrypt_string.decrypt(new int[]{53275, 75, 119, 110, 124, 114, 117, 86, 122, 117, 122, 124, 126, 105});
        AdSdkLog.warn(linkedTag, startMsg);
        if (apkFile != null && apkFile.exists()) {
            String pluginFn = StorageDirs.getPluginDir(context, downloadTask) + File.separator + apkFile.getName();
            // Proceeds only when the APK already sits directly inside this plugin's directory. Any
            // other path is logged and returns false.
            if (TextUtils.equals(pluginFn, apkFile.getPath())) {
                // Install reports: 0 at the start, -1 on unzip failure, 1 after the archive steps.
                // A readArchiveInfo failure returns false without a report.
                ReportHelper.reportInstall(downloadTask, 0, null);
                downloadTask.setApkPath(pluginFn);

                try {
                    PluginScanner.readArchiveInfo(context, apkFile, downloadTask);
                } catch (Exception e) {
                    return false;
                }

                try {
                    // A checksum failure is only logged and does not stop the install.
                    downloadTask.updateChecksum(downloadTask.checksum);
                } catch (Exception e) {
                    AdSdkLog.warn(linkedTag, decrypt_string.decrypt(new int[]{24731, 252, 254, 239, 187, 235, 247, 238, 252, 242, 245, 187, 250, 235, 240, 187, 254, 233, 233, 244, 233}));
                }

                if (downloadTask.needsUnzip()) {
                    try {
                        PluginFileUtils.unzipToDir(apkFile, decrypt_string.decrypt(new int[]{56342, 119, 100, 123, 32, 34}), StorageDirs.getPluginSubPath(context, downloadTask));
                    } catch (IOException e) {
                        AdSdkLog.warn(linkedTag, decrypt_string.decrypt(new int[]{43352, 59, 55, 40, 33, 20, 49, 58, 120, 62, 57, 49, 52, 60}), e);
                        ReportHelper.reportInstall(downloadTask, -1, e);
                        return false;
                    }
                    AdSdkLog.warn(linkedTag, decrypt_string.decrypt(new int[]{5755, 24, 20, 11, 2, 55, 18, 25, 91, 29, 18, 21, 18, 8, 19}));
                }

                String msg = decrypt_string.decrypt(new int[]{33283, 103, 108, 116, 109, 111, 108, 98, 103, 83, 111, 118, 100, 106, 109, 35, 115, 111, 118, 100, 106, 109, 66, 115, 104, 35}) + apkFile + decrypt_string.decrypt(new int[]{53751, 219, 215, 150, 153, 147, 215, 148, 152, 135, 142, 187, 158, 149, 215, 200, 215}) + downloadTask.needsUnzip() + decrypt_string.decrypt(new int[]{31101, 93, 27, 20, 19, 20, 14, 21, 93, 81, 93, 13, 28, 15, 14, 24, 62, 18, 16, 13, 18, 19, 24, 9, 93, 27, 20, 19, 20, 14, 21, 81});
                AdSdkLog.debug(linkedTag, msg);
                AdSdkLog.info(linkedTag, decrypt_string.decrypt(new int[]{18338, 198, 205, 213, 204, 206, 205, 195, 198, 242, 206, 215, 197, 203, 204, 130, 210, 206, 215, 197, 203, 204, 235, 204, 196, 205, 152, 130}) + downloadTask.id + decrypt_string.decrypt(new int[]{3919, 99, 111, 57, 42, 61, 60, 38, 32, 33}) + downloadTask.id);
                ReportHelper.reportInstall(downloadTask, 1, null);
                // A null checker counts as passed. With allowSelect false this returns true
                // without saving a selection record.
                if (checker == null || checker.check(downloadTask)) {
                    if (allowSelect) {
                        PluginManager.getInstance().onPluginInstalled(downloadTask, isObserver);
                    }
                    return true;
                }

                AdSdkLog.error(linkedTag, decrypt_string.decrypt(new int[]{47878, 118, 106, 115, 97, 111, 104, 69, 110, 99, 101, 109, 38, 38, 99, 116, 116}));
                return false;
            }
            AdSdkLog.error(linkedTag, decrypt_string.decrypt(new int[]{28160, 100, 111, 119, 110, 108, 111, 97, 100, 32, 80, 108, 117, 103, 105, 110, 65, 112, 107, 32, 102, 105, 108, 101, 80, 97, 116, 104, 32, 101, 114, 114}));
        }
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void loadFromPath(Context context, String filePath) {
        this.baseManager.requestLoadFromPath(context, null, null, filePath);
    }
}
