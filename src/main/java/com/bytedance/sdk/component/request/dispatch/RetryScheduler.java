/*
 * Sends batches of cached entries and turns each send outcome into retry scheduling on the
 * dispatcher's Android Handler. dispatch picks one of two paths: a client-supplied sender, or an
 * executor task that uploads the batch and passes the result through handleResult and applyStatus.
 * The outcome is folded into a status code that either arms a delayed retry message (what 2 for
 * slow retries, what 3 for fast retries) or clears the retry state. The blocked and syncing flags
 * on the QueueHost, the two retry timestamps and the two backoff counters are shared across calls,
 * so each branch updates them together.
 */
package com.bytedance.sdk.component.request.dispatch;

import android.os.Handler;
import android.os.Message;

import com.bytedance.sdk.component.report.api.BridgeHost;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.request.api.RequestInterceptor;
import com.bytedance.sdk.component.report.api.SensorUtils;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.request2.RequestHandlerImpl;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.log.CacheMetrics;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.cache.store.BatchResult;
import com.bytedance.sdk.component.eventlog.core.dispatch.result.UploadResult;
import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.net.report.PriorityTask;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds retry state across batches, so one instance must serve all dispatches that share the same
 * QueueHost and Handler.
 */
public class RetryScheduler {
    private final StoreConfig client;
    private final QueueHost statusHolder;
    /**
     * Re-read from the QueueHost on every dispatch, so applyStatus uses whichever dispatcher was
     * current when the last batch was sent.
     */
    private TaskDispatcher state; // 引用 TaskDispatcher 获取 Handler

    // 重试时间戳
    private volatile long lastSlowRetryTime = 0;
    /**
     * Both timestamps are zero until a retry is scheduled, so the first failure always passes the
     * 15 s or 30 s throttle check.
     */
    private volatile long lastFastRetryTime = 0;

    // 重发次数计数器
    private final AtomicInteger delayedSendCount = new AtomicInteger(0);
    /**
     * These counts drive the 1x to 4x backoff cycle in sendDelayedMessage and are set back to 0
     * once a send succeeds.
     */
    private final AtomicInteger pollSendCount = new AtomicInteger(0);

    // 批次计数器
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Neither argument is checked; both are dereferenced later without null guards.
     */
    public RetryScheduler(StoreConfig client, QueueHost statusHolder) {
        this.client = client;
        this.statusHolder = statusHolder;
    }

    /**
     * Logs the batch first, then takes the client's own sender when one is configured; otherwise
     * it attaches sequence data from result and hands the batch to an executor.
     */
    public void dispatch(final List<CacheEntry> list, final boolean isRetry, String type, int stage, final Object monitor, BatchResult result) {
        state = statusHolder.getDispatcher();
        final long sendTime = System.currentTimeMillis();

        // 记录日志
        ReportUtils.logBatch(list, stage, type, client);

        // With a custom sender, attachSequence is skipped and no result comes back here, so
        // handleResult never runs for that path.
        if (client.getSender() != null) {
            sendDirect(list, isRetry, sendTime, monitor, stage);
        } else {
            ReportUtils.attachSequence(list, type, result);
            scheduleRequest(list, isRetry, sendTime, stage, monitor);
        }
    }

    /**
     * Reads list.get(0), so the list must be non-empty. If there is no NetworkManager or no
     * executor, the method returns without sending and without touching pendingCount.
     */
    private void scheduleRequest(final List<CacheEntry> list, final boolean isRetry, final long sendTime, final int stage, final Object monitor) {

        NetworkManager networkManager = client.getNetworkManager();
        if (networkManager != null) {
            Executor executor = networkManager.getExecutor();

            // The first entry's type alone decides the executor for the whole batch; type 1 moves
            // it to the priority executor.
            if (list.get(0).getType() == 1) {
                executor = networkManager.getPriorityExecutor();
            }
            if (executor == null) {
                return;
            }

            // 使用 RetryScheduler 管理的计数器
            pendingCount.incrementAndGet();

            // The upload runs off the caller's thread, so handleResponse and everything after it,
            // including the Handler messages, runs on an executor thread.
            executor.execute(new PriorityTask(decrypt_string.decrypt(new int[]{60946, 113, 97, 120, 77, 126, 125, 117, 77, 103, 98, 126, 125, 115, 118})) {
                @Override
                public void run() {
                    handleResponse(list, isRetry, sendTime, stage, monitor);
                }
            });
        }
    }

