/*
 * Runs a dedicated looper thread that drains a shared priority queue of cache entries and passes
 * them to a request handler and a retry scheduler for sending. When the looper is ready, message 1
 * starts a blocking poll loop on this same thread. Ordinary entries are submitted under a mode
 * taken from the host's blocked and syncing flags, while RetryTask entries set that mode and
 * trigger a query for entries to send. Queried entries are sent at once or held in a pending list,
 * which is flushed when it reaches a size limit or when a delayed message fires after the queue
 * empties. The loop stops when the queue drains for a flush or after repeated idle polls, and
 * later handler messages restart it.
 */
package com.bytedance.sdk.component.request.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.cache.store.BatchResult;
import com.bytedance.sdk.component.cache.store.CompositeCacheStore;
import com.bytedance.sdk.component.cache.store.RequestHandler;
import com.bytedance.sdk.component.report.core.task.RetryTask;
import com.bytedance.sdk.component.log.CacheMetrics;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.log.ReportUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as both the worker thread and the callback of the handler built on its own looper, so
 * handleMessage and the poll loop it starts share one thread; while the loop runs, later messages
 * wait in the looper queue.
 */
public class TaskDispatcher extends HandlerThread implements Handler.Callback{
    /**
     * Five seconds in nanoseconds (5000 × 1,000,000 = 5,000,000,000), compared with
     * System.nanoTime differences in waitIdle.
     */
    private final long waitTimeoutNs;
    /**
     * Entries held back for a combined send. addPending fills it; message 11 empties it, and so
     * does reaching batchLimit. Both paths run on this thread.
     */
    private final List<CacheEntry> pending;
    /**
     * Longest time waitIdle blocks on monitor.
     */
    private final long waitTimeoutMs;
    /**
     * Static default delay for the flush message; scheduleIdle uses the network manager's batch
     * delay instead when a batch config exists.
     */
    private static int idleDelayMs = 200;
    /**
     * Static, so a size read from one instance's batch config in addPending applies to every
     * dispatcher in the process.
     */
    private static int batchLimit = 10;
    /**
     * Result of the last execute(-3) call made in processNext; handed to every later
     * idleMonitor.dispatch call.
     */
    private BatchResult batchResult;
    /**
     * Created on this thread in onLooperPrepared but read by enqueue and setStageMessage from
     * other threads, hence volatile; null until the looper is prepared.
     */
    private volatile Handler handler;
    /**
     * Count of consecutive 60-second polls that returned nothing; processTask and handleResult
     * reset it to 0.
     */
    private final AtomicInteger idleCount;
    /**
     * Current dispatch mode. It is 1, 2 or 6 from a RetryTask, 4, 5 or 7 from processTask, 1 after
     * an early idle poll, and 0 before any of these. The request handler and the retry scheduler
     * both receive it.
     */
    private volatile int state;
    /**
     * Last queried list per type name; processNext uses it to notice when the same list comes back
     * twice in mode 1 or 2.
     */
    private final HashMap<String, List<CacheEntry>> batchCache;
    /**
     * runLoop repeats while this is true; setting it false ends the loop after its current
     * iteration, but the thread and looper keep running.
     */
    private volatile boolean running;
    private final String dispatchLabel;
    private final String pendingLogPrefix;
    private final String requestLabel;
    /**
     * Lock and wait object for waitIdle; it is also passed to idleMonitor.dispatch, so that code
     * can end the wait early.
     */
    private final Object monitor;
    private final String cacheLabel;
    private final StoreConfig sdkContext;
    /**
     * Queue supplied and shared by the caller; besides ordinary entries it carries RetryTask
     * markers added by finishRequest.
     */
    private final PriorityBlockingQueue<CacheEntry> taskQueue;
    /**
     * Performs the actual sends; its pendingCount must be zero before the loop may stop for being
     * idle.
     */
    private RetryScheduler idleMonitor;
    /**
     * Source of the blocked and syncing flags read throughout. It also receives the handler and is
     * told when this dispatcher stops or needs restarting.
     */
    private final QueueHost queueHost;
    /**
     * stageMessage and stageCode are written by setStage on the working thread and read by
     * getSummary from any thread, hence volatile.
     */
    private volatile String stageMessage;
    private volatile int stageCode;
    protected RequestHandler requestHandler;

    /**
     * The config is dereferenced at once, so it must not be null. No handler exists yet; it
     * appears only after start() runs the thread and its looper is prepared.
     */
    public TaskDispatcher(PriorityBlockingQueue<CacheEntry> paramPriorityBlockingQueue, StoreConfig paramStoreConfig, QueueHost paramChainCallback) {
        super(paramStoreConfig.getName() + decrypt_string.decrypt(new int[]{50315, 212, 231, 228, 236}));
        this.running = true;
        this.monitor = new Object();
        this.waitTimeoutMs = 5000L;
        this.waitTimeoutNs = waitTimeoutMs * 1000000;
        this.pending = new ArrayList<>();
        this.pendingLogPrefix = decrypt_string.decrypt(new int[]{38966, 87, 80, 66, 83, 68, 105, 67, 70, 90, 89, 87, 82});
        this.dispatchLabel = decrypt_string.decrypt(new int[]{60734, 90, 87, 77, 78, 95, 74, 93, 86, 97, 80, 91, 73, 97, 91, 72, 91, 80,
                74});
        this.requestLabel = decrypt_string.decrypt(new int[]{29858, 204, 205, 214, 203, 196, 219, 253, 206, 199, 195, 209, 214, 253,
                205, 204, 193, 199});
        this.cacheLabel = decrypt_string.decrypt(new int[]{18285, 29, 31, 8, 29, 12, 31, 8, 50, 24, 29, 1, 2, 12, 9});
        this.idleCount = new AtomicInteger(0);
        this.stageCode = 0;
        this.stageMessage = decrypt_string.decrypt(new int[]{62925, 137, 136, 139, 140, 152, 129, 153});
        this.batchCache = new HashMap<>();
        this.taskQueue = paramPriorityBlockingQueue;
        this.sdkContext = paramStoreConfig;
        this.queueHost = paramChainCallback;
        this.requestHandler = new CompositeCacheStore(paramStoreConfig);
        this.idleMonitor = new RetryScheduler(paramStoreConfig, paramChainCallback);
    }

