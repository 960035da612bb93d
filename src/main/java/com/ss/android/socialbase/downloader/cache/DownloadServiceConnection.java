/*
 * Backs the download storage interface with a bound service: the constructor asks for a binding,
 * and each storage call is forwarded to the IDownloadService proxy once onServiceConnected has
 * stored it. Until then, and after a disconnect or a RemoteException, reads return null or false
 * and writes are dropped. init waits on readyLatch, which the connect task releases after handing
 * over any callback that sendCallback parked. When the service's binder dies, scheduleReconnect
 * rebinds within static retry limits; otherwise the TaskCallback's onFallback is invoked after a
 * delay if no connection has returned.
 */
package com.ss.android.socialbase.downloader.cache;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadStorageBackend;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DownloadServiceConnection implements ServiceConnection, DownloadStorageBackend {
    /**
     * Binder proxy; null before the first connection and after onServiceDisconnected, which is why
     * every forwarding method checks it before calling.
     */
    private IDownloadService service;
    /**
     * Handler on the main looper, so the delayed fallback check and the delayed rebind both run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives onFallback when the callback handover fails or the service dies with no rebind
     * scheduled; may be null, and each use checks it.
     */
    private DownloadEnvironment.DownloadFactory.TaskCallback callback;
    /**
     * Future of the connect task, kept so init can cancel it if readyLatch is not released within
     * 5000 ms.
     */
    private Future<?> initTask;
    /**
     * Callback given to sendCallback while service was null; the connect task hands it to the
     * service once the proxy exists.
     */
    private IDownloadCallback pendingCallback = null;
    /**
     * Posted 2000 ms after a binder death that scheduled no rebind; it reports fallback only if no
     * connection came back in that time, and onServiceConnected removes it so a reconnect cancels
     * it.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (!DownloadServiceConnection.connected && DownloadServiceConnection.this.callback != null) {
                DownloadServiceConnection.this.callback.onFallback();
            }
        }
    };
    /**
     * Static, so connection state is shared by every instance; onServiceConnected,
     * onServiceDisconnected and binderDied write it.
     */
    private static boolean connected;
    /**
     * Released by the connect task's finally block whether or not the handover worked; later
     * connections count down an already-open latch with no effect.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Static rebind bookkeeping for scheduleReconnect: time of the last scheduled rebind in
     * milliseconds, and below it the number of rebinds scheduled; both are shared across instances
     * and never reset here.
     */
    private static long lastRetryTime;
    private static int retryCount;

    public List getProgressList(int id) {
        return getSegments(id);
    }

    public DownloadServiceConnection() {
        // Only the binding request happens here; service stays null until onServiceConnected runs
        // on this instance.
        SqlDownloadCacheService.bindCacheService(DownloadEnvironment.getContext(), this);
    }

    public void setCallback(DownloadEnvironment.DownloadFactory.TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, final IBinder iBinder) {
        // Setting connected first makes an already-running fallback check skip onFallback, and
        // removing reconnectTask drops any check still waiting from an earlier death.
        connected = true;
        this.handler.removeCallbacks(this.reconnectTask);
        try {
            // A failed conversion is only printed, leaving service null so the handover below is
            // skipped.
            this.service = IDownloadService.Stub.asInterface(iBinder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The handover runs on the CPU executor rather than the calling thread; its Future is kept
        // so init can cancel it on timeout.
        this.initTask = DownloadEnvironment.getCPUExecutor().submit(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    try {
                        // 服务连上后补发之前挂起的回调
                        if (!(DownloadServiceConnection.this.pendingCallback == null || DownloadServiceConnection.this.service == null)) {
                            DownloadServiceConnection.this.service.setCallback(DownloadServiceConnection.this.pendingCallback);
                        }
                    } catch (Throwable e) {
                        Throwable th = e;
                        // A handover failure is logged and reported through onFallback; the
                        // finally block still releases readyLatch and registers the death watch.
                        Logger.errorThrowable(decrypt_string.decrypt(new int[]{15244, 223, 253, 224, 200, 227, 251, 226, 224, 227, 237, 232, 207, 237, 239, 228, 233, 205, 229, 232, 224, 219, 254, 237}), decrypt_string.decrypt(new int[]{27879, 136, 137, 180, 130, 149, 145, 142, 132, 130, 164, 136, 137, 137, 130, 132, 147, 130, 131, 199, 129, 134, 142, 139}), th);
                        if (DownloadServiceConnection.this.callback != null) {
                            DownloadServiceConnection.this.callback.onFallback();
                        }
                    } finally {
                        // Counted down before linkToDeath so a waiting init is released even if
                        // the death registration throws.
                        DownloadServiceConnection.this.readyLatch.countDown();
                        // 服务进程死亡时尝试重新绑定
                        try {
                            // Registration errors are swallowed, so if the binder is already dead
                            // nothing here schedules a rebind or a fallback.
                            iBinder.linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    DownloadServiceConnection.connected = false;
                                    // A rebind is tried first; only when scheduleReconnect
                                    // declines and a callback exists is the fallback check posted
                                    // 2000 ms later, and it fires only if connected is still false
                                    // then.
                                    if (!DownloadServiceConnection.this.scheduleReconnect() && DownloadServiceConnection.this.callback != null) {
                                        DownloadServiceConnection.this.handler.postDelayed(DownloadServiceConnection.this.reconnectTask, 2000);
                                    }
                                }
                            }, 0);
                        } catch (Throwable th2) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing service makes every forwarding method a no-op returning null or false until the
        // next connect; any rebind is scheduled by the death recipient, not here.
        this.service = null;
        connected = false;
    }

    // 限制重绑次数和间隔，成功安排重绑时返回 true
    private boolean scheduleReconnect() {
        // From API 26 on, or while still connected, it declines at once, which makes binderDied
        // post the fallback check instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || connected) {
            return false;
        }
        String decrypt = decrypt_string.decrypt(new int[]{53331, 0, 34, 63, 23, 60, 36, 61, 63, 60, 50, 55, 16, 50, 48, 59, 54, 18, 58, 55, 63, 4, 33, 50});
        // retryCount starts at 0 and only grows, so counts 0 through 5 pass: at most six rebinds
        // per process, after which each call logs and declines.
        if (retryCount > 5) {
            Logger.info(decrypt, decrypt_string.decrypt(new int[]{50048, 226, 233, 238, 228, 205, 225, 233, 238, 208, 242, 239, 227, 229, 243, 243, 186, 160, 226, 233, 238, 228, 160, 244, 239, 239, 160, 237, 225, 238, 249, 160, 244, 233, 237, 229, 243, 161, 161, 161, 160}));
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Rebinds must be at least 15000 ms apart: a death 10000 ms after the last scheduled
        // rebind is declined, one at 16000 ms is accepted.
        if (currentTimeMillis - lastRetryTime < 15000) {
            Logger.info(decrypt, decrypt_string.decrypt(new int[]{30532, 38, 45, 42, 32, 9, 37, 45, 42, 20, 54, 43, 39, 33, 55, 55, 126, 100, 48, 45, 41, 33, 100, 48, 43, 43, 100, 55, 44, 43, 54, 48, 100, 55, 45, 42, 39, 33, 100, 40, 37, 55, 48, 100, 38, 45, 42, 32, 101, 101, 101, 100}));
            return false;
        }
        // Counters are updated before posting, so a second death during the 1000 ms delay is
        // already rejected by the interval check.
        retryCount++;
        lastRetryTime = currentTimeMillis;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The rebind reuses this instance as the connection, so success arrives again in
                // onServiceConnected.
                SqlDownloadCacheService.bindCacheService(DownloadEnvironment.getContext(), DownloadServiceConnection.this);
            }
        }, 1000);
        return true;
    }

    @Override
    public void init(final SparseArray<DownloadInfo> sparseArray, final SparseArray<List<DownloadChunk>> sparseArray2, final InitCallback listener) {
        // Runs on the CPU executor because it may block up to 5000 ms on readyLatch.
        DownloadEnvironment.getCPUExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The load callback fills both caller arrays from the service's maps, reports
                // completion, then clears the service callback with sendCallback(null); if service
                // is not set yet, it is parked in pendingCallback for the connect task.
                DownloadServiceConnection.this.sendCallback(new IDownloadCallback.Stub() {
                    @Override
                    public void onLoaded(Map map, Map map2) {
                        IoUtils.copyToSparseArray(sparseArray, map);
                        IoUtils.copyToSparseArray(sparseArray2, map2);
                        listener.onInitFinished();
                        DownloadServiceConnection.this.sendCallback(null);
                    }
                });
                boolean z = false;
                try {
                    // z is true on timeout; an interrupt or other error leaves it false and is
                    // only printed.
                    z = !DownloadServiceConnection.this.readyLatch.await(5000, TimeUnit.MILLISECONDS);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // On timeout the connect task is cancelled with interruption, so its handover may
                // not run.
                if (z && DownloadServiceConnection.this.initTask != null) {
                    DownloadServiceConnection.this.initTask.cancel(true);
                }
                // clearAllTasks is sent whether or not the wait timed out, and skipped when
                // service is null.
                DownloadServiceConnection.this.notifyService();
                // Only on timeout is the listener told directly; otherwise completion comes from
                // onLoaded.
                if (z && listener != null) {
                    listener.onInitFinished();
                }
            }
        });
    }

    public void sendCallback(IDownloadCallback iDownloadCallback) {
        // Synchronized on this instance so concurrent sendCallback calls do not interleave the
        // service check with the handover; a null argument is stored or sent like any other.
        synchronized (this) {
            if (this.service != null) {
                try {
                    this.service.setCallback(iDownloadCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                // With no service, only the latest callback is kept; an earlier unsent one is
                // overwritten.
                this.pendingCallback = iDownloadCallback;
            }
        }
    }

    public void notifyService() {
        try {
            if (this.service != null) {
                this.service.clearAllTasks();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pattern shared by the forwarding methods below: call the proxy if connected, and turn both
     * the unbound case and a RemoteException into null, false or a silent no-op, so callers cannot
     * tell a missing record from a lost connection.
     */
    public DownloadInfo getInfoById(int id) {
        try {
            if (this.service != null) {
                return this.service.getInfoById(id);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<DownloadInfo> getInfosByGroup(String value) {
        try {
            if (this.service != null) {
                return this.service.getInfosByGroup(value);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<DownloadInfo> getInfosByName(String value) {
        try {
            if (this.service != null) {
                return this.service.getInfosByName(value);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<DownloadInfo> getInfosByTag(String value) {
        try {
            if (this.service != null) {
                return this.service.getInfosByTag(value);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<DownloadInfo> getInfosByUrl(String value) {
        try {
            if (this.service != null) {
                return this.service.getInfosByUrl(value);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<DownloadInfo> getAllInfos() {
        try {
            if (this.service != null) {
                return this.service.getAllInfos();
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<DownloadChunk> getSegmentsById(int id) {
        try {
            if (this.service != null) {
                return this.service.getSegmentsById(id);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void removeAllChunks(int id) {
        try {
            if (this.service != null) {
                this.service.removeTask(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addChunk(DownloadChunk downloadChunk) {
        try {
            if (this.service != null) {
                this.service.addSegment(downloadChunk);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateSegment(DownloadChunk downloadChunk) {
        try {
            if (this.service != null) {
                this.service.updateSegment(downloadChunk);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunk(int downloadId, int chunkIndex, long currentOffset) {
        try {
            if (this.service != null) {
                this.service.setSegmentOffset(downloadId, chunkIndex, currentOffset);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSubChunk(int downloadId, int chunkIndex, int subIndex, long currentOffset) {
        try {
            if (this.service != null) {
                this.service.setSegmentProgress(downloadId, chunkIndex, subIndex, currentOffset);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSubChunkIndex(int downloadId, int chunkIndex, int subIndex, int subCount) {
        try {
            if (this.service != null) {
                this.service.setSegmentStatus(downloadId, chunkIndex, subIndex, subCount);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public DownloadInfo getInfoByIdAndIndex(int id, int index) {
        try {
            if (this.service != null) {
                return this.service.getInfoByIdAndIndex(id, index);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        try {
            if (this.service != null) {
                return this.service.deleteInfo(downloadInfo);
            }
            return false;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean removeDownloadInfo(int id) {
        try {
            return this.service != null && this.service.isTaskResumable(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean removeTaskData(int id) {
        try {
            return this.service != null && this.service.isTaskPaused(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void clearData() {
        try {
            if (this.service != null) {
                this.service.resetTasks();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public DownloadInfo getInfoByIdCached(int id) {
        try {
            if (this.service != null) {
                return this.service.getInfoByIdCached(id);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadInfo findInfoByIdAndNames(int id, long value, String name, String otherName) {
        try {
            if (this.service != null) {
                return this.service.findInfoByIdAndNames(id, value, name, otherName);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadInfo getInfoBySizeAndId(int id, long value) {
        try {
            if (this.service != null) {
                return this.service.getInfoBySizeAndId(id, value);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadInfo getInfoByIdAndTime(int id, long value) {
        try {
            if (this.service != null) {
                return this.service.getInfoByIdAndTime(id, value);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadInfo getInfoByTaskKey(int id) {
        try {
            if (this.service != null) {
                return this.service.getInfoByTaskKey(id);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadInfo getInfoByIdAndSpeed(int id, long value) {
        try {
            if (this.service != null) {
                return this.service.getInfoByIdAndSpeed(id, value);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadInfo getInfoByIdAndOffset(int id, long value) {
        try {
            if (this.service != null) {
                return this.service.getInfoByIdAndOffset(id, value);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadInfo getInfoForResume(int id) {
        try {
            if (this.service != null) {
                return this.service.getInfoForResume(id);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadInfo getInfoByNotifyId(int id) {
        try {
            if (this.service != null) {
                return this.service.getInfoByNotifyId(id);
            }
            return null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * False when unbound or on a RemoteException, so a disconnected service reads as having no
     * pending work; hasRunningTasks below behaves the same.
     */
    public boolean hasPendingTasks() {
        try {
            return this.service != null && this.service.hasPendingTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasRunningTasks() {
        try {
            return this.service != null && this.service.hasRunningTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void updateInfo(DownloadInfo downloadInfo) {
        try {
            if (this.service != null) {
                this.service.updateInfo(downloadInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the whole chunk list for one id in one call; with no service the list is dropped, as
     * in syncChunks below.
     */
    public void replaceSegments(int id, List<DownloadChunk> chunks) {
        try {
            if (this.service != null) {
                this.service.replaceSegments(id, chunks);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncChunks(int id, List<DownloadChunk> chunks) {
        try {
            if (this.service != null) {
                this.service.updateSegments(id, chunks);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<RangeProgress> getSegments(int id) {
        return null;
    }

    @Override
    public boolean updateSegments(int id, Map<Long, RangeProgress> segments) {
        return false;
    }

    @Override
    public void removeSegments(int id) {
    }

    @Override
    public Map<Long, RangeProgress> getSegmentMap(int id) {
        return null;
    }

    @Override
    public void updateChunkProgress(int chunkIndex, int downloadId, int status, long offset) {
        // Argument order differs from updateChunk, so chunkIndex and downloadId are swapped back
        // here; status is not forwarded, so only the offset reaches the service.
        updateChunk(downloadId, chunkIndex, offset);
    }

    @Override
    public void updateChunkOffset(int chunkIndex, int downloadId, long offset) {
        // Same reordering as updateChunkProgress, without a status argument.
        updateChunk(downloadId, chunkIndex, offset);
    }

    @Override
    public void saveOffset(int downloadId, long curBytes) {
        try {
            if (this.service != null) {
                this.service.getInfoBySizeAndId(downloadId, curBytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
