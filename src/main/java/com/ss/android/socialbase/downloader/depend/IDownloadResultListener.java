/*
 * Defines a Binder interface for delivering one download outcome: a DownloadInfo, a BaseException
 * and an int code, with no return value. The proxy writes each object behind a presence flag so
 * that either one may be null, and the stub's onTransact reads the fields back in exactly the
 * order they were written. wrapBinder chooses between the local stub object, for callers in the
 * same process, and a DownloadResultListenerProxy that marshals the arguments. Changing the write
 * order in the proxy without changing the read order in the stub would corrupt every field read
 * after the change.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadResultListener extends IInterface {

    void notifyResult(DownloadInfo downloadInfo, BaseException baseException, int code) throws RemoteException;

    abstract class DownloadResultListenerStub extends Binder implements IDownloadResultListener {

        public DownloadResultListenerStub() {
            // Registers this object under the descriptor so queryLocalInterface can hand it back
            // to callers in the same process.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{7081,202,198,196,135,218,218,135,200,199,205,219,198,192,205,135,218,198,202,192,200,197,203,200,218,204,135,205,198,222,199,197,198,200,205,204,219,135,205,204,217,204,199,205,135,224,237,198,222,199,197,198,200,205,232,192,205,197,237,204,217,204,199,205}));
        }

        public static IDownloadResultListener wrapBinder(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{22724,167,171,169,234,183,183,234,165,170,160,182,171,173,160,234,183,171,167,173,165,168,166,165,183,161,234,160,171,179,170,168,171,165,160,161,182,234,160,161,180,161,170,160,234,141,128,171,179,170,168,171,165,160,133,173,160,168,128,161,180,161,170,160}));
            // A binder whose local interface is missing or of another type gets a proxy instead of
            // a cast.
            if (localInterface == null || !(localInterface instanceof IDownloadResultListener)) {
                return new DownloadResultListenerProxy(iBinder);
            }
            return (IDownloadResultListener) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checked against the caller's token before any arguments are read.
            String descriptor = decrypt_string.decrypt(new int[]{2100,87,91,89,26,71,71,26,85,90,80,70,91,93,80,26,71,91,87,93,85,88,86,85,71,81,26,80,91,67,90,88,91,85,80,81,70,26,80,81,68,81,90,80,26,125,112,91,67,90,88,91,85,80,117,93,80,88,112,81,68,81,90,80});
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // The leading int is a presence flag: 0 means the proxy passed null, and any
                    // other value means a DownloadInfo follows in the Parcel.
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    // The exception flag is read only after the DownloadInfo has been fully
                    // consumed, because both are laid out one after the other.
                    BaseException exception = data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null;
                    // The code is the last int in the Parcel. For example, null info with a
                    // non-null exception and code 3 arrives as token, 0, 1, exception fields, 3.
                    notifyResult(info, exception, data.readInt());
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class DownloadResultListenerProxy implements IDownloadResultListener {
            /**
             * Fallback that notifyResult uses when transact reports the call was not handled.
             */
            public static IDownloadResultListener sDefaultImpl;
            private IBinder remote;

            DownloadResultListenerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadResultListener
            public void notifyResult(DownloadInfo downloadInfo, BaseException baseException, int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{49783,20,24,26,89,4,4,89,22,25,19,5,24,30,19,89,4,24,20,30,22,27,21,22,4,18,89,19,24,0,25,27,24,22,19,18,5,89,19,18,7,18,25,19,89,62,51,24,0,25,27,24,22,19,54,30,19,27,51,18,7,18,25,19});
                try {
                    data.writeInterfaceToken(descriptor);
                    // Writes 1 followed by the object, or 0 alone for null; this mirrors the flag
                    // check in onTransact.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The exception gets its own flag, so any of the four combinations of null and
                    // non-null arguments can be sent.
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The code goes last because the stub reads it after both objects.
                    data.writeInt(code);
                    // On an unhandled transaction the original Java arguments, not the Parcel, are
                    // passed to the default implementation.
                    if (!this.remote.transact(1, data, reply, 0) && DownloadResultListenerStub.getDefaultImpl() != null) {
                        DownloadResultListenerStub.getDefaultImpl().notifyResult(downloadInfo, baseException, code);
                        return;
                    }
                    // Rethrows any exception recorded by the remote notifyResult; the reply
                    // carries no other data.
                    reply.readException();
                } finally {
                    // Recycling happens in finally so that neither pooled Parcel leaks when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IDownloadResultListener getDefaultImpl() {
            return DownloadResultListenerProxy.sDefaultImpl;
        }
    }
}
