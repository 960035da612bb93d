/*
 * A thread-safe FIFO queue with a fixed capacity: offering to a full queue removes the head and
 * tries the offer again, so the newest values are kept.
 */
package com.vivo.unionsdk.cache2;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BoundedQueue<E> extends ConcurrentLinkedQueue<E> {
    private final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    // When full, the oldest element is dropped to make room.
    @Override
    public boolean offer(E element) {
        try {
            if (size() < capacity)
                return super.offer(element);

            poll();
            // This calls the override again, not super, so the size check runs on the next pass; a
            // concurrent producer may fill the freed slot first, and then one more element is
            // removed.
            return offer(element);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{
                    5002, 198, 227, 231, 227, 254, 201, 229, 228, 233,
                    255, 248, 248, 239, 228, 254, 198, 227, 228, 225,
                    239, 238}), decrypt_string.decrypt(new int[]{
                    65276, 147, 154, 154, 153, 142}), e);
        }

        // Reached only when the try block threw and the error was logged.
        return false;
    }
}
