/*
 * Picks the first place to look once the request is queued. It goes to memory when the options
 * enable a memory cache, or to the stream caches when only the disk cache is enabled. It goes to
 * the network when neither is enabled or the request has no options. A memory miss then passes
 * through the disk and stream caches before reaching the network.
 */
package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.imageloader.ImageCacheOptions;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

public class SourceRouter extends  ChainHandler {
    @Override
    public void process(ImageRequest request) {
        ImageCacheOptions decoder = request.getDecoder();
        if (decoder != null) {
            if (decoder.isMemoryCacheEnabled()) {
                request.addTask(new MemoryBitmapHandler());
                return;
            } else if (decoder.isDiskCacheEnabled()) {
                request.addTask(new CacheReadHandler());
                return;
            }
        }
        // Network
        request.addTask(new NetworkCallHandler());
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{56271, 172, 174, 172, 167, 170, 144, 191, 160, 163, 166, 172, 182});
    }
}
