package com.vivo.sdkplugin.step;

public interface StepCallback {
    void proceed();
}
