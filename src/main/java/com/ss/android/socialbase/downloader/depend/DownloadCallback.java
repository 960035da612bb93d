package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder form of a task action listener, registered with the download service of another
 * process through IDownloadManager. It declares no calls of its own; the service holds it only as
 * a binder.
 */
public interface DownloadCallback extends IInterface {

    abstract class Stub extends Binder implements DownloadCallback {
        private static final String DESCRIPTOR = DownloadCallback.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in its own process, else a proxy holding the binder. */
        public static DownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DownloadCallback) {
                return (DownloadCallback) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
