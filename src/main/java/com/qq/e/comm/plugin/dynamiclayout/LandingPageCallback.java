package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The events of one ad's landing page in a layout, shared through PluginRegistry under the ad's
 * key: a request to expand it, its expanding, its float window restored, and the countdown to its
 * collapse (each second left, or skipped).
 */
public class LandingPageCallback implements PluginComponent {
    private final EventChannel<Void> expandRequested = new EventChannel<>();
    private final EventChannel<Void> pageExpanded = new EventChannel<>();
    private final EventChannel<Void> floatRestored = new EventChannel<>();
    private final EventChannel<Void> countdownSkipped = new EventChannel<>();
    private final EventChannel<Integer> countdownTick = new EventChannel<>();

    public EventChannel<Void> expandRequested() {
        return expandRequested;
    }

    public EventChannel<Void> pageExpanded() {
        return pageExpanded;
    }

    public EventChannel<Void> floatRestored() {
        return floatRestored;
    }

    public EventChannel<Void> countdownSkipped() {
        return countdownSkipped;
    }

    public EventChannel<Integer> countdownTick() {
        return countdownTick;
    }
}
