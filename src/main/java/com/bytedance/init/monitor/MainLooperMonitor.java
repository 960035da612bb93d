/*
 * Watches main-thread message dispatch by installing a Printer as the main Looper's message logger
 * and reacting to two kinds of logged lines, told apart by prefix. onPrintStart fans a line out to
 * the start printers and sends message 0 to a handler on the shared background thread. That
 * handler runs the delay-0 group, then chains message 2 for each later delay group, timed from
 * that start. onPrintEnd cancels pending groups and runs the Integer.MAX_VALUE group. Scheduling
 * and dispatch both lock delayedTasks, and the singleton installs its hook when it is constructed.
 */
package com.bytedance.init.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Printer;
import android.util.SparseArray;

import com.bytedance.crash.util.LogUtils;
import com.bytedance.perf.flags.MonitorFlags;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class MainLooperMonitor implements Handler.Callback {
    private long lastFinishStartMs;
    /**
     * Uptime of the latest start line; delay groups are timed from it, so a group keyed 200 fires
     * 200 ms after that line.
     */
    private long lastPrintStartMs;
    private final List<Printer> startPrinters;
    private Handler handler;
    private boolean hooked = false;
    private static MainLooperMonitor instance;
    private static final Printer hookPrinter = new Printer() {
        // Every line, matched or not, is passed on to the logger that was installed before, unless
        // that logger is this printer itself, which would recurse.
        public void println(String x) {
            if (x == null) {
                return;
            }
            if (x.startsWith(decrypt_string.decrypt(new int[]{993, 223, 223, 223, 223, 223, 193, 165, 136, 146, 145, 128, 149, 130, 137, 136, 143, 134}))) {
                MainLooperMonitor.getInstance().onPrintStart(x);
            } else if (x.startsWith(decrypt_string.decrypt(new int[]{13202, 174, 174, 174, 174, 174, 178, 212, 251, 252, 251, 225, 250, 247, 246}))) {
                MainLooperMonitor.getInstance().onPrintEnd(x);
            }

            if (originalPrinter != null && originalPrinter != MainLooperMonitor.hookPrinter) {
                originalPrinter.println(x);
            }

        }
    };
    private static Printer originalPrinter;
    private final List<Printer> endPrinters;
    /**
     * Tasks grouped by delay in ms. SparseArray keeps the keys sorted ascending, which dispatch
     * relies on to walk the groups in order, and Integer.MAX_VALUE marks the group run on the end
     * line.
     */
    private final SparseArray<List<Runnable>> delayedTasks;
    /**
     * Index of the next group to schedule; read and written only inside handleMessage under the
     * delayedTasks lock.
     */
    private int dispatchIndex;
    /**
     * Set on the first start line, so MonitorFlags.mark(32L) happens then.
     */
    private boolean warmedUp;

    private MainLooperMonitor() {
        dispatchIndex = 0;
        delayedTasks = new SparseArray<>();
        startPrinters = new LinkedList<>();
        endPrinters = new LinkedList<>();
        // This object is the handler's callback on the background looper, so handleMessage runs
        // off the main thread.
        HandlerThread thread = BackgroundWorker.getWorkThread();
        handler = new Handler(thread.getLooper(), this);
        // Because install runs here, the first getInstance call starts monitoring.
        install();
    }

    public static MainLooperMonitor getInstance() {
        if (instance == null) {
            synchronized (MainLooperMonitor.class) {
                if (instance == null) {
                    instance = new MainLooperMonitor();
                }
            }
        }
        return instance;
    }

    public void install() {
        if (hooked) return;
        hooked = true;
        // The previous logger is read by reflection from a field of the main Looper object. If it
        // is already hookPrinter it is dropped, so lines are not fed back through this printer.
        originalPrinter = readOriginalPrinter();
        if (originalPrinter == hookPrinter) {
            originalPrinter = null;
        }
        Looper.getMainLooper().setMessageLogging(hookPrinter);
    }

    /**
     * Returns null after logging a warning when the class or field lookup fails, and install then
     * has no logger to forward to.
     */
    private Printer readOriginalPrinter() {
        try {
            Class<?> clazz = Class.forName(decrypt_string.decrypt(new int[]{64902, 231, 232, 226, 244, 233, 239, 226, 168, 233, 245, 168, 202, 233, 233, 246, 227, 244}));
            try {
                Field field = clazz.getDeclaredField(decrypt_string.decrypt(new int[]{27434, 71, 102, 69, 77, 77, 67, 68, 77}));
                field.setAccessible(true);
                return (Printer) field.get(Looper.getMainLooper());
            } catch (Exception e) {
                LogUtils.logWarning(e);
            }
        } catch (Exception e) {
            LogUtils.logWarning(e);
        }

        return null;
    }

    public void schedule(long delay, Runnable runnable) {
        scheduleRepeated(delay, runnable, 1, 0);
    }

    /**
     * A negative delay is ignored, and a repeat of 0 or less adds nothing. Otherwise copies go in
     * at delay, delay+interval and so on: delay 100, repeat 3, interval 50 fills groups 100, 150
     * and 200, while interval 0 puts three copies in group 100.
     */
    public void scheduleRepeated(long delay, Runnable runnable, int repeat, long interval) {
        if (delay < 0) {
            return;
        }
        for (int i = 0; i < repeat; i++) {
            synchronized (delayedTasks) {
                // The lookup and the add run under the lock that dispatching also holds.
                List<Runnable> list = delayedTasks.get((int) delay);
                if (list == null) {
                    list = new LinkedList<>();
                    delayedTasks.put((int) delay, list);
                }
                list.add(runnable);
            }
            delay += interval;
        }
    }

    void onPrintStart(String x) {
        if (!warmedUp) {
            MonitorFlags.mark(32L);
            warmedUp = true;
        }
        lastPrintStartMs = SystemClock.uptimeMillis();
        try {
            dispatchLog(startPrinters, x);
            // dispatchLog catches printer exceptions, so message 0 is still sent.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            LogUtils.logError(e);
        }

    }

    void onPrintEnd(String x) {
        lastFinishStartMs = SystemClock.uptimeMillis();
        try {
            // Pending group messages are removed on the main thread right away, so no further
            // group fires after the message has finished; case 1 removes them again on the worker.
            handler.removeMessages(2);
            dispatchLog(endPrinters, x);
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            LogUtils.logWarning(e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            synchronized (delayedTasks) {
            // If a newer start message is queued, the current message is dropped, so the newer
            // start begins the chain afresh.
            if (handler.hasMessages(0)) {
                return true;
            }
            switch (msg.what) {
                case 0:
                    // Begin dispatching
                    dispatchIndex = 0;
                    if (delayedTasks.size() != 0) {
                        int firstDelay = delayedTasks.keyAt(0);
                        if (firstDelay == 0) {
                            runTasks(delayedTasks.valueAt(0));
                            dispatchIndex++;
                        }
                    }
                    break;
                case 1:
                    // Stop dispatching; tasks keyed Integer.MAX_VALUE run when a message finishes
                    handler.removeMessages(2);
                    if (delayedTasks.size() != 0) {
                        int lastDelay = delayedTasks.keyAt(delayedTasks.size() - 1);
                        if (lastDelay == Integer.MAX_VALUE) {
                            // The end group runs even if earlier groups never fired, and the
                            // return skips scheduling anything more.
                            runTasks(delayedTasks.get(Integer.MAX_VALUE));
                        }
                    }
                    return true;
                case 2:
                    // Run the next delay group
                    dispatchIndex = delayedTasks.indexOfKey(msg.arg1);
                    runTasks(delayedTasks.valueAt(dispatchIndex));
                    dispatchIndex++;
                    break;
            }

            // After the last group nothing is scheduled. Otherwise the next group fires at
            // lastPrintStartMs plus its key: a start at uptime 5000 with a next key of 300 gives
            // 5300. The Integer.MAX_VALUE group is never timed, only run on the end line.
            if (dispatchIndex >= delayedTasks.size()) return true;
            int delay = delayedTasks.keyAt(dispatchIndex);
            if (delay != Integer.MAX_VALUE) {
                handler.sendMessageAtTime(handler.obtainMessage(2, delay, 0), lastPrintStartMs + delay);
            }
            }
        } catch (Throwable e) {
            // Errors while dispatching are ignored
        }
        return true;
    }

    /**
     * The first exception is logged and stops the rest of the list.
     */
    private static void runTasks(List<? extends Runnable> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            for (Runnable runnable : list) {
                runnable.run();
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }

    }

    /**
     * Synchronized on the monitor; the first printer that throws ends the loop for the remaining
     * printers.
     */
    private synchronized void dispatchLog(List<? extends Printer> printer, String x) {
        if (printer == null || printer.isEmpty()) return;
        try {
            for (Printer printer1 : printer) {
                printer1.println(x);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }

    }
}
