/*
 * Runs two send loops on one looper thread: message 0 reads cached logs in batches, passes each
 * through RateLimiter unless it has one exempt type, and hands it to a worker task, while message
 * 1 takes each task's completion. Messages 10 and 11 do the same for code logs, read page by page
 * through fileFilter. Each dispatched log gets a UUID in a pending list, and the next round starts
 * only once that list drains: at once after a success, or after a longer delay once five failures
 * have built up. Every message is ignored while the dispatcher switch is off. Polling is postponed
 * while the network status equals either of two values.
 */
package com.efs.sdk.base.core.dispatch;

import android.os.Handler;
import android.os.Message;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.cache.DefaultFileFilter;
import com.efs.sdk.base.core.cache.IFileFilter;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.LooperThread;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogSendHandler extends Handler {

    /**
     * Maximum number of cached logs read per regular round in case 0.
     */
    public int batchSize = 5;
    /**
     * Ids handed to workers and not yet reported back. They are changed only inside handleMessage,
     * so only on the looper thread. An empty list is what lets case 1 start the next round.
     */
    private List<String> pendingIds = new ArrayList<>();
    private List<String> pendingCodeIds = new ArrayList<>();
    /**
     * Counts failures across rounds and is reset only when it reaches 5, so failures from earlier
     * rounds still count toward the next back-off.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private AtomicInteger codeRetryCount = new AtomicInteger(0);
    /**
     * Regular logs use defaultSender unless their type matches the exempt type tested in case 0,
     * which uses altSender. Code logs always use codeSender.
     */
    public LogSender defaultSender = new DefaultLogSender();
    private LogSender codeSender = new AltLogSender();
    private LogSender altSender = new DefaultLogSender();
    private IFileFilter cacheFilter = new DefaultFileFilter();
    /**
     * Selects code logs and has no default value. It must be assigned before a message 10 is
     * handled, because case 10 calls hasTask on it directly.
     */
    public IFileFilter fileFilter;
    /**
     * Maximum number of code logs read per case-10 round.
     */
    public int pageSize = 1000;

    private LogSendHandler() {
        // Bound to the shared looper thread, so all message cases run one after another on that
        // thread.
        super(LooperThread.handlerThread.getLooper());

    }

    private static final class LogSenderHolder {
        private static final LogSendHandler instance = new LogSendHandler();
    }

    /**
     * Holder idiom: the instance is built on the first call, and class initialization makes that
     * happen once.
     */
    public static LogSendHandler getInstance() {
        return LogSenderHolder.instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!ReportStrategyDispatcher.Holder.getInstance().isSwitchOn()) {
            return;
        }
        // 以下网络状态下暂不发送日志
        String netStatus;
        // str and str2 are the two network statuses compared in cases 0 and 10.
        // sendLogNetStatusMsg is the log prefix used when sending is postponed.
        String str2 = decrypt_string.decrypt(new int[]{38641, 149, 152, 130, 146, 158, 159, 159, 148, 146, 133, 148,
                149});
        String sendLogNetStatusMsg = decrypt_string.decrypt(new int[]{65155, 239, 236, 228, 163, 224, 226, 237, 237,
                164, 247, 163, 225, 230, 163, 240, 230, 237, 231, 163, 225, 230, 224, 226, 246, 240, 230, 163, 237, 230,
                247, 163, 240, 247, 226, 247, 246, 240, 163, 234, 240, 163});
        String str = decrypt_string.decrypt(new int[]{25646, 74, 75, 64, 71, 75, 74});
        String TAG = decrypt_string.decrypt(new int[]{22285, 104, 107, 126, 35, 126, 104, 99, 105, 82, 97, 98, 106});
        switch (msg.what) {
            case 0:
                netStatus = GlobalInfoManager.getInstance().getNetStatus();
                if (str.equalsIgnoreCase(netStatus)
                        || str2.equalsIgnoreCase(netStatus)) {
                    Log.i(TAG, sendLogNetStatusMsg.concat(String.valueOf(netStatus)));
                    // Checks again after the configured send interval without reading the cache.
                    sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                    return;
                }
                List<LogDto> batchLog = Collections.emptyList();
                try {
                    batchLog = CacheManager.getInstance().getLogDto(batchSize, cacheFilter);
                } catch (Throwable th) {
                    // 读取失败时按空列表处理
                }
                Iterator<LogDto> it = batchLog.iterator();
                while (it.hasNext()) {
                    LogDto log = it.next();
                    // Logs of this one type skip the rate check. Any other log is sent only if
                    // isAllowed passes, and a refused log is just skipped this round.
                    if (decrypt_string.decrypt(new int[]{64933, 210, 196}).equals(log.getLogType())
                            || RateLimiter.getInstance().isAllowed(log.getLogType(), log.getBodySize())) {
                        LogSender logSender = this.defaultSender;
                        if (decrypt_string.decrypt(new int[]{64933, 210, 196}).equals(log.getLogType())) {
                            logSender = this.altSender;
                        }
                        // The id is registered before the task is submitted, so its completion can
                        // always find and remove it.
                        String msgId = UUID.randomUUID().toString();
                        this.pendingIds.add(msgId);
                        // A null result from submit is treated as a failed send. The completion
                        // with -1 removes the id and counts a failure; without it pendingIds would
                        // never drain and the loop would stall.
                        if (WorkThreadUtil.submit(new LogSendTask(log, logSender, msgId)) == null) {
                            scheduleSend(msgId, -1);
                        }
                    }
                }
                // When nothing was dispatched no completion will come, so the next round is
                // scheduled here. Otherwise the last completion restarts it: with 3 logs sent,
                // only the third case-1 message finds the list empty.
                if (this.pendingIds.size() <= 0) {
                    sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                }
                return;
            case 1:
                if (msg.obj != null) {
                    this.pendingIds.remove(msg.obj.toString());
                }
                int ret = 0;
                // Any nonzero arg1, including the -1 for a rejected submit, counts as a failure;
                // ret stays 0 on success.
                if (msg.arg1 != 0) {
                    ret = this.retryCount.incrementAndGet();
                }
                if (this.pendingIds.isEmpty()) {
                    // Example: retryCount is 4 and a round's last completion fails, so ret is 5;
                    // the counter resets and the next round waits getLogSendDelayMills. If that
                    // last completion succeeded, ret is 0 and the next round starts at once.
                    if (ret >= 5) {
                        this.retryCount.set(0);
                        sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                        Log.i(TAG, decrypt_string.decrypt(new int[]{15535, 221, 202, 222, 218, 202, 220, 219, 143, 202,
                                221, 221, 192, 221, 143, 204, 193, 219, 143, 200, 219, 143, 154, 131, 143, 193, 202, 215,
                                219, 143, 221, 202, 222, 218, 202, 220, 219, 143, 203, 202, 195, 206, 214, 143, 158,
                                159, 220}));
                        return;
                    }
                    sendEmptyMessage(0);
                    return;
                }
                return;
            case 10:
                // With no pending task in fileFilter the code-log loop stops and does not schedule
                // itself again.
                if (!this.fileFilter.hasTask()) {
                    Log.i(TAG, decrypt_string.decrypt(new int[]{24666, 119, 100, 122, 52, 53, 52, 63, 122, 46, 59, 41,
                            49, 116, 122, 40, 63, 46, 47, 40, 52, 116}));
                    return;
                }
                netStatus = GlobalInfoManager.getInstance().getNetStatus();
                if (str.equalsIgnoreCase(netStatus) || str2.equalsIgnoreCase(netStatus)) {
                    Log.i(TAG, sendLogNetStatusMsg.concat(String.valueOf(netStatus)));
                    Log.i(TAG, decrypt_string.decrypt(new int[]{43152, 189, 174, 176, 254, 255, 254, 245, 176, 254,
                            245, 228, 190, 176, 255, 230, 245, 226, 190}));
                    // Postponed for 300000 ms (five minutes), not the send interval used in case
                    // 0.
                    sendEmptyMessageDelayed(10, 300000L);
                    return;
                }
                List<LogDto> codeLogs = Collections.emptyList();
                try {
                    codeLogs = CacheManager.getInstance().getLogDtoCodeLog(this.pageSize, this.fileFilter);
                } catch (Throwable th2) {
                    // 读取失败时按空列表处理
                }
                Iterator<LogDto> codeLogIt = codeLogs.iterator();
                while (codeLogIt.hasNext()) {
                    LogDto codeLog = codeLogIt.next();
                    // Code logs get no rate check; each one is dispatched with codeSender.
                    LogSender codeLogSender = this.codeSender;
                    String codeMsgId = UUID.randomUUID().toString();
                    this.pendingCodeIds.add(codeMsgId);
                    if (WorkThreadUtil.submit(new CodeLogSendTask(codeLog, codeLogSender, codeMsgId)) == null) {
                        scheduleCodeSend(codeMsgId, -1);
                    }
                }
                // Nothing was dispatched. If CacheManager still lists code logs, the filter task
                // is finished and polling resumes after the send interval, or stops when there is
                // no task. If that list is null or empty, polling retries in five minutes.
                if (this.pendingCodeIds.size() <= 0) {
                    if (CacheManager.getInstance().getCodeLogList() != null
                            && !CacheManager.getInstance().getCodeLogList().isEmpty()) {
                        if (this.fileFilter.hasTask()) {
                            Log.i(TAG, decrypt_string.decrypt(new int[]{51313, 92, 79, 81, 21, 20, 16, 29, 81, 21, 30,
                                    31, 20, 81, 16, 31, 21, 81, 25, 16, 2, 81, 5, 16, 2, 26, 95, 81, 31, 20, 9, 5, 81,
                                    24, 31, 5, 20, 3, 7, 16, 29, 95}));
                            this.fileFilter.finish();
                            sendEmptyMessageDelayed(10, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                            return;
                        }
                        Log.i(TAG, decrypt_string.decrypt(new int[]{33472, 237, 254, 224, 164, 165, 161, 172, 224, 164,
                                175, 174, 165, 224, 161, 174, 164, 224, 174, 175, 174, 165, 224, 180, 161, 179, 171,
                                238, 224, 178, 165, 180, 181, 178, 174, 238}));
                        return;
                    }
                    Log.i(TAG, decrypt_string.decrypt(new int[]{30758, 11, 24, 6, 66, 67, 71, 74, 6, 66, 73, 72, 67, 6,
                            71, 72, 66, 6, 72, 73, 72, 67, 6, 74, 73, 65, 8, 6, 84, 67, 82, 83, 84, 72, 8}));
                    sendEmptyMessageDelayed(10, 300000);
                    return;
                }
                return;
            case 11:
                if (msg.obj != null) {
                    this.pendingCodeIds.remove(msg.obj.toString());
                }
                int codeRet = 0;
                if (msg.arg1 != 0) {
                    // Same failure rule as case 1, using its own counter.
                    codeRet = this.codeRetryCount.incrementAndGet();
                }
                if (this.pendingCodeIds.isEmpty()) {
                    // codeRet is 0 when this last completion succeeded, and then the filter is
                    // finished. The immediate repoll below stops at the hasTask check if no task
                    // remains.
                    if (codeRet == 0) {
                        Log.i(TAG, decrypt_string.decrypt(new int[]{42090, 25, 15, 4, 14, 74, 25, 15, 9, 15, 25, 25,
                                68}));
                        this.fileFilter.finish();
                    }
                    // Back-off mirrors case 1; otherwise the next page is requested at once.
                    if (codeRet >= 5) {
                        this.codeRetryCount.set(0);
                        sendEmptyMessageDelayed(10, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                        Log.i(TAG, decrypt_string.decrypt(new int[]{15535, 221, 202, 222, 218, 202, 220, 219, 143, 202,
                                221, 221, 192, 221, 143, 204, 193, 219, 143, 200, 219, 143, 154, 131, 143, 193, 202, 215,
                                219, 143, 221, 202, 222, 218, 202, 220, 219, 143, 203, 202, 195, 206, 214, 143, 158,
                                159, 220}));
                        return;
                    }
                    sendEmptyMessage(10);
                    return;
                }
                return;
        }
    }

    /**
     * Posts a completion for msgId, where result 0 means success and any other value a failure.
     * Because it goes through the message queue, pendingIds changes only on the looper thread,
     * whichever thread calls this.
     */
    final void scheduleSend(Object msgId, int result) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = msgId;
        msg.arg1 = result;
        sendMessage(msg);
    }

    /**
     * Code-log counterpart of scheduleSend, handled by case 11.
     */
    final void scheduleCodeSend(Object msgId, int result) {
        Message msg = Message.obtain();
        msg.what = 11;
        msg.obj = msgId;
        msg.arg1 = result;
        sendMessage(msg);
    }
}
