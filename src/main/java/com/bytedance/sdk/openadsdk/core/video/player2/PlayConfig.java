package com.bytedance.sdk.openadsdk.core.video.player2;

import com.bykv.vk.openvk.component.video.api.PlayCounter;

/**
 * A controller's play config: the lowest position a seek may go to (ms), its loops (the current
 * and the total count, which the play report carries) and whether the video's end mode has fired.
 */
public class PlayConfig implements PlayCounter {
    private long minSeekPosition;
    private int current;
    private int total;
    private boolean endModeTriggered;

    public long getMinSeekPosition() {
        return minSeekPosition;
    }

    /** The end mode (8) fired on a loop's auto completion. */
    public void onEndModeTriggered() {
        endModeTriggered = true;
    }

    @Override
    public int getCurrent() {
        return current;
    }

    @Override
    public int getTotal() {
        return total;
    }
}
