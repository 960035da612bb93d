package com.bytedance.sdk.component.ci.image;

import com.bytedance.sdk.component.imageloader.ImageResult;

import java.util.Map;

/**
 * Makes the result a request delivers.
 */
public class ResultFactory {
    public ImageResult create(ImageRequest request, Object data, Map<String, String> headers, boolean gif) {
        return new Result(data, headers, gif);
    }

    static class Result implements ImageResult {
        private Object data;
        private final Map<String, String> headers;
        private final boolean gif;

        Result(Object data, Map<String, String> headers, boolean gif) {
            this.data = data;
            this.headers = headers;
            this.gif = gif;
        }

        @Override
        public Object getData() {
            return data;
        }

        @Override
        public void setResult(Object data) {
            this.data = data;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        public boolean isGif() {
            return gif;
        }
    }
}