    /**
     * Uploads the batch in one of two formats chosen by the first entry's kind, then decrements
     * pendingCount before evaluating the result. Any Throwable is logged, counted as a failure and
     * also decrements the counter.
     */
    private void handleResponse(final List<CacheEntry> list, final boolean isRetry, final long sendTime, final int stage, final Object monitor) {
        JSONObject requestBody;
        JSONArray entryArray;

        try {
            CacheEntry cacheEntry = list.get(0);

            // 记录统计数据
            CacheMetrics.record(QueueHost.CacheSpec.getStarted(), 1, client);

            UploadResult sendResult;
            // Kind 0 sends the entries as a list and is the only branch that notifies interceptors
            // and records the returned payload.
            if (cacheEntry.getKind() == 0) {
                sendResult = RequestHandlerImpl.getInstance().sendBatch(list);
                notifyListeners(sendResult, list);

                if (sendResult != null) {
                    ReportUtils.recordEntries(list, sendResult.payload, client);
                }
            } else {
                // Other kinds are wrapped as a JSON object holding one array of every entry's
                // toJson().
                requestBody = new JSONObject();
                try {
                    entryArray = new JSONArray();
                    for (CacheEntry entry : list) {
                        entryArray.put(entry.toJson());
                    }
                    String key = decrypt_string.decrypt(new int[]{56149, 38, 33, 52, 33, 38, 10, 57, 60, 38, 33});
                    requestBody.put(key, entryArray);
                } catch (Exception e) {
                    LogHelper.error(new StringBuilder().append(decrypt_string.decrypt(new int[]{7064, 242, 235, 247, 246, 184, 253, 224, 251, 253, 232, 236, 241, 247, 246, 162}))
                            .append(e.getMessage()).toString(), client);
                }
                sendResult = RequestHandlerImpl.getInstance().sendJson(requestBody);
            }

            pendingCount.decrementAndGet();

            handleResult(isRetry, sendResult, list, sendTime, monitor, stage);

        } catch (Throwable t) {
            LogHelper.error(decrypt_string.decrypt(new int[]{46204, 21, 18, 18, 25, 14, 92, 25, 4, 31, 25, 12, 8, 21, 19, 18, 70}) + t.getMessage(), client);
            // 记录失败统计
            CacheMetrics.record(QueueHost.CacheSpec.getFailed(), 1, client);
            pendingCount.decrementAndGet();
        }
    }

