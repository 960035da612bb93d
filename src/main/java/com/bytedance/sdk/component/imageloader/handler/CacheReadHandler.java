/*
 * Looks up raw image bytes in the stream caches by the request's cache key. On a hit it dispatches
 * them by format and copies them into the disk cache; on a miss it falls through to the network.
 * Same-thread or local-only requests search every stream cache the engine holds, and other
 * requests search only the one for their options.
 */
package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.imageloader.StreamCache;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

import java.util.Collection;

public class CacheReadHandler extends ChainHandler {
    @Override
    public void process(ImageRequest request) {
        String cacheKey = request.getCacheKey();
        byte[] bytes = null;
        if (request.getSameThread() || request.getDecoder().isLocalOnly()) {
            bytes = readFromAllCaches(request, cacheKey);
        } else {
            bytes = readFromCache(request, cacheKey);
        }
        if (bytes == null) {
            // Network
            request.addTask(new NetworkCallHandler());
        } else {
            request.setLoadSource(getTag());
            // The null response marks these bytes as cached, so a later decode failure retries
            // over the network instead of reporting an error.
            request.addTask(new ResponseTypeDispatcher(bytes, null));
            request.getLoaderConfig().getDiskCache(request.getDecoder()).put(cacheKey, bytes);
        }
    }

    private byte[] readFromAllCaches(ImageRequest request, String cacheKey) {
        request.getLoaderConfig().getStreamCache(request.getDecoder());
        Collection<StreamCache> streamCache = request.getLoaderConfig().getStreamCaches();
        if (streamCache == null) {
            return null;
        }
        byte[] bytes = null;
        // The first cache that returns non-null bytes wins, in the collection's iteration order.
        for (StreamCache item : streamCache) {
            bytes = item.get(cacheKey);
            if (bytes != null) {
                return bytes;
            }
        }
        return null;
    }

    private byte[] readFromCache(ImageRequest request, String cacheKey) {
        StreamCache cache = request.getLoaderConfig().getStreamCache(request.getDecoder());
        if (cache == null) {
            return null;
        }
        return cache.get(cacheKey);
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{62358, 242, 255, 229, 253, 201, 245, 247, 245, 254, 243});
    }
}
