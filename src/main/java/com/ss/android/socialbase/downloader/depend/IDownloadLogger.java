package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder form of a download's task logger, handed to another process inside a
 * model.IDownloadService. It declares no calls of its own; the other process holds it only as a
 * binder.
 */
public interface IDownloadLogger extends IInterface {

    abstract class Stub extends Binder implements IDownloadLogger {
        private static final String DESCRIPTOR = IDownloadLogger.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in its own process, else a proxy holding the binder. */
        public static IDownloadLogger asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadLogger) {
                return (IDownloadLogger) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