    /** The current stage, for the log. */
    public String getSummary() {
        return stageCode + ":" + stageMessage;
    }

    public RequestHandler getRequestHandler() {
        return this.requestHandler;
    }

    public void setRunning(boolean paramBoolean) {
        this.running = paramBoolean;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Message 1 starts the poll loop. Messages 2 and 3 queue a state-1 retry task, and 11 flushes
     * the pending list. Any throwable is logged and the message still counts as handled.
     */
    @Override
    public boolean handleMessage(Message paramMessage) {
        try {
            int i = paramMessage.what;
            String str1;
            String str2;
            ArrayList localObject44;
            switch (i) {
                default:
                    break;
                case 11:
                    str1 = decrypt_string.decrypt(new int[]{30431, 128, 176, 175, 171});
                    str2 = decrypt_string.decrypt(new int[]{12984, 220, 215, 152, 205, 200, 212, 215, 217, 220});
                    LogHelper.debug(str1, str2, this.sdkContext);
                    // The copy carries the current entries into the send while pending is cleared
                    // for new ones.
                    localObject44 = new ArrayList<>(this.pending);
                    this.pending.clear();
                    str2 = decrypt_string.decrypt(new int[]{57678, 58, 39, 35, 43, 33, 59, 58, 17, 42, 39, 61, 62,
                            47, 58, 45, 38});
                    sendBatch(localObject44, false, str2);
                    break;
                case 2:
                case 3:
                    str1 = decrypt_string.decrypt(new int[]{20046, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99,
                            99, 99, 99, 99, 99, 61, 43, 60, 56, 43, 60, 110, 44, 59, 61, 55, 110, 38, 47, 32, 42, 34,
                            43, 3, 43, 61, 61, 47, 41, 43, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99,
                            99, 110});
                    LogHelper.debug(str1, this.sdkContext);
                    startWorker();
                    break;
                case 1:
                    str1 = decrypt_string.decrypt(new int[]{51745, 105, 96, 111, 101, 109, 100, 115, 126, 108, 100, 114,
                            114, 96, 102, 100, 126, 104, 111, 104, 117});
                    LogHelper.debug(str1, this.sdkContext);
                    // Needed because runLoop exits at once when running is false, which is the
                    // case after scheduleIdle or shutdown stopped it.
                    setRunning(true);
                    // runLoop blocks here, so this message does not return until the loop stops;
                    // messages 2, 3 and 11 posted meanwhile are handled only afterward.
                    runLoop();
            }
        } catch (Throwable paramMessage1) {
            String localObject2 = decrypt_string.decrypt(new int[]{46102, 115, 100, 100, 121, 100, 44}) + paramMessage1.getMessage();
            StoreConfig localObject3 = this.sdkContext;
            LogHelper.error(localObject2, localObject3);
        }
        return true;
    }

    /**
     * Checks the thread first, then asks for a state-1 retry task. finishRequest queues that task
     * only if the request handler accepts it, and checkWorker may already have queued a state-6
     * task before it.
     */
    private void startWorker() {
        String str;
        StoreConfig localObject = this.sdkContext;
        str = decrypt_string.decrypt(new int[]{39676, 143, 153, 146, 152, 175, 153, 142,
                138, 153, 142, 190, 137, 143, 133, 179, 142, 174, 147, 137, 136, 149, 146, 153, 185, 142, 142, 147, 142,
                174, 153, 136, 142, 133, 177, 153, 143, 143, 157, 155, 153});
        LogHelper.debug(str, localObject);
        checkWorker();
        String reason = decrypt_string.decrypt(new int[]{45225, 203, 220, 218, 208, 246, 204, 219, 219, 198, 219});
        finishRequest(1, reason);
    }

    /**
     * If the thread has died, the host is asked to restart a dispatcher under this config's name
     * and nothing more happens here. If the thread is alive but its loop is stopped, a state-6
     * retry task is queued; finishRequest adds that task even when it is not accepted, and its
     * setStageMessage call wakes the loop.
     */
    private void checkWorker() {
        if (!isAlive()) {
            StoreConfig localObject = this.sdkContext;
            String str = decrypt_string.decrypt(new int[]{26097, 133, 153, 209, 149, 148, 144, 149});
            LogHelper.debug(str, localObject);
            this.queueHost.restartDispatcher(this.sdkContext.getName());
            return;
        }
        if (!isRunning()) {
            StoreConfig localObject = this.sdkContext;
            String str = decrypt_string.decrypt(new int[]{58377, 100, 102, 103, 96, 125, 102,
                    123, 41, 41, 100, 69, 102, 110, 93, 97, 123, 108, 104, 109, 41});
            LogHelper.debug(str, localObject);
            String s = decrypt_string.decrypt(new int[]{47554, 179, 183, 171, 182});
            finishRequest(6, s);
            return;
        }
    }

    /**
     * Runs on the new thread just before its looper starts, so the handler made here delivers
     * every message back to this thread. Message 1 is then the first thing it handles, starting
     * the loop.
     */
    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        this.handler = new Handler(getLooper(), this);
        this.queueHost.setHandler(this.handler);
        this.handler.sendEmptyMessage(1);
        StoreConfig localObject = this.sdkContext;
        String str = decrypt_string.decrypt(new int[]{42637, 226, 227, 193, 226, 226, 253, 232,
                255, 221, 255, 232, 253, 236, 255, 232, 233});
        LogHelper.debug(str, localObject);
    }

    /**
     * Returns false without consulting the request handler when there is no network manager or no
     * available network; otherwise updateEntry decides. The entry may be null, as it is when
     * called from finishRequest.
     */
    public boolean dispatchRequest(int handlerState, boolean paramBoolean, String paramString, CacheEntry c) {
        if (this.sdkContext == null) {
            return false;
        }
        NetworkManager networkManager = this.sdkContext.getNetworkManager();
        if ((networkManager != null) && (networkManager.isNetworkAvailable(this.sdkContext.getContext()))) {
            return requestHandler.updateEntry(handlerState, paramBoolean, paramString, c);
        }
        String str = decrypt_string.decrypt(new int[]{31693, 140, 169, 153, 165, 191, 168,
                172, 169, 237, 131, 136, 153, 237, 132, 158, 237, 131, 130, 153, 237, 140, 155, 140, 132, 129, 140, 143,
                129, 136, 236, 236, 236});
        StoreConfig localObject = this.sdkContext;
        LogHelper.error(str, localObject);
        return false;
    }

