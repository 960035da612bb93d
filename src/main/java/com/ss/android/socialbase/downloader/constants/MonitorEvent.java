package com.ss.android.socialbase.downloader.constants;

/**
 * Start and end of a monitored stage.
 */
public enum MonitorEvent {
    START, END
}
