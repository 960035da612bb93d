/*
 * Wraps an existing Printer so every line still reaches it, then uses the first character of each
 * line to notify the MainLooperMonitor's listeners. A line starting with '>' sends onMessageStart
 * to every non-null listener, and one starting with '<' sends onMessageEnd. Other non-empty lines
 * are only logged.
 */
package com.qq.e.comm.plugin.monitor;

import android.text.TextUtils;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

class LogPrinter implements Printer {
    private static final String TAG = "h";
    private final MainLooperMonitor listeners;
    /**
     * May be null, in which case lines are only inspected and not forwarded.
     */
    private final Printer delegate;

    public LogPrinter(MainLooperMonitor monitor, Printer printer) {
        this.listeners = monitor;
        this.delegate = printer;
    }

    public void dispatchStart() {
        // The listener collection is fetched on each dispatch, so listeners added to the monitor
        // later are included. Null entries are skipped.
        for (MainLooperMonitor.MessageListener messageListener : this.listeners.getListeners()) {
            if (messageListener != null) {
                messageListener.onMessageStart();
            }
        }
    }

    public void dispatchEnd() {
        for (MainLooperMonitor.MessageListener messageListener : this.listeners.getListeners()) {
            if (messageListener != null) {
                messageListener.onMessageEnd();
            }
        }
    }

    public Printer getDelegate() {
        return this.delegate;
    }

    @Override
    public void println(String str) {
        // Forwarding happens first, so the wrapped printer sees every line, including empty ones,
        // before any listener runs.
        if (this.delegate != null) {
            this.delegate.println(str);
        }
        if (!TextUtils.isEmpty(str)) {
            if (str.charAt(0) == '>') {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{26084, 148, 150, 141, 138, 144, 136, 138, 222, 196,
                        169, 129, 151, 151, 133, 131, 129, 196, 81120, 70114, 79785}));
                dispatchStart();
            } else if (str.charAt(0) == '<') {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{37473, 17, 19, 8, 15, 21, 13, 15, 91, 65, 44, 4, 18,
                        18, 0, 6, 4, 65, 117605, 124519, 126130, 128318}));
                dispatchEnd();
            } else {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{44674, 242, 240, 235, 236, 246, 238, 236, 184, 162,
                        117602, 117706, 120838, 115466, 118509}));
            }
        }
    }
}