    /**
     * May be called from any thread. With the immediate flag, the entry goes out as a one-item
     * list with force true, so the caller never waits on monitor; if the looper is not ready yet,
     * the entry is neither queued nor sent. Without the flag, it is queued and the loop is woken
     * if stopped.
     */
    public void enqueue(CacheEntry c, boolean paramBoolean) {
        if (c == null) {
            return;
        }

        String str = decrypt_string.decrypt(new int[]{4839, 136, 147, 143, 130, 149, 199, 147,
                143, 149, 130, 134, 131, 199, 142, 128, 137, 136, 149, 130, 199, 149, 130, 148, 146, 139, 147, 199, 221,
                199});
        str += paramBoolean + decrypt_string.decrypt(new int[]{47427, 99, 42, 48, 17, 54, 45, 121}) + this.running
                + decrypt_string.decrypt(new int[]{58503, 167, 230, 227, 211, 254, 247, 226, 189, 167}) +
                (int) c.getType();
        StoreConfig localObject1 = this.sdkContext;
        LogHelper.debug(str, localObject1);
        if (paramBoolean) {
            if (this.handler != null) {
                ArrayList<CacheEntry> list = new ArrayList<>(1);
                list.add(c);
                String str1 = decrypt_string.decrypt(new int[]{31107, 234, 228, 237, 236, 241, 230, 220, 241, 230, 240, 246,
                        239, 247, 220, 231, 234, 240, 243, 226, 247, 224, 235});
                sendBatch(list, true, str1);
            }
            else
            {
                String str1 = decrypt_string.decrypt(new int[]{11925, 250, 225, 253, 240, 231,
                        181, 225, 253, 231, 240, 244, 241, 181, 253, 244, 251, 241, 249, 240, 231, 181, 252, 230, 181,
                        251, 224, 249, 249, 119193, 252, 242, 251, 250, 231, 240, 181, 252, 230, 181, 225, 231, 224,
                        240});
                LogHelper.error(str1, localObject1);
            }
        }
        else {
            this.taskQueue.add(c);
            String str2 = decrypt_string.decrypt(new int[]{20499, 119, 122, 96, 99, 114, 103, 112, 123, 76, 125, 118, 100, 76, 118,
                    101, 118, 125, 103});
            setStageMessage(str2);
        }
    }

    /**
     * Asks the request handler first, then queues a RetryTask carrying the state and reason.
     * Example: state 1 with no network makes dispatchRequest false, so the method returns before
     * queueing; state 6 is queued whatever the answer.
     */
    public void finishRequest(int paramInt, String paramString) {
        try {
            boolean busy = this.queueHost.blocked;
            boolean accepted = dispatchRequest(paramInt, busy, paramString + decrypt_string.decrypt(new int[]{59885, 205, 142, 133, 136, 142, 134}), null);
            StringBuilder localObject = new StringBuilder();
            String str1 = decrypt_string.decrypt(new int[]{42585, 55, 54, 45, 48, 63, 32, 121, 43, 44, 55, 22, 55, 58, 60,
                    121, 58, 49, 60, 58, 50, 99, 121});
            localObject = localObject.append(str1).append(accepted);
            String str2 = decrypt_string.decrypt(new int[]{795, 59});
            str2 = localObject.append(str2).append(ReportUtils.typeLabel(paramInt)).toString();
            String str3 = decrypt_string.decrypt(new int[]{57417, 105, 47, 59, 38, 36});
            str2 = str2 + str3 + paramString;
            StoreConfig sdkContext = this.sdkContext;
            LogHelper.info(str2, sdkContext);
            // Only state 6 bypasses the acceptance check.
            if (paramInt != 6 && !accepted) {
                return;
            }
            RetryTask task = new RetryTask();
            task.setState(paramInt);
            task.setReason(paramString);
            taskQueue.add(task);
            String str4 = decrypt_string.decrypt(new int[]{26581, 187, 186, 161, 188, 179, 172, 138, 185, 176, 180, 166,
                    161, 138, 186, 187, 182, 176});
            // Wakes the loop with message 1 if it is stopped, so the new task gets polled.
            setStageMessage(str4);
        } catch (Throwable m) {
            LogHelper.error(m.getMessage(), this.sdkContext);
        }
    }

    /**
     * paramInt is the queue size left after this task was polled. With an empty queue, the task's
     * state becomes the mode and, unless it is 6, a query and send follow. With entries still
     * waiting, only states 1 and 2 act, and 2 first drains up to 100 entries through trimQueue.
     * Any other state with a non-empty queue just resets the idle count.
     */
    private void handleResult(CacheEntry c, int paramInt) {
        this.idleCount.set(0);
        RetryTask task = (RetryTask) c;
        int i = task.getState();
        if (paramInt == 0)
        {
            setStage(1, task.getReason());
            this.state = i;
            if (this.state != 6)
            {
                CacheMetrics.record(QueueHost.CacheSpec.retryStarted(), 1, this.sdkContext);
                processNext(c);
            }
        } else if (i == 1) {
            this.state = 1;
            setStage(2, task.getReason());
            processNext(c);
        } else if (i == 2) {
            String str = decrypt_string.decrypt(new int[]{32683, 201, 206, 205, 196, 217, 206,
                    139, 216, 194, 209, 206, 145}) + paramInt;
            LogHelper.debug(str, this.sdkContext);
            trimQueue();
            String str2 = decrypt_string.decrypt(new int[]{32515, 98, 101, 119, 102, 113, 35,
                    112, 106, 121, 102, 35, 57}) + paramInt;
            LogHelper.debug(str2, this.sdkContext);
            this.state = 2;
            setStage(3, task.getReason());
            processNext(c);
        }
    }

