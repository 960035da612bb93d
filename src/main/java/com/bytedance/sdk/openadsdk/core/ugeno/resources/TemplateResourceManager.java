/*
 * Keeps template resource files in a local cache directory and serves them to WebViews in place of
 * network loads. preload runs loadConfigFromDisk, checkResources and updateResources in that order
 * on a background executor, so a config saved on disk is restored and checked before the server
 * config is compared with it. The static resourceConfig holds the active config that every method
 * reads. The ready flag, set only by checkResources, gates getResourceFile, and the loading flag
 * makes updateResources skip while an earlier call has not cleared it. interceptRequest answers a
 * request only when the named file exists and its MD5 matches its config entry.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.resources;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.cache.CacheDirProvider;
import com.bytedance.sdk.component.adexpress.cache.ResourceCache;
import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.common.ResourceTypes;
import com.bytedance.sdk.component.adexpress.webcache.WebViewPool;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.Md5Utils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.ExpressDataModel;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 模板资源管理器.负责缓存模板资源文件
 */
public class TemplateResourceManager extends ResourceCache {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance never hands
     * out a half-built instance.
     */
    private static volatile TemplateResourceManager instance;

    /**
     * Active resource config shared by all instances; null means nothing has been loaded yet or
     * clearConfig has dropped it.
     */
    private static AtomicReference<ExpressDataModel> resourceConfig = new AtomicReference<>(null);
    /**
     * Computed once by getCacheDir and reused afterwards; stays null if creating the directory
     * threw.
     */
    private static volatile File cacheDir;

