package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Groups requests by URL so that only the first one triggers a load; the others wait for its
 * result or error.
 */
public class RequestQueueHandler extends ChainHandler {
    @Override
    public void process(ImageRequest request) {
        String url = request.getUrl();
        Map<String, List<ImageRequest>> map = request.getLoaderConfig().getPendingRequests();
        List<ImageRequest> requests;
        synchronized (map) {
            requests = map.get(url);
            // A new list goes into the map under the map lock, so a second request for the
            // same URL finds it instead of starting a load of its own.
            if (requests == null) {
                requests = new LinkedList<ImageRequest>();
                map.put(url, requests);
            }
        }
        synchronized (requests) {
            requests.add(request);
            map.put(url, requests);
            // Only the request that makes the list size 1 starts the lookup. Later ones are served
            // by the result or error handler that clears the list.
            if (requests.size() <= 1) {
                request.addTask(new SourceRouter());
            }
        }
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{13390, 45, 38, 43, 45, 37, 17, 42, 59, 62, 34, 39, 45, 47, 58, 43});
    }
}
