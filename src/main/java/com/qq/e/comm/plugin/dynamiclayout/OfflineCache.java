/*
 * Keeps layout templates cached on disk, one directory per ad type and flavor, with an in-memory
 * index that maps each template id to its newest stored version for each type. The constructor
 * loads a JSON config. loadIndex must run for a type before lookup, resolve, saveEntry,
 * toHeaderMap, toJsonArray or isNewer can see that type's index, and it also writes the config's
 * entries for that type into the second directory flavor. Readers return a parsed JSON or AdSpec,
 * or they set a numeric error code saying whether the file was absent, empty or unparseable.
 * saveEntry records a newer version in the index and writes its body on a shared thread pool.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OfflineCache {
    /**
     * Reads bit 64 of a cached integer whose default is 15. Since 15 & 64 is 0, the flag is false
     * unless the stored value sets that bit. When it is set, resolveByName deletes files that read
     * as empty, and loadIndex passes the flag to its config writer.
     */
    private static final boolean deleteBrokenFiles = (PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{32006, 114, 105}), 15) & 64) != 0;
    private JSONObject config;
    /**
     * The outer map is keyed by ad type, and each value is the id-to-newest-version map that
     * loadIndex installs for that type. A missing entry is what lookup and resolve report as code
     * 14.
     */
    private final Map<AdType, Map<String, Integer>> fileIndex = new HashMap(6);
    private final File cacheDir = CacheFileUtil.getDataDir();

    OfflineCache() {
        loadConfig();
    }

    /**
     * Builds the directory name from the type id plus one of two suffixes, so the isStc flag picks
     * between two separate directories for the same type.
     */
    private File typeDir(AdType adType, boolean isStc) {
        File dir = this.cacheDir;
        StringBuilder builder = new StringBuilder().append(adType.getId())
                .append(isStc ? decrypt_string.decrypt(new int[]{16061, 226, 219, 223})
                : decrypt_string.decrypt(new int[]{10496, 95, 111, 108}));
        return new File(dir, builder.toString());
    }

    /**
     * A strict name is just the id. Otherwise the position is appended after a separator, which is
     * how saveEntry and the non-strict branch of resolve name versioned files.
     */
    private String entryFileName(AdSpec s, boolean strictMatch) {
        return strictMatch ? s.getId() : s.getId() + decrypt_string.decrypt(new int[]{13056, 95}) + s.getPosition();
    }

    /**
     * Compares canonical paths, so a name whose '..' segments resolve outside dir returns false.
     * The separator is appended to the base so that a sibling such as dir2 is not taken as inside
     * dir. Any IOException while resolving the paths gives false.
     */
    private static boolean isWithin(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private String versionedName(String location, int ver) {
        return location + decrypt_string.decrypt(new int[]{3613, 66}) + ver;
    }

    /**
     * Parses the JSON config through CachedJsonLoader, using the data directory and a cached
     * string setting, and keeps the result in config. loadIndex later reads this object per type
     * and skips that step when config is null or empty.
     */
    private void loadConfig() {
        new CachedJsonLoader(this.cacheDir, PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{52608, 226, 240, 244, 243}), decrypt_string.decrypt(new int[]{10746})), true) {
            @Override
            void handleJson(JSONObject json, boolean dirChecked) {
                OfflineCache.this.config = json;
            }
        }.load();
    }

    /**
     * Reads the newest indexed version of a template and returns a code with the parsed JSON. The
     * code is 14 when the type has no index, 13 when the location is not indexed, 15 when the file
     * is gone, 10 when it reads as empty, 5 when it is not valid JSON, and 0 with the object on
     * success.
     */
    Pair<Integer, JSONObject> lookup(AdType type, String location) {
        Map<String, Integer> typedIndex = this.fileIndex.get(type);
        if (typedIndex == null) {
            return new Pair<>(14, null);
        }
        Integer ver = typedIndex.get(location);
        if (ver == null) {
            return new Pair<>(13, null);
        }
        File cacheFile = new File(typeDir(type, false), versionedName(location, ver.intValue()));
        if (!cacheFile.exists()) {
            return new Pair<>(15, null);
        }
        String fileContent = CacheFileUtil.readFileAsString(cacheFile);
        if (TextUtils.isEmpty(fileContent)) {
            return new Pair<>(10, null);
        }
        try {
            return new Pair<>(0, new JSONObject(fileContent));
        } catch (JSONException e) {
            return new Pair<>(5, null);
        }
    }

    /**
     * Looks up a template by name in the strict directory and, failing that, builds a placeholder
     * AdSpec whose error code is the file problem times 100 plus any config problem. For example,
     * an empty file (10) with an unparseable config value (5) gives 1005, and a missing file while
     * network is true gives 1300 with source 2.
     */
    AdSpec resolveByName(AdType type, String location, boolean network) {
        int problemCode;
        File file = new File(typeDir(type, true), location);
        if (!file.exists()) {
            if (!network) {
                problemCode = 0;
            } else {
                problemCode = 13;
            }
        } else if (file.length() == 0) {
            problemCode = 10;
            file.delete();
        } else {
            String fileContent = CacheFileUtil.readFileAsString(file);
            if (TextUtils.isEmpty(fileContent)) {
                problemCode = 10;
                if (deleteBrokenFiles) {
                    file.delete();
                }
            } else if ('{' != fileContent.charAt(0)) {
                problemCode = 5;
            } else {
                try {
                    JSONObject content = new JSONObject(fileContent);
                    return new AdSpec(content, 2);
                } catch (JSONException e) {
                    problemCode = 5;
                }
            }
        }
        int resultCode = problemCode * 100;
        AdSpec result;
        // With network set, the config cache is never consulted and the placeholder gets source 2.
        // Otherwise the config value is tried, and a successful parse returns a spec with source 3
        // and no error code.
        if (network) {
            result = new AdSpec(location, 2);
        } else {
            String configContent = ConfigCache.getConfigValue(type, location);
            if (TextUtils.isEmpty(configContent)) {
                resultCode += 10;
            } else if ('{' == configContent.charAt(0)) {
                try {
                    JSONObject content = new JSONObject(configContent);
                    return new AdSpec(content, 3);
                } catch (JSONException e2) {
                    resultCode += 5;
                }
            } else {
                resultCode += 5;
            }
            result = new AdSpec(location, 3);
        }
        result.errorCode = resultCode;
        return result;
    }

    /**
     * Loads the template for adSpec from one of the two directories. In the non-strict directory a
     * missing file falls back to the newest indexed version through a recursive call. That call
     * uses the indexed version as its position, so at worst it ends with code 15. A failure there
     * is set on the caller's spec as the inner code plus 100, so 10 becomes 110.
     */
    AdSpec resolve(AdType adType, AdSpec adSpec, boolean isStc) {
        String fileContent;
        File file = new File(typeDir(adType, isStc), entryFileName(adSpec, isStc));
        if (!file.exists()) {
            if (isStc) {
                fileContent = null;
            } else {
                Map<String, Integer> adTypeIdx = (Map) this.fileIndex.get(adType);
                if (adTypeIdx == null) {
                    adSpec.errorCode = 14;
                    return null;
                }
                Integer adVer = adTypeIdx.get(adSpec.getId());
                if (adVer == null) {
                    adSpec.errorCode = 13;
                    return null;
                } else if (adVer.intValue() == adSpec.getPosition()) {
                    adSpec.errorCode = 15;
                    return null;
                } else {
                    AdSpec newSpec = new AdSpec(adSpec.getId(), adVer.intValue());
                    AdSpec former = resolve(adType, newSpec, false);
                    if (former != null) {
                        return former;
                    }
                    adSpec.errorCode = newSpec.errorCode + 100;
                    return null;
                }
            }
        } else if (isStc || file.length() != 0) {
            fileContent = CacheFileUtil.readFileAsString(file);
        } else {
            adSpec.errorCode = 10;
            file.delete();
            ((Map) this.fileIndex.get(adType)).remove(adSpec.getId());
            return null;
        }
        String configContent = fileContent;
        boolean isMissing = TextUtils.isEmpty(configContent);
        if (isMissing) {
            if (!isStc) {
                adSpec.errorCode = 10;
                return null;
            }
            // Only the strict directory falls back to the config cache when content is missing.
            configContent = ConfigCache.getConfigValue(adType, adSpec.getId());
            if (TextUtils.isEmpty(configContent)) {
                adSpec.errorCode = 10;
                return null;
            }
        }
        // Strict content goes straight to the JSON parser, while non-strict content that does not
        // start with '{' is deleted and removed from the index. The source becomes 3 for config
        // content, 2 for a strict file, and otherwise keeps the spec's own source.
        if (isStc || '{' == configContent.charAt(0)) {
            try {
                return new AdSpec(new JSONObject(configContent), isStc ? isMissing ? 3 : 2 : adSpec.getSource());
            } catch (JSONException e) {
                adSpec.errorCode = 5;
                return null;
            }
        } else {
            file.delete();
            ((Map) this.fileIndex.get(adType)).remove(adSpec.getId());
            adSpec.errorCode = 5;
            return null;
        }
    }

    /**
     * Records a newer version in the index at once, then writes the body on the shared cached
     * pool. An equal or older version is ignored, and a type without an index is reported as stage
     * 3 and skipped. The index is updated before the write, so if the write fails, resolve treats
     * that version as a missing file.
     */
    void saveEntry(AdType adType, AdSpec adSpec) {
        final AdType adType2 = adType;
        final AdSpec adSpec2 = adSpec;
        Map<String, Integer> adTypeIdx = (Map) this.fileIndex.get(adType2);
        if (adTypeIdx == null) {
            AdStatReporter.reportAdStage(adType2, 3);
            return;
        }
        Integer newestVersion = adTypeIdx.get(adSpec2.getId());
        if (newestVersion == null || newestVersion.intValue() < adSpec2.getPosition()) {
            adTypeIdx.put(adSpec2.getId(), Integer.valueOf(adSpec2.getPosition()));
            ThreadPools.sharedCachedPool.submit(new Runnable() {
                @Override
                public void run() {
                    int code;
                    File targetDir = OfflineCache.this.typeDir(adType2, false);
                    String fileName = OfflineCache.this.entryFileName(adSpec2, false);
                    File cacheFile = new File(targetDir, fileName);
                    try {
                        byte[] content = adSpec2.loadBody().getBytes(EncodingConstants.charset);
                        if (content == null || content.length == 0) {
                            AdStatReporter.reportAdException(adType2, adSpec2, 2, null);
                        } else {
                            CacheFileUtil.writeBytesToFile(cacheFile, content);
                            // The written length is checked against the byte count: empty output
                            // reports 3 and a size mismatch reports 4, and both delete the file.
                            // Success reports 0.
                            if (cacheFile.length() == 0) {
                                AdStatReporter.reportAdException(adType2, adSpec2, 3, null);
                                cacheFile.delete();
                            } else if (((long) content.length) != cacheFile.length()) {
                                AdStatReporter.reportAdException(adType2, adSpec2, 4, null);
                                cacheFile.delete();
                            } else {
                                AdStatReporter.reportAdException(adType2, adSpec2, 0, null);
                                // Strips as many trailing characters as the position has digits,
                                // which leaves the id and separator. For position 12 the last two
                                // characters are cut, and every other file sharing that prefix
                                // counts as an older version.
                                String startsWith = fileName.substring(0, fileName.length() - String.valueOf(adSpec2.getPosition()).length());
                                // drop the older versions of this entry
                                for (String fName : targetDir.list()) {
                                    if (fName.startsWith(startsWith) && !fileName.equals(fName)) {
                                        new File(targetDir, fName).delete();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Exception exception = e;
                        cacheFile.delete();
                        // Any failure deletes the partial file. An IOException whose message
                        // contains one particular text is reported as code 1, and every other
                        // exception as -1.
                        if (!(exception instanceof IOException) || !exception.getMessage().contains(decrypt_string.decrypt(new int[]{50656, 174, 143, 192, 147, 144, 129, 131, 133, 192,
                                140, 133, 134, 148, 192, 143, 142, 192, 132, 133, 150, 137, 131, 133}))) {
                            code = -1;
                        } else {
                            code = 1;
                        }
                        AdStatReporter.reportAdException(adType2, adSpec2, code, exception);
                    }
                }
            });
        }
    }

    /**
     * Builds the type's index from its non-strict directory listing only once; a second call
     * reports stage 4 and returns. Each file name is split on a separator, with the first part
     * taken as the id and the second as a version, and the highest version is kept, so versions 3
     * and 7 of one id leave 7. Names without a numeric second part are skipped.
     */
    void loadIndex(AdType adType) {
        if (this.fileIndex.get(adType) != null) {
            AdStatReporter.reportAdStage(adType, 4);
            return;
        }
        String[] names = typeDir(adType, false).list();
        // list() returns null for a missing or unreadable directory, which counts as zero files
        // and still installs an empty index.
        int amount = names == null ? 0 : names.length;
        Map<String, Integer> adTypeIdx = new ConcurrentHashMap(amount);
        if (amount > 0) {
            for (String str : names) {
                String[] parts = str.split(decrypt_string.decrypt(new int[]{62190, 177}));
                try {
                    Integer newAdVer = Integer.valueOf(parts[1]);
                    Integer oldAdVer = adTypeIdx.get(parts[0]);
                    if (oldAdVer == null || newAdVer.intValue() > oldAdVer.intValue()) {
                        adTypeIdx.put(parts[0], newAdVer);
                    }
                } catch (Exception e) {
                }
            }
        }
        this.fileIndex.put(adType, adTypeIdx);
        // After indexing, the config's entry for this type id is handed to CachedJsonLoader, and
        // each key of the resulting JSON is written as a file of that name in the strict
        // directory.
        if (this.config != null && this.config.length() > 0) {
            File dir = typeDir(adType, true);
            new CachedJsonLoader(dir, this.config.optString(String.valueOf(adType.getId())), deleteBrokenFiles) {
                @Override
                public void handleJson(JSONObject json, boolean dirChecked) {
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            File file = new File(dir, key);
                            // A key is written only when its file resolves inside dir. When
                            // dirChecked is true it is also written only if the file does not
                            // exist yet, so existing files are kept. Failures are swallowed per
                            // key, so one bad key does not stop the rest.
                            if (isWithin(dir, file) && (!dirChecked || !file.exists())) {
                                CacheFileUtil.writeTextToFile(file, json.optString(key));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }.load();
        }
    }

    /** The kind's indexed templates, each id with its version; null when none is indexed. */
    Map<String, String> toHeaderMap(AdType adType) {
        Map<String, Integer> adTypeIdx = this.fileIndex.size() > 0 ? this.fileIndex.get(adType) : null;
        if (adTypeIdx == null) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, Integer> entry : adTypeIdx.entrySet()) {
            headers.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return headers;
    }

    /**
     * Serialises the type's index as an array of two-field objects, one per id with its version.
     * Without an index it reports stage 1 and returns null.
     */
    JSONArray toJsonArray(AdType adType) {
        if (this.fileIndex.size() > 0) {
            Map<String, Integer> adTypeIdx = (Map) this.fileIndex.get(adType);
            if (adTypeIdx != null) {
                JSONArray rst = new JSONArray();
                for (Map.Entry<String, Integer> entry : adTypeIdx.entrySet()) {
                    JsonWrapper jsonWrapper = new JsonWrapper();
                    jsonWrapper.put(decrypt_string.decrypt(new int[]{1098, 35, 46}), entry.getKey());
                    jsonWrapper.put(decrypt_string.decrypt(new int[]{46026, 188, 175, 184}), entry.getValue());
                    rst.put(jsonWrapper.getJson());
                }
                return rst;
            }
        }
        AdStatReporter.reportAdStage(adType, 1);
        return null;
    }

    /**
     * Treats a spec as newer when there is no index for the type, the index is empty, the id is
     * absent, or its position exceeds the indexed version. With version 5 indexed, position 6
     * gives true and 5 gives false. The first two cases also report stage 2.
     */
    boolean isNewer(AdType adType, AdSpec adSpec) {
        if (this.fileIndex.size() <= 0) {
            AdStatReporter.reportAdStage(adType, 2);
            return true;
        }
        Map<String, Integer> adTypeIdx = (Map) this.fileIndex.get(adType);
        if (adTypeIdx == null || adTypeIdx.size() <= 0) {
            AdStatReporter.reportAdStage(adType, 2);
            return true;
        }
        Integer adVer = adTypeIdx.get(adSpec.getId());
        if (adVer == null || adSpec.getPosition() > adVer.intValue()) {
            return true;
        }
        return false;
    }
}
