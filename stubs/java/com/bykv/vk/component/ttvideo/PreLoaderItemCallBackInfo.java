/*
 * Stand-in for the video engine's preload report (see TTVideoEngine): its key is the outcome
 * (2 done, 3 failed, 5 cancelled).
 */
package com.bykv.vk.component.ttvideo;

public class PreLoaderItemCallBackInfo {

    private final int key;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
