/*
 * Tracks whether the app is in the foreground by registering activity lifecycle callbacks on the
 * Application given to init, treating a currentActivityHash of zero as "no visible activity". A
 * start or resume seen while the hash is zero fires notifyForeground, and stopping the tracked
 * activity outside a configuration change clears the hash and fires notifyBackground. Each notify
 * method sets state, then hands ThreadUtil.execute a task that walks the listeners and drops any
 * whose callback returns true. Adding and removing listeners also go through ThreadUtil, using
 * post instead of execute while a callback is running. addTimedListener also schedules a timeout
 * that removes the listener and calls onTimeout.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppForegroundTracker {
    /**
     * Set on every resume and cleared on stop only when the stopped activity is this same
     * instance, so a stop for an older activity leaves a newer one in place.
     */
    private volatile Activity currentActivity;
    /**
     * Stays -1 until the first resume whose activity has an intent, then becomes 1 if that intent
     * has source bounds, else 0, and is never recomputed.
     */
    private volatile int launchType = -1;
    /**
     * Zero means background; any other value is the hash of the activity last seen starting,
     * resuming or pausing from zero.
     */
    private int currentActivityHash;
    private Context appContext;
    private final List<ForegroundListener> listeners = new ArrayList<>();

    private static class InstanceHolder {
        private static final AppForegroundTracker INSTANCE = new AppForegroundTracker();
    }

    public interface ForegroundListener {
        boolean onForeground();

        boolean onBackground();
    }

    public interface TimedListener extends ForegroundListener {
        void onTimeout();
    }

    static class ForegroundState {
        static int UNKNOWN = -1;
        static int BACKGROUND = 0;
        static int FOREGROUND = 1;
    }

    /**
     * UNKNOWN only until the first notify or isForeground call, after which it holds FOREGROUND or
     * BACKGROUND.
     */
    private volatile int state = ForegroundState.UNKNOWN;
    /**
     * True while a listener callback runs, so addListener and removeListener queue their change
     * with ThreadUtil.post instead of ThreadUtil.execute.
     */
    private volatile boolean dispatching;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            logLifecycle(decrypt_string.decrypt(new int[]{63493,106,107,68,102,113,108,115,108,113,124,70,119,96,100,113,96,97}), activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            logLifecycle(decrypt_string.decrypt(new int[]{62611,252,253,210,240,231,250,229,250,231,234,192,231,242,225,231,246,247}), activity);
            // A previous hash of zero marks a return from background; once start records a nonzero
            // hash, the following resume sees it and does not notify a second time.
            int previousActivity = currentActivityHash;
            currentActivityHash = activity != null ? activity.hashCode() : previousActivity;
            if (previousActivity == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logLifecycle(decrypt_string.decrypt(new int[]{36466,29,28,51,17,6,27,4,27,6,11,32,23,1,7,31,23,22}), activity);
            currentActivity = activity;

            int previousActivity = currentActivityHash;
            if (activity != null) {
                currentActivityHash = activity.hashCode();
            }

            if (previousActivity == 0) {
                // 从后台返回前台
                notifyForeground();
            }

            // Evaluated only while launchType is still negative, so only the first resume with an
            // intent decides it.
            if (launchType < 0 && currentActivity != null && currentActivity.getIntent() != null) {
                launchType = currentActivity.getIntent().getSourceBounds() == null ? 0 : 1;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logLifecycle(decrypt_string.decrypt(new int[]{54597,42,43,4,38,49,44,51,44,49,60,21,36,48,54,32,33}), activity);
            // Adopts the paused activity's hash only when none is recorded, and does not notify
            // foreground when doing so.
            if (currentActivityHash == 0) {
                currentActivityHash = activity != null ? activity.hashCode() : 0;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            logLifecycle(decrypt_string.decrypt(new int[]{58691,44,45,2,32,55,42,53,42,55,58,16,55,44,51,51,38,39}), activity);
            if (currentActivity == activity) {
                currentActivity = null;
            }
            // Only the recorded activity counts, and a stop caused by a configuration change such
            // as rotation is skipped, so recreating an activity does not report background.
            if (activity != null && activity.hashCode() == currentActivityHash
                    && !activity.isChangingConfigurations()) {
                currentActivityHash = 0;
                notifyBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Do nothing.
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logLifecycle(decrypt_string.decrypt(new int[]{63,80,81,126,92,75,86,73,86,75,70,123,90,76,75,77,80,70,90,91}), activity);
        }
    };

    private AppForegroundTracker() {
    }

    private void logLifecycle(String event, Activity activity) {
    }

    /**
     * 获取本类单例
     *
     * @return 单例
     */
    public static AppForegroundTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void notifyBackground() {
        state = ForegroundState.BACKGROUND;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Removal goes through the iterator so a listener that returns true is dropped
                // during the walk.
                final Iterator<ForegroundListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    final ForegroundListener listener = iterator.next();
                    // 列表接口回调可能导致listener主动删除，标记当前需要遍历删除元素，标记添加元素需要放入消息队列做
                    dispatching = true;
                    if (listener.onBackground()) {
                        iterator.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    private void notifyForeground() {
        state = ForegroundState.FOREGROUND;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Same walk as notifyBackground, but calls onForeground and removes each listener
                // that returns true.
                final Iterator<ForegroundListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    final ForegroundListener listener = iterator.next();
                    dispatching = true;
                    if (listener.onForeground()) {
                        iterator.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }


    /**
     * 获取当前的activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 初始化
     */
    public void init(final Context context) {
        // Stored for DeviceUtils fallbacks; callbacks are only registered when the context is an
        // Application, so any other context leaves state to DeviceUtils alone.
        appContext = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

    }

    /**
     * 添加列表监听
     */
    public void addListener(final ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        final Runnable addTask = new Runnable() {
            @Override
            public void run() {
                // The contains check keeps a listener from being registered twice.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        };
        if (dispatching) {
            ThreadUtil.post(addTask);
        } else {
            ThreadUtil.execute(addTask);
        }
    }

    /**
     * 添加带超时的监听
     */
    public boolean addTimedListener(final TimedListener listener) {
        // Returns false without registering when neither the tracked state nor DeviceUtils reports
        // foreground.
        if (!isForeground() && !DeviceUtils.isAppForeground(appContext)) {
            return false;
        }
        addListener(listener);
        // The delay comes from the plugin data cache, defaulting to 2000 when unset.
        long timeout = PluginManager.getInstance().getDataCache().getInt(
                decrypt_string.decrypt(new int[]{54035,112,114,113,103}), 2000);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // remove returns true only if the listener is still registered, so onTimeout is
                // skipped when a callback returning true or removeListener already took it out.
                if (listener != null && listeners.remove(listener)) {
                    listener.onTimeout();
                }
            }
        }, timeout);
        return true;
    }

    /**
     * 从监听列表移除
     */
    public void removeListener(final ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        final Runnable removeTask = new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        };
        if (dispatching) {
            ThreadUtil.post(removeTask);
        } else {
            ThreadUtil.execute(removeTask);
        }
    }

    /**
     * 当前app是否为前台
     */
    public boolean isForeground() {
        // Resolved lazily from DeviceUtils once, then kept until a lifecycle notify overwrites it.
        if (state == ForegroundState.UNKNOWN) {
            state = DeviceUtils.isAppForeground(appContext) ? ForegroundState.FOREGROUND
                    : ForegroundState.BACKGROUND;
        }
        return state == ForegroundState.FOREGROUND;
    }

}
