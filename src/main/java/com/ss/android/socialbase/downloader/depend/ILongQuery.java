/*
 * Defines a Binder interface with one call, query, that takes two ints, type and index, and
 * returns a long. The stub's onTransact reads the two ints in order, calls query and writes the
 * long after an exception header; the proxy writes the same two ints and reads the reply back in
 * the same order. wrapBinder returns the local implementation for callers in the same process and
 * a LongQueryProxy otherwise. The meaning of type and index is left to implementations.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface ILongQuery extends IInterface {

    long query(int type, int index) throws RemoteException;

    abstract class LongQueryStub extends Binder implements ILongQuery {

        public LongQueryStub() {
            // attachInterface lets wrapBinder find this object locally under the descriptor
            // instead of going through a proxy.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{20004,71,75,73,10,87,87,10,69,74,64,86,75,77,64,10,87,75,71,77,69,72,70,69,87,65,10,64,75,83,74,72,75,69,64,65,86,10,64,65,84,65,74,64,10,109,118,65,80,86,93,96,65,72,69,93,112,77,73,65,101,77,64,72,103,69,72,71,81,72,69,80,75,86}));
        }

        public static ILongQuery wrapBinder(IBinder iBinder) {
            if (iBinder == null) {
                // Null input gives a null result, not a proxy.
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{59891,144,156,158,221,128,128,221,146,157,151,129,156,154,151,221,128,156,144,154,146,159,145,146,128,150,221,151,156,132,157,159,156,146,151,150,129,221,151,150,131,150,157,151,221,186,161,150,135,129,138,183,150,159,146,138,167,154,158,150,178,154,151,159,176,146,159,144,134,159,146,135,156,129}));
            // Only a local object of this interface type is returned directly; anything else goes
            // through LongQueryProxy.
            if (localInterface == null || !(localInterface instanceof ILongQuery)) {
                return new LongQueryProxy(iBinder);
            }
            return (ILongQuery) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Has to equal the proxy's interface token, or enforceInterface throws before query
            // runs.
            String descriptor = decrypt_string.decrypt(new int[]{36153,90,86,84,23,74,74,23,88,87,93,75,86,80,93,23,74,86,90,80,88,85,91,88,74,92,23,93,86,78,87,85,86,88,93,92,75,23,93,92,73,92,87,93,23,112,107,92,77,75,64,125,92,85,88,64,109,80,84,92,120,80,93,85,122,88,85,90,76,85,88,77,86,75});
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the first int read is type and
                    // the second is index, matching the proxy's write order.
                    long query = query(data.readInt(), data.readInt());
                    reply.writeNoException();
                    // The long goes after the no-exception header, which is the order the proxy
                    // reads them in.
                    reply.writeLong(query);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class LongQueryProxy implements ILongQuery {
            /**
             * Default implementation that query falls back to when the remote side does not handle
             * the transaction.
             */
            public static ILongQuery sDefaultImpl;
            private IBinder remote;

            LongQueryProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.ILongQuery
            public long query(int type, int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{58635,104,100,102,37,120,120,37,106,101,111,121,100,98,111,37,120,100,104,98,106,103,105,106,120,110,37,111,100,124,101,103,100,106,111,110,121,37,111,110,123,110,101,111,37,66,89,110,127,121,114,79,110,103,106,114,95,98,102,110,74,98,111,103,72,106,103,104,126,103,106,127,100,121});
                try {
                    data.writeInterfaceToken(descriptor);
                    // type is written before index; swapping these lines would swap the two values
                    // the callee receives.
                    data.writeInt(type);
                    data.writeInt(index);
                    // If transact returns false and a default implementation exists, the call goes
                    // there with the original arguments and the reply is never read.
                    if (!this.remote.transact(1, data, reply, 0) && LongQueryStub.getDefaultImpl() != null) {
                        return LongQueryStub.getDefaultImpl().query(type, index);
                    }
                    // Any exception thrown by the remote query is rethrown here before the long is
                    // read.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    // Both Parcels are recycled on the return paths and on exceptions alike.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static ILongQuery getDefaultImpl() {
            return LongQueryProxy.sDefaultImpl;
        }
    }
}