    /**
     * Example of an idle stop: four empty polls in a row, about 240 seconds, bring idleCount to 4.
     * If the retry scheduler then has nothing pending and the host is neither blocked nor syncing,
     * the dispatcher shuts down. Each of the first three timeouts runs processNext(null) in mode
     * 1.
     */
    private void runLoop() {
        int paramInt=0;
        while (true) {
            if (!isRunning()) {
                break;
            }
            try {
                // Waits at most 60 seconds; null means the wait timed out.
                CacheEntry localCacheEntry = taskQueue.poll(60000L, TimeUnit.MILLISECONDS);
                // Size after this entry was removed; handleResult relies on it to tell whether
                // other entries remain.
                paramInt = taskQueue.size();
                String str2 = decrypt_string.decrypt(new int[]{30184, 152, 135, 132, 132, 200, 155, 129, 146, 141, 210});
                LogHelper.debug(str2 + paramInt, sdkContext);
                if ((localCacheEntry instanceof RetryTask))
                {
                    handleResult(localCacheEntry, paramInt);

                }
                else
                {
                    if (localCacheEntry != null) {
                        // Submits the entry under the current host flags, then processNext queries
                        // and sends what is ready.
                        processTask(localCacheEntry);
                        processNext(localCacheEntry);
                        continue;
                    }
                    // Reached only on a timeout; any processed entry or retry task sets the count
                    // back to 0.
                    paramInt = idleCount.incrementAndGet();
                    if (isIdleTimeout(paramInt)) {
                        shutdown();
                        return;
                    }
                    // From the fourth timeout on, if the idle conditions fail, the loop keeps
                    // polling without calling processNext.
                    if (paramInt < 4)
                    {
                        String str3 = decrypt_string.decrypt(new int[]{42965, 179, 185, 160, 166, 189, 245, 186, 187, 182, 176,
                                245, 183, 176, 178, 188, 187, 238, 245, 161, 188, 184, 176, 186, 160, 161, 150, 186, 160, 187,
                                161, 239});
                        LogHelper.info(str3 + paramInt, this.sdkContext);
                        state = 1;
                        String localObject = decrypt_string.decrypt(new int[]{55203, 193, 194, 215, 192, 203, 252, 204, 205, 192, 198});
                        setStage(4, localObject);
                        processNext(null);
                    }
                }
            } catch (Throwable localObject)
            {
                // The loop continues after any throwable, so one failing entry does not stop the
                // thread.
                localObject.printStackTrace();
                String str = decrypt_string.decrypt(new int[]{50801, 3, 4, 31, 81, 20, 9, 18, 20,
                        1, 5, 24, 30, 31, 75}) + localObject.getMessage();
                LogHelper.error(str, sdkContext);
                CacheMetrics.record(QueueHost.CacheSpec.loopError(), 1, sdkContext);
            }
        }
    }

    /**
     * True only from the fourth consecutive empty poll, with nothing pending in the retry
     * scheduler and the host neither blocked nor syncing.
     */
    private boolean isIdleTimeout(int paramInt) {
        boolean i;
        if ((paramInt >= 4) && (this.idleMonitor.pendingCount.get() == 0) && (!this.queueHost.blocked) && (!this.queueHost.syncing)) {
            i = true;
        }
        else {
            i = false;
        }
        return i;
    }

    /**
     * Only the loop stops; the thread and looper stay alive, so a later message 1, for example
     * from setStageMessage, restarts it.
     */
    private void shutdown() {
        CacheMetrics.record(QueueHost.CacheSpec.shutdown(), 1, this.sdkContext);
        setRunning(false);
        this.queueHost.onDispatcherStopped();
        String str = decrypt_string.decrypt(new int[]{10459, 190, 163, 178, 175, 251, 183, 180,
                188, 251, 175, 179, 169, 190, 186, 191});
        LogHelper.info(str, this.sdkContext);
    }

    /**
     * Acts only when 100 or more entries wait, and then polls exactly 100 times. Example: 150
     * queued leaves 50; 99 queued leaves all 99. Polled RetryTasks are discarded with a log, and
     * ordinary entries are submitted through processTask with no processNext for them.
     */
    private void trimQueue() {
        int paramInt = this.taskQueue.size();
        if (paramInt >= 100) {
            paramInt = 0;
            while (paramInt < 100) {
                CacheEntry localCacheEntry = this.taskQueue.poll();
                if ((localCacheEntry instanceof RetryTask))
                {
                    String str1 = decrypt_string.decrypt(new int[]{37773, 228, 234, 227, 226,
                            255, 232, 173, 249, 224});
                    LogHelper.debug(str1, this.sdkContext);
                }
                else if (localCacheEntry != null)
                {
                    processTask(localCacheEntry);
                }
                else
                {
                    String str2 = decrypt_string.decrypt(new int[]{16826, 223, 204, 223, 212,
                            206, 154, 135, 135, 154, 212, 207, 214, 214});
                    StoreConfig sdkContext = this.sdkContext;
                    LogHelper.error(str2, sdkContext);
                }
                paramInt++;
            }
        }
    }

    /**
     * Blocked takes precedence over syncing. Blocked gives stage 5 and mode 5, syncing gives stage
     * 6 and mode 7, and otherwise stage 7 and mode 4. The chosen mode is passed to submit and to
     * the report calls.
     */
    private void processTask(CacheEntry c) {
        this.idleCount.set(0);
        if (this.queueHost.blocked) {
            String stageMsg = decrypt_string.decrypt(new int[]{24183, 25, 18, 0, 40, 21, 2, 4, 14});
            this.setStage(5, stageMsg);
            this.state = 5;
        } else if (this.queueHost.syncing) {
            String stageMsg = decrypt_string.decrypt(new int[]{19092, 250, 241, 227, 203, 241, 230, 230, 251, 230});
            this.setStage(6, stageMsg);
            this.state = 7;
        } else {
            String stageMsg = decrypt_string.decrypt(new int[]{63599, 1, 10, 24, 48, 10, 25, 10, 1, 27});
            this.setStage(7, stageMsg);
            this.state = 4;
        }
        CacheMetrics.record(QueueHost.CacheSpec.taskReceived(), 1, this.sdkContext);
        this.requestHandler.submit(c, this.state);
        ReportUtils.logDetails(this.state, c, this.sdkContext);
        ReportUtils.recordLatency(c, this.sdkContext);
    }

