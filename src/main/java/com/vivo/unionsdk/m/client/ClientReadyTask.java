package com.vivo.unionsdk.m.client;

import com.vivo.unionsdk.utils.SafetyTask;

/**
 * The start-up work after the client is chosen, on the main thread: the game's config goes into
 * the config map and the call queue gets the chosen client, runs its initSdk (which reports to
 * the InitFinishedListener) and then the calls the game made before.
 */
class ClientReadyTask extends SafetyTask {

    final ClientReadyListener readyListener;
    final InitFinishedListener finishedListener;

    ClientReadyTask(ClientReadyListener readyListener, InitFinishedListener finishedListener) {
        this.readyListener = readyListener;
        this.finishedListener = finishedListener;
    }

    @Override
    public void doTask() {
        SdkManager manager = readyListener.sdkManager;
        readyListener.info.appendToMap(manager.configParams);
        manager.dispatcher.init(manager.client, readyListener.context, readyListener.key, manager.configParams,
                finishedListener, readyListener.info.getInitCallback());
    }
}
