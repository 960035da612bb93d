/*
 * Passes fixed-size ReadBuffers between a producing side and a consuming side. get() gives the
 * producer a buffer, taken from the ready list filled by enqueue, or newly allocated while fewer
 * than maxBuffers exist, or else waited for. recycle() appends used buffers to a chain, and
 * takeWaiting() claims the whole chain at once and then drains it buffer by buffer. close() sets a
 * flag and wakes both sides, which then throw ReaderAbortException instead of waiting.
 */
package com.ss.android.socialbase.downloader.io;

import com.common.decrypt_string;

// Two linked queues of ReadBuffer chained through ReadBuffer.next, each guarded by its own lock.
class BufferPool implements BufferProvider, BufferConsumer {
    private final int maxBuffers;
    private final int bufferSize;
    
    private final Object readyLock = new Object();
    private final Object waitLock = new Object();
    
    private ReadBuffer readyHead;
    private ReadBuffer readyTail;
    
    private ReadBuffer recycledHead;
    private ReadBuffer recycledTail;
    private ReadBuffer waitingHead;
    
    private int createdCount;
    private volatile boolean closed;
    
    /**
     * Both values have floors: a pool built with (10, 4096) ends up with 64 buffers of 8192 bytes.
     */
    BufferPool(int maxBuffers, int bufferSize) {
        final int size = bufferSize < 8192 ? 8192 : bufferSize;
        this.maxBuffers = maxBuffers < 64 ? 64 : maxBuffers;
        this.bufferSize = size;
    }
    
    /**
     * Buffers left over from the last claimed chain are served from recycledHead without taking a
     * lock, so this method relies on a single calling thread. When that list is empty, it waits
     * for a chain to appear. It then claims the chain by keeping its remainder in recycledHead,
     * clearing waitingHead, and nulling recycledTail so the next recycle starts a new chain. A
     * closed pool throws only when nothing is waiting.
     */
    @Override
    public ReadBuffer takeWaiting() throws ReaderAbortException, InterruptedException {
        ReadBuffer recycled = recycledHead;
        if (recycled != null) {
            recycledHead = recycled.next;
            recycled.next = null;
            return recycled;
        }
        
        synchronized (waitLock) {
            ReadBuffer waiting = waitingHead;
            while (waiting == null) {
                if (closed) {
                    throw new ReaderAbortException(decrypt_string.decrypt(new int[]{39014, 20, 3, 7, 2}));
                }
                
                waitLock.wait();
                
                waiting = waitingHead;
            }
            
            recycledHead = waiting.next;
            recycledTail = null;
            
            waitingHead = null;
            waiting.next = null;
            return waiting;
        }
    }
    
    /**
     * notify wakes one thread blocked in get(), which matches the one buffer added.
     */
    @Override
    public void enqueue(ReadBuffer buffer) {
        synchronized (readyLock) {
            final ReadBuffer tail = readyTail;
            if (tail == null) {
                readyTail = buffer;
                readyHead = buffer;
            } else {
                tail.next = buffer;
                readyTail = buffer;
            }
            
            readyLock.notify();
        }
    }
    
    /**
     * createdCount counts every buffer ever allocated, so no more than maxBuffers exist in total.
     * Once that limit is reached, callers wait for enqueue. The closed flag is checked both before
     * the first wait and after each wake-up.
     */
    @Override
    public ReadBuffer get() throws ReaderAbortException, InterruptedException {
        synchronized (readyLock) {
            if (closed) {
                throw new ReaderAbortException(decrypt_string.decrypt(new int[]{17271, 24, 21, 3, 22, 30, 25}));
            }
            
            ReadBuffer buffer = readyHead;
            if (buffer == null) {
                if (createdCount < maxBuffers) {
                    ++createdCount;
                    return new ReadBuffer(bufferSize);
                }
                
                do {
                    readyLock.wait();
                    
                    if (closed) {
                        throw new ReaderAbortException(decrypt_string.decrypt(new int[]{62008, 87, 90, 76, 89, 81, 86}));
                    }
                    
                    buffer = readyHead;
                } while (buffer == null);
            }
            
            readyHead = buffer.next;
            if (buffer == readyTail) {
                readyTail = null;
            }
            
            buffer.next = null;
            return buffer;
        }
    }
    
    /**
     * Only the first buffer of a new chain sets waitingHead and wakes takeWaiting. Later buffers
     * extend that chain until it is claimed.
     */
    @Override
    public void recycle(ReadBuffer buffer) {
        synchronized (waitLock) {
            final ReadBuffer tail = recycledTail;
            if (tail == null) {
                recycledTail = buffer;
                waitingHead = buffer;
                waitLock.notify();
            } else {
                tail.next = buffer;
                
                recycledTail = buffer;
            }
        }
    }
    
    /**
     * closed is set before the notifications, so any thread that wakes sees it and throws rather
     * than waiting again.
     */
    public void close() {
        closed = true;
        
        synchronized (readyLock) {
            readyLock.notifyAll();
        }
        
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }
}
