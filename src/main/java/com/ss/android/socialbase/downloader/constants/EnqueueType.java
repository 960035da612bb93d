package com.ss.android.socialbase.downloader.constants;

/**
 * How a new task joins the queue: run at once, wait at the head, or wait at the tail.
 */
public enum EnqueueType {
    ENQUEUE_NONE, ENQUEUE_HEAD, ENQUEUE_TAIL
}
