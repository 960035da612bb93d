package com.bytedance.sdk.component.ci.image;

import com.bytedance.sdk.component.imageloader.ImageResult;

import java.util.Map;

/**
 * Makes the result a request delivers.
 */
public class ResultFactory {
    public ImageResult create(ImageRequest request, Object data, Map<String, String> headers, boolean gif) {
        return create(request, data, headers, gif, null);
    }

    public ImageResult create(ImageRequest request, Object data, Map<String, String> headers, boolean gif,
            ImageResult.Timing timing) {
        Result result = new Result(data, headers, gif);
        result.timing = timing;
        return result;
    }

    static class Result implements ImageResult {
        private Object data;
        private final Map<String, String> headers;
        private final boolean gif;
        private ImageResult.Timing timing;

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

        @Override
        public int getDataSize() {
            if (data instanceof byte[]) {
                return ((byte[]) data).length;
            }
            return data instanceof android.graphics.Bitmap ? ((android.graphics.Bitmap) data).getByteCount() : 0;
        }

        @Override
        public ImageResult.Timing getTiming() {
            return timing;
        }

        @Override
        public boolean isGif() {
            return gif;
        }
    }
}
