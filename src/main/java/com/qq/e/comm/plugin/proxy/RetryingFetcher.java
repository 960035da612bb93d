/*
 * Retry hooks for a responder over a cache file: waiting between retries is a fixed one-second
 * sleep, output is flushed directly, and retrying is refused with a ProxyException carrying a
 * Throwable cause once the cache file reports itself cached; no attempt count limits it otherwise.
 */
package com.qq.e.comm.plugin.proxy;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.OutputStream;

class RetryingFetcher extends SocketResponder {
   RetryingFetcher(CacheFile cacheFile, String etag) {
      super(cacheFile, etag);
   }

   @Override
   protected void verifyRetry() throws ProxyException {
      if (this.cacheFile.isCached()) {
         Throwable cause = new Throwable(decrypt_string.decrypt(
                 new int[]{40819, 59, 7, 7, 3, 33, 18, 29, 20, 22, 33, 22, 0, 6, 31, 7, 35, 1, 28, 11, 10, 48
                         , 18, 16, 27, 22}));
         throw new ProxyException(decrypt_string.decrypt(
                 new int[]{28420, 96, 107, 115, 106, 104, 107, 101, 96, 36, 97, 118, 118, 107, 118, 36, 115, 108
                         , 97, 106, 36, 103, 108, 97, 103, 111, 64, 107, 115, 106, 104, 107, 101, 96, 65, 118
                         , 118, 107, 118}), cause);
      }
   }

   @Override
   protected void flushOutput(OutputStream outputStream) throws IOException {
      outputStream.flush();
   }

   @Override
   protected void waitBeforeRetry() throws ProxyException {
      try {
         // Each wait lasts 1000 ms no matter how many retries came before; an interrupt becomes a
         // ProxyException.
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         throw new ProxyException(decrypt_string.decrypt(
                 new int[]{25193, 44, 27, 27, 6, 27, 73, 30, 8, 0, 29, 0, 7, 14, 73, 10, 8, 10, 1, 12}
         ), e);
      }
   }
}
