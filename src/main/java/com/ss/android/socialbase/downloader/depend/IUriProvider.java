/*
 * Resolves a Uri from two strings through a service over Binder. UriProviderStub.asInterface
 * returns the local implementation when one is registered under the descriptor and otherwise wraps
 * the binder in a UriProviderProxy. The proxy writes both strings in order under transaction code
 * 1. The stub reads them back in the same order, calls queryUri and replies with a presence flag
 * followed by the parcelled Uri when there is one.
 */
package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IUriProvider extends IInterface {
    Uri queryUri(String first, String second) throws RemoteException;

    public static abstract class UriProviderStub extends Binder implements IUriProvider {
        public UriProviderStub() {
            // Attaching under the decoded descriptor lets queryLocalInterface return this object,
            // so same-process callers bypass marshalling.
            attachInterface(this, decrypt_string.decrypt(new int[]{5901, 110, 98, 96, 35, 126, 126, 35, 108, 99, 105, 127, 98, 100, 105, 35, 126, 98, 110, 100, 108, 97, 111, 108, 126, 104, 35, 105, 98, 122, 99, 97, 98, 108, 105, 104, 127, 35, 105, 104, 125, 104, 99, 105, 35, 68, 73, 98, 122, 99, 97, 98, 108, 105, 76, 100, 105, 97, 75, 100, 97, 104, 93, 127, 98, 123, 100, 105, 104, 127}));
        }

        /**
         * Returns null for a null binder, the local object when it implements IUriProvider, and
         * otherwise a new proxy.
         */
        public static IUriProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{24540, 191, 179, 177, 242, 175, 175, 242, 189, 178, 184, 174, 179, 181, 184, 242, 175, 179, 191, 181, 189, 176, 190, 189, 175, 185, 242, 184, 179, 171, 178, 176, 179, 189, 184, 185, 174, 242, 184, 185, 172, 185, 178, 184, 242, 149, 152, 179, 171, 178, 176, 179, 189, 184, 157, 181, 184, 176, 154, 181, 176, 185, 140, 174, 179, 170, 181, 184, 185, 174}));
            if (localInterface == null || !(localInterface instanceof IUriProvider)) {
                return new UriProviderProxy(binder);
            }
            return (IUriProvider) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{59027, 240, 252, 254, 189, 224, 224, 189, 242, 253, 247, 225, 252, 250, 247, 189, 224, 252, 240, 250, 242, 255, 241, 242, 224, 246, 189, 247, 252, 228, 253, 255, 252, 242, 247, 246, 225, 189, 247, 246, 227, 246, 253, 247, 189, 218, 215, 252, 228, 253, 255, 252, 242, 247, 210, 250, 247, 255, 213, 250, 255, 246, 195, 225, 252, 229, 250, 247, 246, 225});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // Java evaluates arguments left to right, so the first readString becomes first
                // and the second becomes second, matching the proxy's write order; swapping the
                // writes on either side would swap the arguments silently.
                Uri queryUri = queryUri(data.readString(), data.readString());
                reply.writeNoException();
                // A null result is sent as a single 0; otherwise 1 and then the Uri, written with
                // flag 1, the well-known PARCELABLE_WRITE_RETURN_VALUE, which marks it as a return
                // value.
                if (queryUri != null) {
                    reply.writeInt(1);
                    queryUri.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        private static class UriProviderProxy implements IUriProvider {
            public static IUriProvider defaultImpl;
            private IBinder remote;

            UriProviderProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Uri queryUri(String first, String second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{64238, 141, 129, 131, 192, 157, 157, 192, 143, 128, 138, 156, 129, 135, 138, 192, 157, 129, 141, 135, 143, 130, 140, 143, 157, 139, 192, 138, 129, 153, 128, 130, 129, 143, 138, 139, 156, 192, 138, 139, 158, 139, 128, 138, 192, 167, 170, 129, 153, 128, 130, 129, 143, 138, 175, 135, 138, 130, 168, 135, 130, 139, 190, 156, 129, 152, 135, 138, 139, 156}));
                    // The order matters: the stub reads first, then second.
                    data.writeString(first);
                    data.writeString(second);
                    // When transact returns false and a default implementation is set, the query
                    // is rerun locally on it.
                    if (!this.remote.transact(1, data, reply, 0) && UriProviderStub.getDefaultImpl() != null) {
                        return UriProviderStub.getDefaultImpl().queryUri(first, second);
                    }
                    reply.readException();
                    // readException rethrows anything the stub recorded; then 0 yields null and
                    // any other value a Uri read through Uri.CREATOR.
                    return reply.readInt() != 0 ? Uri.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels are recycled on every exit path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IUriProvider getDefaultImpl() {
            return UriProviderProxy.defaultImpl;
        }
    }
}
