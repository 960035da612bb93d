/*
 * Carries download lifecycle callbacks (start, prepare, pause, resume, cancel, failure, retry,
 * speed, progress, error, pause error, completion) and a state query between processes over
 * Android Binder. A caller gets an IDownloadAidlListener from DownloadCallbackStub.asInterface: in
 * the same process it is the stub itself, otherwise a DownloadCallbackProxy. The proxy writes the
 * interface token, then a present/absent int flag before each DownloadInfo or BaseException, and
 * calls transact with a code from 1 to 13. On the receiving side DownloadCallbackStub.onTransact
 * checks the token, reads the same flags in the same order, calls the matching abstract method and
 * writes a no-exception header. Proxy and stub must therefore agree on every code, on the argument
 * order and on the descriptor string.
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

/**
 * Callback contract for one download listener; each method maps to a fixed transaction code in
 * DownloadCallbackStub.onTransact and DownloadCallbackProxy, and each may throw RemoteException
 * when it goes through a Binder.
 */
public interface IDownloadAidlListener extends IInterface {

    void onCancel(DownloadInfo downloadInfo) throws RemoteException;

    void onComplete(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Transaction code 11; both arguments travel with their own presence flags, so either may
     * arrive as null.
     */
    void onError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    /**
     * Transaction code 7, parcelled the same way as onError: DownloadInfo flag and body first,
     * then BaseException flag and body.
     */
    void onFailure(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    /**
     * Transaction code 1, the only call that returns a value; the proxy reads it from the reply
     * with readInt after readException.
     */
    int getState() throws RemoteException;

    void onPause(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Transaction code 12, the third two-argument callback, with the same
     * DownloadInfo-then-BaseException layout as codes 7 and 11.
     */
    void onPauseError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void onPrepare(DownloadInfo downloadInfo) throws RemoteException;

    void onProgress(DownloadInfo downloadInfo) throws RemoteException;

    void onResume(DownloadInfo downloadInfo) throws RemoteException;

    void onRetry(DownloadInfo downloadInfo) throws RemoteException;

    void onSpeedUpdate(DownloadInfo downloadInfo) throws RemoteException;

    void onStart(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Receiving side: a subclass supplies the callback bodies, and the Binder machinery calls
     * onTransact, which unpacks each incoming Parcel and forwards it to those bodies.
     */
    abstract class DownloadCallbackStub extends Binder implements IDownloadAidlListener {

        /**
         * Registers this object under the interface descriptor, so that queryLocalInterface with
         * the same descriptor in this process returns it directly instead of a proxy.
         */
        public DownloadCallbackStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{12123, 56, 52, 54, 117, 40, 40, 117, 58, 53, 63, 41, 52, 50, 63, 117, 40, 52, 56, 50, 58, 55, 57, 58, 40, 62, 117, 63, 52, 44, 53, 55, 52, 58, 63, 62, 41, 117, 63, 62, 43, 62, 53, 63, 117, 18, 31, 52, 44, 53, 55, 52, 58, 63, 26, 50, 63, 55, 23, 50, 40, 47, 62, 53, 62, 41}));
        }

        /**
         * Turns a raw IBinder into a listener; a null binder yields null.
         */
        public static IDownloadAidlListener asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            // Only a binder registered in this process through attachInterface with this
            // descriptor returns a local object here; a binder from another process returns null.
            queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{13176, 27, 23, 21, 86, 11, 11, 86, 25, 22, 28, 10, 23, 17, 28, 86, 11, 23, 27, 17, 25, 20, 26, 25, 11, 29, 86, 28, 23, 15, 22, 20, 23, 25, 28, 29, 10, 86, 28, 29, 8, 29, 22, 28, 86, 49, 60, 23, 15, 22, 20, 23, 25, 28, 57, 17, 28, 20, 52, 17, 11, 12, 29, 22, 29, 10}));
            // A local object of the right type is cast and called directly with no parcelling;
            // otherwise, including when the local object has another type, every call goes through
            // a new DownloadCallbackProxy over the binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadAidlListener)) ? new DownloadCallbackProxy(iBinder) : (IDownloadAidlListener) queryLocalInterface;
        }

        /**
         * Fallback used by the proxy when transact returns false; it returns whatever
         * DownloadCallbackProxy.defaultImpl holds, which may be null.
         */
        public static IDownloadAidlListener getDefaultImpl() {
            return DownloadCallbackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Must equal the token the proxy writes with writeInterfaceToken, or enforceInterface
            // below rejects the call.
            String descriptor = decrypt_string.decrypt(new int[]{31293, 94, 82, 80, 19, 78, 78, 19, 92, 83, 89, 79, 82, 84, 89, 19, 78, 82, 94, 84, 92, 81, 95, 92, 78, 88, 19, 89, 82, 74, 83, 81, 82, 92, 89, 88, 79, 19, 89, 88, 77, 88, 83, 89, 19, 116, 121, 82, 74, 83, 81, 82, 92, 89, 124, 84, 89, 81, 113, 84, 78, 73, 88, 83, 88, 79});
            // Binder's INTERFACE_TRANSACTION: reply with the interface descriptor
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            // Both start as null so that an argument whose flag reads 0 reaches the callback as
            // null.
            DownloadInfo downloadInfo = null;
            BaseException baseException = null;
            switch (code) {
                case 1:
                    // Checks that the sender wrote the matching interface token before any
                    // argument is read; a mismatch raises an exception instead of calling
                    // getState.
                    data.enforceInterface(descriptor);
                    int state = getState();
                    // The no-exception header must come before the result, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    // The proxy writes 1 before a parcelled DownloadInfo and 0 for null, so a 0
                    // here leaves downloadInfo null and nothing more is read.
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onStart(downloadInfo);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onPrepare(downloadInfo);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onPause(downloadInfo);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onResume(downloadInfo);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    // Like every single-argument case, the same downloadInfo local is reused
                    // because only one case runs per call.
                    onCancel(downloadInfo);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(descriptor);
                    // The DownloadInfo flag and body are read first and the BaseException flag
                    // second, in the order the proxy writes them. With a null info and a non-null
                    // exception the parcel holds token, 0, 1, then the exception fields, so the
                    // first readInt gives null and the second gives 1 and builds the exception.
                    DownloadInfo failedDownloadInfo = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {
                        baseException = BaseException.CREATOR.createFromParcel(data);
                    }
                    onFailure(failedDownloadInfo, baseException);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onRetry(downloadInfo);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onSpeedUpdate(downloadInfo);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    onProgress(downloadInfo);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(descriptor);
                    // Same two-flag layout as code 7; the order of the two reads must stay fixed
                    // or the exception flag would be read as part of DownloadInfo.
                    DownloadInfo createFromParcel3 = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {
                        baseException = BaseException.CREATOR.createFromParcel(data);
                    }
                    onError(createFromParcel3, baseException);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(descriptor);
                    // Same two-flag layout as codes 7 and 11, ending in onPauseError.
                    DownloadInfo createFromParcel4 = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {
                        baseException = BaseException.CREATOR.createFromParcel(data);
                    }
                    onPauseError(createFromParcel4, baseException);
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    // Code 13 is the highest code handled; the proxy's onComplete sends exactly
                    // this code.
                    onComplete(downloadInfo);
                    reply.writeNoException();
                    return true;
                // Codes outside 1 to 13 go to Binder's own handling, which reports them as not
                // handled.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side: holds the remote binder and turns each listener call into a synchronous
         * transact with the matching code and parcelled arguments.
         */
        private static class DownloadCallbackProxy implements IDownloadAidlListener {
            /**
             * Static and shared by all proxies; when set, it receives any call whose transact
             * returns false. Nothing in this class assigns it.
             */
            public static IDownloadAidlListener defaultImpl;
            /**
             * The binder passed to asInterface; all transactions go to it, and asBinder returns
             * it.
             */
            private IBinder remote;

            DownloadCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getState() throws RemoteException {
                // Pooled parcels are obtained for request and reply and are returned to the pool
                // in the finally block on every path, including a thrown exception or an early
                // return.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{15306, 169, 165, 167, 228, 185, 185, 228, 171, 164, 174, 184, 165, 163, 174, 228, 185, 165, 169, 163, 171, 166, 168, 171, 185, 175, 228, 174, 165, 189, 164, 166, 165, 171, 174, 175, 184, 228, 174, 175, 186, 175, 164, 174, 228, 131, 142, 165, 189, 164, 166, 165, 171, 174, 139, 163, 174, 166, 134, 163, 185, 190, 175, 164, 175, 184});
                try {
                    // The token is written first so that the stub's enforceInterface can check it
                    // before it reads anything else.
                    data.writeInterfaceToken(descriptor);
                    // Flags 0 make this a two-way call that waits for the reply. If transact
                    // returns false and a default implementation exists, the answer comes from
                    // that object and the reply parcel is never read.
                    if (!this.remote.transact(1, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        return DownloadCallbackStub.getDefaultImpl().getState();
                    }
                    // Rethrows an exception the receiving side wrote into the reply; otherwise it
                    // skips the no-exception header so that readInt returns the state.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // The reply is recycled before the request; both happen even when the fallback
                    // path returns early.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Each proxy method builds its own descriptor for the token; it has to match the
                // stub's string for the call to pass enforceInterface.
                String descriptor = decrypt_string.decrypt(new int[]{3844, 103, 107, 105, 42, 119, 119, 42, 101, 106, 96, 118, 107, 109, 96, 42, 119, 107, 103, 109, 101, 104, 102, 101, 119, 97, 42, 96, 107, 115, 106, 104, 107, 101, 96, 97, 118, 42, 96, 97, 116, 97, 106, 96, 42, 77, 64, 107, 115, 106, 104, 107, 101, 96, 69, 109, 96, 104, 72, 109, 119, 112, 97, 106, 97, 118});
                try {
                    data.writeInterfaceToken(descriptor);
                    // A presence flag comes before the argument: 1 is followed by the DownloadInfo
                    // fields, and 0 alone stands for null, which the stub turns back into a null
                    // argument.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 lines up with case 2 in onTransact. When transact returns false and a
                    // fallback is set, the fallback gets the same DownloadInfo object and the
                    // reply is left unread.
                    if (!this.remote.transact(2, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onStart(downloadInfo);
                    } else {
                        // Any exception the receiving callback raised and wrote into the reply is
                        // rethrown here in the caller.
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPrepare(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{20877, 238, 226, 224, 163, 254, 254, 163, 236, 227, 233, 255, 226, 228, 233, 163, 254, 226, 238, 228, 236, 225, 239, 236, 254, 232, 163, 233, 226, 250, 227, 225, 226, 236, 233, 232, 255, 163, 233, 232, 253, 232, 227, 233, 163, 196, 201, 226, 250, 227, 225, 226, 236, 233, 204, 228, 233, 225, 193, 228, 254, 249, 232, 227, 232, 255});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 3 lines up with onPrepare in the stub; the fallback and reply handling
                    // are the same as in onStart.
                    if (!this.remote.transact(3, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onPrepare(downloadInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{43467, 168, 164, 166, 229, 184, 184, 229, 170, 165, 175, 185, 164, 162, 175, 229, 184, 164, 168, 162, 170, 167, 169, 170, 184, 174, 229, 175, 164, 188, 165, 167, 164, 170, 175, 174, 185, 229, 175, 174, 187, 174, 165, 175, 229, 130, 143, 164, 188, 165, 167, 164, 170, 175, 138, 162, 175, 167, 135, 162, 184, 191, 174, 165, 174, 185});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 4 lines up with onPause in the stub; a false transact with no fallback
                    // set still goes on to readException.
                    if (!this.remote.transact(4, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onPause(downloadInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResume(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{1276, 159, 147, 145, 210, 143, 143, 210, 157, 146, 152, 142, 147, 149, 152, 210, 143, 147, 159, 149, 157, 144, 158, 157, 143, 153, 210, 152, 147, 139, 146, 144, 147, 157, 152, 153, 142, 210, 152, 153, 140, 153, 146, 152, 210, 181, 184, 147, 139, 146, 144, 147, 157, 152, 189, 149, 152, 144, 176, 149, 143, 136, 153, 146, 153, 142});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 5 lines up with onResume in the stub.
                    if (!this.remote.transact(5, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onResume(downloadInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancel(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{18504, 43, 39, 37, 102, 59, 59, 102, 41, 38, 44, 58, 39, 33, 44, 102, 59, 39, 43, 33, 41, 36, 42, 41, 59, 45, 102, 44, 39, 63, 38, 36, 39, 41, 44, 45, 58, 102, 44, 45, 56, 45, 38, 44, 102, 1, 12, 39, 63, 38, 36, 39, 41, 44, 9, 33, 44, 36, 4, 33, 59, 60, 45, 38, 45, 58});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 6 lines up with onCancel in the stub.
                    if (!this.remote.transact(6, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onCancel(downloadInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailure(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{59896, 155, 151, 149, 214, 139, 139, 214, 153, 150, 156, 138, 151, 145, 156, 214, 139, 151, 155, 145, 153, 148, 154, 153, 139, 157, 214, 156, 151, 143, 150, 148, 151, 153, 156, 157, 138, 214, 156, 157, 136, 157, 150, 156, 214, 177, 188, 151, 143, 150, 148, 151, 153, 156, 185, 145, 156, 148, 180, 145, 139, 140, 157, 150, 157, 138});
                try {
                    data.writeInterfaceToken(descriptor);
                    // The DownloadInfo flag and body are written before the BaseException flag and
                    // body, matching the order in which case 7 reads them back.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null exception is sent as a single 0, so the stub passes null as the
                    // second argument. For example, info present and exception null gives token,
                    // 1, info fields, 0.
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 7 lines up with onFailure in the stub; the fallback receives both
                    // original arguments unchanged.
                    if (!this.remote.transact(7, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onFailure(downloadInfo, baseException);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRetry(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{6691, 64, 76, 78, 13, 80, 80, 13, 66, 77, 71, 81, 76, 74, 71, 13, 80, 76, 64, 74, 66, 79, 65, 66, 80, 70, 13, 71, 76, 84, 77, 79, 76, 66, 71, 70, 81, 13, 71, 70, 83, 70, 77, 71, 13, 106, 103, 76, 84, 77, 79, 76, 66, 71, 98, 74, 71, 79, 111, 74, 80, 87, 70, 77, 70, 81});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 8 lines up with onRetry in the stub.
                    if (!this.remote.transact(8, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onRetry(downloadInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSpeedUpdate(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{45247, 220, 208, 210, 145, 204, 204, 145, 222, 209, 219, 205, 208, 214, 219, 145, 204, 208, 220, 214, 222, 211, 221, 222, 204, 218, 145, 219, 208, 200, 209, 211, 208, 222, 219, 218, 205, 145, 219, 218, 207, 218, 209, 219, 145, 246, 251, 208, 200, 209, 211, 208, 222, 219, 254, 214, 219, 211, 243, 214, 204, 203, 218, 209, 218, 205});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 9 lines up with onSpeedUpdate in the stub.
                    if (!this.remote.transact(9, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onSpeedUpdate(downloadInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{41795, 32, 44, 46, 109, 48, 48, 109, 34, 45, 39, 49, 44, 42, 39, 109, 48, 44, 32, 42, 34, 47, 33, 34, 48, 38, 109, 39, 44, 52, 45, 47, 44, 34, 39, 38, 49, 109, 39, 38, 51, 38, 45, 39, 109, 10, 7, 44, 52, 45, 47, 44, 34, 39, 2, 42, 39, 47, 15, 42, 48, 55, 38, 45, 38, 49});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 10 lines up with onProgress in the stub; progress calls are synchronous
                    // too, so each one waits for the receiver to return.
                    if (!this.remote.transact(10, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onProgress(downloadInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{5787, 248, 244, 246, 181, 232, 232, 181, 250, 245, 255, 233, 244, 242, 255, 181, 232, 244, 248, 242, 250, 247, 249, 250, 232, 254, 181, 255, 244, 236, 245, 247, 244, 250, 255, 254, 233, 181, 255, 254, 235, 254, 245, 255, 181, 210, 223, 244, 236, 245, 247, 244, 250, 255, 218, 242, 255, 247, 215, 242, 232, 239, 254, 245, 254, 233});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The second flag follows the full DownloadInfo body, the layout case 11
                    // expects.
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 11 lines up with onError in the stub; swapping it with 7 or 12 would
                    // run the wrong callback with the same arguments.
                    if (!this.remote.transact(11, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onError(downloadInfo, baseException);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPauseError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{32245, 150, 154, 152, 219, 134, 134, 219, 148, 155, 145, 135, 154, 156, 145, 219, 134, 154, 150, 156, 148, 153, 151, 148, 134, 144, 219, 145, 154, 130, 155, 153, 154, 148, 145, 144, 135, 219, 145, 144, 133, 144, 155, 145, 219, 188, 177, 154, 130, 155, 153, 154, 148, 145, 180, 156, 145, 153, 185, 156, 134, 129, 144, 155, 144, 135});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The exception flag again follows the DownloadInfo body, as case 12 reads it.
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 12 lines up with onPauseError in the stub.
                    if (!this.remote.transact(12, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onPauseError(downloadInfo, baseException);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onComplete(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{18538, 9, 5, 7, 68, 25, 25, 68, 11, 4, 14, 24, 5, 3, 14, 68, 25, 5, 9, 3, 11, 6, 8, 11, 25, 15, 68, 14, 5, 29, 4, 6, 5, 11, 14, 15, 24, 68, 14, 15, 26, 15, 4, 14, 68, 35, 46, 5, 29, 4, 6, 5, 11, 14, 43, 3, 14, 6, 38, 3, 25, 30, 15, 4, 15, 24});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 13, the last code the stub handles, lines up with onComplete.
                    if (!this.remote.transact(13, data, reply, 0) && DownloadCallbackStub.getDefaultImpl() != null) {
                        DownloadCallbackStub.getDefaultImpl().onComplete(downloadInfo);
                    } else {
                        // Rethrows any exception the remote onComplete wrote into the reply; once
                        // the finally block has run, both parcels are back in the pool.
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
