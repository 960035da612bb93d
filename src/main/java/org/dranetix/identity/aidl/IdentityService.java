/*
 * Binder interface for a remote identity service, with a client-side Stub.asInterface and a Proxy2
 * that marshals the identifier query. asInterface returns the in-process implementation when the
 * binder has one for the descriptor, and otherwise wraps the binder in Proxy2.
 * Proxy2.queryIdentifier writes the interface token and three strings, sends transaction 1 and
 * reads back one string.
 */
package org.dranetix.identity.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Identity service interface.
 */
public interface IdentityService extends IInterface {

    abstract class Stub extends Binder implements IdentityService {

        /**
         * A null binder yields null.
         */
        public static IdentityService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.
                    queryLocalInterface(decrypt_string.decrypt(new int[]{}));
            // A local interface exists when the service runs in the same process, so calls skip
            // Parcel marshalling.
            if (localInterface != null && localInterface instanceof IdentityService) {
                return (IdentityService) localInterface;
            }
            return new Proxy2(binder);
        }

        /**
         * Proxy that forwards calls to a remote binder.
         */
        public static class Proxy2 implements IdentityService {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Arguments are written in the order package name, hash, query, and the service must
             * read them in that same order. Flag 0 makes transact a blocking two-way call.
             */
            public String queryIdentifier(String packageName, String hash, String query) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(packageName);
                    data.writeString(hash);
                    data.writeString(query);
                    remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply
                    // before the string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
