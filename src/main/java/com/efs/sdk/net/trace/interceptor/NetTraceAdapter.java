package com.efs.sdk.net.trace.interceptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs a request on an HttpURLConnection and tells a NetInterceptor (NetTracer unless given) of
 * it: the request before it is sent, the answer's status and headers, and the answer's body
 * stream, which the caller reads from the returned stream.
 */
public final class NetTraceAdapter {
  private final NetInterceptor interceptor;

  public NetTraceAdapter() {
    this(NetTracer.getInstance());
  }

  public NetTraceAdapter(NetInterceptor interceptor) {
    this.interceptor = interceptor;
  }

  /** Sends body (when not null) on conn, whose method and headers are set, and returns the answer's body. */
  public InputStream execute(HttpURLConnection conn, byte[] body) throws IOException {
    final String url = conn.getURL().toString();
    final List<String[]> requestHeaders = headers(conn.getRequestProperties());
    final String method = conn.getRequestMethod();
    interceptor.onRequest(new NetInterceptor.NetRequest() {
      @Override public String url() { return url; }
      @Override public String remoteIp() {
        try {
          return InetAddress.getByName(conn.getURL().getHost()).getHostAddress();
        } catch (IOException e) {
          return null;
        }
      }
      @Override public String method() { return method; }
      @Override public int headerCount() { return requestHeaders.size(); }
      @Override public String headerName(int index) { return requestHeaders.get(index)[0]; }
      @Override public String headerValue(int index) { return requestHeaders.get(index)[1]; }
      @Override public byte[] body() { return body; }
    });
    if (body != null) {
      conn.setDoOutput(true);
      try (OutputStream out = conn.getOutputStream()) {
        out.write(body);
      }
    }
    final int status = conn.getResponseCode();
    final List<String[]> responseHeaders = headers(conn.getHeaderFields());
    interceptor.onResponse(new NetInterceptor.NetResponse() {
      @Override public String url() { return url; }
      @Override public int statusCode() { return status; }
      @Override public int headerCount() { return responseHeaders.size(); }
      @Override public String headerName(int index) { return responseHeaders.get(index)[0]; }
      @Override public String headerValue(int index) { return responseHeaders.get(index)[1]; }
    });
    InputStream stream = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
    InputStream traced = interceptor.onInterceptStream(url, conn.getContentType(), conn.getContentEncoding(), stream);
    interceptor.onFinish();
    return traced;
  }

  private static List<String[]> headers(Map<String, List<String>> fields) {
    List<String[]> list = new ArrayList<>();
    for (Map.Entry<String, List<String>> e : fields.entrySet()) {
      if (e.getKey() != null) {
        list.add(new String[]{e.getKey(), String.join(",", e.getValue())});
      }
    }
    return list;
  }
}
