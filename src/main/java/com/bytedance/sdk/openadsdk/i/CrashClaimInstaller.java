package com.bytedance.sdk.openadsdk.i;

import com.bytedance.init.x_2;

/**
 * Puts a crash claim (x_2) in front of the process's uncaught-exception handler: each uncaught
 * throwable is offered to the claim first, then handed on to the handler that was there before,
 * claimed or not, so the crash still ends as it would have.
 */
public final class lb_2 {
    private lb_2() {
    }

    public static void u(final x_2 claim) {
        if (claim == null) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    claim.u(throwable, thread);
                } catch (Throwable ignored) {
                    // A failing claim never stops the crash from going on.
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
