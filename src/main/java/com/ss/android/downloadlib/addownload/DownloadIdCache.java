/*
 * Maps download URLs to id strings using two ConcurrentHashMaps. urlToId holds URL to id, and
 * lastSegments holds URL to last path segment for URLs that pass parseLastSegment. computeId
 * derives and stores an id, while putMapping adds one only for a URL not yet mapped. resolveUrl
 * returns a URL's id, preferring one shared by an earlier URL with the same last segment, and
 * removeByValue drops every URL carrying an id from both maps. One shared instance comes from
 * getInstance.
 */
package com.ss.android.downloadlib.addownload;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 下载 ID 缓存，基于 URL lastPathSegment 做 URL → ApkId 映射。 */
public class DownloadIdCache {
    private final ConcurrentHashMap<String, String> lastSegments = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> urlToId = new ConcurrentHashMap<>();

    public static DownloadIdCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadIdCache() {
    }

    //pass id und url
    public void putMapping(String id, String url) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(id)) {
            if (!urlToId.containsKey(url)) {
                urlToId.put(url, id);
            }
        }
    }

    /**
     * 按 url 查找 id；若已有 lastPathSegment 相同的 url，则复用其 id。
     */
    public String resolveUrl(String url) {
        // Returns null unless the URL is already in urlToId, so resolveUrl never creates a mapping
        // for a new URL. computeId or putMapping must have run for it first.
        if (TextUtils.isEmpty(url) || urlToId.isEmpty() || !urlToId.containsKey(url)) {
            return null;
        }
        // parseLastSegment also records this URL in lastSegments, so whenever it returns a segment
        // the containsValue check holds. The loop may meet this same URL, and the map's iteration
        // order decides which entry with that segment supplies the id.
        String lastSegmentsNewKey = parseLastSegment(url);
        if (lastSegmentsNewKey != null && lastSegments.containsValue(lastSegmentsNewKey)) {
            for (Map.Entry<String, String> entry : lastSegments.entrySet()) {
                if (TextUtils.equals(entry.getValue(), lastSegmentsNewKey)) {
                    String str = urlToId.get(entry.getKey());
                    // Points this URL at the matched entry's id, so URLs that share a last segment
                    // end up sharing one id.
                    urlToId.put(url,str);
                    if (!lastSegments.containsKey(url)){
                        lastSegments.put(url,lastSegmentsNewKey);
                    }
                    return str;
                }
            }
        }
        return urlToId.get(url);
    }


    /**
     * The id is IoUtils.digest of the last segment joined with the package name, and a null
     * package name joins as the text null. Two URLs with the same segment and package therefore
     * get the same id. Unlike putMapping, this overwrites any earlier mapping for the URL. It
     * returns null when the URL fails parseLastSegment.
     */
    public String computeId(DownloadModel downloadModel) {
        String url = downloadModel.getDownloadUrl();
        String packageName = downloadModel.getPackageName();
        String lastPathSegment = parseLastSegment(url);
        if (lastPathSegment != null && !TextUtils.isEmpty(lastPathSegment)) {
            String key = IoUtils.digest(lastPathSegment+packageName);
            urlToId.put(downloadModel.getDownloadUrl(), key);
            return key;
        }
        return null;
    }

    /**
     * 解析 url 的 lastPathSegment；scheme 与后缀都符合时记录并返回，否则返回 null。
     */
    private String parseLastSegment(String url) {
        // Uri.parse on a null URL, or endsWith on a null last segment, can throw. Any exception is
        // printed and treated as no segment.
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String lastPathSegment = uri.getLastPathSegment();
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{35862, 126, 98, 98, 102, 101}), scheme)) {
                if (lastPathSegment.endsWith(decrypt_string.decrypt(new int[]{49907, 221, 146, 131, 152}))) {
                    // Every URL that passes both checks is recorded here, even when the call was
                    // only a lookup from resolveUrl.
                    lastSegments.put(url, lastPathSegment);
                    return lastPathSegment;
                }
            }
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removeByValue(String apkId) {
        // Removes entries through the iterator so they can be dropped while walking the map. The
        // lastSegments entry under the same URL key goes with each one.
        Iterator<Map.Entry<String, String>> iterator = this.urlToId.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (TextUtils.equals(entry.getValue(), apkId)) {
                iterator.remove();
                lastSegments.remove(entry.getKey());
            }
        }
    }

    public static class SingletonHolder {
        private static DownloadIdCache INSTANCE = new DownloadIdCache();

    }
}
