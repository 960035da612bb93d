package com.bytedance.sdk.openadsdk.i;

import com.bytedance.init.CrashClaim;

/**
 * Puts a crash claim (CrashClaim) in front of the process's uncaught-exception handler: each uncaught
 * throwable is offered to the claim first, then handed on to the handler that was there before,
 * claimed or not, so the crash still ends as it would have.
 */
public final class CrashClaimInstaller {
    private CrashClaimInstaller() {
    }

    public static void install(final CrashClaim claim) {
        if (claim == null) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    claim.claimsCrash(throwable, thread);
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
