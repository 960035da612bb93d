package com.qq.e.comm.plugin.util.timer;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.registry.ListenerList;
import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;

/**
 * Ticks once a second on the main thread, with the time elapsed since start, until the listener's
 * total time. Unless told to tick always, it stops counting while the ad's activity is paused
 * (the LifecycleCallback events of the ad) and goes on when it is resumed.
 */
public class LifecycleHelper implements ListenerProvider {
    static final long INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ListenerList listeners = new ListenerList();
    private final AdInfo2 ad;
    private Destroyable listener;
    private long elapsed;
    private boolean paused;
    private boolean stopped;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (stopped || paused) {
                return;
            }
            elapsed += INTERVAL_MS;
            listener.onTick(elapsed);
            if (elapsed < listener.getTotalTime()) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public LifecycleHelper(AdInfo2 ad) {
        this.ad = ad;
    }

    public void start(Destroyable listener, boolean alwaysTick) {
        this.listener = listener;
        listener.onStart(0);
        if (!alwaysTick) {
            LifecycleCallback lifecycle = PluginRegistry.getInstance(ad.getCallbackKey(), LifecycleCallback.class);
            if (lifecycle != null) {
                lifecycle.lifecycleEvent().addListener(new SimpleCallback<LifecycleCallback.Status>(this) {
                    @Override
                    public void onEvent(LifecycleCallback.Status event) {
                        setPaused(event == LifecycleCallback.Status.PAUSED);
                    }
                });
            }
        }
        handler.postDelayed(tick, INTERVAL_MS);
    }

    void setPaused(boolean paused) {
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        handler.removeCallbacks(tick);
        if (!paused && !stopped && elapsed < listener.getTotalTime()) {
            handler.postDelayed(tick, INTERVAL_MS);
        }
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(tick);
    }

    @Override
    public ListenerList getListenerList() {
        return listeners;
    }

    @Override
    public boolean isDestroyed() {
        return stopped;
    }
}
