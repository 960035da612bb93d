/*
 * Binder client for a third remote service, with a method that returns an OAID string and a method
 * that reports support. Stub.asInterface returns the local object registered under the descriptor
 * or, failing that, wraps the IBinder in a Proxy2. The proxy marshals each call into a fresh pair
 * of parcels, performs a synchronous transact and unpacks the reply. It falls back to the shared
 * static sDefaultImpl only when the transaction was not handled. Parcels are recycled in finally,
 * so every path releases them.
 */
package com.vivo.mobilead.oaid.service3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface OaidFullInterface extends IInterface {

    /**
     * Sent by the proxy as transaction code 1; the reply's string is returned as is, null
     * included.
     */
    String getOAID() throws RemoteException;

    /**
     * Sent by the proxy as transaction code 3; the reply's int is read as a boolean.
     */
    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements OaidFullInterface {

        /**
         * Callers get null for a null binder, and a non-null implementation otherwise.
         */
        public static OaidFullInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Finds an object only when the binder is in this process and registered under this
            // descriptor; remote binders give null here.
            android.os.IInterface iin = obj.queryLocalInterface(com.common.decrypt_string.decrypt(new int[]{0x000007d3, 0x000000b0, 0x000000bc, 0x000000be, 0x000000fd, 0x000000a9, 0x000000a6, 0x000000ba, 0x000000fd, 0x000000b7, 0x000000b6, 0x000000a5, 0x000000ba, 0x000000b0, 0x000000b6, 0x000000ba, 0x000000b7, 0x000000a0, 0x000000b6, 0x000000a1, 0x000000a5, 0x000000ba, 0x000000b0, 0x000000b6, 0x000000fd, 0x0000009a, 0x00000097, 0x000000b6, 0x000000a5, 0x000000ba, 0x000000b0, 0x000000b6, 0x000000ba, 0x000000b7, 0x0000009a, 0x000000bd, 0x000000a7, 0x000000b6, 0x000000a1, 0x000000b5, 0x000000b2, 0x000000b0, 0x000000b6}));
            if (((iin != null) && (iin instanceof OaidFullInterface))) {
                return ((OaidFullInterface) iin);
            }
            // A new proxy is created per call; it holds only the binder and keeps no state of its
            // own.
            return new OaidFullInterface.Stub.Proxy2(obj);
        }

        public static OaidFullInterface getDefaultImpl() {
            return OaidFullInterface.Stub.Proxy2.sDefaultImpl;
        }

        // Forwards calls to the remote service through its binder.
        private static class Proxy2 implements OaidFullInterface {
            /**
             * One static slot for all proxies of this interface; when it is empty, unhandled calls
             * fall through to reading the reply.
             */
            public static OaidFullInterface sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getOAID() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                String _result;
                String _arg1 = decrypt_string.decrypt(new int[]{537, 122, 118, 116, 55, 99, 108, 112, 55, 125, 124, 111, 112, 122, 124, 112, 125, 106, 124, 107, 111, 112, 122, 124, 55, 80, 93, 124, 111, 112, 122, 124, 112, 125, 80, 119, 109, 124, 107, 127, 120, 122, 124});
                try {
                    _data.writeInterfaceToken(_arg1);
                    // Code 1 selects getOAID in this service's numbering; flag 0 waits for the
                    // reply.
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    // The fallback applies only when transact reports false, meaning the code was
                    // not handled.
                    if (!_status && OaidFullInterface.Stub.getDefaultImpl() != null) {
                        return OaidFullInterface.Stub.getDefaultImpl().getOAID();
                    }
                    // Throws any exception the service recorded, so a failure is never read as a
                    // result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // The finally block releases both parcels, including when the early fallback
                    // return is taken.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean isSupport() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                boolean _result;
                String _arg1 = decrypt_string.decrypt(new int[]{40105, 202, 198, 196, 135, 211, 220, 192, 135, 205, 204, 223, 192, 202, 204, 192, 205, 218, 204, 219, 223, 192, 202, 204, 135, 224, 237, 204, 223, 192, 202, 204, 192, 205, 224, 199, 221, 204, 219, 207, 200, 202, 204});
                try {
                    _data.writeInterfaceToken(_arg1);
                    // Code 3 selects isSupport; swapping it with code 1 would call getOAID
                    // instead.
                    boolean _status = mRemote.transact(3, _data, _reply, 0);
                    if (!_status && OaidFullInterface.Stub.getDefaultImpl() != null) {
                        return OaidFullInterface.Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // Nonzero means supported, e.g. a reply int of 1 yields true and 0 yields
                    // false.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
