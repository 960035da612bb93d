package com.bytedance.sdk.openadsdk.core.t;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.util.jq;
import com.bytedance.sdk.openadsdk.core.t.z.ReportSink;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.common.decrypt_string;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Singleton sink, exposed through EventLog.sink(). It enriches a network task's JSON with a
 * counter and session fields and then queues it through EventLog.
 */
class EventLogSink implements ReportSink {
    public static final EventLogSink INSTANCE = new EventLogSink();

    private EventLogSink() {
    }

    @Override // com.bytedance.sdk.openadsdk.core.t.z.ReportSink
    public void report(final NetTask netTask, final String str, final boolean applySampling) {
        // Work runs as a background task. SampleRates.shouldReport defaults to 1.0, so a key absent
        // from the sampling config always passes.
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{17131, 158, 155, 135, 132, 138, 143, 167, 132, 140, 174, 157, 142, 133, 159})) {
            @Override // NamedRunnable
            public void run() {
                // Skipped only when sampling applies and the key is not sampled
                if (!SampleRates.shouldReport(str, 1.0d) && applySampling) {
                    return;
                }
                EventLogSink.this.buildAndQueue(netTask, applySampling);
            }
        });
    }

    private void buildAndQueue(NetTask netTask, boolean applySampling) {
        JSONObject optJSONObject;
        String decrypt = decrypt_string.decrypt(new int[]{64511, 154, 137, 154, 145, 139, 160, 154, 135, 139, 141, 158});
        try {
            // A null JSON ends quietly. Every failure below is swallowed, so an unparsable nested
            // string drops the record instead of throwing.
            JSONObject json = netTask.build().toJson();
            if (json == null) {
                return;
            }
            // The nested field holds a JSON string, not an object. It is parsed here and written
            // back with toString(). A missing or empty value starts a new object.
            String optString = json.optString(decrypt);
            if (TextUtils.isEmpty(optString)) {
                optJSONObject = new JSONObject();
            } else {
                optJSONObject = new JSONObject(optString);
            }
            // The counter advances before anything can fail, so numbers may skip. The same value
            // goes into the JSON and to EventLog.u.
            int count = EventLog.eventCounter.incrementAndGet();
            optJSONObject.put(decrypt_string.decrypt(new int[]{59073, 178, 181, 160, 181, 178, 158, 168, 175, 165, 164, 185}), count);
            optJSONObject.put(decrypt_string.decrypt(new int[]{14930, 33, 54, 57, 13, 33, 55, 33, 33, 59, 61, 60, 13, 59, 54}), EventLog.PROCESS_UUID);
            optJSONObject.put(decrypt_string.decrypt(new int[]{48392, 107, 123, 98, 87, 124, 113, 120, 109}), AdSdkManager.getInstance().isDebugMode() ? 1 : 0);
            if (!TextUtils.isEmpty(jq.dr)) {
                optJSONObject.put(decrypt_string.decrypt(new int[]{60402, 133, 128, 157, 156, 149, 173, 129, 134, 147, 134, 129, 173, 135, 128, 158}), jq.dr);
            }
            if (!TextUtils.isEmpty(jq.oe)) {
                optJSONObject.put(decrypt_string.decrypt(new int[]{48320, 183, 178, 175, 174, 167, 159, 161, 176, 176, 172, 175, 167, 159, 181, 178, 172}), jq.oe);
            }
            json.put(decrypt, optJSONObject.toString());
            // Each record gets a new random id. Built with the same setters, EventLogNetwork.u uses 2 where this
            // uses 3.
            CacheItem cacheItem = new CacheItem(UUID.randomUUID().toString(), json);
            cacheItem.setCategory((byte) 0);
            cacheItem.setPriority((byte) 3);
            cacheItem.setType((byte) 1);
            EventLog.u(cacheItem, json.optString(decrypt_string.decrypt(new int[]{60854, 194, 207, 198, 211})), count);
        } catch (Throwable unused) {
        }
    }
}
