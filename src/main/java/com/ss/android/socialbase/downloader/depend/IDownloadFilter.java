package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder form of a DownloadFilter, handed to another process through IListenerRegistry. It
 * declares no calls of its own; the other process holds it only as a binder.
 */
public interface IDownloadFilter extends IInterface {

    abstract class Stub extends Binder implements IDownloadFilter {
        private static final String DESCRIPTOR = IDownloadFilter.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in its own process, else a proxy holding the binder. */
        public static IDownloadFilter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadFilter) {
                return (IDownloadFilter) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
