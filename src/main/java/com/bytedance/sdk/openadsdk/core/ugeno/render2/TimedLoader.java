/*
 * Wraps a TemplateRenderer with a render timeout and reports the outcome to a Session. render
 * schedules a TimeoutTask, then starts the renderer with a callback for success and failure. A
 * failure or a timeout either hands the session to another handler through claim and onClaimed or
 * calls onFail on the session's result. The finished flag, timeoutFuture and the session's done
 * flag are shared by these paths.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation.RenderEvent;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.adexpress.render.RenderResultCallback;
import com.bytedance.sdk.component.adexpress.render.Session;
import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimedLoader implements RenderCallback {
    /**
     * Set on render failure and at the end of failLoad; failLoad returns early once it is set, so
     * a timeout firing after a failure does nothing.
     */
    private AtomicBoolean finished;
    private TemplateRenderer template;
    private RenderRequest config;
    private Context context;
    /**
     * Holds the pending timeout; it is cleared after a successful cancel, so later cancelTimeout
     * calls skip the cancel.
     */
    private ScheduledFuture<?> timeoutFuture;

    public TimedLoader(Context context, TemplateRenderer renderer,
                       InteractionListener listener, RenderRequest config) {
        this.context = context;
        this.template = renderer;
        this.config = config;
        this.finished = new AtomicBoolean(false);
        // The listener is attached here, so it is in place before render starts the template.
        this.template.setEventListener(listener);
    }

    @Override
    public boolean render(final Session callback) {
        // A negative timeout fails at once with code 137 without starting the renderer; zero
        // schedules the timeout to run as soon as possible.
        int timeout = config.getRenderTimeout();
        if (timeout < 0) {
            failLoad(callback, 137);
        } else {
            // Captures this loader, because inside the anonymous callback this would refer to the
            // callback.
            final TimedLoader that = this;
            timeoutFuture = TaskScheduler.schedule(new TimeoutTask(1, callback),
                            timeout, TimeUnit.MILLISECONDS);

            template.startRender(new RenderResultCallback() {
                @Override
                public void onRenderSuccess(View view, RenderData data) {
                    // A session that is already done, for example one already failed by the
                    // timeout, ignores the late success.
                    if (callback.isDone()) return;
                    cancelTimeout();
                    RenderEvent event = new RenderEvent();
                    final int kSuccess = 0;
                    event.setCode(kSuccess);
                    ((TemplateRequest) config).getRenderMonitor().onRenderResult(event);

                    ((TemplateRequest) config).getStats().markSuccess();
                    // With no result object, the monitor and stats are still updated, but the
                    // session is not marked done.
                    RenderResult rr = callback.getResult();
                    if (rr == null) return;

                    rr.deliver(template, data);
                    callback.setDone(true);

                }

                @Override
                public void onRenderFail(int code, String msg) {
                    // The timeout is cancelled and finished is set before reporting, so a timeout
                    // task that still runs will not report a second failure.
                    cancelTimeout();
                    finished.set(true);
                    RenderEvent event = new RenderEvent();
                    event.setCode(code);
                    ((TemplateRequest) config).getRenderMonitor().onRenderResult(event);

                    // Hand over to the next renderer in the chain when there is one
                    if (callback.claim(that)) {
                        callback.onClaimed(that);
                    } else {

                        if (callback.isDone()) return;
                        RenderResult rr = callback.getResult();
                        if (rr == null) return;

                        callback.setDone(true);
                        rr.onFail(code);
                    }
                }
            });
        }
        return true;
    }

    /**
     * Only stage 1 does anything; the loader creates it with stage 1.
     */
    private class TimeoutTask implements Runnable {
        private int stage;
        Session callback;

        TimeoutTask(int stage, Session callback) {
            this.stage = stage;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (this.stage == 1) {
                LogUtils.d(decrypt_string.decrypt(new int[]{59475, 1, 54, 61, 55, 54, 33, 26, 61, 39, 54, 33, 48, 54, 35, 39, 60, 33}),
                        decrypt_string.decrypt(new int[]{41927, 178, 160, 162, 169, 231, 149, 162, 169, 163, 162, 181, 231, 179, 174, 170, 162, 168, 178, 179}));
                // The renderer is marked cancelled before the failure is reported with the same
                // code 137 used for a negative timeout.
                template.setCancelled(true);
                failLoad(callback, 137);
            }
        }
    }

    private void cancelTimeout() {
        try {
            if (timeoutFuture != null &&
                    !timeoutFuture.isCancelled()) {
                // cancel(false) does not interrupt a task that is already running, so a timeout in
                // progress still reaches failLoad, where the guards apply.
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable e) {
            // When cancelling throws, the method returns early and skips the log line.
            e.printStackTrace();
            return;
        }
        try {
            LogUtils.d(decrypt_string.decrypt(new int[]{27173, 119, 64, 75, 65, 64, 87, 108, 75, 81, 64, 87, 70, 64, 85, 81, 74, 87}),
                    decrypt_string.decrypt(new int[]{60073, 220, 206, 204, 199, 137, 251, 204, 199, 205, 204, 219, 137, 202, 200, 199, 202, 204, 197, 137, 221, 192, 196, 204, 198, 220, 221, 137, 221, 192, 196, 204, 219}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void failLoad(Session callback, int code) {
        // A session already done or a loader already finished makes this a no-op, which keeps a
        // timeout and a render failure from both reporting.
        if (callback.isDone()) return;
        if (finished.get()) return;

        cancelTimeout();
        RenderEvent event = new RenderEvent();
        event.setCode(code);
        ((TemplateRequest) config).getRenderMonitor().onRenderResult(event);

        // A claiming handler takes over the session; only when none does is the failure code
        // delivered to the result.
        if (callback.claim(this)) {
            callback.onClaimed(this);
        } else {

            if (callback.isDone()) return;
            RenderResult rr = callback.getResult();
            if (rr == null) return;
            callback.setDone(true);
            rr.onFail(code);
        }

        // Set last, so the same loader cannot report a failure again through this method.
        finished.getAndSet(true);
    }

    /**
     * Has no body, so destroying the loader does not cancel the pending timeout.
     */
    @Override
    public void onDestroy() {

    }
}
