/*
 * Defines a Binder interface with one call, notifyComplete, that carries no arguments and returns
 * nothing. DownloadNotifierStub is the receiving side: onTransact checks the caller's token for
 * transaction 1, calls notifyComplete and replies with only an exception header. wrapBinder gives
 * callers the local object when it was registered in this process, otherwise a
 * DownloadNotifierProxy that sends an empty, token-only Parcel. The interface also extends
 * DownloadFileStatusHandler, so implementations must satisfy that type as well.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IDownloadNotifier extends IInterface, DownloadFileStatusHandler {

    void notifyComplete() throws RemoteException;

    abstract class DownloadNotifierStub extends Binder implements IDownloadNotifier {

        public DownloadNotifierStub() {
            // attachInterface ties this object to the descriptor so that wrapBinder, running in
            // the same process, returns it without a proxy.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{20974,141,129,131,192,157,157,192,143,128,138,156,129,135,138,192,157,129,141,135,143,130,140,143,157,139,192,138,129,153,128,130,129,143,138,139,156,192,138,139,158,139,128,138,192,167,170,129,153,128,130,129,143,138,170,135,157,133,189,158,143,141,139,175,135,138,130,173,143,130,130,140,143,141,133}));
        }

        public static IDownloadNotifier wrapBinder(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{12913,18,30,28,95,2,2,95,16,31,21,3,30,24,21,95,2,30,18,24,16,29,19,16,2,20,95,21,30,6,31,29,30,16,21,20,3,95,21,20,1,20,31,21,95,56,53,30,6,31,29,30,16,21,53,24,2,26,34,1,16,18,20,48,24,21,29,50,16,29,29,19,16,18,26}));
            // Only an object that is really an IDownloadNotifier is returned as is; any other
            // binder is wrapped in a proxy.
            if (localInterface == null || !(localInterface instanceof IDownloadNotifier)) {
                return new DownloadNotifierProxy(iBinder);
            }
            return (IDownloadNotifier) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Must match the token the proxy writes, or enforceInterface rejects the call.
            String descriptor = decrypt_string.decrypt(new int[]{14344,107,103,101,38,123,123,38,105,102,108,122,103,97,108,38,123,103,107,97,105,100,106,105,123,109,38,108,103,127,102,100,103,105,108,109,122,38,108,109,120,109,102,108,38,65,76,103,127,102,100,103,105,108,76,97,123,99,91,120,105,107,109,73,97,108,100,75,105,100,100,106,105,107,99});
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // The reply is written only after notifyComplete returns, so the calling side
                    // of this synchronous transaction waits for it to finish.
                    notifyComplete();
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query with the same string that enforceInterface checks.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class DownloadNotifierProxy implements IDownloadNotifier {
            /**
             * Fallback used by notifyComplete when the remote binder reports it did not handle the
             * transaction.
             */
            public static IDownloadNotifier sDefaultImpl;
            private IBinder remote;

            DownloadNotifierProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadNotifier
            public void notifyComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{5470,61,49,51,112,45,45,112,63,48,58,44,49,55,58,112,45,49,61,55,63,50,60,63,45,59,112,58,49,41,48,50,49,63,58,59,44,112,58,59,46,59,48,58,112,23,26,49,41,48,50,49,63,58,26,55,45,53,13,46,63,61,59,31,55,58,50,29,63,50,50,60,63,61,53});
                try {
                    data.writeInterfaceToken(descriptor);
                    // Flags 0 make this a two-way call; if transact returns false and a default
                    // implementation is set, that implementation receives the notification
                    // instead.
                    if (!this.remote.transact(1, data, reply, 0) && DownloadNotifierStub.getDefaultImpl() != null) {
                        DownloadNotifierStub.getDefaultImpl().notifyComplete();
                        return;
                    }
                    // readException rethrows an exception that the remote side wrote into the
                    // reply; with no exception there is nothing else to read.
                    reply.readException();
                } finally {
                    // Both Parcels are recycled on every exit, including the early return after
                    // the default implementation runs.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IDownloadNotifier getDefaultImpl() {
            return DownloadNotifierProxy.sDefaultImpl;
        }
    }
}
