package com.qq.e.comm.plugin.fs.monitor;

import com.qq.e.comm.plugin.video.PlayState;

/**
 * Hears the full-screen video's progress from PlayProgressMonitor on each tick: the player's state
 * (PAUSED while the monitor is paused), the duration and the position, in ms. Returning false
 * stops the calls to this observer.
 */
public interface ProgressObserver {
    boolean onProgress(PlayState state, int duration, int position);
}
