/*
 * Sends URL records over HTTP on the NetworkManager's executor and keeps each record in a
 * RecordStore so unsent ones can be retried. enqueueAll wraps each URL in a new CacheRecord with a
 * retry count of 5 and schedules a SendTask. sendPending loads every stored record on a priority
 * task and schedules a SendTask for each. A SendTask stores the record on its first attempt, fills
 * URL placeholders, sends the request, and deletes the record on success. On failure it decrements
 * the count, then deletes the record at zero or updates it otherwise.
 */
package com.bytedance.sdk.component.x.f.retry;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.eventlog.api.http.HttpRequest;
import com.bytedance.sdk.component.eventlog.api.http.HttpResponse;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.net.report.PriorityTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class EventReporter implements AdCheckUtil {

    /**
     * Shared by all send tasks for insert, update and delete, and read back in full by
     * sendPending.
     */
    private final RecordStore store;
    private StoreConfig sdkContext;
    private final Context context;



    public EventReporter(RecordStore store, StoreConfig config) {
        this.context = config.getContext();
        this.store = store;
        this.sdkContext = config;
    }

    public Context getContext() {
        // Falls back to the config's context when none was available at construction.
        return context == null ? sdkContext.getContext() : context;
    }

    @Override
    public void enqueueAll(String deviceId, List<String> urls, boolean renderOnRequest, Map<String, String> headers) {
        // Nothing is scheduled unless the manager, its context and its executor exist and sending
        // is enabled; an empty or null URL list is also a no-op.
        final NetworkManager n = sdkContext.getNetworkManager();
        if (n == null || sdkContext.getContext() == null) {
            return;
        }
        if(n.getExecutor() == null)
        {
            return;
        }
        if (!n.isEnabled()) {
            return;
        }
        if (urls == null || urls.size() == 0) {
            return;
        }
        for (String url : urls) {
            // The id is a random UUID, a fixed separator and the current millis, so URLs enqueued
            // in the same millisecond still get distinct ids.
            String recordId = UUID.randomUUID().toString() + decrypt_string.decrypt(new int[]{24710,217}) + System.currentTimeMillis();
            // A count of 5 is what SendTask treats as a first attempt, which makes it insert the
            // record before sending.
            CacheRecord record = new CacheRecord(recordId, url, renderOnRequest, 5);
            // Caller headers travel only with freshly enqueued records; records reloaded by
            // sendPending are sent with null headers.
            SendTask task = new SendTask(record, deviceId, headers);
            n.getExecutor().execute(task);
        }
    }

    @Override
    public void sendPending(final String deviceId) {
        final NetworkManager n = sdkContext.getNetworkManager();
        if (n == null || sdkContext.getContext() == null) {
            return;
        }
        if (!n.isEnabled()) {
            return;
        }
        // Loading from the store happens inside this task on the executor thread, not on the
        // caller's thread.
        PriorityTask task = new PriorityTask(decrypt_string.decrypt(new int[]{12408,12,10,25,27,19,62,25,17,20,29,28,45,10,20,11})) {
            @Override
            public void run() {
                List<CacheRecord> pending = store.loadAll();
                dispatchAll(pending, deviceId);
            }
        };
        task.setPriority(1);
        // The task is built before the executor check, so a missing executor simply discards it.
        if (n.getExecutor() == null) {
            return;
        }

        n.getExecutor().execute(task);
    }

    private void dispatchAll(List<CacheRecord> records, String deviceId) {
        if (records == null || records.size() == 0) {
            return;
        }
        NetworkManager n = sdkContext.getNetworkManager();
        for (CacheRecord r : records) {
            // The manager and executor are rechecked per record; records are skipped, not retried,
            // when either is missing.
            if (n == null || n.getExecutor() == null) {
                continue;
            }
            SendTask sendTask = new SendTask(r, deviceId, null);
            n.getExecutor().execute(sendTask);
        }
    }

    // Uses the strong SecureRandom where available (API 26+), else a default SecureRandom.
    private static Random createRandom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable ignored) {
                return new SecureRandom();
            }
        } else {
            return new SecureRandom();
        }
    }

    @Override
    public void onFlush() {

    }

    /**
     * One send attempt for one record. The record's retry count drives whether it is inserted,
     * updated or deleted in the store.
     */
    private class SendTask extends PriorityTask {
        private final CacheRecord record;
        private final String deviceId;
        private final Map<String, String> headers;

        private SendTask(CacheRecord record, String deviceId, Map<String, String> headers) {
            super(decrypt_string.decrypt(new int[]{21359,46,11,28,60,27,14,27,28}));
            this.record = record;
            this.deviceId = deviceId;
            this.headers = headers;
        }

        /**
         * Both time tokens get the same millisecond value. The id tokens are replaced only when a
         * device id is present; otherwise they stay in the URL as they are.
         */
        private String replacePlaceholders(String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            String msKey = decrypt_string.decrypt(new int[]{35448,3,44,43,5});
            String sKey = decrypt_string.decrypt(new int[]{32608,63,63,52,51,63,63});
            if (url.contains(msKey) || url.contains(sKey)) {
                long now = System.currentTimeMillis();
                url = url.replace(msKey, String.valueOf(now))
                        .replace(sKey, String.valueOf(now));
            }
            String idKey1 = decrypt_string.decrypt(new int[]{45748,207,225,253,240,201});
            String idKey2 = decrypt_string.decrypt(new int[]{57517,242,242,248,228,233,242,242});
            if ((url.contains(idKey1) || url.contains(idKey2)) && !TextUtils.isEmpty(deviceId)) {
                url = url.replace(idKey1, deviceId)
                        .replace(idKey2, deviceId);
            }
            return url;
        }

        /**
         * Only URLs starting with one of the two fixed prefixes are sent; empty or null URLs are
         * rejected.
         */
        boolean isValidUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            return url.startsWith(decrypt_string.decrypt(new int[]{2433,233,245,245,241,187,174,174}))
                    || url.startsWith(decrypt_string.decrypt(new int[]{37177, 81, 77, 77, 73, 74, 3, 22, 22}));
        }

        /**
         * One token becomes a random long, which may be negative, and the other becomes the
         * current millis. If an exception occurs, the URL is returned with whatever replacements
         * already succeeded.
         */
        String replaceRandom(String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            try {
                Random r = createRandom();
                String key1 = decrypt_string.decrypt(new int[]{5194,17,57,57,21,56,43,36,46,37,39,23});
                url = url.replace(key1, String.valueOf(r.nextLong()));
                String key2 = decrypt_string.decrypt(new int[]{20817,10,34,34,14,37,56,60,52,34,37,48,60,33,12});
                url = url.replace(key2, String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        @Override
        public void run() {
            NetworkManager n = sdkContext.getNetworkManager();
            if (n == null || sdkContext.getContext() == null) {
                return;
            }
            if (!n.isEnabled()) {
                return;
            }
            // Returns without touching the store, so a record already stored with such a URL stays
            // there.
            if (!isValidUrl(record.getUrl())) {
                return;
            }
            // A record already at zero retries is removed without being sent.
            if (record.getRetryCount() == 0) {
                store.delete(record);
                return;
            }

            try {
                n.prepare();
                long startAt = 0L;
                // Only a first attempt (count 5) is persisted, so a retry from sendPending with,
                // say, 4 left is not inserted again.
                if (record.getRetryCount() == 5) {
                    store.insert(record);
                }
                // Without network the task returns before decrementing, so the record keeps its
                // count and stays stored for a later sendPending.
                if (!n.isNetworkAvailable(EventReporter.this.getContext())) {
                    return;
                }
                startAt = System.currentTimeMillis();
                String finalUrl = record.getUrl();
                // Placeholder expansion happens only in URL mode 0; the random-value pass runs
                // only when the record asks for it.
                if (n.getUrlMode() == 0) {
                    finalUrl = replacePlaceholders(record.getUrl());
                    if (record.shouldReplaceRandom()) {
                        finalUrl = replaceRandom(finalUrl);
                    }
                }
                HttpRequest httpRequest = n.createRequest();
                // With no request object the task returns and the stored record remains for a
                // later attempt.
                if (httpRequest == null) {
                    return;
                }
                httpRequest.addHeader(decrypt_string.decrypt(new int[]{62390,227,197,211,196,155,247,209,211,216,194}), n.getHeaderValue());
                httpRequest.addHeader(decrypt_string.decrypt(new int[]{39916,143,159,134,179,143,128,133,137,130,152,179,159,131,153,158,143,137,179,138,158,131,129}), decrypt_string.decrypt(new int[]{34273, 208}));
                // Caller headers are serialized together as one JSON object into a single request
                // header.
                if (headers != null) {
                    JSONObject headerObj = new JSONObject();
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        headerObj.put(e.getKey(), e.getValue());
                    }
                    httpRequest.addHeader(decrypt_string.decrypt(new int[]{5528,251,235,242,199,253,224,236,234,249,199,241,246,254,247}), headerObj.toString());
                }
                httpRequest.setUrl(finalUrl);
                HttpResponse response = null;
                // Any exception from sending leaves response null, which takes the failure branch
                // below.
                try {
                    response = httpRequest.execute();
                    n.setLastResult(response.isSuccess());
                } catch (Throwable ignored) {

                }


                // On success the record is deleted and the result is reported with code 200 and
                // the elapsed milliseconds since startAt.
                if (response != null && response.isSuccess()) {
                    store.delete(record);
                    LogHelper.debug(decrypt_string.decrypt(new int[]{34243,183,177,162,160,168,182,177,175}), new StringBuilder().append(decrypt_string.decrypt(new int[]{21057,53,51,32,34,42,97,50,52,34,34,36,50,50,97,123,97})).append(record.getUrl()).toString(), sdkContext);
                    n.onSendResult(true, 200, null, finalUrl, System.currentTimeMillis() - startAt);
                } else {
                    // This one response code deletes the stored record at once; the decrement and
                    // the store calls below still run afterwards.
                    if (response != null && response.getCode() ==8848) {
                        LogUtils.log(decrypt_string.decrypt(new int[]{34243, 183, 177, 162, 160, 168, 182, 177, 175}),new StringBuilder().append(decrypt_string.decrypt(new int[]{34696,234,228,231,235,227,168,253,250,228,168,178,168})).append(response.getMessage()).toString()   );
                        store.delete(record);
                    }
                    LogHelper.debug(decrypt_string.decrypt(new int[]{34243, 183, 177, 162, 160, 168, 182, 177, 175}), new StringBuilder().append(decrypt_string.decrypt(new int[]{12506,174,168,187,185,177,250,188,187,179,182,250,224,250})).append(record.getUrl()).toString(), sdkContext);
                    // Each failure costs one retry. For example, 5 becomes 4 and the record is
                    // updated in the store, while 1 becomes 0 and the record is deleted.
                    record.setRetryCount(record.getRetryCount() - 1);
                    if (record.getRetryCount() == 0) {
                        store.delete(record);
                        LogHelper.debug(decrypt_string.decrypt(new int[]{34243, 183, 177, 162, 160, 168, 182, 177, 175}), new StringBuilder().append(decrypt_string.decrypt(new int[]{5614,154,156,143,141,133,206,136,143,135,130,206,143,128,138,206,138,139,130,139,154,139,206,212,206})).append(record.getUrl()).toString(), sdkContext);
                    } else {
                        store.update(record);
                    }
                    // The failure report carries the response code and message, or 0 and null when
                    // no response was received.
                    if (response != null) {
                        n.onSendResult(false, response.getCode(), response.getMessage(), finalUrl, System.currentTimeMillis());
                    } else {
                        n.onSendResult(false, 0, null, finalUrl, System.currentTimeMillis());
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
