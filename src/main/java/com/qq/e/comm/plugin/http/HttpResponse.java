package com.qq.e.comm.plugin.http;

import java.io.IOException;

/**
 * The response to an HTTP request: its status, headers and body text. close releases the
 * connection.
 */
public interface HttpResponse {
    String getBodyString() throws IOException;

    String getHeader(String name);

    void close() throws IOException;

    int getStatusCode();
}
