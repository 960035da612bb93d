package com.bykv.vk.openvk.component.video.proxy;

/**
 * A task that loads a video: run it, stop it, and ask whether it is stopped or done.
 */
interface VideoLoader extends Runnable {

    void markRunning();

    boolean isRunning();

    boolean isFinished();

    void cancel();
}