    /**
     * True while updateResources is working; a call that finds it set only logs and returns.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * True only after checkResources has found every file of the current config valid;
     * getResourceFile serves nothing while it is false.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);


    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static TemplateResourceManager getInstance() {
        if (instance == null) {
            synchronized (TemplateResourceManager.class) {
                if (instance == null) {
                    instance = new TemplateResourceManager();
                }
            }
        }
        return instance;
    }

    public void preload() {
        // The order matters: the disk config must be loaded before checkResources can validate it,
        // and updateResources compares the server config against that result.
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{58421, 80, 91, 82, 92, 91, 80, 86, 84, 86, 93, 80, 24, 92, 91, 92, 65})) {
            @Override
            public void run() {
                String tag = decrypt_string.decrypt(new int[]{12851, 99, 95, 82, 74, 112, 92, 94, 67, 92, 93, 86, 93, 71, 118, 93, 84, 90, 93, 86, 112, 82, 80, 91, 86, 126, 82, 93, 82, 84, 86, 65});
                try {
                    loadConfigFromDisk();
                    checkResources();
                    updateResources();
                    LogUtils.debug(tag, decrypt_string.decrypt(new int[]{43723, 190, 168, 230, 162, 173}));
                } catch (Throwable th) {
                    LogUtils.debug(tag, decrypt_string.decrypt(new int[]{55071, 106, 124, 50, 118, 122}));
                }
            }
        });
    }

    /**
     * 加载本地配置信息
     */
    private void loadConfigFromDisk() {
        String tag = decrypt_string.decrypt(new int[]{7073, 241, 205, 192, 216, 226, 206, 204, 209, 206, 207, 196, 207, 213, 228, 207, 198, 200, 207, 196, 226, 192, 194, 201, 196, 236, 192, 207, 192, 198, 196, 211});
        FileInputStream fileInputStream = null;
        try {
            // The disk is read only when no config is in memory, so a config already adopted by
            // updateResources is never overwritten by an older saved copy.
            if (resourceConfig.get() == null) {
                File file = new File(getCacheDir(), decrypt_string.decrypt(new int[]{17042, 226, 243, 241, 249, 243, 245, 247, 205, 231, 245, 247, 252, 205, 230, 247, 255, 226, 188, 248, 225, 253, 252}));
                // File.length returns 0 for a missing file, so a missing or empty file fails the
                // first test and only a debug line is logged.
                Long length = file.length();
                if (length > 0 && file.exists() && file.isFile()) {
                    byte[] bytes = new byte[length.intValue()];
                    fileInputStream = new FileInputStream(file);
                    fileInputStream.read(bytes);
                    // The bytes are decoded with a fixed charset and parsed through fromJson2; a
                    // parse failure lands in the catch block and leaves resourceConfig null.
                    resourceConfig.set(ExpressDataModel.fromJson2(new JSONObject(new String(bytes, decrypt_string.decrypt(new int[]{12258, 151, 150, 132, 207, 218})))));
                } else {
                    LogUtils.debug(tag, decrypt_string.decrypt(new int[]{1633, 7, 15, 4}));
                }
                // The stream is closed on both the success path and the catch path; it is null
                // when the file was skipped.
                if (fileInputStream == null) {
                    return;
                }
                try {
                    fileInputStream.close();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        } catch (Throwable th) {
            LogUtils.error(tag, decrypt_string.decrypt(new int[]{47193, 47, 60, 43, 42, 48, 54, 55, 121, 48, 55, 48, 45, 121, 60, 43, 43, 54, 43}), th);
            if (fileInputStream == null) {
                return;
            }
            try {
                fileInputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 更新资源配置表
     */
    public void updateResources() {
        String tag = decrypt_string.decrypt(new int[]{48716, 28, 32, 45, 53, 15, 35, 33, 60, 35, 34, 41, 34, 56, 9, 34, 43, 37, 34, 41, 15, 45, 47, 36, 41, 1, 45, 34, 45, 43, 41, 62});
        try {
            if (!this.loading.get()) {
                this.loading.set(true);
                // Builds the candidate config from the SDK config with key 2; it is only adopted
                // if it passes the checks below.
                ExpressDataModel newConfig = new ExpressDataModel(AdSdkContext.getInstance().getConfig(2));
                ExpressDataModel currentConfig = resourceConfig.get();
                if (newConfig.isValid()) {
                    // A refresh happens only when isVersionOutdated reports the current config as
                    // older than the new template name; otherwise the flag is cleared and the
                    // method returns.
                    if (isVersionOutdated(currentConfig, newConfig.getTemplateName())) {
                        // Clearing the WebView pool is posted to the main thread so that pooled
                        // WebViews built on the old template are dropped.
                        MainThreadHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                WebViewPool.getInstance().clearAll();
                            }
                        });
                        // A null diff clears loading but still falls through to checkResources,
                        // which re-validates the config that is already active.
                        List<AdTemplate.TemplateResource> diff = computeResourceDiff(newConfig, currentConfig);
                        boolean hasDiff = diff != null;
                        if (diff == null) {
                            this.loading.set(false);
                        }
                        // The new config replaces the old one only if all its files pass
                        // validation. The version file is written next, and only then are the
                        // files listed in the diff deleted. If one new file fails, the old config
                        // stays active.
                        if (hasDiff && checkResourceFilesValid(newConfig.getResources())) {
                            resourceConfig.set(newConfig);
                            writeVersionFile(getCacheDir(), resourceConfig.get(), decrypt_string.decrypt(new int[]{25816, 168, 185, 187, 179, 185, 191, 189, 135, 173, 191, 189, 182, 135, 172, 189, 181, 168, 246, 178, 171, 183, 182}));
                            deleteResourceFiles(diff);
                        }
                        checkResources();
                        this.loading.set(false);
                        return;
                    }
                    this.loading.set(false);
                    LogUtils.debug(tag, decrypt_string.decrypt(new int[]{10084, 8, 11, 5, 0, 48, 1, 9, 20, 8, 5, 16, 1, 68, 1, 22, 22, 11, 22, 80}));
                    return;
                }
                this.loading.set(false);
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{23051, 103, 100, 106, 111, 95, 110, 102, 123, 103, 106, 127, 110, 43, 110, 121, 121, 100, 121, 56}));
                return;
            }
            // Reached when loading was already true, meaning another update is still running.
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{35514, 214, 213, 219, 222, 238, 223, 215, 202, 214, 219, 206, 223, 154, 223, 200, 200, 213, 200, 136, 128, 154}));
        } catch (Throwable th) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{61048, 20, 23, 25, 28, 44, 29, 21, 8, 20, 25, 12, 29, 88, 29, 10, 10, 23, 10, 66, 88}), th);
        }
    }

    /**
     * 清除配置表
     */
    public void clearConfig() {
        // Runs before resourceConfig is set to null, so the config that is still current is what
        // gets passed to deleteCachedFiles.
        deleteCachedFiles(getCacheDir(), resourceConfig.get(), decrypt_string.decrypt(new int[]{30302, 46, 63, 61, 53, 63, 57, 59, 1, 43, 57, 59, 48, 1, 42, 59, 51, 46, 112, 52, 45, 49, 48}));
        resourceConfig.set(null);
    }

    /**
     * 删除所有的模板缓存文件
     */
    public void deleteCache() {
        try {
            clearConfig();
            File dir = getCacheDir();
            // The cache directory sits inside a folder under the root created by getCacheDir;
            // deleting that parent folder removes the cache directory with it.
            if (dir != null && dir.exists()) {
                if (dir.getParentFile() != null) {
                    FileUtils.delete(dir.getParentFile());
                } else {
                    FileUtils.delete(dir);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 校验资源文件是否正常
     */
    public void checkResources() {
        String tag = decrypt_string.decrypt(new int[]{44029, 173, 145, 156, 132, 190, 146, 144, 141, 146, 147, 152, 147, 137, 184, 147, 154, 148, 147, 152, 190, 156, 158, 149, 152, 176, 156, 147, 156, 154, 152, 143});
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{42036, 87, 92, 81, 87, 95, 20, 64, 81, 89, 68, 88, 85, 64, 81, 20, 65, 71, 85, 86, 88, 81, 5}));
        ExpressDataModel expressDataModel = resourceConfig.get();
        // With no valid config, ready keeps whatever value it already had.
        if (expressDataModel == null || !expressDataModel.isValid()) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{63105, 226, 233, 228, 226, 234, 161, 245, 228, 236, 241, 237, 224, 245, 228, 161, 244, 242, 224, 227, 237, 228, 179}));
            return;
        }
        // Invalid files cause the whole config to be cleared, and ready becomes false. For
        // example, one missing file means no resource is served until a later update succeeds.
        boolean valid = checkResourceFilesValid(expressDataModel.getResources());
        if (!valid) {
            clearConfig();
        }
        this.ready.set(valid);
    }

    public boolean isReady() {
        // Reads the flag without any locking; callers may see a value that changes right after the
        // call.
        return this.ready != null && this.ready.get();
    }

    /**
     * 模板缓存文件夹
     */
    @Override
    public File getCacheDir() {
        // Two threads making the first call at once may both build the directory; both produce the
        // same path.
        if (cacheDir == null) {
            try {
                File dir = new File(new File(CacheDirProvider.getRootDir(), decrypt_string.decrypt(new int[]{22041, 109, 109, 70, 108, 126, 124, 119, 70, 105, 114, 126})), decrypt_string.decrypt(new int[]{64986, 191, 180, 189, 179, 180, 191}));
                // If this throws, cacheDir stays null, null is returned, and the next call tries
                // again.
                dir.mkdirs();
                cacheDir = dir;
            } catch (Throwable th) {
                LogUtils.error(decrypt_string.decrypt(new int[]{51916, 156, 160, 173, 181, 143, 163, 161, 188, 163, 162, 169, 162, 184, 137, 162, 171, 165, 162, 169, 143, 173, 175, 164, 169, 129, 173, 162, 173, 171, 169, 190}), decrypt_string.decrypt(new int[]{19185, 150, 148}), th);
            }
        }
        return cacheDir;
    }

    /**
     * 拦截资源请求
     */
    public WebResourceResponse interceptRequest(WebView webView, ResourceTypes.Type resourceType, String str) {
        File resourceFile;
        try {
            if (!TextUtils.isEmpty(str)) {
                // getResourceFile is consulted only for a non-empty name and a supported type;
                // every other case returns null.
                if (resourceType != ResourceTypes.Type.UNSUPPORTED && (resourceFile = getResourceFile(str)) != null) {
                    // The MIME type comes from the resource type, the encoding is a fixed string,
                    // and the response reads straight from the cached file.
                    return new WebResourceResponse(resourceType.getType(), decrypt_string.decrypt(new int[]{12689, 228, 229, 247, 188, 169}), new FileInputStream(resourceFile));
                }
                return null;
            }
            return null;
        } catch (Throwable th) {
            LogUtils.error(decrypt_string.decrypt(new int[]{3464, 216, 228, 233, 241, 203, 231, 229, 248, 231, 230, 237, 230, 252, 205, 230, 239, 225, 230, 237, 203, 233, 235, 224, 237, 197, 233, 230, 233, 239, 237, 250}), decrypt_string.decrypt(new int[]{34925, 10, 31, 26, 8}), th);
            return null;
        }
    }

    private File getResourceFile(String str) {
        ExpressDataModel expressDataModel;
        // Nothing is served until checkResources has validated the active config.
        if (!isReady() || (expressDataModel = resourceConfig.get()) == null) {
            return null;
        }
        Iterator<AdTemplate.TemplateResource> it = expressDataModel.getResources().iterator();
        while (it.hasNext()) {
            AdTemplate.TemplateResource next = it.next();
            // The first entry with a matching name decides the result; a later entry with the same
            // name is never checked.
            if (next.getName() != null && next.getName().equals(str)) {
                // Each cached file is named by the MD5 of its resource name, so the name "a.js"
                // maps to cacheDir/md5("a.js").
                File file = new File(getCacheDir(), Md5Utils.getMd5(next.getName()));
                String fileHash = Md5Utils.getFileMd5(file);
                // The entry's url value must equal the MD5 of the file's contents; a missing or
                // altered file fails this test and returns null.
                if (next.getUrl() != null && next.getUrl().equals(fileHash)) {
                    return file;
                }
                return null;
            }
        }
        return null;
    }
}
