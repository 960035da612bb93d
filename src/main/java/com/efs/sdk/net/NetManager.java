package com.efs.sdk.net;

/** Settings of the network trace: which parts of a request and answer NetTracer keeps. */
public final class NetManager {
  private static final NetConfigManager CONFIG = new NetConfigManager();

  private NetManager() {
  }

  public static NetConfigManager getNetConfigManager() {
    return CONFIG;
  }

  /** What to record; headers always, bodies only when switched on. */
  public static final class NetConfigManager {
    public volatile boolean requestHeaders = true;
    public volatile boolean requestBody;
    public volatile boolean responseHeaders = true;
    public volatile boolean responseBody;

    public boolean getNetRequestHeaderCollectState() {
      return requestHeaders;
    }

    public boolean getNetRequestBodyCollectState() {
      return requestBody;
    }

    public boolean getNetResponseHeaderCollectState() {
      return responseHeaders;
    }

    public boolean getNetResponseBodyCollectState() {
      return responseBody;
    }
  }
}
