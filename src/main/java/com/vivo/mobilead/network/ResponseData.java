package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/**
 * The body stream of a 200 response and its headers (first value of each).
 */
public class ResponseData {

    public final InputStream inputStream;
    public final Map<String, String> headers;

    public ResponseData(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }
}