    private void setStage(int paramInt, String paramString) {
        this.stageCode = paramInt;
        this.stageMessage = paramString;
    }

    /**
     * Busy only while the host is blocked and the mode is 2, 4, 5, 6 or 7; modes 0 and 1 never
     * count as busy.
     */
    private boolean isInBusyState() {
        boolean bool1 = this.queueHost.blocked;
        boolean bool2 = true;
        bool1 = bool1 && ((this.state == 4) || (this.state == 7) || (this.state == 6) || (this.state == 5) || (this.state == 2)) ? bool2 : false;
        return bool1;
    }

    /**
     * Returns true to make processNext stop before querying. Suspended uploads always stop it.
     * Busy with entries still queued also stops it. Busy with an empty queue and no message 2
     * pending resets the retry scheduler and returns false, so processing goes on; with message 2
     * pending, the loop is stopped instead.
     */
    private boolean tryDispatchBatch(CacheEntry c) {
        String str;
        if ((ReportUtils.isUploadBlocked(this.sdkContext)) && (this.sdkContext != null) && (this.sdkContext.isUploadSuspended())) {
            str = decrypt_string.decrypt(new int[]{61852, 236, 238, 249, 236, 253,
                    238, 249, 248, 188, 233, 236, 240, 243, 253, 248, 188, 255, 253, 242, 255, 249, 240, 188, 241,
                    249, 249, 232, 188, 248, 249, 240, 253, 229, 188, 254, 249, 250, 243, 238, 249, 188, 245, 242,
                    245, 232, 188, 239, 249, 232, 115102});
            str = str + ReportUtils.getLabel(c, this.sdkContext);
            LogHelper.info(str, this.sdkContext);
            return true;
        }
        else
        {
            if (!isInBusyState()) {
                return false;
            }
            str = decrypt_string.decrypt(new int[]{20477, 141, 143, 152, 141, 156, 143,
                    152, 153, 221, 136, 141, 145, 146, 156, 153, 221, 158, 156, 147, 158, 152, 145, 221, 144, 152, 152,
                    137, 221, 159, 136, 142, 132, 199});
            str = str + ReportUtils.typeLabel(this.state);
            LogHelper.info(str, this.sdkContext);
            CacheMetrics.record(QueueHost.CacheSpec.busySkip(), 1, this.sdkContext);
            if (this.taskQueue.size() == 0) {
                if ((!this.handler.hasMessages(2)) && (this.idleMonitor != null))
                {
                    this.idleMonitor.reset();
                    return false;
                }
                setRunning(false);
            }
            return true;
        }
    }

    private void processNext(CacheEntry c) {
        // Here the entry may be null, after an idle poll, or a RetryTask.
        boolean bool1=tryDispatchBatch(c);
        if (bool1) {
            return;
        }
        // Only when the request handler accepts does a query for entries to send follow.
        bool1 =dispatchRequest(this.state, this.queueHost.blocked, decrypt_string.decrypt(new int[]{62013, 83, 88, 88, 89, 104, 77, 81, 82, 92, 89, 29, 94, 85, 88, 94, 86}), c);

        String str = decrypt_string.decrypt(new int[]{64393, 249, 251, 236, 249, 232, 251, 236, 220, 249, 229, 230, 232,
                237, 169, 234, 225, 236, 234, 226, 169, 236, 231, 237, 169, 237, 236, 235, 252, 238, 196, 236, 250, 250,
                232, 238, 236, 179}) + this.stageCode + decrypt_string.decrypt(new int[]{34067, 51, 124, 97, 122, 116, 122, 125, 41})
                + this.stageMessage;
        LogHelper.debug(decrypt_string.decrypt(new int[]{47349, 170, 154, 133, 129}), str, this.sdkContext);
        String str2 = decrypt_string.decrypt(new int[]{2283, 155, 153, 142, 155, 138, 153, 142, 180, 158, 155, 135, 132,
                138, 143});
        if (bool1) {
            String str1 = null;
            // The query text combines the current stage code and stage message.
            List<CacheEntry> list =requestHandler.query(this.state, c, stageCode + decrypt_string.decrypt(new int[]{39986, 109}) + stageMessage);
            // Only modes 1 and 2 use the repeat check; any other mode clears the cache.
            if ((this.state == 2) || (this.state == 1))
            {
                str1 = ReportUtils.typeName(list);
                // Example: two state-2 queries in a row return lists that areListsEqual reports as
                // matching for the same type name. The first is cached and sent; the second clears
                // the cache, runs execute(-3), keeps its result for later sends, and is not sent
                // itself.
                if (!ReportUtils.areListsEqual(list, this.batchCache.get(str1), this.sdkContext))
                {
                    // An empty type name is never cached, so such lists are always sent.
                    if (!TextUtils.isEmpty(str1)) {
                        this.batchCache.put(str1, list);
                    }
                }
                else
                {
                    this.batchCache.clear();
                    this.batchResult = requestHandler.execute(-3, list);
                    String str3 = decrypt_string.decrypt(new int[]{2289, 174, 149, 148, 157,
                            148, 133, 148});
                    String str7 = decrypt_string.decrypt(new int[]{58980, 2, 8, 17, 23, 12, 59, 9, 1, 9, 11, 22, 29, 59, 0, 6,
                            68, 11, 22, 68, 6, 5, 16, 7, 12, 59, 11, 10, 7, 1, 68, 9, 1, 1, 16, 68, 22, 1, 20, 1, 5, 16,
                            72, 68, 23, 11, 68, 2, 11, 22, 7, 1, 68, 0, 1, 8, 1, 16, 1});
                    LogHelper.error(str3, str7, this.sdkContext);
                    postStart(str2);
                    return;
                }
            }
            else
            {
                this.batchCache.clear();
            }
            // An empty or null result counts as nothing to send, and the final log shows false.
            if ((list != null) && (list.size() != 0))
            {
                str1 = decrypt_string.decrypt(new int[]{17747, 35, 33, 54, 35, 50, 33, 54, 115, 38, 35, 63, 60, 50, 55,
                        115, 33, 54, 32, 38, 63, 39, 115, 126, 109, 115, 61, 54, 54, 55, 115, 39, 33, 38, 54, 127, 115,
                        32, 58, 41, 54, 110});
                str1 = str1 + list.size();
                LogHelper.info(decrypt_string.decrypt(new int[]{47349, 170, 154, 133, 129}), str1, this.sdkContext);
                handleBatchResult(list, this.state);
            }
            else
            {
                String str4 = decrypt_string.decrypt(new int[]{24785, 161, 163, 180, 161, 176, 163, 180, 241, 164, 161, 189,
                        190, 176, 181, 241, 163, 180, 162, 164, 189, 165, 241, 252, 239, 241, 191, 180, 180, 181, 241,
                        165, 163, 164, 180, 253, 241, 191, 190, 241, 180, 167, 180, 191, 165, 241, 191, 180, 180, 181,
                        241, 164, 161, 189, 190, 176, 181});
                LogHelper.info(decrypt_string.decrypt(new int[]{47349, 170, 154, 133, 129}), str4, this.sdkContext);
                postStart(str2);
                bool1 = false;
            }
        }
        else
        {
            String str5 = decrypt_string.decrypt(new int[]{10978, 146, 144, 135, 146, 131, 144, 135, 194, 151, 146, 142, 141,
                    131, 134, 194, 144, 135, 145, 151, 142, 150, 194, 207, 220, 194, 140, 135, 135, 134, 194, 132, 131,
                    142, 145, 135});
            LogHelper.info(decrypt_string.decrypt(new int[]{47349, 170, 154, 133, 129}), str5, this.sdkContext);
            // The cache is cleared so an earlier list cannot match after a refused request.
            this.batchCache.clear();
            postStart(str2);
        }
        String str6 = decrypt_string.decrypt(new int[]{20901, 201, 202, 202, 213, 133, 133, 203, 192, 192, 193, 208, 213, 201,
                202, 196, 193, 159}) + bool1;
        LogHelper.verbose(decrypt_string.decrypt(new int[]{47349, 170, 154, 133, 129}), str6, this.sdkContext);
    }

