/*
 * Stand-in for the video engine's preload listener (see TTVideoEngine).
 */
package com.bykv.vk.component.ttvideo;

public interface IPreLoaderItemCallBackListener {

    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
