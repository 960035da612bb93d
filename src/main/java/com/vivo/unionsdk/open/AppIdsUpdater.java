package com.vivo.unionsdk.open;

/** Receives the device's advertising ids once they are read (null when none can be had). */
public interface AppIdsUpdater {
    void OnIdsAvalid(IdInfo idInfo);
}
