package com.bytedance.sdk.component.network;

import java.io.File;
import java.util.Map;

/**
 * The result of a file download: an AdResponseData with the file it produced.
 */
public class NetResponse extends AdResponseData {
    private File file;

    public NetResponse(boolean success, int code, String message, Map<String, String> headers, String body,
                       long requestTime, long responseTime) {
        super(success, code, message, headers, body, requestTime, responseTime);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
