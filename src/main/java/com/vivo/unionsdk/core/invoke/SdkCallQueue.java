/*
 * Buffers reflected SDK calls in a bounded queue and replays them one at a time on the UI thread
 * against the client. init stores the client, posts the client's initSdk call to the UI thread,
 * then starts draining. Calls enqueued before init wait, because processNext does nothing while
 * the client is null. Each drain step posts another step, so tasks leave in FIFO order with one
 * UI-thread post per task.
 */
package com.vivo.unionsdk.core.invoke;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkCallQueue {
    private ISdkClient sdkClient;
    /**
     * Capacity is 100; enqueue uses offer, which returns false and drops the task when the queue
     * is full instead of blocking the caller.
     */
    private ArrayBlockingQueue<MethodTask> pendingTasks = new ArrayBlockingQueue(100);

    public void init(ISdkClient sc, final Context context, final String user, final Map<String, String> params, final SdkInitCallback initCallback, final InitCallback callback) {
        this.sdkClient = sc;
        runInitOnUiThread(context, user, params, initCallback, callback);
        // Starts draining whatever was queued before a client existed.
        processNext();
    }

    private void runInitOnUiThread(final Context context, final String user, final Map<String, String> params, final SdkInitCallback initCallback, final InitCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            public void doTask() {
                String TAG = decrypt_string.decrypt(new int[]{29118, 255, 206, 215, 250, 215, 205, 206, 223, 202, 221, 214, 219, 204});
                String str = decrypt_string.decrypt(new int[]{32138, 227, 228, 227, 254, 170, 249, 238, 225, 170, 236, 227, 248, 249, 254});
                try {
                    LOG.d(TAG, str);
                    SdkCallQueue.this.sdkClient.initSdk(context, user, params, initCallback, callback);
                } catch (Throwable th) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{1454, 199, 192, 199, 218, 142, 221, 202, 197, 142, 203, 214, 205, 203, 222, 218, 199, 193, 192}));
                    // Failures inside initSdk go to the crash handler instead of propagating out
                    // of the UI task.
                    SdkManager.getInstance().getClient().onCrash(th);
                }
            }
        });
    }

    public void enqueue(MethodTask task) {
        this.pendingTasks.offer(task);
        processNext();
    }

    private void processNext() {
        String TAG = decrypt_string.decrypt(new int[]{60647, 166, 151, 142, 163, 142, 148, 151, 134, 147, 132, 143, 130, 149});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{40003, 48, 32, 43, 38, 39, 54, 47, 38, 99, 45, 38, 59, 55, 99, 32, 34, 47, 47}));
        // An empty queue ends the chain, and a null client defers all work until init supplies
        // one.
        if (!this.pendingTasks.isEmpty() && this.sdkClient != null) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{2501, 181, 170, 182, 177, 229, 171, 160, 189, 177, 229, 166, 164, 169, 169, 229, 177, 170, 229, 168, 164, 172, 171, 229, 177, 173, 183, 160, 164, 161}));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                public void doTask() {
                    // Rechecked on the UI thread because each enqueue starts its own chain, and
                    // another posted step may already have taken the last task.
                    if (!SdkCallQueue.this.pendingTasks.isEmpty()) {
                        SdkCallQueue.this.pendingTasks.poll().invoke(SdkCallQueue.this.sdkClient);
                    }
                    // Every chain keeps polling until it finds the queue empty.
                    SdkCallQueue.this.processNext();
                }
            });
        }
    }
}
