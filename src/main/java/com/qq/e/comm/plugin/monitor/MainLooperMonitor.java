/*
 * Process-wide singleton that hooks a Looper's message-logging Printer. Construction reads the
 * current printer by reflection and installs a LogPrinter built with this monitor that keeps the
 * old printer as its delegate. It also holds a MessageListener set, exposed through getListeners.
 * release puts the delegate back, clears the listeners and drops the singleton. Listener changes
 * made from other threads are posted to the looper's own thread, and the copy-on-write set can be
 * iterated while it changes.
 */
package com.qq.e.comm.plugin.monitor;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class MainLooperMonitor {

    private static final String TAG = "g";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MainLooperMonitor instance;

    private final Set<MessageListener> listeners = new CopyOnWriteArraySet<>();
    private final Looper looper;
    private final Handler handler;
    private LogPrinter loggingHook;

    private MainLooperMonitor(Looper looper) {
        this.looper = looper;
        this.handler = new Handler(looper);
        installMessageLogger();
    }

    @SuppressWarnings("unused")
    public static MainLooperMonitor getInstance(Looper looper) {
        // The looper argument is used only by the call that creates the instance; later calls
        // return the existing monitor whatever looper they pass.
        if (instance == null) {
            synchronized (MainLooperMonitor.class) {
                if (instance == null) {
                    instance = new MainLooperMonitor(looper);
                }
            }
        }
        return instance;
    }

    private void installMessageLogger() {
        // If the field is not found, no previous printer is kept and the hook is built with a null
        // delegate.
        Field field = ReflectUtil.findField(looper.getClass(), decrypt_string.decrypt(new int[]{3686,11,42,9,1,1,15,8,1}), false);
        Printer originPrinter = null;
        if (field != null) {
            try {
                field.setAccessible(true);
                originPrinter = (Printer) field.get(looper);
                if (originPrinter == loggingHook && loggingHook != null) {
                    return;
                }

                if (originPrinter != null && loggingHook != null) {
                    if (originPrinter.getClass().getName().equals(loggingHook.getClass().getName())) {
                        return;
                    }
                }
            } catch (IllegalAccessException | ClassCastException e) {
                Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{59,73,94,72,94,79,107,73,82,85,79,94,73,1,27,93,90,82,87,94,95}), e);
            }
        }

        if (loggingHook != null) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{35411,33,54,32,54,39,3,33,58,61,39,54,33}));
        }

        // The previous printer is kept as the delegate so that release can restore it.
        loggingHook = new LogPrinter(this, originPrinter);
        looper.setMessageLogging(loggingHook);
    }

    public void release() {
        if (loggingHook != null) {
            looper.setMessageLogging(loggingHook.getDelegate());
        }

        // From another thread the clear is posted, so it happens after release returns, not
        // before.
        if (Thread.currentThread() != looper.getThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listeners.clear();
                }
            });
        } else {
            listeners.clear();
        }

        // Clearing the singleton lets a later getInstance build a new monitor and install a new
        // hook.
        instance = null;
    }

    public void addListener(final MessageListener listener) {
        // Listener changes run on the looper's thread; from any other thread they are queued and
        // take effect later.
        if (Thread.currentThread() != looper.getThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listeners.add(listener);
                }
            });
        } else {
            listeners.add(listener);
        }
    }

    /**
     * Returns the live set, not a copy; iterating it sees a snapshot taken when the iteration
     * starts.
     */
    public Set<MessageListener> getListeners() {
        return listeners;
    }

    public void removeListener(final MessageListener listener) {
        if (Thread.currentThread() != looper.getThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        } else {
            listeners.remove(listener);
        }
    }

    public interface MessageListener {
        void onMessageStart();
        void onMessageEnd();
    }

}
