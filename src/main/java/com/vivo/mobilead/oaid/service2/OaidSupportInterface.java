/*
 * Binder client for a second remote service that reports support and returns an OAID string.
 * Stub.asInterface picks one of two implementations: the object registered locally under the
 * descriptor, or a Proxy2 that forwards calls over the IBinder. Each proxy method obtains a pair
 * of parcels and writes the interface token. It transacts synchronously with a method-specific
 * code and reads the reply. The parcels are recycled on every path. If the service does not handle
 * a code and the static sDefaultImpl is set, the call is delegated to it instead.
 */
package com.vivo.mobilead.oaid.service2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface OaidSupportInterface extends IInterface {

    /**
     * Sent by the proxy as transaction code 2; the reply carries an int that is converted to a
     * boolean.
     */
    boolean isSupport() throws RemoteException;

    /**
     * Sent by the proxy as transaction code 1; returns the reply's string, which can be null.
     */
    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements OaidSupportInterface {

        /**
         * A null binder yields null rather than an exception; otherwise the caller always gets a
         * usable OaidSupportInterface.
         */
        public static OaidSupportInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the service object is in this process, so calls go to it
            // directly with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(com.common.decrypt_string.decrypt(new int[]{0x0000e6c1, 0x000000a2, 0x000000ae, 0x000000ac, 0x000000ef, 0x000000b4, 0x000000ae, 0x000000a5, 0x000000a8, 0x000000b2, 0x000000ef, 0x000000ae, 0x000000b1, 0x000000a4, 0x000000af, 0x000000a5, 0x000000a4, 0x000000b7, 0x000000a8, 0x000000a2, 0x000000a4, 0x000000ef, 0x000000a0, 0x000000a8, 0x000000a5, 0x000000ad, 0x000000ef, 0x0000008e, 0x000000b1, 0x000000a4, 0x000000af, 0x00000085, 0x000000a4, 0x000000b7, 0x000000a8, 0x000000a2, 0x000000a4, 0x00000088, 0x000000a5, 0x000000a4, 0x000000af, 0x000000b5, 0x000000a8, 0x000000a7, 0x000000a8, 0x000000a4, 0x000000b3, 0x00000092, 0x000000a4, 0x000000b3, 0x000000b7, 0x000000a8, 0x000000a2, 0x000000a4}));
            if (((iin != null) && (iin instanceof OaidSupportInterface))) {
                return ((OaidSupportInterface) iin);
            }
            // Reached for remote binders, and for local objects that are not OaidSupportInterface;
            // each call creates a separate proxy.
            return new OaidSupportInterface.Stub.Proxy2(obj);
        }


        public static OaidSupportInterface getDefaultImpl() {
            return OaidSupportInterface.Stub.Proxy2.sDefaultImpl;
        }


        // Forwards calls to the remote service through its binder.
        private static class Proxy2 implements OaidSupportInterface {
            /**
             * Shared by all proxies of this interface; the fallback below runs only when this is
             * non-null.
             */
            public static OaidSupportInterface sDefaultImpl;
            /**
             * The binder passed to asInterface; every transaction and asBinder go through it.
             */
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public boolean isSupport() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                boolean _result;
                String _arg1ed = decrypt_string.decrypt(new int[]{53901, 238, 226, 224, 163, 248, 226, 233, 228, 254, 163, 226, 253, 232, 227, 233, 232, 251, 228, 238, 232, 163, 236, 228, 233, 225, 163, 194, 253, 232, 227, 201, 232, 251, 228, 238, 232, 196, 233, 232, 227, 249, 228, 235, 228, 232, 255, 222, 232, 255, 251, 228, 238, 232});
                try {
                    // The token leads the request so the receiving side can check which interface
                    // the call is meant for.
                    _data.writeInterfaceToken(_arg1ed);
                    // Code 2 routes to isSupport on the service; flag 0 blocks until the reply is
                    // back.
                    boolean _status = mRemote.transact(2, _data, _reply, 0);
                    // transact returns false when the call was not handled, and only then is the
                    // default implementation tried.
                    if (!_status && OaidSupportInterface.Stub.getDefaultImpl() != null) {
                        return OaidSupportInterface.Stub.getDefaultImpl().isSupport();
                    }
                    // Surfaces a service-side exception here, so no result is read from a failed
                    // reply.
                    _reply.readException();
                    // Zero maps to false and any other value to true, e.g. 2 gives true.
                    _result = 0 != _reply.readInt();
                } finally {
                    // Runs on normal return, on exceptions and after the early delegation, so both
                    // parcels always go back to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getOaid() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                String _result;
                String _arg1 = decrypt_string.decrypt(new int[]{56056, 155, 151, 149, 214, 141, 151, 156, 145, 139, 214, 151, 136, 157, 150, 156, 157, 142, 145, 155, 157, 214, 153, 145, 156, 148, 214, 183, 136, 157, 150, 188, 157, 142, 145, 155, 157, 177, 156, 157, 150, 140, 145, 158, 145, 157, 138, 171, 157, 138, 142, 145, 155, 157});
                try {
                    _data.writeInterfaceToken(_arg1);
                    // Code 1 routes to getOaid; the codes must match the service's own numbering.
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    if (!_status && OaidSupportInterface.Stub.getDefaultImpl() != null) {
                        return OaidSupportInterface.Stub.getDefaultImpl().getOaid();
                    }
                    _reply.readException();
                    // Reads the single string the service wrote after its exception header.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
