/*
 * Runs one render attempt through a BaseWebViewHolder for a Session and races it against a
 * scheduled timeout. render schedules a TimeoutRunnable and then starts the holder. A success
 * callback cancels the timer and delivers the render data to the session's result. A failure
 * callback or the timeout goes through fail, which reports to the render monitor and then either
 * lets the session claim this renderer or marks the session done and reports the error code. The
 * session's done flag and the finished flag make later fail calls return early, and onDestroy
 * tears down the holder and the timer.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.bytedance.sdk.component.adexpress.webcache.BaseWebViewHolder;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExpressRenderer implements RenderCallback {
    private RenderRequest renderHelper;
    private Context context;
    private BaseWebViewHolder renderer;

    private InteractionListener listener;
   /**
    * Set by render, cleared by cancelTimeout; the timeout task runs on the scheduler's thread
    * while callbacks may run elsewhere.
    */
   private ScheduledFuture<?> renderTimeoutFuture;
   /**
    * Set only at the end of a fail call that reached the claim step; once true, fail returns at
    * once.
    */
   private AtomicBoolean finished;

   public ExpressRenderer(Context context, RenderRequest renderHelper, BaseWebViewHolder renderer,
                          InteractionListener listener) {
       this.context = context;
        this.renderHelper = renderHelper;
       this.listener = listener;
       finished = new AtomicBoolean(false);
       this.renderer = renderer;
        // The holder gets the interaction listener here, before any render call.
        renderer.setListener(this.listener);
   }

    @Override
    public boolean render(final Session session) {
        final int timeout = renderHelper.getRenderTimeout();
        // A negative timeout fails at once with code 107 and never starts the holder; the message
        // ends with the timeout value. A timeout of 0 is scheduled with no delay, so the timeout
        // task can fire right away.
        if (timeout < 0) {
            fail(session, 107, decrypt_string.decrypt(new int[]{35584, 116, 105, 109, 101, 32, 105, 115, 32}) + timeout);
        } else {
            // Scheduling before startRender means a holder that never calls back still ends in
            // fail with code 107.
            renderTimeoutFuture = TaskScheduler.schedule(new TimeoutRunnable(1, session), timeout, TimeUnit.MILLISECONDS);
            renderer.startRender(new RenderResultCallback() {
                @Override
                public void onRenderSuccess(View view, RenderData renderData) {
                    // Cancelled even when the session is already done, so a pending timeout cannot
                    // call fail later.
                    cancelTimeout();
                    if (session.isDone()) {
                        return;
                    }
                    RenderResult result = session.getResult();
                    // With no result object there is nothing to deliver, and the session is left
                    // not done.
                    if (result == null) {
                        return;
                    }
                    result.deliver(renderer, renderData);
                    session.setDone(true);
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    fail(session, code, msg);
                }
            });
        }
        // Returns true on every path, including the immediate failure for a negative timeout.
        return true;
    }
    @Override
    public void onDestroy() {
        renderer.destroy();
        cancelTimeout();
    }
    public BaseWebViewHolder getRenderer() {
        return this.renderer;
    }


   /**
    * cancel(false) lets a timeout task that is already running finish, and nulling the field makes
    * later calls do nothing. If cancelling throws, the log step is skipped.
    */
   private void cancelTimeout() {
       try {
           if (renderTimeoutFuture != null && !renderTimeoutFuture.isCancelled()) {
               renderTimeoutFuture.cancel(false);
               renderTimeoutFuture = null;
           }
       } catch (Throwable e) {
           e.printStackTrace();
           return;
       }
       try {
           LogUtils.e(decrypt_string.decrypt(new int[]{59154, 64, 119, 124, 118, 119, 96, 91, 124, 102, 119, 96, 113, 119, 98, 102, 125, 96}), decrypt_string.decrypt(new int[]{29254, 17, 35, 36, 16, 47, 35, 49, 102, 20, 35, 40, 34, 35, 52, 102, 37, 39, 40, 37, 35, 42, 102, 50, 47, 43, 35, 41, 51, 50, 102, 50, 47, 43, 35, 52}));
       } catch (Throwable e) {
           e.printStackTrace();
       }
   }

   /**
    * Only type 1 does anything; any other type value makes run a no-op.
    */
   private class TimeoutRunnable implements Runnable {
       private int timeoutType;
       Session callback;
       public TimeoutRunnable(int type,final Session session) {
           timeoutType = type;
           this.callback = session;
       }
       @Override
       public void run() {
           if (timeoutType == 1) {
               LogUtils.e(decrypt_string.decrypt(new int[]{48643, 81, 102, 109, 103, 102, 113, 74, 109, 119, 102, 113, 96, 102, 115, 119, 108, 113}), decrypt_string.decrypt(new int[]{45988, 243, 193, 198, 242, 205, 193, 211, 132, 246, 193, 202, 192, 193, 214, 132, 208, 205, 201, 193, 203, 209, 208}));
               // Pauses the holder before reporting code 107 with a null message.
               renderer.setPaused(true);
               fail(callback, 107, null);
           }
       }
   }
   private void fail(Session session, int errorCode, String msg) {
       if (session.isDone()) {
           return;
       }
       if (finished.get()) {
           return;
       }
       // Stops the timer first so a timeout cannot enter fail again while this failure is handled.
       cancelTimeout();
       renderHelper.getRenderMonitor().notifyError(errorCode, msg);

       // If the session accepts this renderer as claimer, control passes to onClaimed. Otherwise
       // the session is marked done before onFail, so a call that re-enters fail returns at the
       // isDone check.
       if (session.claim(this)) {
           session.onClaimed(this);
       } else {
           if (session.isDone()) {
               return;
           }
           RenderResult result = session.getResult();
           if (result == null) {
               return;
           }

           session.setDone(true);
           result.onFail(errorCode);
       }
       // Reached only after a claim or a delivered failure; the early returns in the else branch
       // leave finished false.
       finished.getAndSet(true);
   }
}
