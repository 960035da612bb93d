package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder form of a download's task storage settings, handed to another process inside a
 * model.IDownloadService. It declares no calls of its own; the other process holds it only as a
 * binder.
 */
public interface IDownloadConfig extends IInterface {

    abstract class Stub extends Binder implements IDownloadConfig {
        private static final String DESCRIPTOR = IDownloadConfig.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in its own process, else a proxy holding the binder. */
        public static IDownloadConfig asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadConfig) {
                return (IDownloadConfig) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
