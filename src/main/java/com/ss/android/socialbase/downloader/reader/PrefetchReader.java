/*
 * Reads an InputStream on a background task ahead of its consumer and hands over filled buffers
 * through two linked queues. The task loops: take an empty buffer, fill it from the stream, queue
 * it as ready, until a read returns -1. The consumer calls read to take ready buffers and recycle
 * to give them back to the free queue. Each side keeps a private chain and takes the whole shared
 * queue under its lock when that chain runs dry, so each lock is taken once per batch. No more
 * than maxBufferCount buffers are allocated, which bounds how far reading runs ahead.
 */
package com.ss.android.socialbase.downloader.reader;

import android.os.Process;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.ReadBuffer;
import com.ss.android.socialbase.downloader.io.ReaderAbortException;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.util.concurrent.Future;

public class PrefetchReader implements DataReader {
   private final Object freeLock = new Object();
   private final Object readyLock = new Object();
   private final int bufferSize;
   private final int maxBufferCount;
   private final InputStream inputStream;
   private volatile Future readFuture;
   private volatile boolean canceled;
   // Empty buffers handed back by the consumer, guarded by freeLock
   private ReadBuffer freeHead;
   private ReadBuffer freeTail;
   // Chain of empty buffers already taken over by the reading thread
   private ReadBuffer localFreeHead;
   // Filled buffers waiting for the consumer, guarded by readyLock
   private ReadBuffer readyHead;
   private ReadBuffer readyTail;
   // Chain of filled buffers already taken over by the consumer
   private ReadBuffer localReadyHead;
   /**
    * Number of buffers created so far. It changes only under freeLock and never exceeds
    * maxBufferCount.
    */
   private int allocatedCount;
   /**
    * Set under readyLock after the task's last buffer is queued, so a consumer that sees it with
    * an empty ready queue knows nothing more will arrive.
    */
   private volatile boolean readFinished;
   /**
    * Throwable caught by the reading task, or null after a normal end of stream.
    */
   private volatile Throwable readError;
   private final Runnable readTask = new Runnable() {
      @Override
      public void run() {
         // Priority 10 is Android's background thread priority.
         Process.setThreadPriority(10);

         try {
            ReadBuffer buffer;
            do {
               buffer = PrefetchReader.this.obtainFreeBuffer();
               // The buffer holding -1 is still queued, so the consumer receives size -1 as the
               // end-of-stream marker.
               buffer.size = PrefetchReader.this.inputStream.read(buffer.data);
               PrefetchReader.this.offerReadyBuffer(buffer);
            } while (buffer.size != -1);
         } catch (Throwable e) {
            PrefetchReader.this.readError = e;
            e.printStackTrace();
         } finally {
            // Runs on success, error and cancellation alike. The notify wakes a consumer waiting
            // in obtainReadyBuffer so it can see readFinished.
            synchronized (PrefetchReader.this.readyLock) {
               PrefetchReader.this.readFinished = true;
               PrefetchReader.this.readyLock.notify();
            }

            IoUtils.safeClose(new Closeable[]{PrefetchReader.this.inputStream});
         }
      }
   };

   /**
    * maxBufferCount is clamped to 1..64, so 0 becomes 1 and 100 becomes 64. Reading is submitted
    * at once, so the stream is read from before the constructor returns.
    */
   public PrefetchReader(InputStream inputStream, int bufferSize, int maxBufferCount) throws Throwable {
      this.inputStream = inputStream;
      this.bufferSize = bufferSize;
      if (maxBufferCount < 1) {
         maxBufferCount = 1;
      } else if (maxBufferCount > 64) {
         maxBufferCount = 64;
      }

      this.maxBufferCount = maxBufferCount;
      this.startReading();
   }

   @Override
   public ReadBuffer read() throws BaseException, InterruptedException {
      return this.obtainReadyBuffer();
   }

   @Override
   public void recycle(ReadBuffer buffer) {
      this.recycleBuffer(buffer);
   }

   /**
    * Setting canceled under freeLock wakes a reading task blocked for a free buffer so that it
    * throws ReaderAbortException. The task is then interrupted through its Future. Its finally
    * block still marks the read finished, so a waiting consumer gets a BaseException instead of
    * blocking.
    */
   @Override
   public void cancel() {
      synchronized (this.freeLock) {
         this.canceled = true;
         this.freeLock.notify();
      }

      Future future = this.readFuture;
      if (future != null) {
         try {
            future.cancel(true);
         } catch (Throwable ignored) {
            // cancelling is best effort
         }
         this.readFuture = null;
      }
   }

   private void startReading() throws Throwable {
      this.readFuture = DownloadEnvironment.getChunkExecutor().submit(this.readTask);
   }

