/*
 * Wraps a Bridge-backed z callback so that its code-and-message callback and its list-of-d
 * callback run the superclass code on the main thread. Each override compares the current looper
 * with the main looper: on the main thread it calls super at once, and on any other thread it
 * posts a Runnable to MainThreadHandler. The instance also keeps its creation time for
 * TimestampedListener.
 */
package com.bytedance.sdk.openadsdk.core.u;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.m.f.f.d;
import com.common.decrypt_string;

import java.util.List;

// Forwards the callbacks to the listener on the main thread.
public class ci extends com.bytedance.sdk.openadsdk.oz.u.f.u.z implements TimestampedListener {
    /**
     * Creation time in milliseconds. It is assigned only in the constructor and returned unchanged
     * by getCreateTime().
     */
    private long createTime;

    public ci(Bridge bridge) {
        super(bridge);
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public void u(final int code, final String message) {
        // A null message is replaced with a fixed fallback string before either dispatch path, so
        // both paths pass the same text.
        final String safeMessage = message != null ? message : decrypt_string.decrypt(new int[]{12576, 87562, 83653, 93730, 93976});
        // On the main thread the superclass runs before this method returns; on any other thread
        // this method returns first and delivery happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.u(code, safeMessage);
        } else {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // ci.super calls the superclass method directly and does not re-enter this
                    // override, so the looper check is not repeated.
                    ci.super.u(code, safeMessage);
                }
            });
        }
    }

    @Override
    public void u(final List<d> list) {
        // The list reference is captured as is, so changes the caller makes before the post runs
        // are visible on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.u(list);
        } else {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ci.super.u(list);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return this.createTime;
    }
}