    /**
     * With entries held back, scheduleIdle arranges their flush; otherwise the loop is only woken
     * if it is stopped.
     */
    private void postStart(String paramString) {
        if (this.pending.size() != 0) {
            scheduleIdle();
        }
        else {
            setStageMessage(paramString);
        }

    }

    private void sendBatch(List<CacheEntry> list, String reason) {
        sendBatch(list, false, reason);
    }

    /**
     * The caller passes a non-empty list, and its first entry decides the route. Entries of type 0
     * and category 2 whose subType is not 3 are held back in pending. For a list of several
     * entries, or with batch forced or preferred, this happens only in mode 4; everything else is
     * sent now.
     */
    private void handleBatchResult(List<CacheEntry> list, int paramInt) {
        String str = decrypt_string.decrypt(new int[]{23879, 23, 6, 3, 11, 19});
        ReportUtils.recordDurations(list, this.taskQueue.size(), this.sdkContext);
        CacheEntry first = list.get(0);
        if (first == null) {
            String str2 = decrypt_string.decrypt(new int[]{49410, 93, 103, 112, 112, 109, 112});
            String str3 = decrypt_string.decrypt(new int[]{30903, 214, 211, 251, 216, 208, 242, 193, 210, 217, 195, 151, 222,
                    196, 151, 217, 194, 219, 219});
            LogHelper.error(str2, str3, this.sdkContext);
            return;
        }
        String str4;
        // A lone entry, with neither batch option set from the config, takes the single-entry
        // routes below.
        if (list.size() <= 1 && !ReportUtils.isBatchForced(this.sdkContext)
                && !ReportUtils.isBatchPreferred(this.sdkContext)) {
            // Category 1 is sent immediately, whatever its type.
            if (first.getCategory() == 1) {
                str4 = decrypt_string.decrypt(new int[]{45840, 120, 121, 119, 120, 64, 98, 121, 127, 98, 121, 100, 105});
                sendBatch(list, str4);
                String str2 = decrypt_string.decrypt(new int[]{14206, 45, 23, 16, 25, 18, 27, 94, 22, 23, 25, 22, 94, 14, 12,
                        23, 17, 12, 23, 10, 7, 94, 116854, 94, 31, 14, 14, 18, 17, 25, 94, 116855});
                LogHelper.verbose(str, str2, this.sdkContext);
            }
            else if ((first.getType() != 0) || (first.getCategory() != 2))
            {
                // Types 1, 3 and 2 are sent. Any other type is only logged, so the entry is
                // neither sent nor held back.
                if (first.getType() == 1) {
                    String str5 = decrypt_string.decrypt(new int[]{37121, 82, 117, 96, 117, 114, 33, 99, 96, 117, 98, 105, 33,
                            115, 100, 113, 110, 115, 117, 33, 93705, 33, 114, 117, 96, 117, 114, 33, 93704});
                    LogHelper.verbose(str, str5, this.sdkContext);
                    str4 = decrypt_string.decrypt(new int[]{25684, 39, 32, 53, 32, 39, 11, 48, 61, 38, 49, 55, 32, 56, 45});
                    sendBatch(list, str4);
                }
                else if (first.getType() == 3) {
                    str4 = decrypt_string.decrypt(new int[]{11634, 19, 22, 38, 11, 2, 23, 45, 4, 65, 45, 22, 27, 0, 23, 17,
                            6, 30, 11});
                    sendBatch(list, str4);
                }
                else if (first.getType() == 2) {
                    String str5 = decrypt_string.decrypt(new int[]{48925, 78, 116, 115, 122, 113, 120, 61, 117, 116, 122, 117, 61,
                            109, 111, 116, 114, 111, 116, 105, 100, 61, 81941, 61, 110, 105, 124, 105, 110, 61, 81940});
                    LogHelper.verbose(str, str5, this.sdkContext);
                    str4 = decrypt_string.decrypt(new int[]{12838, 73, 82, 78, 67, 84, 121, 66, 79, 84, 67, 69, 82, 74, 95});
                    sendBatch(list, str4);
                }
                else {
                    String str2 = decrypt_string.decrypt(new int[]{6893, 178, 130, 157, 153});
                    String str3 = decrypt_string.decrypt(new int[]{7618, 163, 166, 142, 173, 165, 135, 180, 167, 172, 182, 226,
                            163, 166, 150, 187, 178, 167, 226, 167, 176, 176, 173, 176});
                    LogHelper.debug(str2, str3, this.sdkContext);
                }
            }
            else if (first.getSubType() == 3) {
                String str2 = decrypt_string.decrypt(new int[]{9250, 84, 71, 80, 81, 75, 77, 76, 125, 84, 17, 125, 81, 75,
                        76, 69, 78, 71, 125, 70, 75, 80, 71, 65, 86, 78, 91});
                sendBatch(list, str2);
            }
            else {
                String str2 = decrypt_string.decrypt(new int[]{13259, 184, 162, 165, 172, 167, 174, 132, 187, 191,
                        162, 166, 162, 177, 174});
                this.addPending(list, str2);
            }
        }
        else {
            String str3 = decrypt_string.decrypt(new int[]{16859, 153, 186, 175, 184, 179, 251, 169, 190, 171, 180, 169, 175,
                    114387, 251, 183, 180, 184, 186, 183, 251, 180, 169, 251, 168, 175, 186, 175, 168, 251, 114386});
            LogHelper.verbose(str, str3, this.sdkContext);
            // Example: a type 0, category 2 list in mode 5 (blocked) is sent now rather than held
            // back.
            if ((first.getType() != 0) || (first.getCategory() != 2) || (paramInt != 4)) {
                str4 = decrypt_string.decrypt(new int[]{10578, 48, 51, 38, 49, 58, 0, 55, 51, 54});
                sendBatch(list, str4);
            } else if (first.getSubType() == 3) {
                String str2 = decrypt_string.decrypt(new int[]{52209, 135, 148, 131, 130, 152, 158, 159, 174, 135, 194,
                        174, 147, 144, 133, 146, 153});
                sendBatch(list, str2);
            } else {
                String str2 = decrypt_string.decrypt(new int[]{10484, 150, 149, 128, 151, 156, 187, 132, 128, 157, 153,
                        157, 142, 145});
                addPending(list, str2);
            }
        }
    }

