package com.qq.e.comm.plugin.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The loopback address that ProxyServer listens on. It checks that the server answers (a ping
 * request sent through the server itself) and writes the server's answer to such a request.
 */
class ProxyHost {
   private static final String PING_PATH = "ping";
   private static final String PING_REPLY = "ping ok";

   private final String host;
   private final int port;

   ProxyHost(String host, int port) {
      this.host = host;
      this.port = port;
   }

   /** Tries up to attempts times, each try waiting timeoutMillis longer than the one before. */
   boolean ping(int attempts, int timeoutMillis) {
      String url = String.format(Locale.US, "http://%s:%d/%s", host, port, UrlHelper.urlEncode(PING_PATH));
      for (int i = 0; i < attempts; i++) {
         HttpURLConnection connection = null;
         try {
            connection = UrlHelper.openConnection4(url, timeoutMillis * (i + 1));
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[PING_REPLY.length()];
            int read = 0;
            int n;
            while (read < buffer.length && (n = in.read(buffer, read, buffer.length - read)) != -1) {
               read += n;
            }
            if (PING_REPLY.equals(new String(buffer, 0, read, StandardCharsets.US_ASCII))) {
               return true;
            }
         } catch (IOException | ProxyException e) {
            // tried again below
         } finally {
            if (connection != null) {
               connection.disconnect();
            }
         }
      }
      return false;
   }

   boolean isPingRequest(String url) {
      return PING_PATH.equals(url);
   }

   void respondToPing(Socket socket) throws IOException {
      OutputStream out = socket.getOutputStream();
      out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + PING_REPLY.length() + "\r\n\r\n" + PING_REPLY)
              .getBytes(StandardCharsets.US_ASCII));
      out.flush();
   }
}
