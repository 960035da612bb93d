/*
 * Runs a local HTTP proxy that gives out proxy URLs for video addresses and serves each request
 * from a per-url session. startServer binds an ephemeral port on a decoded host, starts an accept
 * thread and waits for it, then creates the ProxyHost whose ping decides whether getUrl returns a
 * proxy URL or null plus a scheduled restart. Accepted sockets and preloads run on the shared
 * cached pool and meet in one bounded session map keyed by type plus url and guarded by lock.
 * Start attempts are capped by a counter this class never resets.
 */
package com.qq.e.comm.plugin.proxy;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class ProxyServer {
   /**
    * Guards every read and write of cache; the sessions themselves are used outside it.
    */
   private Object lock = new Object();
   /**
    * Insertion-ordered map that drops its oldest entry whenever a put makes it exceed 30, so the
    * 31st distinct key evicts the first one added; lookups do not refresh an entry's position.
    */
   private LinkedHashMap<String, ProxySession> cache = new LinkedHashMap<String, ProxySession>() {
      @Override
      protected boolean removeEldestEntry(Map.Entry<String, ProxySession> eldest) {
         return this.size() > 30;
      }
   };
   /**
    * Counts startServer calls over the object's life; calls past the 10th only log.
    */
   private AtomicInteger restartCount = new AtomicInteger(0);
   /**
    * Set only at the very end of a successful start; null makes isServerAlive false and getUrl
    * report code 1 instead of 2.
    */
   private ProxyHost proxyHost;
   private Thread acceptThread;
   private ServerSocket serverSocket;
   private int port;
   /**
    * Recomputed on each start attempt up to the cap; while false, getUrl returns null without
    * trying a restart.
    */
   private boolean enabled;

   private ProxyServer() {
   }

   /**
    * The holder class creates the instance on first use, and class initialization makes that
    * thread safe.
    */
   public static ProxyServer getInstance() {
      return ProxyServer.SingletonHolder.INSTANCE;
   }

   public String getProxyUrl(String url) {
      // Shorthand for getUrl with statusCode 0, with the same null results.
      return this.getUrl(url, 0);
   }

   /**
    * Called when the ad's video load is over: the session's reader that serves the tag (the etag in
    * the proxy URL) stops waiting for more of the file.
    */
   public void finishSession(String url, int type, String tag) {
      ProxySession session;
      // Only looks the session up; unlike getSession it never creates one, so an unknown or
      // evicted key does nothing, and finish runs outside the lock.
      synchronized (this.lock) {
         session = this.cache.get(type + url);
      }
      if (session != null) {
         session.finish(tag);
      }
   }

   public void startServer() {
      // The host is decoded once per attempt and used alike for the bind address, AdConfig and
      // ProxyHost.
      String host = decrypt_string.decrypt(
              new int[]{36678, 119, 116, 113, 104, 118, 104, 118, 104, 119});
      Object[] requestValues = new Object[0];
      String logMessage = decrypt_string.decrypt(
              new int[]{46187, 61, 2, 15, 14, 4, 40, 10, 8, 3, 14, 52, 2, 5, 2, 31, 75, 24, 4, 8, 0, 14, 31,
                      75});
      Logger2.logArgs(logMessage, requestValues);
      // Example: the 11th call reports 1130121 exactly once and logs; the 12th and later only log,
      // so no further start is tried.
      int currentAttempt = this.restartCount.incrementAndGet();
      if (currentAttempt > 10) {
         if (currentAttempt == 11) {
            ReportManager.report(1130121, null);
         }

         Logger2.log(decrypt_string.decrypt(
                 new int[]{57387, 125, 66, 79, 78, 68, 104, 74, 72, 67, 78, 116, 66, 69, 66, 95, 11, 88, 68,
                         72, 64, 78, 95, 11, 70, 68, 89, 78, 11, 95, 67, 74, 69, 11, 26, 27}));
      } else {
         try {
            // Both the global video cache switch and a cached int flag, which defaults to 1 when
            // absent, must allow the server.
            this.enabled =
                    GlobalSetting.isEnableVideoDownloadingCache() && PluginManager.getInstance().getDataCache()
                            .getInt(decrypt_string.decrypt(new int[]{64265, 127, 96, 74, 104, 76}), 1) == 1;
            if (!this.enabled) {
               // Drops references to any earlier server so later getUrl calls see the disabled
               // state and return null at once.
               this.serverSocket = null;
               this.port = 0;
               this.acceptThread = null;
               this.proxyHost = null;
               return;
            }

            InetAddress socketAddress = InetAddress.getByName(host);
            // Port 0 asks the OS for a free ephemeral port, with a backlog of 8 pending
            // connections, bound only to the resolved host address.
            this.serverSocket = new ServerSocket(0, 8, socketAddress);
            this.port = this.serverSocket.getLocalPort();
            // Publishes the chosen host and port before the accept thread starts.
            AdConfig.setServerAddress(host, this.port);
            CountDownLatch signal = new CountDownLatch(1);
            Runnable acceptLoop = new ProxyServer.AcceptLoop(signal);
            Thread acceptThreadLocal = new Thread(acceptLoop,
                    decrypt_string.decrypt(new int[]{26976, 39, 36, 52, 63, 54, 41, 36, 37, 47, 63, 35, 33, 35,
                            40, 37}));
            this.acceptThread = acceptThreadLocal;
            this.acceptThread.start();
            // Returns once AcceptLoop has counted the latch down, i.e. once the new thread is
            // running; it does not wait for a first connection.
            signal.await();
            // Created last, so isServerAlive stays false until every earlier step has succeeded.
            this.proxyHost = new ProxyHost(host, this.port);
         } catch (Throwable throwable) {
            // Any failure, such as an unknown host or a bind error, is reported with the attempt
            // number and its message; fields set before the failure keep their new values.
            ReportExtras params = new ReportExtras();
            params.put(decrypt_string.decrypt(new int[]{1266, 159, 129, 149}), throwable.getMessage());
            ReportManager.report(1130123, null, Integer.valueOf(currentAttempt), params);
         }
      }

   }

   public void preloadAsync(String host, int port, String urlEncoded) {
      // The first two arguments become the session's url and type key and urlEncoded goes to the
      // session's preload; the caller returns immediately.
      ThreadPools.sharedCachedPool.submit(new ProxyServer.PreloadTask(host, port, urlEncoded));
   }

   public String getUrl(String url, int statusCode) {
      Logger2.log(decrypt_string.decrypt(new int[]{61379, 149, 170, 167, 166, 172, 128, 162, 160, 171, 166}),
              decrypt_string.decrypt(new int[]{7630, 185, 188, 175, 190, 238, 184, 167, 170, 171,
                      161, 238, 187, 188, 162, 244})
                      + url);
      // Three outcomes: null for an empty url or a disabled server, a formatted proxy URL when the
      // ping succeeds, otherwise null plus a report and an asynchronous restart.
      if (TextUtils.isEmpty(url)) {
         return null;
      } else if (!this.enabled) {
         return null;
      } else if (this.isServerAlive()) {
         return this.buildUrl(url, statusCode);
      } else {
         // Reports 1 when no start has finished and 2 when one did but the ping failed.
         ReportManager.report(1130120, null,
                 Integer.valueOf(this.proxyHost == null ? 1 : 2));
         // The restart runs on the pool so the caller does not wait on the latch; several misses
         // can queue several restarts, each using up one of the 10 attempts.
         ThreadPools.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
               ProxyServer.this.startServer();
            }
         });
         return null;
      }
   }

   private String buildUrl(String url, int statusCode) {
      // Locale.US keeps the formatted output independent of the device locale.
      Locale locale = Locale.US;
      int port = this.port;
      String afterUrl = decrypt_string.decrypt(new int[]{46222, 171, 188, 184, 253, 234, 229, 209, 239,
              234, 209, 250, 247, 254, 235, 171, 189, 202});
      String afterType = decrypt_string.decrypt(new int[]{29603, 134, 145, 149, 213, 202, 199, 198,
              204, 252, 213, 202, 198, 212, 252, 203, 194, 208, 203, 192, 204, 199, 198, 134, 144, 231});
      String tail = decrypt_string.decrypt(new int[]{6320, 129, 130, 131, 132, 133, 133, 134, 135});
      String firstArg = decrypt_string.decrypt(new int[]{53621, 68, 71, 66, 91, 69, 91, 69, 91, 68});
      // The third argument joins the encoded url, a decoded separator, the statusCode, a second
      // decoded piece and a fixed tail; statusCode 0, for example, appears as the digit 0 between
      // the two decoded pieces.
      Object[] args =
              new Object[]{firstArg, port, UrlHelper.urlEncode(url) + afterUrl + statusCode + afterType + tail};

      String template = decrypt_string.decrypt(new int[]{13727, 247, 235, 235, 239, 165, 176, 176, 186
              , 236, 165, 186, 251, 176, 186, 236});
      return String.format(locale, template, args);
   }

   private void dispatch(String url, int statusCode, String urlEncoded) {
      try {
         // Creates the session if needed, so a preload can come before any client request for the
         // same key; a ProxyException only prints its stack trace.
         ProxySession session = this.getSession(url, statusCode);
         session.preload(urlEncoded);
      } catch (ProxyException e) {
         e.printStackTrace();
      }

   }

   private void closeSocket(Socket socket) {
      try {
         // Checked first so a socket already closed elsewhere is not closed again; an IOException
         // is logged, not thrown.
         if (!socket.isClosed()) {
            socket.close();
         }
      } catch (IOException e) {
         Logger2.logException(decrypt_string.decrypt(
                 new int[]{12862, 104, 87, 90, 91, 81, 125, 95, 93, 86, 91, 97, 120, 95, 87, 82, 91, 90, 30
                         , 74, 81, 30, 93, 82, 81, 77, 91, 30, 77, 81, 93, 85, 91, 74}), e);
      }

   }

   private ProxySession getSession(String url, int type) throws ProxyException {
      synchronized (this.lock) {
         // The key is the type's decimal text followed by the url, e.g. type 1 and url "a.mp4"
         // give "1a.mp4".
         String key = type + url;
         ProxySession session = this.cache.get(key);
         if (session == null) {
            // Creating and inserting under one lock stops two concurrent requests for a key from
            // building two sessions; the put may evict the oldest entry.
            session = new ProxySession(url, type);
            this.cache.put(key, session);
         }

         return session;
      }
   }

   private void shutdownInput(Socket socket) {
      try {
         // Skipped when input is already shut down; socket errors are logged, other I/O errors
         // only printed.
         if (!socket.isInputShutdown()) {
            socket.shutdownInput();
         }
      } catch (SocketException e) {
         Logger2.logException(decrypt_string.decrypt(
                 new int[]{63302, 16, 47, 34, 35, 41, 5, 39, 37, 46, 35, 25, 20, 35, 42, 35, 39, 53, 47, 40
                         , 33, 102, 47, 40, 54, 51, 50, 102, 53, 50, 52, 35, 39, 43, 120672, 102, 21, 41, 37
                         , 45, 35, 50, 102, 47, 53, 102, 37, 42, 41, 53, 35, 34, 102, 36, 63, 102, 37, 42, 47
                         , 35, 40, 50, 104}), e);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   private void shutdownOutput(Socket socket) {
      try {
         if (!socket.isOutputShutdown()) {
            socket.shutdownOutput();
         }
      } catch (IOException e) {
         Logger2.logException(decrypt_string.decrypt(
                 new int[]{43072, 22, 41, 36, 37, 47, 3, 33, 35, 40, 37, 31, 6, 33, 41, 44, 37, 36, 96, 52, 47
                         , 96, 35, 44, 47, 51, 37, 96, 51, 47, 35, 43, 37, 52, 96, 47, 46, 96, 48, 50, 47, 56, 57
                         , 96, 51, 41, 36, 37, 122, 96, 59, 61, 110, 96, 9, 52, 96, 51, 37, 37, 45, 51, 96, 35
                         , 44, 41, 37, 46, 52, 96, 40, 33, 54, 37, 96, 33, 44, 50, 37, 33, 36, 57, 96, 35, 44, 47
                         , 51, 37, 36, 96, 35, 47, 46, 46, 37, 35, 52, 41, 47, 46, 110}), e);
      }

   }

   private boolean isServerAlive() {
      // Reads the field once so a concurrent startServer cannot change it between the null check
      // and the ping.
      ProxyHost host = this.proxyHost;
      return host != null ? host.ping(3, 70) : false;
   }

   // Accepts connections until the thread is interrupted and hands each one to the thread pool.
   private void acceptLoop() {
      try {
         while (!Thread.currentThread().isInterrupted()) {
            // Blocks until a client connects; a failure here, such as a closed server socket,
            // leaves the loop through the catch and ends the thread.
            Socket socket = this.serverSocket.accept();
            Logger2.log(decrypt_string.decrypt(new int[]{25678, 24, 39, 42, 43, 33, 13, 47, 45, 38, 43}),
                    decrypt_string.decrypt(new int[]{23639, 22, 52, 52, 50, 39, 35, 119, 57, 50, 32,
                            119, 36, 56, 52, 60, 50, 35, 109, 119}) + socket);
            // Serving on the pool frees the loop to accept the next connection while a slow client
            // is handled.
            ThreadPools.sharedCachedPool.submit(new ProxyServer.ClientHandler(socket));
         }
      } catch (Throwable throwable) {
         throwable.printStackTrace();
      }
   }

   private void handleClient(Socket socket) {
      try {
         String paramKey = decrypt_string.decrypt(new int[]{3208, 237});

         try {
            // The url is taken from the header's mimeType field after URL decoding.
            HttpHeader header = HttpHeader.parse(socket.getInputStream());
            String url = UrlHelper.urlDecode(header.mimeType);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{50602, 252, 195, 206, 207, 197, 233, 203, 201,
                    194, 207, 245, 249, 207, 216, 220, 207, 216, 138, 218, 216, 197, 201, 207, 217, 217,
                    138, 217, 197, 201, 193, 207, 222, 138, 223, 216, 198, 144, 138}) + url);
            // Ping requests are answered by ProxyHost and never create a session.
            if (this.proxyHost.isPingRequest(url)) {
               this.proxyHost.respondToPing(socket);
            } else {
               // Other requests go to the session keyed by the header's statusCode and the decoded
               // url, the same key finishSession and preloads use.
               ProxySession session = this.getSession(url, header.statusCode);
               session.handle(header, socket);
            }
         } catch (SocketException e) {
            Logger2.logException(decrypt_string.decrypt(
                    new int[]{5091, 181, 138, 135, 134, 140, 160, 130, 128, 139, 134, 188, 160, 143, 140, 144, 138
                            , 141, 132, 195, 144, 140, 128, 136, 134, 151, 78789, 195, 176, 140, 128, 136, 134
                            , 151, 195, 138, 144, 195, 128, 143, 140, 144, 134, 135, 195, 129, 154, 195, 128, 143
                            , 138, 134, 141, 151, 205}), e);
            ReportExtras params = new ReportExtras();
            ReportManager.report(1130122, null, null, null, params.put(paramKey, e.getMessage()));
         } catch (ProxyException | IOException e) {
            Logger2.logException(decrypt_string.decrypt(
                    new int[]{29604, 242, 205, 192, 193, 203, 231, 197, 199, 204, 193, 251, 225, 214, 214, 203
                            , 214, 132, 212, 214, 203, 199, 193, 215, 215, 205, 202, 195, 132, 214, 193, 213, 209
                            , 193, 215, 208}), e);
            ReportExtras params = new ReportExtras();
            // A ProxyException is only logged; just I/O errors are reported, with their message.
            if (e instanceof IOException) {
               ReportManager.report(1130118, null, null, null, params.put(paramKey, e.getMessage()));
            }
         }

      } finally {
         // Runs on every path, so the socket is closed even when the session throws.
         this.closeQuietly(socket);
      }
   }

   private void closeQuietly(Socket socket) {
      // Each step catches its own errors, so a failed shutdown still lets the following steps run.
      this.shutdownInput(socket);
      this.shutdownOutput(socket);
      this.closeSocket(socket);
   }

   private static final class SingletonHolder {
      private static ProxyServer INSTANCE = new ProxyServer();
   }

   /**
    * Carries preloadAsync's arguments to dispatch on a pool thread.
    */
   private final class PreloadTask implements Runnable {
      private final String host;
      private final int port;
      private final String path;

      public PreloadTask(String host, int port, String path) {
         this.host = host;
         this.port = port;
         this.path = path;
      }

      @Override
      public void run() {
         ProxyServer.this.dispatch(this.host, this.port, this.path);
      }
   }

   private final class AcceptLoop implements Runnable {
      private final CountDownLatch latch;

      public AcceptLoop(CountDownLatch latch) {
         this.latch = latch;
      }

      @Override
      public void run() {
         // Counted down before the loop starts, releasing startServer as soon as this thread runs.
         this.latch.countDown();
         ProxyServer.this.acceptLoop();
      }
   }

   private final class ClientHandler implements Runnable {
      private final Socket socket;

      public ClientHandler(Socket socket) {
         this.socket = socket;
      }

      @Override
      public void run() {
         ProxyServer.this.handleClient(this.socket);
      }
   }
}
