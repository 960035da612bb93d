package com.bytedance.sdk.component.imageloader;

import java.util.Map;

/**
 * What a request delivers: a Bitmap or the image's bytes.
 */
public interface ImageResult {
    Object getData();

    void setResult(Object data);

    /** The answer's headers; null where the result came from no answer. */
    Map<String, String> getHeaders();

    /** The size in bytes of what was delivered: the bytes' length or the Bitmap's byte count. */
    int getDataSize();

    /** How long the request took; null where it was not timed. */
    Timing getTiming();

    /** Whether the delivered image is an animated GIF (its bytes were checked); false by default. */
    default boolean isGif() {
        return false;
    }

    /** A request's times in ms: from its start to the material's arrival, the decoding, the whole. */
    class Timing {
        private final long loadTime;
        private final long decodeTime;
        private final long totalTime;

        public Timing(long loadTime, long decodeTime, long totalTime) {
            this.loadTime = loadTime;
            this.decodeTime = decodeTime;
            this.totalTime = totalTime;
        }

        public long getLoadTime() {
            return loadTime;
        }

        public long getDecodeTime() {
            return decodeTime;
        }

        public long getTotalTime() {
            return totalTime;
        }
    }
}
