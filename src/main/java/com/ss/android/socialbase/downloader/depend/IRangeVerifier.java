/*
 * Defines a Binder interface whose checkRange call sends a start and end long plus an
 * IDownloadNotifier and returns a boolean. The proxy writes the two longs and the notifier's
 * binder; the stub reads them in the same order and turns the binder back into an
 * IDownloadNotifier through DownloadNotifierStub.wrapBinder. The receiver can therefore call
 * notifyComplete back into the caller's process. wrapBinder returns the local object for callers
 * in the same process, and a RangeVerifierProxy otherwise.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRangeVerifier extends IInterface {

    boolean checkRange(long start, long end, IDownloadNotifier notifier) throws RemoteException;

    abstract class RangeVerifierStub extends Binder implements IRangeVerifier {

        public RangeVerifierStub() {
            // Registers this object under the descriptor, which makes wrapBinder return it
            // directly within the same process.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{46519,212,216,218,153,196,196,153,214,217,211,197,216,222,211,153,196,216,212,222,214,219,213,214,196,210,153,211,216,192,217,219,216,214,211,210,197,153,211,210,199,210,217,211,153,254,243,216,192,217,219,216,214,211,243,222,196,220,228,199,214,212,210,246,222,211,219,255,214,217,211,219,210,197}));
        }

        public static IRangeVerifier wrapBinder(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{51407,172,160,162,225,188,188,225,174,161,171,189,160,166,171,225,188,160,172,166,174,163,173,174,188,170,225,171,160,184,161,163,160,174,171,170,189,225,171,170,191,170,161,171,225,134,139,160,184,161,163,160,174,171,139,166,188,164,156,191,174,172,170,142,166,171,163,135,174,161,171,163,170,189}));
            // Any binder that is not a local IRangeVerifier is wrapped in a proxy that forwards
            // calls over transact.
            if (localInterface == null || !(localInterface instanceof IRangeVerifier)) {
                return new RangeVerifierProxy(iBinder);
            }
            return (IRangeVerifier) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checked against the proxy's token and returned for INTERFACE_TRANSACTION, so it must
            // stay identical on both sides.
            String descriptor = decrypt_string.decrypt(new int[]{28346,217,213,215,148,201,201,148,219,212,222,200,213,211,222,148,201,213,217,211,219,214,216,219,201,223,148,222,213,205,212,214,213,219,222,223,200,148,222,223,202,223,212,222,148,243,254,213,205,212,214,213,219,222,254,211,201,209,233,202,219,217,223,251,211,222,214,242,219,212,222,214,223,200});
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // The arguments are read left to right as start, end, notifier. A null binder
                    // becomes a null notifier, because wrapBinder returns null for null, and a
                    // binder from another process becomes a DownloadNotifierProxy.
                    boolean checkRange = checkRange(data.readLong(), data.readLong(), IDownloadNotifier.DownloadNotifierStub.wrapBinder(data.readStrongBinder()));
                    reply.writeNoException();
                    // The result crosses as 1 for true and 0 for false.
                    reply.writeInt(checkRange ? 1 : 0);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class RangeVerifierProxy implements IRangeVerifier {
            /**
             * Fallback that checkRange uses when transact returns false.
             */
            public static IRangeVerifier sDefaultImpl;
            private IBinder remote;

            RangeVerifierProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IRangeVerifier
            public boolean checkRange(long start, long end, IDownloadNotifier notifier) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{17655,148,152,154,217,132,132,217,150,153,147,133,152,158,147,217,132,152,148,158,150,155,149,150,132,146,217,147,152,128,153,155,152,150,147,146,133,217,147,146,135,146,153,147,217,190,179,152,128,153,155,152,150,147,179,158,132,156,164,135,150,148,146,182,158,147,155,191,150,153,147,155,146,133});
                boolean result = false;
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeLong(start);
                    data.writeLong(end);
                    // Only the notifier's binder crosses; null is written as a null binder, which
                    // the stub maps back to a null notifier.
                    data.writeStrongBinder(notifier != null ? notifier.asBinder() : null);
                    // On an unhandled transaction the default implementation receives the original
                    // notifier object rather than its binder.
                    if (!this.remote.transact(1, data, reply, 0) && RangeVerifierStub.getDefaultImpl() != null) {
                        return RangeVerifierStub.getDefaultImpl().checkRange(start, end, notifier);
                    }
                    reply.readException();
                    // Any nonzero int is read as true, matching the stub's 1 or 0.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    // The finally block recycles both Parcels whether the call returns, falls back
                    // or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IRangeVerifier getDefaultImpl() {
            return RangeVerifierProxy.sDefaultImpl;
        }
    }
}
