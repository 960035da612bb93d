package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache2.ImageCacheManager;

import java.io.IOException;
import java.util.Map;

/**
 * Records a response length and saves the response stream to DiskCache under the request url.
 */
public class ResponseLengthRequest extends BaseRequest<ResponseLengthRequest.LengthResult> {

    private String url2;


    /**
     * Static, so parsing is serialized across all instances of this request.
     */
    private static byte[] lock = new byte[0];

    public ResponseLengthRequest(String url, RequestCallback requestCallback) {
        super(1, url, requestCallback);
        this.url2 = url;
    }

    @Override
    public Map<String, String> getParams2() {
        return null;
    }

    @Override
    public LengthResult parseResponse(ResponseData responseData) {
        synchronized (lock) {
            LengthResult result = new LengthResult();
            if (responseData != null && responseData.inputStream != null) {
                try {
                    // available() counts bytes readable without blocking, not necessarily the
                    // whole body. The length header, when present, takes precedence.
                    result.contentLength = responseData.inputStream.available();
                } catch (IOException e) {
                }
            }
            // Use the length header whenever it is present.
            try {
                if (responseData != null && responseData.headers != null
                        && responseData.headers.containsKey(decrypt_string.decrypt(new int[]{6941, 94, 114, 115, 105, 120, 115, 105, 48, 81, 120, 115, 122, 105, 117}))) {
                    String length = responseData.headers.get(decrypt_string.decrypt(new int[]{61938, 177, 157, 156, 134, 151, 156, 134, 223, 190, 151, 156, 149, 134, 154}));
                    if (!TextUtils.isEmpty(length)) {
                        // A header that does not parse as a long is caught, leaving the length at
                        // the available count.
                        result.contentLength = Long.parseLong(length);
                    }
                }
            } catch (Exception e) {
            }
            // The stream is never read before this, so saveFile gets the full body.
            if (responseData != null && responseData.inputStream != null) {
                ImageCacheManager.getInstance().saveFile(url2, responseData.inputStream);
            }
            return result;
        }
    }

    public static class LengthResult {
        public long contentLength;
    }

}
