/*
 * A Service that exposes the download storage backend to bound clients as an IBinder.
 * bindCacheService both binds, when a connection is given, and starts the service, so it keeps
 * running after every client unbinds. onBind unwraps a DownloadManagerImpl to its delegate, or
 * uses the storage directly if it is already a DownloadStorageBackend. It returns that object when
 * it is an IBinder and an empty Binder otherwise.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;

public class SqlDownloadCacheService extends Service {

    private static final String TAG = SqlDownloadCacheService.class.getSimpleName();

    public static void bindCacheService(Context context, ServiceConnection conn) {
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(context, SqlDownloadCacheService.class);
            // With a null connection the service is only started, not bound.
            if (conn != null) {
                context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
            // A started service runs until it is stopped, whereas a binding made with
            // BIND_AUTO_CREATE alone ends when the last client unbinds.
            context.startService(intent);
        } catch (Throwable e) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{40634, 201, 206, 219, 200, 206, 233, 223, 200, 204, 211, 217, 223, 251, 212, 222, 248, 211, 212, 222, 154, 220, 219, 211, 214}), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored rather than the service, so DownloadEnvironment does
        // not keep this service instance reachable.
        DownloadEnvironment.setContext(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        DownloadStorage downloadStorage = DownloadEnvironment.getDownloadFileCache();

        DownloadStorageBackend downloadCache = null;
        if (downloadStorage instanceof DownloadManagerImpl) {
            downloadCache = ((DownloadManagerImpl) downloadStorage).getDelegate();
        } else if (downloadStorage instanceof DownloadStorageBackend) {
            downloadCache = (DownloadStorageBackend) downloadStorage;
        }

        if (downloadCache instanceof IBinder) {
            return ((IBinder) downloadCache);
        } else {
            // Clients still receive onServiceConnected, but the object they get carries no
            // interface to query.
            return new Binder();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // When downloading is disabled, the superclass's default restart mode is kept.
        if (DownloadEnvironment.isDownloadEnabled()) {
            result = Service.START_NOT_STICKY;
        }
        return result;
    }
}
