/*
 * Runs an ordered list of handler classes against an AdContext until one of them handles it.
 * Subclasses fill handlers in their constructors. execute creates a fresh instance of each class,
 * skips any whose canHandle is false and stops at the first whose handle returns true, then runs
 * SuccessHandler. When a retryable handler fails it can set keepGoing, which marks the contexts of
 * later handlers as not primary.
 */
package com.qq.e.comm.plugin.install;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.i.download.DownloadActionCallback;
import com.qq.e.comm.plugin.install.download.WrappedActionCallback;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

abstract class RouteChain implements ShowDispatcher {
    protected final List<Class<? extends ShowHandler>> handlers;
    /**
     * Not reset by execute, so it carries over between calls on the same chain instance, and once
     * true it stays true.
     */
    private boolean keepGoing;

    /**
     * Requires a no-argument constructor; any instantiation failure returns null.
     */
    private ShowHandler instantiate(Class<? extends ShowHandler> cls) {
        ShowHandler handler = null;
        try {
            return (ShowHandler) cls.newInstance();
        } catch (Exception e) {
        }
        return handler;
    }

    protected RouteChain() {
        this.handlers = new ArrayList();
        this.keepGoing = false;
    }

    @Override
    public void execute(AdContext adContext, DownloadActionCallback iActionCallback) {
        // An empty chain does nothing: no callback, no report and no onRouteFinished.
        if (this.handlers.size() > 0) {
            iActionCallback = new WrappedActionCallback(iActionCallback);
            ReportHelper.reportStatus(false, 0, adContext);
            long currentTimeMillis = System.currentTimeMillis();
            for (Class cls : this.handlers) {
                ShowHandler handler = instantiate(cls);
                // A class that cannot be instantiated ends the run with status 1 and skips
                // onFailed and onRouteFinished.
                if (handler == null) {
                    ReportHelper.reportStatus(true, 1, adContext);
                    return;
                }
                boolean canHandle = handler.canHandle(adContext);
                Logger2.log(getClass().getSimpleName(), cls.getSimpleName()
                        + decrypt_string.decrypt(new int[]{58522, 182, 186, 249, 251, 244, 219, 249, 238, 243, 245,
                        244, 186, 167, 186}) + canHandle);
                if (canHandle) {
                    // A handler that runs before any retryable failure has asked to continue is
                    // primary. After keepGoing becomes true, later handlers get false.
                    adContext.isPrimary = !this.keepGoing;
                    boolean handled = handler.handle(adContext, iActionCallback);
                    Logger2.log(getClass().getSimpleName(), cls.getSimpleName()
                            + decrypt_string.decrypt(new int[]{27436, 0, 12, 77, 79, 88, 69, 67, 66, 106, 69, 66, 69,
                            95, 68, 12, 17, 12}) + handled);
                    if (handled) {
                        ShowHandler successHandler = instantiate(SuccessHandler.class);
                        if (successHandler != null && successHandler.canHandle(adContext)) {
                            successHandler.handle(adContext, iActionCallback);
                        }
                        ReportHelper.reportDuration(2300008, currentTimeMillis, adContext);
                        return;
                    } else if (handler instanceof RetryableHandler) {
                        boolean z;
                        if (!this.keepGoing) {
                            // keepGoing becomes true if it already was or if shouldContinue
                            // returns true. It becomes false only when it was false and
                            // shouldContinue declines.
                            if (!((RetryableHandler) handler).shouldContinue()) {
                                z = false;
                                this.keepGoing = z;
                                continue;
                            }
                        }
                        z = true;
                        this.keepGoing = z;
                    }
                }
            }
            // Reached only when no handler returned true.
            if (adContext.notifyOnFailure) {
                iActionCallback.onFailed();
            }
            adContext.onRouteFinished();
            ReportHelper.reportStatus(true, 2, adContext);
        }
    }
}
