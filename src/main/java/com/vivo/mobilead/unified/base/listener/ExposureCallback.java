package com.vivo.mobilead.unified.base.listener;

/**
 * Told when an ad's view is first seen on screen.
 */
public interface ExposureCallback {

    void onExposed();
}
