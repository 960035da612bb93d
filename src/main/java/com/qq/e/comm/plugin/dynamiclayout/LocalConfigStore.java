/*
 * Keeps layout configs on disk and reads them back as AdSpec objects. The constructor reads a
 * config name from the plugin data cache and loads that JSON with CachedJsonLoader. When it
 * arrives it is stored in remoteConfig and applyConfig runs. That step takes one named entry,
 * loads it as a second config, and writes each of its keys as a separate file under a directory
 * resolved from the entry name. loadLocalConfig later reads those files, falling back to bundled
 * assets.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class LocalConfigStore {

    private JSONObject remoteConfig;
    private final File cacheDir;

    public LocalConfigStore() {
        cacheDir = CacheFileUtil.getDataDir();
        load();
    }

    /**
     * Appends a fixed suffix to the config name and places the result under the data directory.
     */
    private File resolveFile(String configName) {
        return new File(cacheDir, configName + decrypt_string.decrypt(new int[]{60954, 69, 124, 120}));
    }

    private void load() {
        String cachedName = PluginManager.getInstance().getDataCache().getStringWithDefault(
                decrypt_string.decrypt(new int[]{62533, 49, 53, 41, 42, 48}),
                decrypt_string.decrypt(new int[]{41387}));
        new CachedJsonLoader(cacheDir, cachedName, true) {
            @Override
            void handleJson(JSONObject json, boolean fromCache) {
                // remoteConfig must be set before applyConfig, which returns early when it is null
                // or empty.
                remoteConfig = json;
                applyConfig();
            }
        }.load();
    }

    private void saveFiles(String configName, final File targetDir) {
        new CachedJsonLoader(targetDir, configName, false) {
            @Override
            public void handleJson(JSONObject json, boolean fromCache) {
                // Each key becomes a file holding its value
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    File target = new File(targetDir, key);
                    // Skips keys that would resolve outside targetDir, such as a key with ".."
                    // segments.
                    if (!isInsideDir(targetDir, target)) {
                        continue;
                    }
                    // Write failures are ignored one key at a time, so one bad key does not stop
                    // the others.
                    try {
                        CacheFileUtil.writeTextToFile(target, json.optString(key));
                    } catch (Exception e) {
                    }
                }
            }
        }.load();
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The added separator stops a
     * sibling with a shared prefix from matching: for dir /d/a, the file /d/ab/x does not start
     * with "/d/a/". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void applyConfig() {
        if (remoteConfig == null || remoteConfig.length() <= 0) return;
        String configName = decrypt_string.decrypt(new int[]{47945, 36, 45});
        // The same constant names both the JSON entry to read and the directory its files go into.
        saveFiles(remoteConfig.optString(configName), resolveFile(configName));
    }

    /**
     * Only source 2 has a directory, and every other source returns null. The AdSpec is tagged 2
     * when read from the cached file and 3 when read from the asset.
     */
    AdSpec loadLocalConfig(int source, String key) {
        File baseDir = null;
        if (source == 2) {
            baseDir = resolveFile(decrypt_string.decrypt(new int[]{59582, 211, 218}));
        }
        if (baseDir == null) return null;

        File configFile = new File(baseDir, key);
        String content = null;
        boolean fromFile = false;

        if (configFile.exists()) {
            content = CacheFileUtil.readFileAsString(configFile);
            fromFile = true;
        }

        // Fall back to the bundled asset when the cached file is missing or empty
        if (TextUtils.isEmpty(content)) {
            if (source == 2) {
                content = AssetReader.readAsset(key);
            }
            fromFile = false;
        }

        if (TextUtils.isEmpty(content)) return null;

        // Content that is not valid JSON gives null rather than an exception.
        try {
            JSONObject json = new JSONObject(content);
            return new AdSpec(json, fromFile ? 2 : 3);
        } catch (JSONException e) {
            return null;
        }
    }
}
