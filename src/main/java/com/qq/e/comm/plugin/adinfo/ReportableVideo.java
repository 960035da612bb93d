package com.qq.e.comm.plugin.adinfo;

/**
 * A video ad that records its first image under the image and video keys of its JSON when it
 * has no image or video of its own (VideoAd).
 */
public interface ReportableVideo {
    void sendImageReport();

    void sendVideoReport();
}
