package com.bykv.vk.openvk.component.video.cache.disk;

import java.io.File;

/**
 * A folder of cached video files, one per cache name. A name in use is retained so that trimming
 * leaves its file alone.
 */
public abstract class FileCache {

    /** The file for a name, registered with the cache if it is new. */
    public abstract File getFile(String cacheName);

    /** The file for a name, or null when the cache does not hold it. */
    public abstract File peekFile(String cacheName);

    public void retain(String cacheName) {
    }

    public void release(String cacheName) {
    }
}
