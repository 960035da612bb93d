package com.bytedance.crash.task.dispatch.queue;

/**
 * The report queue's dispatcher type, held by ReportConfig.
 */
public class TaskDispatcher {
}
