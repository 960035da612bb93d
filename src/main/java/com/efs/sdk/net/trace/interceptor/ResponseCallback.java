package com.efs.sdk.net.trace.interceptor;

/** Told when the traced answer of a RequestBuffer's request has arrived. */
public interface ResponseCallback {
  void onResponse(NetInterceptor.NetResponse response);
}
