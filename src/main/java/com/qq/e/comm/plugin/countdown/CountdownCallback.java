package com.qq.e.comm.plugin.countdown;

/**
 * What the countdown controller asks of its view.
 */
interface CountdownCallback {
    void markReady();

    void setTitle(String title);

    void destroy();
}
