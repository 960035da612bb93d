/*
 * Reads the request's bytes from the disk cache for its options. A hit records this handler's tag
 * as the load source and is dispatched by format with a null response. A miss passes the request
 * on to the stream-cache lookup in CacheReadHandler.
 */
package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

public class DiskCacheHandler extends ChainHandler {
    @Override
    public void process(ImageRequest request) {
        byte[] bytes = request.getLoaderConfig().getDiskCache(request.getDecoder()).get(request.getCacheKey());
        if (bytes == null) {
            request.addTask(new CacheReadHandler());
        } else {
            request.setLoadSource(getTag());
            request.addTask(new ResponseTypeDispatcher(bytes, null));
        }
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{48041, 219, 200, 222, 246, 202, 200, 202, 193, 204});
    }
}
