/*
 * Wraps a Bridge-backed it callback so that its four callbacks run the superclass code on the main
 * thread: the code-and-message callback, u and f taking an xz result, and the no-argument f. Every
 * override uses the same two-way check: on the main thread it calls super directly, and from any
 * other thread it posts a Runnable to MainThreadHandler. Arguments are captured as final locals
 * and reach super unchanged, except for a null message, which gets a fallback. The creation time
 * is stored for TimestampedListener.
 */
package com.bytedance.sdk.openadsdk.core.u;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.m.f.f.xz;
import com.common.decrypt_string;

// Forwards the callbacks to the listener on the main thread.
public class ln extends com.bytedance.sdk.openadsdk.oz.u.f.u.it implements TimestampedListener {
    /**
     * Creation time in milliseconds. It is assigned only in the constructor and returned unchanged
     * by getCreateTime().
     */
    private long createTime;

    public ln(Bridge bridge) {
        super(bridge);
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public void u(final int code, final String message) {
        // The fallback is chosen before the thread check, so a null message never reaches super on
        // either path.
        final String safeMessage = message != null ? message : decrypt_string.decrypt(new int[]{47619, 122153, 118246, 124161, 123963});
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.u(code, safeMessage);
        } else {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // ln.super targets the superclass method directly, so the posted Runnable does
                    // not run this override's looper check a second time.
                    ln.super.u(code, safeMessage);
                }
            });
        }
    }

    @Override
    public void u(final xz renderAdResult) {
        // renderAdResult is captured by reference; the main thread receives the same object the
        // caller passed in.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.u(renderAdResult);
        } else {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ln.super.u(renderAdResult);
                }
            });
        }
    }

    @Override
    public void f() {
        // The no-argument callback has nothing to capture, and only the thread on which it runs is
        // adjusted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.f();
        } else {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ln.super.f();
                }
            });
        }
    }

    @Override
    public void f(final xz renderAdResult) {
        // Mirrors u(xz): it runs inline on the main thread and is posted to MainThreadHandler from
        // any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.f(renderAdResult);
        } else {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ln.super.f(renderAdResult);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return this.createTime;
    }
}
