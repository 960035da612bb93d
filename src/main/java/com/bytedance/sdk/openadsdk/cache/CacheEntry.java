/*
 * Describes one preloaded file as a record read from and written back to a JSON object: its
 * download URL, its file name inside a cache directory, a last-modified stamp, an expiry time in
 * milliseconds and a size. Before the file on disk is read or deleted, isInsideDir checks the name
 * against the cache directory, and a name that resolves outside it is treated as absent.
 */
package com.bytedance.sdk.openadsdk.cache;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class CacheEntry {

    /**
     * 下载地址
     */
    private String url;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 文件最后修改时间
     */
    private long lastModified;
    /**
     * 文件过期时间
     */
    private long expireTime;
    private long size;

    /**
     * Missing keys fall back to the org.json defaults: 0 for the longs and an empty string for url
     * and fileName. An object without an expiry time therefore yields an entry that isExpired
     * reports as expired at once.
     */
    public CacheEntry(JSONObject jsonObject)
    {
        size = jsonObject.optLong(decrypt_string.decrypt(new int[]{61163, 136, 130, 143}));
        url = jsonObject.optString(decrypt_string.decrypt(new int[]{6326, 195, 196, 218}));
        fileName = jsonObject.optString(decrypt_string.decrypt(new int[]{51713, 103, 104, 109, 100, 94, 105, 96, 114, 105}));
        lastModified = jsonObject.optLong(decrypt_string.decrypt(new int[]{42101, 16, 19, 19, 16, 22, 1, 28, 3, 16, 42, 1, 28, 24, 16}));
        expireTime = jsonObject.optLong(decrypt_string.decrypt(new int[]{30725, 96, 125, 117, 108, 119, 100, 113, 108, 106, 107, 90, 113, 108, 104, 96}));
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastModified() {
        return lastModified;
    }

    /**
     * Expiry is inclusive, so an entry whose expireTime equals the current millisecond already
     * counts as expired.
     */
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        return currentTime >= expireTime;
    }

    /**
     * When the name escapes the directory or the file is missing, this returns the current time.
     * Such entries then rank newest when the eviction sort breaks ties.
     */
    public long getFileModifiedTime(String cacheDir) {
        File file = new File(cacheDir, fileName);
        if (isInsideDir(cacheDir, fileName) && file.exists()) {
            return file.lastModified();
        }
        return System.currentTimeMillis();
    }

    /**
     * Each field goes in through its own try block. If a put fails, the error is logged and the
     * object is returned with only the fields added before it.
     */
    public JSONObject toJson(){
        JSONObject jsonObject=new JSONObject();

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{37801, 202, 192, 205}), size);
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{50098, 240, 192, 211, 220, 214, 228, 219, 214, 215, 221}), e.getMessage());
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{14889, 92, 91, 69}), url);
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{50098, 240, 192, 211, 220, 214, 228, 219, 214, 215, 221}), e.getMessage());
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{51601, 247, 248, 253, 244, 206, 249, 240, 226, 249}), fileName);
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{50098, 240, 192, 211, 220, 214, 228, 219, 214, 215, 221}), e.getMessage());
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{58371, 102, 101, 101, 102, 96, 119, 106, 117, 102, 92, 119, 106, 110, 102}), lastModified);
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{50098, 240, 192, 211, 220, 214, 228, 219, 214, 215, 221}), e.getMessage());
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{46575, 138, 151, 159, 134, 157, 142, 155, 134, 128, 129, 176, 155, 134, 130, 138}), expireTime);
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{50098, 240, 192, 211, 220, 214, 228, 219, 214, 215, 221}), e.getMessage());
        }

        return jsonObject;
    }

    /**
     * 删除文件
     * @param cacheDir 文件所在目录
     */
    public boolean deleteFile(String cacheDir) {
        File file = new File(cacheDir, fileName);
        // Returns true only when the name stays inside cacheDir, the file exists and File.delete
        // succeeds. An exception from delete also yields false.
        if (!isInsideDir(cacheDir, fileName)) {
            return false;
        }
        if (file.exists()) {
            try {
                return file.delete();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Canonical paths settle "..", "." and symlinks before the comparison. For dir "/c", the name
     * "a.mp4" gives "/c/a.mp4", which starts with "/c/" and passes, while "../x" gives "/x" and
     * fails. The added separator stops "/c2/a" from matching, and an empty name resolves to "/c"
     * itself, which also fails.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(dir, ".").getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
