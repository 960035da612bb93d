package com.qq.e.comm.plugin.download.http;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * The backup path of a download session: a second connection to the same URL with the same
 * request headers, opened at once. Its range header is the one the session reads. Status 0 means it answered; its response then serves the
 * session.
 */
class ConnectionDelegate {
    private HttpURLConnection backup;
    private int status;
    private int flagBits;
    private String message;
    private int responseCode;

    ConnectionDelegate(HttpURLConnection connection, int errorFlags, String message) {
        this.flagBits = errorFlags;
        this.message = message;
        try {
            backup = (HttpURLConnection) connection.getURL().openConnection();
            backup.setConnectTimeout(connection.getConnectTimeout());
            backup.setReadTimeout(connection.getReadTimeout());
            for (Map.Entry<String, List<String>> header : connection.getRequestProperties().entrySet()) {
                for (String value : header.getValue()) {
                    backup.addRequestProperty(header.getKey(), value);
                }
            }
            responseCode = backup.getResponseCode();
            status = responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL ? 0 : responseCode;
        } catch (IOException e) {
            status = -1;
            this.message = e.getMessage();
        }
    }

    int getStatus() {
        return status;
    }

    int getResponseCode() {
        return responseCode;
    }

    int getFlagBits() {
        return flagBits;
    }

    String getMessage() {
        return message;
    }

    long getContentLength() {
        return backup == null ? -1 : backup.getContentLengthLong();
    }

    InputStream getInputStream() throws IOException {
        return backup.getInputStream();
    }

    String getContentType() {
        return backup == null ? null : backup.getContentType();
    }

    String getRangeHeader() {
        return backup == null ? null : backup.getHeaderField(decrypt_string.decrypt(new int[]{29359, 236, 192, 193, 219, 202,
                193, 219, 130, 253, 206, 193, 200, 202}));
    }

    void close() {
        if (backup != null) {
            backup.disconnect();
        }
    }
}