    /**
     * Interceptors are called only when the result is non-null and marked success. Each type-1
     * entry is passed to every non-null interceptor, with its payload and inner string read
     * through ReportUtils.
     */
    private void notifyListeners(UploadResult sendResult, List<CacheEntry> list) {
        // 检查是否有响应拦截器需要通知
        if (sendResult != null && sendResult.success) {
            List<RequestInterceptor> interceptors = RequestManager.getInterceptors();
            if (list != null && interceptors != null && interceptors.size() != 0) {
                for (CacheEntry entry : list) {
                    if (entry.getType() == 1) {
                        String payload = ReportUtils.getPayload(entry, client);
                        String ext = ReportUtils.getInnerString(entry, client);
                        for (RequestInterceptor listener : interceptors) {
                            if (listener != null) {
                                listener.onIntercept(payload, ext);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Increments pendingCount and the started metric before handing the list to the client's
     * sender; within this method, only a thrown exception rolls both back.
     */
    private void sendDirect(final List<CacheEntry> list, final boolean isRetry, final long sendTime, final Object monitor, final int stage) {
        pendingCount.incrementAndGet();
        CacheMetrics.record(QueueHost.CacheSpec.getStarted(), 1, client);
        try {
            client.getSender().send(list, new SensorUtils() {
            });
        } catch (Exception e) {
            LogHelper.error(decrypt_string.decrypt(new int[]{54673, 254, 228, 229, 244, 227, 177, 244, 233, 242, 244, 225, 229, 248, 254, 255, 76427}) + e.getMessage(), client);
            CacheMetrics.record(QueueHost.CacheSpec.getFailed(), 1, client);
            pendingCount.decrementAndGet();
        }
    }


    // ==================== 重试逻辑 ====================

    /**
     * 处理响应并决定是否重试
     */
    private void handleResult(boolean isRetry, UploadResult sendResult, List<CacheEntry> list, long sendTime, Object monitor, int stage) {
        // Retried batches return here, so their outcome never reaches applyStatus and never
        // changes flags or schedules another retry.
        if (isRetry) {
            return;
        }

        int status = -1;
        // A null result is mapped to -1, which applyStatus treats like 200, so a missing response
        // clears the retry state.
        if (sendResult == null) {
            applyStatus(status, list, sendTime, monitor, stage);
            return;
        }


        // Worked mapping: cancelled gives -1; negative codes give -2; 510 and 511 give -2; an
        // unsuccessful 500 to 508 or above 513 gives -2. So an unsuccessful 503 becomes -2 and 509
        // stays 509, while 404 or 512 pass through unchanged and match no case below.
        status = sendResult.code;

        // 1. 先检查是否被取消
        if (sendResult.cancelled) {
            status = -1;
        }
        // 2. 检查错误码是否小于0
        else if (status < 0) {
            status = -2;
        }

        // 3. 检查特殊状态码
        if (status == 510 || status == 511) {
            status = -2;
        }

        // 4. 检查服务端错误
        if (!sendResult.success && (status >= 500 && status < 509 || status > 513)) {
            status = -2;
        }

        if (list != null) {
            StringBuilder sb = new StringBuilder();
            String message = sb.append(decrypt_string.decrypt(new int[]{45054, 142, 140, 155, 142, 140, 145, 157, 155, 141, 141, 172, 155, 141, 139, 146, 138, 222, 157, 145, 154, 155, 222, 151, 141, 222})).append(status).append(decrypt_string.decrypt(new int[]{11311, 15, 92, 85, 21})).append(list.size())
                    .append(decrypt_string.decrypt(new int[]{41974, 214, 214, 149, 153, 131, 152, 130, 204})).append(pendingCount.get()).toString();
            LogHelper.debug(message, client);
        }

        applyStatus(status, list, sendTime, monitor, stage);
    }

    /**
     * 根据状态码执行重试或结束操作
     */
    private void applyStatus(final int status, final List<CacheEntry> list, long sendTime, Object monitor, int stage) {
        // Snapshots the dispatcher field once, so the whole method works on one reference even if
        // dispatch runs again meanwhile.
        TaskDispatcher dispatcher = this.state;
        Object obj = monitor;
        // monitor must be non-null; holding its lock is also what makes the monitor.notify call
        // for stage 2 legal.
        synchronized (obj) {
            if (list != null && dispatcher != null) {
                Handler handler = dispatcher.getHandler();

                // 记录响应和处理数据
                ReportUtils.recordResponse(status, list, sendTime, client);
                // The dispatcher's request handler and any NetworkManager listener see every
                // status, including ones the switch below ignores.
                dispatcher.getRequestHandler().execute(status, list);

                // 状态监听器回调
                NetworkManager networkManager = client.getNetworkManager();
                if (networkManager != null) {
                    BridgeHost listener = networkManager.getListener();
                    if (listener != null) {
                        listener.onResult(status, list);
                    }
                }

                switch (status) {
                    // For failures, a fast retry is skipped if one is already queued or the last
                    // one was under 15 s ago. Otherwise the slow retry (what 2) is replaced by a
                    // fast retry (what 3).
                    case -2:
                    case 0:
                        // 发送失败: 进入同步状态并安排 15 秒后的快速重试
                        statusHolder.blocked = false;
                        statusHolder.syncing = true;
                        if (handler.hasMessages(3)) {
                            LogHelper.debug(decrypt_string.decrypt(new int[]{58442, 43, 38, 56, 47, 43, 46, 51, 106, 56, 37, 63, 62, 35, 36, 47, 106, 47, 56, 56, 37, 56, 106, 39, 47, 57, 57, 43, 45, 47}), client);
                            // These early returns leave the synchronized block before the stage 2
                            // notify and the summary log run.
                            return;
                        }
                        if (System.currentTimeMillis() - lastFastRetryTime < 15000) {
                            LogHelper.debug(decrypt_string.decrypt(new int[]{46497, 192, 205, 211, 196, 192, 197, 216, 129, 211, 206, 212, 213, 200, 207, 196, 129, 196, 211, 211, 206, 211, 141, 213, 206, 206, 129, 210, 201, 206, 211, 213}), client);
                            return;
                        }
                        lastFastRetryTime = System.currentTimeMillis();
                        if (handler.hasMessages(2)) {
                            handler.removeMessages(2);
                        }
                        sendDelayedMessage(3, 15000, handler);
                        break;
                    case -1:
                    // Only acts if a retry cycle is active (blocked or syncing). In that case it
                    // clears both messages, timestamps and counters, records one success and
                    // finishes request 2 on the dispatcher.
                    case 200:
                        if (statusHolder.blocked || statusHolder.syncing) {
                            statusHolder.blocked = false;
                            statusHolder.syncing = false;
                            if (handler.hasMessages(2)) {
                                handler.removeMessages(2);
                            }
                            if (handler.hasMessages(3)) {
                                handler.removeMessages(3);
                            }
                            lastFastRetryTime = 0;
                            lastSlowRetryTime = 0;
                            // 重置发送次数
                            delayedSendCount.set(0);
                            pollSendCount.set(0);
                            LogHelper.debug(decrypt_string.decrypt(new int[]{53048, 21, 21, 92, 81, 75, 72, 89, 76, 91, 80, 106, 93, 75, 77, 84, 76, 24, 94, 84, 77, 75, 80, 21, 21}), client);
                            // 统计成功发送数量
                            CacheMetrics.record(QueueHost.CacheSpec.getSucceeded(), 1, client);
                            dispatcher.finishRequest(2, decrypt_string.decrypt(new int[]{36143, 71, 78, 65, 75, 67, 74, 112, 93, 74, 92, 90, 67, 91}));
                        }
                        break;
                    // 509 marks the queue blocked. A slow retry is armed only if none is queued
                    // and 30 s have passed since the last one, and it also cancels any pending
                    // fast retry.
                    case 509:
                        // 509: 标记阻塞并安排 30 秒后的慢速重试
                        statusHolder.blocked = true;
                        statusHolder.syncing = false;

                        LogHelper.debug(decrypt_string.decrypt(new int[]{11932, 177, 177, 177, 177, 177,
                                177, 177, 177, 177, 177, 177, 177, 177, 177, 177, 177, 177, 188,
                                188, 239, 249, 238, 234, 249, 238, 188, 254, 233, 239, 229, 188,
                                239, 232, 253, 238, 232, 177, 177, 177, 177, 177, 177, 177, 177,
                                177, 177, 177, 177, 177, 177, 177, 177, 188}), client);

                        // 检查是否已有延迟消息在排队
                        if (handler.hasMessages(2)) {
                            LogHelper.debug(decrypt_string.decrypt(new int[]{8236, 77, 64, 94, 73, 77, 72, 85, 12, 95, 73, 94, 90, 73, 94, 12, 78, 89, 95, 85, 12, 65, 73, 95, 95, 77, 75, 73}), client);
                            return;
                        }

                        // 检查距上次慢速重试是否已超过30秒
                        if (System.currentTimeMillis() - lastSlowRetryTime < 30000L) {
                            LogHelper.debug(decrypt_string.decrypt(new int[]{57543, 166, 171, 181, 162, 166, 163, 190, 231, 180, 162, 181, 177, 162, 181, 231, 165, 178, 180, 190, 73675, 179, 168, 168, 231, 180, 175, 168, 181, 179}), client);
                            return;
                        }

                        // 发送30秒延迟的重试消息
                        lastSlowRetryTime = System.currentTimeMillis();
                        LogHelper.debug(decrypt_string.decrypt(new int[]{353, 76, 76, 76, 76, 76, 76, 76,
                                76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 65, 65, 18, 4, 19, 23,
                                4, 19, 65, 3, 20, 18, 24, 65, 18, 4, 15, 5, 76, 76, 76, 76, 76,
                                76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 65}), client);

                        // 检查队列3是否有消息, 有则移除
                        if (handler.hasMessages(3)) {
                            handler.removeMessages(3);
                        }

                        // 延迟发送消息(队列2)
                        sendDelayedMessage(2, 30000, handler);
                        break;
                }

                // Stage 2 callers are expected to wait on monitor; this wakes one of them once the
                // status has been applied.
                if (stage == 2) {
                    LogHelper.debug(decrypt_string.decrypt(new int[]{54285, 126, 104, 99, 105, 45, 99, 98, 121, 100, 107, 116}), client);
                    monitor.notify();
                }
            } else {
                return;
            }
        }
        // Runs after the lock is released and logs the dispatcher summary, the pending queue size
        // and the stage label.
        if (statusHolder != null) {
            LogHelper.info(decrypt_string.decrypt(new int[]{27389, 136, 141, 145, 146, 156, 153,
                    221, 137, 149, 143, 152, 156, 153, 221, 143, 152, 136, 142, 152, 221, 146, 143, 221, 158, 145, 146,
                    142, 152, 221, 208, 208, 195, 221, 143, 136, 147, 199}) + dispatcher.getSummary()
                    + decrypt_string.decrypt(new int[]{20756, 52, 101, 97, 113, 97, 113, 71, 125, 110, 113, 46})
                    + statusHolder.getPending().size()
                    + decrypt_string.decrypt(new int[]{3503, 143, 194, 202, 220, 220, 206, 200, 202, 149})
                    + ReportUtils.typeLabel(stage), client);
        }
    }

    /**
     * 延迟发送消息
     * 重发间隔为 delay * ((count - 1) % 4 + 1), 即按 1~4 倍循环递增
     *
     * @param what    消息类型 (2或3)
     * @param delay   延迟时间(毫秒)
     * @param handler Handler实例
     */
    public void sendDelayedMessage(int what, long delay, Handler handler) {
        // A null Handler logs an error and drops the retry without changing either counter.
        if (handler == null) {
            LogHelper.error(new StringBuilder().append(decrypt_string.decrypt(new int[]{13479, 202, 239, 198, 201, 195, 203, 194, 213, 135, 154, 154, 135, 201, 210, 203, 203})).toString(), this.client);
            return;
        }

        // Every retry message has an empty body; the Handler tells them apart only by what.
        Message message = Message.obtain();
        message.what = what;
        String str = decrypt_string.decrypt(new int[]{63246, 125, 107, 96, 106, 67, 97, 96, 103, 122, 97, 124, 67, 107, 125, 125, 111, 105, 107, 52});

        // 根据消息类型使用对应的计数器
        if (what == 2) {
            int count = delayedSendCount.incrementAndGet();
            long delayDelay = ((count - 1) % 4 + 1) * delay;

            LogHelper.debug(str + what + decrypt_string.decrypt(new int[]{48440, 24, 24, 90, 77, 75, 65, 2}) + count + decrypt_string.decrypt(new int[]{22071, 23, 23, 91, 13}) + delayDelay, this.client);
            handler.sendMessageDelayed(message, delayDelay);
        } else if (what == 3) {
            int count = pollSendCount.incrementAndGet();
            long delayDelay = ((count - 1) % 4 + 1) * delay;

            LogHelper.debug(str + what + decrypt_string.decrypt(new int[]{53498, 218, 218, 159, 136, 136, 149, 136, 192}) + count, this.client);
            handler.sendMessageDelayed(message, delayDelay);
        } else {
            // Any other what value is logged and the obtained Message is never sent.
            LogHelper.error(new StringBuilder().append(decrypt_string.decrypt(new int[]{50705, 98, 116, 127, 117, 92, 126, 127, 120, 101, 126, 99, 92, 116, 98, 98, 112, 118, 116, 49, 116, 99, 99, 126, 99, 49, 98, 101, 112, 101, 116}))
                    .toString(), this.client);
        }
    }

    /**
     * Clears blocked, both timestamps and both counters, but leaves syncing, pendingCount and any
     * messages already queued on the Handler as they are.
     */
    public void reset() {
        statusHolder.blocked = false;
        lastFastRetryTime = 0;
        lastSlowRetryTime = 0;
        delayedSendCount.set(0);
        pollSendCount.set(0);
    }
}
