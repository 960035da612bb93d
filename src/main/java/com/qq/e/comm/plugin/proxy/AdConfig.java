package com.qq.e.comm.plugin.proxy;

/** The address the local video proxy listens on, as ProxyServer sets it after it has started. */
class AdConfig {
   private static volatile String host;
   private static volatile int port;

   static void setServerAddress(String serverHost, int serverPort) {
      host = serverHost;
      port = serverPort;
   }
}