   /**
    * Serves from the private chain first. Otherwise it allocates a new buffer while under the cap,
    * and only then waits for recycle to refill the shared list. Example with a cap of 2: the first
    * two calls allocate, and the third waits until the consumer recycles a buffer. Cancellation is
    * checked on every path, including after each wakeup.
    */
   private ReadBuffer obtainFreeBuffer() throws ReaderAbortException, InterruptedException {
      ReadBuffer buffer = this.localFreeHead;
      if (buffer != null) {
         if (this.canceled) {
            throw new ReaderAbortException(decrypt_string.decrypt(new int[]{30682}));
         } else {
            this.localFreeHead = buffer.next;
            buffer.next = null;
            return buffer;
         }
      } else {
         synchronized (this.freeLock) {
            if (this.canceled) {
               throw new ReaderAbortException(decrypt_string.decrypt(new int[]{3909}));
            } else {
               ReadBuffer head = this.freeHead;
               if (head == null && this.allocatedCount < this.maxBufferCount) {
                  ++this.allocatedCount;
                  return new ReadBuffer(this.bufferSize);
               }

               while (head == null) {
                  this.freeLock.wait();
                  if (this.canceled) {
                     throw new ReaderAbortException(decrypt_string.decrypt(new int[]{13514}));
                  }

                  head = this.freeHead;
               }

               // Takes the whole shared chain at once: the head is returned and the rest becomes
               // the private chain, leaving the shared list empty.
               this.localFreeHead = head.next;
               this.freeTail = null;
               this.freeHead = null;
               head.next = null;
               return head;
            }
         }
      }
   }

   private void recycleBuffer(ReadBuffer buffer) {
      synchronized (this.freeLock) {
         ReadBuffer tail = this.freeTail;
         if (tail == null) {
            this.freeTail = buffer;
            this.freeHead = buffer;
            // Notifies only when the list goes from empty to non-empty, the only state in which
            // the reading task waits.
            this.freeLock.notify();
         } else {
            tail.next = buffer;
            this.freeTail = buffer;
         }

      }
   }

   /**
    * localReadyHead is used without a lock, so read must not run on more than one thread at once.
    */
   private ReadBuffer obtainReadyBuffer() throws BaseException, InterruptedException {
      ReadBuffer buffer = this.localReadyHead;
      if (buffer != null) {
         this.localReadyHead = buffer.next;
         buffer.next = null;
         return buffer;
      } else {
         synchronized (this.readyLock) {
            ReadBuffer head = this.readyHead;
            if (head == null) {
               do {
                  // readFinished is checked only while the ready list is empty, so buffers queued
                  // before the task ended are all delivered before any error is raised.
                  if (this.readFinished) {
                     this.throwReadError();
                  }

                  this.readyLock.wait();
                  head = this.readyHead;
               } while (head == null);
            }

            this.localReadyHead = head.next;
            this.readyTail = null;
            this.readyHead = null;
            head.next = null;
            return head;
         }
      }
   }

   /**
    * Mirrors recycleBuffer: it notifies only when the ready list was empty, which wakes a consumer
    * blocked in obtainReadyBuffer.
    */
   private void offerReadyBuffer(ReadBuffer buffer) {
      synchronized (this.readyLock) {
         ReadBuffer tail = this.readyTail;
         if (tail == null) {
            this.readyTail = buffer;
            this.readyHead = buffer;
            this.readyLock.notify();
         } else {
            tail.next = buffer;
            this.readyTail = buffer;
         }

      }
   }

   /**
    * Always throws. An abort becomes BaseException 1068. Any other stored error goes to
    * IoUtils.handleException first. If that returns, or if there was no error at all (for example,
    * read was called after the -1 buffer), BaseException 1069 follows.
    */
   private void throwReadError() throws BaseException {
      Throwable error = this.readError;
      if (error != null) {
         if (error instanceof ReaderAbortException) {
            throw new BaseException(1068, decrypt_string.decrypt(new int[]{37575, 166, 180, 190, 169, 164, 231, 181, 162, 166, 163, 162, 181, 231, 164, 171, 168, 180, 162, 163, 230}));
         }

         IoUtils.handleException(error, decrypt_string.decrypt(new int[]{6241, 0, 18, 24, 15, 2, 62, 19, 4, 0, 5}));
      }

      throw new BaseException(1069, decrypt_string.decrypt(new int[]{26195, 50, 32, 42, 61, 48, 115, 33, 54, 50, 55, 54, 33, 115, 39, 54, 33, 62, 58, 61, 50, 39, 54, 55, 114}));
   }
}
