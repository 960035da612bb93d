package com.ss.android.download.api.config;

import java.io.File;

import org.json.JSONObject;

/**
 * The host's handling of a finished APK before it is installed: it may move it to the target
 * file.
 */
public interface ApkFileHandler {
    void handleApkFile(String packageName, String savePath, File targetFile, JSONObject extra);
}
