package com.ss.android.socialbase.downloader.util;

import android.net.Uri;
import android.os.RemoteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.depend.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.DownloadEventLogger;
import com.ss.android.socialbase.downloader.depend.DownloadFileStatusHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadAidlListener;
import com.ss.android.socialbase.downloader.depend.IBooleanCheck;
import com.ss.android.socialbase.downloader.depend.IDownloadAidl;
import com.ss.android.socialbase.downloader.depend.IDownloadConfig;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadLogger;
import com.ss.android.socialbase.downloader.depend.IDownloadNotifier;
import com.ss.android.socialbase.downloader.depend.IDownloadResultListener;
import com.ss.android.socialbase.downloader.depend.IHandler;
import com.ss.android.socialbase.downloader.depend.IListenerRegistry;
import com.ss.android.socialbase.downloader.depend.ILongQuery;
import com.ss.android.socialbase.downloader.depend.IRangeVerifier;
import com.ss.android.socialbase.downloader.depend.IUriProvider;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.IDownloadService;

/**
 * Turns tasks, listeners and hooks into the binders that IDownloadManager carries to the download
 * service in its own process, and those binders back into local objects on the service's side.
 * A task crosses as its DownloadInfo and its listeners; its other hooks stay in the caller's
 * process.
 */
public class AidlConverter {

    public static IDownloadService convertToAidlTask(final DownloadTask task) {
        return new IDownloadService.Stub() {
            @Override
            public DownloadInfo getDownloadInfo() {
                return task.getDownloadInfo();
            }

            /** The number of listeners of the ListenerType with this ordinal. */
            @Override
            public int getTaskStatus(int type) {
                SparseArray<IDownloadListener> listeners = task.getDownloadListeners(ListenerType.values()[type]);
                synchronized (listeners) {
                    return listeners.size();
                }
            }

            @Override
            public IDownloadAidlListener queryTask(int type, int index) {
                ListenerType listenerType = ListenerType.values()[type];
                SparseArray<IDownloadListener> listeners = task.getDownloadListeners(listenerType);
                synchronized (listeners) {
                    return index < listeners.size()
                            ? toAidlListener(listeners.valueAt(index), listenerType != ListenerType.MAIN) : null;
                }
            }

            @Override
            public IDownloadAidlListener getTask(int type) {
                return queryTask(type, 0);
            }

            @Override
            public IHandler getHandler() {
                return null;
            }

            @Override
            public IDownloadLogger getLogger() {
                return null;
            }

            @Override
            public IDownloadInfoHandler getRetryPolicy() {
                return null;
            }

            @Override
            public IBooleanCheck getCallback() {
                return null;
            }

            @Override
            public IDownloadResultListener getNetworkMonitor() {
                return null;
            }

            @Override
            public IListenerRegistry getFileProvider() {
                return null;
            }

            @Override
            public ILongQuery getEventListener() {
                return null;
            }

            @Override
            public IRangeVerifier getMonitor() {
                return null;
            }

            @Override
            public IDownloadConfig getStorage() {
                return null;
            }

            @Override
            public IUriProvider getSettings() {
                return null;
            }

            @Override
            public int getDownloadCount() {
                return 0;
            }

            @Override
            public IDownloadAidl getSegment(int index) {
                return null;
            }
        };
    }

    /** The service side of convertToAidlTask: the task with its info and listeners. */
    public static DownloadTask convertFromAidlTask(IDownloadService aidlTask) throws RemoteException {
        if (aidlTask == null) {
            return null;
        }
        DownloadTask task = new DownloadTask(aidlTask.getDownloadInfo());
        for (ListenerType type : ListenerType.values()) {
            int count = aidlTask.getTaskStatus(type.ordinal());
            for (int i = 0; i < count; i++) {
                IDownloadListener listener = fromAidlListener(aidlTask.queryTask(type.ordinal(), i));
                task.addDownloadListener(0, listener, type, false);
            }
        }
        return task;
    }

    /**
     * DownloadCallback declares no calls, so the logger stays in this process; the binder only
     * marks the registration.
     */
    public static DownloadCallback toAidlActionListener(DownloadEventLogger logger) {
        return new DownloadCallback.Stub() {
        };
    }

