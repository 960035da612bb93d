package com.vivo.adloadsdk.manager.entity;

import com.vivo.adloadsdk.loader.ActivityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One ad plugin build: where it comes from, where it goes, what it is (package, version, md5)
 * and its state, as the update server describes it.
 */
public class DownloadTask2 {

    public int id;
    public int status;
    public String md5;
    public int version;
    public String packageName;
    public String downloadUrl;
    public String savePath;
    public List<Integer> networkTypes = new ArrayList<>();
    public long timestamp;
    public Map<String, String> config;
    public int priority;
    public int maxRetryCount;
    public String sourceUrl;
    public String fileName;
    public String localPath;
    public boolean installed;
    public String modelName;
    public List<ActivityConfig> resources;
    public List<String> params;
    public boolean finished;
    public boolean enabled = true;
    /** The signature the update server gave for the APK, checked by SignatureVerifier. */
    public String checksum;
    /** The installed APK. */
    public String filePath;
    /** 1 downloaded, 2 installed. */
    public int installState;
    /** Whether the APK carries native libraries to unpack (PluginScanner finds out). */
    public boolean hasNativeLibs;

    /**
     * Reads the update server's description of the plugin; absent fields keep their defaults.
     */
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            id = object.optInt("id", id);
            status = object.optInt("status", status);
            md5 = object.optString("md5", md5);
            version = object.optInt("version", version);
            packageName = object.optString("packageName", packageName);
            downloadUrl = object.optString("downloadUrl", downloadUrl);
            savePath = object.optString("savePath", savePath);
            timestamp = object.optLong("timestamp", timestamp);
            JSONArray types = object.optJSONArray("networkTypes");
            for (int i = 0; types != null && i < types.length(); i++) {
                networkTypes.add(types.optInt(i));
            }
        } catch (Exception ignored) {
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getStatus() {
        return status;
    }

    public List<Integer> getNetworkTypes() {
        return networkTypes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getName() {
        return modelName;
    }

    public void setName(String name) {
        this.modelName = name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getApkPath() {
        return filePath;
    }

    public void setApkPath(String apkPath) {
        this.filePath = apkPath;
    }

    /**
     * The key a loaded plugin's Application is kept under: the plugin's id.
     */
    public int getPluginKey() {
        return id;
    }

    public boolean needsUnzip() {
        return hasNativeLibs;
    }

    /**
     * Keeps the server's signature and takes the MD5 (hex) of the APK as it is now.
     */
    public void updateChecksum(String checksum) throws Exception {
        this.checksum = checksum;
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(new File(filePath))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        md5 = hex.toString();
    }
}
