/*
 * Stand-in for the video engine's preload task (see TTVideoEngine).
 */
package com.bykv.vk.component.ttvideo;

public class PreloaderURLItem {

    IPreLoaderItemCallBackListener listener;

    /** The key, video id, size, URLs and folder of the video; the stand-in loads nothing. */
    public PreloaderURLItem(String key, String videoId, long preloadSize, String[] urls, String dir) {
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        this.listener = listener;
    }
}