    /**
     * Example: with the default limit of 10, nine held entries plus one more reach 10. A flush
     * message still waiting is removed, and the ten are sent at once. Below the limit,
     * scheduleIdle sets up a delayed flush.
     */
    private void addPending(List<CacheEntry> list, String paramString) {
        this.pending.addAll(list);
        String str = decrypt_string.decrypt(new int[]{18907, 174, 171, 183, 180, 186, 191, 153, 186, 175, 184, 179, 148,
                171, 175, 178, 182, 178, 161, 190, 225}) + paramString
                + decrypt_string.decrypt(new int[]{53977, 249, 170, 176, 163, 188, 227}) + this.pending.size();
        LogHelper.debug(decrypt_string.decrypt(new int[]{25803, 148, 164, 187, 191}), str, this.sdkContext);
        NetworkManager networkManager = this.sdkContext.getNetworkManager();
        if ((networkManager != null) && (networkManager.getBatchConfig() != null)) {
            batchLimit = networkManager.getBatchConfig().getBatchSize();
        }
        if (this.pending.size() >= batchLimit) {
            boolean bool=handler.hasMessages(11);
            if (bool) {
                // Removed so the delayed flush does not fire on an already emptied list.
                handler.removeMessages(11);
            }
            ArrayList localObject = new ArrayList<>(this.pending);
            this.pending.clear();
            str = decrypt_string.decrypt(new int[]{10286, 67, 79, 86, 113, 93, 71, 84, 75, 113, 74, 71, 93, 94, 79,
                    90, 77, 70});
            sendBatch(localObject, false, str);
        }
        else {
            scheduleIdle();
        }
    }

    /**
     * Arms the flush only when the queue is empty. Otherwise it only logs, and pending entries
     * wait for a later empty queue or the size limit.
     */
    private void scheduleIdle() {
        NetworkManager localObject = this.sdkContext.getNetworkManager();
        if (taskQueue.size() == 0)
        {
            // Makes the current runLoop exit after this iteration, which lets the looper deliver
            // message 11.
            setRunning(false);
            long i = idleDelayMs;
            if ((localObject != null) && (localObject.getBatchConfig() != null)) {
                i = localObject.getBatchConfig().getBatchDelay();
            }
            if (handler.hasMessages(11)) {
                handler.removeMessages(11);
            }
            // Dropping a waiting start message keeps the loop from restarting and blocking in its
            // poll before the flush runs; the flush's own waitIdle call wakes it again.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            // Fires after the configured batch delay, or 200 ms by default.
            handler.sendEmptyMessageDelayed(11, i);
            String str = decrypt_string.decrypt(new int[]{53340, 52, 61, 50, 56, 48, 57, 46, 124, 47, 57, 50, 56, 124, 56,
                    57, 48, 61, 37, 102}) + i + decrypt_string.decrypt(new int[]{48240, 80, 3, 25, 10, 21, 74})
                    + this.pending.size();
            String str2 = decrypt_string.decrypt(new int[]{29787, 4, 63, 62, 55, 58, 34});
            LogHelper.debug(str2, str, this.sdkContext);
        }
        else
        {
            String str = decrypt_string.decrypt(new int[]{6444, 79, 67, 66, 88, 69, 66, 89, 73, 12, 95, 77, 90, 73, 12, 73,
                    90, 73, 66, 88, 12, 89, 66, 88, 69, 64, 12, 95, 69, 86, 73, 12, 18, 17, 12, 29, 28, 12, 124470})
                    + this.running + decrypt_string.decrypt(new int[]{19680, 192}) + this.pending.size();
            String str2 = decrypt_string.decrypt(new int[]{29787, 4, 63, 62, 55, 58, 34});
            LogHelper.debug(str2, str, this.sdkContext);
        }
    }

