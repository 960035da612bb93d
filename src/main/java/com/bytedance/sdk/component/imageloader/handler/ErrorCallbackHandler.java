/*
 * Ends a load with a failure. It records an ErrorResult on the request and reports the code,
 * message and cause to every request waiting on the same URL in the engine's pending map. It then
 * empties that list and removes the URL, so a later request starts a fresh load. If no list exists
 * for the URL, only the given request is notified.
 */
package com.bytedance.sdk.component.imageloader.handler;

import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.component.ci.image.ErrorResult;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

public class ErrorCallbackHandler extends ChainHandler {
    private int code;
    private String message;
    private Throwable cause;

    public ErrorCallbackHandler(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void process(ImageRequest request) {
        request.setScaleListener(new ErrorResult(code, message, cause));
        String url = request.getUrl();
        Map<String, List<ImageRequest>> map = request.getLoaderConfig().getPendingRequests();
        List<ImageRequest> requests = map.get(url);
        if (requests == null) {
            notifyCallback(request);
        } else {
            synchronized (requests) {
                for (int i = 0; i < requests.size(); i++) {
                    ImageRequest imageRequest = requests.get(i);
                    notifyCallback(imageRequest);
                }
                requests.clear();
                map.remove(url);
            }
        }
    }

    private void notifyCallback(ImageRequest request) {
        ResultCallback callback = request.getCallback();
        // Requests without a callback are skipped, but they are still cleared from the pending
        // list along with the rest.
        if (callback != null) {
            callback.onError(code, message, cause);
        }
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{3533, 171, 172, 164, 161, 168, 169});
    }
}
