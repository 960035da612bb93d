package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder form of a task's notifier, set on and read from the download service of another
 * process through IDownloadManager. It declares no calls of its own; each side holds it only as a
 * binder.
 */
public interface IDownloadService extends IInterface {

    abstract class Stub extends Binder implements IDownloadService {
        private static final String DESCRIPTOR = IDownloadService.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in its own process, else a proxy holding the binder. */
        public static IDownloadService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadService) {
                return (IDownloadService) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
