package com.bytedance.init;

/**
 * A host's claim on a crash or a hang: the host answers whether it is its own (its code on the
 * stack) and takes its record of it. The ad SDK's crash monitor set-up (openadsdk.i.u) gives one.
 */
public interface CrashClaim {
    /** Whether the uncaught throwable of the thread is the host's; it takes its record when so. */
    boolean claimsCrash(Throwable th, Thread thread);

    /** Whether the main thread's current hang is the host's. */
    boolean claimsHang();
}
