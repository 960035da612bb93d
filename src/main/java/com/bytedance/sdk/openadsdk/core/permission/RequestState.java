package com.bytedance.sdk.openadsdk.core.permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One run of the ad modules' start (SettingsManager.initAdModules): the steps that have run on
 * it, in order.
 */
public class RequestState {
    private final List<String> steps = new ArrayList<>();

    public synchronized void add(String step) {
        steps.add(step);
    }

    public synchronized List<String> getSteps() {
        return Collections.unmodifiableList(new ArrayList<>(steps));
    }
}
