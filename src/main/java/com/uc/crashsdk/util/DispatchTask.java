/*
 * Routes an integer task code to the component that handles it, so one Runnable type can be queued
 * on a Handler and later fan out by code. run() covers the codes whose handlers return nothing,
 * and runForResult() covers the codes whose handlers return a boolean. The code and the optional
 * argument array are fixed at construction and passed on unchanged. Code 10 carries a wrapped
 * Runnable and goes back to HandlerPool, which is how HandlerPool.postDelayed can track and cancel
 * posted work. Unknown codes are logged with toString() and otherwise ignored.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;
import com.uc.crashsdk.AppInfo;
import com.uc.crashsdk.CrashEnv;
import com.uc.crashsdk.CrashFileStore;
import com.uc.crashsdk.CrashSession;

public class DispatchTask implements Runnable {
    /**
     * Constant true, so the AssertionError after each unknown-code log is never thrown and those
     * paths just return.
     */
    private static final boolean ASSERTIONS_DISABLED = true;
    /**
     * Selects the handler in run() and runForResult(), and is appended to toString() for log
     * lines.
     */
    private final int code;
    /**
     * Forwarded as is. The one-argument constructor leaves it null, so code 10 needs the
     * two-argument form, because HandlerPool.runTask reads args[0] as the Runnable to run.
     */
    private final Object[] args;

    public DispatchTask(int code) {
        this.code = code;
        this.args = null;
    }

    public DispatchTask(int code, Object[] args) {
        this.code = code;
        this.args = args;
    }

    @Override
    public void run() {
        int i = this.code;
        // Code 10 skips every branch below and falls through to HandlerPool.runTask at the end.
        // For example, new DispatchTask(10, new Object[]{r}).run() ends up calling r.run().
        if (i != 10) {
            if (i == 500) {
                SdkCheck.handleTask(i);
                return;
            } else if (i != 700) {
                if (i == 800) {
                    SdkUtils.runTask(i);
                    return;
                } else if (i != 201 && i != 202) {
                    switch (i) {
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                            CrashSession.runTask(i);
                            return;
                        default:
                            switch (i) {
                                case 301:
                                case 302:
                                case 303:
                                    Reporter.handleTask(i, this.args);
                                    return;
                                default:
                                    switch (i) {
                                        case 401:
                                        case 402:
                                        case 403:
                                            // 401–403 break out of the switches to the shared
                                            // CrashEnv.handleTask call below. 404 is in neither
                                            // this range nor the next one, so it reaches the
                                            // logging default.
                                            break;
                                        default:
                                            switch (i) {
                                                case 405:
                                                case 406:
                                                case 407:
                                                case 408:
                                                case 409:
                                                case 410:
                                                case 411:
                                                case 412:
                                                case 413:
                                                case 414:
                                                case 415:
                                                case 416:
                                                    // 405–416 also break to the shared
                                                    // CrashEnv.handleTask call.
                                                    break;
                                                default:
                                                    // Any unmatched code ends here: it is logged with
                                                    // toString(), which adds the instance identity and
                                                    // the code, and then dropped without calling a
                                                    // handler.
                                                    StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{49147, 174, 149, 144, 149, 148, 140, 149, 219, 154, 136, 130, 149, 152, 219, 137, 142, 149, 149, 154, 153, 151, 158, 193, 219}));
                                                    sb.append(toString());
                                                    Logger.logError(decrypt_string.decrypt(new int[]{60223, 92, 77, 94, 76, 87, 76, 91, 84}), sb.toString());
                                                    if (ASSERTIONS_DISABLED) {
                                                        return;
                                                    }
                                                    throw new AssertionError();
                                            }
                                    }
                            }
                            // Reached only through the break statements for 401–403 and 405–416,
                            // with args forwarded.
                            CrashEnv.handleTask(i, this.args);
                            return;
                    }
                } else {
                    AppInfo.handleTask(i);
                    return;
                }
            } else {
                CrashFileStore.onMessage(i);
                return;
            }
        }
        HandlerPool.runTask(i, this.args);
    }

    /**
     * Synchronous counterpart of run() for handlers that report success. 451 and 452 go to
     * CrashEnv, 351–354 to Reporter and 751–756 to CrashFileStore. Any other code is logged and
     * yields false.
     */
    public final boolean runForResult() {
        int i = this.code;
        if (i == 451 || i == 452) {
            return CrashEnv.handleTaskResult(i, this.args);
        }
        switch (i) {
            case 351:
            case 352:
            case 353:
            case 354:
                return Reporter.dispatchTaskResult(this.code, this.args);
            default:
                switch (i) {
                    case 751:
                    case 752:
                    case 753:
                    case 754:
                    case 755:
                    case 756:
                        return CrashFileStore.handleMessage(this.code, this.args);
                    default:
                        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{20443, 142, 181, 176, 181, 180, 172, 181, 251, 168, 162, 181, 184, 251, 169, 174, 181, 181, 186, 185, 183, 190, 225, 251}));
                        sb.append(toString());
                        Logger.logError(decrypt_string.decrypt(new int[]{45524, 183, 166, 181, 167, 188, 167, 176, 191}), sb.toString());
                        if (ASSERTIONS_DISABLED) {
                            return false;
                        }
                        throw new AssertionError();
                }
        }
    }

    @Override
    public String toString() {
        // Appends the code to Object's default class-and-hash text, so a log line identifies both
        // the instance and its task code.
        return super.toString() + decrypt_string.decrypt(new int[]{61064, 200, 233, 235, 252, 225, 231, 230, 215}) + this.code;
    }
}
