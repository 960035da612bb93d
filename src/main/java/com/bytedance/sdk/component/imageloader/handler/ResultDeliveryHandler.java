/*
 * Delivers a finished result to the request and to every other request pending on the same URL,
 * then empties that list and removes the URL from the engine's map. Each delivery adapts the value
 * to that request's scale mode. It builds the result through ResultFactory, adding headers from
 * the network response and a timing breakdown, then calls the request's callback. A conversion
 * failure is reported to that callback with code 2000 instead.
 */
package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.net.ImageFetchResponse;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.image.ResultFactory;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

public class ResultDeliveryHandler<T> extends ChainHandler {
    private T value;
    private ImageFetchResponse config;
    private boolean cacheable;
    private byte[] bytes;

    public ResultDeliveryHandler(T value, byte[] bytes, ImageFetchResponse config,  boolean cacheable) {
        this.value = value;
        this.config = config;
        this.cacheable = cacheable;
        this.bytes = bytes;
    }

    @Override
    public void process(ImageRequest request) {
        String url = request.getUrl();
        Map<String, List<ImageRequest>> map = request.getLoaderConfig().getPendingRequests();
        List<ImageRequest> requests = map.get(url);
        if (requests == null) {
            deliver(request);
        } else {
            synchronized (requests) {
                for (int i = 0; i < requests.size(); i++) {
                    ImageRequest imageRequest = requests.get(i);
                    deliver(imageRequest);
                }
                requests.clear();
                map.remove(url);
            }
        }
    }

    private Map<String, String> getHeaders() {
        if (config != null) {
            return config.getHeaders();
        }
        return null;
    }

    private void deliver(ImageRequest request) {
        ResultCallback callback = request.getCallback();
        int scaleMode = request.getScaleMode();
        if (callback != null) {
            long arrived = android.os.SystemClock.elapsedRealtime();
            Object result = value;
            if (scaleMode == 3) {
                // Bytes loaded from the disk cache are kept in the field, so later requests in the
                // same pending list reuse them without another lookup.
                if (bytes == null) {
                    bytes = request.getLoaderConfig().getDiskCache(request.getDecoder()).get(request.getCacheKey());
                }
                Object temp = bytes;
                result = temp == null ? value : temp;
                // When there are no bytes and the value is not a byte array, for example a Bitmap,
                // mode 3 cannot be met and this request fails.
                if (!(result instanceof byte[])) {
                    String message = decrypt_string.decrypt(new int[]{1322, 76, 67, 68, 75, 70, 10, 78, 75, 94, 75, 10,
                            67, 89, 10, 68, 69, 94, 10, 88, 75, 93});
                    callback.onError(2000, message,  new RuntimeException(message));
                    return;
                }
            } else if (scaleMode == 2) {
                // Mode 2 needs a decoded result, so a byte-array value is decoded separately for
                // each request; any other value passes through unchanged.
                if (result instanceof byte[]) {
                    try {
                        result = request.getLoaderConfig().createDecoder(request).decode((byte[]) result);
                    } catch (Throwable t) {
                        callback.onError(2000, decrypt_string.decrypt(new int[]{17878, 178, 179, 181, 185, 178, 179,
                                246, 176, 183, 191, 186, 179, 178}), t);
                        return;
                    }
                }
            }
            long now = android.os.SystemClock.elapsedRealtime();
            // Three durations in milliseconds: start to arrival, time spent converting, and start
            // to finish. A start of 1000, arrival of 1300 and end of 1350 give 300, 50 and 350.
            ImageResult.Timing timing = new ImageResult.Timing(arrived - request.getStartTime(), now - arrived,
                    now - request.getStartTime());
            callback.onResult(new ResultFactory().create(request, result, getHeaders(), cacheable, timing));
        }
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{5867, 152, 158, 136, 136, 142, 152, 152});
    }
}
