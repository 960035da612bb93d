/*
 * Identifies a download target by a URL plus either a file path or a boolean flag. Equality and
 * the hash come only from a string joining url, the path (or a fixed placeholder when null) and
 * the flag. It also carries mutable state that takes no part in equality: a list of SegmentWorker
 * listeners, a running byte total, a busy flag and a busy depth. Access to the listeners and busy
 * state is synchronized on the instance.
 */
package com.ss.android.socialbase.downloader.io;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

class UrlKey {
    
    final String url;
    final String filePath;
    final String parentDir;
    final boolean flag;
    
    private final List<SegmentWorker> listeners = new ArrayList<>();
    private final AtomicLong downloadedBytes = new AtomicLong();
    
    private int busyDepth;
    private boolean busy;
    
    private String cachedKey;
    private int cachedHash;
    
    /**
     * The flag is fixed to false in this form, and parentDir is derived from the path.
     */
    public UrlKey(String url, String filePath) {
        this.url = url;
        this.flag = false;
        this.filePath = filePath;
        this.parentDir = parentPath(filePath);
    }
    
    public UrlKey(String url, boolean flag) {
        this.url = url;
        this.flag = flag;
        this.filePath = null;
        this.parentDir = null;
    }
    
    /**
     * Returns everything before the last separator. It returns null for an empty path, a path with
     * no separator (index -1), or one whose only separator is at index 0.
     */
    private String parentPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            String sp = decrypt_string.decrypt(new int[]{4649, 7});
        
            try {
                int pos = path.lastIndexOf(sp);
                if (pos > 0 && pos < path.length()) {
                    return path.substring(0, pos);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        
        return null;
    }
    
    public synchronized void addListener(SegmentWorker listener) {
        listeners.add(listener);
    }
    
    public synchronized void removeListener(SegmentWorker listener) {
        try {
            listeners.remove(listener);
        } catch (Throwable ignore) {
        }
    }
    
    public synchronized int listenerCount() {
        return listeners.size();
    }
    
    /**
     * busyDepth counts every call and is never lowered. markIdle clears the flag no matter how
     * many calls came before.
     */
    public synchronized void markBusy() {
        busyDepth++;
        busy = true;
    }
    
    public synchronized void markIdle() {
        busy = false;
    }
    
    public synchronized boolean isBusy() {
        return busy;
    }
    
    public void addBytes(long bytes) {
        downloadedBytes.addAndGet(bytes);
    }
    
    /**
     * 0 marks the hash as not yet computed. The key string can be cached safely because every
     * field it uses is final.
     */
    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            cachedHash = buildKey().hashCode();
        }
        
        return cachedHash;
    }
    
    private String buildKey() {
        if (cachedKey == null) {
            cachedKey = url + decrypt_string.decrypt(new int[]{24487, 248}) + (filePath != null
                    ? filePath : decrypt_string.decrypt(new int[]{13464})) + decrypt_string.decrypt(new int[]{24487, 248}) + flag;
        }
        
        return cachedKey;
    }
    
    /**
     * Compares the same key string that hashCode uses, which keeps the two consistent. Listeners,
     * bytes and busy state are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        
        if (!(o instanceof UrlKey)) {
            return false;
        }
        
        return buildKey().equals(((UrlKey) o).buildKey());
    }
    
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{50714, 79, 104, 118, 72, 127, 121, 117, 104, 126, 97, 111, 104, 118, 39, 61}) + url + '\''
                + decrypt_string.decrypt(new int[]{212, 248, 244, 189, 164, 233, 243}) + filePath + '\'' + decrypt_string.decrypt(
                new int[]{26002, 190, 178, 251, 226, 212, 243, 255, 251, 254, 235, 175, 181}) + parentDir + '\''
                + decrypt_string.decrypt(new int[]{5251, 175, 163, 234, 240, 206, 226, 234, 237, 214, 241, 239, 190}) + flag + decrypt_string.decrypt(
                new int[]{9791, 19, 31, 89, 94, 86, 83, 90, 91, 107, 86, 82, 90, 76, 2}) + busyDepth + decrypt_string.decrypt(
                new int[]{15749, 169, 165, 236, 246, 198, 240, 247, 247, 224, 235, 241, 195, 228, 236, 233, 224, 225,
                        184}) + busy + '}';
    }
}
