package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.http.DefaultHttpUtil;

/** Holds the HTTP transport (DefaultHttpUtil). */
public final class HttpEnv {
  private static final HttpEnv INSTANCE = new HttpEnv();
  private final IHttpUtil httpUtil = DefaultHttpUtil.getInstance();

  public static HttpEnv getInstance() {
    return INSTANCE;
  }

  public IHttpUtil getHttpUtil() {
    return httpUtil;
  }
}
