package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.ImageCacheManager;

import java.util.Map;

/**
 * GET of one material URL that is kept for later in the secondary disk cache under that URL; the
 * result says whether it was stored.
 */
public class UrlRequest extends BaseRequest<Boolean> {

    public UrlRequest(String url, RequestCallback listener) {
        super(1, url, listener);
    }

    @Override
    public Boolean parseResponse(ResponseData response) {
        return ImageCacheManager.getInstance().putSecondary(getUrl(), response.inputStream);
    }

    @Override
    public Map<String, String> getParams2() {
        return null;
    }
}
