package com.bykv.vk.openvk.component.video.cache.proxy.listener;

import com.bykv.vk.openvk.component.video.proxy.BackupUrlList;

/**
 * Told how far a video loader has come, in percent.
 */
public interface VideoListener {

    void onProgress(BackupUrlList urls, int percent);
}
