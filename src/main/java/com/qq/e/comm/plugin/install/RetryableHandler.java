package com.qq.e.comm.plugin.install;

/** A step that, when it fails, may let the route go on to its later steps as secondary ones. */
interface RetryableHandler extends ShowHandler {
    boolean shouldContinue();
}
