package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.ImageCacheManager;

import java.util.Map;

/**
 * GET of one material URL whose body is stored in the primary disk cache under that URL.
 */
public class CacheRequest extends BaseRequest<CacheRequest.Result> {

    /**
     * Whether the body was stored.
     */
    public static class Result {
        public final boolean success;

        Result(boolean success) {
            this.success = success;
        }
    }

    public CacheRequest(String url, RequestCallback listener) {
        super(1, url, listener);
    }

    @Override
    public Result parseResponse(ResponseData response) {
        return new Result(ImageCacheManager.getInstance().putPrimary(getUrl(), response.inputStream));
    }

    @Override
    public Map<String, String> getParams2() {
        return null;
    }
}