    /** The flag tells a listener that may be called on any thread from the main-thread one. */
    public static IDownloadAidlListener toAidlListener(final IDownloadListener listener, final boolean anyThread) {
        if (listener == null) {
            return null;
        }
        return new IDownloadAidlListener.DownloadCallbackStub() {
            @Override
            public void onCancel(DownloadInfo info) {
                listener.onCanceled(info);
            }

            @Override
            public void onComplete(DownloadInfo info) {
                listener.onSuccessed(info);
            }

            @Override
            public void onError(DownloadInfo info, BaseException e) {
                listener.onRetryDelay(info, e);
            }

            @Override
            public void onFailure(DownloadInfo info, BaseException e) {
                listener.onFailed(info, e);
            }

            @Override
            public int getState() {
                return anyThread ? 1 : 0;
            }

            @Override
            public void onPause(DownloadInfo info) {
                listener.onPause(info);
            }

            @Override
            public void onPauseError(DownloadInfo info, BaseException e) {
                listener.onRetry(info, e);
            }

            @Override
            public void onPrepare(DownloadInfo info) {
                listener.onPrepare(info);
            }

            @Override
            public void onProgress(DownloadInfo info) {
                listener.onProgress(info);
            }

            @Override
            public void onResume(DownloadInfo info) {
                listener.onFirstStart(info);
            }

            @Override
            public void onRetry(DownloadInfo info) {
                listener.onIntercept(info);
            }

            @Override
            public void onSpeedUpdate(DownloadInfo info) {
                listener.onFirstSuccess(info);
            }

            @Override
            public void onStart(DownloadInfo info) {
                listener.onStart(info);
            }
        };
    }

    /** The reverse of toAidlListener, call for call. */
    public static IDownloadListener fromAidlListener(final IDownloadAidlListener callback) {
        if (callback == null) {
            return null;
        }
        return new IDownloadListener() {
            @Override
            public void onPrepare(DownloadInfo info) {
                try {
                    callback.onPrepare(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(DownloadInfo info) {
                try {
                    callback.onStart(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFirstStart(DownloadInfo info) {
                try {
                    callback.onResume(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(DownloadInfo info) {
                try {
                    callback.onProgress(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(DownloadInfo info) {
                try {
                    callback.onPause(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessed(DownloadInfo info) {
                try {
                    callback.onComplete(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFirstSuccess(DownloadInfo info) {
                try {
                    callback.onSpeedUpdate(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException e) {
                try {
                    callback.onFailure(info, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void onCanceled(DownloadInfo info) {
                try {
                    callback.onCancel(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(DownloadInfo info, BaseException e) {
                try {
                    callback.onPauseError(info, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void onRetryDelay(DownloadInfo info, BaseException e) {
                try {
                    callback.onError(info, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void onIntercept(DownloadInfo info) {
                try {
                    callback.onRetry(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static IDownloadFileUriProvider fromAidlUriProvider(final IUriProvider provider) {
        if (provider == null) {
            return null;
        }
        return (authority, path) -> {
            try {
                return provider.queryUri(authority, path);
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        };
    }

    public static IUriProvider toAidlUriProvider(final IDownloadFileUriProvider provider) {
        if (provider == null) {
            return null;
        }
        return new IUriProvider.UriProviderStub() {
            @Override
            public Uri queryUri(String authority, String path) {
                return provider.getUriForFile(authority, path);
            }
        };
    }

    /** The notifier binder that a depend.IDownloadService carries. */
    public static IDownloadNotifier fromAidlNotifier(
            com.ss.android.socialbase.downloader.depend.IDownloadService notifier) {
        return notifier == null ? null : IDownloadNotifier.DownloadNotifierStub.wrapBinder(notifier.asBinder());
    }

    /** Only a handler that is an IDownloadNotifier has a binder to carry. */
    public static com.ss.android.socialbase.downloader.depend.IDownloadService toAidlNotifier(
            DownloadFileStatusHandler handler) {
        if (!(handler instanceof IDownloadNotifier)) {
            return null;
        }
        return ((IDownloadNotifier) handler)::asBinder;
    }

    /** Delete, install and open are checked in the handler's verify, update and remove calls. */
    public static AdEventReporter fromAidlReporter(final IDownloadInfoHandler handler) {
        if (handler == null) {
            return null;
        }
        return new AdEventReporter() {
            @Override
            public boolean interceptDelete(DownloadInfo info) {
                try {
                    return handler.verifyInfo(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean interceptInstall(DownloadInfo info) {
                try {
                    return handler.updateInfo(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean interceptOpen(DownloadInfo info) {
                try {
                    return handler.removeInfo(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    public static IDownloadInfoHandler toAidlReporter(final AdEventReporter reporter) {
        if (reporter == null) {
            return null;
        }
        return new IDownloadInfoHandler.DownloadInfoHandlerStub() {
            @Override
            public boolean verifyInfo(DownloadInfo info) {
                return reporter.interceptDelete(info);
            }

            @Override
            public boolean updateInfo(DownloadInfo info) {
                return reporter.interceptInstall(info);
            }

            @Override
            public boolean removeInfo(DownloadInfo info) {
                return reporter.interceptOpen(info);
            }
        };
    }
}
