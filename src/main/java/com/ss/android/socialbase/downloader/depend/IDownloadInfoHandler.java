/*
 * Carries three boolean DownloadInfo operations, update, verify and remove, across a Binder
 * boundary. DownloadInfoHandlerStub.asInterface turns an IBinder into an IDownloadInfoHandler: the
 * local object when one is registered, otherwise a DownloadInfoHandlerProxy. The proxy writes the
 * interface token, a presence flag and the parcelled DownloadInfo, then calls transact with a
 * fixed code. The stub's onTransact checks the token, rebuilds the argument, runs the matching
 * method and writes the boolean back as 0 or 1. Both sides must agree on codes 1 for update, 2 for
 * verify and 3 for remove, and on this field order.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadInfoHandler extends IInterface {
    boolean verifyInfo(DownloadInfo downloadInfo) throws RemoteException;

    boolean updateInfo(DownloadInfo downloadInfo) throws RemoteException;

    boolean removeInfo(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Server side: subclasses supply the three methods, and incoming transactions reach them
     * through onTransact.
     */
    public static abstract class DownloadInfoHandlerStub extends Binder implements IDownloadInfoHandler {
        public DownloadInfoHandlerStub() {
            // Registering under the decoded descriptor makes queryLocalInterface on this binder
            // return this object, which lets asInterface skip the proxy in-process.
            attachInterface(this, decrypt_string.decrypt(new int[]{48293, 198, 202, 200, 139, 214, 214, 139, 196, 203, 193, 215, 202, 204, 193, 139, 214, 202, 198, 204, 196, 201, 199, 196, 214, 192, 139, 193, 202, 210, 203, 201, 202, 196, 193, 192, 215, 139, 193, 192, 213, 192, 203, 193, 139, 236, 235, 202, 209, 204, 195, 204, 198, 196, 209, 204, 202, 203, 230, 201, 204, 198, 206, 228, 204, 193, 201, 230, 196, 201, 201, 199, 196, 198, 206}));
        }

        /**
         * Returns null for a null binder. A local object that implements this interface is
         * returned as is; any other binder is wrapped in a new proxy on each call.
         */
        public static IDownloadInfoHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{30498, 65, 77, 79, 12, 81, 81, 12, 67, 76, 70, 80, 77, 75, 70, 12, 81, 77, 65, 75, 67, 78, 64, 67, 81, 71, 12, 70, 77, 85, 76, 78, 77, 67, 70, 71, 80, 12, 70, 71, 82, 71, 76, 70, 12, 107, 108, 77, 86, 75, 68, 75, 65, 67, 86, 75, 77, 76, 97, 78, 75, 65, 73, 99, 75, 70, 78, 97, 67, 78, 78, 64, 67, 65, 73}));
            if (localInterface == null || !(localInterface instanceof IDownloadInfoHandler)) {
                return new DownloadInfoHandlerProxy(binder);
            }
            return (IDownloadInfoHandler) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{26679, 84, 88, 90, 25, 68, 68, 25, 86, 89, 83, 69, 88, 94, 83, 25, 68, 88, 84, 94, 86, 91, 85, 86, 68, 82, 25, 83, 88, 64, 89, 91, 88, 86, 83, 82, 69, 25, 83, 82, 71, 82, 89, 83, 25, 126, 121, 88, 67, 94, 81, 94, 84, 86, 67, 94, 88, 89, 116, 91, 94, 84, 92, 118, 94, 83, 91, 116, 86, 91, 91, 85, 86, 84, 92});
            // Codes follow this mapping, not the declaration order: 1 is updateInfo, 2 verifyInfo,
            // 3 removeInfo, and they must equal the codes the proxy passes to transact.
            if (code == 1) {
                // enforceInterface reads the token written by writeInterfaceToken and throws on a
                // mismatch, so it must come before any argument is read.
                data.enforceInterface(descriptor);
                // A leading 0 means the caller sent null and the handler receives null; any
                // nonzero value means a DownloadInfo follows and is built with its CREATOR.
                boolean updateInfo = updateInfo(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                // The no-exception header must precede the result because the proxy calls
                // readException before readInt.
                reply.writeNoException();
                reply.writeInt(updateInfo ? 1 : 0);
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                boolean verifyInfo = verifyInfo(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(verifyInfo ? 1 : 0);
                return true;
            } else if (code == 3) {
                data.enforceInterface(descriptor);
                boolean removeInfo = removeInfo(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(removeInfo ? 1 : 0);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Used when the binder is not local: each method marshals its argument and blocks on
         * transact against the stored remote binder.
         */
        private static class DownloadInfoHandlerProxy implements IDownloadInfoHandler {
            /**
             * Consulted only after transact returns false, read through getDefaultImpl; no code
             * here assigns it.
             */
            public static IDownloadInfoHandler defaultImpl;
            private IBinder remote;

            DownloadInfoHandlerProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean updateInfo(DownloadInfo downloadInfo) throws RemoteException {
                // Both parcels come from the pool and go back in the finally block on every path,
                // including the early delegation and a thrown RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{42833, 50, 62, 60, 127, 34, 34, 127, 48, 63, 53, 35, 62, 56, 53, 127, 34, 62, 50, 56, 48, 61, 51, 48, 34, 52, 127, 53, 62, 38, 63, 61, 62, 48, 53, 52, 35, 127, 53, 52, 33, 52, 63, 53, 127, 24, 31, 62, 37, 56, 55, 56, 50, 48, 37, 56, 62, 63, 18, 61, 56, 50, 58, 16, 56, 53, 61, 18, 48, 61, 61, 51, 48, 50, 58}));
                    // For a null argument the data parcel holds only the token and 0, and the stub
                    // then calls updateInfo(null).
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A false return means the remote did not handle the code; only then, and only
                    // if a default implementation is set, the call is repeated on it with the same
                    // argument. With no default the reply is still read.
                    if (!this.remote.transact(1, data, reply, 0) && DownloadInfoHandlerStub.getDefaultImpl() != null) {
                        return DownloadInfoHandlerStub.getDefaultImpl().updateInfo(downloadInfo);
                    }
                    // Rethrows any exception the stub recorded; then 0 gives false and any other
                    // value true.
                    reply.readException();
                    int readInt = reply.readInt();
                    if (readInt != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean verifyInfo(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{19359, 252, 240, 242, 177, 236, 236, 177, 254, 241, 251, 237, 240, 246, 251, 177, 236, 240, 252, 246, 254, 243, 253, 254, 236, 250, 177, 251, 240, 232, 241, 243, 240, 254, 251, 250, 237, 177, 251, 250, 239, 250, 241, 251, 177, 214, 209, 240, 235, 246, 249, 246, 252, 254, 235, 246, 240, 241, 220, 243, 246, 252, 244, 222, 246, 251, 243, 220, 254, 243, 243, 253, 254, 252, 244}));
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 routes to verifyInfo on the stub; encoding and fallback match
                    // updateInfo.
                    if (!this.remote.transact(2, data, reply, 0) && DownloadInfoHandlerStub.getDefaultImpl() != null) {
                        return DownloadInfoHandlerStub.getDefaultImpl().verifyInfo(downloadInfo);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean removeInfo(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{63955, 176, 188, 190, 253, 160, 160, 253, 178, 189, 183, 161, 188, 186, 183, 253, 160, 188, 176, 186, 178, 191, 177, 178, 160, 182, 253, 183, 188, 164, 189, 191, 188, 178, 183, 182, 161, 253, 183, 182, 163, 182, 189, 183, 253, 154, 157, 188, 167, 186, 181, 186, 176, 178, 167, 186, 188, 189, 144, 191, 186, 176, 184, 146, 186, 183, 191, 144, 178, 191, 191, 177, 178, 176, 184}));
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 3 routes to removeInfo on the stub.
                    if (!this.remote.transact(3, data, reply, 0) && DownloadInfoHandlerStub.getDefaultImpl() != null) {
                        return DownloadInfoHandlerStub.getDefaultImpl().removeInfo(downloadInfo);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * May return null; the proxies use it only after a failed transact.
         */
        public static IDownloadInfoHandler getDefaultImpl() {
            return DownloadInfoHandlerProxy.defaultImpl;
        }
    }
}
