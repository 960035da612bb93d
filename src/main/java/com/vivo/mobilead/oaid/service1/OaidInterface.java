/*
 * Client-side binder bindings for a remote service that says whether it is supported and returns
 * an OAID string. Stub.asInterface wraps the service's IBinder. It returns the in-process object
 * when one is registered, and otherwise a Proxy2 that turns each call into a Parcel transaction.
 * Each proxy call writes the interface token and runs a blocking transact with its own code. It
 * uses the shared static sDefaultImpl only when the transaction is reported as not handled.
 */
package com.vivo.mobilead.oaid.service1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface OaidInterface extends IInterface {

    /**
     * The proxy sends this as transaction code 1 and reads the reply's int as a boolean.
     */
    boolean isSupport() throws RemoteException;

    /**
     * The proxy sends this as transaction code 3; the result is whatever string the service wrote
     * into the reply, null included.
     */
    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements OaidInterface {



        /**
         * Returns null for a null binder, so callers must check the result; for a remote binder, a
         * new Proxy2 is built on every call.
         */
        public static OaidInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface gives an object only when the binder lives in this process and
            // was attached under this descriptor; for a remote binder it gives null.
            android.os.IInterface iin = obj.queryLocalInterface(com.common.decrypt_string.decrypt(new int[]{0x0000f099, 0x000000fa, 0x000000f6, 0x000000f4, 0x000000b7, 0x000000f8, 0x000000ea, 0x000000ec, 0x000000ea, 0x000000b7, 0x000000f4, 0x000000ea, 0x000000f8, 0x000000b7, 0x000000ca, 0x000000ec, 0x000000e9, 0x000000e9, 0x000000f5, 0x000000fc, 0x000000f4, 0x000000fc, 0x000000f7, 0x000000ed, 0x000000f8, 0x000000eb, 0x000000e0, 0x000000dd, 0x000000d0, 0x000000dd, 0x000000b7, 0x000000d0, 0x000000dd, 0x000000f0, 0x000000fd, 0x000000d8, 0x000000f0, 0x000000fd, 0x000000f5, 0x000000d0, 0x000000f7, 0x000000ed, 0x000000fc, 0x000000eb, 0x000000ff, 0x000000f8, 0x000000fa, 0x000000fc}));
            // The instanceof test keeps a local object under the same descriptor that does not
            // implement this interface from being cast.
            if (((iin != null) && (iin instanceof OaidInterface))) {
                return ((OaidInterface) iin);
            }
            return new OaidInterface.Stub.Proxy2(obj);
        }



        public static OaidInterface getDefaultImpl() {
            return OaidInterface.Stub.Proxy2.sDefaultImpl;
        }


        // Forwards calls to the remote service through its binder.
        private static class Proxy2 implements OaidInterface {
            /**
             * Static, so one value serves every proxy of this interface; while it is null, an
             * unhandled transaction goes on to readException and the reply read.
             */
            public static OaidInterface sDefaultImpl;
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
                String _arg1 = decrypt_string.decrypt(new int[]{49856, 163, 175, 173, 238, 161, 179, 181, 179, 238, 173, 179, 161, 238, 147, 181, 176, 176, 172, 165, 173, 165, 174, 180, 161, 178, 185, 132, 137, 132, 238, 137, 132, 169, 164, 129, 169, 164, 172, 137, 174, 180, 165, 178, 166, 161, 163, 165});
                try {
                    _data.writeInterfaceToken(_arg1);
                    // Code 3 selects getOAID on the service side; flag 0 makes this a synchronous
                    // call that waits for the reply.
                    boolean _status = mRemote.transact(3, _data, _reply, 0);
                    if (!_status && OaidInterface.Stub.getDefaultImpl() != null) {
                        return OaidInterface.Stub.getDefaultImpl().getOAID();
                    }
                    // Rethrows any exception the service wrote into the reply, before the result
                    // is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Running in finally returns both pooled parcels even when transact or
                    // readException throws, and also after the early default-implementation
                    // return.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean isSupport() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                boolean _result;
                String _arg1 = decrypt_string.decrypt(new int[]{60405, 150, 154, 152, 219, 148, 134, 128, 134, 219, 152, 134, 148, 219, 166, 128, 133, 133, 153, 144, 152, 144, 155, 129, 148, 135, 140, 177, 188, 177, 219, 188, 177, 156, 145, 180, 156, 145, 153, 188, 155, 129, 144, 135, 147, 148, 150, 144});
                try {
                    _data.writeInterfaceToken(_arg1);
                    // Code 1 selects isSupport; the codes must match the service's numbering or
                    // the wrong method runs.
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    if (!_status && OaidInterface.Stub.getDefaultImpl() != null) {
                        return OaidInterface.Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // Any nonzero int means supported: a reply of 1 gives true, and 0 gives false.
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
