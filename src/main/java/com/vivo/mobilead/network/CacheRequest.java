package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.EdgeAnalytics;

import java.util.Map;

/**
 * GET of one material URL whose body is stored in the primary disk cache under that URL.
 */
public class CacheRequest extends BaseRequest<Boolean> {

    public CacheRequest(String url, RequestCallback listener) {
        super(1, url, listener);
    }

    /**
     * A body that can't be stored fails the request like a broken download (40216).
     */
    @Override
    public Boolean parseResponse(ResponseData response) throws RequestException {
        if (!EdgeAnalytics.getInstance().putPrimary(getUrl(), response.inputStream)) {
            throw new RequestException(40216, "cache write failed");
        }
        return Boolean.TRUE;
    }

    @Override
    public Map<String, String> getParams2() {
        return null;
    }
}
