/*
 * Binder client for a service with a single method that returns an OAID string. Stub.asInterface
 * resolves a binder to the in-process implementation when one is registered under the descriptor,
 * and otherwise to a Proxy2. Proxy2 sends the call as transaction code 1 and reads a string from
 * the reply. When the service does not handle the code and the static sDefaultImpl is set, the
 * call is delegated to that object.
 */
package com.vivo.mobilead.oaid.service3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface OaidSimpleInterface extends IInterface {

    /**
     * Returns the string from the service's reply, which may be null; failures arrive as
     * RemoteException or an exception rethrown from the reply.
     */
    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements OaidSimpleInterface {

        /**
         * A null binder gives null, so callers must check before calling getOAID.
         */
        public static OaidSimpleInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null match means the service runs in this process and is called directly,
            // without parcels.
            android.os.IInterface iin = obj.queryLocalInterface(com.common.decrypt_string.decrypt(new int[]{0x0000d08c, 0x000000ef, 0x000000e3, 0x000000e1, 0x000000a2, 0x000000ff, 0x000000ed, 0x000000e1, 0x000000ff, 0x000000f9, 0x000000e2, 0x000000eb, 0x000000a2, 0x000000ed, 0x000000e2, 0x000000e8, 0x000000fe, 0x000000e3, 0x000000e5, 0x000000e8, 0x000000a2, 0x000000e8, 0x000000e9, 0x000000fa, 0x000000e5, 0x000000ef, 0x000000e9, 0x000000e5, 0x000000e8, 0x000000ff, 0x000000e9, 0x000000fe, 0x000000fa, 0x000000e5, 0x000000ef, 0x000000e9, 0x000000a2, 0x000000c5, 0x000000c8, 0x000000e9, 0x000000fa, 0x000000e5, 0x000000ef, 0x000000e9, 0x000000c5, 0x000000e8, 0x000000df, 0x000000e9, 0x000000fe, 0x000000fa, 0x000000e5, 0x000000ef, 0x000000e9}));
            if (((iin != null) && (iin instanceof OaidSimpleInterface))) {
                return ((OaidSimpleInterface) iin);
            }
            // Taken for remote binders; each call wraps the same binder in a new proxy.
            return new OaidSimpleInterface.Stub.Proxy2(obj);
        }

        public static OaidSimpleInterface getDefaultImpl() {
            return OaidSimpleInterface.Stub.Proxy2.sDefaultImpl;
        }

        // Forwards calls to the remote service through its binder.
        private static class Proxy2 implements OaidSimpleInterface {
            /**
             * Static, so one fallback serves every proxy; it is used only while non-null.
             */
            public static OaidSimpleInterface sDefaultImpl;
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
                String _arg1 = decrypt_string.decrypt(new int[]{44935, 228, 232, 234, 169, 244, 230, 234, 244, 242, 233, 224, 169, 230, 233, 227, 245, 232, 238, 227, 169, 227, 226, 241, 238, 228, 226, 238, 227, 244, 226, 245, 241, 238, 228, 226, 169, 206, 195, 226, 241, 238, 228, 226, 206, 227, 212, 226, 245, 241, 238, 228, 226});
                try {
                    // The token leads the request so the receiving side can confirm the call
                    // targets this interface.
                    _data.writeInterfaceToken(_arg1);
                    // Code 1 selects getOAID; flag 0 makes the call block until the service
                    // replies.
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    if (!_status && OaidSimpleInterface.Stub.getDefaultImpl() != null) {
                        return OaidSimpleInterface.Stub.getDefaultImpl().getOAID();
                    }
                    // Rethrows a service-side exception before the string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels return to the pool on every exit, including exceptions and the
                    // fallback return.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
