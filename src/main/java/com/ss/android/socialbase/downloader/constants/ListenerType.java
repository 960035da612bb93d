package com.ss.android.socialbase.downloader.constants;

/**
 * The kinds of listener a task keeps apart: the caller's, the notification's, sub-listeners and
 * event listeners.
 */
public enum ListenerType {
    MAIN, SUB, NOTIFICATION, EVENT
}
