/*
 * Chooses how fetched or cached bytes become a result, by scale mode and by the format
 * ImageFormatChecker detects, then adds the chosen handler to the request. A null response means
 * the bytes came from a cache.
 */
package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.net.ImageFetchResponse;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.imageloader.image.format.ImageFormatChecker;
import com.common.decrypt_string;

public class ResponseTypeDispatcher implements LoadTask {

    private byte[] data;

    private ImageFetchResponse config;

    public ResponseTypeDispatcher(byte[] data, ImageFetchResponse config) {
        this.data = data;
        this.config = config;
    }

    @Override
    public void process(ImageRequest request) {
        int scaleMode = request.getScaleMode();
        request.setRetryCount(data.length);
        ChainHandler task;
        // Mode 3 delivers the raw bytes whatever their format, passing the GIF check as the
        // cacheable flag.
        if (scaleMode == 3) {
            task = new ResultDeliveryHandler(data, data, config, ImageFormatChecker.isGif(data));
        } else if (scaleMode == 2) {
            if (ImageFormatChecker.isWebp(data)) {
                task = new BitmapBytesHandler(data, config);
            } else {
                // Mode 2 decodes only WebP here. For other formats, cached bytes are fetched again
                // over the network and network bytes fail with code 1001. For example, PNG bytes
                // from the disk cache with a null response go to NetworkCallHandler.
                if (config == null) {
                    task = new NetworkCallHandler();
                } else {
                    task = new ErrorCallbackHandler(1001, decrypt_string.decrypt(new int[]{9165, 163, 162, 185, 237,
                            164, 160, 172, 170, 168, 237, 171, 162, 191, 160, 172, 185}), null);
                }
            }
        } else {
            boolean isGif = ImageFormatChecker.isGif(data);
            if (isGif) {
                task = new ResultDeliveryHandler(data, data, config, isGif);
            } else if (ImageFormatChecker.isWebp(data)) {
                task = new BitmapBytesHandler(data, config);
            } else {
                task =  new ResultDeliveryHandler(data, data, config, isGif);
            }

        }
        request.addTask(task);
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{15686, 47, 43, 39, 33, 35, 25, 50, 63, 54, 35});
    }
}
