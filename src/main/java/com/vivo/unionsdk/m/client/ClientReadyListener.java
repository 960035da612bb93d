/*
 * Receives the loaded ISdkClient from ClientLoader.requestClient, which SdkManager.init starts,
 * and hands it back to SdkManager. The constructor captures what init knew: the manager, loader,
 * stability record, start time, context, app id and config. The callback can then finish the work
 * later. It stores the client, records the load time and reports stability. It then posts a
 * ClientReadyTask to the UI thread, carrying an InitFinishedListener that times the next phase.
 */
package com.vivo.unionsdk.m.client;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * 在 SdkManager.init() 中使用  ClientLoader.requestClient() 传递的回调
 */
class ClientReadyListener implements ClientLoader.ClientCallback {

    final Context context;
    final VivoConfigInfo info;
    final String key;
    final StabilityReporter.Record record;
    final long startTime;
    final ClientLoader loader;
    final SdkManager sdkManager;

    ClientReadyListener(SdkManager sdkManager, ClientLoader loader,
                        StabilityReporter.Record stabilityRecord, long startTimeMillis, Context context,
                        String appId, VivoConfigInfo cfgInfo) {
        this.loader = loader;
        this.record = stabilityRecord;
        this.startTime = startTimeMillis;
        this.context = context;
        this.key = appId;
        this.info = cfgInfo;
        this.sdkManager = sdkManager;
    }

    /**
     * @param clientInstance 加载得到的 ISdkClient 实现
     */
    @Override
    public void onClientReady(ISdkClient clientInstance, int loadInitCode) {
        LOG.d(decrypt_string.decrypt(new int[]{29347, 240, 199, 200, 234, 205, 202, 215, 238, 194, 205, 194, 196,
                        198, 209}),
                decrypt_string.decrypt(new int[]{57893, 70, 73, 76, 64, 75, 81, 5, 73, 74, 68, 65, 5, 86, 80, 70,
                        70, 64, 86, 86, 9, 5, 73, 74, 68, 65, 64, 87, 24})
                        + clientInstance.getClass()
                        .getClassLoader());
        // Setting client makes SdkManager.getClientClassLoader switch to the loaded client's class
        // loader. loadedClient keeps what loader.getClient() returns, and startClient later hands
        // that to the dispatcher.
        sdkManager.client = clientInstance;
        sdkManager.loadedClient = loader.getClient();

        // Load time runs from the start of SdkManager.init to this callback. For example, a start
        // at 1000 ms and a callback at 1350 ms store 350.
        record.clientLoadMillis = System.currentTimeMillis() - startTime;

        // Taken before the stability report, so the init time that InitFinishedListener measures
        // also includes the reporting step.
        final long initStartTimeMillis = System.currentTimeMillis();
        StabilityReporter.report(context, loadInitCode, record);

        final InitFinishedListener finishedListener = new InitFinishedListener(this,
                initStartTimeMillis);

        ThreadUtils.runOnUiThread(new ClientReadyTask(this, finishedListener));
    }
}