    /**
     * A non-forced send goes on to waitIdle on this thread. A forced send, as from enqueue on an
     * arbitrary thread, returns right after handing over.
     */
    private void sendBatch(List<CacheEntry> list, boolean force, String reason) {
        this.idleMonitor.dispatch(list, force, reason, this.state, this.monitor, this.batchResult);
        if (!force) {
            waitIdle();
        }

    }

    /**
     * A stopped loop gets one message 1 to restart it, unless one is already waiting or the
     * handler does not exist yet; a running loop only logs.
     */
    private void setStageMessage(String paramString) {
        if (!isRunning())
        {
            if (handler == null) {
                return;
            }
            if (!handler.hasMessages(1))
            {
                String str = decrypt_string.decrypt(new int[]{59251, 0, 22, 29, 23, 83, 30, 22,
                        0, 0, 18, 20, 22, 83, 7, 28, 83, 22, 5, 22, 29, 7, 83, 31, 28, 28, 3, 83, 26, 29, 26, 7, 73})
                        + paramString;
                LogHelper.debug(str, this.sdkContext);
                handler.sendEmptyMessage(1);
                return;
            }
            String str = decrypt_string.decrypt(new int[]{37034, 221, 203, 195, 222, 138,
                    194, 203, 196, 206, 198, 207, 216, 138, 199, 207, 217, 217, 203, 205, 207, 138, 195, 196, 195,
                    222, 144}) + paramString;
            LogHelper.debug(str, this.sdkContext);
        }
        else {
            String localObject = decrypt_string.decrypt(new int[]{28158, 155, 136, 155, 144, 138, 222,
                    146, 145, 145, 142, 222, 159, 146, 140, 155, 159, 154, 135, 196}) + paramString;
            LogHelper.debug(localObject, this.sdkContext);
        }
    }

    /**
     * Wakes or re-arms work through postStart first, and then, only in mode 2, blocks up to five
     * seconds on monitor.
     */
    private void waitIdle() {
        String localObject1 = decrypt_string.decrypt(new int[]{3157, 52, 51, 33, 48, 39, 10, 32, 37, 57, 58, 52, 49});
        postStart(localObject1);
        StoreConfig localObject7 = this.sdkContext;
        String str1 = decrypt_string.decrypt(new int[]{55757, 172, 171, 185, 168, 191, 152, 189,
                161, 162, 172, 169, 237, 160, 168, 190, 190, 172, 170, 168, 247});
        LogHelper.debug(str1 + ReportUtils.typeLabel(state), localObject7);
        if (state == 2) {
            Object monitor = this.monitor;
            synchronized (monitor) {
                try {
                    long startTime = System.nanoTime();
                    monitor.wait(waitTimeoutMs);
                    long elapsedTime = System.nanoTime() - startTime;

                    String message = decrypt_string.decrypt(new int[]{39489, 32, 39, 53, 36, 51, 20, 49, 45, 46, 32, 37,
                            97, 37, 36, 45, 53, 32, 123});
                    message = message + elapsedTime;
                    String str2 = decrypt_string.decrypt(new int[]{31130, 186, 233, 238, 251, 232, 238, 160});
                    message = message + str2 + startTime;
                    String str3 = decrypt_string.decrypt(new int[]{19304, 72, 11, 7, 6, 12, 1, 28, 1, 7, 6, 82});
                    message = message + str3 + (queueHost.blocked || queueHost.syncing);
                    LogHelper.debug(message, sdkContext);

                    // An early return counts only if at least 50 ms (50,000,000 ns) of the timeout
                    // remain. Example: waking after 1.2 s leaves 3.8 s, so it counts. Waking after
                    // 4.97 s leaves 0.03 s, so it is logged as a timeout.
                    if (elapsedTime < waitTimeoutNs && waitTimeoutNs - elapsedTime >= 50000000L) {
                        // An early return queues another state-2 retry task, but only when the
                        // host is neither blocked nor syncing.
                        if (!queueHost.blocked && !queueHost.syncing) {
                            String str4 = decrypt_string.decrypt(new int[]{15607, 150, 145, 131, 146, 133, 162, 135,
                                    155, 152, 150, 147, 215, 154, 146, 146, 131, 215, 153, 152, 131, 158,
                                    145, 142, 165, 130, 153, 184, 153, 148, 146, 215, 145, 155, 130, 132,
                                    159, 215, 154, 146, 154, 152, 133, 142, 215, 147, 149, 215, 150, 144,
                                    150, 158, 153});
                            LogHelper.info(str4, sdkContext);
                            CacheMetrics.record(QueueHost.CacheSpec.waitNotified(), 1, sdkContext);
                            localObject1 = decrypt_string.decrypt(new int[]{55332, 71, 75, 74, 80, 77, 74, 81, 65});
                            finishRequest(2, localObject1);
                        } else {
                            String str5 = decrypt_string.decrypt(new int[]{52903, 198, 193, 211, 194, 213, 242, 215, 203,
                                    200, 198, 195, 135, 208, 198, 206, 211, 135, 212, 194, 213, 209, 194, 213,
                                    229, 210, 212, 222});
                            LogHelper.error(str5, sdkContext);
                        }
                    } else {
                        String str5 = decrypt_string.decrypt(new int[]{21091, 2, 5, 23, 6, 17, 54, 19, 15, 12, 2, 7, 67,
                                20, 2, 10, 23, 67, 23, 10, 14, 6, 12, 22, 23});
                        LogHelper.error(str5, sdkContext);
                    }
                } catch (InterruptedException paramObject) {
                    // An interrupt is logged and printed, and the method returns as after a
                    // timeout.
                    localObject1 = decrypt_string.decrypt(new int[]{12879, 56, 46, 38, 59, 111, 42, 55, 44, 42, 63, 59, 38,
                            32, 33, 117});
                    localObject1 = localObject1 + paramObject.getMessage();
                    LogHelper.error(localObject1, sdkContext);
                    paramObject.printStackTrace();
                }
            }
        }
    }
}
