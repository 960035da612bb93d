package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.imageloader.handler.LoadTask;

/**
 * Makes a request's keys: generate for the decoded bitmap (URL, size and config), generateForUrl
 * for the bytes (the URL alone).
 */
public interface KeyGenerator {
    String generate(ImageRequestInfo params);

    String generateForUrl(ImageRequestInfo params);

    /** The stage that gives the request its bytes' key. */
    default LoadTask createTask(ImageRequest request) {
        return new LoadTask() {
            @Override
            public void process(ImageRequest r) {
                r.setCacheKey(generateForUrl(r));
            }

            @Override
            public String getTag() {
                return "cache_key";
            }
        };
    }
}
