package com.qq.e.comm.plugin.proxy;

import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;

import java.io.IOException;
import java.net.Socket;

/**
 * One proxied resource: a URL and the type it was asked for with. It starts the resource's download
 * into the SDK cache (the file that CacheFile reads) and answers each request from that file while
 * it grows. Type 0 waits for the file with the growing delay and a stall limit (SocketResponder);
 * other types wait without limit (RetryingFetcher). Finishing the session for a tag (the etag that
 * the proxy URL carries) stops the wait of the request that serves it.
 */
class ProxySession {
   private final String url;
   private final int type;
   private StreamReader current;

   ProxySession(String url, int type) throws ProxyException {
      this.url = Preconditions.requireNonNull(url);
      this.type = type;
   }

   /** Starts the download unless it runs or has run; the tag names who asked for it. */
   void preload(String tag) {
      ResourceCacheManager manager = ResourceCacheManager.getInstance();
      if (manager.getCachedFile(url) != null || manager.isDownloading(url)) {
         return;
      }
      manager.preload(new PreloadResource.Builder().setUrl(url).setDir(CacheFileUtil.getDataRootDir())
              .setFileName(CacheFileUtil.toSafeFileName(url)).build(), null);
   }

   /** The download names its file when its task starts on the cache's thread; waits up to a second for it. */
   private void awaitCacheFile() throws ProxyException {
      try {
         for (int i = 0; i < 50 && ResourceCacheManager.getInstance().getCachedFile(url) == null; i++) {
            Thread.sleep(20);
         }
      } catch (InterruptedException e) {
         throw new ProxyException(url, e);
      }
   }

   synchronized void finish(String tag) {
      if (current != null) {
         current.addToBlacklist(tag);
      }
   }

   void handle(HttpHeader header, Socket socket) throws ProxyException, IOException {
      preload(header.etag);
      awaitCacheFile();
      CacheFile file = new CacheFile(url);
      SocketResponder responder = type == 0 ? new SocketResponder(file, url) : new RetryingFetcher(file, header.etag);
      synchronized (this) {
         current = responder;
      }
      try {
         responder.respond(header, socket);
      } finally {
         file.close();
      }
   }
}
