/*
 * Runs a subclass's fetchOaid on a new thread and waits a bounded time for it, returning whatever
 * the shared result field holds at that moment.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.common.decrypt_string;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class TimedOaidReader {

    /**
     * Written by the worker thread and read by the caller after the wait. It keeps this default
     * until a fetch completes.
     */
    private String result = decrypt_string.decrypt(new int[]{49231});//默认返回的oaid

    abstract String fetchOaid();

    final String fetchWithTimeout(long timeout) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final TimedOaidReader self = this;
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    self.result = self.fetchOaid();
                } catch (Throwable th) {
                }
                // Counting down after the catch releases the waiting caller even when fetchOaid
                // throws.
                countDownLatch.countDown();
            }
        }).start();
        try {
            // The wait lasts at most 150 ms. If it times out, the caller gets the current result
            // while the worker keeps running.
            countDownLatch.await(150L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return this.result;
    }
}
