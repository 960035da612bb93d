/*
 * Checks in-memory bitmap loaders for an already decoded bitmap under the request key. A hit is
 * delivered at once with no bytes and no response, and a miss moves on to DiskCacheHandler. Only
 * scale modes 1 and 2 consult memory; any other mode goes straight to the disk step.
 */
package com.bytedance.sdk.component.imageloader.handler;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.imageloader.BitmapLoader;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

import java.util.Collection;

public class MemoryBitmapHandler extends ChainHandler{

    @Override
    public void process(ImageRequest request) {
        int scaleMode = request.getScaleMode();
        Bitmap bitmap = null;
        if (scaleMode == 2 || scaleMode == 1) {
            // Same-thread or local-only requests search every loader the engine holds; others look
            // only in the loader for their own options.
            if (request.getSameThread() || request.getDecoder().isLocalOnly()) {
                bitmap = loadFromLoaders(request);
            } else {
                bitmap = loadFromCache(request);
            }
        }
        if (bitmap == null) {
            request.addTask(new DiskCacheHandler());
        } else {
            request.setLoadSource(getTag());
            request.addTask(new ResultDeliveryHandler(bitmap, null, null,false));
        }
    }

    private Bitmap loadFromLoaders(ImageRequest request) {
        Bitmap bitmap = null;
        Collection<BitmapLoader> loaders = request.getLoaderConfig().getLoaders();
        if (loaders == null) {
            return null;
        }
        // Stops at the first loader that returns a bitmap, so an earlier loader shadows a later
        // one holding the same key.
        for (BitmapLoader loader : loaders) {
            bitmap = loader.get(request.getKey());
            if (bitmap != null) {
                break;
            }
        }
        return bitmap;
    }

    private Bitmap loadFromCache(ImageRequest request) {
        BitmapLoader loader = request.getLoaderConfig().getLoader(request.getDecoder());
        return loader.get(request.getKey());
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{57274, 215, 223, 215, 213, 200, 195, 229, 217, 219, 217, 210, 223});
    }
}
