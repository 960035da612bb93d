/*
 * Defines a Binder interface whose single method, check, returns a boolean across a process
 * boundary. BooleanCheckStub is the receiving side: an implementation subclasses it, and
 * onTransact unpacks transaction 1, calls check and writes the answer back. wrapBinder hands
 * callers either the local object itself or a BooleanCheckProxy that marshals the call into
 * Parcels. Proxy and stub must use the same descriptor string and transaction code 1, or the call
 * is rejected or not handled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IBooleanCheck extends IInterface {

    boolean check() throws RemoteException;

    abstract class BooleanCheckStub extends Binder implements IBooleanCheck {

        public BooleanCheckStub() {
            // Registering this object under the descriptor lets queryLocalInterface in wrapBinder
            // return it directly to callers in the same process, so they skip Parcel marshalling.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{17679,108,96,98,33,124,124,33,110,97,107,125,96,102,107,33,124,96,108,102,110,99,109,110,124,106,33,107,96,120,97,99,96,110,107,106,125,33,107,106,127,106,97,107,33,70,75,96,120,97,99,96,110,107,78,102,107,99,70,97,123,106,125,108,106,127,123,96,125}));
        }

        public static IBooleanCheck wrapBinder(IBinder iBinder) {
            // A null binder yields null rather than a proxy around nothing.
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{44308,119,123,121,58,103,103,58,117,122,112,102,123,125,112,58,103,123,119,125,117,120,118,117,103,113,58,112,123,99,122,120,123,117,112,113,102,58,112,113,100,113,122,112,58,93,80,123,99,122,120,123,117,112,85,125,112,120,93,122,96,113,102,119,113,100,96,123,102}));
            // A local object that is not an IBooleanCheck is treated like a remote one and wrapped
            // in a proxy instead of being cast.
            if (localInterface == null || !(localInterface instanceof IBooleanCheck)) {
                return new BooleanCheckProxy(iBinder);
            }
            return (IBooleanCheck) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This descriptor is checked against the caller's interface token and is also the
            // reply to INTERFACE_TRANSACTION, so it must equal the one the proxy writes.
            String descriptor = decrypt_string.decrypt(new int[]{58083,128,140,142,205,144,144,205,130,141,135,145,140,138,135,205,144,140,128,138,130,143,129,130,144,134,205,135,140,148,141,143,140,130,135,134,145,205,135,134,147,134,141,135,205,170,167,140,148,141,143,140,130,135,162,138,135,143,170,141,151,134,145,128,134,147,151,140,145});
            boolean result = false;
            switch (code) {
                case 1:
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // on a mismatch, so it has to be the first read from data.
                    data.enforceInterface(descriptor);
                    boolean check = check();
                    // The no-exception header goes before the result because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    if (check) {
                        result = true;
                    }
                    // The boolean crosses as an int: true is sent as 1, false as 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Any other code falls back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class BooleanCheckProxy implements IBooleanCheck {
            /**
             * Fallback implementation that check uses when the remote side reports it did not
             * handle the transaction.
             */
            public static IBooleanCheck sDefaultImpl;
            private IBinder remote;

            BooleanCheckProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IBooleanCheck
            public boolean check() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{13016,187,183,181,246,171,171,246,185,182,188,170,183,177,188,246,171,183,187,177,185,180,186,185,171,189,246,188,183,175,182,180,183,185,188,189,170,246,188,189,168,189,182,188,246,145,156,183,175,182,180,183,185,188,153,177,188,180,145,182,172,189,170,187,189,168,172,183,170});
                boolean result = false;
                try {
                    data.writeInterfaceToken(descriptor);
                    // transact returning false means code 1 was not handled remotely; the call
                    // then goes to the default implementation if one is set, and otherwise the
                    // reply is read as usual.
                    if (!this.remote.transact(1, data, reply, 0) && BooleanCheckStub.getDefaultImpl() != null) {
                        return BooleanCheckStub.getDefaultImpl().check();
                    }
                    reply.readException();
                    // Any nonzero int counts as true, matching the stub's 1 or 0.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    // The finally block returns both pooled Parcels on every path, including the
                    // early return to the default implementation and a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IBooleanCheck getDefaultImpl() {
            return BooleanCheckProxy.sDefaultImpl;
        }
    }
}
