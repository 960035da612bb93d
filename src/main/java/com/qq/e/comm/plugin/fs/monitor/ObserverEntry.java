package com.qq.e.comm.plugin.fs.monitor;

import java.lang.ref.WeakReference;

/** One observer of PlayProgressMonitor: held weakly, with its name for the log; active until it
 * asks to stop or is collected. */
class ObserverEntry {
    WeakReference<ProgressObserver> observerRef;
    String name;
    boolean active = true;
}
