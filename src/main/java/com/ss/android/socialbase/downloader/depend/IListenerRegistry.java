/*
 * Lets a client register an IDownloadFilter with a service over Binder and learn whether it
 * succeeded. ListenerRegistryStub.asInterface returns the in-process object directly or a
 * ListenerRegistryProxy for a remote binder. The proxy sends the filter as a binder object under
 * transaction code 1, and the stub's onTransact turns that binder back into an IDownloadFilter
 * before calling registerListener and returning the boolean as 0 or 1.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IListenerRegistry extends IInterface {
    boolean registerListener(IDownloadFilter filter) throws RemoteException;

    public static abstract class ListenerRegistryStub extends Binder implements IListenerRegistry {
        public ListenerRegistryStub() {
            // Registering under the decoded descriptor is what lets asInterface find this object
            // locally instead of building a proxy.
            attachInterface(this, decrypt_string.decrypt(new int[]{24346, 121, 117, 119, 52, 105, 105, 52, 123, 116, 126, 104, 117, 115, 126, 52, 105, 117, 121, 115, 123, 118, 120, 123, 105, 127, 52, 126, 117, 109, 116, 118, 117, 123, 126, 127, 104, 52, 126, 127, 106, 127, 116, 126, 52, 83, 94, 117, 109, 116, 118, 117, 123, 126, 92, 117, 104, 120, 115, 126, 126, 127, 116, 91, 115, 126, 118, 82, 123, 116, 126, 118, 127, 104}));
        }

        /**
         * Null in, null out; a local object that implements IListenerRegistry is returned
         * directly, and any other binder gets a fresh proxy.
         */
        public static IListenerRegistry asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{37904, 115, 127, 125, 62, 99, 99, 62, 113, 126, 116, 98, 127, 121, 116, 62, 99, 127, 115, 121, 113, 124, 114, 113, 99, 117, 62, 116, 127, 103, 126, 124, 127, 113, 116, 117, 98, 62, 116, 117, 96, 117, 126, 116, 62, 89, 84, 127, 103, 126, 124, 127, 113, 116, 86, 127, 98, 114, 121, 116, 116, 117, 126, 81, 121, 116, 124, 88, 113, 126, 116, 124, 117, 98}));
            if (localInterface == null || !(localInterface instanceof IListenerRegistry)) {
                return new ListenerRegistryProxy(binder);
            }
            return (IListenerRegistry) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{51710, 157, 145, 147, 208, 141, 141, 208, 159, 144, 154, 140, 145, 151, 154, 208, 141, 145, 157, 151, 159, 146, 156, 159, 141, 155, 208, 154, 145, 137, 144, 146, 145, 159, 154, 155, 140, 208, 154, 155, 142, 155, 144, 154, 208, 183, 186, 145, 137, 144, 146, 145, 159, 154, 184, 145, 140, 156, 151, 154, 154, 155, 144, 191, 151, 154, 146, 182, 159, 144, 154, 146, 155, 140});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // The filter arrives as a strong binder reference, not a copy, and is converted
                // back through IDownloadFilter.Stub.asInterface, so the service can call back into
                // the client's filter.
                boolean registerListener = registerListener(IDownloadFilter.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(registerListener ? 1 : 0);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        private static class ListenerRegistryProxy implements IListenerRegistry {
            public static IListenerRegistry defaultImpl;
            private IBinder remote;

            ListenerRegistryProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean registerListener(IDownloadFilter filter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{33018, 153, 149, 151, 212, 137, 137, 212, 155, 148, 158, 136, 149, 147, 158, 212, 137, 149, 153, 147, 155, 150, 152, 155, 137, 159, 212, 158, 149, 141, 148, 150, 149, 155, 158, 159, 136, 212, 158, 159, 138, 159, 148, 158, 212, 179, 190, 149, 141, 148, 150, 149, 155, 158, 188, 149, 136, 152, 147, 158, 158, 159, 148, 187, 147, 158, 150, 178, 155, 148, 158, 150, 159, 136}));
                    // A null filter is sent as a null binder; otherwise the filter's own binder is
                    // written, which keeps the caller's object reachable for remote callbacks.
                    data.writeStrongBinder(filter != null ? filter.asBinder() : null);
                    // If transact reports the code unhandled and a default implementation exists,
                    // registration is delegated to it; with no default the reply is still read.
                    if (!this.remote.transact(1, data, reply, 0) && ListenerRegistryStub.getDefaultImpl() != null) {
                        return ListenerRegistryStub.getDefaultImpl().registerListener(filter);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    // Parcels return to the pool on every exit path, including exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Null unless something assigns the proxy's static defaultImpl.
         */
        public static IListenerRegistry getDefaultImpl() {
            return ListenerRegistryProxy.defaultImpl;
        }
    }
}
