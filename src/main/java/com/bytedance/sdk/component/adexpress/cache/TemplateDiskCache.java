/*
 * Keeps one AdTemplate in a static field and mirrors it to a file in the directory returned by
 * TemplateCache.ensureCacheDir. loadTemplate reads the whole file, parses it with
 * AdTemplate.fromJson and replaces the field on success. saveTemplate and clearTemplate hand the
 * current template and a decoded string to TemplateCache, and the two version checks compare
 * against the same template. The getter and setter are synchronized, but loadTemplate and
 * clearTemplate write the field without that lock.
 */
package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class TemplateDiskCache {

    /**
     * Stays null until a valid template is set or a load succeeds; clearTemplate sets it back to
     * null.
     */
    private static AdTemplate cachedTemplate;

    public static synchronized AdTemplate getCachedTemplate() {
        return cachedTemplate;
    }

    /**
     * Replaces the in-memory template if the given one is valid.
     *
     * @param adTemplate the template to keep.
     */
    public static synchronized void setCachedTemplate(AdTemplate adTemplate) {
        // A rejected template leaves the previous value in place rather than clearing it.
        if (adTemplate == null || !adTemplate.isValid()) {
            return;
        }

        cachedTemplate = adTemplate;
    }

    /**
     * Loads the template file from the cache directory into memory.
     */
    public static void loadTemplate() {
        String str = decrypt_string.decrypt(new int[]{56009,159,172,187,186,160,166,167});
        InputStream inputStream = null;
        try {
            File file = TemplateCache.ensureCacheDir();
            File file2 = new File(file, decrypt_string.decrypt(new int[]{9771,95,78,70,91,116,91,64,76,116,66,69,77,68,5,65,88,68,69}));
            Long length = file2.length();
            // File.length returns 0 for a missing file, so an absent cache file falls to the else
            // branch and only logs.
            if (length > 0 && file2.exists() && file2.isFile()) {
                byte[] bArr = new byte[length.intValue()];
                inputStream = new FileInputStream(file2);
                inputStream.read(bArr);
                String str2 = new String(bArr, decrypt_string.decrypt(new int[]{23674,15,14,28,87,66}));
                AdTemplate fromJson = AdTemplate.fromJson(new JSONObject(str2));
                // When parsing yields null the current template is kept.
                if (fromJson != null) {
                    cachedTemplate = fromJson;
                    LogUtils.debug(str, decrypt_string.decrypt(new int[]{38385,158,157,149,209,135,148,131,130,152,158,159,209,131,148,144,149,209,130,132,146,146,148,130,130,203,209}) + cachedTemplate.toJsonString());
                }
            } else {
                LogUtils.debug(str, decrypt_string.decrypt(new int[]{42899,229,246,225,224,250,252,253,179,227,248,244,179,249,224,252,253,179,245,250,255,246,179,247,252,246,224,179,253,252,231,179,246,235,250,224,231}));
            }
            // The stream exists only if the file branch opened it; the catch block below closes it
            // on failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable th) {
            try {
                LogUtils.error(str, decrypt_string.decrypt(new int[]{25872,102,117,98,99,121,127,126,48,121,126,121,100,48,117,98,98,127,98}), th);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Throwable th2) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw th2;
            }
        }
    }

    public static void saveTemplate() {
        TemplateCache.writeVersionFile(TemplateCache.ensureCacheDir(), getCachedTemplate(), decrypt_string.decrypt(new int[]{14192,4,21,29,0,47,0,27,23,47,25,30,22,31,94,26,3,31,30}));
    }

    public static boolean isCachedVersion(String str) {
        return TemplateCache.isVersionOutdated(getCachedTemplate(), str);
    }

    public static boolean isNewerTemplate(AdTemplate adTemplate) {
        return TemplateCache.isOldVersionNeedUpdate(getCachedTemplate(), adTemplate);
    }

    public static void clearTemplate() {
        TemplateCache.deleteCachedFiles(TemplateCache.ensureCacheDir(), getCachedTemplate(), decrypt_string.decrypt(new int[]{24735,235,250,242,239,192,239,244,248,192,246,241,249,240,177,245,236,240,241}));
        // Cleared after TemplateCache.deleteCachedFiles has received the old template, so later
        // reads get null.
        cachedTemplate = null;
    }
}
