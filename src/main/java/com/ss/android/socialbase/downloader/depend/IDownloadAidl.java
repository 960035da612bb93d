/*
 * Defines a two-call Binder contract that passes a DownloadInfo between processes, in the usual
 * stub-and-proxy shape. asInterface returns the local object when the binder was attached in this
 * process under the same descriptor, and otherwise wraps it in a proxy. The proxy writes an
 * interface token, a presence flag and the parcelled DownloadInfo, then calls transact with code 1
 * or 2. The stub's onTransact checks the token, rebuilds the argument in the same order and
 * dispatches to the implementation. Both sides must agree on the descriptor string and on these
 * transaction codes.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadAidl extends IInterface {

    public static abstract class DownloadAidlStub extends Binder implements IDownloadAidl {

        /**
         * The proxy passes the literals 1 and 2 to transact rather than these constants, so the
         * values must stay equal to them or calls reach the wrong case or fall through to
         * super.onTransact.
         */
        static final int TRANSACTION_startDownload = 1;
        static final int TRANSACTION_checkDownload = 2;

        public DownloadAidlStub() {
            // Attaching this object under the descriptor lets queryLocalInterface on the same
            // binder return it directly, so in-process callers skip Parcel marshalling entirely.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{4286, 221, 209, 211, 144, 205, 205, 144, 223, 208, 218, 204, 209, 215, 218, 144, 205, 209, 221, 215, 223, 210, 220, 223, 205, 219, 144, 218, 209, 201, 208, 210, 209, 223, 218, 219, 204, 144, 218, 219, 206, 219, 208, 218, 144, 247, 250, 209, 201, 208, 210, 209, 223, 218, 253, 209, 211, 206, 210, 219, 202, 219, 255, 215, 218, 210, 246, 223, 208, 218, 210, 219, 204}));
        }

        /**
         * A null binder gives a null interface rather than a proxy.
         */
        public static IDownloadAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // Non-null only when the binder is local and was attached under the same descriptor
            // string that the constructor uses.
            IInterface iInterface = binder
                    .queryLocalInterface(decrypt_string.decrypt(new int[]{28176, 115, 127, 125, 62, 99, 99, 62, 113, 126, 116, 98, 127, 121, 116, 62, 99, 127, 115, 121, 113, 124, 114, 113, 99, 117, 62, 116, 127, 103, 126, 124, 127, 113, 116, 117, 98, 62, 116, 117, 96, 117, 126, 116, 62, 89, 84, 127, 103, 126, 124, 127, 113, 116, 83, 127, 125, 96, 124, 117, 100, 117, 81, 121, 116, 124, 88, 113, 126, 116, 124, 117, 98}));

            if (iInterface != null && (iInterface instanceof IDownloadAidl)) {
                return (IDownloadAidl) iInterface;
            } else {
                // A binder from another process, or one attached under a different descriptor,
                // gets a proxy that routes every call through transact.
                return new DownloadAidlProxy(binder);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            // This must match the token the proxy writes; Parcel.enforceInterface throws a
            // SecurityException on a mismatch, so a caller speaking another interface is rejected
            // before any data is read.
            final String descriptor = decrypt_string.decrypt(new int[]{39162, 153, 149, 151, 212, 137, 137, 212, 155, 148, 158, 136, 149, 147, 158, 212, 137, 149, 153, 147, 155, 150, 152, 155, 137, 159, 212, 158, 149, 141, 148, 150, 149, 155, 158, 159, 136, 212, 158, 159, 138, 159, 148, 158, 212, 179, 190, 149, 141, 148, 150, 149, 155, 158, 185, 149, 151, 138, 150, 159, 142, 159, 187, 147, 158, 150, 178, 155, 148, 158, 150, 159, 136});
            switch (code) {
                // The IBinder descriptor query is answered without enforceInterface, since such a
                // query carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_startDownload: {
                    data.enforceInterface(descriptor);
                    DownloadInfo _arg0;
                    // The proxy writes 0 for a null argument and 1 followed by the parcelled
                    // DownloadInfo otherwise, so this read order must mirror its writes exactly.
                    if (data.readInt() != 0) {
                        _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.startDownload(_arg0);
                    // writeNoException comes first so that readException on the proxy side finds
                    // the success marker before reading anything else.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkDownload: {
                    data.enforceInterface(descriptor);
                    DownloadInfo _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = this.checkDownload(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int: true becomes 1 and false becomes 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes other than the three handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flag);
        }

        private static class DownloadAidlProxy implements IDownloadAidl {

            /**
             * Fallback implementation consulted only when transact reports that the remote side
             * did not handle a call.
             */
            public static IDownloadAidl defaultImpl;
            private IBinder remote;

            DownloadAidlProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void startDownload(DownloadInfo downloadInfo) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{49340, 223, 211, 209, 146, 207, 207, 146, 221, 210, 216, 206, 211, 213, 216, 146, 207, 211, 223, 213, 221, 208, 222, 221, 207, 217, 146, 216, 211, 203, 210, 208, 211, 221, 216, 217, 206, 146, 216, 217, 204, 217, 210, 216, 146, 245, 248, 211, 203, 210, 208, 211, 221, 216, 255, 211, 209, 204, 208, 217, 200, 217, 253, 213, 216, 208, 244, 221, 210, 216, 208, 217, 206});

                try {
                    _data.writeInterfaceToken(descriptor);

                    if (downloadInfo != null) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // transact returns false when the remote object did not handle the code; in
                    // that case a non-null fallback runs the call in this process instead.
                    boolean handled = this.remote.transact(1, _data, _reply, 0);
                    if (!handled && DownloadAidlStub.getDefaultImpl() != null) {
                        DownloadAidlStub.getDefaultImpl().startDownload(downloadInfo);
                    } else {
                        // Rethrows any exception the stub marshalled into the reply; on success it
                        // just consumes the no-exception marker.
                        _reply.readException();
                    }
                } finally {
                    // Parcels come from a shared pool; recycling in finally returns them even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean checkDownload(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{7126, 181, 185, 187, 248, 165, 165, 248, 183, 184, 178, 164, 185, 191, 178, 248, 165, 185, 181, 191, 183, 186, 180, 183, 165, 179, 248, 178, 185, 161, 184, 186, 185, 183, 178, 179, 164, 248, 178, 179, 166, 179, 184, 178, 248, 159, 146, 185, 161, 184, 186, 185, 183, 178, 149, 185, 187, 166, 186, 179, 162, 179, 151, 191, 178, 186, 158, 183, 184, 178, 186, 179, 164});

                try {
                    _data.writeInterfaceToken(descriptor);

                    if (downloadInfo != null) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean handled = this.remote.transact(2, _data, _reply, 0);
                    if (!handled && DownloadAidlStub.getDefaultImpl() != null) {
                        return DownloadAidlStub.getDefaultImpl().checkDownload(downloadInfo);
                    }

                    _reply.readException();
                    // Any nonzero value counts as true, matching the stub's 1-or-0 encoding.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

        /**
         * Exposes the proxy's static fallback; while it is null, an unhandled transaction falls
         * through to readException instead.
         */
        public static IDownloadAidl getDefaultImpl() {
            return DownloadAidlProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it returns itself.
            return this;
        }
    }

    void startDownload(DownloadInfo downloadInfo) throws RemoteException;

    boolean checkDownload(DownloadInfo downloadInfo) throws RemoteException;

}
