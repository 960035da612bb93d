package com.vivo.mobilead.antifraud.report.failure;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bodies of requests that failed for good, with their api type, for a later report;
 * at most the last 10.
 */
public class FailureRecorder {

    private static final FailureRecorder INSTANCE = new FailureRecorder();
    private static final int MAX = 10;

    private final List<String> failures = new ArrayList<>();

    public static FailureRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String body, int apiType) {
        if (failures.size() == MAX) {
            failures.remove(0);
        }
        failures.add(apiType + ":" + body);
    }
}
