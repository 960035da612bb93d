package com.qq.e.comm.plugin.adconfig;

/**
 * A sensor-driven interaction (such as shaking the phone) that a player starts, pauses, resumes
 * and stops with the ad's view.
 */
public interface SensorTask {
    boolean isComplete();

    boolean pause();

    void reset();

    boolean resume();

    void start();

    void stop();
}
