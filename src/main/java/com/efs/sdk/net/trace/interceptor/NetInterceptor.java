package com.efs.sdk.net.trace.interceptor;

import java.io.IOException;
import java.io.InputStream;

/** Told of each traced request, its answer and its answer's body stream. */
public interface NetInterceptor {

  /** A request as sent. */
  interface NetRequest {
    String url();

    String remoteIp();

    String method();

    int headerCount();

    String headerName(int index);

    String headerValue(int index);

    byte[] body() throws IOException;
  }

  /** An answer as received. */
  interface NetResponse {
    String url();

    int statusCode();

    int headerCount();

    String headerName(int index);

    String headerValue(int index);
  }

  void onRequest(NetRequest request);

  void onResponse(NetResponse response);

  InputStream onInterceptStream(String url, String contentType, String contentEncoding, InputStream inputStream);

  void onFinish();
}
