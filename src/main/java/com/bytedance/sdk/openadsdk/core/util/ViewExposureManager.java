package com.bytedance.sdk.openadsdk.core.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.interaction.ClickListener;

import java.lang.ref.WeakReference;

/**
 * Clicks held back until the ad's container has been laid out, and whether a container is
 * exposed (shown on screen) when they run.
 */
public final class ViewExposureManager {
    private ViewExposureManager() {
    }

    /**
     * Queues the click on the container's main-thread queue (it runs once the container is
     * attached); dropped when the container is gone.
     */
    public static void enqueue(WeakReference<ViewGroup> container, final ClickListener listener) {
        ViewGroup view = container == null ? null : container.get();
        if (view == null || listener == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        });
    }

    /** Shown, and some part of it on screen. */
    public static boolean isMarked(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
