/*
 * Serves a byte range from a CacheFile that may still be filling, waiting with retries until
 * enough bytes exist. read loops while the file is incomplete and shorter than offset plus size,
 * sleeping, flushing the output once per call and letting verifyRetry decide when to give up;
 * subclasses supply flushOutput and may override the wait and give-up rules. cancel and a per-etag
 * blacklist, both usable from other threads, end the wait early.
 */
package com.qq.e.comm.plugin.proxy;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

abstract class StreamReader {
   private final CacheFile source;
   private boolean headerSent;
   /**
    * Shared by waitBeforeRetry and verifyRetry; reset only when verifyRetry gives up.
    */
   private AtomicInteger retryCount;
   /**
    * Volatile so a cancel from another thread is seen by a waiting read loop.
    */
   private volatile boolean cancelled;
   /**
    * Etags mapped to false stop waiting; absent etags keep waiting.
    */
   private ConcurrentHashMap<String, Boolean> blacklist = new ConcurrentHashMap<String, Boolean>();

   StreamReader(CacheFile source) {
      this.source = source;
      this.retryCount = new AtomicInteger(0);
   }

   private boolean shouldContinue(long offset, int length, HttpHeader headers) throws IOException {
      // Example: offset 1000 and size 500 with 1200 bytes present keeps waiting, since 1200 is
      // less than 1500; at 1500 bytes or more the loop ends.
      return !this.source.isComplete() && this.source.length() < offset + (long) length && !this.cancelled &&
              this.isBlacklisted(headers);
   }

   private boolean isBlacklisted(HttpHeader headers) {
      Boolean b = this.blacklist.get(headers.etag);
      Logger2.log(decrypt_string.decrypt(new int[]{20436, 130, 189, 176, 177, 187, 151, 181, 183, 188, 177}),
              decrypt_string.decrypt(
                      new int[]{30409, 160, 186, 159, 160, 173, 172, 166, 159, 160, 172, 190, 133, 160, 191, 160
                              , 167, 174, 244}) + b);
      // True for an etag never added and the stored value otherwise, so after addToBlacklist this
      // is false and shouldContinue stops.
      return b == null ? true : b;
   }

   protected void verifyRetry() throws ProxyException {
      try {
         // Because of short-circuit evaluation the count only advances when the file has not
         // grown; it gives up on the fifth such check since the last reset, or at once when the
         // file reports itself cached.
         if (!this.source.hasGrown() && (this.retryCount.incrementAndGet() >= 5 || this.source.isCached())) {
            this.retryCount.set(0);
            throw new ProxyException(decrypt_string.decrypt(
                    new int[]{23569, 84, 99, 99, 126, 99, 49, 99, 116, 112, 117, 120, 127, 118, 49, 117, 126
                            , 102, 127, 125, 126, 112, 117, 120, 127, 118, 49, 119, 120, 125, 116, 49}));
         }
      } catch (IOException e) {
         throw new ProxyException(decrypt_string.decrypt(
                 new int[]{945, 244, 195, 195, 222, 195, 145, 195, 212, 208, 213, 216, 223, 214, 145, 213
                         , 222, 198, 223, 221, 222, 208, 213, 216, 223, 214, 145, 215, 216, 221, 212, 145, 248
                         , 254, 244, 201, 210, 212, 193, 197, 216, 222, 223, 145}), e);
      }
   }

   protected abstract void flushOutput(OutputStream outputStream) throws IOException;

   public int read(byte[] buf, long offset, int size, OutputStream outputStream, HttpHeader httpHeader) throws ProxyException, IOException {
      UrlHelper.checkRange(buf, offset, size);

      while (this.shouldContinue(offset, size, httpHeader)) {
         Logger2.logArgs(decrypt_string.decrypt(
                 new int[]{62891, 253, 194, 207, 206, 196, 232, 202, 200, 195, 206, 244, 220, 202, 194, 223, 139
                         , 205, 196, 217, 139, 200, 202, 200, 195, 206, 139, 202, 221, 202, 194, 199, 202, 201
                         , 199, 206, 135, 139, 202, 221, 202, 194, 199, 202, 201, 199, 206, 145, 139}) + this.source.length() + decrypt_string.decrypt(new int[]{15366, 42, 38, 105, 96, 96, 117, 99, 114, 38, 45, 38, 106, 99, 104, 97, 114, 110, 60, 38}) + (offset + (long) size));
         this.waitBeforeRetry();
         // Flushes only on the first wait of a call, so what was written so far reaches the client
         // before the longer wait.
         if (!this.headerSent) {
            this.flushOutput(outputStream);
            this.headerSent = true;
         }

         this.verifyRetry();
      }

      // Cleared so the next read call flushes again on its first wait.
      this.headerSent = false;
      Logger2.logArgs(decrypt_string.decrypt(
              new int[]{26571, 157, 162, 175, 174, 164, 136, 170, 168, 163, 174, 148, 185, 174, 170, 175
                      , 235, 175, 170, 191, 170, 235, 173, 185, 164, 166, 235, 173, 162, 167, 174, 235, 168
                      , 170, 168, 163, 174, 104647, 235, 164, 173, 173, 184, 174, 191, 241}
      ) + offset + decrypt_string.decrypt(new int[]{41765, 89129, 73, 64, 75, 66, 81, 77, 31}) + size);
      // Reached after a cancel, a blacklisted etag or a complete file as well, not only once the
      // range is present.
      return this.source.read(buf, offset, size);
   }

   void addToBlacklist(String eTag) {
      Logger2.log(decrypt_string.decrypt(new int[]{46301, 139, 180, 185, 184, 178, 158, 188, 190, 181, 184}),
              decrypt_string.decrypt(
                      new int[]{6055, 212, 211, 200, 215, 245, 194, 198, 195, 228, 198, 196, 207, 194, 154}) + eTag);
      this.blacklist.put(eTag, false);
   }

   void cancel() {
      try {
         // Set before closing the source so a waiting read sees it after its current sleep.
         this.cancelled = true;
         this.source.close();
      } catch (ProxyException e) {
         Logger2.logException(decrypt_string.decrypt(
                 new int[]{53111, 33, 30, 19, 18, 24, 52, 22, 20, 31, 18, 40, 39, 5, 24, 15, 14, 52, 22, 20, 31
                         , 18, 87, 18, 5, 5, 24, 5}), e);
      }

   }

   protected void waitBeforeRetry() throws ProxyException {
      try {
         // The delay grows with retryCount: 300 ms at 0, 900 ms at 2, 1500 ms at 4.
         Thread.sleep((long) (300 * (this.retryCount.get() + 1)));
      } catch (InterruptedException e) {
         throw new ProxyException(decrypt_string.decrypt(
                 new int[]{57253, 224, 215, 215, 202, 215, 133, 210, 196, 204, 209, 204, 203, 194, 133, 198, 196, 198, 205, 192}
         ), e);
      }
   }
}
